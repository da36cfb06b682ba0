/*
 * Shows a line between two draggable handles, with direction arrows drawn perpendicular to it.
 * init starts the line at (50,20)-(150,20) with handle balls built from point1 and point2. onDraw
 * draws the line offset by half a handle width, then one or two arrows from the midpoint chosen by
 * direction, then the handle bitmaps. A touch-down picks the first handle whose centre lies within
 * one handle width, and moves drag it inside a 15 px margin of screenWidth and screenHeight.
 * Besides requesting redraws, both handlers also draw lines onto the view's own canvas field.
 */
package com.galsavik.jss.ui.smart_event;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galsavik.jss.R;
import com.galsavik.jss.uitls.ColorBallArea;


import java.util.ArrayList;

public class DrawLine extends View {
    public Canvas canvas;
    /**
     * Parsed by Color.parseColor in onDraw, so it must be a valid colour string; the handle
     * bitmaps keep the tint they got in init even if this later changes.
     */
    public String colorCode;
    /**
     * Handles with IDs 0 and 1 at list positions 0 and 1; the touch code uses an ID as a list
     * index.
     */
    private ArrayList<ColorBallArea> colorballs;
    private float dX;
    private float dY;
    public String direction = "left";
    /**
     * Set to 1 when the first handle is picked and 2 for the second; it decides which path the
     * move handler ends on.
     */
    public int groupId = 1;
    /**
     * Index of the dragged handle, or -1 after a touch-down that hit none.
     */
    private int balID = 0;
    public Point point1;
    public Point point2;
    public Paint paint;
    private float newX;
    private float newY;
    /**
     * Set by the caller to the view size: while both are 0, every move fails the margin test and
     * is ignored.
     */
    public float screenHeight;
    public float screenWidth;
    public Point startMovePoint;

    public DrawLine(Context context) {
        super(context);
        init(context);
    }

