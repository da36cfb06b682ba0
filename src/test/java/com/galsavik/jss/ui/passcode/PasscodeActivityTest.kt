/*
 * Checks the passcode gate the app puts in front of NavigationDrawerActivity, with sign-in and the
 * stored passcode 1357 set before each test. Each test sets JSSCommunicator.appKilled to pick a
 * fresh start or a return from the background. It then opens the drawer, takes the
 * PasscodeActivity intent the drawer started, opens that screen and types digits by clicking the
 * views tagged with each digit. Every controller opened is kept in opened, so close can tear them
 * down newest first and restore appKilled, which is shared by all tests in the process.
 */
package com.galsavik.jss.ui.passcode

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ResetPassCodeSettingActivity
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.ui.login.JSSLoginActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** The passcode screen the app puts in front when it starts or comes back, with the passcode 1357 set. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class PasscodeActivityTest {
    /**
     * Controllers are added in the order they are opened, so close can destroy them in reverse.
     */
    private val opened = ArrayList<ActivityController<out Activity>>()
    /**
     * Read once per test instance, before the test changes it, so close can put this process-wide
     * flag back.
     */
    private val appKilled = JSSCommunicator.appKilled
    /**
     * Lazy, so the application is fetched only when a test first uses the preferences, after the
     * runner has set it up.
     */
    private val prefs by lazy { JssSharedPreferenceUtils(RuntimeEnvironment.getApplication()) }

    @Before
    fun passcodeSet() {
        StandIn.signIn()
        prefs.save(CommonConstants.PASSCODE_SET, true)
        prefs.save(CommonConstants.PASSCODE, "1357")
    }

    @After
    fun close() {
        // Newest first, and skipping any activity that is already destroyed, so each one is torn
        // down at most once.
        opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        JSSCommunicator.appKilled = appKilled
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /** The activities [from] started since the last call, oldest first. */
    private fun started(from: Activity) = generateSequence { shadowOf(from).nextStartedActivity }.toList()

    /**
     * Each key is found anywhere in the window by its tag, the digit as a string. The looper runs
     * after every click so that each digit's work is done before the next one.
     */
    private fun type(screen: Activity, digits: String) = digits.forEach { d ->
        screen.window.decorView.findViewWithTag<View>(d.toString()).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun afterTheBackgroundTimeTheAppAsksForThePasscodeAgain() {
        // With appKilled false and AUTHENTICATED true, the drawer opens without a passcode
        // request, as the assert below checks.
        JSSCommunicator.appKilled = false // the passcode was entered when this process started
        prefs.save(CommonConstants.AUTHENTICATED, true)
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).also { opened += it }.setup()
        assertTrue(started(drawer.get()).none { it.component!!.className == PasscodeActivity::class.java.name })

        drawer.pause().stop()
        // One second on the looper lets the work queued by the stop run; it must leave a
        // BACKGROUND_TIME above zero.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val wentAway = prefs.getValueLong(CommonConstants.BACKGROUND_TIME, 0L)
        assertTrue(wentAway > 0)
        // sixteen minutes in the background
        prefs.save(CommonConstants.BACKGROUND_TIME, wentAway - 16 * 60_000L)
        drawer.restart().resume()

        // single fails if the return starts the passcode screen twice or not at all, and the
        // started screen must be of the PASSCODE_VERIFY type.
        val ask = started(drawer.get()).single { it.component!!.className == PasscodeActivity::class.java.name }
        assertEquals(CommonConstants.PASSCODE_VERIFY, ask.getStringExtra(CommonConstants.PASSCODE_TYPE))
        val screen = open(PasscodeActivity::class.java, ask)
        // A wrong passcode keeps the screen open and shows the incorrect-passcode snackbar; the
        // right one then finishes the screen and sets AUTHENTICATED.
        type(screen, "2468")
        assertFalse(screen.isFinishing)
        assertEquals(screen.getString(R.string.jss_str_incorrect_passcode),
            screen.findViewById<TextView>(R.id.snackbar_text).text.toString())
        type(screen, "1357")
        assertTrue(screen.isFinishing)
        assertTrue(prefs.getValueBoolean(CommonConstants.AUTHENTICATED, false))
    }

    @Test
    fun afterFiveWrongPasscodesEvenTheRightOneWaits() {
        // On a fresh start the drawer asks for the passcode as soon as it opens, with no
        // background time involved.
        JSSCommunicator.appKilled = true // a fresh start
        val ask = started(open(NavigationDrawerActivity::class.java))
            .single { it.component!!.className == PasscodeActivity::class.java.name }
        // Twenty digits make five wrong four-digit entries of 2468.
        type(open(PasscodeActivity::class.java, ask), "24682468246824682468")
        // the screen opened again
        val screen = open(PasscodeActivity::class.java, ask)
        // Right after the fifth wrong entry even 1357 leaves a new instance of the screen open, so
        // the lockout outlives the screen that counted the failures.
        type(screen, "1357")
        assertFalse(screen.isFinishing)
    }

    @Test
    fun forgotPasscodeSignsInWithThePasswordAndSetsANewPasscode() {
        JSSCommunicator.appKilled = true // a fresh start
        // isSsoLogin false with a stored login_by, and the first login marked done, set up the
        // password sign-in that the forgot link leads to here.
        prefs.save("isSsoLogin", false)
        prefs.save("login_by", "asha@example.com")
        prefs.save(JssSharedPreferenceUtils.isFirstTImeLogin(), false)
        val drawer = open(NavigationDrawerActivity::class.java)
        val screen = open(PasscodeActivity::class.java,
            started(drawer).single { it.component!!.className == PasscodeActivity::class.java.name })

        screen.findViewById<View>(R.id.forgot_password_txt).performClick()
        val login = open(JSSLoginActivity::class.java, shadowOf(screen).nextStartedActivity)
        login.findViewById<EditText>(R.id.passwordInput).setText("Secret#2024")
        login.findViewById<View>(R.id.singInButton).performClick()
        // peekNextStartedActivity looks without removing, so the intent is still there for the
        // next line to take.
        StandIn.waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        val reset = open(ResetPassCodeSettingActivity::class.java, shadowOf(login).nextStartedActivity)
        // the passcode type reaches the screen's fragment: it asks for the new passcode
        assertEquals(reset.getString(R.string.enter_new_passcode),
            reset.findViewById<TextView>(R.id.enter_passcode_txt).text.toString())

        "25802580".forEach { d ->
            reset.numberClicked(View(reset).apply { tag = d.toString() })
            // The eight digits are the new passcode entered twice. numberClicked is called
            // directly with a bare view carrying the digit tag, and the looper runs after each
            // call.
            ShadowLooper.idleMainLooper()
        }
        // Once both entries match, the first four digits are stored and the drawer is started.
        assertEquals("2580", prefs.getValueString(CommonConstants.PASSCODE, ""))
        assertNotNull(started(reset).single { it.component!!.className == NavigationDrawerActivity::class.java.name })
    }

    @Test
    fun whereTheDeviceOffersBiometricsTheFingerprintUnlocks() {
        JSSCommunicator.appKilled = true // a fresh start
        // The preference together with a BiometricManager shadow that reports it can authenticate
        // makes the biometric button show.
        prefs.save(CommonConstants.BIOMETRIC_AUTHENTICATION, true)
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val drawer = open(NavigationDrawerActivity::class.java)
        val screen = open(PasscodeActivity::class.java,
            started(drawer).single { it.component!!.className == PasscodeActivity::class.java.name })
        // Runs pending main-thread work before the button's visibility is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.biometric_button).visibility)

        // A successful biometric result finishes the screen and sets AUTHENTICATED, just as the
        // right passcode does.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
        assertTrue(prefs.getValueBoolean(CommonConstants.AUTHENTICATED, false))
    }
}
