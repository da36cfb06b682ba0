package com.galsavik.jss.ui.face_event_new

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event_new.ui.AddListBottomSheetFragment
import com.galsavik.jss.ui.face_event_new.ui.AddPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.EditListBottomSheet
import com.galsavik.jss.ui.face_event_new.ui.EditPeoplePictureFragment
import com.galsavik.jss.ui.face_event_new.ui.KnownFacesFragment
import com.galsavik.jss.ui.face_event_new.ui.NewFaceEventFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleFaceFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleListFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/**
 * Face recognition (issue 16) from the drawer's face entries, against the stand-in's list FG0001
 * "Family" with the person FC0001 "Ravi Rao" (two photos).
 */
@RunWith(StandInRunner::class)
class FaceRecognitionTest {

    private fun open(item: Int): NavigationDrawerActivity {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup().get()
        drawer.findViewById<View>(R.id.nav_face_event).performClick()
        drawer.findViewById<View>(item).performClick()
        ShadowLooper.idleMainLooper()
        return drawer
    }

    private fun shown(drawer: NavigationDrawerActivity): Fragment? =
        drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(list: RecyclerView, id: Int, text: String): View? =
        rows(list).firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == text }

    private fun ravi() = StandIn.server().store().facesSnapshot().map { it.asJsonObject }.first { it["id"].asString == "FC0001" }

    /** People, then the list "Family": its row, its count, and the persons of the list. */
    private fun familyList(): Pair<NavigationDrawerActivity, PeopleListFragment> {
        val drawer = open(R.id.ll_face_event_people)
        val people = shown(drawer) as PeopleFaceFragment
        val lists = people.requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { row(lists, R.id.tv_loc_name, "Family") != null }
        assertTrue(row(lists, R.id.tv_loc_name, "Family")!!.findViewById<TextView>(R.id.tv_name).text.endsWith("people"))
        row(lists, R.id.tv_loc_name, "Family")!!.findViewById<View>(R.id.ll_face_content).performClick()
        ShadowLooper.idleMainLooper()
        return drawer to shown(drawer) as PeopleListFragment
    }

    @Test
    fun peopleListsShowTheSeedListAndItsPerson() {
        val (_, list) = familyList()
        val persons = list.requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view)
        StandIn.waitUntil { row(persons, R.id.tv_name, "Ravi Rao") != null }
    }

    @Test
    fun addPersonByHandToTheList() {
        val (drawer, list) = familyList()
        list.requireView().findViewById<View>(R.id.txt_add_person).performClick()
        ShadowLooper.idleMainLooper()
        val add = shown(drawer) as AddPersonFragment
        add.requireView().findViewById<TextInputLayout>(R.id.edit_name).editText!!.setText("Meera Iyer")
        add.requireView().findViewById<View>(R.id.txt_save).performClick()
        StandIn.waitUntil {
            StandIn.server().store().facesSnapshot().any {
                it.asJsonObject["person"].asString == "Meera Iyer" && it.asJsonObject["face_gallery_id"].asString == "FG0001"
            }
        }
    }

    @Test
    fun editPicturesOfAPersonDeletesThePickedPhoto() {
        val (drawer, list) = familyList()
        val persons = list.requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view)
        StandIn.waitUntil { row(persons, R.id.tv_name, "Ravi Rao") != null }
        row(persons, R.id.tv_name, "Ravi Rao")!!.findViewById<View>(R.id.img_more).performClick()
        val menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 2000)
        val item = (0 until menu.childCount).first { (((menu.getChildAt(it) as android.widget.LinearLayout).getChildAt(0)) as TextView).text == "Edit pictures" }
        menu.performItemClick(menu.getChildAt(item), item, item.toLong())
        ShadowLooper.idleMainLooper()
        val edit = shown(drawer) as EditPeoplePictureFragment
        val photos = rows(edit.requireView().findViewById(R.id.recycler_view_edit_picture))
        assertEquals(2, photos.size)
        photos[0].findViewById<View>(R.id.cb_select).performClick()
        edit.requireView().findViewById<View>(R.id.btn_save).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        StandIn.waitUntil { ravi()["photos"].asJsonArray.size() == 1 }
        StandIn.waitUntil { rows(edit.requireView().findViewById(R.id.recycler_view_edit_picture)).size == 1 }
    }

    @Test
    fun createAListThenDeleteIt() {
        val drawer = open(R.id.ll_face_event_people)
        drawer.findViewById<View>(R.id.filter_icon).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = drawer.supportFragmentManager.fragments.first { it is AddListBottomSheetFragment }
        sheet.requireView().findViewById<View>(R.id.txt_add_list).performClick()
        ShadowLooper.idleMainLooper()
        val edit = drawer.supportFragmentManager.fragments.first { it is EditListBottomSheet }
        edit.requireView().findViewById<TextInputLayout>(R.id.edit_name).editText!!.setText("Neighbours")
        edit.requireView().findViewById<View>(R.id.txt_save).performClick()
        fun lists() = (shown(drawer) as PeopleFaceFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_people)
        StandIn.waitUntil { shown(drawer) is PeopleFaceFragment && row(lists(), R.id.tv_loc_name, "Neighbours") != null }
        row(lists(), R.id.tv_loc_name, "Neighbours")!!.findViewById<View>(R.id.txt_more).performClick()
        val menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 2000)
        val item = (0 until menu.childCount).first { ((((menu.getChildAt(it) as android.widget.LinearLayout).getChildAt(0)) as android.widget.LinearLayout).getChildAt(0) as TextView).text == "Delete list" }
        menu.performItemClick(menu.getChildAt(item), item, item.toLong())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        StandIn.waitUntil { row(lists(), R.id.tv_loc_name, "Neighbours") == null && row(lists(), R.id.tv_loc_name, "Family") != null }
    }

    @Test
    fun knownFaceEventsFeedShowsTheSeedPerson() {
        val drawer = open(R.id.ll_face_events_new)
        val events = shown(drawer) as NewFaceEventFragment
        ShadowLooper.idleMainLooper()
        val known = events.childFragmentManager.fragments.first { it is KnownFacesFragment }
        val feed = known.requireView().findViewById<RecyclerView>(R.id.known_face_recycler_view)
        StandIn.waitUntil { row(feed, R.id.tv_name, "Ravi Rao") != null }
    }
}
