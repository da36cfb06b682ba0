package com.galsavik.jss.ui.archive_export

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.viewmodel.ArchiveExportViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.StandIn
import testsupport.StandInRunner

/** Exported clips (issue 13): a clip exported through the app shows in the list the server keeps. */
@RunWith(StandInRunner::class)
class ArchiveExportActivityTest {
    @Test
    fun anExportedClipShowsInTheList() {
        StandIn.signIn()
        StandIn.server().grantPlan("SRVA1001:1")
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis() / 1000
        JSSViewModelFactory(app).create(ArchiveExportViewModel::class.java).archiveExport(
            "SRVA1001:1", JSSCommunicator.getZentarixNetworkSdk(app).accessTokenId!!, ArchiveExportRequest(now - 600, now - 60))
        StandIn.waitUntil { StandIn.server().log().any { "/cameras/SRVA1001:1/archive?op=EXPORT -> 200" in it } }

        val screen = Robolectric.buildActivity(ArchiveExportActivity::class.java).setup().get()
        StandIn.waitUntil { (screen.findViewById<RecyclerView>(R.id.rv_archive_export_list)?.adapter?.itemCount ?: 0) > 0 }
    }
}
