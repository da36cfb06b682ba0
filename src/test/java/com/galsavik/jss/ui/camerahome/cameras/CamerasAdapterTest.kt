/*
 * Checks that CamerasAdapter binds a camera's name into its row view, with no server or activity
 * involved. A camera is parsed from inline JSON with Gson into ServerCameraItems, wrapped with its
 * recorder in a CameraListModel and handed to the adapter through update. getView then inflates
 * row 0 into a bare FrameLayout parent.
 */
package com.galsavik.jss.ui.camerahome.cameras

import android.widget.FrameLayout
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.model.ServerCameraItems
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import testsupport.StandInRunner

@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class CamerasAdapterTest {
    /** A row shows the camera at its position. */
    @Test
    fun aRowShowsItsCamerasName() {
        // The JSON carries only the fields this row reads; its one camera is offline and not
        // connected, so the name is shown without any live state.
        val server = Gson().fromJson(
            """{"name":"Garage camera","connected":true,"cameras":[
               {"id":"SRVB1002:0","name":"Garage","online":false,"connected":false,"_misc":{}}]}""",
            ServerCameraItems::class.java)
        val context = RuntimeEnvironment.getApplication()
        val adapter = CamerasAdapter(context)
        // The recorder and its first camera go in together, since a list item is built from both.
        adapter.update(listOf(CameraListModel(server, server.cameras[0])))
        // A null convertView makes the adapter inflate a new row rather than reuse one.
        val row = adapter.getView(0, null, FrameLayout(context))
        assertEquals("Garage", row.findViewById<TextView>(R.id.cameraNameLabel).text.toString())
    }
}
