package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings, opened as the camera list's "Camera setting" item opens it: rename, power, plan check. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CameraSettingTest {
    private val server = StandIn.server()

    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        StandIn.signIn()
    }

    /** Closes this test's screens, so their late answers don't reach the next test's sign-in. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(cameraId: String): JSSCameraSettingActivity {
        val start = Intent(RuntimeEnvironment.getApplication(), JSSCameraSettingActivity::class.java)
            .putExtra("CAMERA_ID_KEY", cameraId)
        val screen = Robolectric.buildActivity(JSSCameraSettingActivity::class.java, start).also { opened += it }.setup().get()
        // the rows fill in once the camera and the server list are in
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_microStatus).text.isNotEmpty() }
        return screen
    }

    private fun camera(id: String) = server.store().camera(id)

    @Test
    fun renamingTheCameraIsKeptByTheServer() {
        val screen = open("SRVA1001:1")
        screen.findViewById<View>(R.id.rename_camera).performClick()
        idle()
        screen.findViewById<EditText>(R.id.et_rename_email).setText("Hall")
        screen.findViewById<View>(R.id.iv_done).performClick()

        StandIn.waitUntil { camera("SRVA1001:1").get("name").asString == "Hall" }
    }

    @Test
    fun turningTheCameraOffForAnHourAndOnAgain() {
        server.grantPlan("SRVA1001:0")
        val screen = open("SRVA1001:0")
        val power = screen.findViewById<Switch>(R.id.camera_switch)

        power.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.for_1_hour).performClick()
        StandIn.waitUntil { camera("SRVA1001:0").get("turned_off_until").asLong > 0 }
        assertFalse(power.isChecked)

        power.performClick()
        StandIn.waitUntil { camera("SRVA1001:0").get("turned_off_until").asLong == 0L }
        assertTrue(power.isChecked)
    }

    @Test
    fun withoutAPlanThePowerSwitchOnlyWarns() {
        val screen = open("SRVB1002:0")
        val power = screen.findViewById<Switch>(R.id.camera_switch)
        val before = server.log().size

        power.performClick()
        idle()

        assertTrue(power.isChecked)
        assertEquals(0, server.log().drop(before).count { it.contains("turned_off_until") })
    }
}
