package com.galsavik.jss.ui.drawer_menu.group

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** The drawer's Groups item, signed in as the stand-in's user 1001 (folders Home > Indoor, Garage; shared Porch). */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class GroupFragmentTest {

    @After
    fun stop() = com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory.deinit()

    /** The rows' texts as shown, top to bottom: a folder's or a camera's name, "# header". */
    private fun shown(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.section_text)?.let { "# ${it.text}" }
                ?: (row.findViewById<TextView>(R.id.tv_grp_name) ?: row.findViewById(R.id.cameraNameLabel)).text.toString()
        }
    }

    @Test
    fun groupsShowOwnedAndSharedFoldersAndAFolderOpens() {
        StandIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        JssSharedPreferenceUtils(app).save("login_by", "asha@example.com")
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<View>(R.id.nav_group).performClick()
        ShadowLooper.idleMainLooper()
        val groups = drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)!!.requireView()
        val owned = groups.findViewById<RecyclerView>(R.id.recyclerview_ownedlist)
        val shared = groups.findViewById<RecyclerView>(R.id.recyclerview_sharedlist)
        StandIn.waitUntil { shown(owned).isNotEmpty() && shown(shared).isNotEmpty() }
        assertEquals(setOf("Home", "Garage"), shown(owned).toSet())
        assertEquals(listOf("Porch"), shown(shared))

        // Home holds the folder Indoor and the camera Front door, under its recorder's header.
        owned.getChildAt(shown(owned).indexOf("Home")).findViewById<View>(R.id.item_recyclerview_group).performClick()
        ShadowLooper.idleMainLooper()
        val cameras = groups.findViewById<RecyclerView>(R.id.recyclerview_camera)
        StandIn.waitUntil { shown(cameras).isNotEmpty() }
        assertEquals(listOf("# Home recorder", "Front door"), shown(cameras))
        assertEquals(listOf("Indoor"), shown(owned))
    }
}
