package com.galsavik.jss.ui.events

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** A camera's "Events" entry: SingleEventActivity lists that camera's events from the server. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class SingleEventActivityTest {

    @Test
    fun listsTheCamerasSeedEvent() {
        StandIn.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleEventActivity::class.java)
            .putExtra("CAMERA_ID_KEY", "SRVB1002:0").putExtra("ownerId", "1001")
        val controller = Robolectric.buildActivity(SingleEventActivity::class.java, intent).setup()
        val screen = controller.get()
        // the screen shows its spinner for 1 s before it adds the events list
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        StandIn.waitUntil { screen.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 1 }
        controller.pause().stop().destroy()
    }
}
