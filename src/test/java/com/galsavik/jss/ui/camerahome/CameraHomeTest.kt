/*
 * Drives the camera list screen inside NavigationDrawerActivity under Robolectric, with StandIn
 * signing in before each test and its server supplying and logging the data. openDrawer builds the
 * activity and finds the CameraHomeFragment's RecyclerView. rows() forces a layout and reads each
 * row as a header or a camera name. Any check that depends on a server answer goes through
 * StandIn.waitUntil. Tests that change the shared server store (a camera's name, its notification
 * channels) put the value back in finally, so later tests in the same JVM still find the seed
 * data. Popup actions go through pick, which waits for the row, taps its options button and
 * chooses a popup item by its text.
 */
package com.galsavik.jss.ui.camerahome

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.model.Channels
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.ui.addcamera.ethernet.ScanQrActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** The drawer's start screen, the camera list, signed in as the stand-in's user 1001. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CameraHomeTest {
    /**
     * Set again by openDrawer before each test, so every test gets a new activity.
     */
    private lateinit var drawer: NavigationDrawerActivity
    /**
     * The fragment's list, read by rows(); found once per test because the fragment's view lives
     * as long as the activity.
     */
    private lateinit var list: RecyclerView

    @Before
    fun openDrawer() {
        // Signed in before the activity is built, so the list it loads belongs to that user.
        StandIn.signIn()
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment is attached and has a view.
        drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        // The cast throws ClassCastException if any other fragment fills the frame at start.
        val home = drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as CameraHomeFragment
        list = home.requireView().findViewById(R.id.recyclerview_camera)
    }

    /**
     * Runs after every test, including failed ones, so the deinit call happens once per test.
     */
    @After
    fun stop() = com.zentarix.sdk.player.webrtc.WebrtcVideoPlayerFactory.deinit()

    /** The rows as shown, top to bottom: "# header" or the camera's name. */
    private fun rows(): List<Pair<String, View>> {
        // The exact 20000-pixel height lets the RecyclerView lay out a child for every row of a
        // short list, not just those in a phone-sized window; rows it never lays out would be
        // missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        // Layout runs after measure, because only layout attaches the row children that childCount
        // counts.
        list.layout(0, 0, 1080, 20000)
        // Only a header row holds R.id.section_text, so a non-null lookup marks a header; any
        // other row is read through cameraNameLabel.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val header = row.findViewById<TextView>(R.id.section_text)
            (if (header != null) "# ${header.text}" else row.findViewById<TextView>(R.id.cameraNameLabel).text.toString()) to row
        }
    }

    @Test
    fun listShowsOwnedThenSharedCamerasAndFilters() {
        // Other tests in this JVM may have added cameras of the user's own to the stand-in.
        StandIn.waitUntil { rows().any { it.first == "Shared porch" } }
        // For example ["# my", "Front door", "Garage", "Living room", "# shared", "Shared porch"]
        // gives shared = 4, so subList(1, 4) holds the three own cameras and drop(4) the shared
        // header and its one camera.
        val shown = rows().map { it.first }
        val shared = shown.indexOf("# " + drawer.getString(R.string.str_shared_cameras))
        assertEquals("# " + drawer.getString(R.string.str_my_cameras), shown[0])
        // containsAll rather than equality, because the own section can hold more cameras than the
        // three seeded ones.
        assertTrue(shown.subList(1, shared).containsAll(setOf("Front door", "Garage", "Living room")))
        assertEquals(listOf("# " + drawer.getString(R.string.str_shared_cameras), "Shared porch"), shown.drop(shared))
        drawer.findViewById<SearchView>(R.id.search_view).setQuery("shared", false)
        // Lets the filtering that setQuery posts to the main thread run before the rows are read
        // again.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("# " + drawer.getString(R.string.str_shared_cameras), "Shared porch"), rows().map { it.first })
        // each row's preview image comes from the server that the setting names
        StandIn.waitUntil { StandIn.server().log().any { it.endsWith("GET /cameras/SRVC2001:0/live_preview -> 200") } }
    }

    @Test
    fun pullToRefreshReloadsTheListFromTheServer() {
        // Waits for the seed name first, so the rename below is seen as a change and not as the
        // first load.
        StandIn.waitUntil { rows().any { it.first == "Garage" } }
        // Camera ids are the recorder id plus a ":0" suffix, as in every id in these tests.
        val garage = StandIn.server().store().camera("SRVB1002:0")
        try {
            garage.addProperty("name", "Carport") // renamed elsewhere, e.g. on another phone
            // Robolectric never draws the pull animation at whose end the layout calls its listener
            val swipe = drawer.findViewById<SwipeRefreshLayout>(R.id.swipetorefresh)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // The new name can only come from a fresh fetch, so seeing "Carport" proves that the
            // refresh listener reloaded from the server.
            StandIn.waitUntil { rows().any { it.first == "Carport" } }
        } finally {
            // Runs even when the wait fails, because other tests look the camera up by the name
            // "Garage".
            garage.addProperty("name", "Garage")
        }
    }

    @Test
    fun tapOnCameraOpensItsLivePlayer() {
        StandIn.waitUntil { rows().any { it.first == "Shared porch" } }
        // The second half of the pair is the row's view; tapping it is expected to start the
        // player for that row's camera.
        rows().first { it.first == "Shared porch" }.second.performClick()
        val started = shadowOf(drawer).nextStartedActivity
        // component!! throws if the started intent has no explicit component.
        assertEquals(JSSPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("SRVC2001:0", started.getStringExtra("CAMERA_ID_KEY"))
    }

    /**
     * first throws NoSuchElementException when no row has the name, so callers wait for the row
     * first.
     */
    private fun row(name: String) = rows().first { it.first == name }.second

    /** Opens the camera's options popup and picks the item shown as text. */
    private fun pick(camera: String, text: Int) {
        // The wait keeps row() below from failing while the list is still loading.
        StandIn.waitUntil { rows().any { it.first == camera } }
        row(camera).findViewById<View>(R.id.camera_show_alert_dialogbox).performClick()
        StandIn.pickFromPopup(drawer.getString(text))
    }

    /**
     * Looked up again on each call, so every check inside a wait reads the store's current JSON.
     */
    private fun frontDoor() = StandIn.server().store().camera("SRVA1001:0")

    /**
     * The row is found afresh on each call, since a list update can replace the row views.
     */
    private fun label(camera: String) = row(camera).findViewById<TextView>(R.id.offlineLabel).text.toString()

    @Test
    fun popupTurnsACameraOffForAnHourAndOnAgain() {
        StandIn.server().grantPlan("SRVA1001:0") // without a plan every label reads "Not configured"
        pick("Front door", R.string.jss_str_turn_off_camera)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.for_1_hour).performClick()
        // The server value is checked before the label, because the row only shows "turned off"
        // after the app has the new state.
        StandIn.waitUntil { frontDoor()["turned_off_until"].asLong > 0 }
        StandIn.waitUntil { label("Front door").startsWith(drawer.getString(R.string.str_turned_off)) }

        // Turning on takes no duration dialog, so the popup item alone sends the change.
        pick("Front door", R.string.jss_str_turn_on_camera)
        StandIn.waitUntil { frontDoor()["turned_off_until"].asLong == 0L }
        StandIn.waitUntil { label("Front door") == "Live" }
    }

    @Test
    fun popupMutesTheCameraNotificationsForAnHourAndUnmutes() {
        // A lambda rather than a stored view, so each check reads the row as it is at that moment.
        val bell = { row("Living room").findViewById<View>(R.id.camera_notification_off_icon).visibility }
        pick("Living room", R.string.jss_str_turn_off_notification)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.for_1_hour).performClick()
        StandIn.waitUntil { bell() == View.VISIBLE }

        pick("Living room", R.string.jss_str_turn_on_notification)
        StandIn.waitUntil { bell() == View.GONE }
    }

    /** A mute that has passed, with email and push both off: the popup offers turning them on, in the settings screen. */
    @Test
    fun popupOffersTurningOnNotificationsWithBothChannelsOffAfterAMuteHasPassed() {
        // The view model is created and called directly, not through the screen, to put the server
        // into a state the UI cannot reach by itself.
        val app = RuntimeEnvironment.getApplication()
        // The log size taken before the call means only UPSERT lines logged after it count, so an
        // earlier UPSERT cannot end the wait.
        val setNotifications = { channels: Channels, muteUntil: Long ->
            val sent = StandIn.server().log().size
            JSSViewModelFactory(app).create(CameraShareViewModel::class.java).setNotificationSetting(
                NotificationSettingRequestJson("SRVA1001:0", channels, null, muteUntil),
                JSSCommunicator.getZentarixNetworkSdk(app).accessTokenId!!)
            StandIn.waitUntil { StandIn.server().log().drop(sent).any { it.contains("/notification_settings?op=UPSERT -> 200") } }
        }
        // The time is in seconds and one hour back: 5_000_000 ms gives 5000 - 3600 = 1400, a mute
        // that has already ended.
        setNotifications(Channels(false, false), System.currentTimeMillis() / 1000 - 3600)
        try {
            val swipe = drawer.findViewById<SwipeRefreshLayout>(R.id.swipetorefresh) // the list reads the settings again
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // pick throws until the refreshed row offers this item, so runCatching turns each
            // failure into another try until the pick succeeds.
            StandIn.waitUntil { runCatching { pick("Front door", R.string.jss_str_turn_on_notification) }.isSuccess }
            val started = shadowOf(drawer).nextStartedActivityForResult
            // The item opens the notification settings for a result, not the plain start seen with
            // the camera settings.
            assertEquals(JSSNotificationSettingsActivity::class.java.name, started.intent.component!!.className)
            assertEquals(2, started.requestCode)
        } finally {
            setNotifications(Channels(false, true), 0L) // the stand-in's default
        }
    }

    @Test
    fun popupOpensTheCameraSettings() {
        // The camera settings open with a plain start, so nextStartedActivity is checked, not the
        // for-result queue.
        pick("Front door", R.string.jss_str_camera_setting)
        val started = shadowOf(drawer).nextStartedActivity
        assertEquals(JSSCameraSettingActivity::class.java.name, started.component!!.className)
        assertEquals("SRVA1001:0", started.getStringExtra("CAMERA_ID_KEY"))
    }

    @Test
    fun addCameraFromTheDrawerOpensTheQrScanner() {
        // The scanner needs the camera, so the permission is granted before the drawer item is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        drawer.findViewById<View>(R.id.nav_add_camera).performClick()
        // Lets the work that the drawer click posts to the main thread run before the started
        // activity is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(drawer).nextStartedActivityForResult
        assertEquals(ScanQrActivity::class.java.name, started.intent.component!!.className)
        // The scanner is started for a result with request code 0.
        assertEquals(0, started.requestCode)
    }
}
