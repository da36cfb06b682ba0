/*
 * Drives the navigation drawer's Groups item, signed in, and checks the owned and shared folder
 * lists, a folder's contents and path, a camera's turn-off options, and the group menu dialogs.
 * openGroups signs in, stores the login, builds the drawer activity, taps the item and waits until
 * both lists show rows. It also sets the drawer and groups fields that the tests and pick use
 * afterwards, so it must run first. shown lays a list out and turns each row into its text,
 * marking headers with a leading "#". The controller is kept in opened so stop can tear the
 * activity down after each test.
 */
package com.galsavik.jss.ui.drawer_menu.group

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import android.widget.LinearLayout
import android.widget.ListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** The drawer's Groups item, signed in as the stand-in's user 1001 (folders Home > Indoor, Garage; shared Porch). */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class GroupFragmentTest {

    /**
     * Set by openGroups. It stays null if a test fails before building the activity, hence the
     * safe calls in stop.
     */
    private var opened: ActivityController<NavigationDrawerActivity>? = null

    @After
    fun stop() {
        opened?.pause()?.stop()?.destroy()
        // Runs after every test, whether or not an activity was built.
        com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory.deinit()
    }

    /** The rows' texts as shown, top to bottom: a folder's or a camera's name, "# header". */
    private fun shown(list: RecyclerView): List<String> {
        // A height of 20000 is far taller than a screen, so every row of these lists is laid out
        // and becomes a child, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // A row with section_text is a header, shown as "# " plus its text. Otherwise the
        // group-name view is used, or the camera-name label if the row has no group name.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.section_text)?.let { "# ${it.text}" }
                ?: (row.findViewById<TextView>(R.id.tv_grp_name) ?: row.findViewById(R.id.cameraNameLabel)).text.toString()
        }
    }

    /**
     * Both are set by openGroups; reading either before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawer: NavigationDrawerActivity
    private lateinit var groups: View

    /** Signs in, opens the drawer's Groups item and waits for both sections. */
    private fun openGroups(): Pair<RecyclerView, RecyclerView> {
        StandIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        JssSharedPreferenceUtils(app).save("login_by", "asha@example.com")
        // setup takes the activity through create, start and resume, and the controller is kept in
        // opened for stop.
        drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).also { opened = it }.setup().get()
        drawer.findViewById<View>(R.id.nav_group).performClick()
        // Runs the work the click posted, such as the fragment change, before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper()
        // The !! and requireView fail the test if there is no fragment or view yet.
        groups = drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)!!.requireView()
        val owned = groups.findViewById<RecyclerView>(R.id.recyclerview_ownedlist)
        val shared = groups.findViewById<RecyclerView>(R.id.recyclerview_sharedlist)
        StandIn.waitUntil { shown(owned).isNotEmpty() && shown(shared).isNotEmpty() }
        return owned to shared
    }

    @Test
    fun groupsShowOwnedAndSharedFoldersAndAFolderOpens() {
        val (owned, shared) = openGroups()
        // The owned folders are compared as a set, in any order; the shared list must be exactly
        // one folder.
        assertEquals(setOf("Home", "Garage"), shown(owned).toSet())
        assertEquals(listOf("Porch"), shown(shared))

        // Home holds the folder Indoor and the camera Front door, under its recorder's header.
        owned.getChildAt(shown(owned).indexOf("Home")).findViewById<View>(R.id.item_recyclerview_group).performClick()
        ShadowLooper.idleMainLooper()
        val cameras = groups.findViewById<RecyclerView>(R.id.recyclerview_camera)
        StandIn.waitUntil { shown(cameras).isNotEmpty() }
        assertEquals(listOf("# Home recorder", "Front door"), shown(cameras))
        // Opening a folder replaces the owned list with its subfolders; the camera goes to the
        // separate camera list.
        assertEquals(listOf("Indoor"), shown(owned))

        // a subfolder's path names each folder on the way, "/" between them
        owned.getChildAt(0).findViewById<View>(R.id.item_recyclerview_group).performClick()
        ShadowLooper.idleMainLooper()
        // Worked example: the root "Owned", then "Home", then "Indoor", each followed by "/", so
        // the path ends with a slash.
        assertEquals("Owned/Home/Indoor/", drawer.findViewById<TextView>(R.id.tv_header_text_path).text.toString())
    }

    @Test
    fun aCameraInAFolderTurnsOffForAnHourAndOnFromItsOptions() {
        StandIn.server().grantPlan("SRVA1001:0") // before the list loads: without a plan the label reads "Not configured"
        val (owned, _) = openGroups()
        owned.getChildAt(shown(owned).indexOf("Home")).findViewById<View>(R.id.item_recyclerview_group).performClick()
        ShadowLooper.idleMainLooper()
        val cameras = groups.findViewById<RecyclerView>(R.id.recyclerview_camera)
        StandIn.waitUntil { shown(cameras).contains("Front door") }
        // Reads turned_off_until from the server on each call. The waits treat 0 as on and any
        // larger value as turned off.
        val frontDoor = { StandIn.server().store().camera("SRVA1001:0")["turned_off_until"].asLong }

        pick(cameras, R.string.jss_str_turn_off_camera)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.for_1_hour).performClick()
        StandIn.waitUntil { frontDoor() > 0 }
        // Both parts are rechecked on each poll: the row is found anew by name, then its offline
        // label must start with the turned-off text.
        StandIn.waitUntil { shown(cameras).contains("Front door") && cameras.getChildAt(shown(cameras).indexOf("Front door"))
            .findViewById<TextView>(R.id.offlineLabel).text.startsWith(drawer.getString(R.string.str_turned_off)) }
        // Turning on is picked from the same options popup; no duration dialog is answered for it.
        pick(cameras, R.string.jss_str_turn_on_camera)
        StandIn.waitUntil { frontDoor() == 0L }
    }

    /** Opens Front door's options popup and picks the item shown as text. */
    private fun pick(cameras: RecyclerView, text: Int) {
        // Finds Front door's row by its position in shown, which lays the list out again first.
        cameras.getChildAt(shown(cameras).indexOf("Front door"))
            .findViewById<View>(R.id.camera_show_alert_dialogbox).performClick()
        StandIn.pickFromPopup(drawer.getString(text))
    }

    @Test
    fun theGroupMenuShowsTheEditAndShareInformation() {
        openGroups()
        // The header icon opens the group menu dialog.
        drawer.findViewById<View>(R.id.jiohome_icon).performClick()
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<View>(R.id.item_edit).performClick()
        val edit = ShadowDialog.getLatestDialog()
        // Edit must open a new dialog, not reuse the menu.
        assertNotSame(menu, edit)
        assertTrue(edit.isShowing)
        edit.findViewById<View>(R.id.tv_ok).performClick()
        // tv_ok closes the edit dialog.
        assertFalse(edit.isShowing)

        drawer.findViewById<View>(R.id.jiohome_icon).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_share).performClick()
        // Share opens a dialog titled with the share_access string.
        assertEquals(drawer.getString(R.string.share_access),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
