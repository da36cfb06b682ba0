package com.galsavik.jss.ui.player

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.galsavik.jss.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.videolan.libvlc.MediaPlayer
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** The player screen (issue 13), signed in as the stand-in's user 1001. */
@RunWith(StandInRunner::class)
class JSSPlayerActivityTest {
    private var player: org.robolectric.android.controller.ActivityController<JSSPlayerActivity>? = null

    /** Closes the player, so that its timers and calls don't run on into the next test. */
    @After
    fun close() {
        player?.pause()?.stop()?.destroy()
    }

    /** Runs start from a screen, as the camera list does, and opens the player it asks for. */
    private fun open(start: (Activity) -> Unit): JSSPlayerActivity {
        StandIn.signIn()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        player = Robolectric.buildActivity(JSSPlayerActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        return player!!.get()
    }

    private fun loaded(): String? = MediaPlayer.active().lastOrNull()?.media?.uri?.toString()

    private fun playing(): String? = MediaPlayer.active().lastOrNull()?.takeIf { it.isPlaying }?.media?.uri?.toString()

    @Test
    fun liveViewOfACameraPlaysItsLiveStream() {
        val player = open { JSSPlayerActivity.start(it, "SRVA1001:0", "Front door", "") }
        StandIn.waitUntil { playing()?.contains("/live_stream/SRVA1001-0") == true }
        StandIn.waitUntil { player.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }
}
