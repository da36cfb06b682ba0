/*
 * Runs the face recognition screens of NavigationDrawerActivity end to end against StandIn's
 * server, and reads each outcome back from the server's store. open signs in, opens the drawer's
 * face section and one item in it. Private helpers then make the same taps a user makes to reach
 * one screen, such as a list's persons, a camera's detection settings or the area editor. Each
 * test acts there and polls the store or the screen until the change shows. The controller is kept
 * in a field so the @After step can destroy whatever drawer a test built. Tests that add lists,
 * move a person or turn on a camera undo it in a finally block, because other tests look for the
 * seed list, person and cameras as they were.
 */
package com.galsavik.jss.ui.face_event_new

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ui.face_event_new.face_filter.CameraFiltersFragment
import com.galsavik.jss.ui.face_event_new.face_filter.FiltersFragment
import com.galsavik.jss.ui.face_event_new.face_filter.ListFilterFragment
import com.galsavik.jss.ui.face_event_new.ui.AddListBottomSheetFragment
import com.galsavik.jss.ui.face_event_new.ui.AddPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.AddtoExitPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.CreateNewPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.EditFaceDetectionFragment
import com.galsavik.jss.ui.face_event_new.ui.EditListBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.EditPeoplePictureFragment
import com.galsavik.jss.ui.face_event_new.ui.EditPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.ExpandFaceEventBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionAreaFragment
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionSetting
import com.galsavik.jss.ui.face_event_new.ui.FilterResultFragment
import com.galsavik.jss.ui.face_event_new.ui.KnownFacesFragment
import com.galsavik.jss.ui.face_event_new.ui.LinkedListBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.MinimumFaceSize
import com.galsavik.jss.ui.face_event_new.ui.MoreAboutModesBottomsheet
import com.galsavik.jss.ui.face_event_new.ui.NewFaceEventFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleFaceFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleListFragment
import com.galsavik.jss.ui.face_event_new.ui.PickCameraBottomSheetFragment
import com.galsavik.jss.ui.face_event_new.ui.PushNotificationSettingsFragment
import com.galsavik.jss.ui.face_event_new.ui.SettingsFaceFragment
import com.galsavik.jss.ui.face_event_new.ui.ShareAccessBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.ThroughCloudBottomsheet
import com.galsavik.jss.ui.face_event_new.ui.UnknownFacesFragment
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.DrawTempringView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Face recognition from the drawer's face entries, against the stand-in's list FG0001
 * "Family" with the person FC0001 "Ravi Rao" (two photos), and the unknown face FC0002 (a man of
 * 34 seen by Front door) in the unnamed auto list FG0002.
 */
@RunWith(StandInRunner::class)
class FaceRecognitionTest {
    private var controller: ActivityController<NavigationDrawerActivity>? = null

    @After
    fun closeDrawer() {
        // Each call in the chain runs only when the controller exists.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(item: Int): NavigationDrawerActivity {
        StandIn.signIn()
        controller = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        val drawer = controller!!.get()
        // The face section's entry is clicked before the chosen item inside it, in the order a
        // user opens them.
        drawer.findViewById<View>(R.id.nav_face_event).performClick()
        drawer.findViewById<View>(item).performClick()
        // Idling the main looper runs the fragment transaction the item started, so shown reads
        // the new screen.
        ShadowLooper.idleMainLooper()
        return drawer
    }

