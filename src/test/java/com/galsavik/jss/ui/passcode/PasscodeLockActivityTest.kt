package com.galsavik.jss.ui.passcode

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
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** Settings → Passcode lock: turning it on takes four digits twice; a second entry that differs is refused. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class PasscodeLockActivityTest {
    private fun type(screen: PasscodeLockActivity, digits: String) = digits.forEach { d ->
        screen.numberClicked(View(screen).apply { tag = d.toString() })
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun turningThePasscodeOnStoresItOnlyWhenBothEntriesMatch() {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<View>(R.id.nav_settings).performClick()
        ShadowLooper.idleMainLooper()
        drawer.findViewById<View>(R.id.liner_passcode).performClick()
        val screen = Robolectric.buildActivity(PasscodeLockActivity::class.java,
            shadowOf(drawer).nextStartedActivity).setup().get()
        val switch = screen.findViewById<Switch>(R.id.passcode_switch)
        switch.performClick()
        ShadowLooper.idleMainLooper()

        type(screen, "1357")
        type(screen, "2468")
        assertEquals("Passcode does not match", screen.findViewById<TextView>(R.id.text_missmatch).text.toString())
        val prefs = JssSharedPreferenceUtils(screen)
        assertFalse(prefs.getValueBoolean(CommonConstants.PASSCODE_SET, false))

        type(screen, "1357")
        assertTrue(prefs.getValueBoolean(CommonConstants.PASSCODE_SET, false))
        assertEquals("1357", prefs.getValueString(CommonConstants.PASSCODE, ""))
        assertTrue(screen.findViewById<Switch>(R.id.passcode_switch).isChecked)
    }
}
