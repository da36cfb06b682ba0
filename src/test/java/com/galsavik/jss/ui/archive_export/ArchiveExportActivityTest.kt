/*
 * Exercises ArchiveExportActivity with a clip made by calling ArchiveExportViewModel directly,
 * then checks the list against the server's store. Both tests sign in, grant the plan for
 * "SRVA1001:1", export a window from 600 s to 60 s before now, wait until the server has it, then
 * build the activity and wait for rows. One activity per test is kept in screen for teardown. pick
 * taps the first row's options icon and chooses a menu item by its title through
 * StandIn.pickFromPopup.
 */
package com.galsavik.jss.ui.archive_export

import android.Manifest
import android.app.DownloadManager
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.viewmodel.ArchiveExportViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner

/** Exported clips: a clip exported through the app shows in the list the server keeps; its menu downloads or removes it. */
@RunWith(StandInRunner::class)
class ArchiveExportActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Nullable so close does nothing when a test fails before building the activity.
     */
    private var screen: ActivityController<ArchiveExportActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    /** Opens the first row's option menu and clicks one of its items. */
    private fun pick(list: RecyclerView, title: Int) {
        // Row 0 must already be bound; the !! fails otherwise.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_archive_options).performClick()
        StandIn.pickFromPopup(app.getString(title))
    }

    @Test
    fun anExportedClipShowsInTheListAndItsMenuDownloadsOrRemovesIt() {
        StandIn.signIn()
        StandIn.server().grantPlan("SRVA1001:1")
        // Granted so the download can write to storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Seconds: with now at 10_000 the clip spans 9_400 to 9_940, nine minutes.
        val now = System.currentTimeMillis() / 1000
        JSSViewModelFactory(app).create(ArchiveExportViewModel::class.java).archiveExport(
            "SRVA1001:1", JSSCommunicator.getZentarixNetworkSdk(app).accessTokenId!!, ArchiveExportRequest(now - 600, now - 60))
        // The export must have answered 200 before the list is opened.
        StandIn.waitUntil { StandIn.server().log().any { "/cameras/SRVA1001:1/archive?op=EXPORT -> 200" in it } }

        screen = Robolectric.buildActivity(ArchiveExportActivity::class.java).setup()
        val list = screen!!.get().findViewById<RecyclerView>(R.id.rv_archive_export_list)
        // Waits for a bound view holder at row 0 too, since pick clicks inside it.
        StandIn.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        // The first exported record owned by user 1001, whose fields the checks below compare
        // with.
        val first = StandIn.server().store().exportedRecordsSnapshot().map { it.asJsonObject }.first { it["owner"].asString == "1001" }

        // Download hands the clip's file to the download manager
        pick(list, R.string.menu_title_download)
        val fragment = screen!!.get().supportFragmentManager.findFragmentByTag("ArchiveExportListFragment") as ArchiveExportListFragment
        // The fragment's download id finds the request in the DownloadManager shadow.
        val request = shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(fragment.mSaveDownloadManager!!.downloadId)
        // The download URL starts with the record's video_url.
        assertTrue(shadowOf(request).uri.toString().startsWith(first["video_url"].asString))
        // a URL the stand-in serves: its playlist's path, the token in the query
        assertTrue(shadowOf(request).uri.path!!.endsWith(".m3u8"))
        assertEquals(JSSCommunicator.getZentarixNetworkSdk(app).accessTokenId, shadowOf(request).uri.getQueryParameter("access_token"))

        // Remove deletes it on the server and from the list
        val rows = list.adapter!!.itemCount
        pick(list, R.string.menu_title_remove_from_cloud)
        StandIn.waitUntil {
            // Removal counts only once the list has shrunk by one and the store has no record with
            // that id.
            list.adapter!!.itemCount == rows - 1 &&
                StandIn.server().store().exportedRecordsSnapshot().none { it.asJsonObject["id"] == first["id"] }
        }
    }

    /** Clips removed elsewhere (e.g. on another phone) leave the list once it reads none. */
    @Test
    fun clipsRemovedElsewhereLeaveTheList() {
        StandIn.signIn()
        StandIn.server().grantPlan("SRVA1001:1")
        // The token is read once and used for both the export and the removals.
        val token = JSSCommunicator.getZentarixNetworkSdk(app).accessTokenId!!
        val model = JSSViewModelFactory(app).create(ArchiveExportViewModel::class.java)
        val now = System.currentTimeMillis() / 1000
        model.archiveExport("SRVA1001:1", token, ArchiveExportRequest(now - 600, now - 60))
        // Waits until the store holds a clip for user 1001.
        StandIn.waitUntil { StandIn.server().store().exportedRecordsSnapshot().any { it.asJsonObject["owner"].asString == "1001" } }

        screen = Robolectric.buildActivity(ArchiveExportActivity::class.java).setup()
        val list = screen!!.get().findViewById<RecyclerView>(R.id.rv_archive_export_list)
        StandIn.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Removes every clip of user 1001 through the view model, not through the screen, so the
        // list on show is out of date.
        StandIn.server().store().exportedRecordsSnapshot().map { it.asJsonObject }.filter { it["owner"].asString == "1001" }
            .forEach { model.removeArchiveFromCloud(token, it["id"].asString) }
        StandIn.waitUntil { StandIn.server().store().exportedRecordsSnapshot().none { it.asJsonObject["owner"].asString == "1001" } }

        // Robolectric never draws the pull animation at whose end the layout calls its listener
        val swipe = screen!!.get().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh the list reads no clips and empties.
        StandIn.waitUntil { list.adapter!!.itemCount == 0 }
        // With no rows, the empty-archive view is shown.
        assertEquals(View.VISIBLE, screen!!.get().findViewById<View>(R.id.ll_empty_archive).visibility)
    }
}
