/*
 * Draws one day of camera archive recordings as a horizontal strip with an hour ruler, a playback
 * slider and date labels, and lets the user swipe, pinch, zoom or tap it. Touch events pass
 * through onTouchEvent to the two gesture listeners, which call the action handler built in init,
 * which forwards to onSwiping, onScaling, onSelection and onInteractionFinished. Those methods
 * move or resize the frame (mFrameX, mFrameW), and onDraw maps times onto that frame. Records for
 * the selected day come from a cache and from a gateway call, on a repeating timer when today is
 * shown, and are clipped to the day and stored under a lock. init must run before any method that
 * logs or loads data, because getGateway throws until a gateway is set.
 */
package com.zentarix.sdk.ui.timeline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;
import android.view.View;

import com.zentarix.sdk.core.data.CameraTag;
import com.zentarix.sdk.core.legacy.SyncCache;
import com.zentarix.sdk.core.utils.DateTimeHelper;
import com.zentarix.sdk.ui.timeline.SyncCache.ArchiveRecordsCache;
import com.zentarix.sdk.ui.timeline.data.DataUtils;
import com.zentarix.sdk.ui.timeline.data.IArchiveRecord;
import com.zentarix.sdk.ui.timeline.data.ICallable;
import com.zentarix.sdk.ui.timeline.data.IGateway;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Timeline View
 */
public final class Timeline extends View {

	/**
	 * Lowest zoom factor. onSizeChanged sets mFrameW to the view width times mScaleFactor, so at
	 * 1.0 the whole day exactly fills the view.
	 */
	private static final double SCALE_RANGE_MIN = 1.0;

	/**
	 * Both constructors leave the view without gateway, paints or gesture detectors; init must be
	 * called before it is drawn or touched.
	 */
	public Timeline(Context context) {
		super(context);
	}

