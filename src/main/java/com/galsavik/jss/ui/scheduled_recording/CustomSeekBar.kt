/*
 * Draws a 24-hour bar in which each ScheduleRecordingTimeModel is painted as a colored span,
 * clipped to a rounded outline, and tapping a span can report it to a listener and show a tooltip.
 * initData supplies the list and listener, onSizeChanged builds the clip path, and onDraw turns
 * hours into pixel positions and writes them back onto each model. onTouchEvent hit-tests against
 * those stored positions, so a tap only matches spans that have already been drawn at least once.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.galsavik.jss.R
import com.galsavik.jss.uitls.ScheduleTimePickerListener
import com.galsavik.jss.uitls.TooltipWindow
import com.galsavik.sso.util.Log


import java.util.ArrayList

@SuppressLint("AppCompatCustomView")
class CustomSeekBar : View {
    private var mProgressItemsList: ArrayList<ScheduleRecordingTimeModel> = arrayListOf()
    private var isClickEnabled: Boolean = false
    private var scheduleRecording: ScheduleTimePickerListener? = null
    var mPath: Path? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * A null list keeps the list already held. A non-null list is kept by reference, so onDraw
     * writes positions into the caller's own models.
     */
    fun initData(
        mProgressItemsList: ArrayList<ScheduleRecordingTimeModel>?,
        isClickEnabled: Boolean = false,
        scheduleRecording: ScheduleTimePickerListener? = null,
    ) {
        this.isClickEnabled = isClickEnabled
        this.scheduleRecording = scheduleRecording
        if (mProgressItemsList != null) {
            this.mProgressItemsList = mProgressItemsList
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mProgressItemsList.size > 0) {
            val thisWidth = width
            val thisHeight = height
            // Width of one hour on the 24-hour bar
            val x = thisWidth / 24f

            for (i in mProgressItemsList.indices) {
                // With a width of 480 px each hour is 20 px, so a startTime of 6 maps to 120 px.
                val startX: Float = (mProgressItemsList[i].startTime * x).toFloat()
                val endX: Float = (mProgressItemsList[i].endTime * x).toFloat()
                Log.i("getThisWidth ${mProgressItemsList[i].startTime}")
                Log.i("getThisWidth ${mProgressItemsList[i].endTime}")
                Log.i("getThisWidth $thisWidth")
                val myPaint = Paint()
                // The selectedType value "continuous" picks one color, "detection" picks another,
                // and any other value falls back to the no-recording color.
                if (mProgressItemsList[i].selectedType == "continuous") {
                    myPaint.color = resources.getColor(R.color.jss_continuous)
                } else if (mProgressItemsList[i].selectedType == "detection") {
                    myPaint.color = resources.getColor(R.color.jss_back_color_ready)
                } else {
                    myPaint.color = resources.getColor(R.color.jss_no_recording)
                }
                // These pixel positions are cached on the model so that onTouchEvent can hit-test
                // taps without recomputing them.
                mProgressItemsList[i].startPosition = startX
                mProgressItemsList[i].endPosition = endX
                val r = Rect()
                // Sets left, top, right and bottom. A top of -5 starts the span above the view's
                // top edge so it fills the full height.
                r[(startX).toInt(), -5, (endX).toInt()] = thisHeight
                // Uses the path built in onSizeChanged, so a size must have been assigned before
                // the first draw.
                canvas.clipPath(mPath!!)
                canvas.drawRect(
                    r,
                    myPaint
                )
            }

            super.onDraw(canvas)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // A rounded rectangle with a corner radius of 55 covers the whole view and gives the bar
        // its rounded ends.
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        mPath = Path()
        mPath?.addRoundRect(rect, 55f, 55f, Path.Direction.CW)
        mPath?.close()

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isClickEnabled) {
            val thisWidth = width
            val thisHeight = height
            val touchEnable = true
            val x = (event.x)
            val y = event.y
            // Both sides of the comparison below are divided by 24, so the test is the same as
            // comparing raw pixels. For example, a tap at 130 px hits a span from 120 to 240 px.
            val onePosition = x / 24

            if (event.action == MotionEvent.ACTION_DOWN) {
                for (i in mProgressItemsList.indices) {
                    // The bounds are inclusive, and the loop breaks on the first match. A tap on a
                    // shared edge therefore goes to the earlier span in the list.
                    if (onePosition >= mProgressItemsList[i].startPosition / 24 && onePosition <= mProgressItemsList[i].endPosition / 24) {
                        if (scheduleRecording != null) {
                            scheduleRecording?.getScheduleTime(mProgressItemsList[i])
                            // dropLast(3) removes the last three characters of each time string
                            // before it is shown.
                            val sTime = mProgressItemsList[i].startTimeString.dropLast(3)
                            val eTime = mProgressItemsList[i].endTimeString.dropLast(3)
                            // This is the midpoint of the span in pixels. The tooltip is shifted
                            // 200 px left of it.
                            val po = (mProgressItemsList[i].startPosition + mProgressItemsList[i].endPosition) / 2
                            TooltipWindow(
                                context, 4, "From $sTime to $eTime"
                            ).showToolTip(this, 2, true, po - 200)
                        }
                        break
                    }
                }
            }
            // Returns true for every event while clicks are enabled, whether or not a span was
            // hit.
            return touchEnable
        } else {
            return false
        }
    }
}
