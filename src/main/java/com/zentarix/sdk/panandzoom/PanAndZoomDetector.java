/*
 * Turns touch events on a video view into pan, pinch-zoom, double-tap zoom, tap, side-tap and
 * fling callbacks, and converts zoom and offset into crop amounts in video pixels passed to
 * PanAndZoomEventsHandler.cropSidesToZoom. onTouch first feeds each event to a
 * GestureDetectorCompat, whose listener handles double-tap zoom, then runs a mode machine (CLICK,
 * DRAG, ZOOM, NONE) over the raw events. doPan and doZoom write pending newLeft, newTop and
 * newScale, which become the committed left, top and scale only on ACTION_POINTER_UP or ACTION_UP,
 * so each gesture is measured from the state at its start.
 */
package com.zentarix.sdk.panandzoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.zentarix.sdk.logger.abstraction.Logger;

public class PanAndZoomDetector implements View.OnTouchListener {
    private static final String TAG = "PanAndZoomListener";

    /**
     * A drag counts as a fling only if it ends less than this many milliseconds after ACTION_DOWN.
     */
    private static final long FLING_TIME_LIMIT = 1000L;
    /**
     * Squared pixel distance: 10000 means the raw finger travel must exceed 100 px for a fling.
     */
    private static final long FLING_RANGE_LIMIT_2 = 10000L;
    /**
     * Maximum milliseconds between two completed taps for onLandscapeDoubleTap.
     */
    private static final long DOUBLE_TAP_TIME_LIMIT = 600L;
    /**
     * Gesture modes held in mMode; in NONE, ACTION_MOVE does nothing until the next ACTION_DOWN.
     */
    private static final int NONE = 3;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int CLICK = 0;
    /**
     * doZoom keeps the scale within 1 to ZOOM_MAX.
     */
    private static final float ZOOM_MAX = 8f;
    /**
     * Minimum spacing in pixels between two fingers for a pinch to start or for a move to be
     * applied.
     */
    private static final float SPACE_ZOOM = 30f;
    /**
     * Raw travel in pixels after which a touch turns from a tap into a drag.
     */
    private static final float SPACE_DRAG = 20f;
    /**
     * Fraction of the view width on each side where a tap also counts as a side tap.
     */
    private static final float SIDE_CLICK_AREA_RELATIVE = 0.15f;

    private final Logger log;
    private final PanAndZoomEventsHandler panAndZoomEventsHandler;

    private int mMode = NONE;
    private View mChildView;
    private GestureDetectorCompat mDetector;
    private PointF mStart = new PointF();
    private PointF mMidPoint = new PointF();
    /**
     * Finger spacing when the pinch began; doZoom scales relative to it.
     */
    private float mOldDist = 1f;

    /**
     * Committed state, updated at the end of each gesture; left and top are crop offsets in video
     * pixels.
     */
    private float scale = 1f;
    /**
     * Video pixels per view pixel, derived from heights only.
     */
    private float ratio = 1f;
    private float left = 0f;
    private float top = 0f;
    /**
     * Pending values for the gesture in progress.
     */
    private float newLeft = 0f;
    private float newTop = 0f;
    private float newScale = 1f;
    private float viewWidth = 0f;
    private float viewHeight = 0f;
    /**
     * Cached video size; zero means it has not been read yet.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    private long mActionDownTimestamp = 0l;
    private long mClickTimestamp = 0l;

    /**
     * Last scale computed by doZoom; the double-tap handler uses it to choose between zooming in
     * and resetting.
     */
    private float zoomValue = 0f;

    public PanAndZoomDetector(
            final View view,
            final Context context,
            final PanAndZoomEventsHandler panAndZoomEventsHandler,
            final Logger logger) {
        this.log = logger;
        this.panAndZoomEventsHandler = panAndZoomEventsHandler;

        mChildView = view;
        mDetector = new GestureDetectorCompat(context, new MyGestureListener());
    }

    public class MyGestureListener
            extends GestureDetector.SimpleOnGestureListener {

        private MyGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (!panAndZoomEventsHandler.isZoomEnabled()) {
                return false;
            }

            zoom(event);
            return true;
        }