	public Timeline(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Context mContext = null;
	/**
	 * calculateScale and both day-switch methods call this without a null check, so a delegate
	 * must be set before any gesture or day switch happens.
	 */
	public TimelineDelegate mDelegate = null;
	private Bitmap mArrowBitmap = null;
	private Bitmap mRotatedArrowBitmap = null;
	private Bitmap mTimelineBitmap	= null;
	private Bitmap mTimelineNoPlaybackBitmap	= null;
	private int mSliderColor = 0;
	private int mDateFontColor = 0;
	private int mDateBackgroundColor = 0;
	private int mScaleFontColor = 0;
	private int mScaleColor = 0;
	/**
	 * In pixels; it is also used as the stroke width of the tiny record paints.
	 */
	private int mMinLineWidth = 0;		// records narrower than this are drawn as lines of this width
	private IGateway mGateway = null;
	private int mViewW;
	private int mViewH;

	private static final float OFFSET = 16.0f;			// offset from start or end
	/**
	 * In pixels. init replaces it with twice the arrow bitmap height; it is the gap left between
	 * the current day's scale and a neighbouring day's scale.
	 */
	private float mBoundMarkerW = 36.0f;	// width of marker which appears on right or left side
	private boolean mIsEnabled = true;
	private TimelineActionHandler mActionHandler = null;

	private static final double SCALE_RANGE_MAX = 240.0;
	/**
	 * In Android's ARGB color ints the top byte is alpha; here it is zero, so this color is fully
	 * transparent.
	 */
	private static final int TRANSPARENT_COLOR = 0xFFFFFF;

	/** Density */
	private float mDensScaleFactor;
	/**
	 * mDensity converts touch distances and the day-change threshold from pixels to dp;
	 * mDensScaleFactor (scaled density) sizes text, padding, ticks and the OFFSET margins.
	 */
	private float mDensity;

	private Paint mNoPlaybackPaintRec;
	private Paint mNoPlaybackPaintRecTiny;
	private Paint mPaintRec;
	private Paint mPaintRecTiny;
	private Paint mPaintSlider;
	private Paint mPaintDate;
	private Paint mPaintDateBg;
	private Paint mPaintScratch;
	private Paint mPaintScale;
	private Paint mPaintBkg;

	// for now we get and store data for whole day at once
	private List<IArchiveRecord> mSelectedDayArchiveRecords;
	/**
	 * Wherever both locks are held at once, this one is taken first and the playing-day lock
	 * inside it, as in onSelection, selectArchiveRecordByTime and hasArchiveFor.
	 */
	private final Object mSelectedDayArchiveRecordsLock = new Object();
	/**
	 * Points at the list the selected record came from, so it keeps describing the day being
	 * played after the user browses to another day and the selected list is replaced.
	 */
	private List<IArchiveRecord> mPlayingDayArchiveRecords;
	private final Object mPlayingDayArchiveRecordsLock = new Object();
	/**
	 * Kept between SCALE_RANGE_MIN and SCALE_RANGE_MAX by calculateScale; reset() puts it back to
	 * 1.
	 */
	private double mScaleFactor = SCALE_RANGE_MIN;

	private boolean mDrawDate = true;
	/**
	 * Epoch milliseconds; the slider is drawn only when this falls inside the selected day.
	 */
	private long mSliderTime;
	private GestureDetector mSwipeDetector;
	private ScaleGestureDetector mScaleDetector;

	private float mFrameW;	// Width of whole frame containing all active elements (slider, etc.)
	/**
	 * Becomes negative when the frame is zoomed in and scrolled, e.g. -500 when the first half of
	 * a 2000 px wide frame is off the left of a 1000 px view.
	 */
	private float mFrameX;	// distance from base (including possible scaling)
	private int mDayIndex;	// days offset for today == 0

	// day index for which archive is now available but may be still invalid (if still loading)
	// if day index is different and there was archive before, you should draw archive
	// only from active day
	private static final int MAX_CLICK_DISTANCE = 15;
	/**
	 * Durations are in milliseconds; the click distance limit above it is compared in dp, because
	 * distance() converts pixels to dp.
	 */
	private static final int MAX_CLICK_DURATION = 1000;
	/**
	 * Integer.MAX_VALUE marks that no day's records are loaded; hasValidData compares this against
	 * mDayIndex.
	 */
	private int mArchiveLoadedDayIndex = Integer.MAX_VALUE;
	private long mPressStartTime;
	private float mPressedX;
	private float mPressedY;
	private boolean mIsClickDetected;
	private PointF mClickPosition = new PointF();

	private int mBackgroundColor = TRANSPARENT_COLOR;
	/**
	 * In dp; onInteractionFinished multiplies it by mDensity before comparing it with frame
	 * positions.
	 */
	private static final int DAY_CHG_OFFSET = 150;

	/**
	 * The moment init ran. Day index 0 means this calendar day, and getTimestamp adds whole days
	 * to it.
	 */
	private GregorianCalendar mLimDate;

	private int mArchAttemptsCounter;
	private Timer mArchiveRecordsUpdateTimer;
	/**
	 * Both the repeat period of the update timer and the throttle window in updateArchiveRecords.
	 */
	private long mArchiveRecordsUpdateInterval;
	// archive records chache
	private ArchiveRecordsCache mArchiveRecordsCache;
	/**
	 * Result and position of the last hasArchiveFor computation; selectArchiveRecordByTime resets
	 * the position to 0 so the next call recomputes.
	 */
	public boolean mHasArchiveForCached = false;
	public long mHasArchiveForCachedPosition = 0;
	private String mServerId = "";
	private Integer mCameraId = 0;

	// Day timestamp -> time of last request
	private Map<Long, Long> mArchiveRecordsLastRequest = new HashMap<>();

	/**
	 * Set by drawDate each time the date label is drawn and used as the tap target for
	 * onDateClicked.
	 */
	private RectF mDateRectF = new RectF();

	// -----------------------------------------------------------

	// Action handler methods

	private void onScaling(float focusX, float span, boolean isScrollGesture) {

		// Zoom-in is ignored at the upper limit and zoom-out at the lower limit, so span > 0 means
		// zoom in and span < 0 means zoom out.
		if ( (span > 0 && mScaleFactor < SCALE_RANGE_MAX ||
			  span < 0 && mScaleFactor > SCALE_RANGE_MIN) ) {

			double scale = calculateScale(span, isScrollGesture);

			// The frame is scaled around focusX: with focusX 500, mFrameX 0 and scale 2, mFrameX
			// becomes 500 - 2*500 = -500 and the point that was at 500 stays at 500.
			mFrameW *= scale;

			// после умножения на скейл все элементы перерисчертились относительно 0, поэтому их
			// нужно сдвинуть
			mFrameX = (float) (focusX - scale * (focusX - mFrameX));

			// скорректировать базу (левый край)

			// если это 00:00, то больше влево двигаться некуда
			if( mFrameX > 0 ) {

				// и при этом тянем в сторону уменьшения
				// (с 00:00 в сторону 24:00, например)
				// update float elements
				mFrameW = Math.max(mFrameW - mFrameX, mViewW);
				// If the new left edge is inside the view, for example at 120, the frame is pinned
				// at 0 and shortened by 120, but never below the view width.
				mFrameX = 0;
			}
			// якщо це правий край то більше вправо рухатись нема куди
			float rightPos = mViewW - (mFrameX + mFrameW);
			// довжина змінюється лише коли відмасштобовуємо (зменьшуємо) промітки
			if( rightPos > 0) {
				// тоді зміщаємо вліво (тобто, приклеюємо праву сторону до себе)
				mFrameX = Math.min(mFrameX + rightPos, 0);

				// update float elements
				mFrameW = mViewW - mFrameX;
			}

			// Posted rather than called directly, because applyZoom can reach this from any caller
			// thread.
			invalidateOnUIThread();
		}
	}

	// applies the span to the scale factor within the allowed range and returns the applied multiplier
	private double calculateScale(float span, boolean isScrollGesture) {
		// The speed coefficient grows linearly from 1 at factor 1 to 5 at factor 240. At factor 1
		// a span of viewW/8 gives 1 + 1/8 = 1.125; at factor 240 it gives 5/8 + 1 = 1.625.
		double scale = ((mScaleFactor - 1) * 4 / 239 + 1) * (span / mViewW) + 1;
		double newFactor = mScaleFactor * scale;
		mScaleFactor = newFactor;
		// Overshoot is trimmed so the factor lands exactly on the limit: at 240 with a multiplier
		// of 1.625 the new factor would be 390, so the multiplier becomes 1.625 * 240/390 = 1.0.
		if (newFactor > SCALE_RANGE_MAX) {
			scale = scale * SCALE_RANGE_MAX / newFactor;
			mScaleFactor = SCALE_RANGE_MAX;
		} else if (newFactor < SCALE_RANGE_MIN) {
			scale = scale * SCALE_RANGE_MIN / newFactor;
			mScaleFactor = SCALE_RANGE_MIN;
		}
		// Called on every scaling step, including steps from applyZoom with isScrollGesture false.
		mDelegate.onScaleChanged(mScaleFactor, isScrollGesture);
		return scale;
	}

	private void onSelection(float x) {
		// Turns a tap x position into a time of the selected day, then selects the record
		// containing it or the next one after it.
		getGateway().getLogger().debug(null);
		// determine timestamp in milliseconds corresponding to this point based on current scale and base
		long dateStamp = getTimestamp(mDayIndex);
		Long startTS = DateTimeHelper.getDayStartMark(dateStamp);
		Long endTS = DateTimeHelper.getDayEndMark(dateStamp);

		// Times map linearly between the padded frame edges. With mFrameX 0, mFrameW 1000 and a
		// factor of 2, base is 32 and end is 968, so x 500 gives (500-32)/936 = 0.5, which is
		// midday.
		double base_x = mFrameX + (mDensScaleFactor * OFFSET);
		double end_x = (mFrameX + mFrameW) - (mDensScaleFactor * OFFSET);
		double scale = (x - base_x) / (end_x - base_x);
		long			time_ms = (long) (startTS + (endTS - startTS) * scale);

		int idx;
		IArchiveRecord in = null;
		// Selecting a record also makes its list the playing list, so later playback lookups use
		// this day.
		synchronized (mSelectedDayArchiveRecordsLock) {
			idx = findSelectedDayArchiveRecordByTime(time_ms);
			if(idx != -1) {
				in = mSelectedDayArchiveRecords.get(idx);
				if (in != null)
					synchronized (mPlayingDayArchiveRecordsLock) {
						mPlayingDayArchiveRecords = mSelectedDayArchiveRecords;
					}
			}
		}

		if (mDelegate != null && in != null) {
			boolean inRecord = DataUtils.contains(in, time_ms);
			// A tap in a gap between records reports the start of the next record instead of the
			// tapped time.
			mDelegate.onArchiveRecordSelected(in, idx, inRecord ? time_ms : in.getStartTime().getTime(), true);
		}

	}

	private void onSwiping(float dx) {
		boolean doNotSwipe = false;
		// On today only, a drag is refused if it would pull the day's right edge inside the view,
		// so the future past today's end cannot be scrolled in.
		if (mDayIndex == 0)
			doNotSwipe = mFrameX + mFrameW + dx < mViewW;
		if (doNotSwipe)
			return;
		// There are two sets of coordinates
		// 1. Canvas coordinates. Canvas coordinates are used for manual painting elements on canvas.
		// 2. Frame coordinates. Frame represents view window or view port. It composed of external size
		// (border indicators) and between border the left end of view and the right end of view.
		// In other words frame base and width consider scales.

		mFrameX += dx;

		// dx is a raw pixel delta; the frame is moved without any limit on the left side.
		getGateway().getLogger().debug(String.format("timeline swipe: dx=%f; current base: %f", dx, mFrameX));

		invalidateOnUIThread();
	}

	public void switchToPreviousDay () {
		// The delegate is told before mDayIndex changes, so during that callback date() still
		// returns the old day.
		mDelegate.onDayChanged(-1);
		mDayIndex--;
		getGateway().getLogger().debug(String.format("switched to PREV, day index: %d", mDayIndex));

		synchronized (mSelectedDayArchiveRecordsLock) {
			// Dropped at once so the old day's records are not drawn on the new day while it
			// loads.
			mSelectedDayArchiveRecords = null;
		}
		// Slides the current frame right until its left edge sits at mFrameW, then places the new
		// day so its end lines up with the view's right edge.
		animateTimelineMove(mFrameX, mFrameW, new Runnable() {
			@Override
			public void run() {
				mFrameX = mViewW - mFrameW;
			}
		});
		notifyAfterDateChange ();
	}

	private void switchToStartOfDay () {
		// Snaps the frame back so the day starts at the left edge of the view.
		animateTimelineMove(mFrameX, 0, null);
	}

	private void switchToEndOfDay () {
		// Snaps the frame back so the day ends at the right edge of the view.
		animateTimelineMove(mFrameX, mViewW - mFrameW, null);
	}

	public void switchToNextDay () {
		mDelegate.onDayChanged(+1);
		mDayIndex++;
		getGateway().getLogger().debug(String.format("switched to NEXT, day index: %d", mDayIndex));
		synchronized (mSelectedDayArchiveRecordsLock) {
			mSelectedDayArchiveRecords = null;
		}

		// Slides the frame fully off to the left, then shows the new day from its start.
		animateTimelineMove(mFrameX, -mFrameW, new Runnable() {
			@Override
			public void run() {
				mFrameX = 0;
			}
		});
		notifyAfterDateChange ();

	}

	private void onInteractionFinished() {
		boolean slide_detected = false;

		// Threshold in pixels: a drag past the day's start or end by more than 150 dp switches
		// days; a smaller overshoot only snaps back.
		float scaledOffset = DAY_CHG_OFFSET * mDensity;
		// check that date is too big and go to previous day
		if (mFrameX > scaledOffset) {
			switchToPreviousDay();
			slide_detected = true;
		} else if (mFrameX + mFrameW < mViewW - scaledOffset) {

			// if it's not today but day before or more go to next
			// else restore timeline position
			if(mDayIndex == 0 ) {
				// Today has no next day, so an overscroll past its end restores full-day view at
				// factor 1 instead of switching.
				reset();
			} else {
				switchToNextDay ();
				slide_detected = true;
			}
		} else {
			// Neither threshold was passed, so a gap left by the drag is closed with an animated
			// snap back.
			if (mFrameX > 0) {
				switchToStartOfDay ();
			} else if (mFrameX + mFrameW < mViewW) {
				switchToEndOfDay ();
			}
		}

		// A tap is handled only when the same touch did not switch days; it selects a record and
		// may also hit the date label.
		if (!slide_detected && mIsClickDetected) {
			getGateway().getLogger().debug("click detected");
			mActionHandler.onSelection(mClickPosition.x);
			// mDateRectF holds the last drawn label position, so this hit test uses what is on
			// screen right now.
			if (mDrawDate && mDateRectF.contains(mClickPosition.x, mClickPosition.y))
				mDelegate.onDateClicked();
		}
		getGateway().getLogger().debug("slide detected: " + slide_detected);
		invalidateOnUIThread();
	}

	/**
	 * Keeps track of whether the current touch is a swipe or a scale; the implementation is built
	 * in init and routes each call back into the Timeline.
	 */
	public interface TimelineActionHandler {
		boolean	isSwiping();
		void	onSwipingStart();
		void	onSwiping(float dx);

		boolean	isScaling();
		void	onScalingStart();
		void	onScaling(float focusX, float span, boolean isScrollGesture);

		void	onSelection(float x);

		void	onInteractionFinished();
	}

	/**
	 * Callbacks to the host. isOverMap is true when data was already on screen (from the cache or
	 * a prior load) while loading, or when a change came from a user gesture.
	 */
	public interface TimelineDelegate {
		void	onArchiveRecordsLoadingStart(boolean isOverMap);
		void	onArchiveRecordsLoadingFinish(boolean isOverMap, boolean hasData);
		void	onArchiveRecordsLoadingError(boolean isOverMap, ICallable.ICallError error);
		void	onDateChanged(long timestamp);
		void	onDateClicked();
		void	onArchiveRecordSelected(IArchiveRecord rec, int pos, long timestamp, boolean isOverMap);
		void	onArchiveRecordNotFound(long timestamp);
		void	onSliderDraw(int position);
		void	onScaleChanged(double factor, boolean isOverMap);
		void	onDayChanged (int dayOffset);
	}

	/**
	 * Turns scroll events into incremental horizontal deltas measured from the previous event's x,
	 * ignoring the vertical movement and the detector's own distance values.
	 */
	public class SwipeGestureListener implements OnGestureListener {

		private boolean mIsScroling;
		private float mPrevX;

		private SwipeGestureListener() {}

		@Override
		public boolean onDown(MotionEvent e) {
			// The start point of each drag, so the first onScroll delta is measured from where the
			// finger went down.
			mPrevX = e.getX();
			mIsScroling = true;
			mActionHandler.onSwipingStart();
			// Returns false so onTouchEvent may still offer the event to the scale detector.
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			getGateway().getLogger().debug(null);
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (mIsScroling){
				float dx = e2.getX() - mPrevX;

				mPrevX = e2.getX();
				mActionHandler.onSwiping(dx);
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) { }

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	public class ScaleGestureListener implements OnScaleGestureListener {

		private float mFocusX;
		private float mSpanPrev;

		private ScaleGestureListener() {}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Each call passes only the change in finger span since the previous call; the focus
			// stays where the pinch began.
			float span = detector.getCurrentSpan() - mSpanPrev;
			mSpanPrev = detector.getCurrentSpan();
			mActionHandler.onScaling(mFocusX, span, /*isScrollGesture*/ true);
			return false;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mFocusX = detector.getFocusX();
			mSpanPrev = detector.getCurrentSpan();
			mActionHandler.onScalingStart();
			return true; // always continue
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) { }

	}

	/** View drawing related methods */
	private void reset() {
		// Shows the whole day at minimum zoom; the delegate is not told that the scale changed.
		mFrameX = 0;
		mFrameW = mViewW;
		mScaleFactor = SCALE_RANGE_MIN;
	}

	// -----------------------------------------------------------
	// View-API methods

	public int selectedDayIndex()
	{
		return mDayIndex;
	}
	public void setSelectedDayIndex (int i)
	{
		// Only stores the index; nothing is reloaded or redrawn.
		mDayIndex = i;
	}

	@Override
	public void setEnabled(boolean isEnabled) {
		// Only stores the flag, which onTouchEvent, applyZoom and updateArchiveRecords check.
		mIsEnabled = isEnabled;
	}

	public void setDelegate(TimelineDelegate delegate) {
		mDelegate = delegate;
	}

	/** Resource methods */
	private void setDataInvalid ()
	{
		// After this, hasValidData returns false until setRecords runs again.
		mArchiveLoadedDayIndex = Integer.MAX_VALUE;
	}

	/** Data methods */
	private void setRecords(List<IArchiveRecord>records) {

		// Replaced as a whole under the lock, so drawing and lookups never see a half-built list.
		synchronized (mSelectedDayArchiveRecordsLock) {
			mSelectedDayArchiveRecords = null;
			if (records != null) {
				// Records are clipped to the day that is selected when the records arrive.
				mSelectedDayArchiveRecords = correctOverlappedRec(records, getTimestamp(mDayIndex));
			}
		}

		invalidateOnUIThread();

		// Marks the selected day as loaded even when records is null, so an empty day also counts
		// as valid data.
		mArchiveLoadedDayIndex = mDayIndex;
	}


	private List<IArchiveRecord> correctOverlappedRec (
		List<IArchiveRecord>records, long dayStamp) {
		// Returns a new list the same length as the input; records inside the day are kept as they
		// are, and only one clip is applied per record, the start clip taking precedence.
		ArrayList<IArchiveRecord> outRec = new ArrayList<>();
		for (int i = 0, size = records.size(); i < size; i++) {

			IArchiveRecord in = records.get(i);
			// record duration in ms
			long diff = (in.getDurationMs());
			long sTime = in.getStartTime().getTime();
			long eTime = sTime + diff;

			long startDay = DateTimeHelper.getDayStartMark(dayStamp);
			long endDay = DateTimeHelper.getDayEndMark(dayStamp);
			IArchiveRecord out = in;
			// проверить запись на выход за границы дня
			// коректировать если вииходит
			if (sTime < startDay) {
				// A record starting 10 minutes before midnight and lasting 30 minutes becomes one
				// starting at the day start with 20 minutes.
				out = getGateway().create(
					new Date(startDay),
					diff - (startDay - sTime),
					0,
					in.isPlaybackAllowed()
				);

			} else if (eTime > (endDay)) {
				// A record starting at 23:50 with 30 minutes keeps its start and is cut to the 10
				// minutes before the day-end mark.
				out = getGateway().create(
					new Date(sTime),
					diff - (eTime - endDay),
					0,
					in.isPlaybackAllowed()
				);
			}

			outRec.add(out);
		}

		return outRec;

	}

	// Helper class for drawing ---------------------------------------------------------------
	public class ScaleDrawingParams {
		/**
		 * In each preset tInterval equals sT * 60 / nScratch, so labels advance by exactly the
		 * time covered by sT ticks.
		 */
		public int nScratch = 1;					// ticks number per hour
		public int sL;						// draw long tick every n-th line
		public int sM;						// draw mid tick every n-th line
		public int sS;						// draw short tick every n-th line
		public int sT;					// time label may be drawn every n line
		public int tInterval; // time step in minutes between time labels

		private ScaleDrawingParams() {}
	}

	private ScaleDrawingParams calcScaleParams(double scale)
	{
		// scale is the zoom as a percentage from 0 at factor 1 to 100 at factor 240, as computed
		// in drawScale.
		ScaleDrawingParams outParams = new ScaleDrawingParams();

		int tc = 1;
		// make equations safer
		int shortTickEvery = 0;

		// Coarsest view: one tick per hour, a long tick every 2 hours, and since sM is 0 every
		// other tick is mid length; a label every 4 hours.
		if (scale >= 0 && scale < 0.5) {
			outParams.nScratch = tc;
			// draw long tick every n-th line
			outParams.sL = tc * 2;
			// draw mid tick every n-th line
			outParams.sM = 0;
			outParams.sS = -1;
			// time may be drawn every n line
			outParams.tInterval = 240;
			outParams.sT = 4;
		} else if (scale >= 0.5 && scale < 1.5) {
			outParams.nScratch = 2;
			outParams.sL = 2*2;
			outParams.sM = 2;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 60 * 2;
			outParams.sT = 4;
		} else if ( scale >= 1.5 && scale < 4 ) {
			outParams.nScratch = 3*2;
			outParams.sL = 6;
			outParams.sM = 3;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 60;
			outParams.sT = 6;
		} else if ( scale >= 4 && scale < 8 ) {
			outParams.nScratch = 6 * 2;
			outParams.sL = 6;
			outParams.sM = 3;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 30;
			outParams.sT = 6;
		} else if ( scale >= 8 && scale < 30 ) {
			// Ticks every minute: long and labelled every 10 minutes, mid every 5 minutes.
			tc = 10;
			outParams.nScratch = 6*tc;
			outParams.sL = tc;
			// draw mid tick every n-th line
			outParams.sM = tc / 2;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 10;
			outParams.sT = 10;

		} else if ( scale >= 30 && scale < 75 ) {
			// Ticks every 30 seconds: 120 per hour, labelled every 5 minutes; sM is 5 / 2 = 2 by
			// integer division, so every minute gets a mid tick.
			tc = 5;
			outParams.nScratch = 3*8*tc;
			outParams.sL = tc*2;
			// draw mid tick every n-th line
			outParams.sM = tc / 2;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 5;
			outParams.sT = 10;

		} else {
			// scale >= 75
			outParams.nScratch = 3*12*10;
			outParams.sL = 6;
			// draw mid tick every n-th line
			outParams.sM = 3;
			outParams.sS = shortTickEvery;
			// time may be drawn every n line
			outParams.tInterval = 1*1;
			outParams.sT = 6;
		}

		return outParams;
	}

//----------------------------------------------------------------------------------
//	Gestures: simple vs scale
//
//----------------------------------------------------------------------------------

	private float distance (float x0, float y0, float x1, float y1) {
		// Euclidean distance between two pixel points, returned in dp so the click limit is the
		// same on every screen density.
		return pxToDp((float) Math.sqrt(((x0 - x1) * (x0 - x1)) + ((y0 - y1) * (y0 - y1))));
	}

	/** преобразование Пикселы в DP */
	private float pxToDp(float value)
	{
		// 30 px at a density of 2 gives 15 dp.
		return value / mDensity;
	}

	private  BitmapShader createShader(Bitmap bitmap) {
		// The bitmap repeats in both directions, so a record rectangle of any size is filled with
		// the tiled pattern.
		return	new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	private void initPainters(Context context) {
		// Needs the timeline bitmaps set first; init calls this only after storing them.
		BitmapShader onPlayback = createShader(mTimelineBitmap);
		BitmapShader noPlayback = createShader(mTimelineNoPlaybackBitmap);
		mPaintRec = createBaseRecPaint(onPlayback);
		mPaintRecTiny = createTinyRecPaint(onPlayback);
		mNoPlaybackPaintRec = createBaseRecPaint(noPlayback);
		mNoPlaybackPaintRecTiny = createTinyRecPaint(noPlayback);

		mPaintSlider = new Paint();
		mPaintSlider.setColor(mSliderColor);
		mPaintSlider.setStyle(Style.FILL);
		mPaintSlider.setStrokeWidth(0);
		mPaintSlider.setAntiAlias(true);

		mPaintDate = new Paint();
		mPaintDate.setColor(mDateFontColor);
		mPaintDate.setStyle(Style.FILL);
		mPaintDate.setAntiAlias(true);
		// Text sizes use the scaled density, so they follow the user's font size setting.
		mPaintDate.setTextSize(mDensScaleFactor * 14);
		mPaintDate.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));

		mPaintDateBg = new Paint();
		mPaintDateBg.setColor(mDateBackgroundColor);
		mPaintDateBg.setStyle(Style.FILL);
		mPaintDateBg.setAntiAlias(true);

		mPaintScratch = new Paint();
		mPaintScratch.setColor(mScaleFontColor);
		mPaintScratch.setStyle(Style.FILL);
		mPaintScratch.setAntiAlias(true);
		mPaintScratch.setStrokeWidth(0);
		mPaintScratch.setTextSize(mDensScaleFactor * 12);

		mPaintScale = new Paint();
		mPaintScale.setColor(mScaleColor);
		mPaintScale.setStyle(Style.FILL);
		mPaintScale.setStrokeWidth(0);

	}

	private Paint createTinyRecPaint(BitmapShader shader) {
		// Stroke style with mMinLineWidth, used by drawLine for records too narrow to draw as
		// rectangles.
		Paint rec = createBaseRecPaint(shader);
		rec.setStyle(Style.STROKE);
		rec.setStrokeWidth(mMinLineWidth);
		return rec;
	}

	private Paint createBaseRecPaint(BitmapShader shader) {
		Paint rec = new Paint();
		rec.setShader(shader);
		return rec;
	}

	// Android API methods ---------------------------------------------------------------

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps the frame's relative position across size changes: old width 1000, mFrameX -500,
		// new width 2000 gives mFrameX -1000. On the first call mViewW is 0, so the factor and
		// mFrameX become 0.
		super.onSizeChanged(w, h, oldw, oldh);

		// we use this for fraction of width because we don't use absolute position
		float factor =  ((mViewW != 0) ? ((float)w/(float)mViewW) : 0);

		mViewW = w;
		mViewH = h;

		// The background paint is rebuilt here, which is why the background color setters call
		// this method with the current size.
		mPaintBkg = new Paint();
		mPaintBkg.setAntiAlias(true);
		mPaintBkg.setColor(mBackgroundColor);

		mFrameX *= factor;
		mFrameW = mViewW;
		// we restore frame width from scale - just for case size change happen before scale change
		mFrameW *= mScaleFactor;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Order matters: the slider is drawn last so it stays above records and ticks.
		drawBackground(canvas);
		drawRecords(mFrameX, mFrameX + mFrameW, canvas);
		drawScale(canvas);
		drawSlider(mFrameX, mFrameX + mFrameW, canvas);
	}

