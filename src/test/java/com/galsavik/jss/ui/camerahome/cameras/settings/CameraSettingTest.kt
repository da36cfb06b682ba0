/*
 * Opens JSSCameraSettingActivity and its sub-screens for seeded cameras and checks that each
 * change reaches the server store kept by StandIn and is shown again after the screens are
 * reopened. The Screens rule opens and closes the activities: open starts the settings, reopen
 * closes everything first so values come back from the server, and row taps a settings row whose
 * fragment replaces R.id.relativeMain. Tests that need a camera of their own create one through
 * the network SDK with ownCamera, so deleting it leaves the seed alone. Values that other tests
 * rely on (a name, a config flag, a schedule, a share) are restored before the assertion or in
 * finally. Server effects are read either from the store's JSON through camera and config or from
 * lines in the server's log, counted from a size taken before the action.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zentarix.sdk.network.data.v5.AttachmentToken
import com.zentarix.sdk.network.data.v5.PermissionGrant
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings, opened as the camera list's "Camera setting" item opens it: each row's setting is kept by the server. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CameraSettingTest {
    /**
     * Read when each test instance is built; JUnit builds one instance per test.
     */
    private val server = StandIn.server()

    /**
     * JUnit applies the rule around every test; the helpers below open and close screens through
     * it.
     */
    @get:Rule
    val screens = Screens()

    /**
     * Runs every task already queued on the main looper, such as fragment transactions posted by a
     * click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Always opens a new settings screen, while earlier ones may still be open; reopen closes them
     * first.
     */
    private fun open(cameraId: String) = screens.cameraSettings(cameraId)

    /** Closes the open screens and opens the camera's settings again, as a user coming back does. */
    private fun reopen(cameraId: String): JSSCameraSettingActivity {
        screens.close()
        return open(cameraId)
    }

    /** Taps a settings row that opens its screen in place of the settings, and returns that screen's view. */
    private fun row(settings: JSSCameraSettingActivity, id: Int): View {
        // The click only queues the fragment transaction, so idle() must run before the fragment
        // can be found; !! throws if nothing is in relativeMain.
        settings.findViewById<View>(id).performClick()
        idle()
        return settings.supportFragmentManager.findFragmentById(R.id.relativeMain)!!.requireView()
    }

    private fun camera(id: String) = server.store().camera(id)

    /** A camera of its own, on a new recorder named [name]; returns its id. */
    private fun ownCamera(name: String): String {
        // Set from the callback only on success; the wait below ends once it is non-null.
        var token: String? = null
        JSSCommunicator.networkSdk.api5Service!!.createServer(name)
            .enqueue(adopt<AttachmentToken> { if (it is NetworkCallState.Succeeded) token = it.value.id })
        StandIn.waitUntil { token != null }
        // attachDevice turns the token into a recorder id, and ":0" names its first camera, as in
        // "SRVA1001:0".
        return server.attachDevice(token) + ":0"
    }

    /**
     * Keys such as "led/enabled" are single property names containing a slash, not paths: config →
     * "led/enabled" → "value".
     */
    private fun config(id: String, key: String) = camera(id).getAsJsonObject("config").getAsJsonObject(key).get("value")

    @Test
    fun renamingTheCameraIsKeptByTheServer() {
        val screen = open("SRVA1001:1")
        screen.findViewById<View>(R.id.rename_camera).performClick()
        idle()
        screen.findViewById<EditText>(R.id.et_rename_email).setText("Hall")
        screen.findViewById<View>(R.id.iv_done).performClick()

        StandIn.waitUntil { camera("SRVA1001:1").get("name").asString == "Hall" }
        // Restored only after the server shows "Hall", so the reset cannot be overwritten by the
        // app's own write.
        camera("SRVA1001:1").addProperty("name", "Living room") // later tests find it by its seed name
    }

    @Test
    fun turningTheCameraOffForAnHourAndOnAgain() {
        // The power switch only acts for a camera with a plan; withoutAPlanThePowerSwitchOnlyWarns
        // checks the other case.
        server.grantPlan("SRVA1001:0")
        val screen = open("SRVA1001:0")
        val power = screen.findViewById<Switch>(R.id.camera_switch)

        power.performClick()
        // Turning off asks for a duration; the one-hour choice sets a non-zero turned_off_until.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.for_1_hour).performClick()
        StandIn.waitUntil { camera("SRVA1001:0").get("turned_off_until").asLong > 0 }
        assertFalse(power.isChecked)

        // The second click turns the camera back on with no dialog, so the server value should go
        // back to 0.
        power.performClick()
        StandIn.waitUntil { camera("SRVA1001:0").get("turned_off_until").asLong == 0L }
        assertTrue(power.isChecked)
    }

    @Test
    fun withoutAPlanThePowerSwitchOnlyWarns() {
        val screen = open("SRVB1002:0")
        val power = screen.findViewById<Switch>(R.id.camera_switch)
        // Log lines before this point are ignored, so only writes caused by the click below are
        // counted.
        val before = server.log().size

        power.performClick()
        idle()

        assertTrue(power.isChecked)
        // No log line mentions turned_off_until, so the app sent no power change, and the switch
        // stayed on.
        assertEquals(0, server.log().drop(before).count { it.contains("turned_off_until") })
    }

    @Test
    fun backWhileOfflineLeavesTheSettings() {
        val settings = open("SRVA1001:0")
        // The default network is marked inactive, so the screen sees itself as offline when back
        // is pressed.
        shadowOf(settings.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)

        // A press and a release are both sent because back is handled on key up, after key down
        // has begun tracking it.
        settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))

        // isFinishing shows that back closed the screen even with no network.
        assertTrue(settings.isFinishing)
    }

    @Test
    fun statusLedIsKeptByTheServer() {
        val led = open("SRVA1001:1").findViewById<Switch>(R.id.camera_led)
        // The seed has the LED on, so one click turns it off.
        assertTrue(led.isChecked)

        led.performClick()

        // The wait ends on the server's value; reopening then proves the screen reads it back and
        // does not keep local state.
        StandIn.waitUntil { !config("SRVA1001:1", "led/enabled").asBoolean }
        assertFalse(reopen("SRVA1001:1").findViewById<Switch>(R.id.camera_led).isChecked)
    }

    @Test
    fun nightModeIsKeptByTheServer() {
        val settings = open("SRVA1001:1")
        val irLed = row(settings, R.id.relativeIrLed)
        StandIn.waitUntil { irLed.findViewById<View>(R.id.led_view).visibility == View.VISIBLE }

        irLed.findViewById<View>(R.id.per_off).performClick()
        // The zone or mode screens are saved by the toolbar tick, not by leaving the fragment.
        settings.findViewById<View>(R.id.toolbartick).performClick()

        StandIn.waitUntil { config("SRVA1001:1", "night_vision/mode").asString == "off" }
        val again = row(reopen("SRVA1001:1"), R.id.relativeIrLed)
        // The reopened screen should show the auto-off label for the "off" mode the server now
        // holds.
        StandIn.waitUntil { again.findViewById<TextView>(R.id.selectedLed).text == settings.getString(R.string.auto_off) }
    }

    @Test
    fun microphoneOffIsKeptByTheServer() {
        val settings = open("SRVA1001:0")
        settings.findViewById<View>(R.id.micro_phone).performClick()
        val microphone = screens.next(settings, MicrophoneActivity::class.java)

        microphone.findViewById<Switch>(R.id.micro_phone_switch).performClick()
        microphone.findViewById<View>(R.id.iv_done).performClick()

        StandIn.waitUntil { !config("SRVA1001:0", "microphone/enabled").asBoolean }
        // The settings row shows the plain text "Off" for a disabled microphone.
        assertEquals("Off", reopen("SRVA1001:0").findViewById<TextView>(R.id.tv_microStatus).text.toString())
    }

    /**
     * The write holds the store's monitor, so it does not interleave with any other code that
     * synchronizes on the same store.
     */
    private fun setConfig(id: String, key: String, value: Boolean) = synchronized(server.store()) {
        camera(id).getAsJsonObject("config").getAsJsonObject(key).addProperty("value", value)
    }

    @Test
    fun doneWithTheMicrophoneLeftOffKeepsItOff() {
        // Starts from a microphone that is off, to check that Done does not switch it back on.
        setConfig("SRVA1001:1", "microphone/enabled", false)
        val settings = open("SRVA1001:1")
        settings.findViewById<View>(R.id.micro_phone).performClick()
        val microphone = screens.next(settings, MicrophoneActivity::class.java)
        assertFalse(microphone.findViewById<Switch>(R.id.micro_phone_switch).isChecked)

        microphone.findViewById<View>(R.id.iv_done).performClick()

        // Waiting for the screen to finish gives the save time to reach the server before the
        // value is read.
        StandIn.waitUntil { microphone.isFinishing }
        // The value is read and the seed is reset before asserting, so a failing assertion cannot
        // leave the microphone off for later tests.
        val kept = config("SRVA1001:1", "microphone/enabled").asBoolean
        setConfig("SRVA1001:1", "microphone/enabled", true)
        assertFalse(kept)
    }

    /**
     * Waits for main_scroll to show, since the screen reveals its content only once the camera's
     * sound settings have loaded.
     */
    private fun openSound(cameraId: String): JSSSoundActivity {
        val settings = open(cameraId)
        settings.findViewById<View>(R.id.relative_sound).performClick()
        return screens.next(settings, JSSSoundActivity::class.java).also { sound ->
            StandIn.waitUntil { sound.findViewById<View>(R.id.main_scroll).visibility == View.VISIBLE }
        }
    }

    @Test
    fun soundDetectionAndItsSensitivityAreKeptByTheServer() {
        val sound = openSound("SRVA1001:1")
        val detection = sound.findViewById<Switch>(R.id.sound_switch)
        assertFalse(detection.isChecked)

        // Marked pressed before the click, so the change looks like a user's touch rather than a
        // programmatic one.
        detection.isPressed = true
        detection.performClick()
        sound.findViewById<View>(R.id.per_75).performClick()
        sound.findViewById<View>(R.id.toolbartick).performClick()

        // Sensitivity is waited on first; enabled is then read at once, since both are sent by the
        // same tick.
        StandIn.waitUntil { config("SRVA1001:1", "sound_detection/sensitivity").asInt == 75 }
        assertTrue(config("SRVA1001:1", "sound_detection/enabled").asBoolean)
        // Closes all screens so the check below reads what the server kept, not the open screen's
        // state.
        screens.close()
        val again = openSound("SRVA1001:1")
        StandIn.waitUntil {
            again.findViewById<Switch>(R.id.sound_switch).isChecked &&
                again.findViewById<TextView>(R.id.selectedPercentage).text == again.getString(R.string.per_75)
        }
    }

    @Test
    fun savingSoundForACameraDeletedMeanwhileShowsTheError() {
        // a camera of its own, deleted from elsewhere while its sound screen is open
        val cameraId = ownCamera("Shed")
        val sound = openSound(cameraId)
        // Deleted through the API, not the UI, so the sound screen stays open on a camera the
        // server no longer has.
        JSSCommunicator.networkSdk.api5Service!!.deleteCamera(cameraId).enqueue(adopt<Void> { })
        // camera returns null once the store no longer holds the id.
        StandIn.waitUntil { camera(cameraId) == null }

        sound.findViewById<View>(R.id.toolbartick).performClick()

        // Saving for the missing camera should end in a toast reading exactly "Error".
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Error" }
    }

    /**
     * Waits for main_layout to show, since the motion fragment shows its content only after its
     * data arrives.
     */
    private fun openMotion(settings: JSSCameraSettingActivity): View =
        row(settings, R.id.motion_detection).also { motion ->
            StandIn.waitUntil { motion.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        }

    @Test
    fun motionDetectionOffIsKeptByTheServer() {
        val settings = open("SRVA1001:1")
        val motion = openMotion(settings)
        assertTrue(motion.findViewById<Switch>(R.id.motion_state_switch).isChecked)

        motion.findViewById<Switch>(R.id.motion_state_switch).performClick()
        settings.findViewById<View>(R.id.iv_done).performClick()

        StandIn.waitUntil { !config("SRVA1001:1", "motion_detector/enabled").asBoolean }
        assertFalse(openMotion(reopen("SRVA1001:1")).findViewById<Switch>(R.id.motion_state_switch).isChecked)
    }

    /** Gives the camera this recording schedule on the server (none for null); returns the one it had. */
    private fun setSchedule(id: String, schedule: JsonElement?) = synchronized(server.store()) {
        // remove returns the old schedule, or null if there was none, and a null schedule adds
        // nothing; so restoring with a null kept value leaves the camera with no schedule.
        camera(id).remove("recording_schedule").also { if (schedule != null) camera(id).add("recording_schedule", schedule) }
    }

    @Test
    fun motionSettingsOpenForAScheduleWithNoDataTypeAndNoDays() {
        // the camera's recording schedule names only its default mode
        val kept = setSchedule("SRVA1001:1", JsonParser.parseString("""{"default_mode":"continuous"}"""))
        try {
            // The screen must still open and show motion on when the schedule has no data type and
            // no days.
            assertTrue(openMotion(open("SRVA1001:1")).findViewById<Switch>(R.id.motion_state_switch).isChecked)
        } finally {
            // Put back even when the check fails, since other tests read this camera's schedule.
            setSchedule("SRVA1001:1", kept)
        }
    }

    /** Settings → motion → the zone grid; returns the grid once its zones are in. */
    private fun openZones(settings: JSSCameraSettingActivity): DrawImgGridFragment {
        // The arrow swaps the motion fragment for the zone grid in relativeMain, and idle()
        // commits that swap.
        openMotion(settings).findViewById<View>(R.id.right_arrow).performClick()
        idle()
        // The cast throws if any other fragment fills relativeMain after the swap.
        val grid = settings.supportFragmentManager.findFragmentById(R.id.relativeMain) as DrawImgGridFragment
        StandIn.waitUntil { grid.requireView().findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        return grid
    }

    @Test
    fun clearedMotionZonesAreSavedWithDoneAndReadBack() {
        val settings = open("SRVB1002:0")
        val grid = openZones(settings).requireView()
        // the motion screen it replaced hides the shared Done on leaving; the grid shows it after that
        assertTrue(settings.findViewById<View>(R.id.iv_done).isShown)

        grid.findViewById<View>(R.id.delete_btn).performClick()
        // The dialog's R.id.signOut button confirms clearing all zones.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // Clearing only changes the grid; the shared Done sends it to the server.
        settings.findViewById<View>(R.id.iv_done).performClick()

        // The server keeps the zones as a string, and a cleared grid is stored as twelve '0'
        // characters.
        StandIn.waitUntil { config("SRVB1002:0", "motion_detector/0/zones").asString == "000000000000" }
        // Read back from the server, every cell of every row of the grid must be false.
        assertTrue(openZones(reopen("SRVB1002:0")).array.all { row -> row.none { it } })
    }

    @Test
    fun streamResolutionIsKeptByTheServerAndLoadingWritesNothing() {
        // Counting from here covers the writes made while the screen opens.
        val before = server.log().size
        val resolution = row(open("SRVA1001:1"), R.id.camera_resolution).findViewById<Spinner>(R.id.resolution)
        StandIn.waitUntil { resolution.selectedItem == "1920x1080" }
        // Lets any selection callbacks that loading fired run, so a write they cause would show up
        // in the count below.
        idle()
        // Setting the spinner to the loaded value must not send a config UPDATE.
        assertEquals(0, server.log().drop(before).count { it.contains("/config?op=UPDATE") })

        // Index 1 is the second resolution in the spinner's list, which the server should then
        // hold as 1280x720.
        resolution.setSelection(1)
        idle()

        StandIn.waitUntil { config("SRVA1001:1", "streams/0/resolution").asString == "1280x720" }
        val again = row(reopen("SRVA1001:1"), R.id.camera_resolution).findViewById<Spinner>(R.id.resolution)
        StandIn.waitUntil { again.selectedItem == "1280x720" }
    }

    @Test
    fun onScreenDateOffIsKeptByTheServer() {
        val settings = open("SRVA1001:1")
        settings.findViewById<View>(R.id.ll_on_screen_display).performClick()
        val osd = screens.next(settings, JssScreenOnDisplayActivity::class.java)
        // Waits for the loaded state to show "On", so the toggle below starts from the server's
        // value.
        StandIn.waitUntil { osd.findViewById<TextView>(R.id.txt_date_time_on_off).text == "On" }

        // The date row opens the switch, and Done saves it.
        osd.findViewById<View>(R.id.ll_date_time).performClick()
        osd.findViewById<Switch>(R.id.switch_date_time).performClick()
        osd.findViewById<View>(R.id.iv_done).performClick()

        StandIn.waitUntil { !config("SRVA1001:1", "osd/datetime/enabled").asBoolean }
        val again = reopen("SRVA1001:1")
        again.findViewById<View>(R.id.ll_on_screen_display).performClick()
        val osdAgain = screens.next(again, JssScreenOnDisplayActivity::class.java)
        StandIn.waitUntil { osdAgain.findViewById<TextView>(R.id.txt_date_time_on_off).text == "Off" }
    }

    @Test
    fun savingTheDateKeepsTheCameras12HourClock() {
        // The seed clock is 24-hour; it is set to 12-hour to see whether saving the date changes
        // it.
        setConfig("SRVB1002:0", "osd/datetime/24h", false)
        val settings = open("SRVB1002:0")
        settings.findViewById<View>(R.id.ll_on_screen_display).performClick()
        val osd = screens.next(settings, JssScreenOnDisplayActivity::class.java)
        // The label reads "12-hours" once the screen has loaded the value set above.
        StandIn.waitUntil { osd.findViewById<TextView>(R.id.txt_time_formet).text == "12-hours" }
        val before = server.log().size

        osd.findViewById<View>(R.id.ll_date_time).performClick()
        osd.findViewById<View>(R.id.iv_done).performClick()

        // Waits for any config UPDATE after the save, then checks that the 24h flag in it stayed
        // false.
        StandIn.waitUntil { server.log().drop(before).any { it.contains("/config?op=UPDATE") } }
        val kept = config("SRVB1002:0", "osd/datetime/24h").asBoolean
        // Reset before the assertion, so a failure does not leave the seed on a 12-hour clock.
        setConfig("SRVB1002:0", "osd/datetime/24h", true)
        assertFalse(kept)
    }

    @Test
    fun notificationChannelAndEventTypeAreKeptByTheServer() {
        // Waits for scroll_view_main to show, since the screen reveals it only after the
        // notification settings have loaded.
        fun openNotifications(settings: JSSCameraSettingActivity): JSSNotificationSettingsActivity {
            settings.findViewById<View>(R.id.notification_settings).performClick()
            return screens.next(settings, JSSNotificationSettingsActivity::class.java).also { screen ->
                StandIn.waitUntil { screen.findViewById<View>(R.id.scroll_view_main).visibility == View.VISIBLE }
            }
        }
        val screen = openNotifications(open("SRVA1001:0"))
        // The sound switch is on in the seed; waiting for it means loading has finished before
        // anything is toggled.
        StandIn.waitUntil { screen.findViewById<Switch>(R.id.sw_sound).isChecked }
        val before = server.log().size

        screen.findViewById<View>(R.id.sw_sound).performClick()
        // Each toggle sends its own UPSERT, so the first is awaited before the second tap;
        // otherwise the two could overlap.
        StandIn.waitUntil { server.log().drop(before).any { it.contains("notification_settings?op=UPSERT -> 200") } }
        screen.findViewById<View>(R.id.email_switch).performClick()
        // Two successful UPSERTs since before means both changes reached the server.
        StandIn.waitUntil { server.log().drop(before).count { it.contains("notification_settings?op=UPSERT -> 200") } == 2 }

        val again = openNotifications(reopen("SRVA1001:0"))
        // After reopening, sound must be off and email on, the reverse of the toggles above.
        StandIn.waitUntil { !again.findViewById<Switch>(R.id.sw_sound).isChecked && again.findViewById<Switch>(R.id.email_switch).isChecked }
    }

    @Test
    fun eventClipsOnAreKeptByTheServer() {
        val clips = open("SRVA1001:0").findViewById<Switch>(R.id.switchCameraEvent)
        // Event clips start off for this camera.
        assertFalse(clips.isChecked)

        clips.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()

        // getAsJsonObject returns null when services has no event_clips entry, so the safe calls
        // let the wait go on until the entry appears with off = false.
        StandIn.waitUntil { camera("SRVA1001:0").getAsJsonObject("services").getAsJsonObject("event_clips")?.get("off")?.asBoolean == false }
        assertTrue(reopen("SRVA1001:0").findViewById<Switch>(R.id.switchCameraEvent).isChecked)
    }

    @Test
    fun alertsMutedForAnHourAndOnAgain() {
        // Counts every successful UPSERT in the log; the differences from before below tell the
        // mute and the unmute apart.
        val upserts = { server.log().count { it.contains("notification_settings?op=UPSERT -> 200") } }
        val alerts = open("SRVA1001:1").findViewById<Switch>(R.id.notification)
        StandIn.waitUntil { alerts.isChecked }
        val before = upserts()

        alerts.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.for_1_hour).performClick()
        // The mute is one UPSERT.
        StandIn.waitUntil { upserts() == before + 1 }
        val muted = reopen("SRVA1001:1")
        // the label has its text once the camera's notification setting is in
        StandIn.waitUntil { muted.findViewById<TextView>(R.id.tv_notification_off_duration).text.isNotEmpty() }
        assertEquals(View.VISIBLE, muted.findViewById<View>(R.id.tv_notification_off_duration).visibility)
        // A muted camera shows its alerts switch off, next to the duration label.
        assertFalse(muted.findViewById<Switch>(R.id.notification).isChecked)

        muted.findViewById<Switch>(R.id.notification).performClick()
        // Turning alerts on again sends a second UPSERT.
        StandIn.waitUntil { upserts() == before + 2 }
        val on = reopen("SRVA1001:1").findViewById<Switch>(R.id.notification)
        StandIn.waitUntil { on.isChecked }
    }

    @Test
    fun flippedImageIsKeptByTheServer() {
        val settings = open("SRVB1002:0")
        settings.findViewById<View>(R.id.camera_orientation_section).performClick()
        val rotate = screens.next(settings, RotateVideoActivity::class.java)
        val preview = rotate.findViewById<View>(R.id.camera_view)

        // the choice counts once the camera's details are in
        StandIn.waitUntil { rotate.findViewById<View>(R.id.degree_180).performClick(); preview.rotation == 180F }
        // The menu's done item saves the orientation.
        shadowOf(rotate).clickMenuItem(R.id.done)

        // The 180-degree choice is stored as upside_down = true.
        StandIn.waitUntil { camera("SRVB1002:0").get("upside_down").asBoolean }
    }

    @Test
    fun softwareUpdateIsInstalledAndItsPollStopsWithTheScreen() {
        val update = row(open("SRVB1002:0"), R.id.software_updare)
        // The screen offers version 2.5.0 for this recorder, and the update button must be shown.
        StandIn.waitUntil { update.findViewById<TextView>(R.id.updatedVersion).text.contains("2.5.0") }
        assertTrue(update.findViewById<View>(R.id.update).isShown)

        update.findViewById<View>(R.id.update).performClick()
        // The dialog's R.id.signOut button confirms the install.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()

        // The recorder id is the camera id without ":0"; the install counts once the server lists
        // SRVB1002 at 2.5.0.
        StandIn.waitUntil { server.store().serversSnapshot().any { it.asJsonObject.get("id").asString == "SRVB1002" && it.asJsonObject.get("software_version").asString == "2.5.0" } }
    }

    @Test
    fun withNoUpdateOfferedTheScreenReadsTheVersionsAndOffersNoUpdate() {
        val update = row(open("SRVA1001:0"), R.id.software_updare)

        // the versions come from two answers, in either order
        StandIn.waitUntil {
            update.findViewById<TextView>(R.id.no_avilable_version).isShown &&
                update.findViewById<TextView>(R.id.firm_avilable_version).text.toString() == "Firmware version: 1.0.7"
        }
        // With nothing newer offered, the update button stays hidden.
        assertFalse(update.findViewById<View>(R.id.update).isShown)
    }

    @Test
    fun aboutCameraShowsTheRecordersDetails() {
        val about = row(open("SRVA1001:0"), R.id.about_camera)

        // The MAC comes from the server's answer, so the wait ends only once the details have
        // loaded.
        StandIn.waitUntil { about.findViewById<TextView>(R.id.mac).text == "02:00:00:00:00:85" }
        // Read without a wait, because it is filled from the same answer as the MAC.
        assertEquals("1.0.7", about.findViewById<TextView>(R.id.firm_version).text.toString())
    }

    @Test
    fun deletingACameraRemovesItFromTheServer() {
        // a camera of its own: others' tests need the seed's cameras
        val cameraId = ownCamera("Porch")
        // A new camera of this test's own, so deleting it takes nothing from the seed.
        val settings = open(cameraId)

        settings.findViewById<View>(R.id.delete_camera).performClick()
        // The dialog's R.id.signOut button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()

        StandIn.waitUntil { camera(cameraId) == null }
    }

    @Test
    fun playerTogglesAreKeptOnThePhone() {
        val settings = open("SRVA1001:1")
        // Nothing is checked on the server: these two switches are kept on the phone and read back
        // on reopening.
        settings.findViewById<View>(R.id.switchOptimized).performClick()
        settings.findViewById<View>(R.id.audio_switch).performClick()

        val again = reopen("SRVA1001:1")
        // One click each is expected to turn them on, so both start off here.
        assertTrue(again.findViewById<Switch>(R.id.switchOptimized).isChecked)
        assertTrue(again.findViewById<Switch>(R.id.audio_switch).isChecked)
    }

    /** Vikram (user 1002) shares his porch camera with this user again, as his own app would; then this user signs back in. */
    private fun shareThePorchAgain() {
        // Signs in as user 1002 to make the share, then signs back in as 1001, since the later
        // tests run as that user.
        val sdk = JSSCommunicator.networkSdk
        // + binds tighter than ==, so this compares "" + ownerId with the id; a null token gives
        // "null", which matches no id.
        val signedInAs = { id: String -> "" + JSSCommunicator.localStorage.accessToken?.ownerId == id }
        sdk.requestAccessToken("vikram@example.com", "Neighbour#2024")
        StandIn.waitUntil { signedInAs("1002") }
        // Counted in the callbacks; both grants must succeed before switching back.
        var shared = 0
        // One grant per permission, so a full share is two grants; dropThePorch expects two
        // deletes for the same reason.
        for (permission in listOf("live", "events")) {
            sdk.api5Service!!.shareCamera("SRVC2001:0", "user", "1001", permission)
                .enqueue(adopt<PermissionGrant> { if (it is NetworkCallState.Succeeded) shared++ })
        }
        StandIn.waitUntil { shared == 2 }
        // Signs back in as user 1001 and waits for the token to belong to that user before
        // returning.
        sdk.requestAccessToken("asha@example.com", "Secret#2024")
        StandIn.waitUntil { signedInAs("1001") }
    }

    /** Drops this user's share of the porch camera from the given row; the server deletes both of the user's grants. */
    private fun dropThePorch(tap: (JSSCameraSettingActivity) -> Unit) {
        // the login screen keeps the login the share is looked up by
        JssSharedPreferenceUtils(RuntimeEnvironment.getApplication()).save("login_by", "asha@example.com")
        // Counts successful DELETEs of permission grants made as steps of a batch.
        val deleted = { server.log().count { it.contains("batch step POST /permission_grants/") && it.endsWith("?op=DELETE -> 200") } }
        val before = deleted()
        try {
            // The shared camera's settings are opened and the caller's tap drops the share.
            tap(open("SRVC2001:0"))
            // Two deletes since before: one for each of the two grants that shareThePorchAgain
            // makes.
            StandIn.waitUntil { deleted() == before + 2 }
        } finally {
            // Runs even when the wait fails, so later tests, such as the camera list's, still find
            // the shared camera.
            shareThePorchAgain()
        }
    }

    @Test
    fun rejectingASharedCameraDropsTheShare() = dropThePorch { settings ->
        settings.findViewById<View>(R.id.delete_camera).performClick()
        // On a shared camera, the delete row and its R.id.signOut confirmation drop the share
        // instead of deleting the camera.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
    }

    @Test
    fun unsharingDropsTheShare() = dropThePorch { settings ->
        settings.findViewById<View>(R.id.unshare).performClick()
    }
}
