/*
 * Opens SingleEventActivity for camera SRVB1002:0 with owner 1001, mutes its alerts for an hour
 * through the bell and the duration dialog, then turns them back on from the banner. Between
 * steps, the checks are the banner's visibility and text. At the end, the server log must show at
 * least two successful upserts of notification settings. The controller is kept in screen so close
 * can tear the activity down after the test.
 */
package com.galsavik.jss.ui.events

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galsavik.jss.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** A camera's events: its bell mutes the camera's alerts on the server, and the turn-on banner unmutes them. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CameraAlertsTest {
    /**
     * Null until the test builds the activity; the safe calls in close cover that case.
     */
    private var screen: ActivityController<SingleEventActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun muteForAnHourThenTurnOnFromTheBanner() {
        StandIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(SingleEventActivity::class.java,
            Intent(app, SingleEventActivity::class.java).putExtra("CAMERA_ID_KEY", "SRVB1002:0").putExtra("ownerId", "1001")).setup()
        val events = screen!!.get()
        // Advances the main looper clock by one second, so work posted with a delay runs before
        // the bell is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val bell = events.findViewById<View>(R.id.turnOff)
        StandIn.waitUntil { bell.visibility == View.VISIBLE }

        bell.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.for_1_hour).performClick()
        // the banner shows what the server now holds for the camera
        val banner = events.findViewById<View>(R.id.turn_on_notification_section)
        StandIn.waitUntil { banner.visibility == View.VISIBLE }
        // Only the start of the text is checked, against the turned-off-until string; the time
        // after it is not.
        assertTrue(events.findViewById<TextView>(R.id.tv_notification_off_text).text
            .startsWith(events.getString(R.string.jss_str_turned_off_until)))

        events.findViewById<View>(R.id.turn_on_notification).performClick()
        // Turning alerts on hides the banner, and the bell must stay visible.
        StandIn.waitUntil { banner.visibility == View.GONE && bell.visibility == View.VISIBLE }
        // At least two upserts are expected, one for muting and one for turning on; more are
        // allowed.
        assertTrue(StandIn.server().log().count { it.endsWith("POST /notification_settings?op=UPSERT -> 200") } >= 2)
    }
}
