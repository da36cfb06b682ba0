/*
 * Turns the passcode on from the drawer's settings on a 320dp-wide screen and checks that it is
 * saved only after two equal entries. type taps each digit key with real touch events at the
 * centre of its visible rectangle, after asserting that the key is wholly shown. So a key cut off
 * by the narrow layout fails the test instead of being clicked anyway.
 */
package com.galsavik.jss.ui.passcode

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.PasscodeLockActivity
import com.galsavik.jss.R
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Settings → Passcode lock on a small 320dp phone: turning it on takes four digits twice, tapped on
 * the keys where they show; a second entry that differs is refused.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w320dp-h640dp-mdpi")
@RunWith(StandInRunner::class)
class PasscodeLockActivityTest {
    private fun type(screen: PasscodeLockActivity, digits: String) = digits.forEach { d ->
        val window = screen.window.decorView
        val key = window.findViewWithTag<View>(d.toString())
        val shown = Rect()
        // getGlobalVisibleRect is false when no part of the key shows; the equal widths rule out a
        // key clipped at either side.
        assertTrue("key $d is off the screen", key.getGlobalVisibleRect(shown) && shown.width() == key.width)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down then up at the same point makes a tap that goes through the window's normal
            // touch dispatch, reaching whichever view lies under that point.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, shown.exactCenterX(), shown.exactCenterY(), 0))
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun turningThePasscodeOnStoresItOnlyWhenBothEntriesMatch() {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<View>(R.id.nav_settings).performClick()
        // The looper runs so the settings screen is in the drawer before its passcode row is
        // clicked.
        ShadowLooper.idleMainLooper()
        drawer.findViewById<View>(R.id.liner_passcode).performClick()
        val screen = Robolectric.buildActivity(PasscodeLockActivity::class.java,
            shadowOf(drawer).nextStartedActivity).setup().get()
        val switch = screen.findViewById<Switch>(R.id.passcode_switch)
        switch.performClick()
        ShadowLooper.idleMainLooper()

        type(screen, "2589")
        // 2589 and then 2468 differ, so the mismatch text shows and PASSCODE_SET stays false.
        type(screen, "2468")
        assertEquals("Passcode does not match", screen.findViewById<TextView>(R.id.text_missmatch).text.toString())
        val prefs = JssSharedPreferenceUtils(screen)
        assertFalse(prefs.getValueBoolean(CommonConstants.PASSCODE_SET, false))

        // One more 2589 after the mismatch completes the pair, so the first entry was kept and
        // only the confirmation is asked for again.
        type(screen, "2589")
        assertTrue(prefs.getValueBoolean(CommonConstants.PASSCODE_SET, false))
        assertEquals("2589", prefs.getValueString(CommonConstants.PASSCODE, ""))
        assertTrue(screen.findViewById<Switch>(R.id.passcode_switch).isChecked)
    }
}