    /**
     * The fragment in the drawer's main frame, or null, which tests cast to check which screen a
     * tap led to.
     */
    private fun shown(drawer: NavigationDrawerActivity): Fragment? =
        drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)

    private fun layOut(v: View) {
        // Exact 1080 by 20000 specs give the view a fixed size, and the tall height lets a
        // RecyclerView lay out every row as a child instead of only those that fit a phone screen.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 20000)
    }

    private fun rows(list: RecyclerView): List<View> {
        // Laying out first brings in rows bound since the last pass, so the returned children
        // match the adapter's current contents.
        layOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Compares the exact text of the given view in each row and skips rows without it. Null means
     * no row reads that text yet, which is what the waits poll on.
     */
    private fun row(list: RecyclerView, id: Int, text: String): View? =
        rows(list).firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

    /**
     * Each call takes a fresh snapshot of the server's faces, so a poll sees changes made since
     * the previous one.
     */
    private fun faces() = StandIn.server().store().facesSnapshot().map { it.asJsonObject }

    /**
     * first throws if FC0001 is missing, which is why tests that move or delete people either
     * restore it or work on a person of their own.
     */
    private fun ravi() = faces().first { it["id"].asString == "FC0001" }


    /** Face events, the Unknown faces tab, and one option of the unknown face's menu. */
    private fun unknownFace(option: String): NavigationDrawerActivity {
        val drawer = open(R.id.ll_face_events_new)
        val events = shown(drawer) as NewFaceEventFragment
        // Tab 1 holds UnknownFacesFragment, found among the events fragment's children once the
        // looper has run.
        events.requireView().findViewById<TabLayout>(R.id.myTabLayout).getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        val unknown = events.childFragmentManager.fragments.first { it is UnknownFacesFragment }
        val feed = unknown.requireView().findViewById<RecyclerView>(R.id.unknown_face_recycler_view)
        // The unknown face's row is labelled with its estimated age rather than a name, so it is
        // matched on that text.
        StandIn.waitUntil { row(feed, R.id.tv_name, "34 years old") != null }
        row(feed, R.id.tv_name, "34 years old")!!.findViewById<View>(R.id.txt_more).performClick()
        StandIn.pickFromPopup(option)
        return drawer
    }

    /** People, then the list "Family": its row, its count, and the persons of the list. */
    private fun familyList(drawer: NavigationDrawerActivity = open(R.id.ll_face_event_people)): Pair<NavigationDrawerActivity, PeopleListFragment> {
        // By default this opens People, and passing a drawer lets a test return to Family from a
        // drawer it already has.
        val people = shown(drawer) as PeopleFaceFragment
        val lists = people.requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { row(lists, R.id.tv_loc_name, "Family") != null }
        // The list row's second line ends in "people", which shows the count has been filled in.
        assertTrue(row(lists, R.id.tv_loc_name, "Family")!!.findViewById<TextView>(R.id.tv_name).text.endsWith("people"))
        row(lists, R.id.tv_loc_name, "Family")!!.findViewById<View>(R.id.ll_face_content).performClick()
        ShadowLooper.idleMainLooper()
        // The row click replaces the main fragment, so the screen is read again after the looper
        // has run that transaction.
        return drawer to shown(drawer) as PeopleListFragment
    }

    /** People → Family → Add person, the name typed in; returns the drawer and the add screen. */
    private fun addPerson(name: String): Pair<NavigationDrawerActivity, AddPersonFragment> {
        val (drawer, list) = familyList()
        list.requireView().findViewById<View>(R.id.txt_add_person).performClick()
        ShadowLooper.idleMainLooper()
        val add = shown(drawer) as AddPersonFragment
        // The name goes into the TextInputLayout's EditText, the field the save reads.
        add.requireView().findViewById<TextInputLayout>(R.id.edit_name).editText!!.setText(name)
        return drawer to add
    }

    /** People → Family → Ravi's options, the item picked; returns the drawer showing the screen it opens. */
    private fun fromRavisMenu(item: String): NavigationDrawerActivity {
        val (drawer, list) = familyList()
        val persons = list.requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view)
        StandIn.waitUntil { row(persons, R.id.tv_name, "Ravi Rao") != null }
        row(persons, R.id.tv_name, "Ravi Rao")!!.findViewById<View>(R.id.img_more).performClick()
        // Callers pass the menu entry as it reads, and pickFromPopup chooses it by that label.
        StandIn.pickFromPopup(item)
        return drawer
    }

    @Test
    fun peopleListsShowTheSeedListAndItsPerson() {
        val (_, list) = familyList()
        val persons = list.requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view)
        // Passes once FC0001's row appears among Family's persons.
        StandIn.waitUntil { row(persons, R.id.tv_name, "Ravi Rao") != null }
    }

    @Test
    fun addPersonByHandWithThreePhotos() {
        val (drawer, add) = addPerson("Meera Iyer")
        // Each turn opens the photo picker sheet, chooses to take a photo, and answers the camera
        // request with a 16 by 16 bitmap of one colour.
        for (colour in listOf(Color.RED, Color.GREEN, Color.BLUE)) { // three photos, at most
            add.requireView().findViewById<View>(R.id.ll_add_photo).performClick()
            ShadowLooper.idleMainLooper()
            drawer.supportFragmentManager.fragments.first { it is PickCameraBottomSheetFragment }.requireView()
                .findViewById<View>(R.id.tv_take_photo).performClick()
            // The camera intent never runs, and the shadow hands the activity a result for the
            // intent it started for a result.
            val camera = org.robolectric.Shadows.shadowOf(drawer)
            camera.receiveResult(camera.nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }))
            ShadowLooper.idleMainLooper()
        }
        add.requireView().findViewById<View>(R.id.txt_save).performClick()
        // A local function so each poll and the final check re-read the store.
        fun meera() = faces().firstOrNull { it["person"].asString == "Meera Iyer" && it["face_gallery_id"].asString == "FG0001" }
        // The add screen leaving is the sign that the uploads are done, so the photo count is read
        // only after it.
        StandIn.waitUntil { shown(drawer) !is AddPersonFragment } // closes once the uploads have answered
        // Three photos were taken, so the new face must hold three.
        assertEquals(3, meera()!!["photos"].asJsonArray.size())
    }

    @Test
    fun addPersonByHandWithoutAPhoto() {
        val (drawer, add) = addPerson("Anil Menon")
        add.requireView().findViewById<View>(R.id.txt_save).performClick()
        // With no photo the save only creates the face, and the test waits for it in FG0001.
        StandIn.waitUntil { faces().any { it["person"].asString == "Anil Menon" && it["face_gallery_id"].asString == "FG0001" } }
        StandIn.waitUntil { shown(drawer) !is AddPersonFragment } // no photo to wait for: it closes on the new person
    }

    @Test
    fun editPicturesOfAPersonDeletesThePickedPhoto() {
        val drawer = fromRavisMenu("Edit pictures")
        val edit = shown(drawer) as EditPeoplePictureFragment
        val photos = rows(edit.requireView().findViewById(R.id.recycler_view_edit_picture))
        // Compared with the server's count rather than a fixed number, since an earlier test may
        // have added a photo.
        val before = ravi()["photos"].asJsonArray.size() // two in the seed, one more once an unknown face is added
        assertEquals(before, photos.size)
        // Checking the first photo's box and saving opens a confirm dialog, whose view with id
        // signOut confirms.
        photos[0].findViewById<View>(R.id.cb_select).performClick()
        edit.requireView().findViewById<View>(R.id.btn_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // The store loses one photo first, and then the grid, read again, shows one fewer.
        StandIn.waitUntil { ravi()["photos"].asJsonArray.size() == before - 1 }
        StandIn.waitUntil { rows(edit.requireView().findViewById(R.id.recycler_view_edit_picture)).size == before - 1 }
    }

    @Test
    fun takeAPhotoForAPerson() {
        // Read before the screen opens, so the later counts are relative to whatever the person
        // held.
        val before = ravi()["photos"].asJsonArray.size()
        val drawer = fromRavisMenu("Edit pictures")
        (shown(drawer) as EditPeoplePictureFragment).requireView().findViewById<View>(R.id.ll_add_photo).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is PickCameraBottomSheetFragment }
        sheet.requireView().findViewById<View>(R.id.tv_take_photo).performClick()
        val camera = org.robolectric.Shadows.shadowOf(drawer)
        // An ARGB_8888 bitmap in the "data" extra is the camera's answer, with RESULT_OK.
        camera.receiveResult(camera.nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)))
        StandIn.waitUntil { ravi()["photos"].asJsonArray.size() == before + 1 }
        // The picker sheet goes away once the upload has answered.
        StandIn.waitUntil { drawer.supportFragmentManager.fragments.none { it is PickCameraBottomSheetFragment } }
        // the grid reads the person again and shows the new photo
        StandIn.waitUntil { rows((shown(drawer) as EditPeoplePictureFragment).requireView().findViewById(R.id.recycler_view_edit_picture)).size == before + 1 }
    }

    @Test
    fun createAListThenDeleteIt() {
        val drawer = open(R.id.ll_face_event_people)
        // On the People screen the toolbar's filter icon opens the sheet with the add-list entry.
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is AddListBottomSheetFragment }
        sheet.requireView().findViewById<View>(R.id.txt_add_list).performClick()
        ShadowLooper.idleMainLooper()
        val edit = drawer.supportFragmentManager.fragments.first { it is EditListBottomSheet }
        edit.requireView().findViewById<TextInputLayout>(R.id.edit_name).editText!!.setText("Neighbours")
        // The save creates the list, and the wait needs both the People screen back in the frame
        // and the new row on it.
        edit.requireView().findViewById<View>(R.id.txt_save).performClick()
        fun lists() = (shown(drawer) as PeopleFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { shown(drawer) is PeopleFaceFragment && row(lists(), R.id.tv_loc_name, "Neighbours") != null }
        row(lists(), R.id.tv_loc_name, "Neighbours")!!.findViewById<View>(R.id.txt_more).performClick()
        // Deleting asks for confirmation, and the dialog's signOut view confirms it.
        StandIn.pickFromPopup("Delete list")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // Family must still be listed after the reload, so the delete removed only the new list.
        StandIn.waitUntil { row(lists(), R.id.tv_loc_name, "Neighbours") == null && row(lists(), R.id.tv_loc_name, "Family") != null }
    }

    @Test
    fun aListTheServerRefusesEndsTheProgressAndKeepsTheSheet() {
        val drawer = open(R.id.ll_face_event_people)
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        drawer.supportFragmentManager.fragments.first { it is AddListBottomSheetFragment }.requireView().findViewById<View>(R.id.txt_add_list).performClick()
        ShadowLooper.idleMainLooper()
        val edit = drawer.supportFragmentManager.fragments.first { it is EditListBottomSheet }
        // The progress bar is shown as soon as save is pressed, and must end on the 400 while the
        // sheet stays added for another try.
        edit.requireView().findViewById<View>(R.id.txt_save).performClick() // no name: the server answers 400
        val progress = edit.requireView().findViewById<View>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        StandIn.waitUntil { progress.visibility == View.GONE }
        assertTrue(edit.isAdded)
    }

    @Test
    fun knownFaceEventDetailsThenWatchTheRecording() {
        val drawer = open(R.id.ll_face_events_new)
        val events = shown(drawer) as NewFaceEventFragment
        ShadowLooper.idleMainLooper()
        // Known faces sits on the events screen's first tab and is present without selecting a
        // tab.
        val known = events.childFragmentManager.fragments.first { it is KnownFacesFragment }
        val feed = known.requireView().findViewById<RecyclerView>(R.id.known_face_recycler_view)
        StandIn.waitUntil { row(feed, R.id.tv_name, "Ravi Rao") != null }
        row(feed, R.id.tv_name, "Ravi Rao")!!.findViewById<View>(R.id.ll_face_content).performClick()
        ShadowLooper.idleMainLooper()
        // Tapping a known face's row opens ExpandFaceEventBottomSheet on the drawer's fragment
        // manager.
        val sheet = drawer.supportFragmentManager.fragments.first { it is ExpandFaceEventBottomSheet }
        assertEquals("Ravi Rao", sheet.requireView().findViewById<TextView>(R.id.tv_emp_name).text.toString())
        sheet.requireView().findViewById<View>(R.id.tv_watch_recording).performClick()
        // The player's TIME_STAMP is in milliseconds: a last_event_time of 1765799403 gives
        // (1765799403 - 3) * 1000 = 1765799400000.
        val player = org.robolectric.Shadows.shadowOf(drawer).nextStartedActivity
        assertEquals(JSSPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("SRVA1001:0", player.getStringExtra("CAMERA_ID_KEY"))
        // from the start of the sighting, which the stand-in puts 3 s before the person was last seen
        assertEquals((ravi()["last_event_time"].asLong - 3) * 1000, player.getLongExtra("TIME_STAMP", 0))
    }

    @Test
    fun deleteAPersonFromTheEventDetailsThenBackToTheEvents() {
        val drawer = open(R.id.ll_face_event_people)
        // a person of its own, so Ravi stays for the other tests; the sheet as the known-face feed opens it
        JSSViewModelFactory(drawer.application).create(NewFaceEventsViewModel::class.java).createPerson(
            JSONObject().put("face_gallery_id", "FG0001").put("person", "Visitor").put("link", "").put("description", ""))
        // createPerson answers asynchronously, so the store is polled for the new face before its
        // id is read.
        StandIn.waitUntil { faces().any { it["person"].asString == "Visitor" } }
        val id = faces().first { it["person"].asString == "Visitor" }["id"].asString
        // The sheet is built with newInstance under the tag the feed uses, with empty image and
        // link arguments, so the test does not need a sighting of the new person.
        ExpandFaceEventBottomSheet.newInstance(0, "Family", "Front door", "Visitor", ravi()["last_event_time"].asLong, "#2E7D32",
            "", "", "SRVA1001:0", "", id, "FG0001").show(drawer.supportFragmentManager, "FaceEventBottomSheet")
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is ExpandFaceEventBottomSheet }
        sheet.requireView().findViewById<View>(R.id.img_more).performClick()
        StandIn.pickFromPopup("Delete person")
        // The dialog's signOut view confirms the delete.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        StandIn.waitUntil { faces().none { it["person"].asString == "Visitor" } }
        // once the delete has answered: told so, the sheet closed and the face events shown
        StandIn.waitUntil { shown(drawer) is NewFaceEventFragment }
        // The toast shows the delete was reported, and no copy of the sheet may remain.
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(drawer.supportFragmentManager.fragments.none { it is ExpandFaceEventBottomSheet })
    }

    @Test
    fun editAPersonsDescription() {
        val drawer = fromRavisMenu("Edit person")
        val edit = shown(drawer) as EditPersonFragment
        // The description is typed into its TextInputLayout and saved with tv_save.
        edit.requireView().findViewById<TextInputLayout>(R.id.edit_discription).editText!!.setText("Elder brother")
        edit.requireView().findViewById<View>(R.id.tv_save).performClick()
        // Both fields are checked, so an edit that also moved the person to another list would
        // fail.
        StandIn.waitUntil { ravi()["description"].asString == "Elder brother" && ravi()["face_gallery_id"].asString == "FG0001" }
    }

    @Test
    fun moveAPersonToAnotherList() {
        val drawer = fromRavisMenu("Edit person")
        val edit = shown(drawer) as EditPersonFragment
        edit.requireView().findViewById<View>(R.id.ll_show_allery_list).performClick()
        // The list picker is a dialog, and the unnamed auto list is the row whose name view reads
        // empty.
        fun auto() = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view_color_list)
            ?.let { row(it, R.id.tv_gallery_name, "") } // the unnamed auto list
        StandIn.waitUntil { auto() != null }
        auto()!!.findViewById<View>(R.id.tv_gallery_name).performClick()
        edit.requireView().findViewById<View>(R.id.tv_save).performClick()
        // The finally block moves the person back to FG0001 through the view model even when a
        // check fails.
        try {
            StandIn.waitUntil { ravi()["face_gallery_id"].asString == "FG0002" }
            StandIn.waitUntil { shown(drawer) !is EditPersonFragment }
            // After saving, the edit screen must close once and leave PeopleListFragment showing.
            assertTrue(shown(drawer) is PeopleListFragment) // closed once, back on the list it came from
        } finally { // back to Family, where the other tests look for him
            JSSViewModelFactory(drawer.application).create(NewFaceEventsViewModel::class.java)
                .updatePersonListName("FC0001", JSONObject().put("dst_face_gallery_id", "FG0001"))
            StandIn.waitUntil { ravi()["face_gallery_id"].asString == "FG0001" }
        }
    }

    @Test
    fun aNamedAutoListShowsItsName() {
        StandIn.signIn()
        val lists = JSSViewModelFactory(RuntimeEnvironment.getApplication()).create(NewFaceEventsViewModel::class.java)
        // addList goes straight to the view model with type auto, and the store is then polled for
        // the new gallery.
        lists.addList(JSONObject().put("name", "Garden").put("type", "auto").put("color", "#1565C0"))
        fun garden() = StandIn.server().store().faceGalleriesSnapshot().map { it.asJsonObject }.firstOrNull { it["name"].asString == "Garden" }
        StandIn.waitUntil { garden() != null }
        try {
            val people = (shown(open(R.id.ll_face_event_people)) as PeopleFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
            StandIn.waitUntil { row(people, R.id.tv_loc_name, "Family") != null }
            // The named auto list must be on People with its count line, like the manual list.
            assertTrue(row(people, R.id.tv_loc_name, "Garden")!!.findViewById<TextView>(R.id.tv_name).text.endsWith("people"))
        } finally {
            // Deleted by its server id even when the check fails, and the wait makes sure it is
            // gone before the next test.
            lists.deletePeopleList(garden()!!["id"].asString)
            StandIn.waitUntil { garden() == null }
        }
    }

    @Test
    fun toggleAListsSoundNotifications() {
        // Reads FG0001's sound_notifications flag from a fresh snapshot on each call.
        fun sound() = StandIn.server().store().faceGalleriesSnapshot().map { it.asJsonObject }
            .first { it["id"].asString == "FG0001" }["sound_notifications"].asBoolean
        val before = sound()
        val drawer = open(R.id.ll_face_event_people)
        val lists = (shown(drawer) as PeopleFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { row(lists, R.id.tv_loc_name, "Family") != null }
        row(lists, R.id.tv_loc_name, "Family")!!.findViewById<View>(R.id.txt_more).performClick()
        StandIn.pickFromPopup("Sound push notification")
        // The menu entry flips the flag, so the test waits for any change from its starting value
        // rather than for a fixed value.
        StandIn.waitUntil { sound() != before }
    }

    @Test
    fun enrolAnUnknownFaceAsANewPersonThenDeleteThem() {
        // Create new person in the unknown face's menu opens CreateNewPersonFragment.
        val drawer = unknownFace("Create new person")
        val create = shown(drawer) as CreateNewPersonFragment
        create.requireView().findViewById<TextInputLayout>(R.id.edit_person_name).editText!!.setText("Courier")
        // The list is chosen in a dialog of lists by name, and Family is picked there.
        create.requireView().findViewById<View>(R.id.ll_gallery_list).performClick()
        fun family() = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_view_color_list)
            ?.let { row(it, R.id.tv_gallery_name, "Family") }
        StandIn.waitUntil { family() != null }
        family()!!.findViewById<View>(R.id.tv_gallery_name).performClick()
        create.requireView().findViewById<View>(R.id.txt_save).performClick()
        StandIn.waitUntil { faces().any { it["person"].asString == "Courier" && it["face_gallery_id"].asString == "FG0001" } }
        // then delete the new person from the list
        drawer.findViewById<View>(R.id.ll_face_event_people).performClick()
        ShadowLooper.idleMainLooper()
        val persons = familyList(drawer).second.requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view)
        StandIn.waitUntil { row(persons, R.id.tv_name, "Courier") != null }
        row(persons, R.id.tv_name, "Courier")!!.findViewById<View>(R.id.img_more).performClick()
        StandIn.pickFromPopup("Delete person")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // Both the store and the persons list on screen must lose the new person.
        StandIn.waitUntil { faces().none { it["person"].asString == "Courier" } && row(persons, R.id.tv_name, "Courier") == null }
    }

    @Test
    fun addAnUnknownFaceToAnExistingPerson() {
        // Counted first, because the unknown face is added as one more photo of FC0001.
        val before = ravi()["photos"].asJsonArray.size()
        val drawer = unknownFace("Add to existing person")
        val add = shown(drawer) as AddtoExitPersonFragment
        val persons = add.requireView().findViewById<RecyclerView>(R.id.recycler_view_add_to_exit_face)
        StandIn.waitUntil { row(persons, R.id.tv_name, "Ravi Rao") != null }
        // A radio button picks the target person, and the toolbar's send icon applies the choice.
        row(persons, R.id.tv_name, "Ravi Rao")!!.findViewById<View>(R.id.rb_add).performClick()
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        StandIn.waitUntil { ravi()["photos"].asJsonArray.size() == before + 1 }
    }

    /** People → Family's options → Push notification → add: the login typed into the share sheet and sent. */
    private fun shareFamilyWith(login: String): Pair<NavigationDrawerActivity, PushNotificationSettingsFragment> {
        val drawer = open(R.id.ll_face_event_people)
        fun lists() = (shown(drawer) as PeopleFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { row(lists(), R.id.tv_loc_name, "Family") != null }
        row(lists(), R.id.tv_loc_name, "Family")!!.findViewById<View>(R.id.txt_more).performClick()
        // Push notification in the list's menu opens its settings, where txt_add opens the share
        // sheet.
        StandIn.pickFromPopup("Push notification")
        val settings = shown(drawer) as PushNotificationSettingsFragment
        settings.requireView().findViewById<View>(R.id.txt_add).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is ShareAccessBottomSheet }
        sheet.requireView().findViewById<EditText>(R.id.text_input_edit_text_name).setText(login)
        // The share sheet sends the login typed into its name field.
        sheet.requireView().findViewById<View>(R.id.txt_share_access).performClick()
        return drawer to settings
    }

    @Test
    fun shareAListsNotificationsWithAnotherUserThenStop() {
        val (drawer, settings) = shareFamilyWith("vikram@example.com")
        val shared = settings.requireView().findViewById<RecyclerView>(R.id.recycler_view_share_access)
        // The shared login shows as a row, and by then the share sheet has closed.
        StandIn.waitUntil { row(shared, R.id.tv_share_access_email_id, "vikram@example.com") != null }
        assertTrue(drawer.supportFragmentManager.fragments.none { it is ShareAccessBottomSheet })
        assertEquals(1, rows(shared).size) // the chain subscribes once
        // Removing the only share brings up the empty-state text.
        row(shared, R.id.tv_share_access_email_id, "vikram@example.com")!!.findViewById<View>(R.id.img_delete_share_access).performClick()
        StandIn.waitUntil { settings.requireView().findViewById<View>(R.id.tv_no_access_shared).visibility == View.VISIBLE }
    }

    @Test
    fun shareAListsNotificationsWithAnUnregisteredMobileNumberInvitesIt() {
        val (_, settings) = shareFamilyWith("9988776655")
        val shared = settings.requireView().findViewById<RecyclerView>(R.id.recycler_view_share_access)
        // A mobile number with no account is still listed after sharing, as an invite.
        StandIn.waitUntil { row(shared, R.id.tv_share_access_email_id, "9988776655") != null }
        row(shared, R.id.tv_share_access_email_id, "9988776655")!!.findViewById<View>(R.id.img_delete_share_access).performClick()
        StandIn.waitUntil { settings.requireView().findViewById<View>(R.id.tv_no_access_shared).visibility == View.VISIBLE }
    }

    @Test
    fun filterFaceEventsByList() {
        val drawer = open(R.id.ll_face_events_new)
        val list = listFilterTab(drawer)
        val choices = list.requireView().findViewById<RecyclerView>(R.id.recycler_view_list_filter)
        StandIn.waitUntil { row(choices, R.id.tv_gallery_name_list_filter, "Family") != null }
        // Picking Family and pressing send opens FilterResultFragment with that list's events.
        row(choices, R.id.tv_gallery_name_list_filter, "Family")!!.findViewById<View>(R.id.rb_list_filter).performClick()
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        ShadowLooper.idleMainLooper()
        val result = shown(drawer) as FilterResultFragment
        val feed = result.requireView().findViewById<RecyclerView>(R.id.recycler_view_face_event_result)
        StandIn.waitUntil { rows(feed).isNotEmpty() }
        // Ravi's sighting only: the unknown face of the auto list is left out
        assertEquals(listOf("Ravi Rao"), rows(feed).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
    }

    @Test
    fun aListTappedInASearchKeepsTheSearchsRows() {
        StandIn.signIn()
        val lists = JSSViewModelFactory(RuntimeEnvironment.getApplication()).create(NewFaceEventsViewModel::class.java)
        // A second manual list, so the search box has another row to hide.
        lists.addList(JSONObject().put("name", "Neighbours").put("color", "#1565C0"))
        fun neighbours() = StandIn.server().store().faceGalleriesSnapshot().map { it.asJsonObject }.firstOrNull { it["name"].asString == "Neighbours" }
        StandIn.waitUntil { neighbours() != null }
        try {
            val list = listFilterTab(open(R.id.ll_face_events_new))
            val choices = list.requireView().findViewById<RecyclerView>(R.id.recycler_view_list_filter)
            StandIn.waitUntil { row(choices, R.id.tv_gallery_name_list_filter, "Family") != null && row(choices, R.id.tv_gallery_name_list_filter, "Neighbours") != null }
            // "Neigh" narrows the choices before the matching row's radio is picked.
            list.requireView().findViewById<EditText>(R.id.search_box).setText("Neigh")
            row(choices, R.id.tv_gallery_name_list_filter, "Neighbours")!!.findViewById<View>(R.id.rb_list_filter).performClick()
            choices.requestLayout() // as when the keyboard closes
            // After the new layout pass only the searched row may show, so picking a row must not
            // bring back the full list.
            assertEquals(listOf("Neighbours"), rows(choices).map { it.findViewById<TextView>(R.id.tv_gallery_name_list_filter).text.toString() })
        } finally {
            // The list is removed by its id even when the check fails.
            lists.deletePeopleList(neighbours()!!["id"].asString)
            StandIn.waitUntil { neighbours() == null }
        }
    }

    @Test
    fun aCameraUnpickedAfterSelectAllShowsUnpicked() {
        val drawer = open(R.id.ll_face_events_new)
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        // Filters opens with CameraFiltersFragment among FiltersFragment's children.
        val cameras = (shown(drawer) as FiltersFragment).childFragmentManager.fragments.first { it is CameraFiltersFragment }
        val choices = cameras.requireView().findViewById<RecyclerView>(R.id.recycler_view_camera_filter)
        // The camera's name is the radio button's own text, so the same id finds the row and the
        // button.
        fun frontDoor() = row(choices, R.id.rb_camera_filter, "Front door")?.findViewById<RadioButton>(R.id.rb_camera_filter)
        StandIn.waitUntil { frontDoor() != null }
        cameras.requireView().findViewById<View>(R.id.txt_select_all).performClick()
        // After select all, one tap on Front door must leave it unchecked.
        frontDoor()!!.performClick()
        assertFalse(frontDoor()!!.isChecked)
    }

    /** Opens the face events' filters on their Lists tab, and returns that tab. */
    private fun listFilterTab(drawer: NavigationDrawerActivity): Fragment {
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        val filters = shown(drawer) as FiltersFragment
        filters.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        return filters.childFragmentManager.fragments.first { it is ListFilterFragment }
    }

    /** Picks the row that reads this text in one tab of the filters. */
    private fun pickFilter(filters: FiltersFragment, tab: Int, list: Int, name: Int, text: String, choice: Int) {
        filters.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        ShadowLooper.idleMainLooper()
        val choices = filters.childFragmentManager.fragments.mapNotNull { it.view?.findViewById<RecyclerView>(list) }.first()
        StandIn.waitUntil { row(choices, name, text) != null }
        row(choices, name, text)!!.findViewById<View>(choice).performClick()
    }

    @Test
    fun filterFaceEventsByCameraAndByPerson() {
        // Living room gets face recognition (Front door has it in the seed) but is in no face list, so it has no face events
        StandIn.server().store().camera("SRVA1001:1")!!
            .getAsJsonObject("services").getAsJsonObject("face_recognition").addProperty("active", true)
        // Living room's recognition was switched on directly in the store before the drawer opens,
        // so its screens load it with that flag.
        val drawer = open(R.id.ll_face_events_new)
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        // Tab 0 lists the cameras.
        pickFilter(shown(drawer) as FiltersFragment, 0, R.id.recycler_view_camera_filter, R.id.rb_camera_filter, "Living room", R.id.rb_camera_filter)
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        ShadowLooper.idleMainLooper()
        val none = shown(drawer) as FilterResultFragment
        // Waits for the progress to end before checking the empty-result text.
        StandIn.waitUntil { none.requireView().findViewById<View>(R.id.mProgressbar).visibility == View.GONE }
        assertEquals(View.VISIBLE, none.requireView().findViewById<View>(R.id.txt_no_face_event).visibility)
        // back to the face events; Front door and Ravi: the unknown face seen at Front door is left out
        drawer.findViewById<View>(R.id.drawer_icon).performClick()
        ShadowLooper.idleMainLooper()
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        val filters = shown(drawer) as FiltersFragment
        pickFilter(filters, 0, R.id.recycler_view_camera_filter, R.id.rb_camera_filter, "Front door", R.id.rb_camera_filter)
        // Tab 2 lists persons, whose row is found by its name view and picked by its radio button.
        pickFilter(filters, 2, R.id.recycler_view_person_in_filter, R.id.tv_name_filter, "Ravi Rao", R.id.rb_person_filter)
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        ShadowLooper.idleMainLooper()
        val feed = (shown(drawer) as FilterResultFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_face_event_result)
        StandIn.waitUntil { rows(feed).isNotEmpty() }
        assertEquals(listOf("Ravi Rao"), rows(feed).map { it.findViewById<TextView>(R.id.tv_name).text.toString() })
    }

    /**
     * Front door's face detection settings as the store holds them, asserted non-null.
     */
    private fun settings() = StandIn.server().store().faceDetectionSettingsSnapshot("SRVA1001:0")!!

    /** Face settings → cameras with face recognition (their lists counted) → Front door's settings, loaded. */
    private fun frontDoor(): Pair<NavigationDrawerActivity, FaceDetectionSetting> {
        val drawer = open(R.id.ll_face_event_settings)
        ShadowLooper.idleMainLooper()
        val cameras = (shown(drawer) as SettingsFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_setting)
        StandIn.waitUntil { row(cameras, R.id.tv_loc_name, "Front door") != null }
        // The camera row's second line ends in " lists", its count of lists.
        assertTrue(row(cameras, R.id.tv_loc_name, "Front door")!!.findViewById<TextView>(R.id.tv_name).text.endsWith(" lists"))
        row(cameras, R.id.tv_loc_name, "Front door")!!.findViewById<View>(R.id.txt_more).performClick()
        ShadowLooper.idleMainLooper()
        val setting = shown(drawer) as FaceDetectionSetting
        // The settings layout shows only once the camera's settings have loaded.
        StandIn.waitUntil { setting.requireView().findViewById<View>(R.id.ll_settings_layout).visibility == View.VISIBLE }
        return drawer to setting
    }

    @Test
    fun aSearchedCameraOpensItsOwnSettings() {
        // Living room gets face recognition and the list Family, so it is listed after Front door
        val recognition = StandIn.server().store().camera("SRVA1001:1")!!.getAsJsonObject("services").getAsJsonObject("face_recognition")
        // The old active value is kept so the finally block can put it back as it was.
        val before = recognition["active"]
        recognition.addProperty("active", true)
        val lists = JSSViewModelFactory(RuntimeEnvironment.getApplication()).create(NewFaceEventsViewModel::class.java)
        // soundNotification with a cameras array sets FG0001's cameras, and the wait checks that
        // the stored array reaches the given size.
        fun familyCameras(vararg ids: String) {
            lists.soundNotification("FG0001", JSONObject().put("cameras", JSONArray(ids)))
            StandIn.waitUntil { StandIn.server().store().faceGalleriesSnapshot().map { it.asJsonObject }
                .first { it["id"].asString == "FG0001" }["cameras"].asJsonArray.size() == ids.size }
        }
        StandIn.signIn()
        familyCameras("SRVA1001:0", "SRVA1001:1")
        // Clearing the camera cache makes the screens fetch cameras again and pick up Living
        // room's new state.
        CameraCacheRepository().clear()
        try {
            // from People: the camera list's search stops listening once it is left, after Settings has set up its own
            val drawer = open(R.id.ll_face_event_people)
            drawer.findViewById<View>(R.id.ll_face_event_settings).performClick()
            ShadowLooper.idleMainLooper()
            val cameras = (shown(drawer) as SettingsFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_setting)
            StandIn.waitUntil { row(cameras, R.id.tv_loc_name, "Living room") != null }
            // setQuery without submitting must already narrow the rows to Living room.
            drawer.findViewById<SearchView>(R.id.search_view).setQuery("Living room", false)
            assertEquals(listOf("Living room"), rows(cameras).map { it.findViewById<TextView>(R.id.tv_loc_name).text.toString() })
            rows(cameras)[0].findViewById<View>(R.id.txt_more).performClick()
            ShadowLooper.idleMainLooper()
            val setting = shown(drawer) as FaceDetectionSetting
            // The settings opened must name the searched camera rather than the first camera of
            // the unfiltered list.
            assertEquals("Living room", setting.requireView().findViewById<TextView>(R.id.tv_loc_name_filter).text.toString())
        } finally {
            // Puts FG0001 back on Front door alone, restores the flag and clears the cache again
            // for the next test.
            familyCameras("SRVA1001:0")
            recognition.add("active", before)
            CameraCacheRepository().clear()
        }
    }

    @Test
    fun faceRecognitionCameraSavesDetectionModeAndConfidence() {
        val (drawer, setting) = frontDoor()
        val slider = setting.requireView().findViewById<SeekBar>(R.id.seekBar_face_setting)
        // opens on the server's confidence: the label reads the slider's place on the 85-100 scale
        assertEquals("${slider.progress} %", setting.requireView().findViewById<TextView>(R.id.tv_seek_bar_progress).text.toString())
        setting.requireView().findViewById<View>(R.id.rb_mode1).performClick()
        // A 1000 by 100 size puts the touch at x 600 on a known place along the track.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 1000, 100)
        val now = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600f, 50f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 600f, 50f, 0))
        assertTrue(slider.progress > 0)
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        // Progress maps onto the 85 to 100 range with integer division: a progress of 60 gives 60
        // * 15 / 100 = 9, plus 85 = 94.
        val confidence = slider.progress * 15 / 100 + 85
        StandIn.waitUntil { settings()["confidence_percent"]?.asInt == confidence }
        // Choosing rb_mode1 is stored as detection_mode "default".
        assertEquals("default", settings()["detection_mode"].asString)
    }

    @Test
    fun modesInfoThenRecognitionInTheCloud() {
        val (drawer, setting) = frontDoor()
        // The modes info sheet must open, and close on its close button.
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
        // The on-site server option is disabled while the cloud is checked.
        assertFalse(sheet.requireView().findViewById<RadioButton>(R.id.rb_jiosmart_montring_server).isEnabled)
        sheet.requireView().findViewById<View>(R.id.tv_done_mode_type).performClick()
        StandIn.waitUntil { drawer.supportFragmentManager.fragments.none { it is ThroughCloudBottomsheet } }
        // Done closes the sheet and stores recognition_mode "cloud".
        assertEquals("cloud", settings()["recognition_mode"].asString)
    }

    @Test
    fun accessControlLinksAListToARelayOutput() {
        val (drawer, setting) = frontDoor() // the seed's camera has one relay output
        setting.requireView().findViewById<View>(R.id.rb_mode2).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is LinkedListBottomSheet }
        val lists = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_linked_list)
        // The row reads the list's name with its count in brackets.
        fun family() = rows(lists).firstOrNull { it.findViewById<TextView>(R.id.tv_gallery_name).text.toString() == "Family(1)" }
        StandIn.waitUntil { family() != null }
        val spinner = family()!!.findViewById<Spinner>(R.id.spinner)
        // Item 1 of the spinner is the camera's relay output, and picking it links Family to relay
        // 1.
        assertEquals("Relay Output :1", spinner.adapter.getItem(1))
        spinner.setSelection(1)
        ShadowLooper.idleMainLooper()
        StandIn.waitUntil { settings().getAsJsonObject("access_control_lists").has("1") }
        // access_control_lists maps the relay number "1" to an array of list ids.
        assertEquals(JsonArray().apply { add("FG0001") }, settings().getAsJsonObject("access_control_lists")["1"])
        // opened again, the sheet sends nothing until the user picks
        sheet.requireView().findViewById<View>(R.id.txt_save).performClick()
        setting.requireView().findViewById<View>(R.id.rb_mode2).performClick()
        ShadowLooper.idleMainLooper()
        val again = drawer.supportFragmentManager.fragments.first { it is LinkedListBottomSheet && it !== sheet }
        StandIn.waitUntil { rows(again.requireView().findViewById(R.id.recycler_view_linked_list)).isNotEmpty() }
        // A second of looper time lets the reopened sheet run anything it posts on its own, and
        // the link must still be stored afterwards.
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
        // The touch starts 4 px past point2 on each axis, and the check below shows it grabbed
        // that corner.
        val (x, y) = box.point2.x + 4f to box.point2.y + 4f
        val now = SystemClock.uptimeMillis()
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 140f, 80f, 0))
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 140f, 80f, 0))
        assertEquals(140, box.point2.x)
        val preview = size.requireView().findViewById<ImageView>(R.id.img_min_face).drawable
        // Worked through with a point1.x of 40 and a preview 1050 wide: |(40 - 140) * 105 / 1050|
        // = 10.
        val width = Math.abs((box.point1.x - 140) * 105 / preview.intrinsicWidth)
        val height = Math.abs((box.point1.y - 80) * 105 / preview.intrinsicHeight)
        drawer.findViewById<View>(R.id.jio_send_icon).performClick()
        StandIn.waitUntil { settings().getAsJsonObject("min_face_size_percent")["width"].asInt == width }
        assertEquals(height, settings().getAsJsonObject("min_face_size_percent")["height"].asInt)
    }

    @Test
    fun updatePreviewBeforeThePreviewIsIn() {
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.tv_min_face_size).performClick()
        // Only pending fragment transactions run, not posted work, so the tap below comes before
        // the preview image has loaded.
        drawer.supportFragmentManager.executePendingTransactions()
        val size = shown(drawer) as MinimumFaceSize
        size.requireView().findViewById<View>(R.id.tv_update_preview).performClick() // no preview and no box yet
        StandIn.waitUntil { size.requireView().findViewById<ImageView>(R.id.img_min_face).drawable != null }
        // The screen must stay added after that early tap and go on to load its preview.
        assertTrue(size.isAdded)
    }

    /**
     * The detection area editor, once its preview is in: drags the new area's third corner (150, 120)
     * to the middle of the preview, names the area and saves it. Returns the preview's size.
     */
    private fun saveArea(drawer: NavigationDrawerActivity, name: String, drag: Boolean = false): Pair<Int, Int> {
        val edit = shown(drawer) as EditFaceDetectionFragment
        val preview = edit.requireView().findViewById<ImageView>(R.id.img_edit_area)
        // Waits for the preview image before laying out, since the drag is placed relative to its
        // size.
        StandIn.waitUntil { preview.drawable != null }
        layOut(edit.requireView())
        // Without a drag the area keeps its corners, as in the edit where only the name changes.
        if (drag) {
            val area = edit.requireView().findViewById<View>(R.id.view_edit_face_detection)
            val now = SystemClock.uptimeMillis()
            area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150f, 120f, 0))
            // The third corner is moved to the middle of the preview's laid-out size.
            area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, preview.width / 2f, preview.height / 2f, 0))
            area.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, preview.width / 2f, preview.height / 2f, 0))
        }
        edit.requireView().findViewById<EditText>(R.id.edit_area_name).setText(name)
        edit.requireView().findViewById<View>(R.id.tv_done).performClick()
        // The preview's size is returned so callers can check the stored percentages.
        return preview.width to preview.height
    }

    /** The first area of the list, once it reads this name, and one option of its menu. */
    private fun firstArea(drawer: NavigationDrawerActivity, name: String, option: String) {
        // Polls the areas screen until its first area reads the name, then opens that area's menu.
        StandIn.waitUntil { (shown(drawer) as? FaceDetectionAreaFragment)?.view?.findViewById<TextView>(R.id.tv_area1)?.text?.toString() == name }
        shown(drawer)!!.requireView().findViewById<View>(R.id.img_edit_area1).performClick()
        ShadowLooper.idleMainLooper()
        StandIn.pickFromPopup(option)
    }

    /** Front door's face detection settings → Detection area → Add area: the area editor as the user opens it. */
    private fun frontDoorAddArea(): NavigationDrawerActivity {
        val (drawer, setting) = frontDoor()
        setting.requireView().findViewById<View>(R.id.tv_detection_area).performClick()
        ShadowLooper.idleMainLooper()
        (shown(drawer) as FaceDetectionAreaFragment).requireView().findViewById<View>(R.id.ll_add_area).performClick()
        ShadowLooper.idleMainLooper()
        return drawer
    }

    @Test
    fun deleteInTheAreaEditorEndsItsProgress() {
        val drawer = frontDoorAddArea()
        val edit = shown(drawer) as EditFaceDetectionFragment
        StandIn.waitUntil { edit.requireView().findViewById<ImageView>(R.id.img_edit_area).drawable != null }
        // Delete line shows p_bar, and it must hide again with the toolbar tick clickable once
        // more.
        edit.requireView().findViewById<View>(R.id.ll_delete_line).performClick()
        val progress = edit.requireView().findViewById<View>(R.id.p_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        val tick = drawer.findViewById<View>(R.id.toolbartick)
        StandIn.waitUntil { progress.visibility == View.GONE && tick.isClickable }
    }

    @Test
    fun addEditAndDeleteADetectionArea() {
        val drawer = frontDoorAddArea()
        val (width, height) = saveArea(drawer, "Doorstep", drag = true)
        fun names() = settings().getAsJsonArray("roi_list").map { it.asJsonObject["name"].asString }
        StandIn.waitUntil { names() == listOf("Doorstep") }
        // stored in percent of the preview: the first corner where it was put, the third where it was dragged
        val corners = settings().getAsJsonArray("roi_list")[0].asJsonObject.getAsJsonArray("vertices").map { v -> v.asJsonArray.map { it.asInt } }
        // Each stored corner is the pixel position times 100 divided by the preview's size: with a
        // preview 1000 by 500, 5000 / 1000 = 5 and 2000 / 500 = 4.
        assertEquals(listOf(5000 / width, 2000 / height), corners[0])
        // Integer division drops fractions: with a width of 1001, 500 * 100 / 1001 = 49.
        assertEquals(listOf(width / 2 * 100 / width, height / 2 * 100 / height), corners[2])
        firstArea(drawer, "Doorstep", "Edit")
        saveArea(drawer, "Porch step")
        StandIn.waitUntil { names() == listOf("Porch step") }
        // After the rename the area still has its four corners.
        assertEquals(4, settings().getAsJsonArray("roi_list")[0].asJsonObject.getAsJsonArray("vertices").size())
        firstArea(drawer, "Porch step", "Delete")
        // The dialog's signOut view confirms the delete, after which roi_list must be empty.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        StandIn.waitUntil { names().isEmpty() }
    }
}
