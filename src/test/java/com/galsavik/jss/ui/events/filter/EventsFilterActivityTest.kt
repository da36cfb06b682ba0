package com.galsavik.jss.ui.events.filter

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.SingleEventActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** A camera's events filter: searching with the default date, time and types lists that camera's events only, as rows. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class EventsFilterActivityTest {

    @Test
    fun searchListsTheCamerasEvents() {
        StandIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val single = Robolectric.buildActivity(SingleEventActivity::class.java,
            Intent(app, SingleEventActivity::class.java).putExtra("CAMERA_ID_KEY", "SRVB1002:0").putExtra("ownerId", "1001"))
            .setup()
        val events = single.get()
        events.findViewById<View>(R.id.event_filter_icon)!!.performClick()
        val search = Robolectric.buildActivity(EventsFilterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val filter = search.get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        filter.findViewById<View>(R.id.iv_search)!!.performClick()
        StandIn.waitUntil { filter.findViewById<RecyclerView>(R.id.recycler_view_event_result)?.adapter?.itemCount == 1 }
        // the result is drawn as a row
        StandIn.waitUntil { filter.findViewById<RecyclerView>(R.id.recycler_view_event_result).getChildAt(0)?.height ?: 0 > 0 }
        search.pause().stop().destroy()
        single.pause().stop().destroy()
    }
}
