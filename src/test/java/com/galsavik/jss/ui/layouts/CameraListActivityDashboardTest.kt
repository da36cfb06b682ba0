package com.galsavik.jss.ui.layouts

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.addcamera.AddCameraOptionFragment
import com.galsavik.jss.ui.camerahome.CameraHomeFragment
import com.galsavik.jss.ui.layouts.ui.CameraListActivityDashboard
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Bulk camera actions, opened from the camera list's toolbar options icon, signed in as user 1001.
 * Only cameras with a plan are listed there, so SRVA1001:0 ("Front door") and :1 ("Living room")
 * get one; the actions are applied to Front door alone.
 */
@RunWith(StandInRunner::class)
class CameraListActivityDashboardTest {
    private lateinit var drawer: ActivityController<NavigationDrawerActivity>
    private val opened = ArrayList<ActivityController<CameraListActivityDashboard>>()

    @Before
    fun openDrawer() {
        StandIn.signIn()
        StandIn.server().grantPlan("SRVA1001:0")
        StandIn.server().grantPlan("SRVA1001:1")
        drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
    }

    @After
    fun close() {
        for (c in opened + listOf(drawer)) c.pause().stop().destroy()
        for (id in listOf("SRVA1001:0", "SRVA1001:1")) camera(id).apply {
            addProperty("turned_off_until", 0); addProperty("mode", "on"); addProperty("online", true)
        }
    }

    private fun camera(id: String) = StandIn.server().store().camera(id)

    /** The stand-in's stored mute_until of the camera's notification setting. */
    private fun muteUntil(id: String): Long {
        val store = StandIn.server().store()
        val settings = store.javaClass.getDeclaredField("notificationSettings").apply { isAccessible = true }.get(store) as Map<*, *>
        return (settings.entries.first { (it.key as String).endsWith("|$id") }.value as JsonObject)["mute_until"].asLong
    }

    /** The camera list's options icon in the drawer's action bar, as the user taps it, and the screen it starts. */
    private fun openDashboard(): CameraListActivityDashboard {
        drawer.get().findViewById<View>(R.id.more_icon).performClick()
        val started = shadowOf(drawer.get()).nextStartedActivity
        assertEquals(CameraListActivityDashboard::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(CameraListActivityDashboard::class.java, started).setup()
            .also { opened.add(it) }.get()
    }

    /** The camera rows shown (headers left out), by camera name. */
    private fun rows(list: RecyclerView): Map<String, View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.cameraNameLabel) != null }
            .associateBy { it.findViewById<TextView>(R.id.cameraNameLabel).text.toString() }
    }

    /** Selects Front door and opens the action sheet for the selection. */
    private fun selectFrontDoor(screen: CameraListActivityDashboard): Map<String, View> {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_camera)
        StandIn.waitUntil { rows(list).keys.containsAll(setOf("Front door", "Living room")) }
        val shown = rows(list)
        shown.getValue("Front door").performClick()
        screen.findViewById<View>(R.id.btn_save).performClick()
        return shown
    }

    private fun click(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Waits until the screen has gone back to the drawer and hands the drawer that intent. */
    private fun backToDrawer(screen: Activity): Intent {
        StandIn.waitUntil { screen.isFinishing }
        val back = shadowOf(screen).nextStartedActivity
        assertEquals(NavigationDrawerActivity::class.java.name, back.component!!.className)
        drawer.newIntent(back)
        return back
    }

    private fun homeLabel(name: String): String {
        val home = drawer.get().supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as CameraHomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerview_camera)
        return rows(list)[name]?.findViewById<TextView>(R.id.offlineLabel)?.text?.toString() ?: ""
    }

    @Test
    fun turnsOnlyTheSelectedCameraOffAndOnAgain() {
        selectFrontDoor(openDashboard())
        click(R.id.camera_onoff)
        click(R.id.forever)
        StandIn.waitUntil { camera("SRVA1001:0")["turned_off_until"].asLong == -1L }
        assertEquals(0L, camera("SRVA1001:1")["turned_off_until"].asLong)
        val turnedOff = drawer.get().getString(R.string.str_turned_off)
        assertTrue(backToDrawer(opened.last().get()).getBooleanExtra("cameraStatusChanged", false))
        // the camera list, read again on the way back, shows the camera turned off
        StandIn.waitUntil { homeLabel("Front door") == turnedOff }
        assertEquals("Live", homeLabel("Living room"))

        selectFrontDoor(openDashboard())
        click(R.id.tv_camera_on)
        StandIn.waitUntil { camera("SRVA1001:0")["turned_off_until"].asLong == 0L }
        backToDrawer(opened.last().get())
        StandIn.waitUntil { homeLabel("Front door") == "Live" }

        // turned off for an hour: a time, for the selected camera only
        selectFrontDoor(openDashboard())
        click(R.id.camera_onoff)
        click(R.id.for_1_hour)
        StandIn.waitUntil { camera("SRVA1001:0")["turned_off_until"].asLong > 0 }
        assertEquals(0L, camera("SRVA1001:1")["turned_off_until"].asLong)
        backToDrawer(opened.last().get())
    }

    @Test
    fun mutesAndUnmutesTheNotificationsOfTheSelectedCameraOnly() {
        selectFrontDoor(openDashboard())
        click(R.id.notfification_onoff)
        click(R.id.for_1_hour)
        assertEquals(false, backToDrawer(opened.last().get()).getBooleanExtra("cameraNotificationSetting", true))
        // muted for the hour chosen, in seconds since the epoch
        val muted = muteUntil("SRVA1001:0") - System.currentTimeMillis() / 1000
        assertTrue("muted for $muted s", muted in 3500..3600)

        // the list read again shows the bell of the muted camera only
        val shown = selectFrontDoor(openDashboard())
        val bell = { name: String -> shown.getValue(name).findViewById<View>(R.id.camera_notification_off_icon).visibility }
        assertEquals(View.VISIBLE, bell("Front door"))
        assertEquals(View.GONE, bell("Living room"))
        click(R.id.tv_notification_on)
        backToDrawer(opened.last().get())

        val list = openDashboard().findViewById<RecyclerView>(R.id.recycler_view_camera)
        StandIn.waitUntil { rows(list)["Front door"]?.findViewById<View>(R.id.camera_notification_off_icon)?.visibility == View.GONE }
    }

    @Test
    fun addCameraWithNoCamerasOpensTheAddCameraOptions() {
        // a user without cameras: the stand-in lists no server while the screen is open
        val store = StandIn.server().store()
        @Suppress("UNCHECKED_CAST")
        val servers = store.javaClass.getDeclaredField("servers").apply { isAccessible = true }.get(store) as MutableList<Any?>
        val kept = ArrayList(servers)
        synchronized(store) { servers.clear() }
        try {
            val screen = openDashboard()
            StandIn.waitUntil { screen.findViewById<View>(R.id.no_camera_added).visibility == View.VISIBLE }
            screen.findViewById<View>(R.id.tv_add_camera).performClick()
            StandIn.waitUntil { screen.supportFragmentManager.findFragmentById(R.id.cl_camera_list) is AddCameraOptionFragment }
        } finally {
            synchronized(store) { servers.addAll(kept) }
        }
    }
}