    public DrawLine(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public DrawLine(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Draws the shaft, then a closed triangle whose two back corners lie 50 px from the tip, at
     * the line's angle plus and minus half of 55 degrees. For a shaft pointing right (angle 0) the
     * corners fall near (endX-44.3, endY±23.1); with the FILL style onDraw sets, the head is
     * solid.
     */
    private void drawArrow(Paint paint, Canvas canvas, float startX, float startY, float endX, float endY) {
        float angle = (float) Math.atan2((double) (endY - startY), (double) (endX - startX));
        canvas.drawLine(startX, startY, endX, endY, paint);
        // arrow head: 50px sides opening 55 degrees around the line end
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(endX, endY);
        double halfHeadAngle = (float) (55.0f * 3.141592653589793d / 180.0d) / 2.0d;
        double leftAngle = ((double) angle) - halfHeadAngle;
        path.lineTo((float) (((double) endX) - Math.cos(leftAngle) * 50.0d), (float) (((double) endY) - Math.sin(leftAngle) * 50.0d));
        double rightAngle = ((double) angle) + halfHeadAngle;
        path.lineTo((float) (((double) endX) - Math.cos(rightAngle) * 50.0d), (float) (((double) endY) - Math.sin(rightAngle) * 50.0d));
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Swapping the endpoints flips the normal, so this arrow points to the other side; for the
     * default line it ends at (100,120), below the line in screen coordinates.
     */
    private void drawLeftPerpanducularline(Canvas canvas) {
        int midX = (this.point1.x + this.point2.x) / 2;
        int midY = (this.point1.y + this.point2.y) / 2;
        PointF perpendicularPoint = getPerpendicularPoint(this.point2.x, this.point2.y, this.point1.x, this.point1.y, 100.0f);
        drawArrow(this.paint, canvas, (float) midX, (float) midY, perpendicularPoint.x, perpendicularPoint.y);
    }

    /**
     * For the default line (50,20)-(150,20) this arrow runs from (100,20) to (100,-80), upward on
     * screen.
     */
    private void drawRightPerpanducularline(Canvas canvas) {
        int midX = (this.point1.x + this.point2.x) / 2;
        int midY = (this.point1.y + this.point2.y) / 2;
        PointF perpendicularPoint = getPerpendicularPoint(this.point1.x, this.point1.y, this.point2.x, this.point2.y, 100.0f);
        drawArrow(this.paint, canvas, (float) midX, (float) midY, perpendicularPoint.x, perpendicularPoint.y);
    }

    /**
     * The tint is set on the drawable before conversion, but a bitmap resource is decoded afresh
     * from the resource, so only the vector path carries the tint.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId, String colorCode) {
        Drawable drawable = ContextCompat.getDrawable(context, vectorDrawableId);
        drawable.setTint(Color.parseColor(colorCode));
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        }
        throw new IllegalArgumentException("unsupported drawable type");
    }

    /**
     * Rasterises the vector at its intrinsic size into a new ARGB_8888 bitmap covering the whole
     * bitmap canvas.
     */
    @TargetApi(21)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
        vectorDrawable.draw(bitmapCanvas);
        return bitmap;
    }

    // Point at the given distance from the segment's midpoint, along the segment's normal
    private PointF getPerpendicularPoint(int startX, int startY, int endX, int endY, float perpendicularDistance) {
        // Integer division rounds the midpoint before it becomes a float; e.g. start (50,20) and
        // end (151,20) give x = 100, not 100.5.
        PointF midPoint = new PointF((float) ((startX + endX) / 2), (float) ((startY + endY) / 2));
        PointF segment = new PointF((float) (startX - endX), (float) (startY - endY));
        // Rotating the segment (dx, dy) to (-dy, dx) gives the normal; for start (50,20) and end
        // (150,20) the segment is (-100,0) and the normal (0,-100), so a distance of 100 yields
        // (100,-80).
        PointF normal = new PointF(-segment.y, segment.x);
        float normalX = normal.x;
        float normalY = normal.y;
        // The length is truncated to an int, so a diagonal normal (1,1) gets length 1 and the
        // point lands about 141 px away for a requested 100; equal endpoints give length 0 and NaN
        // coordinates.
        int length = (int) Math.sqrt((double) ((normalY * normalY) + (normalX * normalX)));
        normal.x /= (float) length;
        normal.y /= (float) length;
        return new PointF(normal.x * perpendicularDistance + midPoint.x, perpendicularDistance * normal.y + midPoint.y);
    }

    /**
     * Both balls are built from point1 and point2, which onDraw and the touch handler also read
     * directly.
     */
    private void init(Context context) {
        this.paint = new Paint();
        setFocusable(true);
        this.canvas = new Canvas();
        this.point1 = new Point();
        this.point1.x = 50;
        this.point1.y = 20;
        this.point2 = new Point();
        this.point2.x = 150;
        this.point2.y = 20;
        this.direction = "left";
        this.colorCode = "#FF6804";
        this.colorballs = new ArrayList<>();
        int dotDrawableId = R.drawable.jss_ic_area_dot;
        this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), dotDrawableId, this.colorCode), this.point1, 0));
        this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), dotDrawableId, this.colorCode), this.point2, 1));
    }

    public void drawDirction(Canvas canvas) {
        String direction = this.direction;
        // Strings are compared by value, so only "right" and "any" select those branches. Any
        // other value draws the left arrow alone.
        if ("right".equals(direction)) {
            drawRightPerpanducularline(canvas);
        } else {
            // "any" adds the right arrow to the left one
            if (!"left".equals(direction) && "any".equals(direction)) {
                drawRightPerpanducularline(canvas);
            }
            drawLeftPerpanducularline(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A second point at the origin is moved to (15,15) before drawing.
        if (this.point2.x == 0 && this.point2.y == 0) {
            this.point2.x = 15;
            this.point2.y = 15;
        }
        // The FILL style and stroke width 5 stay on the paint for the line, the arrow shafts and
        // the solid arrow heads drawn below.
        this.paint.setColor(Color.parseColor("#0000ffff"));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(5.0f);
        canvas.drawPaint(this.paint);
        this.paint.setColor(Color.parseColor(this.colorCode));
        // The start is offset by half of the second ball's width and the end by half of the
        // first's, using integer division; with width 24, point1 (50,20) becomes (62,32).
        float startX = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + this.point1.x);
        float startY = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + this.point1.y);
        float endX = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + this.point2.x);
        float endY = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + this.point2.y);
        canvas.drawLine(startX, startY, endX, endY, this.paint);
        drawDirction(canvas);
        Paint ballPaint = new Paint();
        ballPaint.setColor(Color.parseColor(this.colorCode));
        // Each bitmap's top-left goes at its ball's (x, y), which matches the centre the touch
        // handler computes.
        for (ColorBallArea colorBall : this.colorballs) {
            int ballX = colorBall.getX();
            int ballY = colorBall.getY();
            canvas.drawBitmap(colorBall.getBitmap(), (float) ballX, (float) ballY, ballPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other action only redraws and returns true.
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (action == 0) {
            this.balID = -1;
            this.startMovePoint = new Point(x, y);
            int size = this.colorballs.size();
            int index = 0;
            while (true) {
                // No handle was hit: balID stays -1, so the following moves are ignored.
                if (index >= size) {
                    invalidate();
                    return true;
                }
                ColorBallArea colorBall = this.colorballs.get(index);
                index++;
                // The centre is the bitmap's top-left plus half its width and half its height.
                int ballCenterX = colorBall.getWidthOfBall() / 2 + colorBall.getX();
                int ballY = colorBall.getY();
                int ballCenterY = colorBall.getHeightOfBall() / 2 + ballY;
                int dx = ballCenterX - x;
                int dy = ballCenterY - y;
                // A ball is picked when the touch lies within one ball width of its centre, and the
                // first ball in list order wins. For example, with a centre at (50,35) and a width
                // of 24, touches at (40,30) and (60,30) both pick it.
                if (Math.sqrt((double) ((dy * dy) + (dx * dx))) < ((double) colorBall.getWidthOfBall())) {
                    this.balID = colorBall.getID();
                    // The first handle breaks out of the loop and ends at the point1-to-point2
                    // drawing at the bottom; the second handle draws point2 to point1 on the
                    // canvas field and returns here.
                    if (this.balID == 0) {
                        this.groupId = 1;
                        break;
                    }
                    if (this.balID == 1) {
                        this.groupId = 2;
                        float fromX = this.point2.x;
                        float fromY = this.point2.y;
                        float toX = this.point1.x;
                        this.canvas.drawLine(fromX, fromY, toX, this.point1.y, this.paint);
                    }
                    invalidate();
                    invalidate();
                    return true;
                }
                invalidate();
            }
        } else if (action == 2) {
            // A fixed 15 px margin from every edge; e.g. on a 1080 px wide view only x from 15 to
            // 1065 moves a handle.
            if (x < 15 || y < 15 || ((float) x) > this.screenWidth - 15.0f || ((float) y) > this.screenHeight - 15.0f) {
                return true;
            }
            if (this.balID <= -1) {
                invalidate();
                return true;
            }
            // balID doubles as the list index, which holds because IDs 0 and 1 sit at positions 0
            // and 1.
            this.colorballs.get(this.balID).setX(x);
            this.colorballs.get(this.balID).setY(y);
            this.paint.setColor(Color.CYAN);
            // Group 1 falls through to the shared drawing below; group 2 draws on the canvas field
            // and returns; any other group returns after a redraw.
            if (this.groupId == 1) {
                this.colorballs.get(0).setX(this.colorballs.get(0).getX());
                this.colorballs.get(0).setY(this.colorballs.get(0).getY());
            } else if (this.groupId == 2) {
                this.colorballs.get(1).setX(this.colorballs.get(1).getX());
                this.colorballs.get(1).setY(this.colorballs.get(1).getY());
                float fromX = this.point2.x;
                float fromY = this.point2.y;
                float toX = this.point1.x;
                this.canvas.drawLine(fromX, fromY, toX, this.point1.y, this.paint);
                invalidate();
                invalidate();
                return true;
            } else {
                invalidate();
                invalidate();
                return true;
            }
        } else {
            invalidate();
            return true;
        }
        // the first ball was picked or dragged: redraw the line from point1 to point2
        float fromX = this.point1.x;
        float fromY = this.point1.y;
        float toX = this.point2.x;
        this.canvas.drawLine(fromX, fromY, toX, this.point2.y, this.paint);
        invalidate();
        invalidate();
        return true;
    }
}