	private void drawBackground(Canvas canvas) {
		canvas.drawPaint(mPaintBkg);
	}

	public void onStart(long dateStamp) {
		updateArchiveRecords(dateStamp);
		getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(dateStamp) + " tried in start()");
		startSelectedArchiveRecordsUpdateWithDelay ();
	}

	public void onStop () {
		stopArchiveRecordsUpdates();
	}

	public void onResume() {}

	public void onPause() {}

	private void invalidateOnUIThread() {
		// Lets timer and network callback threads request a redraw; the invalidate runs on the UI
		// thread.
		post(new Runnable() {
			@Override
			public void run() {
				invalidate();
			}
		});
	}

	private void animateTimelineMove(float from, float to, final Runnable postAction) {
		// Animates only mFrameX over 400 ms; the frame width stays the same.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
		valueAnimator.setDuration(400);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mFrameX = ((float)animation.getAnimatedValue());
				invalidate();
				// The follow-up action runs only on an update whose value equals the target
				// exactly.
				if (Float.compare(mFrameX, to) == 0 && postAction != null)
					postAction.run();
			}
		});
		valueAnimator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean eventHandled = false;
		if(mIsEnabled) {

			// The raw action is compared, so multi-touch pointer actions fall to the default
			// branch and go on to the detectors.
			final int action = event.getAction();
			getGateway().getLogger().debug(String.format("action: %d", event.getAction()));
			switch (action) {
				case (MotionEvent.ACTION_DOWN) :
					// Start time and position are kept so ACTION_UP can decide whether the touch
					// was a tap.
					mPressStartTime = System.currentTimeMillis();
					mPressedX = event.getX();
					mPressedY = event.getY();
					eventHandled = false;	// allow to handle further.
											// If it is simple click we need consider it at action up
											// Else in swipe or scale listeners.
					mIsClickDetected = false;
					break;

				case (MotionEvent.ACTION_MOVE) : {

					break;
				}

				case (MotionEvent.ACTION_UP) : {
					// A tap is under 1000 ms and under 15 dp of movement between press and
					// release; the interaction is finished either way.
					long timePressed = System.currentTimeMillis() - mPressStartTime;
					float pressedDistance = distance(mPressedX, mPressedY, event.getX(), event.getY());
					if( timePressed < MAX_CLICK_DURATION && pressedDistance < MAX_CLICK_DISTANCE ) {
						mIsClickDetected = true;
						mClickPosition.set(event.getX(), event.getY());
						eventHandled = true;
					}
					mActionHandler.onInteractionFinished();
					break;
				}

				default:
					eventHandled = false;
					break;
			}

			// A tap is consumed here and not given to the detectors; the swipe detector is also
			// skipped while a pinch is in progress.
			if(!eventHandled && !mActionHandler.isScaling() )
				eventHandled = mSwipeDetector.onTouchEvent(event);
			if(!eventHandled) {
				try {
					// Any exception from the scale detector is logged and the event is reported as
					// not handled.
					eventHandled = mScaleDetector.onTouchEvent(event);
				}
				catch (Exception e) {
					getGateway().getLogger().warn(String.format("ScaleDetector: %s", e.getLocalizedMessage()));
				}
			}

		}

		return eventHandled;
	}

	//***********************************************************************************
	//* Public methods
	//***********************************************************************************
	public long date() {
		// Returns the selected day at the clock time init ran, not at midnight.
		return getTimestamp(mDayIndex);
	}

	public void setDate(long timestamp) {
		// The index is the whole-day difference from init time, truncated toward zero: with init
		// at 10:00 today, yesterday's 00:00 is 34 hours back, so the index is -1. Timestamps at or
		// after init time are ignored.
		if (timestamp < mLimDate.getTimeInMillis()) { // getting day index
			int newIndex = (int) ((timestamp - mLimDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));
			if (newIndex != mDayIndex) {
				mDayIndex = newIndex;
				getGateway().getLogger().debug(String.format("New day index: %d.", mDayIndex));
				invalidateOnUIThread();
			}
		} else getGateway().getLogger().debug("wrong timestamp passed");
	}

	public boolean isDrawingDate() {
		return mDrawDate;
	}

	public void setIsDrawingDate(boolean isDrawingDate) {
		this.mDrawDate = isDrawingDate;
	}

	public boolean isTodaySelected() {
		return mDayIndex == 0;
	}

	public void clearArchiveInfo() {
		synchronized (mSelectedDayArchiveRecordsLock) {
			// Lists are emptied in place; a list shared by both fields is cleared through both.
			if(mSelectedDayArchiveRecords != null)
				mSelectedDayArchiveRecords.clear();
		}
		synchronized (mPlayingDayArchiveRecordsLock) {
			if(mPlayingDayArchiveRecords != null)
				mPlayingDayArchiveRecords.clear();
		}
	}

	/**
	 * Set arbitrary background color. This color will be used when setting background for any lower (other items, API, etc.).
	 * However, Timeline will use transparent color as background color which is used as default.
	 *
	 * @param color Color to set as Timeline's background
	 */
	@Override
	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
		// Same size is passed, so the frame position stays the same and only the background paint
		// is rebuilt.
		onSizeChanged(mViewW, mViewH, mViewW, mViewH);
	}

	/**
	 * Unset arbitrary background color. Timeline will use transparent color which is a default color.
	 */
	public void unsetBackgroundColor() {
		mBackgroundColor = TRANSPARENT_COLOR;
		onSizeChanged(mViewW, mViewH, mViewW, mViewH);
	}

	public void updateSliderTimestamp(long timestamp) {
		this.mSliderTime = timestamp;
		invalidateOnUIThread();
	}

	public void applyZoom(boolean increased) {
		if (mIsEnabled) {
			float eighth = (float) mViewW / 8;
			// Zooms around the view centre by an eighth of the view width, which at factor 1 gives
			// a step of 1.125.
			mActionHandler.onScaling((float) mViewW / 2, (increased ? eighth : (-eighth)), false);
		}
	}

	private void drawDate(float base, float end, int dayIndex, Canvas canvas) {

		if (mPaintDate == null)
			return;

		// Padding around the date text, truncated to whole pixels.
		float pad_v = (int) (4 * mDensScaleFactor);
		float pad_h = (int) (14 * mDensScaleFactor);

		DateFormat dateFmt = DateTimeHelper.formatTimelineDate();

		String dtStr = dateFmt.format(new Date(getTimestamp(dayIndex)));
		float txtWidth = mPaintDate.measureText(dtStr);

		if (mDrawDate) {
			float center = (end - base) / 2 + base;
			float y = (mViewH / 2) + mPaintDate.getTextSize() / 2;
			float x = center - txtWidth / 2;

			// The label box is centred on the middle of base..end and vertically on the view; the
			// same rectangle is the tap area for the date.
			mDateRectF.set(x - pad_h,
				(mViewH / 2) - mPaintDate.getTextSize() / 2 - pad_v,
				center + txtWidth / 2 + pad_h,
				y + 2 * pad_v);
			float radios = 0.5f * 16;
			canvas.drawRoundRect(mDateRectF, radios, radios, mPaintDateBg);
			canvas.drawText(dtStr, x, y, mPaintDate);
		}
	}

	private void drawScale(Canvas canvas) {

		// Pixels per hour inside the padded frame: a 1000 px frame at a density of 2 gives (1000 -
		// 64) / 24 = 39 px.
		double hour = (double) (mFrameW - (mDensScaleFactor * 2 * OFFSET)) / 24;	// px per hour

		// Maps the factor 1..240 to 0..100 for calcScaleParams.
		double scale = ((mScaleFactor - 1) / 239) * 100;

		ScaleDrawingParams params = calcScaleParams(scale);

		// draw current day
		drawDayScale(mFrameX, mFrameX + mFrameW, hour, params,
			mDayIndex, canvas, false);

		// The date label is centred on the view, not on the day, so it stays visible while
		// scrolling.
		if (mDrawDate)
			drawDate(0, mViewW, mDayIndex, canvas);

		// draw prev day
		if (mFrameX > mBoundMarkerW)
			drawDayScale(mFrameX - mBoundMarkerW - mFrameW, mFrameX - mBoundMarkerW, hour, params,
				mDayIndex - 1, canvas, false);

		// draw next day
		if (mFrameX + mFrameW + mBoundMarkerW < mViewW)
			drawDayScale(mFrameX + mFrameW + mBoundMarkerW, mFrameX + mFrameW + mBoundMarkerW + mFrameW, hour, params
				, mDayIndex + 1, canvas, true);
	}

	// draw tics
	private void drawDayScale(float base, float end, double hour,
				ScaleDrawingParams params, int dayIndex, Canvas canvas, boolean isRightSide) {

		// Tick heights for long, mid and short marks, in pixels.
		final int len = (int)(6 * mDensScaleFactor);
		final int lenMid = (int)(4.5 * mDensScaleFactor);
		final int lenSh = (int)(3 * mDensScaleFactor);
		final float y_offset = (int)(18 * mDensScaleFactor);

		int i = 0;
		// initialize clockhand as start of day
		GregorianCalendar clockhand = new GregorianCalendar();
		// Only the time of day is used for labels, so starting from midnight of the current date
		// is enough.
		clockhand.set(GregorianCalendar.HOUR_OF_DAY, 0);
		clockhand.set(GregorianCalendar.MINUTE, 0);
		clockhand.set(GregorianCalendar.SECOND, 0);
		clockhand.set(GregorianCalendar.MILLISECOND, 0);

		// draw boundary ruller
		{
			// When an arrow bitmap exists, the marker left of base points to the neighbouring day
			// and is labelled with it: the previous day for left markers, this scale's day for the
			// right-hand next-day scale.
			final int x_len = (int)(mBoundMarkerW * 0.75);
			final int y_cent = mViewH/2;
			if(mArrowBitmap != null) {
				if (isRightSide) {
					canvas.drawBitmap(mRotatedArrowBitmap, base - x_len, y_cent - (mRotatedArrowBitmap.getHeight() / 2), mPaintScale);
					String sDate;
					sDate = DateTimeHelper.formatTimelineDate().format(new Date(getTimestamp(dayIndex)));
					float wTxt = mPaintScratch.measureText(sDate);
					canvas.drawText(sDate, base - mBoundMarkerW / 2 - (wTxt / 2), y_cent + mArrowBitmap.getHeight() + mPaintDate.getTextSize() / 2, mPaintScratch);
				} else {
					canvas.drawBitmap(mArrowBitmap, base - x_len, y_cent - (mArrowBitmap.getHeight() / 2), mPaintScale);
					String sDate;
					// Left-side markers name the day before dayIndex, which is the day drawn to
					// the left of the marker.
					sDate = DateTimeHelper.formatTimelineDate().format(new Date(getTimestamp(dayIndex) - 86400000L));
					float wTxt = mPaintScratch.measureText(sDate);
					canvas.drawText(sDate, base - mBoundMarkerW / 2 - (wTxt / 2), y_cent + mArrowBitmap.getHeight() + mPaintDate.getTextSize() / 2, mPaintScratch);
				}
			} else {
				// just boundary
				{
					// Without an arrow, plain bars mark both edges of the day.
					canvas.drawRect(base - mBoundMarkerW, 0, base, mViewH, mPaintScale);
					canvas.drawRect(end, 0, end + mBoundMarkerW, mViewH,  mPaintScale);
				}
			}
		}
		// Pixel distance between two ticks; at 39 px per hour and 2 ticks per hour this is 19.5
		// px.
		double step = hour / params.nScratch;	// px size for one mark on scale

		// The small tolerance keeps the last tick at the end of the day from being lost to
		// floating-point rounding. No ticks are drawn when date drawing is off.
		for(double x = base + (mDensScaleFactor * OFFSET); x <= end - (mDensScaleFactor * OFFSET) + 0.001; x+=step, i++) {
			if (!mDrawDate)
				break;

			if(x < 0 || x > mViewW)
			{
				// Ticks outside the view are not drawn, but the label clock still advances so
				// later visible labels show the right time.
				if(i % params.sT == 0) {
					clockhand.add(GregorianCalendar.MINUTE, params.tInterval);
				}
				continue;
			}

			int l = 0;
			// Tick i = 0 is always long; a mid or short divisor of 0 makes every tick that reaches
			// that branch that length.
			if(i == 0 || i % params.sL == 0)
				l = len;
			else if (params.sM == 0 || i % params.sM == 0)
				l = lenMid;
			else if (params.sS == 0 || i % params.sS == 0)
				l = lenSh;

			canvas.drawRect((float) (x), 0, (float) (x) + (1 * mDensScaleFactor), l, mPaintScale);
			// draw time label
			if(i % params.sT == 0) {
				// The last label is forced to "24:00" when the next tick would fall past the
				// padded end.
				String sDate = DateTimeHelper.formatTimeShort().format(clockhand.getTime());
				// set time "24:00" to prevent text from going outside right side
				if( x + step > end - (mDensScaleFactor * OFFSET) )
					sDate = "24:00";

				canvas.drawText(sDate, (float)(x), y_offset, mPaintScratch);
				clockhand.add(GregorianCalendar.MINUTE, params.tInterval);

			}
		}
	}

	private void drawRecords(final float base, final float end, Canvas canvas) {
		// Records are drawn between 24 dp from the top and 6 dp from the bottom, scaled by the
		// font density.
		float t = (int)(24 * mDensScaleFactor);
		double b = 6 * mDensScaleFactor;
		// draw records
		synchronized (mSelectedDayArchiveRecordsLock) {

			// there are should be used records with time >0000 to <2400 on particular timeline
			// zero point - 00 - OFFSET, 24 - OFFSET, where OFFSET - small gap

			if (mSelectedDayArchiveRecords != null && mSelectedDayArchiveRecords.size() > 0) {

				// prepare for drawing
				long dateStamp = getTimestamp(mDayIndex);
				// get borders of day
				Long left_time = DateTimeHelper.getDayStartMark(dateStamp);
				Long right_time = DateTimeHelper.getDayEndMark(dateStamp);

				double tline_l = base + (mDensScaleFactor * OFFSET);
				double tline_r = end  - (mDensScaleFactor * OFFSET);

				for (int i = 0, size = mSelectedDayArchiveRecords.size(); i < size; i++) {

					IArchiveRecord in = mSelectedDayArchiveRecords.get(i);

					// calculate possible range of drawing
					double t_l = (double) (in.getStartTime().getTime() - left_time) / (right_time - left_time) * (tline_r - tline_l) + tline_l;
					// Start and end times map linearly onto the padded frame: a record from 06:00
					// to 12:00 covers the second quarter of the day's width.
					double t_r = (tline_r - tline_l) * (in.getStartTime().getTime() + in.getDurationMs() - left_time) / (right_time - left_time) + tline_l;

					// skip records outside of view
					if (!((t_l >= 0 && t_l < mViewW) || (t_r > 0 && t_r <= mViewW) || (t_l <= 0 && t_r >= mViewW))) {
						// Kept when either edge is inside the view or the record spans the whole
						// view; others are skipped.
						continue;
					}

					// A null playback flag counts as allowed.
					Boolean isPlaybackAllowed = in.isPlaybackAllowed();
					boolean allowed = isPlaybackAllowed == null || isPlaybackAllowed;
					// Records narrower than mMinLineWidth pixels are drawn as a vertical line at
					// their start so they stay visible.
					if ((t_r - t_l) < mMinLineWidth) {
						Paint paintRecord = allowed ? mPaintRecTiny : mNoPlaybackPaintRecTiny;
						canvas.drawLine((float) t_l, t,  (float) t_l, (float) (mViewH - b), paintRecord);
					} else {
						Paint paintRecord = allowed ? mPaintRec : mNoPlaybackPaintRec;
						canvas.drawRect((float) t_l, t, (float) t_r, (float) (mViewH - b), paintRecord);
					}
				}
			}
		}
	}

	// noted can not just draw archive for day - have to make sure slider always above
	// timeline

	/** Draw slider
	 * */
	private void drawSlider(final float base, final float end, Canvas canvas) {
		if (!mDrawDate)
			return;
		// Line width is rounded up so the slider is at least one pixel wide.
		double w = Math.ceil(1 * mDensScaleFactor);
		double wTri = 8 * mDensScaleFactor;
		double h = 5 * mDensScaleFactor;
		long dateStamp = getTimestamp(mDayIndex);

		Long left_time = DateTimeHelper.getDayStartMark(dateStamp);
		Long right_time = DateTimeHelper.getDayEndMark(dateStamp);

		if( mSliderTime >= left_time && mSliderTime <= right_time) {
			double tline_l = base + (mDensScaleFactor * OFFSET);
			double tline_r = end  - (mDensScaleFactor * OFFSET);

			// Same linear time-to-pixel mapping as drawRecords, so the slider lines up with
			// records.
			double xStart = (double) (mSliderTime - left_time) / (right_time - left_time) * (tline_r - tline_l) + tline_l;

			{
				if( xStart >= 0 && xStart <= mViewW ){
					canvas.drawRect((float)(xStart - (w / 2)), 0 + 2 * mDensScaleFactor
						, (float)(xStart + (w / 2)), (float)(mViewH - h + w), mPaintSlider);
					// A small triangle at the bottom of the slider line, pointing up.
					Path triSlider = new Path();
					triSlider.moveTo((float) xStart, (float) (mViewH - h));
					triSlider.lineTo((float) (xStart+ (wTri / 2)), mViewH);
					triSlider.lineTo((float) (xStart - (wTri / 2)), mViewH);
					triSlider.lineTo((float) xStart, (float) (mViewH - h));
					triSlider.close();
					canvas.drawPath(triSlider, mPaintSlider);
					// Called on every draw in which the slider is visible, with its pixel x.
					if (mDelegate != null)
						mDelegate.onSliderDraw((int)xStart);
				}
			}
		}
	}

	/**
	 * The selected list must be loaded and idx in range; no check is done before get.
	 */
	public IArchiveRecord getSelectedDayArchiveRecord(int idx) {
		return getArchiveRecord(idx, true);
	}

	public IArchiveRecord getPlayingDayArchiveRecord(int idx) {
		return getArchiveRecord(idx, false);
	}

	/** Selects archive record based on time
	 *
	 * Logs information about selected archive record.
	 *
	 * @param time timestamp in milliseconds that specifies what record is to be selected.
	 * @return index of selected record or -1 if archive records not found or there is no proper record in active set.
	 */
	public int selectArchiveRecordByTime(long time) {
		// if there is some record that contains time, that record is selected,
		// otherwise the first record starting after time is selected.
		// If not suitable records found -1 is returned.

		int idx;
		// Same selection as onSelection, but the delegate is told not to move the slider, and a
		// miss is reported through onArchiveRecordNotFound.
		IArchiveRecord in = null;
		synchronized (mSelectedDayArchiveRecordsLock) {
			idx = findSelectedDayArchiveRecordByTime(time);
			if(idx != -1) {
				in = mSelectedDayArchiveRecords.get(idx);
				if (in != null)
					synchronized (mPlayingDayArchiveRecordsLock) {
						mPlayingDayArchiveRecords = mSelectedDayArchiveRecords;
					}
			}
		}

		if (mDelegate != null)
			if (in != null) {
				boolean inRecord = DataUtils.contains(in, time);
				mDelegate.onArchiveRecordSelected(in, idx, inRecord ? time : in.getStartTime().getTime(), false /* no need to change slider position */);
			}
			else
				mDelegate.onArchiveRecordNotFound(time);

		// Forces the next hasArchiveFor call to recompute.
		mHasArchiveForCachedPosition = 0;

		return idx;
	}

	public int findSelectedDayArchiveRecordByTime(long time)
	{
		return findRecord(time, true);
	}

	public int findPlayingDayArchiveRecordByTime(long time)
	{
		return findRecord(time, false);
	}

	/**
	 * Returns the first record in list order that contains time or starts after it. With records
	 * 10:00-11:00 and 12:00-13:00, 11:30 returns 1 and 10:30 returns 0; a time after every record
	 * returns -1.
	 */
	private int findRecord(long time, boolean isSelected) {
		Long recordBegin = time;

		synchronized (isSelected ? mSelectedDayArchiveRecordsLock : mPlayingDayArchiveRecordsLock) {

			List<IArchiveRecord> outRecords = isSelected ? mSelectedDayArchiveRecords : mPlayingDayArchiveRecords;

			if (outRecords == null || outRecords.size() <= 0)
				return -1;

			for (int i = 0, size = outRecords.size(); i < size; i++) {
				IArchiveRecord in = outRecords.get(i);
				long idTStart = in.getStartTime().getTime();

				// if point (time) inside record then select it
				if ((DataUtils.contains(in, time)) ||
					// or before record start, then select that record
					 recordBegin < idTStart) {

					// Logging only; it does not change the result.
					Date date = new Date(idTStart);
					getGateway().getLogger().info(String.format(
						(isSelected ? "Selected day" : "Playing day") + " record #%d selected, starts at %s %s",
						i,
						DateTimeHelper.formatDate().format(date),
						DateTimeHelper.formatTime().format(date)));

					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * The list lock is released before logging, and the list returned by get is used outside it.
	 */
	private IArchiveRecord getArchiveRecord(int idx, boolean isSelected) {
		IArchiveRecord out = null;

		synchronized (isSelected ? mSelectedDayArchiveRecordsLock : mPlayingDayArchiveRecordsLock) {
			out = isSelected ? mSelectedDayArchiveRecords.get(idx) : mPlayingDayArchiveRecords.get(idx);
		}

		if (out != null) {
			Date date = new Date(out.getStartTime().getTime());
			String info = String.format("#%d, starts at %s",
				idx + 1,
				DateTimeHelper.formatDate().format(date) + " " + DateTimeHelper.formatTime().format(date));
			getGateway().getLogger().info("Next record - " + info);
		}
		return out;
	}

	/**
	 * True only when records were stored for the day that is selected now.
	 */
	private boolean hasValidData() {
		return mArchiveLoadedDayIndex == mDayIndex;
	}

	public double getScaleFactor() {
		return mScaleFactor;
	}

	/**
	 * With no delay: today starts the repeating timer at once, other days fetch once immediately.
	 */
	public void forceArchiveRecordsUpdate() {
		startArchiveRecordsUpdateForDay(0, date());
	}

	public void forceArchiveRecordsUpdateForDay(long dateStamp) {
		startArchiveRecordsUpdateForDay(0, dateStamp);
	}

	public void startArchiveRecordsUpdate(long initialDelay) {
		startArchiveRecordsUpdateForDay(initialDelay, date());
	}

	private void startSelectedArchiveRecordsUpdateWithDelay() {
		// Waits only for what remains of the interval since the last request for this day.
		startArchiveRecordsUpdateForDay(archiveUpdateDelay(), date());
	}

	public void startArchiveRecordsUpdateForDay(long initialDelay, final long date) {
		// Any running timer is cancelled first, so at most one timer runs.
		stopArchiveRecordsUpdates();

		// Only today's records can still change, so only today is polled; Timer needs
		// mArchiveRecordsUpdateInterval above 0 here.
		if(isTodaySelected()) {
			mArchiveRecordsUpdateTimer = new Timer("ArchiveRecordsUpdater");
			mArchiveRecordsUpdateTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					getGateway().getLogger().debug("archive-update: auto started");
					updateArchiveRecords(date);
					getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(date) + " tried by timer");
				}
			}, initialDelay, mArchiveRecordsUpdateInterval);
		} else {
			// Past days are fetched once, on the calling thread.
			updateArchiveRecords(date);
			getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(date) + " tried for old date");
		}
	}

	public void stopArchiveRecordsUpdates() {
		if(mArchiveRecordsUpdateTimer != null) {
			mArchiveRecordsUpdateTimer.cancel();
			// purge drops cancelled tasks from the timer queue.
			mArchiveRecordsUpdateTimer.purge();
			mArchiveRecordsUpdateTimer = null;
			getGateway().getLogger().debug("mArchiveRecordsUpdateTimer cancelled.");
		}
	}

	public void switchToDay(int dayIndex) {
		mDayIndex = dayIndex;
		getGateway().getLogger().debug(String.format("switched to day index: %d", mDayIndex));
		synchronized (mSelectedDayArchiveRecordsLock) {
			mSelectedDayArchiveRecords = null;
		}

		// Jumps without animation, shows the whole day, then loads and notifies.
		reset();
		notifyAfterDateChange ();
	}

	private void notifyAfterDateChange () {
		// Loads records before the delegate hears of the new date.
		forceArchiveRecordsUpdate();
		if (mDelegate != null)
			mDelegate.onDateChanged(getTimestamp(mDayIndex));
	}

	private long getTimestamp(final int dayIndex) {
		if (mLimDate == null) {
			return 0;
		}
		// A copy is used so mLimDate itself never changes; before init this returns 0.
		Calendar calendar = (Calendar) mLimDate.clone();
		calendar.add(Calendar.DATE, dayIndex);
		return calendar.getTimeInMillis();
	}

	public void updateArchiveRecords(final long time) {
		if (!mIsEnabled)
			return;

		getGateway().getLogger().debug(null);

		// The day start is used only for the day index; the throttle map and log messages use the
		// time argument as given.
		long timeStamp = DateTimeHelper.getDayStartMark(time);

		setDate(timeStamp);

		getGateway().getLogger().debug(null);

		long now = System.currentTimeMillis();
		synchronized (mArchiveRecordsLastRequest) {
			// A request is skipped only if the day's records are already shown and this exact time
			// was requested within the interval. A request with an invalid day is always sent.
			if (hasValidData() && (now - archiveRecordsLastRequestForTime(time)) <= mArchiveRecordsUpdateInterval) {
				getGateway().getLogger().debug("archive-update ignored for day #" + mDayIndex + "");
				return;
			}
			// Recorded before the login check and the call, so a failed or skipped call still
			// counts for throttling.
			mArchiveRecordsLastRequest.put(time, now);
		}

		List<IArchiveRecord> archiveRecords = new ArrayList<>();

		boolean hasCache;
		// if archive records cache is available
		SyncCache.SyncCacheResult cachedArchiveRecords = getOrCreateArchiveRecordsCache().getEntities(date());


		// Cached records are shown immediately, then the network call refreshes them.
		if (cachedArchiveRecords.isAvailable()) {

			if (cachedArchiveRecords.isEmpty) {
				archiveRecords = new ArrayList<>();
			} else {
				archiveRecords = new ArrayList<>(cachedArchiveRecords.objects());
			}

			for (IArchiveRecord tmp : archiveRecords) {
				getGateway().getLogger().debug("IArchiveRecord for time: " + new Date(time) + ", record: " + tmp.toJson());
			}

			onArchiveRecordsUpdate(true, archiveRecords);

			getGateway().getLogger().debug("ArchiveRecordsCache - records gained from cache, size: " + archiveRecords.size());

		}
		// True when something is already on screen for this day, so the host can show loading over
		// it.
		hasCache = cachedArchiveRecords.isAvailable() || hasValidData();

		getGateway().getLogger().debug("ArchiveRecordsCache - update records");

		Date d1 = new Date(DateTimeHelper.getDayStartMark(time));
		Date d2 = new Date(DateTimeHelper.getDayEndMark(time));

		// make a copy of request time stamp. Thus it is possible to check stamp of last processed request.
		long tTarget = date();

		// tTarget above is the day selected when the request started; onSuccess compares it with
		// the day selected when the answer arrives. Without a logged-in user, updates stop and no
		// call is made.
		if(!getGateway().isUserLoggedIn()) {
			onStop();
			return;
		}

		if (mDelegate != null) {
			mDelegate.onArchiveRecordsLoadingStart(hasCache);
		}

		final boolean isOverMap = hasCache;

		// The camera tag built from the server and camera ids identifies what the gateway call
		// fetches.
		CameraTag cameraTag = CameraTag.valueOf(mServerId, mCameraId);

		// The request covers the full day from its start mark to its end mark.
		ICallable<List<IArchiveRecord>> callable = getGateway().createArchiveRecordCall(cameraTag.toString(), d1, d2);
		ICallable.ICallback callback = new ICallable.ICallback<List<IArchiveRecord>>() {
			@Override
			public void onFailed(ICallable<List<IArchiveRecord>> callable, ICallable.ICallError error) {
				String sStatus;
				// A failure is reported only when no valid data is shown for the selected day;
				// otherwise the old records stay and the error is only logged.
				if (!hasValidData()) {
					mArchAttemptsCounter++;
					getGateway().getLogger().debug(String.format("Getting arch, attempt:%d failed", mArchAttemptsCounter));
					setDataInvalid();
					if (mDelegate != null)
						mDelegate.onArchiveRecordsLoadingError(isOverMap, error);
					sStatus = "show";
					mArchAttemptsCounter = 0;
				} else {
					sStatus = "ignored[ arch=" + mArchiveLoadedDayIndex + ", di=" + mDayIndex + "]";
				}

				getGateway().getLogger().debug("archive-update failed: " + callable + ", " + sStatus + " error[" + ((error!=null ? error.toString() : "{null}")) + "]");
				getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(time) + " onFailed");

			}

			@Override
			public void onSuccess(ICallable<List<IArchiveRecord>> callable, List<IArchiveRecord> arr) {

				mArchAttemptsCounter = 0;

				// check if selected date is matching the requested date
				long activeDate = date();

				// The cache is updated even when the user has already moved to another day, keyed
				// by the day that was requested.
				if (mArchiveRecordsCache != null)
					mArchiveRecordsCache.updateCache(arr, tTarget);

				// Answers for a day that is no longer selected are not drawn.
				if (DateTimeHelper.belongToSameDay(tTarget, activeDate)) {
					onArchiveRecordsUpdate(isOverMap, arr);
				} else
					getGateway().getLogger().debug("archive-update success: " + callable + ", ignored");

				getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(time) + " onSuccess");
			}
		};
		getGateway().getLogger().debug("archive-update prepared: " + callable);
		callable.enqueue(callback);

		getGateway().getLogger().debug("TIMELINE_UPDATER: " + new Date(time) + " enqueued");
	}

	/**
	 * An empty answer clears the drawn records but still marks the day as loaded.
	 */
	private void onArchiveRecordsUpdate(boolean isOverMap, List<IArchiveRecord> arr) {
		if (arr.size() > 0) {
			getGateway().getLogger().debug("archive-update success, count: " + arr.size());
			setRecords(arr);
		}
		else {
			getGateway().getLogger().debug("archive-update success, empty; day: " + mDayIndex);
			setRecords(null);
		}
		if (mDelegate != null) {
			mDelegate.onArchiveRecordsLoadingFinish(isOverMap, arr.size() > 0);
		}

	}

	/**
	 * Tells whether at least scale milliseconds of recorded footage follow position in the playing
	 * list. It recomputes only when position is more than 1000 ms past the cached position;
	 * otherwise it returns the cached answer.
	 */
	public boolean hasArchiveFor(long scale, long position) {
		synchronized (mSelectedDayArchiveRecordsLock) {
			if (position - mHasArchiveForCachedPosition > 1000) {
				int selected = findPlayingDayArchiveRecordByTime(position);
				mHasArchiveForCached = false;
				if (selected != -1) {
					long duration = 0;
					// from selected to limit or unless time is not sufficient
					for (int i = selected; i < mPlayingDayArchiveRecords.size(); i++) {
						if (mHasArchiveForCached)
							break;
						IArchiveRecord in = mPlayingDayArchiveRecords.get(i);
						duration += in.getDurationMs();
						// cut beginning if needed
						if (i == selected) {
							// The first record counts only from position onward: at 30 s into a 60
							// s record, 30 s remain.
							long pastMSecs = position - in.getStartTime().getTime();
							duration -= pastMSecs;
						}
						// Stops once enough is summed: 30 s left plus a 20 s next record gives 50
						// s, which exceeds a 45 s scale.
						mHasArchiveForCached = (duration > scale);
					}
					// The position is cached only when a record was found, so a miss is retried on
					// the next call.
					mHasArchiveForCachedPosition = position;
				}
			}
			return mHasArchiveForCached;
		}
	}

	private Long archiveRecordsLastRequestForTime(long day) {
		Long lastRequest;
		synchronized (mArchiveRecordsLastRequest) {
			lastRequest = mArchiveRecordsLastRequest.get(day);
		}
		// A day never requested counts as last requested at time 0.
		if (lastRequest == null) {
			lastRequest = (long)0;
		}
		return lastRequest;
	}

	private long archiveUpdateDelay () {
		long delay = 0;

		long last = archiveRecordsLastRequest();
		// With a 60000 ms interval and the last request 20000 ms ago, the delay is 40000 ms.
		delay = mArchiveRecordsUpdateInterval - (System.currentTimeMillis() - last);

		// No wait when no request was recorded or the interval has already passed.
		if( delay < 0 || last == 0)
			delay = 0;

		return delay;
	}

	public Long archiveRecordsLastRequest() {
		return archiveRecordsLastRequestForTime(date());
	}

	public ArchiveRecordsCache getOrCreateArchiveRecordsCache() {
		// Created once and keyed by server and camera id; later calls reuse it.
		if(mArchiveRecordsCache == null) {
			mArchiveRecordsCache = new ArchiveRecordsCache(mGateway, mContext, mServerId + "-" + mCameraId);
		}
		return mArchiveRecordsCache;
	}

	public void setArchiveRecordsUpdateInterval(long milliSeconds) {
		mArchiveRecordsUpdateInterval = milliSeconds;
	}

	private IGateway getGateway() {
		if (mGateway == null) {
			// Any method that logs or loads fails this way before init.
			throw new IllegalStateException("Timeline must be initialized first.");
		} else {
			return mGateway;
		}
	}

	/**
	 * Must be called once before the view is used: it stores resources, fixes the day zero date,
	 * builds paints and detectors and wires the action handler. It does not start loading; onStart
	 * does.
	 */
	public void init(
		IGateway gateway,
		Context context,
		Bitmap arrowBitmap,
		Bitmap timelineBitmap,
		Bitmap timelineNoPlaybackBitmap,
		int sliderColor,
		int dateFontColor,
		int dateBackgroundColor,
		int scaleFontColor,
		int scaleColor,
		int minLineWidth,
		long archiveRecordsUpdateInterval,
		int defaultArchiveAccessDays,
        String serverId,
        int cameraId,
		TimelineDelegate delegate) {

		mGateway = gateway;
		mContext = context;
		mArrowBitmap = arrowBitmap;
		mTimelineBitmap = timelineBitmap;
		mTimelineNoPlaybackBitmap = timelineNoPlaybackBitmap;
		mSliderColor = sliderColor;
		mDateFontColor = dateFontColor;
		mDateBackgroundColor = dateBackgroundColor;
		mScaleFontColor = scaleFontColor;
		mScaleColor = scaleColor;
		mMinLineWidth = minLineWidth;
		mArchiveRecordsUpdateInterval = archiveRecordsUpdateInterval;

		mDelegate = delegate;

        mServerId = serverId;
        mCameraId = cameraId;

		if (mArrowBitmap != null) {
			// The marker gap is set to twice the arrow height so the date label fits beside the
			// arrow.
			int w = mArrowBitmap.getWidth();
			int h = mArrowBitmap.getHeight();
			// just for shift of date
			mBoundMarkerW = h * 2;
            Matrix matrix = new Matrix();
			// A 180 degree copy of the arrow is used for markers on the right-hand next-day scale.
			matrix.postRotate(180);
			// invert rotation
			mRotatedArrowBitmap = Bitmap.createBitmap(mArrowBitmap, 0, 0, w, h, matrix, true);
		}

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Needs the context, so these are read here rather than in the constructors.
		mDensScaleFactor = metrics.scaledDensity;
		mDensity = metrics.density;

		getGateway().getLogger().info(String.format(
			"Screen density dpi:%d, factor:%.2f, density:%.2f",
			metrics.densityDpi,
			mDensScaleFactor,
			mDensity));

		// Day index 0 is the day init runs; date() and setDate count from this moment.
		mLimDate = new GregorianCalendar ();

		mDayIndex = 0;
		mSliderTime = 0;

		// Must follow the density and bitmap fields above, which the paints read.
		initPainters(mContext);

		// Both detectors get their listeners here, so onTouchEvent must not run before init.
		mSwipeDetector = new GestureDetector(mContext, new SwipeGestureListener());
		mScaleDetector = new ScaleGestureDetector(mContext, new ScaleGestureListener());

		// Action listener
		mActionHandler = new TimelineActionHandler() {

			// Mode flags for the current touch: starting one gesture clears the other, and
			// onTouchEvent reads isScaling to keep swipe handling out of a pinch.
			public boolean mSwiping = false;
			public boolean mScaling = false;

			public boolean isSwiping() { return mSwiping; }
			public void onSwipingStart() {
				mSwiping = true;
				mScaling = false;
			}
			public void onSwiping(float dx) { Timeline.this.onSwiping(dx); }

			public boolean isScaling() { return mScaling; }
			public void onScalingStart() {
				mScaling = true;
				mSwiping = false;
			}
			public void onScaling(float focusX, float dx, boolean isScrollGesture) { Timeline.this.onScaling(focusX, dx, isScrollGesture); }

			public void onSelection(float x) {
				Timeline.this.onSelection(x);
			}

			// Both flags are cleared before the outer handler runs, so a day switch or tap starts
			// from no active gesture.
			public void onInteractionFinished() {

				mSwiping = false;
				mScaling = false;
				Timeline.this.onInteractionFinished();
			}
		};
	}
}
