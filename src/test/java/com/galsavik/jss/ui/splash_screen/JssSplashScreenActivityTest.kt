/*
 * Drives the splash activity through Robolectric's activity controller and reads what it started
 * from its shadow, after running the main looper 1.5 s ahead so that work posted with a delay up
 * to then has run. The grant is made on the shadow application before the result callback is
 * delivered, and pause then resume follow, so the splash sees the same permission state in its
 * callback and in onResume. The dialog test reads the latest AlertDialog twice and compares the
 * two by identity to tell a new offer from the first one.
 */
package com.galsavik.jss.ui.splash_screen

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.ui.login.SsoLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** The launcher under the real App: phone-state permission, then the login or, signed in, the drawer. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class JssSplashScreenActivityTest {
    /**
     * Moves the main looper 1.5 s forward, then takes the next started activity off the shadow and
     * returns its class name, or null when nothing was started; taking it means a later call only
     * sees a later start.
     */
    private fun nextAfterSplash(splash: Activity): String? {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunAsksForThePhonePermissionThenOpensTheLoginOnce() {
        val controller = Robolectric.buildActivity(JssSplashScreenActivity::class.java).setup()
        val splash = controller.get()
        // single() also fails if more than this one permission was asked for in the same request.
        assertEquals(Manifest.permission.READ_PHONE_STATE,
            shadowOf(splash).lastRequestedPermission.requestedPermissions.single())
        // Nothing starts before an answer arrives, even with the looper moved 1.5 s ahead.
        assertNull(nextAfterSplash(splash))

        // The user allows it: the result callback, then onResume, as Android delivers them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // 0 is PackageManager.PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(99, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(0))
        controller.pause().resume()

        assertEquals(SsoLoginActivity::class.java.name, nextAfterSplash(splash))
        // The login start was already taken above, so null here shows the callback and onResume
        // together started it only once.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun backFromAppSettingsWithoutThePermissionOffersThemAgain() {
        val controller = Robolectric.buildActivity(JssSplashScreenActivity::class.java).setup()
        // denied for good: the splash offers the app's settings
        controller.get().onRequestPermissionsResult(99, arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(-1))
        // The denial was sent with -1, PackageManager.PERMISSION_DENIED; the dialog shown in
        // answer is the latest AlertDialog.
        val offer = ShadowAlertDialog.getLatestAlertDialog()
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posted before the activity is paused.
        ShadowLooper.idleMainLooper()

        // the user comes back from the settings without allowing it
        controller.pause().resume()

        val again = ShadowAlertDialog.getLatestAlertDialog()
        // Checked by identity: after resume a new dialog must be showing, not only the first offer
        // left on screen.
        assertNotSame(offer, again)
        assertTrue(again.isShowing)
    }

    @Test
    fun signedInTheLauncherOpensTheDrawer() {
        // Both the grant and the sign-in happen before the activity is built, so setup's onCreate
        // and onResume find them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        StandIn.signIn()
        val splash = Robolectric.buildActivity(JssSplashScreenActivity::class.java).setup().get()
        assertEquals(NavigationDrawerActivity::class.java.name, nextAfterSplash(splash))
    }
}
