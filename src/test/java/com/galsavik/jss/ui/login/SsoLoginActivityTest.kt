/*
 * Drives phone-number sign-in end to end through Robolectric activities and the StandIn server.
 * sendCodeTo fills the number, ticks the terms and taps send on a fresh login screen, and
 * waitForStart polls until a screen has started its next activity. The first test follows the
 * started intents from the code screen to the intro and then the drawer, reading the sent code
 * back from the server. The second checks the field errors that a refused number and a wrong code
 * leave behind, with no next screen started.
 */
package com.galsavik.jss.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.EditText
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.intro.IntroScreenMainActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import testsupport.StandIn
import testsupport.StandInRunner

/** Phone-number sign-in: number and terms on the login screen, the code from the sign-in service, the app's token. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class SsoLoginActivityTest {
    /**
     * setup takes the login screen through create, start and resume before any view is touched.
     * The number and the terms are set before the send tap, so the tap sees both.
     */
    private fun sendCodeTo(number: String): SsoLoginActivity {
        val login = Robolectric.buildActivity(SsoLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.enter_mobile_number).setText(number)
        login.findViewById<android.view.View>(R.id.rb_terms_condition).performClick()
        login.findViewById<android.view.View>(R.id.btn_send_otp).performClick()
        return login
    }

    /**
     * nextStartedActivity hands over the intent and removes it from the shadow, so a later call
     * sees only newer starts. The !! holds because the wait only ends once next is non-null.
     */
    private fun waitForStart(activity: Activity): Intent {
        var next: Intent? = null
        StandIn.waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theCodeSentToThePhoneSignsTheUserIn() {
        val otpIntent = waitForStart(sendCodeTo("9876543210"))
        assertEquals(JssVerifyOtpActivity::class.java.name, otpIntent.component!!.className)

        val otp = Robolectric.buildActivity(JssVerifyOtpActivity::class.java, otpIntent).setup().get()
        // The number is typed without a prefix but looked up on the server with +91 in front. So
        // the code the server recorded for +919876543210 is the one this login sent for
        // 9876543210.
        otp.findViewById<EditText>(R.id.enter_otp_number).setText(StandIn.server().lastCodeFor("+919876543210"))
        otp.findViewById<android.view.View>(R.id.btn_verify_otp).performClick()

        val introIntent = waitForStart(otp)
        assertEquals(IntroScreenMainActivity::class.java.name, introIntent.component!!.className)
        // The signed-in user is checked through the access token the app now holds on
        // JSSCommunicator.networkSdk.
        assertEquals("1001", JSSCommunicator.networkSdk.accessToken!!.ownerId.toString())
        // the session keeps the device name the phone sent with its code
        assertEquals(Build.MODEL, StandIn.server().store().sessionByToken(JSSCommunicator.networkSdk.accessToken!!.id).platform)

        // The first sign-in shows the intro; skipping it opens the drawer.
        val intro = Robolectric.buildActivity(IntroScreenMainActivity::class.java, introIntent).setup().get()
        intro.findViewById<android.view.View>(R.id.tv_SkipButton).performClick()
        assertEquals(NavigationDrawerActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMalformedNumberAndAWrongCodeShowTheFieldErrors() {
        // The assertion comes straight after the tap with no wait, so the number is judged at
        // once: the error is on the number field and no code screen has started.
        val login = sendCodeTo("5876543210")
        assertEquals(login.getString(R.string.jss_str_valid_mobile_number),
            login.findViewById<TextInputLayout>(R.id.til_mobile_number).error)
        assertNull(shadowOf(login).nextStartedActivity)

        val otp = Robolectric.buildActivity(JssVerifyOtpActivity::class.java,
            waitForStart(sendCodeTo("9876543210"))).setup().get()
        // Picks a code that is sure to be wrong: 000000, unless the server happened to send
        // exactly that, in which case 111111.
        otp.findViewById<EditText>(R.id.enter_otp_number).setText("000000".takeIf {
            it != StandIn.server().lastCodeFor("+919876543210") } ?: "111111")
        otp.findViewById<android.view.View>(R.id.btn_verify_otp).performClick()
        val field = otp.findViewById<TextInputLayout>(R.id.til_otp_number)
        // The wrong-code error only arrives once the server has answered, so the test polls for it
        // instead of asserting at once.
        StandIn.waitUntil { field.error != null }
        assertTrue(field.error.toString().isNotEmpty())
        assertNull(shadowOf(otp).nextStartedActivity)
    }
}
