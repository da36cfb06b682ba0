/*
 * Drives the cloud-recording screen reached from camera settings and checks the result against the
 * camera record the server keeps. openCloudRecording taps the settings row, takes the screen that
 * the tap starts, waits for the camera's requests in the server log and then idles the main
 * looper. apply picks a mode and presses apply. mode() reads the stored choice back from the
 * server store, and StandIn.waitUntil polls for it because the answer arrives later. Two tests
 * grant a plan for SRVA1001:1 first; the third uses SRVB1002:0 without a plan and expects the
 * apply to be refused.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.scheduled_recording.ScheduledRecordingActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowToast
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings → cloud recording: the chosen mode is kept by the server, and only with a plan. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CloudRecordingTest {
    /**
     * One server per test instance: mode() reads its store, and openCloudRecording counts requests
     * in its log.
     */
    private val server = StandIn.server()

    /**
     * The rule supplies cameraSettings, next, close and opened, which every test below goes
     * through.
     */
    @get:Rule
    val screens = Screens()

    /**
     * Runs the work queued on the main looper, so the views show what clicks and answers posted
     * before anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the camera's settings, taps "cloud recording" and starts the screen it asks for. */
    private fun openCloudRecording(cameraId: String): JSSCloudRecordingActivity {
        val settings = screens.cameraSettings(cameraId)
        settings.findViewById<View>(R.id.cloud_archive).performClick()
        val screen = screens.next(settings, JSSCloudRecordingActivity::class.java)
        // Waits for the count to pass one, meaning at least two GET requests for this camera in
        // the log so far. Only then does it idle, so the answer is applied to the views before
        // they are read.
        StandIn.waitUntil { server.log().count { it.contains("/cameras/$cameraId?op=GET") } > 1 }
        idle()
        return screen
    }

    /**
     * Reads what the server holds, not what the screen shows. It fails with an exception if the
     * camera or its cloud_archive_mode object is missing.
     */
    private fun mode(cameraId: String) =
        server.store().camera(cameraId).getAsJsonObject("cloud_archive_mode").get("current").asString

    /**
     * The radio button is clicked before apply, so apply sends the newly picked mode.
     */
    private fun apply(screen: JSSCloudRecordingActivity, radio: Int) {
        screen.findViewById<RadioButton>(radio).performClick()
        screen.findViewById<Button>(R.id.btn_apply).performClick()
    }

    @Test
    fun recordingOnEventsIsKeptByTheServer() {
        // The plan is granted before the screen opens, so its first load already offers the
        // recording modes.
        server.grantPlan("SRVA1001:1")
        val screen = openCloudRecording("SRVA1001:1")

        apply(screen, R.id.rb_record_events)

        // Worked example: rb_record_events is stored by the server as "detection".
        StandIn.waitUntil { mode("SRVA1001:1") == "detection" }
        // Closing and reopening settings makes the status row's "Event" come from a fresh load,
        // not from the screen that sent the change.
        screens.close()
        val row = screens.cameraSettings("SRVA1001:1").findViewById<TextView>(R.id.cound_archive_status)
        StandIn.waitUntil { row.text == "Event" }
    }

    @Test
    fun withAPlanTheScheduleRowShowsAndOpensTheWeek() {
        server.grantPlan("SRVA1001:1")
        apply(openCloudRecording("SRVA1001:1"), R.id.rb_use_schedule)
        // rb_use_schedule is stored as "on_schedule".
        StandIn.waitUntil { mode("SRVA1001:1") == "on_schedule" }
        screens.close()

        val settings = screens.cameraSettings("SRVA1001:1")
        StandIn.waitUntil { settings.findViewById<TextView>(R.id.cound_archive_status).text == "Schedule" }
        // the row needs the owner, known from the first load's server list: it shows once the
        // screen refreshes, as on coming back to it from any of its rows
        screens.opened.last().pause().resume()
        // Waits until isShown is true, which needs the row and all its parents to be visible.
        StandIn.waitUntil { settings.findViewById<View>(R.id.ll_recording_schedule).isShown }
        settings.findViewById<View>(R.id.ll_recording_schedule).performClick()
        // next checks that the tap on the schedule row starts ScheduledRecordingActivity.
        screens.next(settings, ScheduledRecordingActivity::class.java)
    }

    @Test
    fun withoutAPlanTheModesAreNotOfferedAndApplyIsRefused() {
        // Read before the screen opens, so the last checks show the refused apply left the stored
        // mode unchanged.
        val before = mode("SRVB1002:0")
        val screen = openCloudRecording("SRVB1002:0")
        // the screen shows the camera's mode, "off", as its one choice
        StandIn.waitUntil { screen.findViewById<RadioButton>(R.id.rb_no_recording).isChecked }
        assertFalse(screen.findViewById<View>(R.id.rb_record_events).isShown)

        screen.findViewById<Button>(R.id.btn_apply).performClick()

        // The refusal appears as a toast containing OPERATION_RESTRICTED. The ?. together with ==
        // true treats "no toast yet" as not done.
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast()?.contains("OPERATION_RESTRICTED") == true }
        assertEquals(before, mode("SRVB1002:0"))
        // After the refusal, the screen's own status text still reads "Off".
        assertEquals("Off", screen.findViewById<TextView>(R.id.is_archive_on).text.toString())
    }
}
