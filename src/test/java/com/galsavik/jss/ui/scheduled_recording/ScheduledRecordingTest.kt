package com.galsavik.jss.ui.scheduled_recording

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings → recording schedule (issue 11), on the owner's camera SRVA1001:1. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class ScheduledRecordingTest {
    private val server = StandIn.server()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        StandIn.signIn()
    }

    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /** Starts the screen the last one asked for, as the system would. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).also { opened += it }.setup().get()

    /** Settings → "recording schedule" → the given day's row. */
    private fun openDay(cameraId: String, row: Int): ScheduledRecordingSettingActivity {
        val start = Intent(RuntimeEnvironment.getApplication(), JSSCameraSettingActivity::class.java)
            .putExtra("CAMERA_ID_KEY", cameraId)
        val settings = Robolectric.buildActivity(JSSCameraSettingActivity::class.java, start).also { opened += it }.setup().get()
        StandIn.waitUntil { settings.findViewById<TextView>(R.id.tv_microStatus).text.isNotEmpty() }
        settings.findViewById<View>(R.id.ll_recording_schedule).performClick()
        val week = next(settings, ScheduledRecordingActivity::class.java)
        StandIn.waitUntil { week.findViewById<View>(R.id.recording_progress_bar).visibility == View.GONE }
        week.findViewById<View>(row).performClick()
        val day = next(week, ScheduledRecordingSettingActivity::class.java)
        StandIn.waitUntil { day.findViewById<TextView>(R.id.tv_from_time).text.isNotEmpty() }
        return day
    }

    private fun monday(cameraId: String) =
        server.store().camera(cameraId).getAsJsonObject("recording_schedule").getAsJsonArray("mo")

    @Test
    fun anIntervalAddedToAnEmptyDayIsKeptByTheServer() {
        server.grantPlan("SRVA1001:1")
        val day = openDay("SRVA1001:1", R.id.ll_mon)

        day.findViewById<RadioButton>(R.id.rb_detector_based).performClick()
        day.findViewById<View>(R.id.tv_add_interval).performClick()

        StandIn.waitUntil { monday("SRVA1001:1").size() == 1 }
        val interval = monday("SRVA1001:1")[0].asJsonObject
        org.junit.Assert.assertEquals("detection", interval.getAsJsonObject("value").get("mode").asString)
    }
}
