/*
 * Draws rectangles over an image. In view mode it outlines each stored TampringModel as the
 * rectangle spanned by its two points. In edit mode it outlines one rectangle between point1 and
 * point2, with two draggable corner handles. drawShape (with isEdit true) or editShape must set
 * paint, the points and the colorballs list before edit mode draws or handles touches.
 * onTouchEvent selects a handle on ACTION_DOWN and moves it on ACTION_MOVE, and onDraw calls
 * invalidate on every pass so the next frame reflects the change.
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
import android.graphics.Point;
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
import com.galsavik.jss.model.TampringModel;

import java.util.ArrayList;

public class DrawTempringView extends View {

    /**
     * Set only by the one-argument constructor.
     */
    public Context context;
    /**
     * Canvas created without a bitmap in drawShape and editShape, separate from the canvas onDraw
     * receives; the touch handler's cyan previews go here.
     */
    public Canvas canvas;
    public Paint paint;
    public Point point2;
    public Point point1;
    public ImageView img;
    public float screenHeight, screenWidth;

    /**
     * Rectangles shown in view mode; drawShape appends without clearing, so repeated view-mode
     * calls add to those already stored.
     */
    public ArrayList<TampringModel> areaInvasionItemList = new ArrayList<>();
    public int groupId = -1;
    /**
     * Edit-mode handles, index 0 on point1 and index 1 on point2.
     */
    private ArrayList<ColorBallArea> colorballs = new ArrayList<>();
    /**
     * -1 when no handle is selected; otherwise ACTION_MOVE uses it directly as a colorballs index.
     */
    private int balID = 0;
    public boolean isEdit = false;
    public int color = 0;

    public DrawTempringView(Context context) {
        super(context);
        this.context = context;
    }

    public DrawTempringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTempringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In edit mode the list argument is ignored. The starting corners (50,20) and (150,20) share a
     * y value, so the rectangle is 100 by 0 pixels and shows as a flat line until a handle is
     * dragged.
     */
    public void drawShape(ArrayList<TampringModel> areaInvasionItemList, Context context, boolean isEdit, int color, ImageView img) {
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

            // Cleared first so the list always holds exactly two handles, whose positions match
            // the IDs 0 and 1.
            colorballs.clear();
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));

        } else {
            this.isEdit = false;
            // Appends to the existing list rather than replacing it.
            this.areaInvasionItemList.addAll(areaInvasionItemList);
        }
    }

    /**
     * Loads saved corners for editing; it stores the passed Point objects themselves and always
     * enters edit mode, whatever the isEdit argument says.
     */
    public void editShape(Point point1, Point point2, Context context, boolean isEdit, int color, ImageView img) {
        paint = new Paint();
        setFocusable(true);
        canvas = new Canvas();
        this.img = img;
        this.color = color;
        this.isEdit = true;
        this.point1 = point1;
        this.point2 = point2;
        colorballs.clear();
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));


    }

    // intersection point of segments (x1,y1)-(x2,y2) and (x3,y3)-(x4,y4), or null
    public static android.graphics.Point lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // Zero d means the segments are parallel or collinear. For example, with (0,0)-(4,4) and
        // (0,4)-(4,0), d=-32, ua=0.5 and ub=0.5, giving the point (2,2).
        double d = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        if (d == 0) {
            return null;
        }

        double ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
        double ub = ((y1 - y3) * (x2 - x1) - (x1 - x3) * (y2 - y1)) / d;
        if (ua < 0 || ua > 1 || ub < 0 || ub > 1) {
            return null;
        }

        // The coordinates are truncated toward zero by the int casts.
        return new android.graphics.Point((int) ((x2 - x1) * ua + x1), (int) (ua * (y2 - y1) + y1));
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas) {
        if (areaInvasionItemList != null && !isEdit) {


            for (int i = 0; i < areaInvasionItemList.size(); i++) {
                paint = new Paint();
                paint.setColor(Color.parseColor("#0000ffff"));

                // STROKE style makes each rectangle an outline with a 5-pixel width.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(5);
                canvas.drawPaint(paint);

                // After the drawPaint fill, the paint switches to the item's own colour for its
                // outline.
                paint.setColor(areaInvasionItemList.get(i).getColorCode());

                canvas.drawRect(areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);


            }
        } else {
            // Edit branch; point1 and point2 must already be set, or drawRect throws.
            paint = new Paint();
            paint.setColor(Color.parseColor("#0000ffff"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(5);
            canvas.drawPaint(paint);
            paint.setColor(color);

          canvas.drawRect(point2.x,
                    point2.y,
                    point1.x,
                    point1.y, paint);


            Paint colorBallPaint = new Paint();
            colorBallPaint.setColor(color);
            for (ColorBallArea ball : colorballs) {
                // Handles are centred on their positions by subtracting half of getWidthOfBall.
                canvas.drawBitmap(ball.getBitmap(), ball.getX() - ball.getWidthOfBall() / 2, ball.getY() - ball.getWidthOfBall() / 2, colorBallPaint);
            }

        }


        // Schedules the next frame from inside onDraw, so the view redraws continuously.
        invalidate();
    }


    /**
     * Always consumes the event; outside edit mode it only requests a redraw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        // variable to check drag point
        int eventAction = motionEvent.getAction();

        // get touch position X and Y axis
        int touchedX = (int) motionEvent.getX();
        int touchedY = (int) motionEvent.getY();
        if (isEdit) {

            // Touches beyond the image's width or height, or at negative coordinates, are consumed
            // and ignored.
            if (touchedX < 0 || touchedY < 0 || touchedX > img.getWidth() || touchedY > img.getHeight()) {
                return true;
            }

            switch (eventAction) {

                case MotionEvent.ACTION_DOWN:

                    balID = -1;
                    groupId = -1;
                    for (ColorBallArea ball : colorballs) {

                        // check if finger is on one of the control point
                        int x = ball.getX();
                        int y = ball.getY();

                        paint.setColor(Color.CYAN);
                        int rad = ball.getWidthOfBall();
                        double dist = Math.sqrt((x - touchedX) * (x - touchedX) + (y - touchedY) * (y - touchedY));

                        // The hit radius equals the full ball width, and the loop stops at the
                        // first match, so index 0 wins when handles overlap.
                        if (dist < rad) {
                            // The ID is later used as a list index in ACTION_MOVE, so it must
                            // match the handle's position in colorballs.
                            balID = ball.getID();
                            if (balID == 1) {
                                groupId = 1;

                                canvas.drawRect(point1.x, point2.y, point2.x, point1.y, paint);
                            }  else if (balID == 2) {
                                groupId = 2;
                                canvas.drawLine(point1.x, point2.y, point2.x, point1.y, paint);
                            }
                            break;
                        }
                        invalidate();
                    }
                    invalidate();

                    break;
                case MotionEvent.ACTION_MOVE:

                    // Acts only when ACTION_DOWN hit a handle; the handle then tracks the raw
                    // touch position.
                    if (balID > -1) {
                        // move the balls the same as the finger
                        colorballs.get(balID).setX(touchedX);
                        colorballs.get(balID).setY(touchedY);

                        paint.setColor(Color.CYAN);

                        if (groupId == 1) {
                            colorballs.get(0).setX(colorballs.get(0).getX());
                            colorballs.get(0).setY(colorballs.get(0).getY());
                            canvas.drawRect(point2.x, point1.y, point2.x, point1.y, paint);
                        } else if (groupId == 2) {
                            colorballs.get(1).setX(colorballs.get(1).getX());
                            colorballs.get(1).setY(colorballs.get(1).getY());
                            canvas.drawRect(point1.x, point2.y, point1.x, point2.y, paint);

                        }

                        invalidate();
                    }

                    break;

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
     * Vector resources are rendered and tinted with color; raster resources are decoded without a
     * tint; any other type throws IllegalArgumentException.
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
        // The bitmap has the vector's intrinsic size, and the bounds are set to the whole bitmap
        // so the tinted vector fills it.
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
