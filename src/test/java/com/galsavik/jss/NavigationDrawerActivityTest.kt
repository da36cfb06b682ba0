/*
 * Drives NavigationDrawerActivity under Robolectric with a user signed in through StandIn, and
 * checks both what the drawer shows and what the server behind StandIn.server() records. Each test
 * starts with a fresh drawer from openDrawer, which closeDrawer tears down; tests that build
 * further activities destroy those themselves. The open helper clicks a drawer or screen item,
 * drains the main looper and returns the fragment in frame_layout_navigation. Server effects are
 * read from log() lines ending in "METHOD path -> status" and from store(), and StandIn.waitUntil
 * polls for them because replies arrive off the main thread.
 */
package com.galsavik.jss

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ui.drawer_menu.help.HelpFragment
import com.galsavik.jss.ui.drawer_menu.help.WebViewActivity
import com.galsavik.jss.ui.drawer_menu.help.contactUs.ContactUsNewActivity
import com.galsavik.jss.ui.drawer_menu.setting.SettingFragment
import com.galsavik.jss.ui.login.SsoLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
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

/** The drawer a signed-in user reaches: its account items, settings, active sessions, sign out. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class NavigationDrawerActivityTest {
    /**
     * Kept so closeDrawer can walk this same activity through pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<NavigationDrawerActivity>
    private lateinit var drawer: NavigationDrawerActivity

    @Before
    fun openDrawer() {
        // Signing in first means the drawer is created with an account already in place.
        StandIn.signIn()
        // setup() runs the activity through create, start, resume and visible before returning.
        controller = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        drawer = controller.get()
    }

    /** The drawer's timers and polls stop with it, so none answers into a later test. */
    @After
    fun closeDrawer() {
        controller.pause().stop().destroy()
    }

    /**
     * Clicks the view with the given id in the drawer's hierarchy and returns whatever fragment
     * then sits in the navigation frame, or null if the frame is empty.
     */
    private fun open(item: Int): Fragment? {
        drawer.findViewById<View>(item).performClick()
        // The click's fragment transaction is posted to the main looper; without draining it,
        // findFragmentById would still return the previous screen.
        ShadowLooper.idleMainLooper()
        return drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        // linkedMapOf keeps insertion order, so items are clicked in this order, each from the
        // screen the previous one left; two expected names come from imported classes and the rest
        // are literal simple names.
        val screens = linkedMapOf(R.id.nav_cameras to "CameraHomeFragment", R.id.nav_group to "GroupFragment",
            R.id.nav_layouts to "LayoutsFragment", R.id.nav_events to "EventsFragment",
            R.id.ll_face_events_new to "NewFaceEventFragment", R.id.ll_face_event_people to "PeopleFaceFragment",
            R.id.ll_face_event_settings to "SettingsFaceFragment", R.id.nav_archive_export to "ArchiveExportListFragment",
            R.id.nav_settings to SettingFragment::class.java.simpleName, R.id.nav_help to HelpFragment::class.java.simpleName)
        // A missing fragment yields null, so the assertion fails while still naming the expected
        // screen.
        screens.forEach { (item, screen) -> assertEquals(screen, open(item)?.javaClass?.simpleName) }
        // Go to home opens no fragment; it finishes the drawer, which isFinishing shows.
        drawer.findViewById<View>(R.id.nav_go_to_home).performClick()
        assertTrue(drawer.isFinishing)
    }

    @Test
    fun theDrawerRegistersForPushAndANotificationOpensItsScreen() {
        // The drawer subscribes for push on its own after setup; the test waits until the server
        // log shows that CREATE answered 200.
        StandIn.waitUntil { StandIn.server().log().any { it.endsWith("POST /push_subscriptions?op=CREATE -> 200") } }
        val app = RuntimeEnvironment.getApplication()
        // The test expects an empty Bundle with 4 to lead to the archive export screen; the intent
        // this call starts is read back from the application's shadow.
        JSSCommunicator.startActivityFromNotification(app, Bundle(), 4, false)
        // nextStartedActivity also removes that intent from the shadow's queue, and a second
        // drawer is built from it.
        val tapped = Robolectric.buildActivity(NavigationDrawerActivity::class.java,
            shadowOf(app).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        assertEquals("ArchiveExportListFragment", tapped.get().supportFragmentManager
            .findFragmentById(R.id.frame_layout_navigation)?.javaClass?.simpleName)
        // closeDrawer only handles the first drawer, so this one is destroyed here.
        tapped.pause().stop().destroy()
    }

    @Test
    fun settingsShowAndChangeTheEventClipsMode() {
        // The !! fails if Settings opened no fragment, and requireView throws if that fragment has
        // no view yet.
        val settings = open(R.id.nav_settings)!!.requireView()
        // scroll_main turns visible only once Settings has loaded, so the switch is read after
        // that.
        StandIn.waitUntil { settings.findViewById<ScrollView>(R.id.scroll_main).visibility == View.VISIBLE }
        val clips = settings.findViewById<Switch>(R.id.switchEvent)
        val before = clips.isChecked
        // The log size before the click, so the wait below searches only calls made after it.
        val sent = StandIn.server().log().size
        clips.performClick()
        // Only turning clips on (from unchecked) goes through a dialog, whose confirming view has
        // the id signOut; the safe call skips the click when that view is absent.
        if (!before) ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut)?.performClick()
        // drop(sent) keeps an earlier PUT from satisfying the wait.
        StandIn.waitUntil {
            StandIn.server().log().drop(sent).any { it.endsWith("PUT /users/me/event_clips/mode -> 200") }
        }
        // The switch is expected to show the new state after the server accepted it.
        assertEquals(!before, clips.isChecked)
    }

    @Test
    fun activeSessionsListAndRevokeOne() {
        StandIn.signIn() // a second session of the same user
        // Active sessions is reached from Settings; the idle commits the screen it opens.
        open(R.id.nav_settings)!!.requireView().findViewById<View>(R.id.active_session).performClick()
        ShadowLooper.idleMainLooper()
        val list = drawer.findViewById<RecyclerView>(R.id.recycler_view_active_session)
        // At least two rows: this drawer's session and the one added above.
        StandIn.waitUntil { list.adapter?.itemCount ?: 0 >= 2 }
        // Counted in the store before the revoke, so the wait can look for exactly one fewer.
        val sessions = StandIn.server().store().sessionsOf("1001").size
        // Takes the first row whose txt_cross is visible; rows without it or with it hidden are
        // passed over, and first throws if no row shows one.
        val other = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<View>(R.id.txt_cross)?.visibility == View.VISIBLE }
        other.findViewById<View>(R.id.txt_cross).performClick()
        // Revoking is confirmed in the store, where the count drops from its value before by one.
        StandIn.waitUntil { StandIn.server().store().sessionsOf("1001").size == sessions - 1 }
    }

    @Test
    fun theActionBarsSessionsMenuClosesTheOtherSessions() {
        StandIn.signIn() // a second session of the same user
        open(R.id.nav_settings)!!.requireView().findViewById<View>(R.id.active_session).performClick()
        ShadowLooper.idleMainLooper()
        // The overflow icon opens a popup, from which the close-all-sessions title is picked.
        drawer.findViewById<View>(R.id.more_icon).performClick()
        StandIn.pickFromPopup(drawer.getString(R.string.menu_title_close_all_sessions))
        // With two sessions for user 1001, closing the others leaves one.
        StandIn.waitUntil { StandIn.server().store().sessionsOf("1001").size == 1 }
    }

    @Test
    fun notificationsTurnOffFromTheDrawerAndBackOn() {
        // The label offers turning on while notifications are off and turning off while they are
        // on.
        val label = drawer.findViewById<TextView>(R.id.tv_notification_on_off)
        drawer.findViewById<View>(R.id.nav_turn_off_notification).performClick()
        // In the dialog the drawer opens, "forever" is the choice made.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.forever).performClick()
        StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnon_notification) }
        // The store's record for user 1001 carries the same state in its "dnd" flag.
        assertTrue(StandIn.server().store().user("1001").get("dnd").asBoolean)

        // Turning back on from the drawer needs no dialog choice; the label and "dnd" flip back.
        drawer.findViewById<View>(R.id.nav_turn_off_notification).performClick()
        StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnoff_notification) }
        assertFalse(StandIn.server().store().user("1001").get("dnd").asBoolean)
    }

    /** Turned off for an hour, notifications come back on from the drawer and from Settings, and Settings reopened reads them as on. */
    @Test
    fun notificationsOffForAnHourComeBackOnFromTheDrawerAndFromSettings() {
        val label = drawer.findViewById<TextView>(R.id.tv_notification_on_off)
        // The hour-long mute is set up twice, so it is kept as a lambda that waits until the label
        // shows notifications as off.
        val offForAnHour = {
            drawer.findViewById<View>(R.id.nav_turn_off_notification).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.for_1_hour).performClick()
            StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnon_notification) }
        }
        offForAnHour()
        // First way back: the drawer item itself.
        drawer.findViewById<View>(R.id.nav_turn_off_notification).performClick()
        StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnoff_notification) }

        offForAnHour()
        // Second way back: the notification switch in Settings.
        val switch = open(R.id.nav_settings)!!.requireView().findViewById<Switch>(R.id.notification)
        switch.isPressed = true // a user's tap, which the switch's listener asks for
        switch.performClick()
        switch.isPressed = false
        // The drawer's label follows the change made in Settings.
        StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnoff_notification) }
        // Opening Settings again builds a fresh view whose switch reads the state anew.
        assertTrue(open(R.id.nav_settings)!!.requireView().findViewById<Switch>(R.id.notification).isChecked)
    }

    /** Do-not-disturb on, with a temporary mute that has already run out: the drawer reads notifications as off. */
    @Test
    fun doNotDisturbShowsPastAnExpiredTemporaryMute() {
        val store = StandIn.server().store()
        val user = store.user("1001")
        // Gets the user's "_misc" object, creating and attaching an empty one if it is missing;
        // alerts below is handled the same way.
        val misc = user.getAsJsonObject("_misc") ?: JsonObject().also { user.add("_misc", it) }
        val alerts = misc.getAsJsonObject("alerts") ?: JsonObject().also { misc.add("alerts", it) }
        // Holds the store's monitor while writing, so code that also locks the store sees the
        // three fields change together.
        synchronized(store) {
            user.addProperty("dnd", true)
            alerts.addProperty("tmp_alerts_muted", true)
            // Seconds, one hour back: with now at 10_000 s the mute ends at 6_400 s, already past.
            alerts.addProperty("tmp_alerts_muted_until", System.currentTimeMillis() / 1000 - 3600)
        }
        try {
            // A new drawer is built because the open one read the state before this edit.
            val again = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
            val label = again.get().findViewById<TextView>(R.id.tv_notification_on_off)
            // The same string resources serve both drawers, so the first one's getString is used
            // for the text.
            StandIn.waitUntil { label.text.toString() == drawer.getString(R.string.str_turnon_notification) }
            again.pause().stop().destroy()
        } finally {
            // Restores the user in finally, so later tests see notifications on even if the wait
            // failed.
            synchronized(store) {
                user.addProperty("dnd", false)
                alerts.addProperty("tmp_alerts_muted", false)
                alerts.addProperty("tmp_alerts_muted_until", 0)
            }
        }
    }

    @Test
    fun helpOpensTheFaqAndContactUsWritesAMail() {
        val help = open(R.id.nav_help)!!.requireView()
        // legal must be visible on the help screen.
        assertEquals(View.VISIBLE, help.findViewById<View>(R.id.legal).visibility)
        help.findViewById<View>(R.id.faq).performClick()
        // FAQ starts WebViewActivity, checked by its class name.
        assertEquals(WebViewActivity::class.java.name, shadowOf(drawer).nextStartedActivity.component!!.className)

        help.findViewById<View>(R.id.contactUs).performClick()
        // ContactUsNewActivity is built from the intent that contactUs started.
        val contact = Robolectric.buildActivity(ContactUsNewActivity::class.java,
            shadowOf(drawer).nextStartedActivity).setup().get()
        // The mail intent is carried in EXTRA_INTENT of what the contact screen started; the !!
        // fails if it is absent.
        val mail = shadowOf(contact).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The contact screen finishes after starting the mail.
        assertTrue(contact.isFinishing)
    }

    @Test
    fun aRevokedSessionSendsTheUserBackToTheLogin() {
        val store = StandIn.server().store()
        // Every session of user 1001 is revoked, the drawer's own included.
        store.sessionsOf("1001").forEach { store.revokeSession("1001", it.id) }
        // Opening Settings sets off the drawer's next request after the revocation.
        open(R.id.nav_settings)
        var next: Intent? = null
        // Each poll consumes one started intent and keeps it only if it carries "accessRevoked",
        // so earlier intents are dropped on the way.
        StandIn.waitUntil { next = shadowOf(drawer).nextStartedActivity; next?.hasExtra("accessRevoked") == true }
        assertTrue(drawer.isFinishing)

        // The login screen is built from that intent and expected to show a dialog with this
        // message.
        val login = Robolectric.buildActivity(SsoLoginActivity::class.java, next).setup()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Session Access Revoked.", dialog.findViewById<TextView>(R.id.message).text.toString())
        // The dialog's signOut-id button dismisses it.
        dialog.findViewById<View>(R.id.signOut).performClick()
        assertFalse(dialog.isShowing)
        login.pause().stop().destroy()
    }

    @Test
    fun signingOutEndsTheSessionAndOpensTheLogin() {
        drawer.findViewById<View>(R.id.nav_sign_out).performClick()
        // The confirmation dialog's signOut button does the signing out.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // Waits until the login screen has been started.
        StandIn.waitUntil {
            shadowOf(drawer).nextStartedActivity?.component?.className == SsoLoginActivity::class.java.name
        }
        // Afterwards neither the network SDK nor local storage may keep an access token.
        assertFalse(JSSCommunicator.networkSdk.hasAccessToken())
        assertEquals(null, JSSCommunicator.localStorage.accessToken)
    }
}
