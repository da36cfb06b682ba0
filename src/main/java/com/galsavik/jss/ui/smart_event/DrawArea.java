/*
 * Lets the user mark a rectangular area on screen with two draggable corner handles. The first
 * touch-down creates both corners, the second 30 px below the first. Later touch-downs pick a
 * handle under the touch, and moves drag it inside margins measured against screenWidth and
 * screenHeight. onDraw takes the bounding box of points, shifts it by half a handle width,
 * outlines and fills it, then draws each handle bitmap around its ball coordinates.
 * setPointCordinate instead installs two given corners and draws the same shapes onto the view's
 * own canvas field.
 */
package com.galsavik.jss.ui.smart_event;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galsavik.jss.R;
import com.galsavik.jss.uitls.ColorBallArea;


import java.util.ArrayList;

public class DrawArea extends View {
    private static final String TAG = "`DrawArea`";
    public Canvas canvas;
    /**
     * Set to 1 or 2 when a touch-down creates or hits a handle, and to -1 when it misses; the move
     * handler branches on it.
     */
    public int groupId = -1;
    private ArrayList<ColorBallArea> colorballs = new ArrayList<>();
    /**
     * Index into colorballs of the handle being dragged, taken from the ball's ID, so IDs must
     * match list positions; -1 means moves change nothing.
     */
    private int balID = 0;
    /**
     * The two corners; onDraw draws nothing until points[1] is set, either by a first touch-down
     * or by setPointCordinate.
     */
    public Point[] points = new Point[2];
    public Paint paint;
    /**
     * Must be set by the caller to the view size: while both are 0, every move lies past the right
     * margin, since any x >= 0 exceeds 0 minus half a width, and is ignored.
     */
    public float screenHeight;
    public float screenWidth;

    public DrawArea(Context context) {
        super(context);
        this.paint = new Paint();
        setFocusable(true);
        this.canvas = new Canvas();
    }

    public DrawArea(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        setFocusable(true);
        this.canvas = new Canvas();
    }

    public DrawArea(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.paint = new Paint();
        setFocusable(true);
        this.canvas = new Canvas();
    }

