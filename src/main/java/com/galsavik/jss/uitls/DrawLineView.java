/*
 * Draws direction lines over an image. In view mode it paints each stored LineInvasionModel as a
 * segment with arrowheads on its chosen side. In edit mode it paints one segment between point1
 * and point2, plus two draggable handle bitmaps. Edit mode relies on drawShape (with isEdit true)
 * or editShape having set paint, point1, point2, direction and the colorballs list, which onDraw
 * and onTouchEvent both read. onTouchEvent picks the handle under the finger on ACTION_DOWN and
 * moves it on ACTION_MOVE, and every onDraw pass calls invalidate to schedule the next frame.
 */
package com.galsavik.jss.uitls;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galsavik.jss.R;
import com.galsavik.jss.model.LineInvasionModel;

import java.util.ArrayList;

public class DrawLineView extends View {

    public Context context;
    /**
     * Canvas created without a bitmap in drawShape and editShape; the touch handler draws its cyan
     * preview lines here, not on the canvas onDraw receives.
     */
    public Canvas canvas;
    /**
     * Replaced with a new Paint on every onDraw pass, so onTouchEvent sets the colour on whichever
     * instance was created last.
     */
    public Paint paint;
    public Point point2;
    public Point point1;
    public ImageView img;
    public float screenHeight, screenWidth;
    /**
     * "left", "right" or "any" selects the arrows drawDirction draws in edit mode; any other value
     * draws no arrow.
     */
    public String direction = "";
    /**
     * Lines shown in view mode; drawShape clears this list before adding, so only the latest list
     * is drawn.
     */
    public ArrayList<LineInvasionModel> areaInvasionItemList = new ArrayList<>();
    /**
     * -1 means no group; ACTION_DOWN sets it only when the touched handle's ID is 1 or 2.
     */
    public int groupId = -1;
    /**
     * In edit mode holds two handles, index 0 built on point1 and index 1 on point2.
     */
    private ArrayList<ColorBallArea> colorballs = new ArrayList<>();
    /**
     * -1 when no handle was hit; otherwise ACTION_MOVE uses it directly as an index into
     * colorballs.
     */
    private int balID = 0;
    public boolean isEdit = false;
    /**
     * Colour for the edit-mode line, its arrows and the tint of the handle bitmaps.
     */
    public int color = 0;

    public Boolean clearCanvas = false;

