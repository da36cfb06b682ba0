/*
 * Custom View that draws four-cornered outlines in two modes: read-only, where each
 * FaceDetectionAreaModel in areaInvasionItemList is drawn as a closed loop in its own colour, and
 * edit mode, where one outline from point1 to point4 is drawn with a dot bitmap at each corner.
 * drawShape and editShape set the mode, img and colour, and for editing also the corners and the
 * colorballs list, which onDraw and onTouchEvent then read. In edit mode a touch-down hit-tests
 * the dots and records the hit one in balID, and later move events drag that dot to the finger.
 * lineIntersect is a standalone helper for segment intersection.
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
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionAreaModel;

import java.util.ArrayList;

public class FaceEventDrawView extends View {
    public Context context;
    public Paint paint;
    public Point point1, point2, point3, point4;
    public ArrayList<FaceDetectionAreaModel> areaInvasionItemList = new ArrayList<>();
    /**
     * Set on touch-down from the hit dot's id: ids 1, 2 and 3 give the same number, any other id
     * gives 4, and a touch that misses every dot leaves -1.
     */
    public int groupId = -1;
    public float screenWidth, screenHeight;
    public Canvas canvas;
    public ImageView img;
    private ArrayList<ColorBallArea> colorballs = new ArrayList<ColorBallArea>();
    /**
     * Id of the dot picked on the last touch-down, or -1 when that touch missed every dot;
     * ACTION_MOVE drags only while it is above -1.
     */
    private int balID = 0;
    public boolean isEdit = false;
    public int color = 0;

    public FaceEventDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FaceEventDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEventDrawView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Bitmap resources are decoded straight from the resource and ignore color; vector resources
     * are rasterised and tinted by the overload below; any other drawable type throws
     * IllegalArgumentException.
     */
    private static Bitmap getBitmap(Context context, int drawableId, int color) {
        Log.e("TAG", "getBitmap: 2");
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable, color);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Bitmap getBitmap(VectorDrawable vectorDrawable, int color) {
        // The bitmap takes the vector's intrinsic size, and the bounds cover the whole canvas so
        // the vector fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.setTint(color);
        vectorDrawable.draw(canvas);
        Log.e("TAG", "getBitmap: 1");
        return bitmap;
    }

    /**
     * Returns where segment (x1,y1)-(x2,y2) crosses segment (X1,Y1)-(X2,Y2), or null when the
     * lines are parallel or collinear, or meet only on an extension of either segment.
     */
    public static Point lineIntersect(int x1, int y1, int x2, int y2, int X1, int Y1, int X2, int Y2) {
        int dx, dy, DX, DY;
        dx = x2 - x1;
        DX = X2 - X1;

        dy = y2 - y1;
        DY = Y2 - Y1;

        double Ua, Ub;

        double denom = DY * dx - DX * dy;

        if (denom == 0.0) {
            //the lines are parallel
            return null;
        }

        int diffy = y1 - Y1;
        int diffx = x1 - X1;

        // Ua and Ub are the fractions along the first and second segment where the lines meet; for
        // example, (0,0)-(10,10) against (0,10)-(10,0) gives denom -200 and Ua = Ub = -100 / -200
        // = 0.5.
        Ua = DX * diffy - DY * diffx;
        Ub = dx * diffy - dy * diffx;

        Ua /= denom;
        Ub /= denom;

        // Both fractions in [0,1] means the crossing lies on both segments, endpoints included;
        // the point is then taken along the first segment and truncated toward zero, so the
        // example above yields (5,5).
        if (Ua >= 0 && Ua <= 1 && Ub >= 0 && Ub <= 1) {
            Point poiint = new Point();

            poiint.x = (int) (x1 + Ua * dx);
            poiint.y = (int) (y1 + Ua * dy);
            return poiint;
        } else return null;
    }

    /**
     * With isEdit the list argument is ignored and a default square from (50,20) to (150,120) is
     * edited. Without it the list is copied and drawn read-only. Entering edit mode replaces any
     * earlier dots in colorballs.
     */
    public void drawShape(ArrayList<FaceDetectionAreaModel> areaInvasionItemList, Context context, boolean isEdit, int color, ImageView img) {
        paint = new Paint();
        this.setFocusable(true);
        this.img = img;
        if (isEdit) {
            this.isEdit = true;
            this.color = color;
            paint = new Paint();
            this.setFocusable(true);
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
            // Clearing first keeps exactly four dots; the ids 0 to 3 match each dot's list index,
            // which onTouchEvent relies on when it calls colorballs.get with the hit id.
            colorballs.clear();
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point1, 0));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point2, 1));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point3, 2));
            colorballs.add(new ColorBallArea(context, getBitmap(getContext(), R.drawable.jss_ic_area_dot, color), point4, 3));
        } else {
            this.isEdit = false;
            // The caller's list is copied into this view's own list, so later adds or removes on
            // the caller's list are not drawn until drawShape runs again; the model objects
            // themselves are shared.
            this.areaInvasionItemList.clear();
            this.areaInvasionItemList.addAll(areaInvasionItemList);
            invalidate();
        }
    }

    /**
     * Enters edit mode on the caller's four corners whatever isEdit says; the Point objects are
     * kept by reference, so later changes the caller makes to them appear in the outline on the
     * next draw.
     */
    public void editShape(Point point1, Point point2, Point point3, Point point4, Context context, boolean isEdit, int color, ImageView img) {
        paint = new Paint();
        this.setFocusable(true);
        canvas = new Canvas();
        this.img = img;
        this.color = color;
        this.isEdit = true;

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

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The read-only branch needs isEdit false and a non-null list; every other case takes the
        // edit branch, which reads point1 to point4 and so needs them set by drawShape in edit
        // mode or by editShape.
        if (areaInvasionItemList != null && !isEdit) {
            for (int i = 0; i < areaInvasionItemList.size(); i++) {

                paint = new Paint();
                paint.setColor(Color.parseColor("#0000ffff"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(5);
                canvas.drawPaint(paint);
                // Each area's colour string goes through Color.parseColor, which throws
                // IllegalArgumentException for a format it does not accept.
                paint.setColor(Color.parseColor(areaInvasionItemList.get(i).getColorCode()));

                // The four lines join corners 1-2, 1-4, 2-3 and 3-4, closing the loop 1, 2, 3, 4,
                // back to 1, so corners must be given in order around the shape or the edges
                // cross.
                canvas.drawLine(areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);

                canvas.drawLine(areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, areaInvasionItemList.get(i).getPoint1().x, areaInvasionItemList.get(i).getPoint1().y, paint);

                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint2().x, areaInvasionItemList.get(i).getPoint2().y, paint);

                canvas.drawLine(areaInvasionItemList.get(i).getPoint3().x, areaInvasionItemList.get(i).getPoint3().y, areaInvasionItemList.get(i).getPoint4().x, areaInvasionItemList.get(i).getPoint4().y, paint);
                BitmapDrawable mbd = new BitmapDrawable();
            }
        } else {
            paint = new Paint();
            paint.setColor(Color.parseColor("#0000ffff"));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(5);
            canvas.drawPaint(paint);
            // The edit outline and the dot paint both use the colour passed to drawShape or
            // editShape.
            paint.setColor(color);

            canvas.drawLine(point2.x, point2.y, point1.x, point1.y, paint);


            canvas.drawLine(point4.x, point4.y, point1.x, point1.y, paint);


            canvas.drawLine(point3.x, point3.y, point2.x, point2.y, paint);


            canvas.drawLine(point3.x, point3.y, point4.x, point4.y, paint);
            Paint ballPaint = new Paint();
            ballPaint.setColor(color);

            for (ColorBallArea ball : colorballs) {
                // Each dot bitmap is shifted back by half of getWidthOfBall() so it is centred on
                // the dot's point; a dot at (50,20) with width 30 is drawn from (35,5).
                canvas.drawBitmap(ball.getBitmap(), (ball.getX() - (ball.getWidthOfBall() / 2)), (ball.getY() - (ball.getWidthOfBall() / 2)), ballPaint);
            }
        }
        // Invalidating from inside onDraw schedules another draw, so the view keeps redrawing for
        // as long as it is shown.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();

        int x = (int) event.getX();
        int y = (int) event.getY();
        if (isEdit) {
            // Touches outside the rectangle from (0,0) to img's width and height are consumed and
            // ignored, so dragged dots stay within the image; img must have been set by drawShape
            // or editShape.
            if (x >= 0 && y >= 0 && x <= img.getWidth() && y <= img.getHeight()) {
            } else {
                return true;
            }
            switch (eventaction) {

                case MotionEvent.ACTION_DOWN:
                    // touch down so check if the
                    // finger is on a ball
                    balID = -1;
                    // Resetting balID and groupId before the hit test means a touch-down that
                    // misses every dot stops any further dragging.
                    groupId = -1;
                    for (ColorBallArea ball : colorballs) {
                        // check if inside the bounds of the ball (circle)
                        int tempX = ball.getX();
                        int tempY = ball.getY();

                        paint.setColor(Color.CYAN);

                        // The full dot width serves as the hit radius: a dot at (50,20) with width
                        // 30 and a touch at (70,35) are 25 apart, which counts as a hit.
                        double radCircle = ball.getWidthOfBall();
                        double square_dist = (Math.sqrt(
                                ((tempX - x) * (tempX - x)) + ((tempY - y) * (tempY - y))));

                        if (square_dist < radCircle) {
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
                            // The first dot hit in list order wins; later dots are not checked.
                            break;
                        }
                        invalidate();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:

                    // Only the dot picked on the last touch-down moves, and it jumps straight to
                    // the finger position rather than keeping the offset of the first touch.
                    if (balID > -1) {
                        // move the balls the same as the finger
                        colorballs.get(balID).setX(x);
                        colorballs.get(balID).setY(y);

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

                    break;

                case MotionEvent.ACTION_UP:
                    // not touching
                    break;
                default:
                    break;
            }
            invalidate();
        }
        invalidate();
        // Returning true in both modes consumes every touch, so the view claims the gesture even
        // when not editing.
        return true;
    }

}
