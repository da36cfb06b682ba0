/*
 * Exercises the access list, the add screen and the per-user permission screen of camera settings,
 * signed in as the owner, and checks the grant records the server keeps. afterSignIn runs before
 * every test: it stores the owner's login, clears the dialogShown flag and grants contacts
 * permission. openUsersWithAccess taps the settings row and waits for the list's adapter. rows
 * lays the list out so its children exist, and openUser taps a row by its shown login and waits
 * for the live switch. Results are read from the server, mostly through permissions(), as the set
 * of permission names user 1002 holds on a camera.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.dialogShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Camera settings → users with access, signed in as the owner. The seed shares
 * SRVA1001:1 (live, events) and SRVB1002:0 (live) with vikram@example.com.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class GrantAccessTest {
    private val server = StandIn.server()

    @get:Rule
    val screens = Screens()

    /**
     * dialogShown is shared per process, so it is reset before each test; otherwise a dialog
     * flagged by an earlier test could keep this screen's dialog from showing.
     */
    @Before
    fun afterSignIn() {
        // As the login screen does on success: the login that picks email mode.
        JssSharedPreferenceUtils(RuntimeEnvironment.getApplication()).save("login_by", "asha@example.com")
        // the app shows one such dialog at a time per process: none is up when this screen opens
        dialogShown = false
        // the user allows the phone book when the list asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the camera's settings and taps "users with access"; returns once the list is in. */
    private fun openUsersWithAccess(cameraId: String): JSSCameraSettingActivity {
        val activity = screens.cameraSettings(cameraId)
        activity.findViewById<View>(R.id.grant_access).performClick()
        // The adapter is set once the list's data is in. The ?. covers the list view not being in
        // the layout yet.
        StandIn.waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        return activity
    }

    /** The rows the list shows. */
    private fun rows(activity: JSSCameraSettingActivity): List<View> {
        // A RecyclerView binds rows only after it is measured and laid out. With exact 1080×1920
        // specs, only the rows that fit that height become children.
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Waits until the add screen shows its form (the camera is in) and has the server list that
     * tells the owner's camera: a user typing takes longer than both.
     */
    private fun waitForAddScreen(activity: JSSCameraSettingActivity) = StandIn.waitUntil {
        // The cast to a nullable type yields null while the fragment is not yet added. The wait
        // continues until the form is visible and the fragment's server field is set.
        val screen = activity.supportFragmentManager.findFragmentByTag("JSSGrantAccessMainFragment") as JSSGrantAccessMainFragment?
        activity.findViewById<View>(R.id.main_layout)?.visibility == View.VISIBLE && screen?.server != null
    }

    /**
     * The login text that a list row shows.
     */
    private fun View.name() = findViewById<TextView>(R.id.tvPermissionName).text.toString()

    /** Taps the user's row; returns once the user's current permissions are on the switches. */
    private fun openUser(activity: JSSCameraSettingActivity, login: String) {
        // first throws if no row shows the login, so the test fails right there.
        rows(activity).first { it.name() == login }.performClick()
        idle()
        // A checked live switch is taken as the sign that the user's permissions have loaded. A
        // user without live would never end this wait.
        StandIn.waitUntil { activity.findViewById<Switch>(R.id.switch_live_feed)?.isChecked == true }
    }

    /**
     * Grants of user 1002 on the camera, as a set of permission names, so their order and any
     * duplicates do not matter.
     */
    private fun permissions(cameraId: String) = server.store().grantsFor(cameraId, "1002").map { it.get("permission").asString }.toSet()

    @Test
    fun theUsersWhoCanSeeACameraAreListed() {
        val activity = openUsersWithAccess("SRVA1001:1")

        // SRVA1001:1 lists exactly one user: the one the seed shares it with.
        assertEquals(listOf("vikram@example.com"), rows(activity).map { it.name() })
    }

    @Test
    fun invitingARegisteredUserByEmailSharesTheCamera() {
        // SRVA1001:0 is not among the seed's shared cameras, so a live grant appearing on it is
        // new.
        val activity = openUsersWithAccess("SRVA1001:0")
        // The toolbar tick opens the add screen inside the same activity.
        activity.findViewById<View>(R.id.toolbartick).performClick()
        waitForAddScreen(activity)
        activity.findViewById<EditText>(R.id.et_email_address).setText("vikram@example.com")
        // a user taps once the screen has said whether the login is registered
        StandIn.waitUntil { activity.findViewById<TextView>(R.id.tv_is_user_registered).text.isNotEmpty() }
        activity.findViewById<Button>(R.id.add_user_button).performClick()

        // Success is read from the server, not the screen: "live" must appear among user 1002's
        // grants on SRVA1001:0.
        StandIn.waitUntil { "live" in permissions("SRVA1001:0") }
    }

    /** The device's phone book as the picker reads it: one entry. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any query, whatever its uri or selection, returns one row with the number, then the
         * name. MatrixCursor.addRow needs as many values as columns, so the projection must have
         * two.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("+91 90000-11122", "Ravi")) }
        /**
         * Writes are not supported: they return null or zero and change nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aNumberPickedFromThePhoneBookIsInvited() {
        // Registered under the contacts authority, so the app's lookup of the picked contact
        // reaches PhoneBook.
        Robolectric.buildContentProvider(PhoneBook::class.java).create(ContactsContract.AUTHORITY)
        val activity = openUsersWithAccess("SRVA1001:0")
        shadowOf(activity).clickMenuItem(R.id.add_phone)
        waitForAddScreen(activity)
        activity.findViewById<View>(R.id.iv_phonebook).performClick()
        // The phone-book tap must start an activity for a result; this takes that request.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, asked.intent.action)
        // Answers the pick with a Data URI for row 7. PhoneBook ignores the id and returns its one
        // entry.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")))
        idle()

        // Worked example: "+91 90000-11122" ends up as "9000011122", with the +91 prefix, the
        // space and the dash removed, leaving ten digits.
        assertEquals("9000011122", activity.findViewById<EditText>(R.id.et_phone_number).text.toString())
        // a user taps once the screen has said whether the number is registered (here: an invite)
        StandIn.waitUntil { activity.findViewById<TextView>(R.id.tv_is_user_registered).text.isNotEmpty() }
        activity.findViewById<Button>(R.id.add_user_button).performClick()
        StandIn.waitUntil {
            // The invite creates a user whose login is the bare number. The wait needs that user
            // to exist and to hold live on SRVA1001:0.
            val invited = server.store().userByLogin("9000011122")
            invited != null && server.store().grantsFor("SRVA1001:0", invited.get("id").asString).any { it.get("permission").asString == "live" }
        }
    }

    @Test
    fun anEmptyOrMalformedEmailOrNumberCannotBeAdded() {
        val activity = openUsersWithAccess("SRVA1001:0")
        shadowOf(activity).clickMenuItem(R.id.add_email)
        idle()
        // Each value is either missing a part of an address or empty. Each must leave the add
        // button disabled, and the value is passed as the assertion message to name the one that
        // failed.
        for (email in listOf("asha@", "asha.example.com", "")) {
            activity.findViewById<EditText>(R.id.et_email_address).setText(email)
            assertFalse(email, activity.findViewById<Button>(R.id.add_user_button).isEnabled)
        }
        // Goes back from the email form to the list before opening the phone form.
        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(activity).clickMenuItem(R.id.add_phone)
        idle()
        // Five digits, a number with country code, and an empty field are each refused.
        for (number in listOf("98765", "+919876543210", "")) {
            activity.findViewById<EditText>(R.id.et_phone_number).setText(number)
            assertFalse(number, activity.findViewById<Button>(R.id.add_user_button).isEnabled)
        }
    }

    @Test
    fun editedPermissionsAreKeptByTheServer() {
        val activity = openUsersWithAccess("SRVA1001:1")
        openUser(activity, "vikram@example.com")

        // Turning the archive switch on adds archive to the live and events grants the seed gives
        // on this camera.
        activity.findViewById<Switch>(R.id.switch_archive).performClick()
        activity.findViewById<View>(R.id.toolbarsave).performClick()

        // Set equality: exactly these three permissions, none missing and none extra.
        StandIn.waitUntil { permissions("SRVA1001:1") == setOf("live", "events", "archive") }
    }

    @Test
    fun afterTurningTheScreenOnAUserBackShowsTheListAgain() {
        openUser(openUsersWithAccess("SRVA1001:1"), "vikram@example.com")

        // recreate rebuilds the activity as a configuration change does and returns a new
        // instance. The old instance is not used after this.
        val activity = screens.opened.last().recreate().get() as JSSCameraSettingActivity
        // Back from the user's permissions must rebuild the list on the new instance.
        activity.onBackPressed()
        StandIn.waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null }
        assertEquals(listOf("vikram@example.com"), rows(activity).map { it.name() })
    }

    @Test
    fun removingAUserTakesAwayAllTheirAccess() {
        val activity = openUsersWithAccess("SRVB1002:0")
        openUser(activity, "vikram@example.com")

        // For an opened user, add_user_button brings up a confirmation dialog, and its signOut
        // view confirms the removal.
        activity.findViewById<Button>(R.id.add_user_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()

        // SRVB1002:0 is shared with live only, so removing all access leaves an empty set.
        StandIn.waitUntil { permissions("SRVB1002:0").isEmpty() }
    }

    @Test
    fun cancellingARemovalLeavesTheScreenUsable() {
        val activity = openUsersWithAccess("SRVA1001:1")
        openUser(activity, "vikram@example.com")
        // Also waits for events, so both grants the seed gives are shown before the dialog opens.
        StandIn.waitUntil { activity.findViewById<Switch>(R.id.switch_event_and_notification).isChecked }

        activity.findViewById<Button>(R.id.add_user_button).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()

        val screen = activity.supportFragmentManager.findFragmentByTag("JSSGrantAccessMainFragment") as JSSGrantAccessMainFragment
        // After cancel, the progress overlay must be gone.
        assertEquals(View.GONE, screen.root.findViewById<View>(R.id.progrees_bar_Layout).visibility)
    }
}