    /**
     * Only this constructor stores the context field; the other two leave it null.
     */
    public DrawLineView(Context context) {
        super(context);
        this.context = context;
    }

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws the shaft, then a closed triangular head whose tip is at (to_x, to_y), both with the
     * caller's paint.
     */
    private void drawArrow(Paint paint, Canvas canvas, float from_x, float from_y, float to_x, float to_y) {

        double y = to_y - from_y;

        double x = to_x - from_x;

        // Shaft direction in radians in screen coordinates (y grows downward). For example, from
        // (0,0) to (100,0) the angle is 0, so the head's corners land at about (55.65, 23.09) and
        // (55.65, -23.09).
        float angle = (float) Math.atan2(y, x);

        canvas.drawLine(from_x, from_y, to_x, to_y, paint);


        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(to_x, to_y);

        // arrow head: two sides of length 50 opening at 55 degrees
        path.lineTo(to_x - (float) (50 * Math.cos(angle - ((55f * Math.PI / 180f) / 2f))), to_y - (float) (50 * Math.sin(angle - (55f * Math.PI / 180f) / 2f)));
        path.lineTo(to_x - (float) (50 * Math.cos(angle + (55f * Math.PI / 180f) / 2f)), to_y - (float) (50 * Math.sin(angle + (55f * Math.PI / 180f) / 2f)));

        // Closing back to the tip makes a three-sided triangle, which the FILL paint from onDraw
        // paints solid.
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * Passes point2 as N and point1 as M, the reverse of drawRightPerpanducularline, so the arrow
     * points to the opposite side. For the default edit line from (50,20) to (150,20), it runs
     * from (100,20) to (100,120).
     */
    private void drawLeftPerpanducularline(Canvas canvas, Point point1, Point point2, Paint paint) {

        // Integer midpoint of the segment, e.g. (50+150)/2 = 100; it is the arrow's start and also
        // the point getPerpendicularPoint steps away from.
        int center_x = (point1.x + point2.x) / 2;
        int center_y = (point1.y + point2.y) / 2;

        PointF point_perpendicular = getPerpendicularPoint(point2.x, point2.y, point1.x, point1.y, 100);
        drawArrow(paint, canvas, center_x, center_y, point_perpendicular.x, point_perpendicular.y);

    }


    /**
     * Passes point1 as N and point2 as M. For the line from (50,20) to (150,20), the arrow runs
     * from (100,20) up to (100,-80).
     */
    private void drawRightPerpanducularline(Canvas canvas, Point point1, Point point2, Paint paint) {


        int center_x = (point1.x + point2.x) / 2;
        int center_y = (point1.y + point2.y) / 2;


        PointF point_perpendicular = getPerpendicularPoint(point1.x, point1.y, point2.x, point2.y, 100);

        drawArrow(paint, canvas, center_x, center_y, point_perpendicular.x, point_perpendicular.y);

    }


    public void clearCanvas(int screenWidth, int screenHeight) {

    }

    /**
     * A null direction makes the string switch throw NullPointerException. "any" draws both
     * arrows, and any unmatched value draws nothing.
     */
    public void drawDirction(Canvas canvas, String marderLineDirection, Point point1, Point point2, Paint paint) {

        switch (marderLineDirection) {
            case "left":
                drawLeftPerpanducularline(canvas, point1, point2, paint);
                break;
            case "right":
                drawRightPerpanducularline(canvas, point1, point2, paint);
                break;
            case "any":
                drawRightPerpanducularline(canvas, point1, point2, paint);
                drawLeftPerpanducularline(canvas, point1, point2, paint);
                break;
            default:


                break;
        }


    }


    /**
     * In edit mode the list argument is ignored, and a default 100-pixel horizontal line from
     * (50,20) to (150,20) is set up with two handles. Otherwise the list is copied in and isEdit
     * is cleared. Direction is stored only in the edit branch.
     */
    public void drawShape(ArrayList<LineInvasionModel> areaInvasionItemList, Context context, boolean isEdit, int color, ImageView img, String direction) {
        paint = new Paint();
        setFocusable(true);
        this.img = img;
        if (isEdit) {
            this.isEdit = true;
            this.color = color;
            paint = new Paint();
            setFocusable(true);
            canvas = new Canvas();

            point1 = new Point();
            point1.x = 50;
            point1.y = 20;
            point2 = new Point();
            point2.x = 150;
            point2.y = 20;
            this.direction = direction;
            // Clearing keeps exactly two handles after repeated calls, so list positions 0 and 1
            // stay aligned with the IDs passed here.
            colorballs.clear();
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));

        } else {
            this.isEdit = false;

            this.areaInvasionItemList.clear();
            this.areaInvasionItemList.addAll(areaInvasionItemList);
        }
    }

    /**
     * Loads an existing line for editing. It keeps the given Point objects themselves, not copies,
     * and always switches to edit mode whatever the isEdit argument says.
     */
    public void editShape(Point point1, Point point2, Context context, boolean isEdit, int color, ImageView img, String direction) {
        paint = new Paint();
        setFocusable(true);
        canvas = new Canvas();
        this.img = img;
        this.color = color;
        this.isEdit = true;
        this.point1 = point1;
        this.point2 = point2;
        this.direction = direction;
        colorballs.clear();
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));


    }

    // intersection point of segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4), or null
    public static android.graphics.Point lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // d is the cross product of the two direction vectors; zero means the segments are
        // parallel or collinear, so null is returned.
        double d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        if (d == 0) {
            return null;
        }

        // ua and ub are the fractions along each segment where the lines cross. For (0,0)-(10,0)
        // and (5,-5)-(5,5): d=100, ua=0.5, ub=0.5, giving the point (5,0).
        double ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
        double ub = ((y1 - y3) * (x2 - x1) - (x1 - x3) * (y2 - y1)) / d;
        // A fraction outside [0,1] puts the crossing beyond an end of a segment; touching an
        // endpoint exactly still counts.
        if (ua < 0 || ua > 1 || ub < 0 || ub > 1) {
            return null;
        }

        return new android.graphics.Point((int) ((x2 - x1) * ua + x1), (int) (ua * (y2 - y1) + y1));
    }

    /**
     * Returns the point length pixels from the midpoint of N and M, along N−M rotated by (-dy,
     * dx). If N equals M, norm is 0 and the float division yields NaN coordinates.
     */
    private PointF getPerpendicularPoint(int xN, int yN, int xM, int yM, float length) {
        PointF D;
        D = new PointF((xN + xM) / 2, (yN + yM) / 2);
        PointF RP;
        RP = new PointF(xN - xM, yN - yM);
        PointF RPP;
        RPP = new PointF(-RP.y, RP.x);
        // The length is truncated to an int before normalising. For example, a vector (100,100)
        // has length 141.42 but is divided by 141.
        int norm = (int) Math.sqrt(RPP.x * RPP.x + RPP.y * RPP.y);
        RPP.x = RPP.x / norm;
        RPP.y = RPP.y / norm;
        PointF P;
        P = new PointF(D.x + RPP.x * length, D.y + RPP.y * length);
        return P;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas) {
        // View mode; the list field is initialised at construction and is only ever cleared or
        // added to here, so it is not null in the shown code.
        if (areaInvasionItemList != null && !isEdit) {


            for (int i = 0; i < areaInvasionItemList.size(); i++) {
                paint = new Paint();
                paint.setColor(Color.parseColor("#0000ffff"));

                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(5);
                // drawPaint covers the whole canvas with the parsed colour before each item's line
                // is drawn.
                canvas.drawPaint(paint);

                // The same paint then draws both the arrows and the line, so each item uses its
                // own colour for both.
                paint.setColor(areaInvasionItemList.get(i).getColorCode());

                drawDirction(canvas, areaInvasionItemList.get(i).getDirection(), areaInvasionItemList.get(i).getPoint1(), areaInvasionItemList.get(i).getPoint2(), paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint2().x,
                        areaInvasionItemList.get(i).getPoint2().y,
                        areaInvasionItemList.get(i).getPoint1().x,
                        areaInvasionItemList.get(i).getPoint1().y, paint);

            }
        } else {
            // Edit branch; point1 and point2 must already be set by drawShape or editShape, or the
            // drawLine call throws.
            paint = new Paint();
            paint.setColor(Color.parseColor("#0000ffff"));

            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(5);
            canvas.drawPaint(paint);

            paint.setColor(color);
            canvas.drawLine(point2.x,
                    point2.y,
                    point1.x,
                    point1.y, paint);
            drawDirction(canvas, direction, point1, point2, paint);
            Paint colorBallPaint = new Paint();
            colorBallPaint.setColor(color);
            for (ColorBallArea ball : colorballs) {
                // Each handle bitmap is centred on its position by subtracting half
                // getWidthOfBall. For example, with a width of 40, a ball at (50,20) is drawn at
                // (30,0).
                canvas.drawBitmap(ball.getBitmap(), ball.getX() - ball.getWidthOfBall() / 2, ball.getY() - ball.getWidthOfBall() / 2, colorBallPaint);
            }

        }


        // Requesting another frame from inside onDraw keeps the view redrawing continuously, which
        // is how handle moves from onTouchEvent become visible.
        invalidate();
    }

    /**
     * Always returns true so the view keeps receiving the rest of each gesture; outside edit mode
     * a touch only triggers a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // variable to check drag point
        int eventAction = motionEvent.getAction();

        // get touch position X and Y axis
        int touchedX = (int) motionEvent.getX();
        int touchedY = (int) motionEvent.getY();
        if (isEdit) {
            // Touches outside the image bounds (from 0 to its width and height inclusive) are
            // consumed and ignored, so handles cannot be dragged past the image.
            if (touchedX < 0 || touchedY < 0 || touchedX > img.getWidth() || touchedY > img.getHeight()) {
                return true;
            }

            switch (eventAction) {

                case MotionEvent.ACTION_DOWN:

                    // Reset so that a press away from every handle leaves balID at -1, making
                    // later ACTION_MOVE events do nothing.
                    balID = -1;
                    groupId = -1;
                    for (ColorBallArea ball : colorballs) {

                        // check if finger is on one of the control point
                        int x = ball.getX();
                        int y = ball.getY();

                        paint.setColor(Color.CYAN);
                        int rad = ball.getWidthOfBall();
                        // The hit radius is the ball's full width, not half of it; with a width of
                        // 40, any touch within 40 pixels of the centre selects the handle.
                        double dist = Math.sqrt((x - touchedX) * (x - touchedX) + (y - touchedY) * (y - touchedY));

                        // The loop stops at the first handle in range, so when handles overlap,
                        // the one at index 0 wins.
                        if (dist < rad) {
                            balID = ball.getID();
                            if (balID == 1) {
                                groupId = 1;
                                canvas.drawLine(point1.x, point2.y, point2.x, point1.y, paint);
                            } else if (balID == 2) {
                                groupId = 2;
                                canvas.drawLine(point2.x, point1.y, point1.x, point2.y, paint);
                            }
                            break;
                        }
                        invalidate();
                    }
                    invalidate();

                    break;
                case MotionEvent.ACTION_MOVE:

                    // Moves only when ACTION_DOWN selected a handle; the handle follows the raw
                    // touch coordinates.
                    if (balID > -1) {
                        // move the balls the same as the finger
                        colorballs.get(balID).setX(touchedX);
                        colorballs.get(balID).setY(touchedY);

                        paint.setColor(Color.CYAN);

                        if (groupId == 1) {
                            colorballs.get(0).setX(colorballs.get(0).getX());
                            colorballs.get(0).setY(colorballs.get(0).getY());
                            canvas.drawLine(point2.x, point1.y, point2.x, point1.y, paint);
                        } else if (groupId == 2) {
                            colorballs.get(1).setX(colorballs.get(1).getX());
                            colorballs.get(1).setY(colorballs.get(1).getY());
                            canvas.drawLine(point1.x, point2.y, point1.x, point2.y, paint);

                        }

                        invalidate();
                    }

                    break;

                // balID is left as it is on release; the next ACTION_DOWN resets it.
                case MotionEvent.ACTION_UP:
                    invalidate();
                    break;

            }
        }

        // redraw the canvas
        invalidate();
        return true;

    }

    /**
     * Raster resources are decoded as-is, ignoring color. Vector resources are rendered and
     * tinted. Any other drawable type throws IllegalArgumentException, so the handle resource must
     * be one of those two.
     */
    private static Bitmap getBitmap(Context context, int drawableRes, int color) {
        Log.e("TAG", "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);

        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableRes);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable, color);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable, int color) {
        // Renders at the vector's intrinsic size into an ARGB_8888 bitmap. setBounds stretches the
        // drawable to fill the bitmap, and setTint recolours it to the handle colour before
        // drawing.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        vectorDrawable.setTint(color);
        vectorDrawable.draw(canvas);
        Log.e("TAG", "getBitmap: 1");
        return bitmap;
    }

}
