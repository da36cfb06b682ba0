package com.galsavik.jss.ui.face_event_new

import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.ui.EditFaceDetectionFragment
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionAreaFragment
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionSetting
import com.galsavik.jss.ui.face_event_new.ui.LinkedListBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.MinimumFaceSize
import com.galsavik.jss.ui.face_event_new.ui.MoreAboutModesBottomsheet
import com.galsavik.jss.ui.face_event_new.ui.SettingsFaceFragment
import com.galsavik.jss.ui.face_event_new.ui.ThroughCloudBottomsheet
import com.galsavik.jss.uitls.DrawTempringView
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.RuntimeEnvironment
import testsupport.StandIn
import testsupport.StandInRunner

/** Per-camera face recognition settings (issue 16, group 7), from drawer → face settings → Front door. */
@RunWith(StandInRunner::class)
class FaceCameraSettingsTest {
    private var controller: ActivityController<NavigationDrawerActivity>? = null

    @After
    fun closeDrawer() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun settings() = StandIn.server().store().faceDetectionSettingsSnapshot("SRVA1001:0")!!

    private fun layOut(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 20000)
    }

    private fun rows(list: RecyclerView): List<View> {
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The face settings of Front door, loaded. */
    private fun frontDoor(): Pair<NavigationDrawerActivity, FaceDetectionSetting> {
        StandIn.server().store().camera("SRVA1001:0")!!.getAsJsonObject("services")
            .getAsJsonObject("face_recognition").addProperty("active", true)
        StandIn.signIn()
        controller = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        val drawer = controller!!.get()
        drawer.findViewById<View>(R.id.nav_face_event).performClick()
        drawer.findViewById<View>(R.id.ll_face_event_settings).performClick()
        ShadowLooper.idleMainLooper()
        val cameras = (drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as SettingsFaceFragment)
            .requireView().findViewById<RecyclerView>(R.id.recycler_view_setting)
        fun row() = rows(cameras).firstOrNull { it.findViewById<TextView>(R.id.tv_loc_name).text.toString() == "Front door" }
        StandIn.waitUntil { row() != null }
        row()!!.findViewById<View>(R.id.txt_more).performClick()
        ShadowLooper.idleMainLooper()
        val setting = drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as FaceDetectionSetting
        StandIn.waitUntil { setting.requireView().findViewById<View>(R.id.ll_settings_layout).visibility == View.VISIBLE }
        return drawer to setting
    }

    private fun shown(drawer: NavigationDrawerActivity) = drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)

    @Test
    fun modesInfoThenRecognitionInTheCloud() {
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.tv_moreAboutModes).performClick()
        ShadowLooper.idleMainLooper()
        val info = drawer.supportFragmentManager.fragments.first { it is MoreAboutModesBottomsheet }
        info.requireView().findViewById<View>(R.id.close_modes).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(drawer.supportFragmentManager.fragments.none { it is MoreAboutModesBottomsheet })

        setting.requireView().findViewById<View>(R.id.tv_throughCloud).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is ThroughCloudBottomsheet }
        val cloud = sheet.requireView().findViewById<RadioButton>(R.id.rb_cloud)
        // the camera recognises in the cloud: that is checked, and the on-site server can't be picked
        assertTrue(cloud.isChecked)
        assertFalse(sheet.requireView().findViewById<RadioButton>(R.id.rb_jiosmart_montring_server).isEnabled)
        sheet.requireView().findViewById<View>(R.id.tv_done_mode_type).performClick()
        StandIn.waitUntil { drawer.supportFragmentManager.fragments.none { it is ThroughCloudBottomsheet } }
        assertEquals("cloud", settings()["recognition_mode"].asString)
    }

    @Test
    fun accessControlLinksAListToARelayOutput() {
        StandIn.server().store().camera("SRVA1001:0")!!.add("relay_outputs", JsonArray().apply { add("1"); add("2") })
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.rb_mode2).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is LinkedListBottomSheet }
        val lists = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_linked_list)
        fun family() = rows(lists).firstOrNull { it.findViewById<TextView>(R.id.tv_gallery_name).text.toString() == "Family(1)" }
        StandIn.waitUntil { family() != null }
        val spinner = family()!!.findViewById<Spinner>(R.id.spinner)
        assertEquals("Relay Output :2", spinner.adapter.getItem(2))
        spinner.setSelection(1)
        ShadowLooper.idleMainLooper()
        StandIn.waitUntil { settings().getAsJsonObject("access_control_lists").has("1") }
        assertEquals(JsonArray().apply { add("FG0001") }, settings().getAsJsonObject("access_control_lists")["1"])
        // opened again, the sheet sends nothing until the user picks
        sheet.requireView().findViewById<View>(R.id.txt_save).performClick()
        setting.requireView().findViewById<View>(R.id.rb_mode2).performClick()
        ShadowLooper.idleMainLooper()
        val again = drawer.supportFragmentManager.fragments.first { it is LinkedListBottomSheet && it !== sheet }
        StandIn.waitUntil { rows(again.requireView().findViewById(R.id.recycler_view_linked_list)).isNotEmpty() }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(settings().getAsJsonObject("access_control_lists").has("1"))
    }

    @Test
    fun minimumFaceSizeFollowsTheDraggedBox() {
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.tv_min_face_size).performClick()
        ShadowLooper.idleMainLooper()
        val size = shown(drawer) as MinimumFaceSize
        StandIn.waitUntil { size.requireView().findViewById<ImageView>(R.id.img_min_face).drawable != null }
        layOut(size.requireView())
        val box = size.requireView().findViewById<DrawTempringView>(R.id.area_drawView)
        val (x, y) = box.point2.x + 4f to box.point2.y + 4f
        val now = SystemClock.uptimeMillis()
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 140f, 80f, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 140f, 80f, 0))
        assertEquals(140, box.point2.x)
        val preview = size.requireView().findViewById<ImageView>(R.id.img_min_face).drawable
        val width = Math.abs((box.point1.x - 140) * 105 / preview.intrinsicWidth)
        val height = Math.abs((box.point1.y - 80) * 105 / preview.intrinsicHeight)
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        StandIn.waitUntil { settings().getAsJsonObject("min_face_size_percent")["width"].asInt == width }
        assertEquals(height, settings().getAsJsonObject("min_face_size_percent")["height"].asInt)
    }

    /** The detection area editor, once its preview is in: names the area and saves it. */
    private fun saveArea(drawer: NavigationDrawerActivity, name: String) {
        val edit = shown(drawer) as EditFaceDetectionFragment
        StandIn.waitUntil { edit.requireView().findViewById<ImageView>(R.id.img_edit_area).drawable != null }
        layOut(edit.requireView())
        edit.requireView().findViewById<EditText>(R.id.edit_area_name).setText(name)
        edit.requireView().findViewById<View>(R.id.tv_done).performClick()
    }

    /** The first area of the list, once it reads this name, and one option of its menu. */
    private fun firstArea(drawer: NavigationDrawerActivity, name: String, option: String) {
        StandIn.waitUntil { (shown(drawer) as? FaceDetectionAreaFragment)?.view?.findViewById<TextView>(R.id.tv_area1)?.text?.toString() == name }
        shown(drawer)!!.requireView().findViewById<View>(R.id.img_edit_area1).performClick()
        ShadowLooper.idleMainLooper()
        val menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        layOut(menu)
        val item = (0 until menu.childCount).first { (menu.adapter.getItem(it) as MenuItem).title == option }
        menu.performItemClick(menu.getChildAt(item), item, item.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addEditAndDeleteADetectionArea() {
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.tv_detection_area).performClick()
        ShadowLooper.idleMainLooper()
        (shown(drawer) as FaceDetectionAreaFragment).requireView().findViewById<View>(R.id.ll_add_area).performClick()
        ShadowLooper.idleMainLooper()
        saveArea(drawer, "Doorstep")
        fun names() = settings().getAsJsonArray("roi_list").map { it.asJsonObject["name"].asString }
        StandIn.waitUntil { names() == listOf("Doorstep") }
        firstArea(drawer, "Doorstep", "Edit")
        saveArea(drawer, "Porch step")
        StandIn.waitUntil { names() == listOf("Porch step") }
        assertEquals(4, settings().getAsJsonArray("roi_list")[0].asJsonObject.getAsJsonArray("vertices").size())
        firstArea(drawer, "Porch step", "Delete")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        StandIn.waitUntil { names().isEmpty() }
    }
}
