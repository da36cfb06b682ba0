/*
 * Moves recorder SRVA1001 to another Wi-Fi network through camera settings and checks the network
 * name the server then stores. openWifi waits for the settings' Wi-Fi row to become visible, taps
 * it, takes the WifiConnectionActivity that starts, and waits for the scan list's adapter. One
 * test picks a scanned network and enters its password in a dialog. The other types a network by
 * hand and expects a password to be asked for only when the type is secured. Both wait for a
 * "Change Successfully" toast and then read the recorder's ssid.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.Screens
import testsupport.StandIn
import testsupport.StandInRunner

/** Camera settings → Wi-Fi: the recorder SRVA1001 moves to another network. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class WifiConnectionTest {
    private val server = StandIn.server()
    @get:Rule
    val screens = Screens()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Settings of SRVA1001:0 → the Wi-Fi row; returns once the camera's scan is listed. */
    private fun openWifi(): WifiConnectionActivity {
        val settings = screens.cameraSettings("SRVA1001:0")
        // The row is tapped only once it is visible.
        StandIn.waitUntil { settings.findViewById<View>(R.id.wifi_connection_layout).visibility == View.VISIBLE }
        settings.findViewById<View>(R.id.wifi_connection_layout).performClick()
        val wifi = screens.next(settings, WifiConnectionActivity::class.java)
        StandIn.waitUntil { wifi.findViewById<RecyclerView>(R.id.recylerView).adapter != null }
        return wifi
    }

    /**
     * Looks the recorder up by the id before the colon in the camera id. first throws if the
     * recorder is not in the snapshot.
     */
    private fun recorderSsid() = server.store().serversSnapshot().map { it.asJsonObject }
        .first { it.get("id").asString == "SRVA1001" }.getAsJsonObject("wifi").get("ssid").asString

    @Test
    fun aNetworkPickedFromTheScanIsJoinedAndConfirmed() {
        val wifi = openWifi()
        val list = wifi.findViewById<RecyclerView>(R.id.recylerView)
        // The list is laid out at a fixed size so its rows exist as children that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.network_name).text == "HomeNet-5G" }
            .findViewById<View>(R.id.network_relative).performClick()

        // Tapping the row opens a password dialog; it is the latest dialog shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_password).setText("Fast#Net2024")
        dialog.findViewById<View>(R.id.ok).performClick()

        // The toast marks the change as done; only then is the stored ssid checked.
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Change Successfully" }
        assertEquals("HomeNet-5G", recorderSsid())
    }

    @Test
    fun aNetworkTypedByHandNeedsAPasswordUnlessItIsOpen() {
        val wifi = openWifi()
        // Log size before the steps, so the count at the end covers only requests this test makes.
        val before = server.log().size
        wifi.findViewById<View>(R.id.add_manually).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_network_name).setText("Office")

        // Item 3 of the type spinner with no password: the app refuses with a toast and, as the
        // final count shows, sends no connect request.
        dialog.findViewById<Spinner>(R.id.spinner_network_type).setSelection(3)
        dialog.findViewById<View>(R.id.done).performClick()
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast())
        // "None": an open network
        dialog.findViewById<Spinner>(R.id.spinner_network_type).setSelection(0)
        // The same dialog is submitted again, now with the open type.
        dialog.findViewById<View>(R.id.done).performClick()

        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Change Successfully" }
        assertEquals("Office", recorderSsid())
        // Exactly one connect request: the refused first try sent none.
        assertEquals(1, server.log().drop(before).count { it.contains("/wifi?op=CONNECT") })
    }
}
