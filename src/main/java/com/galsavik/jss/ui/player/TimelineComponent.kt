/*
 * Binds a Timeline widget to one camera's archive and relays its events to the hosting screen. The
 * init block turns drawables into bitmaps, reads the colors, splits the camera id into server and
 * channel with CameraTag.valueOf, and passes them to timeline.init together with a delegate. The
 * delegate shows and hides progress through progressListener, toggles the no-recording label, and
 * passes each selected record's time on as a Date. A time stored by setArchiveRecordTime waits
 * until the next loading finish and is then selected once. switchToNextRecord looks up the record
 * after a given time in the playing day and selects it.
 */
package com.galsavik.jss.ui.player

import android.app.Activity
import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.zentarix.sdk.core.data.CameraTag
import com.zentarix.sdk.ui.timeline.Timeline
import com.zentarix.sdk.ui.timeline.data.IArchiveRecord
import com.zentarix.sdk.ui.timeline.data.ICallable
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.uitls.KeyConstant
import java.util.Date

class TimelineComponent(
    val context: Activity,
    cameraId: String,
    val timeline: Timeline,
    val progressListener: (Boolean) -> Unit,
    val onArchiveRecordSelected: (Date) -> Unit
) {

    /**
     * Pending time to select when records finish loading. Any nonzero value is used once and then
     * reset to 0, and 0 means nothing is pending.
     */
    var mTime: Long = 0

    /**
     * Holds the scale value from the last record the delegate selected. It is -1 until a selection
     * arrives.
     */
    var CAMERA_INDEX = -1

    init {
        val timelineArrowBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.timeline_arrow)

        // The !! throws if the drawable cannot be loaded, which aborts construction.
        val record = ContextCompat.getDrawable(context, R.drawable.timeline_record)!!
        val timelineRecordBitmap = record.toBitmap()

        val recordInactive = ContextCompat.getDrawable(context, R.drawable.timeline_record_inactive)!!
        val timelineRecordInactiveBitmap = recordInactive.toBitmap()

        val colorTimelineSlider = ContextCompat.getColor(context, R.color.timeline_slider)
        val colorTimelineDate = ContextCompat.getColor(context, R.color.timeline_date)
        val colorTimelineDateBg = ContextCompat.getColor(context, R.color.timeline_date_bg)
        val colorTimelineScaletime = ContextCompat.getColor(context, R.color.timeline_scaletime)
        val colorTimelineScale = ContextCompat.getColor(context, R.color.timeline_scale)

        val timelineBackGroung = ContextCompat.getColor(context, R.color.timeline_bg)

        // TIMELINE SETUP
        val listener = object : Timeline.TimelineDelegate {
            override fun onArchiveRecordNotFound(time: Long) {

            }

            // Clears the archive-finished flag that switchToNextRecord sets on failure, so
            // playback of the chosen record counts as live again.
            override fun onArchiveRecordSelected(record: IArchiveRecord, scale: Int, time: Long, scrollTo: Boolean) {
                KeyConstant.setArchiveFinished(false)
                CAMERA_INDEX = scale
                onArchiveRecordSelected.invoke(Date(time))
            }

            override fun onArchiveRecordsLoadingError(day: Boolean, error: ICallable.ICallError?) {
                try {
                    progressListener.invoke(false)

                } catch (ex: Exception) {
                    ex.localizedMessage
                }
            }

            override fun onArchiveRecordsLoadingFinish(day: Boolean, recordsFound: Boolean) {
                // Exceptions from the listener or the view lookup are caught here so that the
                // pending-time selection below still runs.
                try {
                    progressListener.invoke(false)
                    if (!recordsFound) {
                        context.findViewById<TextView>(R.id.tv_noRecording).visibility = View.VISIBLE

                    } else {

                        context.findViewById<TextView>(R.id.tv_noRecording).visibility = View.GONE
                    }
                } catch (ex: Exception) {
                    ex.localizedMessage
                }
                when {
                    // Positive and negative times take the same path, so only 0 skips it. For
                    // example, with mTime = 5000 the timeline selects the record at 5000, and a
                    // later loading finish selects nothing.
                    mTime > 0 -> {
                        timeline.selectArchiveRecordByTime(mTime)
                        mTime = 0
                    }
                    mTime < 0 -> {
                        timeline.selectArchiveRecordByTime(mTime)
                        mTime = 0
                    }
                    else -> {
                    }
                }
            }

            override fun onArchiveRecordsLoadingStart(day: Boolean) {
                try {
                    progressListener.invoke(true)
                } catch (ex: Exception) {
                    ex.localizedMessage
                }
            }

            override fun onDateChanged(time: Long) {
            }

            override fun onDateClicked() {
            }

            override fun onDayChanged(dayMargin: Int) {
            }

            override fun onScaleChanged(scale: Double, recordsFound: Boolean) {
            }

            override fun onSliderDraw(position: Int) {

            }
        }

        val (cameraServer, cameraChannel) = CameraTag.valueOf(cameraId)
        TAG()

        timeline.init(
            JSSCommunicator.uiGateway, context,
            timelineArrowBitmap,
            timelineRecordBitmap,
            timelineRecordInactiveBitmap,
            colorTimelineSlider,
            colorTimelineDate,
            colorTimelineDateBg,
            colorTimelineScaletime,
            colorTimelineScale,
            1,
            60000L,
            3,
            cameraServer,
            cameraChannel,
            listener
        )
        timeline.setBackgroundColor(timelineBackGroung)
        // Reset after timeline.init, so the index reads -1 until the delegate reports a selection.
        CAMERA_INDEX = -1
    }


    fun setArchiveRecordTime(time: Long) {
        mTime = time
    }

    /**
     * With time = 10000, the records at 13000 and 10000 are looked up. If both lookups return
     * index 4, index 5 is used so that playback moves past the current record. If they return 4
     * and 5, index 5 is used. A null time returns null and touches nothing.
     */
    fun switchToNextRecord(time: Long?): Date? {
        time?.let {
            val nextPositionTime = timeline.findPlayingDayArchiveRecordByTime(time + 3000)//Next position
            val currentPositionTime = timeline.findPlayingDayArchiveRecordByTime(time) //Current position
            val index =
                if (currentPositionTime == nextPositionTime && nextPositionTime != -1) currentPositionTime.inc() else nextPositionTime
            var record: IArchiveRecord? = null
            // If the record lookup throws, archive updates stop, the finished flag is set, and
            // record stays null, so the method returns null.
            try {
                record = timeline.getPlayingDayArchiveRecord(index)
                if (record != null) {
                    onArchiveRecordSelected.invoke(record.startTime)
                }

            } catch (ex: Exception) {
                timeline.stopArchiveRecordsUpdates()
                KeyConstant.setArchiveFinished(true)
            }
            return record?.startTime

        } ?: return null
    }

}