        /**
         * The tap point becomes the zoom centre. If zoomValue > 1, doZoom gets mOldDist /
         * zoomValue, so the new scale is scale / zoomValue, which is 1 once the last zoom was
         * committed on ACTION_UP; otherwise it gets mOldDist * 2, doubling scale (1 becomes 2).
         */
        public void zoom(MotionEvent event) {
            initDragInfo(event);
            initZoomInfo(event, true);

            if (zoomValue > 1)
                doZoom(mOldDist / zoomValue);
            else
                doZoom(mOldDist * 2);
        }
    }

    /**
     * Raw screen coordinates keep the drag distance independent of where the view sits.
     */
    private void initDragInfo(MotionEvent event) {
        mStart.set(event.getRawX(), event.getRawY());
    }

    /**
     * A double tap centres on the first pointer; a pinch centres on the midpoint of the first two
     * pointers and leaves mMidPoint unchanged with one pointer. Pointer errors are logged and the
     * view sizes are still refreshed.
     */
    private void initZoomInfo(MotionEvent event, boolean isDoubleTap) {
        try {
            if (isDoubleTap) {
                mMidPoint.set(event.getX(0), event.getY(0));
            } else {
                if (event.getPointerCount() > 1) {
                    mMidPoint.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                }
            }
        } catch (Exception e) {
            log.error(e);
        }

        // A nonzero cached video size is kept as is.
        if (videoWidth == 0) {
            videoWidth = panAndZoomEventsHandler.getVideoWidth();
            videoHeight = panAndZoomEventsHandler.getVideoHeight();
        }
        // Example: video height 1080 on a view 540 px high gives ratio 2.
        ratio = videoHeight / (float) mChildView.getHeight();
        viewWidth = mChildView.getWidth();
        viewHeight = mChildView.getHeight();
    }

    private float spacing(float firstTouchX, float firstTouchY, float secondTouchX, float secondTouchY) {
        float x = firstTouchX - secondTouchX;
        float y = firstTouchY - secondTouchY;
        return (float) Math.sqrt(x * x + y * y);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false while zoom is disabled leaves the event to the view's own handling.
        if (!panAndZoomEventsHandler.isZoomEnabled()) {
            return false;
        }

        // The gesture detector sees every event first, so a double tap zooms before the same
        // ACTION_DOWN is treated below as a new tap.
        mDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initDragInfo(event);

                log.debug("ACTION_DOWN - CLICK " + event.getActionIndex());
                mMode = CLICK;

                mActionDownTimestamp = System.currentTimeMillis();
                break;

            // Lifting any finger ends the pinch and commits the pending offset and scale.
            case MotionEvent.ACTION_POINTER_UP:
                mMode = NONE;

                left = newLeft;
                top = newTop;
                scale = newScale;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    mOldDist = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    log.debug("==oldDist:" + mOldDist + "===");
                    // Fingers closer than 30 px are not treated as a pinch.
                    if (mOldDist < SPACE_ZOOM) {
                        mMode = NONE;
                        break;
                    }
                    mMode = ZOOM;

                    initZoomInfo(event, false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (mMode == CLICK) {
                    // Example: 15 px of travel keeps CLICK; 25 px switches to DRAG and pans in
                    // this same event.
                    float d = spacing(mStart.x, mStart.y, event.getRawX(), event.getRawY());
                    if (d < SPACE_DRAG) {
                        log.debug("ACTION_MOVE - CLICK");
                        break;
                    } else {
                        mMode = DRAG;
                    }
                }

                if (mMode == DRAG) {
                    log.debug("ACTION_MOVE - DRAG");

                    // The offset is measured from the ACTION_DOWN point, so doPan always starts
                    // from the committed left and top instead of accumulating.
                    float panX = event.getRawX() - mStart.x;
                    float panY = event.getRawY() - mStart.y;

                    doPan(panX, panY);
                } else if (mMode == ZOOM) {
                    log.debug("ACTION_MOVE - ZOOM");
                    if (event.getPointerCount() > 1) {
                        float newDist = spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                        if (newDist < SPACE_ZOOM) {
                            break;
                        }

                        // Example: spacing growing from 100 px to 250 px with scale 1 gives scale
                        // 2.5.
                        doZoom(newDist);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                log.debug("ACTION_UP");

                if (mMode == DRAG) {
                    float panX = event.getRawX() - mStart.x;
                    float panY = event.getRawY() - mStart.y;

                    long currentTime = System.currentTimeMillis();
                    // Example: a 150 px swipe ending within 800 ms fires onLandscapeFling; the
                    // same swipe after 1200 ms, or a 90 px one, does not.
                    if (currentTime - mActionDownTimestamp < FLING_TIME_LIMIT) {
                        if ((panX * panX + panY * panY) > FLING_RANGE_LIMIT_2) {
                            panAndZoomEventsHandler.onLandscapeFling();
                            mActionDownTimestamp = 0;
                        }
                    }
                }

                if (mMode == CLICK) {
                    log.debug("mode= onTouchDitect");
                    panAndZoomEventsHandler.onPanAndZoomClick();

                    // True in the outer 15% on either side: for width 1000, x = 100 gives |0.5 -
                    // 0.1| = 0.4 > 0.35.
                    if (Math.abs(0.5f - (event.getX() / mChildView.getWidth())) > (0.5f - SIDE_CLICK_AREA_RELATIVE)) {
                        panAndZoomEventsHandler.onLandscapeSideTap();
                    }
                    long currentClickTime = System.currentTimeMillis();
                    // A tap ending less than 600 ms after the previous one also fires
                    // onLandscapeDoubleTap; onPanAndZoomClick fires for both.
                    if (currentClickTime - mClickTimestamp < DOUBLE_TAP_TIME_LIMIT) {
                        panAndZoomEventsHandler.onLandscapeDoubleTap();
                    }
                    mClickTimestamp = currentClickTime;
                }

                // Committing here even after a plain tap is what keeps values set by the
                // double-tap zoom.
                left = newLeft;
                top = newTop;
                scale = newScale;

                mMode = NONE;
                break;

            default:
                log.debug("UNRECOGNIZED TOUCH EVENT");
                break;
        }
        return true;
    }

    /**
     * Pans only when zoomed in. The visible window is ratio * view size / newScale video pixels;
     * the offset moves against the finger, is clamped at 0, and when right or bottom goes negative
     * it is set to 0 and the offset recomputed. Example: video width 1920, ratio 2, view width
     * 960, scale 2, left 500, panX -100 give newLeft 600 and right 360. Values are truncated to
     * int.
     */
    public void doPan(float panX, float panY) {
        if (scale <= 1f) {
            return;
        }

        newLeft = left - ratio * panX / (newScale);
        newLeft = Math.max(0f, newLeft);

        newTop = top - ratio * panY / (newScale);
        newTop = Math.max(0f, newTop);

        float right = videoWidth - newLeft - ratio * viewWidth / newScale;
        float bottom = videoHeight - newTop - ratio * viewHeight / newScale;

        if (right < 0) {
            right = 0;
            newLeft = videoWidth - right - ratio * viewWidth / newScale;
        }

        if (bottom < 0) {
            bottom = 0;
            newTop = videoHeight - bottom - ratio * viewHeight / newScale;
        }

        log.debug("panX = " + panX + "; panY = " + panY);

        log.debug("CROP: left = " + newLeft + "; top = " + newTop + "; " +
                "right = " + right + "; " +
                "bottom = " + bottom);

        panAndZoomEventsHandler.cropSidesToZoom((int) newLeft, (int) newTop, (int) right, (int) bottom);
    }

    /**
     * Keeps the video point under mMidPoint fixed: it sits at left + ratio * midX / scale before
     * and newLeft + ratio * midX / newScale after, and equating these gives the offset formula.
     * Example: left 0, scale 1, newScale 2, ratio 2, midX 400 give newLeft 400. Edge handling
     * matches doPan, but the crop values are rounded.
     */
    public void doZoom(float newDist) {
        float postscale = scale * newDist / mOldDist;
        postscale = Math.min(ZOOM_MAX, postscale);
        postscale = Math.max(1.0f, postscale);

        newScale = postscale;
        zoomValue = newScale;

        newLeft = left + ((1 / scale) - (1 / newScale)) * (ratio * mMidPoint.x);
        newLeft = Math.max(0, newLeft);

        newTop = top + ((1 / scale) - (1 / newScale)) * (ratio * mMidPoint.y);
        newTop = Math.max(0, newTop);

        float right = videoWidth - newLeft - ratio * viewWidth / newScale;
        float bottom = videoHeight - newTop - ratio * viewHeight / newScale;

        if (right < 0) {
            right = 0;
            newLeft = videoWidth - right - ratio * viewWidth / newScale;
        }

        if (bottom < 0) {
            bottom = 0;
            newTop = videoHeight - bottom - ratio * viewHeight / newScale;
        }

        log.debug("CROP: mMidPoint.x = " + mMidPoint.x + "; mMidPoint.y = " + mMidPoint.y + "; " +
                "videoWidth = " + videoWidth + "; videoHeight = " + videoHeight + "; " +
                "newSCALE = " + newScale + "; scale = " + scale + "; " +
                "ratio = " + ratio + "; viewWidth = " + viewWidth + "; viewHeight = " + viewHeight);

        log.debug("CROP: left = " + newLeft + "; top = " + newTop + "; " +
                "right = " + right + "; " +
                "bottom = " + bottom +
                "old left = " + left + "; old top = " + top);

        panAndZoomEventsHandler.cropSidesToZoom(Math.round(newLeft), Math.round(newTop),
                Math.round(right), Math.round(bottom));
    }
}
