package com.galsavik.jss.ui.events

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.ConscryptMode
import testsupport.StandIn
import testsupport.StandInRunner

/** The drawer's Events item: the all-events feed lists the account's seed events. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class EventsFragmentTest {

    @Test
    fun drawerEventsListsTheAccountsEvents() {
        StandIn.signIn()
        val controller = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        val drawer = controller.get()
        drawer.findViewById<View>(R.id.nav_events)!!.performClick()

        StandIn.waitUntil {
            (drawer.supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as? EventsFragment)
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 5
        }
        controller.pause().stop().destroy()
    }
}
