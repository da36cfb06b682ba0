/*
 * Drives one row of the events feed in NavigationDrawerActivity through Robolectric, against
 * StandIn's server. The @Before step signs in, grants storage permissions, mounts external storage
 * with registered free space, opens the Events drawer item and waits for five rows and a holder at
 * position 0. Each test then works on that holder, and the @After step tears the activity down.
 * Menu options go through pick, which opens the row's popup before choosing by label. Results are
 * read back from shadows of the content resolver, DownloadManager, the media scanner and started
 * activities, and from libvlc's active players.
 */
package com.galsavik.jss.ui.events

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.adapter.EventListVideoHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowStatFs
import org.videolan.libvlc.MediaPlayer
import testsupport.StandIn
import testsupport.StandInRunner

/** A row of the drawer's events feed: its clip and animated thumbnail, its menu (save image, save or share the clip), the full recording. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class EventRowTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var drawer: ActivityController<NavigationDrawerActivity>
    private lateinit var row: EventListVideoHolder

    @Before
    fun openTheNewestEvent() {
        StandIn.signIn()
        // Saving an image or a clip writes to shared storage, so both storage permissions are
        // granted before the activity is built rather than after.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registered StatFs figures for the data and external directories mean any free-space
        // query on either path gets these block counts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10000, 10000, 10000)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000)
        drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        drawer.get().findViewById<View>(R.id.nav_events).performClick()
        // A lambda rather than a value, because the RecyclerView is looked up again on every poll
        // and may not exist yet when polling starts.
        val list = { drawer.get().findViewById<RecyclerView>(R.id.recyclerView) }
        // Both conditions are needed: the adapter can report five items before a holder for
        // position 0 is laid out, and the cast below needs that holder.
        StandIn.waitUntil { list()?.adapter?.itemCount == 5 && list().findViewHolderForAdapterPosition(0) != null }
        // EV0001, the newest event, with a clip
        row = list().findViewHolderForAdapterPosition(0) as EventListVideoHolder
    }

    @After
    fun close() {
        // Takes the activity through pause, stop and destroy, so each test starts from a newly
        // built drawer.
        drawer.pause().stop().destroy()
    }

    private fun pick(option: String) {
        // The popup lists its options only after the row's overflow dot is clicked, so that click
        // always comes first.
        row.imgDot.performClick()
        StandIn.pickFromPopup(option)
    }

    @Test
    fun saveImagePutsThePreviewInTheGallery() {
        // The test waits until the preview image view holds a BitmapDrawable, so Save Image has a
        // decoded preview when it is chosen.
        StandIn.waitUntil { row.videoImageView.drawable is BitmapDrawable }
        pick("Save Image")
        assertTrue(shadowOf(app.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun saveClipAndShareClipDownloadTheEventsClip() {
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val feed = drawer.get().supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as EventsFragment
        pick("Save Clip")
        // The fragment keeps the id of the save download it enqueued, and the request under that
        // id gives the clip URL, which must start with the event's media path.
        val saved = downloads.getRequest(feed.mSaveDownloadManager!!.downloadId)
        assertTrue(shadowOf(saved).uri.toString().startsWith(StandIn.server().url() + "/media/event/EV0001.mp4"))

        // a shared clip is downloaded, and once done handed to the media scanner before the share sheet opens
        pick("Share Clip")
        val shared = feed.mShareDownloadManager!!.downloadId
        // Marking the shared request successful before the broadcast mimics a finished download,
        // and the broadcast carries the same id the fragment holds.
        shadowOf(downloads.getRequest(shared)).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shared))
        // Idling the main looper lets the completion receiver run before the scanner's saved paths
        // are read.
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().any { it.endsWith(".mp4") })
    }

    @Test
    fun tappingTheRowOpensTheRecordingAtTheEventTime() {
        val feed = drawer.get().supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as EventsFragment
        // Tapping the row needs the camera from the fragment's camera map, so the test waits until
        // SRVA1001:0 is in it.
        StandIn.waitUntil { feed.getCameraMap("SRVA1001:0") != null }
        row.llDesc.performClick()
        val player = shadowOf(drawer.get()).nextStartedActivity
        val event = StandIn.server().store().eventsSnapshot().map { it.asJsonObject }.first { it["id"].asString == "EV0001" }
        assertEquals("SRVA1001:0", player.getStringExtra("CAMERA_ID_KEY"))
        assertEquals("Front door", player.getStringExtra("CAMERA_NAME"))
        // The event time is in seconds and TIME_STAMP in milliseconds: a time of 1765799400.5
        // becomes 1765799400500.
        assertEquals((event["time"].asDouble * 1000).toLong(), player.getLongExtra("TIME_STAMP", 0))
    }

    @Test
    fun theRowAnimatesItsThumbnailsAndPlaysItsClipInline() {
        // The thumbnails POST in the server log shows that the animated preview has its frames
        // before the preview image view is checked.
        StandIn.waitUntil { StandIn.server().log().any { it.endsWith("POST /events/EV0001/thumbnails?op=GET -> 200") } }
        StandIn.waitUntil { row.previewImageView.drawable != null }

        row.videoPlayImageButton.performClick()
        assertEquals(View.VISIBLE, row.vlcPlayerLayout.visibility)
        assertTrue(MediaPlayer.active().any { it.media?.uri.toString().startsWith(StandIn.server().url() + "/media/event/EV0001.mp4") })
    }
}
