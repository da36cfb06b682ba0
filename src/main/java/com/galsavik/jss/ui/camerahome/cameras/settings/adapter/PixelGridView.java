/*
 * Draws a grid of cells and lets the user toggle cells by tapping or by dragging out rectangles.
 * setData hands in the column and row counts and a boolean array indexed [row][column]; the view
 * keeps that array, writes touch results straight into it, and onDraw fills every true cell. Cell
 * size is recomputed from the view size by calculateDimensions whenever the data or the size
 * change. A drag records its start cell on ACTION_DOWN, then on each ACTION_MOVE into a new cell
 * picks a draw method by drag direction, preceded by an undraw method when the drag shrinks, using
 * fixedEndRow and fixedEndCol as the corner painted by the previous move.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PixelGridView extends View {

    /**
     * Public drag state: startRow and startCol are the cell under ACTION_DOWN, row and column the
     * last cell handled so repeat moves inside it are skipped, endRow and endCol the cell of the
     * latest move, and fixedEndRow and fixedEndCol the far corner of the rectangle currently
     * painted, which every draw and undraw method updates.
     */
    public int startRow;
    public int startCol;
    public int row;
    public int column;
    public int fixedEndCol;
    public int fixedEndRow;
    public int endRow;
    public int endCol;
    /**
     * Shared with the caller of setData and changed in place; indexed [row][column], so it must be
     * at least numRows by numColumns.
     */
    private boolean[][] cellChecked;
    private int numColumns;
    private int numRows;
    private float cellWidth;
    private float cellHeight;
    private Paint blackPaint = new Paint();
    private Paint outlinePaint = new Paint();
    /**
     * State of the pressed cell before its toggle; drags paint its opposite and undo back to it,
     * so a drag from a filled cell clears cells and a drag from an empty cell fills them.
     */
    private boolean startCellCheckedStatus;
    /**
     * Pixel positions of the press and of the latest move, zeroed on ACTION_UP; the quadrant tests
     * in onTouchEvent compare them directly.
     */
    private float startX = 0.0f;
    private float startY = 0.0f;
    private float endX = 0.0f;
    private float endY = 0.0f;

    public PixelGridView(Context context) {
        this(context, null);
    }

    public PixelGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //   setARGB(alpha, red, green, blue)
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Fill paint has the same color as the grid lines but alpha 150 of 255, so checked cells
        // stay see-through.
        blackPaint.setARGB(150, 0x1b, 0xb0, 0x9b);

        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setARGB(255, 0x1b, 0xb0, 0x9b);
        outlinePaint.setStrokeWidth(2);
    }

    private void calculateDimensions() {
        // Without a grid there is nothing to divide by. Example: a 300 px wide view with 6 columns
        // gives cellWidth 50. Before layout getWidth is 0, so the cell sizes stay 0 until
        // onSizeChanged runs this again.
        if (numColumns < 1 || numRows < 1) {
            return;
        }

        cellWidth = (float) getWidth() / (float) numColumns;
        cellHeight = (float) getHeight() / (float) numRows;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        // Nothing is drawn until setData has given nonzero counts.
        if (numColumns == 0 || numRows == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        // Checked cells are filled before the lines so the lines stay on top; the line loops start
        // at index 1, so only interior lines are drawn and there is no outer border.
        for (int row = 0; row < numRows; row++) {
            for (int column = 0; column < numColumns; column++) {
                if (cellChecked[row][column]) {
                    canvas.drawRect(
                            column * cellWidth,
                            row * cellHeight,
                            (column + 1) * cellWidth,
                            (row + 1) * cellHeight,
                            blackPaint);
                }
            }
        }

        //画 网格线
        for (int i = 1; i < numColumns; i++) {
            canvas.drawLine(i * cellWidth, 0, i * cellWidth, height, this.outlinePaint);
        }

        for (int i = 1; i < numRows; i++) {
            canvas.drawLine(0, i * cellHeight, width, i * cellHeight, this.outlinePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Keeps cell sizes in step with the new view size so touch math and drawing agree.
        calculateDimensions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true so the view keeps getting the rest of the gesture; only DOWN
        // and MOVE reach invalidate.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int column = (int) (event.getX() / cellWidth);
            int row = (int) (event.getY() / cellHeight);
            if (column < 0 || row < 0 || column >= numColumns || row >= numRows) {
                return true;
            }
            // The press toggles its own cell at once and the rectangle starts as that single cell,
            // which is why the fixed end is set to it below.
            startCellCheckedStatus = cellChecked[row][column];
            cellChecked[row][column] = !cellChecked[row][column];//打开所在方格颜色
            this.row = row;
            this.column = column;
            this.startX = event.getX();
            this.startY = event.getY();
            this.startCol = (int) (startX / cellWidth);
            this.startRow = (int) (startY / cellHeight);
            this.endX = event.getX();
            this.endY = event.getY();
            fixedEndCol = column;
            fixedEndRow = row;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int currentColumn = (int) (event.getX() / cellWidth);
            int currentRow = (int) (event.getY() / cellHeight);
            // Moves inside the cell already handled, or outside the grid, change nothing and skip
            // the redraw.
            if (this.row == currentRow && this.column == currentColumn) {
                return true;
            }
            if (currentColumn < 0 || currentRow < 0 || currentColumn >= numColumns || currentRow >= numRows) {
                return true;
            }
            // The previous end point is kept to detect a crossing of the start point. Example:
            // startX 50, lastX 80 and endX 30 give 30 times -20, a negative product, so
            // restoreFixedArea wipes the old rectangle before the new side is painted.
            float lastX = this.endX;
            float lastY = this.endY;
            this.endX = event.getX();
            this.endY = event.getY();

            this.endCol = (int) (endX / cellWidth);
            this.endRow = (int) (endY / cellHeight);
            if ((lastX - startX) * (endX - startX) < 0 || (lastY - startY) * (endY - startY) < 0) {
                restoreFixedArea();
            }
            //处理不同方向的滑动，计算得到拖动区域
            if (startX < endX && startY < endY) {//左上至右下
                //拖大
                if (endCol >= fixedEndCol && endRow >= fixedEndRow) {
                    drawLeftToRightDownward();
                } else {//拖小
                    unDrawUpwardFromRightToLeft();
                    drawLeftToRightDownward();
                }
            } else if (startX > endX && startY > endY) {//右下至左上
                if (endCol <= fixedEndCol && endRow <= fixedEndRow) {//拖大
                    drawRightToLeftUpwards();
                } else {//拖小
                    unDrawDownwardFromLeftToRight();
                    drawRightToLeftUpwards();
                }

            } else if (startX > endX && startY < endY) {//右上至左下
                if (endCol <= fixedEndCol && endRow >= fixedEndRow) {//拖大
                    drawRightToLeftDownwards();
                } else {//拖小
                    unDrawLeftTORightUpwards();
                    drawRightToLeftDownwards();
                }
            }

            // The up-right quadrant is tested by a separate if, but its condition excludes the
            // three cases above, so at most one branch still runs.
            if (startX < endX && startY > endY) {

                if (endCol >= fixedEndCol && endRow <= fixedEndRow) {
                    drawLeftToRightUpwards();
                } else {

                    unDrawRightToLeftDownwards();
                    drawLeftToRightUpwards();
                }
            }

            this.row = currentRow;
            this.column = currentColumn;
        } else {
            // Only ACTION_UP resets the position state; other actions, such as a cancel, leave it
            // as is. startRow, startCol and the fixed end are not cleared because the next press
            // sets them again.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                row = 0;
                column = 0;
                this.startX = 0.0f;
                this.startY = 0.0f;
                this.endX = 0.0f;
                this.endY = 0.0f;
            }
            return true;
        }
        invalidate();
        return true;
    }

    /**
     * Sets every cell of the rectangle between the start cell and the old fixed end back to the
     * start state, then reapplies the press toggle to the start cell. This leaves the grid as it
     * was right after ACTION_DOWN, with the fixed end back at the start cell.
     */
    private void restoreFixedArea() {
        for (int r = Math.min(startRow, fixedEndRow); r <= Math.max(startRow, fixedEndRow); r++) {
            for (int c = Math.min(startCol, fixedEndCol); c <= Math.max(startCol, fixedEndCol); c++) {
                cellChecked[r][c] = startCellCheckedStatus;
            }
        }
        cellChecked[startRow][startCol] = !startCellCheckedStatus;
        this.fixedEndCol = startCol;
        this.fixedEndRow = startRow;
    }

    /**
     * 左上至右下
     */
    private void drawLeftToRightDownward() {

        // Fills rows from the start row to the end row, across columns from the start column to
        // the end column, with the opposite of the start state. Example: with 10 px cells, start
        // (15, 25) and end (42, 48) give columns 1 to 4 and rows 2 to 4, and the fixed end becomes
        // row 4, column 4.
        float y = this.endY;
        float x = this.endX;
        float startX1 = this.startX;
        float startY1 = this.startY;

        int _row1 = (int) (startY1 / cellHeight);
        int _column1 = (int) (x / cellWidth);
        int _row2 = (int) (y / cellHeight);

        int row = (int) (y / cellHeight);
        int column = (int) (x / cellWidth);
        int _column21 = (int) (startX1 / cellWidth);
        for (; _column21 <= _column1; _column21++) {
            for (int _row = _row1; _row <= _row2; _row++) {
                cellChecked[_row][_column21] = startCellCheckedStatus ? false : true;
            }
        }
        this.fixedEndCol = column;
        this.fixedEndRow = row;
    }

    /**
     * 左下至右上
     */
    private void drawLeftToRightUpwards() {
        // Up-right fill: columns rise from the start column to the end column while rows fall from
        // the start row to the end row, and the end cell becomes the fixed end.
        float y = this.endY;
        float x = this.endX;
        float startX1 = this.startX;
        float startY1 = this.startY;

        int _row1 = (int) (y / cellHeight);
        int _column1 = (int) (x / cellWidth);
        int _column2 = (int) (startX1 / cellWidth);
        for (; _column2 <= _column1; _column2++) {
            int _row = (int) (startY1 / cellHeight);
            for (; _row >= _row1; _row--) {
                cellChecked[_row][_column2] = startCellCheckedStatus ? false : true;
            }
        }
        this.fixedEndCol = _column1;
        this.fixedEndRow = _row1;
    }

    /**
     * 右上至左下
     */
    private void drawRightToLeftDownwards() {
        // Down-left fill: columns fall from the start column to the end column and rows rise from
        // the start row to the end row; the local row holds the end column, not a row.
        float y = this.endY;
        float x = this.endX;
        float startX1 = this.startX;
        float startY1 = this.startY;

        int _row1 = (int) (startY1 / cellHeight);
        int _column1 = (int) (x / cellWidth);
        int _column2 = (int) (startX1 / cellWidth);
        int row = (int) (x / cellWidth);
        int row2 = (int) (y / cellHeight);
        for (; _column2 >= _column1; _column2--) {
            int _row = _row1;
            for (; _row <= row2; _row++) {
                cellChecked[_row][_column2] = startCellCheckedStatus ? false : true;
            }
        }
        this.fixedEndCol = row;
        this.fixedEndRow = row2;
    }

    /**
     * 右下至左上
     */
    private void drawRightToLeftUpwards() {
        // Up-left fill: the loop variable row walks columns from the start column down to the end
        // column, and _row walks rows from the start row down to the end row.
        float y = this.endY;
        float x = this.endX;
        float startX1 = this.startX;
        float startY1 = this.startY;
        int _row1 = (int) (y / cellHeight);
        int _column1 = (int) (x / cellWidth);
        int row = (int) (startX1 / cellWidth);
        int _row3 = (int) (startY1 / cellHeight);
        for (; row >= _column1; row--) {
            for (int _row = _row3; _row >= _row1; _row--) {
                cellChecked[_row][row] = startCellCheckedStatus ? false : true;
            }
        }
        this.fixedEndCol = _column1;
        this.fixedEndRow = _row1;
    }


    /**
     * 左上到右下取消 DOWNWARD
     */
    private void unDrawDownwardFromLeftToRight() {
        // Used by the up-left branch when the end cell moves back toward the start. Both strips
        // are measured from the old fixed end, which is updated only after both loops. Rows from
        // the old fixed end row up to endRow minus one, over the old columns, are set back to the
        // start state. Then columns up to endCol minus one, over the old rows, are set back too.
        if (this.endRow > fixedEndRow) {//当前的行比之前的行大
            for (int _row = fixedEndRow; _row < endRow; _row++) {
                for (int _column = fixedEndCol; _column <= startCol; _column++) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }

        if (endCol > fixedEndCol) {//当前的列比之前的列大
            for (int _column = fixedEndCol; _column < endCol; _column++) {
                for (int _row = fixedEndRow; _row <= startRow; _row++) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }
        this.fixedEndCol = endCol;
        this.fixedEndRow = endRow;
    }


    /**
     * 左下到右上取消 UPWARD
     */
    private void unDrawLeftTORightUpwards() {
        // Used by the down-left branch: restores rows from the old fixed end row down to endRow
        // plus one, and columns from the old fixed end column up to endCol minus one, each
        // spanning back to the start row or column.
        if (this.endRow < fixedEndRow) {//当前的行比之前的行小
            for (int _row = fixedEndRow; _row > endRow; _row--) {
                for (int _column = fixedEndCol; _column <= startCol; _column++) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }

        if (endCol > fixedEndCol) {//当前的列比之前的列大
            for (int _column = fixedEndCol; _column < endCol; _column++) {
                for (int _row = fixedEndRow; _row >= startRow; _row--) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }
        this.fixedEndCol = endCol;
        this.fixedEndRow = endRow;
    }

    /**
     * 右上到左下取消 DOWNWARD
     */
    private void unDrawRightToLeftDownwards() {
        // Used by the up-right branch: restores rows from the old fixed end row up to endRow minus
        // one, and columns from the old fixed end column down to endCol plus one, each spanning
        // back to the start.
        if (this.endRow > fixedEndRow) {//当前的行比之前的行大
            for (int _row = fixedEndRow; _row < endRow; _row++) {
                for (int _column = fixedEndCol; _column >= startCol; _column--) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }

        if (endCol < fixedEndCol) {//当前的列比之前的列小
            for (int _column = fixedEndCol; _column > endCol; _column--) {
                for (int _row = fixedEndRow; _row <= startRow; _row++) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }
        this.fixedEndCol = endCol;
        this.fixedEndRow = endRow;
    }

    /**
     * Called when a down-right drag moves back up or left. Rows and columns are restored from the
     * old end up to, but not including, endRow and endCol.
     */
    private void unDrawUpwardFromRightToLeft() {
        // Example: start cell at row 1, column 1, fixed end at row 4, column 4, new end at row 2,
        // column 4. Rows 4 and 3 in columns 4 to 1 are restored and the column strip is skipped,
        // then the following draw refills rows 1 to 2.
        if (this.endRow < fixedEndRow) {//当前的行比之前的行小
            for (int _row = fixedEndRow; _row > endRow; _row--) {
                for (int _column = fixedEndCol; _column >= startCol; _column--) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }

        if (endCol < fixedEndCol) {//当前的列比之前的列小
            for (int _column = fixedEndCol; _column > endCol; _column--) {
                for (int _row = fixedEndRow; _row >= startRow; _row--) {
                    cellChecked[_row][_column] = startCellCheckedStatus;
                }
            }
        }
        this.fixedEndCol = endCol;
        this.fixedEndRow = endRow;
    }


    public int getNumRows() {
        return this.numRows;
    }

    /**
     * Parameters come columns first, then rows. The array is kept by reference, not copied, so
     * later touches change the caller's array; cell size is then recomputed and a redraw
     * requested.
     */
    public void setData(int col, int row, boolean[][] cellChecked) {
        this.numColumns = col;
        this.numRows = row;
        this.cellChecked = cellChecked;
        calculateDimensions();
    }
}