    /**
     * Decodes a bitmap resource directly and rasterises a vector drawable through the overload
     * below; a null drawable or any other type fails both instanceof tests and throws
     * IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Log.e(TAG, "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, vectorDrawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        }
        throw new IllegalArgumentException("unsupported drawable type");
    }

    /**
     * Renders the vector at its intrinsic size into a new ARGB_8888 bitmap by stretching its
     * bounds over the whole bitmap canvas.
     */
    @TargetApi(21)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
        vectorDrawable.draw(bitmapCanvas);
        Log.e(TAG, "getBitmap: 1");
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.points[1] != null) {
            // bounding box of all points
            int minX = this.points[0].x;
            int minY = this.points[0].y;
            int maxX = this.points[0].x;
            int maxY = this.points[0].y;
            // With two points this loop runs once; e.g. (100,200) and (50,230) give min (50,200)
            // and max (100,230).
            int index = 1;
            while (index < this.points.length) {
                if (minX > this.points[index].x) {
                    minX = this.points[index].x;
                }
                if (minY > this.points[index].y) {
                    minY = this.points[index].y;
                }
                if (maxX < this.points[index].x) {
                    maxX = this.points[index].x;
                }
                if (maxY < this.points[index].y) {
                    maxY = this.points[index].y;
                }
                index++;
            }
            // The stroke width is set to 5 and then to 2 before drawing, so the outline comes out
            // 2 px wide.
            this.paint.setAntiAlias(true);
            this.paint.setDither(true);
            this.paint.setStrokeJoin(Paint.Join.ROUND);
            this.paint.setStrokeWidth(5.0f);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(Color.parseColor("#AAFF6804"));
            this.paint.setStrokeWidth(2.0f);
            // Both corners are pushed right and down by half a handle width, using integer
            // division; with width 40 and the box above the rectangle is (70,220)-(120,250). This
            // needs two balls, which both ways of setting points[1] add.
            float left = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + minX);
            float top = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + minY);
            float right = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + maxX);
            float bottom = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + maxY);
            canvas.drawRect(left, top, right, bottom, this.paint);
            // The same rectangle is filled over the outline with a lower-alpha colour, so the area
            // shows as a tint over what lies beneath.
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.parseColor("#88FF6804"));
            this.paint.setStrokeWidth(0.0f);
            float fillLeft = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + minX);
            float fillTop = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + minY);
            float fillRight = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + maxX);
            float fillBottom = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + maxY);
            canvas.drawRect(fillLeft, fillTop, fillRight, fillBottom, this.paint);
            new BitmapDrawable();
            this.paint.setColor(Color.BLUE);
            this.paint.setTextSize(18.0f);
            this.paint.setStrokeWidth(0.0f);
            // Each bitmap's top-left sits half a handle width up and left of the ball's (x, y),
            // which centres it there when the bitmap is as tall as it is wide.
            int i = 0;
            while (i < this.colorballs.size()) {
                ColorBallArea colorBall = this.colorballs.get(i);
                Bitmap bitmap = colorBall.getBitmap();
                int ballX = colorBall.getX() - (colorBall.getWidthOfBall() / 2);
                int ballY = colorBall.getY() - (colorBall.getWidthOfBall() / 2);
                canvas.drawBitmap(bitmap, (float) ballX, (float) ballY, this.paint);
                i++;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Actions are compared to raw codes: 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (action == 0) {
            if (this.points[0] == null) {
                // first touch creates the area with two corner balls
                Point[] pointArr = this.points;
                pointArr[0] = new Point();
                this.points[0].x = x;
                this.points[0].y = y;
                Point[] pointArr2 = this.points;
                pointArr2[1] = new Point();
                this.points[1].x = x;
                // The second corner starts 30 px below the first, and balID 1 makes the following
                // moves drag it, so the user stretches the area out from the touch point.
                this.points[1].y = y + 30;
                this.balID = 1;
                this.groupId = 1;
                this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), R.drawable.jss_ic_area_dot), this.points[0], 0));
                this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), R.drawable.jss_ic_area_dot), this.points[1], 1));
            } else {
                this.balID = -1;
                this.groupId = -1;
                // Balls are tested from last to first, so the later ball wins when handles
                // overlap. A touch hits when it lies within one ball width of the ball's (x, y)
                // centre, where onDraw draws it. For example, width 40 at (100,100); a touch at
                // (120,120) is about 28.3 away and hits.
                int index = this.colorballs.size() - 1;
                while (index >= 0) {
                    ColorBallArea colorBall = this.colorballs.get(index);
                    int ballX = colorBall.getX();
                    int right = ballX;
                    int ballY = colorBall.getY();
                    int bottom = ballY;
                    this.paint.setColor(Color.CYAN);
                    int dx = right - x;
                    int dy = bottom - y;
                    if (Math.sqrt((double) ((dy * dy) + (dx * dx))) < ((double) colorBall.getWidthOfBall())) {
                        this.balID = colorBall.getID();
                        // IDs 1 and 3 map to group 2 and every other ID to group 1; only IDs 0 and
                        // 1 are created in this class.
                        if (this.balID == 1 || this.balID == 3) {
                            this.groupId = 2;
                        } else {
                            this.groupId = 1;
                        }
                        invalidate();
                        invalidate();
                        return true;
                    }
                    invalidate();
                    index--;
                }
            }
        } else if (action == 2) {
            // Moves are ignored when the touch leaves a margin of half the first handle's size;
            // e.g. width 40 on a 1080 px wide view accepts x from 20 to 1060. This reads ball 0,
            // so it relies on a touch-down or setPointCordinate having created the balls.
            if (x < this.colorballs.get(0).getWidthOfBall() / 2 || y < this.colorballs.get(0).getHeightOfBall() / 2 || ((float) x) > this.screenWidth - ((float) (this.colorballs.get(0).getWidthOfBall() / 2)) || ((float) y) > this.screenHeight - ((float) (this.colorballs.get(0).getHeightOfBall() / 2))) {
                return true;
            }
            // A touch-down that missed every handle left balID at -1, so the move changes nothing.
            int selectedId = this.balID;
            if (selectedId > -1) {
                this.colorballs.get(selectedId).setX(x);
                this.colorballs.get(this.balID).setY(y);
                this.paint.setColor(Color.CYAN);
                // Each branch writes the other handle's own coordinates back to it, which leaves
                // it in place; only the selected handle moves.
                if (this.groupId == 1) {
                    this.colorballs.get(1).setX(this.colorballs.get(1).getX());
                    this.colorballs.get(1).setY(this.colorballs.get(1).getY());
                } else {
                    this.colorballs.get(0).setX(this.colorballs.get(0).getX());
                    this.colorballs.get(0).setY(this.colorballs.get(0).getY());
                }
                invalidate();
            }
        }
        // Every event, including up and cancel, is consumed and triggers a redraw.
        invalidate();
        return true;
    }

    /**
     * Installs two given corners, appends two new handle balls with IDs 0 and 1 bound to them, and
     * draws the area onto the canvas field rather than the canvas passed to onDraw. Each call
     * appends two more balls.
     */
    public void setPointCordinate(Point point, Point point2) {
        this.points[0] = new Point();
        this.points[1] = new Point();
        // The Point objects just created are replaced by the caller's own references, so later
        // changes to those objects show up in the next onDraw.
        this.points[0] = point;
        this.points[1] = point2;
        int minX = this.points[0].x;
        int minY = this.points[0].y;
        int maxX = this.points[0].x;
        int maxY = this.points[0].y;
        int index = 1;
        while (index < this.points.length) {
            if (minX > this.points[index].x) {
                minX = this.points[index].x;
            }
            if (minY > this.points[index].y) {
                minY = this.points[index].y;
            }
            if (maxX < this.points[index].x) {
                maxX = this.points[index].x;
            }
            if (maxY < this.points[index].y) {
                maxY = this.points[index].y;
            }
            index++;
        }
        this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), R.drawable.jss_ic_area_dot), this.points[0], 0));
        this.colorballs.add(new ColorBallArea(getContext(), getBitmap(getContext(), R.drawable.jss_ic_area_dot), this.points[1], 1));
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#AAFF6804"));
        // Unlike onDraw, left and top use the second ball's width and right and bottom use the
        // first's; with equal widths the rectangle is the same.
        float left = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + minX);
        float top = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + minY);
        float right = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + maxX);
        float bottom = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + maxY);
        canvas.drawRect(left, top, right, bottom, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#1AFF6804"));
        this.paint.setStrokeWidth(0.0f);
        float fillLeft = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + minX);
        float fillTop = (float) (this.colorballs.get(1).getWidthOfBall() / 2 + minY);
        float fillRight = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + maxX);
        float fillBottom = (float) (this.colorballs.get(0).getWidthOfBall() / 2 + maxY);
        canvas.drawRect(fillLeft, fillTop, fillRight, fillBottom, this.paint);
        new BitmapDrawable();
        this.paint.setColor(Color.parseColor("#AAFF6804"));
        this.paint.setTextSize(18.0f);
        this.paint.setStrokeWidth(0.0f);
        // Here each bitmap's top-left sits at the ball's (x, y) instead of being centred on it.
        int i = 0;
        while (i < this.colorballs.size()) {
            ColorBallArea colorBall = this.colorballs.get(i);
            float ballX = colorBall.getX();
            float ballY = colorBall.getY();
            canvas.drawBitmap(colorBall.getBitmap(), ballX, ballY, this.paint);
            i++;
        }
    }
}
