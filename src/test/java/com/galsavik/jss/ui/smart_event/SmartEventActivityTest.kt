package com.galsavik.jss.ui.smart_event

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.galsavik.jss.R
import com.galsavik.jss.ui.smart_event.area.EditAreaFragment
import com.galsavik.jss.ui.smart_event.area.EditLineFragment
import com.galsavik.jss.ui.smart_event.area.EditTampringFragment
import com.galsavik.jss.uitls.DrawLineView
import com.galsavik.jss.uitls.DrawTempringView
import com.galsavik.jss.uitls.DrawView2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Smart events for a seed camera: a detection switched on in its screen shows as "Enable" on the hub after a reload;
 * a line, an area, a tampering area or a loitering area added in its editor is saved and read back there.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class SmartEventActivityTest {

    @Before
    fun signIn() = StandIn.signIn()

    private fun hubController() = Robolectric.buildActivity(SmartEventActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SmartEventActivity::class.java).putExtra("CAMERA_ID_KEY", "SRVA1001:0"))
        .setup()

    private fun hub() = hubController().get()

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
    fun areaInvasionSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_area_invasion, R.id.sw_area, R.id.tv_field_enable, areaLoaded)

    private val areaLoaded = { it: View -> it.findViewById<TextView>(R.id.tv_threshold1)?.text == "Threshold : 10 Sec" }

    @Test
    fun tamperingSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_tampering_detection, R.id.sw_line, R.id.tv_tampering_enable, tamperingLoaded)

    private val tamperingLoaded = { it: View -> it.findViewById<SeekBar>(R.id.sb_tempring)?.max == 10 }

    /** The app goes to the background while the tampering screen loads its camera, and comes back: the screen loads. */
    @Test
    fun tamperingLoadsAfterTheAppComesBack() {
        val hub = hubController()
        val screen = hub.get()
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_tampering_enable)?.text?.isNotEmpty() == true }
        screen.findViewById<View>(R.id.ll_tampering_detection)!!.performClick()
        screen.supportFragmentManager.executePendingTransactions()
        hub.pause().stop()
        // the camera's answer comes while the app is in the background
        repeat(200) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        hub.start().resume()
        StandIn.waitUntil { tamperingLoaded(screen.window.decorView) }
    }

    @Test
    fun loiteringSwitchRoundTrips() = switchOnRoundTrips(R.id.ll_loitering_detection, R.id.sw_loitering, R.id.tv_loitering_enable, loiteringLoaded)

    private val loiteringLoaded = { it: View -> it.findViewById<TextView>(R.id.tv_threshold1)?.text == "Threshold : 10 Min" }

    /** Opens [row] from the hub, waits until [loaded], and taps its [add] row; returns the hub. */
    private fun addFrom(row: Int, loaded: (View) -> Boolean, add: Int, hub: ActivityController<SmartEventActivity> = hubController()) = hub.get().also { screen ->
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_line_enable)?.text?.isNotEmpty() == true }
        screen.findViewById<View>(row)!!.performClick()
        StandIn.waitUntil { loaded(screen.window.decorView) }
        screen.findViewById<View>(add)!!.performClick()
    }

    /**
     * Opens [row] from the hub, adds a shape through its add row, saves it as the editor draws it first, then opens
     * the new slot's editor through its [edit] icon: the editor's [points] come back where they were saved.
     */
    private fun addedShapeReadsBack(row: Int, edit: Int, loaded: (View) -> Boolean, add: Int = R.id.ll_add_area,
                                    points: (View) -> List<Point>?) {
        val screen = addFrom(row, loaded, add)
        val editor = { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_smart_events)
            ?.takeIf { it is EditLineFragment || it is EditAreaFragment || it is EditTampringFragment || it is EditLoiteringFragment }
            ?.view?.let(points) }
        StandIn.waitUntil { editor() != null }
        val saved = editor()!!.map { Point(it) }
        screen.findViewById<View>(R.id.toolbartick)!!.performClick()
        StandIn.waitUntil { editor() == null && screen.findViewById<View>(edit) != null && loaded(screen.window.decorView) }

        screen.findViewById<View>(edit)!!.performClick()
        StandIn.pickFromPopup("Edit")
        StandIn.waitUntil { editor() != null }
        editor()!!.zip(saved).forEach { (read, drawn) ->
            assertTrue("$read read back for $drawn", Math.abs(read.x - drawn.x) <= 1 && Math.abs(read.y - drawn.y) <= 1)
        }
    }

    @Test
    fun anAddedLineReadsBack() = addedShapeReadsBack(R.id.ll_line_crossing, R.id.iv_line2_edit,
        { it.findViewById<TextView>(R.id.tv_sensitivity_val)?.text == "50%" }) { editor ->
        editor.findViewById<DrawLineView>(R.id.drawViewLine).run { point1?.let { listOf(point1, point2) } }
    }

    @Test
    fun anAddedAreaReadsBack() = addedShapeReadsBack(R.id.ll_area_invasion, R.id.img_edit_area2, areaLoaded) { editor ->
        editor.findViewById<DrawView2>(R.id.drawView1).run { point1?.let { listOf(point1, point2, point3, point4) } }
    }

    @Test
    fun anAddedTamperingAreaReadsBack() = addedShapeReadsBack(R.id.ll_tampering_detection, R.id.iv_options, tamperingLoaded,
        R.id.ll_add_tempring_area) { editor ->
        editor.findViewById<DrawTempringView>(R.id.drawTampringView).run { point1?.let { listOf(point1, point2) } }
    }

    @Test
    fun anAddedLoiteringAreaReadsBack() = addedShapeReadsBack(R.id.ll_loitering_detection, R.id.ll_area_2, loiteringLoaded) { editor ->
        editor.findViewById<DrawView2>(R.id.drawView1).run { point1?.let { listOf(point1, point2, point3, point4) } }
    }

    @Test
    fun anAreaSavedBeforeItsPreviewStaysOpen() {
        val screen = addFrom(R.id.ll_area_invasion, areaLoaded, R.id.ll_add_area)
        val editor = { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_smart_events) as? EditAreaFragment }
        StandIn.waitUntil { editor() != null && screen.findViewById<View>(R.id.toolbartick)!!.isClickable }

        screen.findViewById<View>(R.id.toolbartick)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(editor() != null)
    }

    @Test
    fun aLineAddedAsTheAppIsLeftLoadsOnReturn() {
        val hub = hubController()
        val screen = addFrom(R.id.ll_line_crossing, { it.findViewById<TextView>(R.id.tv_sensitivity_val)?.text == "50%" },
            R.id.ll_add_area, hub)
        hub.pause().stop()
        // the camera answers while the app is away
        repeat(100) { Thread.sleep(10); ShadowLooper.idleMainLooper() }

        hub.restart().resume()
        StandIn.waitUntil { screen.findViewById<DrawLineView>(R.id.drawViewLine)?.point1 != null }
    }

    @Test
    fun theTamperingThresholdPickerCancels() {
        val screen = addFrom(R.id.ll_tampering_detection, tamperingLoaded, R.id.ll_add_tempring_area)
        StandIn.waitUntil { screen.findViewById<View>(R.id.tv_arrow_right) != null }

        screen.findViewById<View>(R.id.tv_arrow_right)!!.performClick()
        val picker = ShadowDialog.getLatestDialog()
        assertTrue(picker.isShowing)
        picker.findViewById<View>(R.id.tv_cancel)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(picker.isShowing)
    }

    /** The add-line editor, opened with its default line, shows that line's stored direction, not another line's. */
    @Test
    fun theAddLineEditorShowsItsLinesDirection() {
        val screen = hub()
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_line_enable)?.text?.isNotEmpty() == true }
        val config = StandIn.server().store().camera("SRVA1001:0").getAsJsonObject("config")
        synchronized(StandIn.server().store()) {
            config.getAsJsonObject("line_detection/0/direction").addProperty("value", "left")
            config.getAsJsonObject("line_detection/1/direction").addProperty("value", "right")
        }
        screen.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_smart_events, AddLineFragment.newInstance("SRVA1001:0")).addToBackStack(null).commit()
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_right)?.currentTextColor == Color.parseColor("#FF6868") }
    }

    /** Opens the add-line editor on the hub for its default line and waits until the camera's preview shows in it. */
    private fun addLineEditor() = hub().also { screen ->
        StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_line_enable)?.text?.isNotEmpty() == true }
        screen.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_smart_events, AddLineFragment.newInstance("SRVA1001:0")).addToBackStack(null).commit()
        StandIn.waitUntil { screen.findViewById<ImageView>(R.id.img_edit_line)?.drawable != null }
    }

    /** The add-line editor's tick saves the line it draws, in the camera's coordinates (1920 by 1080 over the preview). */
    @Test
    fun theAddLineEditorSavesItsDrawnLine() {
        val store = StandIn.server().store()
        val config = store.camera("SRVA1001:0").getAsJsonObject("config")
        val before = synchronized(store) { config.deepCopy() }
        try {
            val screen = addLineEditor()
            val line = screen.findViewById<DrawLine>(R.id.drawline)!!
            val drawn = listOf(line.point1, line.point2).map { listOf(it.x * 1920 / line.width, it.y * 1080 / line.height) }
            screen.findViewById<View>(R.id.toolbartick)!!.performClick()
            StandIn.waitUntil {
                synchronized(store) { config.getAsJsonObject("line_detection/1/segments")["value"].toString() } == drawn.toString().replace(" ", "")
            }
            StandIn.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_smart_events) is SmartEventFragment }
        } finally {
            synchronized(store) { before.entrySet().forEach { (key, value) -> config.add(key, value) } }
        }
    }

    /** In the add-line editor, a drag that starts a little right of and below a ball's centre moves that ball. */
    @Test
    fun theAddLineEditorDragsABallTouchedBesideItsCentre() {
        val screen = addLineEditor()
        val line = screen.findViewById<DrawLine>(R.id.drawline)!!
        val ball = BitmapFactory.decodeResource(screen.resources, R.drawable.jss_ic_area_dot).width
        val touch = { action: Int, x: Int, y: Int -> line.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x.toFloat(), y.toFloat(), 0)) }
        // a ball is drawn from its point: a third of its width right of and below its centre
        touch(MotionEvent.ACTION_DOWN, line.point1.x + ball * 5 / 6, line.point1.y + ball * 5 / 6)
        touch(MotionEvent.ACTION_MOVE, 100, 120)
        touch(MotionEvent.ACTION_UP, 100, 120)
        assertEquals(Point(100, 120), line.point1)
    }

    /** The tampering screen's tick keeps a scene-change threshold whose range the camera does not give. */
    @Test
    fun theTamperingScreenKeepsAThresholdWithoutARange() {
        val store = StandIn.server().store()
        val config = store.camera("SRVA1001:0").getAsJsonObject("config")
        val key = "tampering_detection/0/global_scene_change/threshold"
        val before = synchronized(store) { config[key].deepCopy().also { config.getAsJsonObject(key).remove("range") } }
        try {
            val screen = hub()
            StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_tampering_enable)?.text?.isNotEmpty() == true }
            screen.findViewById<View>(R.id.ll_tampering_detection)!!.performClick()
            StandIn.waitUntil { screen.findViewById<TextView>(R.id.tv_senc)?.text == "Sensitivity: 50%" }
            screen.findViewById<View>(R.id.toolbartick)!!.performClick()
            StandIn.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.fragment_container_smart_events) is SmartEventFragment }
            assertEquals(50, synchronized(store) { config.getAsJsonObject(key)["value"].asInt })
        } finally {
            synchronized(store) { config.add(key, before) }
        }
    }
}
