/*
 * Signs in through the login screens against the StandIn server. signInWith starts the SSO screen,
 * follows its enterprise link into JSSLoginActivity and submits the email and password, and
 * waitForStart polls until the app starts its next screen. With a second factor on for user 1001,
 * the code the server issued is typed into the confirm screen. A wrong password must leave no
 * access token, and forgot password is checked through the server's log. The @After hook turns the
 * second factor off again so it does not carry into later tests.
 */
package com.galsavik.jss.ui.login

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.intro.IntroScreenMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import testsupport.StandIn
import testsupport.StandInRunner

/** Email and password from the login screen's enterprise link, with and without a second factor. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class JSSLoginActivityTest {
    @After
    fun stop() = StandIn.server().setTwoFactor("1001", false)

    private fun waitForStart(activity: Activity): Intent {
        var next: Intent? = null
        // The intent is assigned inside the lambda, which reports whether one was set, so the loop
        // ends with the intent in hand. nextStartedActivity takes the intent off the queue, so
        // each start is returned only once.
        StandIn.waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun signInWith(password: String): JSSLoginActivity {
        val sso = Robolectric.buildActivity(SsoLoginActivity::class.java).setup().get()
        sso.findViewById<TextView>(R.id.txt_enterprise_login).performClick()
        // The link's intent is read straight after the click with no wait, so the enterprise link
        // must start the login screen in the click itself.
        val login = Robolectric.buildActivity(JSSLoginActivity::class.java, shadowOf(sso).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.loginInput).setText("asha@example.com")
        login.findViewById<EditText>(R.id.passwordInput).setText(password)
        login.findViewById<TextView>(R.id.singInButton).performClick()
        return login
    }

    @Test
    fun aSecondFactorCodeCompletesTheSignIn() {
        StandIn.server().setTwoFactor("1001", true)
        val confirmIntent = waitForStart(signInWith("Secret#2024"))
        assertEquals(ConfirmSignInActivity::class.java.name, confirmIntent.component!!.className)

        val confirm = Robolectric.buildActivity(ConfirmSignInActivity::class.java, confirmIntent).setup().get()
        var code: String? = null
        // The code is polled from the server's record under the key TF1001E until one has been
        // issued.
        StandIn.waitUntil { code = StandIn.server().lastCodeFor("TF1001E"); code != null }
        val boxes = listOf(R.id.otp_edit_text1, R.id.otp_edit_text2, R.id.otp_edit_text3,
            R.id.otp_edit_text4, R.id.otp_edit_text5, R.id.otp_edit_text6)
        // Box i gets the code's character at index i. Nothing is clicked afterwards, so filling
        // the boxes is what lets the confirm screen go on.
        boxes.forEachIndexed { i, id -> confirm.findViewById<EditText>(id).setText(code!![i].toString()) }

        assertEquals(IntroScreenMainActivity::class.java.name, waitForStart(confirm).component!!.className)
        // After the confirm step, the SDK's access token must belong to user 1001.
        assertEquals("1001", JSSCommunicator.networkSdk.accessToken!!.ownerId.toString())
    }

    @Test
    fun aWrongPasswordShowsTheCredentialsMessage() {
        val login = signInWith("wrong")
        StandIn.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals(login.getString(R.string.signIn_credentialsErrorMessage), message.toString())
        assertEquals(null, JSSCommunicator.networkSdk.accessToken)
    }

    @Test
    fun forgotPasswordAsksTheServerForAResetLink() {
        val login = Robolectric.buildActivity(JSSLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_forgot_password).performClick()
        val forgot = Robolectric.buildActivity(JSSForgotPasswordActivity::class.java, waitForStart(login)).setup().get()
        forgot.findViewById<EditText>(R.id.loginInput).setText("asha@example.com")
        forgot.findViewById<TextView>(R.id.singInButton).performClick()
        StandIn.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The log entry is matched by its ending, so it only has to end with the reset request for
        // that email.
        assertTrue(StandIn.server().log().any { it.endsWith("password reset asked for asha@example.com") })
    }
}
