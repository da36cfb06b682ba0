/*
 * Custom view that outlines four-cornered areas over an image. In edit mode it draws one
 * quadrilateral from point1 to point4 plus four tinted handle bitmaps held in colorballs. Touches
 * pick the handle under the finger and move it as the finger drags. drawShape with isEdit true, or
 * editShape, must run first, since they create the points, the handles and the img whose bounds
 * limit touches. Otherwise onDraw outlines every AreaInvasionModel copied in by drawShape, each in
 * its own color, and every draw requests the next one.
 */
package com.galsavik.jss.ui.face_event_new.ui;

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

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.galsavik.jss.R;
import com.galsavik.jss.model.AreaInvasionModel;
import com.galsavik.jss.uitls.ColorBallArea;

import java.util.ArrayList;

public class DrawFaceDetectionShape extends View {
    /**
     * Set only by the one-argument constructor; the other constructors leave it null, and bitmap
     * loading uses getContext() instead.
     */
    public Context context;
    public ArrayList<AreaInvasionModel> areaInvasionItemList = new ArrayList<>();
    public Paint paint;
    public Canvas canvas;
    public Point point1, point2, point3, point4;
    /**
     * Which handle the current press landed on: -1 before any hit, 1 to 4 after ACTION_DOWN finds
     * a handle (handle 0 maps to 4).
     */
    public int groupId = -1;
    // array that holds the balls
    private ArrayList<ColorBallArea> colorballs = new ArrayList<>();
    // variable to know what ball is being dragged
    private int balID = 0;
    /**
     * Its width and height bound the touches accepted in edit mode, so it must be set before
     * touches arrive then.
     */
    public ImageView img;
    public float screenHeight;
    public float screenWidth;
    /**
     * Chooses the onDraw branch and whether onTouchEvent handles touches at all.
     */
    public boolean isEdit = false;
    /**
     * Hex string for lines and handle tint, parsed by Color.parseColor on every draw, so it must
     * be in a format that method accepts.
     */
    public String color = "#FF4912";

    public DrawFaceDetectionShape(Context context) {
        super(context);
        this.context = context;
    }

