package com.galsavik.jss.ui.events

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/** The drawer's Events item: the all-events feed lists the account's seed events and stops at its last page. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class EventsFragmentTest {
    @get:Rule
    val screens = Screens()

    private fun feed(): View {
        val drawer = screens.start(NavigationDrawerActivity::class.java)
        drawer.findViewById<View>(R.id.nav_events)!!.performClick()

        StandIn.waitUntil {
            (drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as? EventsFragment)
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 5
        }
        return drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)!!.requireView()
    }

    @Test
    fun drawerEventsListsTheAccountsEvents() {
        feed()
    }

    @Test
    fun theFeedScrollsToItsEndAndStops() {
        val feed = feed()
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        // the camera names are in (their answer puts a new adapter on the list) and the rows laid out
        StandIn.waitUntil { feed.findViewById<View>(R.id.progress_bar_load).visibility == View.GONE && list.childCount > 0 }
        // a finger drags the list up past its last row, and again if a preview that loaded since grew a row above it
        StandIn.waitUntil {
            val start = SystemClock.uptimeMillis()
            list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 50f, 2000f, 0))
            for (y in 1900 downTo 0 step 100) {
                list.dispatchTouchEvent(MotionEvent.obtain(start, start + (2000 - y) / 10, MotionEvent.ACTION_MOVE, 50f, y.toFloat(), 0))
            }
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 200, MotionEvent.ACTION_UP, 50f, 0f, 0))
            ShadowLooper.idleMainLooper()
            (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 4
        }

        assertEquals(5, list.layoutManager!!.itemCount)
        // the last page asked for no further page
        assertEquals(View.GONE, feed.findViewById<View>(R.id.event_progress).visibility)
    }
}
