/*
 * Tests EventsFilterActivity, reached as a user reaches it: openFilter signs in, starts
 * SingleEventActivity for camera SRVB1002:0, clicks its filter icon and builds the filter activity
 * from the intent that click started. A search with the defaults must give one drawn result row.
 * Closing the results must release the libvlc players their cards created. A recreate must keep
 * one row after a fresh FIND request. The event-type list must keep its size after select-all and
 * clear-all are each pressed twice. Each test destroys the filter activity before the screen that
 * opened it.
 */
package com.galsavik.jss.ui.events.filter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.SingleEventActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import org.videolan.libvlc.MediaPlayer
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** A camera's events filter: searching with the default date, time and types lists that camera's events only, as rows. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class EventsFilterActivityTest {

    /** Opens the camera's events, then their filter, as a user does. */
    private fun openFilter(): Pair<ActivityController<SingleEventActivity>, ActivityController<EventsFilterActivity>> {
        StandIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val single = Robolectric.buildActivity(SingleEventActivity::class.java,
            Intent(app, SingleEventActivity::class.java).putExtra("CAMERA_ID_KEY", "SRVB1002:0").putExtra("ownerId", "1001"))
            .setup()
        single.get().findViewById<View>(R.id.event_filter_icon)!!.performClick()
        // Built from the intent the filter icon started, so the filter screen gets whatever extras
        // the events screen put on it.
        val search = Robolectric.buildActivity(EventsFilterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // One second of main-looper time lets work the screens post with a delay run before any
        // list is looked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return single to search
    }

    @Test
    fun searchListsTheCamerasEvents() {
        val (single, search) = openFilter()
        val filter = search.get()

        filter.findViewById<View>(R.id.iv_search)!!.performClick()
        StandIn.waitUntil { filter.findViewById<RecyclerView>(R.id.recycler_view_event_result)?.adapter?.itemCount == 1 }
        // the result is drawn as a row
        StandIn.waitUntil { filter.findViewById<RecyclerView>(R.id.recycler_view_event_result).getChildAt(0)?.height ?: 0 > 0 }
        search.pause().stop().destroy()
        single.pause().stop().destroy()
    }

    @Test
    fun closingTheResultsReleasesTheCardsPlayers() {
        val (single, search) = openFilter()
        // Players already active belong to the screen underneath, and only players that appear
        // after the search count as the result cards'.
        val before = MediaPlayer.active().toSet()
        val filter = search.get()
        filter.findViewById<View>(R.id.iv_search)!!.performClick()
        StandIn.waitUntil { filter.findViewById<RecyclerView>(R.id.recycler_view_event_result)?.getChildAt(0)?.height ?: 0 > 0 }
        val cards = MediaPlayer.active() - before
        assertTrue(cards.isNotEmpty())
        search.pause().stop().destroy()
        // After the filter activity is destroyed, no player its cards created may still be active,
        // while the events screen stays open.
        assertTrue(MediaPlayer.active().none { it in cards })
        single.pause().stop().destroy()
    }

    @Test
    fun theResultsStayOnceAfterARotation() {
        val (single, search) = openFilter()
        search.get().findViewById<View>(R.id.iv_search)!!.performClick()
        StandIn.waitUntil { search.get().findViewById<RecyclerView>(R.id.recycler_view_event_result)?.adapter?.itemCount == 1 }
        // FIND requests answered before the rotation, and a larger count afterwards shows the
        // recreated screen searched again.
        val finds = StandIn.server().log().count { "/events?op=FIND -> 200" in it }

        search.recreate()
        StandIn.waitUntil { StandIn.server().log().count { "/events?op=FIND -> 200" in it } > finds }
        // Fifty short sleeps, each followed by a looper idle, give any late second answer time to
        // land, so a doubled list would show in the count below.
        repeat(50) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        val filter = search.get()
        assertTrue(filter.supportFragmentManager.findFragmentById(R.id.event_filter_container) is EventResultFragment)
        assertEquals(1, filter.findViewById<RecyclerView>(R.id.recycler_view_event_result).adapter!!.itemCount)
        search.pause().stop().destroy()
        single.pause().stop().destroy()
    }

    @Test
    fun selectAllAndClearAllListEachTypeOnce() {
        val (single, search) = openFilter()
        val filter = search.get()
        filter.findViewById<View>(R.id.ll_select_event_type)!!.performClick()
        ShadowLooper.idleMainLooper()
        val types = { filter.findViewById<RecyclerView>(R.id.recycler_view_event_type)?.adapter?.itemCount ?: 0 }
        StandIn.waitUntil { types() > 0 }
        val count = types()
        // Each button is pressed twice, so a second press that appended the types again would make
        // the count grow.
        for (button in listOf(R.id.txt_select_all, R.id.txt_clear_all)) {
            filter.findViewById<View>(button)!!.performClick()
            filter.findViewById<View>(button)!!.performClick()
            assertEquals(count, types())
        }
        search.pause().stop().destroy()
        single.pause().stop().destroy()
    }
}
