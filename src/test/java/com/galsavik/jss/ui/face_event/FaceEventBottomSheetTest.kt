/*
 * Tests the older face-event screen hosted in a NavigationDrawerActivity. The first test calls
 * FaceEventFragment.openBottomSheet with one row's values, checks the name and camera shown in the
 * sheet, and follows "watch recording" to the intent started for the player. The second builds a
 * FaceResult from JSON whose face has an empty photo list, binds it through FaceEventsAdapter by
 * hand, and checks that tapping the row adds no sheet.
 */
package com.galsavik.jss.ui.face_event

import android.view.View
import android.widget.TextView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import android.widget.FrameLayout
import com.galsavik.jss.model.FaceResult
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** The old face-event list opens a row's detail sheet, whose "watch recording" opens the player at the event time. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class FaceEventBottomSheetTest {

    @Test
    fun aRowsSheetShowsThePersonAndOpensTheRecording() {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        val list = FaceEventFragment()
        // commitNow attaches the fragment at once, so its child fragment manager exists before
        // openBottomSheet is called.
        drawer.get().supportFragmentManager.beginTransaction().add(list, "faces").commitNow()

        // as FaceEventsAdapter does for a tapped row
        list.openBottomSheet(0, "Family", "Front door", "Ravi Rao", 1765799400L, "#FF8800",
            StandIn.server().url() + "/media/event/EV0001.png", "Brother", "SRVA1001:0", StandIn.server().url() + "/media/face/PH1.png")
        // Idling the main looper runs the sheet's fragment transaction before the sheet is looked
        // up by its TAG.
        ShadowLooper.idleMainLooper()
        val sheet = (list.childFragmentManager.findFragmentByTag(FaceEventBottomSheet.TAG) as FaceEventBottomSheet).requireView()
        assertEquals("Ravi Rao", sheet.findViewById<TextView>(R.id.tv_emp_name).text.toString())
        assertEquals("Front door", sheet.findViewById<TextView>(R.id.tv_camera_name).text.toString())

        sheet.findViewById<View>(R.id.tv_watch_recording).performClick()
        val player = shadowOf(drawer.get()).nextStartedActivity
        assertEquals("SRVA1001:0", player.getStringExtra("CAMERA_ID_KEY"))
        // The event time is passed in seconds and the player gets milliseconds: 1765799400 times
        // 1000 is 1765799400000.
        assertEquals(1765799400000L, player.getLongExtra("TIME_STAMP", 0))
        drawer.pause().stop().destroy()
    }

    @Test
    fun aRowWhoseFaceHasNoPhotoOpensNothing() {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        val list = FaceEventFragment()
        drawer.get().supportFragmentManager.beginTransaction().add(list, "faces").commitNow()
        // The face FC1 has an empty photos array, and the event reaches it through face_id, which
        // is the case the row tap has to cope with.
        val result = Gson().fromJson("""{"faces": {"FC1": {"id": "FC1", "person": "Ravi Rao", "photos": []}},
            "items": [{"id": "FE1", "face_id": "FC1", "camera_id": "SRVA1001:0", "track_start": 1765799400,
              "images": {"thumbnail_200": {"url": "${StandIn.server().url()}/media/event/EV0001.png"}}}],
            "manual_face_galleries": {}}""", FaceResult::class.java)
        // onCreateViewHolder only needs a parent to inflate into, so a bare FrameLayout in the
        // activity's context serves.
        val adapter = FaceEventsAdapter(list, null)
        // Items, faces and galleries are all loaded before binding, so the bound row can find FC1
        // in the face map.
        adapter.update(ArrayList(result.items))
        adapter.updateFaceHashMap(result.faceHashMap)
        adapter.updateGalleryHashMap(result.faceGalleryHashMap)
        val row = adapter.onCreateViewHolder(FrameLayout(drawer.get()), 0)
        adapter.onBindViewHolder(row, 0)

        row.llFaceContent.performClick()
        ShadowLooper.idleMainLooper()
        // No sheet under the tag means the tap on a face without photos opened nothing.
        assertNull(list.childFragmentManager.findFragmentByTag(FaceEventBottomSheet.TAG))
        drawer.pause().stop().destroy()
    }
}
