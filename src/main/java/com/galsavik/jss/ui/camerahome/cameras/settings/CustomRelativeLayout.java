/*
 * Takes two-finger gestures away from its children and turns pinches into one shared zoom of an
 * ImageView and a PixelGridView. setViews must run before any touch arrives, because it creates
 * the scale detector that onTouchEvent calls. onTouchEvent passes every event to the detector and
 * records a touch x in meanX. ScaleListener reads meanX to choose the horizontal pivot and applies
 * the same clamped factor to both views.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galsavik.jss.ui.camerahome.cameras.settings.adapter.PixelGridView;

import java.util.HashSet;
import java.util.Set;

public class CustomRelativeLayout extends RelativeLayout {

    /**
     * Stays null until setViews runs, and onTouchEvent calls it without a check.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    private Context mContext;
    /**
     * Cumulative zoom across pinches; onScale keeps it between 1 and 3.
     */
    private float mScaleFactor = 1.f;
    /**
     * meanX holds the x of the latest recorded touch; meanY is set to a fixed value on each scale
     * step.
     */
    private float meanX = 0, meanY = 0;
    private ImageView imageView;
    private PixelGridView view;

    /**
     * Only this constructor stores the context; views inflated from XML get it later through
     * setViews.
     */
    public CustomRelativeLayout(Context context) {
        super(context);
        mContext = context;
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private SparseArray<PointF> mActivePointers = new SparseArray<PointF>();
    private Set<Integer> pointerSet = new HashSet<Integer>();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts only while exactly two pointers are down, so one-finger touches still reach
        // the children.
        if (event.getPointerCount() == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);

        // Every event goes to the detector before the switch, including actions the switch
        // ignores.
        mScaleGestureDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {

                // getX() with no index reads pointer 0, so meanX follows the first finger's x, not
                // a mean of both fingers.
                final float x = event.getX();
                meanX = x;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x =event.getX();
                meanX = x;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                mActivePointers.remove(pointerId);
                break;
            }
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * Must run before the first touch; it rebinds both target views and replaces the detector,
     * which starts fresh.
     */
    public void setViews(Context mContext, ImageView imageView, PixelGridView view) {
        this.imageView = imageView;
        this.view = view;
        this.mContext = mContext;
        mScaleGestureDetector = new ScaleGestureDetector(this.mContext, new ScaleListener());
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Private, so only the enclosing layout creates the listener.
         */
        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale the image view based on pinch
            mScaleFactor *= detector.getScaleFactor();

            // Clamps the running product to [1, 3]: 2.5 × 1.4 = 3.5 becomes 3.0, and 1.0 × 0.8
            // becomes 1.0.
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 3.0f));

            // A finger in the left quarter pins the pivot to the left edge and one in the right
            // quarter pins it to the right edge; otherwise the pivot is the finger's x. With width
            // 800, x = 150 gives 0, x = 650 gives 800, and x = 400 stays 400. The right-hand bound
            // uses integer division, so width 802 gives 200 × 3 = 600.
            if (meanX < (getWidth() / 4.0f)) {
                meanX = 0;
            } else if (meanX > (getWidth() / 4) * 3) {
                meanX = getWidth();
            }
            // The vertical pivot is fixed at 180 px whatever the touch position.
            meanY = 180;
            //Apply this scale values to the image
            imageView.setPivotX(meanX);
            imageView.setPivotY(meanY);

            float pivotX = meanX;
            float pivotY = meanY;
            // The grid gets the same pivot as the image so the two stay lined up while zoomed.
            view.setPivotX(meanX);
            view.setPivotY(meanY);

            // Both views receive the same factor so the grid keeps matching the image.
            imageView.setScaleX(mScaleFactor);
            imageView.setScaleY(mScaleFactor);

            view.setScaleX(mScaleFactor);
            view.setScaleY(mScaleFactor);

            // Returning true tells the detector the step was handled, so the next getScaleFactor
            // is relative to this step, which is why the factor is multiplied in.
            return true;
        }
    }
}
