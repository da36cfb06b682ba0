package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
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

/** Camera settings → users with access (issue 10), signed in as the owner of SRVA1001:0. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class GrantAccessTest {
    private val server = StandIn.server()
    private lateinit var screen: ActivityController<JSSCameraSettingActivity>

    @Before
    fun openUsersWithAccess() {
        StandIn.signIn()
        // As the login screen does on success: the owner's id, and the login that picks email mode.
        val prefs = JssSharedPreferenceUtils(RuntimeEnvironment.getApplication())
        prefs.save("login_by", "asha@example.com")
        // the user allows the phone book when the list asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        val start = Intent(RuntimeEnvironment.getApplication(), JSSCameraSettingActivity::class.java)
            .putExtra("CAMERA_ID_KEY", "SRVA1001:0")
        screen = Robolectric.buildActivity(JSSCameraSettingActivity::class.java, start).setup()
        StandIn.waitUntil { screen.get().findViewById<TextView>(R.id.tv_microStatus).text.isNotEmpty() }
        screen.get().findViewById<android.view.View>(R.id.grant_access).performClick()
        StandIn.waitUntil { server.log().any { it.contains("/permission_grants?op=FIND -> 200") } }
    }

    @After
    fun close() {
        screen.pause().stop().destroy()
    }

    @Test
    fun invitingARegisteredUserByEmailSharesTheCamera() {
        val activity = screen.get()
        activity.findViewById<android.view.View>(R.id.toolbartick).performClick()
        StandIn.waitUntil { activity.findViewById<EditText>(R.id.et_email_address) != null }
        activity.findViewById<EditText>(R.id.et_email_address).setText("vikram@example.com")
        StandIn.waitUntil { activity.findViewById<Button>(R.id.add_user_button).isEnabled }
        activity.findViewById<Button>(R.id.add_user_button).performClick()

        StandIn.waitUntil { server.log().any { it.contains("/cameras/SRVA1001:0?op=SHARE -> 200") } }
    }
}
