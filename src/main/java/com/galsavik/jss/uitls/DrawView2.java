/*
 * Custom view that strokes four-cornered outlines: either a read-only set taken from area models,
 * or one editable shape with draggable corner handles. drawShape or editShape chooses the mode.
 * Edit mode fills the four corner points and builds one tinted handle bitmap per corner, while
 * view mode copies the model list. onDraw then strokes either the single editable outline with its
 * handles or every model's outline in its own color. In edit mode, onTouchEvent grabs a handle
 * under a press, moves it with the finger and uses img for bounds, so one of the two setup methods
 * must run before touches arrive.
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
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.galsavik.jss.R;
import com.galsavik.jss.model.AreaInvasionModel;

import java.util.ArrayList;

public class DrawView2 extends View {
    /**
     * Outlines shown in view mode; drawShape refills this list in place rather than replacing it,
     * so the reference never changes there.
     */
    public ArrayList<AreaInvasionModel> areaInvasionItemList = new ArrayList<AreaInvasionModel>();
    public Context context;
    /**
     * Set on each edit-mode press from the grabbed handle: IDs 1, 2 and 3 give the same number, ID
     * 0 gives 4, and -1 means no handle was hit.
     */
    public int groupId = -1;
    public float screenHeight;
    public float screenWidth;
    /**
     * Corners of the editable shape in outline order; onDraw joins 1-2, 2-3, 3-4 and 4-1.
     */
    public Point point1, point2, point3, point4;
    /**
     * Image whose width and height bound touch handling in edit mode, so it must be set before the
     * first edit-mode touch.
     */
    public ImageView img;
    /**
     * Selects which branch onDraw and onTouchEvent take.
     */
    public boolean isEdit = false;
    public int color = 0;
    public Paint paint;
    public Canvas canvas;
    /**
     * Corner handles; each handle's list position equals its ID 0..3, which onTouchEvent relies on
     * when it indexes this list by balID.
     */
    private ArrayList<ColorBallArea> colorballs = new ArrayList<ColorBallArea>();
    /**
     * ID of the grabbed handle, or -1 after a press that hit none.
     */
    private int balID = 0;

    public DrawView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor stores the context field; the other two leave it null.
     */
    public DrawView2(Context context) {
        super(context);
        this.context = context;
    }

    public DrawView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Create a bitmap from a bitmap or vector drawable
     *
     * @param context The context used to load the resource.
     * @param drawableId The Drawable resource id
     * @param color The tint applied to a vector drawable
     * @return Bitmap The bitmap created from the drawable
     */
    private static Bitmap getBitmap(Context context, int drawableId, int color) {
        Log.e("TAG", "getBitmap: 2");
        // Bitmap drawables are decoded straight from the resource and ignore color; only vector
        // drawables are tinted, and any other drawable type throws IllegalArgumentException.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable, color);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(21)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable, int color) {
        // Sizes the bitmap to the vector's intrinsic dimensions; the bounds set below make the
        // vector fill it exactly.
        Bitmap bitmap =
        Bitmap.createBitmap(
        vectorDrawable.getIntrinsicWidth(),
        vectorDrawable.getIntrinsicHeight(),
        Bitmap.Config.ARGB_8888);



        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.setTint(color);
        vectorDrawable.draw(canvas);
        Log.e("TAG", "getBitmap: 1");
        return bitmap;
    }

    public void drawShape(ArrayList<AreaInvasionModel> areaInvasionItemList, Context context, boolean enableEdit, int color, ImageView img) {
        paint = new Paint();
        setFocusable(true);
        this.img = img;

        // Edit mode ignores the passed list and starts from a fixed 100 by 100 square with corners
        // (50,20), (150,20), (150,120) and (50,120), listed clockwise.
        if (enableEdit) {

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


            // Clearing first keeps exactly four handles on repeated calls, with IDs matching list
            // positions.
            colorballs.clear();
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point3, 2));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point4, 3));

        } else {
            this.isEdit = false;
            // View mode copies the entries into the view's own list, so later adds or removes on
            // the caller's list do not change what is drawn.
            this.areaInvasionItemList.clear();
            this.areaInvasionItemList.addAll(areaInvasionItemList);

            invalidate();

        }


    }

    /**
     * Enters edit mode around an existing shape: the given Point objects are kept by reference,
     * not copied, and a fresh set of four tinted handles is built on them.
     */
    public void editShape(Point point1, Point point2, Point point3, Point point4, Context context, boolean enableEdit, int color, ImageView img) {

        paint = new Paint();
        setFocusable(true);
        canvas = new Canvas();
        this.img = img;
        this.color = color;

        isEdit = true;
        this.point1 = point1;
        this.point2 = point2;
        this.point3 = point3;
        this.point4 = point4;


        colorballs.clear();
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), this.point1, 0));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), this.point2, 1));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), this.point3, 2));
        colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), this.point4, 3));


    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {


        // Edit mode strokes the one editable outline plus its handles; otherwise each model in the
        // list is stroked.
        if (areaInvasionItemList == null || isEdit) {
            paint = new Paint();
            // This color has zero alpha, so the drawPaint call below blends nothing visible onto
            // the canvas before the stroke color is set.
            paint.setColor(Color.parseColor("#0000ffff"));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(5);

            canvas.drawPaint(paint);
            paint.setColor(color);
            // The four lines join point1 to point2, point2 to point3, point3 to point4 and point4
            // back to point1, closing the outline.
            canvas.drawLine(point2.x, point2.y, point1.x, point1.y, paint);
            canvas.drawLine(point4.x, point4.y, point1.x, point1.y, paint);
            canvas.drawLine(point3.x, point3.y, point2.x, point2.y, paint);
            canvas.drawLine(point3.x, point3.y, point4.x, point4.y, paint);


            Paint bgpaint = new Paint();
            bgpaint.setColor(color);
            for (ColorBallArea ball : colorballs) {
                // Offsetting by half the handle width centers each bitmap on its point; a handle
                // 20 wide at (50,20) gets its top-left corner at (40,10).
                canvas.drawBitmap(ball.getBitmap(), ball.getX() - ball.getWidthOfBall() / 2, ball.getY() - ball.getWidthOfBall() / 2, bgpaint);
            }

        } else if (areaInvasionItemList != null) {
            for (int i = 0; i < areaInvasionItemList.size(); i++) {
                paint = new Paint();
                paint.setColor(Color.parseColor("#0000ffff"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(5);

                canvas.drawPaint(paint);

                // Each model outline uses that model's own color code; the line order matches the
                // edit branch.
                paint.setColor(areaInvasionItemList.get(i).getColorCode());

                canvas.drawLine(areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, paint);
                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, paint);

                BitmapDrawable background = new BitmapDrawable();

            }
        }


        invalidate();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touch coordinates are truncated to whole pixels before hit testing and moving handles.
        final int action = event.getAction();
        int X = (int) event.getX();
        int Y = (int) event.getY();
        // Outside edit mode every touch is consumed and only triggers a redraw.
        if (isEdit) {

            // touches outside the image are consumed without redrawing
            if (X < 0 || Y < 0 || X > img.getWidth() || Y > img.getHeight()) {
                return true;
            }

            switch (action) {

                case MotionEvent.ACTION_MOVE:


                    // A move after a press that missed all handles leaves balID at -1 and only
                    // redraws.
                    if (balID > -1) {

                        // The grabbed handle follows the finger; the bounds check above keeps it
                        // within the image.
                        colorballs.get(balID).setX(X);
                        colorballs.get(balID).setY(Y);

                        paint.setColor(Color.CYAN);
                        if (groupId == 1) {
                            colorballs.get(0).setX(colorballs.get(0).getX());
                            colorballs.get(0).setY(colorballs.get(0).getY());
                            colorballs.get(2).setX(colorballs.get(2).getX());
                            colorballs.get(2).setY(colorballs.get(2).getY());
                            canvas.drawLine(point3.x, point1.y, point3.x, point1.y, paint);

                        } else if (groupId == 2) {
                            colorballs.get(1).setX(colorballs.get(1).getX());
                            colorballs.get(1).setY(colorballs.get(1).getY());
                            colorballs.get(3).setX(colorballs.get(3).getX());
                            colorballs.get(3).setY(colorballs.get(3).getY());
                            canvas.drawLine(point4.x, point2.y, point4.x, point2.y, paint);


                        }
                    }

                    invalidate();
                    return true;

                // A press clears the selection, then searches the handles in list order.
                case MotionEvent.ACTION_DOWN:
                    balID = -1;
                    groupId = -1;

                    for (ColorBallArea ball : colorballs) {
                        // calculate the distance from the touch to the center of the ball
                        double radCircle = Math
                                .sqrt((double) (((ball.getX() - X) * (ball.getX() - X)) + (ball.getY() - Y)
                                        * (ball.getY() - Y)));

                        paint.setColor(Color.CYAN);
                        // The hit area is a circle whose radius is the full handle width, twice
                        // the drawn half-width; a handle 20 wide at (50,20) is hit by a press at
                        // (60,30), which is about 14.1 away.
                        if (radCircle < ball.getWidthOfBall()) {


                            balID = ball.getID();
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

                            // Stops at the first handle hit, so where handles overlap, the earlier
                            // one in the list wins.
                            break;
                        }
                        invalidate();

                    }
                    invalidate();
                    return true;
                // Release keeps balID, but the next press resets it before any move is handled.
                case MotionEvent.ACTION_UP:
                    invalidate();
                    return true;
            }
        }


        invalidate();
        return true;

    }

    /**
     * Calculate the intersect point between two line segments defined by their end points.
     * Segment 1 passes by x1,y1 x2,y2 and segment 2 is defined by x3,y3 x4,y4
     *
     * @param x1 x coordinate of line 1 start point
     * @param y1 y coordinate of line 1 start point
     * @param x2 x coordinate of line 1 end point
     * @param y2 y coordinate of line 1 end point
     * @param x3 x coordinate of line 2 start point
     * @param y3 y coordinate of line 2 start point
     * @param x4 x coordinate of line 2 end point
     * @param y4 y coordinate of line 2 end point
     * @return The intersect Point or null if none exists.
     */
    public static Point lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {

        // d is the cross product of the two segment directions; zero means the lines are parallel
        // or collinear, and both cases return null.
        double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        if (d == 0) return null;

        // ua and ub give where the crossing lies along each segment, as fractions from its start;
        // both must lie in 0..1 for the crossing to be on both segments. The products are
        // evaluated in int before the division, so coordinates must be small enough for them to
        // fit.
        final double ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / d;
        final double ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / d;

        if (ua < 0 || ua > 1 || ub < 0 || ub > 1) return null;

        // Example: (0,0)-(10,10) against (0,10)-(10,0) gives d = -200, ua = ub = 0.5 and the point
        // (5,5); the casts truncate toward zero.
        return new Point((int) ((x2 - x1) * ua + x1), (int) (ua * (y2 - y1) + y1));
    }


}
