package com.galsavik.jss.ui.smart_event

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galsavik.jss.R
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import testsupport.StandIn
import testsupport.StandInRunner

/** Smart events for a seed camera: a detection switched on in its screen shows as "Enable" on the hub after a reload. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class SmartEventActivityTest {

    @Before
    fun signIn() = StandIn.signIn()

    private fun hub() = Robolectric.buildActivity(SmartEventActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SmartEventActivity::class.java).putExtra("CAMERA_ID_KEY", "SRVA1001:0"))
        .setup().get()

    /** Opens [row] from the hub, waits until [loaded], turns [switch] on, saves, and reads [label] on a new hub. */
    private fun switchOnRoundTrips(row: Int, switch: Int, label: Int, loaded: (View) -> Boolean) {
        val screen = hub()
        StandIn.waitUntil { screen.findViewById<TextView>(label)?.text == "Disable" }

        screen.findViewById<View>(row)!!.performClick()
        StandIn.waitUntil { screen.findViewById<SwitchCompat>(switch) != null && loaded(screen.window.decorView) }
        screen.findViewById<SwitchCompat>(switch)!!.isChecked = true
        screen.findViewById<View>(R.id.toolbartick)!!.performClick()
        StandIn.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_smart_events) is SmartEventFragment }

        val again = hub()
        StandIn.waitUntil { again.findViewById<TextView>(label)?.text == "Enable" }
    }

    @Test
    fun lineCrossingSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_line_crossing, R.id.sw_area, R.id.tv_line_enable) {
        it.findViewById<TextView>(R.id.tv_sensitivity_val)?.text == "50%"
    }

    @Test
    fun areaInvasionSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_area_invasion, R.id.sw_area, R.id.tv_field_enable) {
        it.findViewById<View>(R.id.ll_main)?.visibility == View.VISIBLE
    }

    @Test
    fun tamperingSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_tampering_detection, R.id.sw_line, R.id.tv_tampering_enable) {
        it.findViewById<SeekBar>(R.id.sb_tempring)?.max == 10
    }

    @Test
    fun loiteringSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_loitering_detection, R.id.sw_loitering, R.id.tv_loitering_enable) {
        it.findViewById<View>(R.id.ll_main_loitering)?.visibility == View.VISIBLE
    }
}