    public DrawFaceDetectionShape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawFaceDetectionShape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bitmap resources are decoded directly and ignore color; vector resources are rasterized and
     * tinted with the parsed color; any other drawable type throws IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context,
                                    @DrawableRes int drawableRes, String color) {
        Log.e("TAG", "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);

        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableRes);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable, Color.parseColor(color));
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable, int color) {
        // The bitmap takes the vector's intrinsic size and setBounds stretches the drawable over
        // the whole canvas, so it fills the bitmap exactly; setTint must come before draw to
        // affect the pixels.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.setTint(color);
        vectorDrawable.draw(canvas);
        Log.e("TAG", "getBitmap: 1");
        return bitmap;
    }

    // intersection of segment (x1,y1)-(x2,y2) with segment (x3,y3)-(x4,y4), or null if none
    public static Point lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
        // Parametric form: ua and ub are the fractions along each segment where the lines meet,
        // and both must lie in 0..1 for the segments themselves to cross. A zero denominator means
        // parallel or collinear lines, which return null even if they overlap. Example:
        // (0,0)-(10,10) against (0,10)-(10,0) gives denom -200, ua = ub = 0.5, and the point
        // (5,5).
        double denom = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);
        if (denom == 0.0) {
            return null;
        }
        // The numerators are computed in int arithmetic and only become double at the division by
        // denom.
        double ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denom;
        double ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denom;
        if (ua >= 0.0 && ua <= 1.0 && ub >= 0.0 && ub <= 1.0) {
            // The casts truncate toward zero, so a crossing at x = 2.7 lands on 2.
            return new Point((int) (x1 + ua * (x2 - x1)), (int) (y1 + ua * (y2 - y1)));
        }
        return null;
    }

    public void drawShape(ArrayList<AreaInvasionModel> areaInvasionItemList, Context context, boolean isEdit, String color, ImageView img) {

        paint = new Paint();
        setFocusable(true);
        this.img = img;
        // Edit mode ignores the list argument and starts from a fixed 100 by 100 square whose
        // corners run clockwise from top-left (50,20) through (150,20) and (150,120) to
        // bottom-left (50,120).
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
            point3 = new Point();
            point3.x = 150;
            point3.y = 120;
            point4 = new Point();
            point4.x = 50;
            point4.y = 120;
            // Clearing first keeps exactly four handles when this method is called again.
            colorballs.clear();
            // Each handle's ID matches its index in colorballs, which onTouchEvent relies on when
            // it calls colorballs.get(balID).
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point3, 2));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point4, 3));
        } else {
            this.isEdit = false;
            // Copying into the view's own list means later additions or removals in the caller's
            // list don't change what is drawn; the model objects themselves are shared.
            this.areaInvasionItemList.clear();
            this.areaInvasionItemList.addAll(areaInvasionItemList);
            invalidate();
        }
    }

    /**
     * Same setup as the edit branch of drawShape, but the lines are drawn from the caller's Point
     * objects, held by reference rather than copied.
     */
    public void editShape(Point p1, Point p2, Point p3, Point p4, Context context, boolean isEdit, String color, ImageView img) {
        paint = new Paint();
        setFocusable(true);
        canvas = new Canvas();
        this.img = img;
        this.color = color;
        this.isEdit = true;
        point1 = p1;
        point2 = p2;
        point3 = p3;
        point4 = p4;
        colorballs.clear();
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point3, 2));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point4, 3));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        // This branch dereferences point1 to point4, so they must already be set by drawShape or
        // editShape.
        if (areaInvasionItemList == null || isEdit) {

            paint = new Paint();
            paint.setColor(Color.parseColor("#0000ffff"));
            // smooths
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(5);
            canvas.drawPaint(paint);
            paint.setColor(Color.parseColor(color));
            // Only the four outer edges 1-2, 1-4, 2-3 and 3-4 are drawn, so the corners must be
            // ordered around the shape; swapping point2 and point3 would give crossing lines
            // instead of a quadrilateral.
            canvas.drawLine(point2.x, point2.y, point1.x, point1.y, paint);
            canvas.drawLine(point4.x, point4.y, point1.x, point1.y, paint);
            canvas.drawLine(point3.x, point3.y, point2.x, point2.y, paint);
            canvas.drawLine(point3.x, point3.y, point4.x, point4.y, paint);

            Paint paint1 = new Paint();
            paint1.setColor(Color.parseColor(color));

            // Each bitmap is offset by half its width so the handle's stored point sits at the
            // bitmap's centre.
            for (ColorBallArea colorballs : colorballs) {
                // draw the ball
                canvas.drawBitmap(colorballs.getBitmap(), colorballs.getX() - colorballs.getWidthOfBall() / 2, colorballs.getY() - colorballs.getWidthOfBall() / 2, paint1);
            }
        } else {

            // Each model is outlined in its own getColorCode value with the same edge order as the
            // edit branch; the color field plays no part here.
            for (int i = 0; i < areaInvasionItemList.size(); i++) {

                paint = new Paint();
                paint.setColor(Color.parseColor("#0000ffff"));
                // smooths
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(5);
                canvas.drawPaint(paint);
                paint.setColor(areaInvasionItemList.get(i).getColorCode());
                canvas.drawLine(areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, paint);

                Drawable img1 = new BitmapDrawable();


            }
        }
        // Requesting another draw from inside onDraw keeps the view redrawing every frame, even
        // when nothing has changed.
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get the current action
        int action = event.getAction();
        // get the current coordinates of the touch event
        int x = (int) event.getX();
        // Coordinates are truncated to whole pixels to match the int positions of the handles.
        int y = (int) event.getY();

        if (isEdit) {
            // Touches outside the image's bounds are consumed but ignored, so a handle cannot be
            // dragged off the image.
            if ((x < 0 || y < 0) || (x > img.getWidth() || y > img.getHeight())) {

                return true;
            }

            switch (action) {
                // touch was pressed
                case MotionEvent.ACTION_DOWN: {
                    // Resetting to -1 first means a press that misses every handle leaves nothing
                    // selected, so later moves are ignored.
                    balID = -1;
                    groupId = -1;

                    // determine ball to drag
                    for (ColorBallArea b : colorballs) {
                        // calculate the distance from the touch to the center of the
                        // color ball
                        int radCircle = b.getX();
                        int yCircle = b.getY();
                        paint.setColor(Color.CYAN);
                        int radius = b.getWidthOfBall();
                        // A handle is hit when its centre is closer than the ball's full width.
                        // Example: a handle at (50,20) with width 20 and a touch at (60,30) gives
                        // a distance of about 14.1, under 20, so it is picked.
                        double dist = Math.sqrt(
                                ((radCircle - x) * (radCircle - x)) + ((yCircle - y) * (yCircle - y)));
                        if (dist < radius) {
                            balID = b.getID();
                            if (balID == 1) {
                                groupId = 1;
                                canvas.drawLine(point1.x, point3.y, point3.x, point1.y, paint);
                            } else if (balID == 2) {
                                groupId = 2;
                                canvas.drawLine(point1.x, point2.y, point2.x, point1.y, paint);
                            } else if (balID == 3) {
                                groupId = 3;
                                canvas.drawLine(point4.x, point2.y, point4.x, point2.y, paint);
                            } else {
                                groupId = 4;
                                canvas.drawLine(point4.x, point3.y, point3.x, point4.y, paint);
                            }
                            // Stopping at the first hit means that where handles overlap, the one
                            // earlier in the list wins.
                            break;
                        }
                        invalidate();
                    }
                    break;
                }
                // touch was moved
                case MotionEvent.ACTION_MOVE: {
                    // Only the selected handle follows the finger, its centre set to the raw touch
                    // point.
                    if (balID > -1) {
                        // move the ball
                        colorballs.get(balID).setX(x);
                        colorballs.get(balID).setY(y);
                        paint.setColor(Color.CYAN);

                        if (groupId == 1) {
                            colorballs.get(0).setX((colorballs.get(0).getX()));
                            colorballs.get(0).setY(colorballs.get(0).getY());

                            colorballs.get(2).setX((colorballs.get(2).getX()));
                            colorballs.get(2).setY(colorballs.get(2).getY());
                            canvas.drawLine(point3.x, point1.y, point3.x, point1.y, paint);
                        } else if (groupId == 2) {
                            colorballs.get(1).setX((colorballs.get(1).getX()));
                            colorballs.get(1).setY(colorballs.get(1).getY());

                            colorballs.get(3).setX((colorballs.get(3).getX()));
                            colorballs.get(3).setY(colorballs.get(3).getY());

                            canvas.drawLine(point4.x, point2.y, point4.x, point2.y, paint);
                        }

                    }
                    break;
                }
            }
            invalidate();
        }
        invalidate();
        // Returning true for every event, ACTION_DOWN included, is what keeps the following
        // ACTION_MOVE events coming to this view.
        return true;
    }

}
