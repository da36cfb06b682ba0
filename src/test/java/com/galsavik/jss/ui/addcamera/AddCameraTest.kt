/*
 * Walks the add-camera screens under Robolectric with a signed-in user, checking result intents,
 * started activities, shown fragments and the server's log. Each activity built through open is
 * recorded in opened and torn down after the test; click drains the main looper before and after a
 * tap so posted work and fragment commits run. A camera joining is played by server.attachDevice
 * with the attachment token id found in the log, after which the screen should show
 * SucessfullyConnectedFragment. A log size taken before the actions ("before") limits every search
 * to calls the test itself caused.
 */
package com.galsavik.jss.ui.addcamera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.ui.addcamera.ethernet.AddCameraOptionActivity
import com.galsavik.jss.ui.addcamera.ethernet.AddCameraViaEthernetActivity
import com.galsavik.jss.ui.addcamera.ethernet.CameraAdditionFailedFragment
import com.galsavik.jss.ui.addcamera.ethernet.FindQRCode
import com.galsavik.jss.ui.addcamera.ethernet.ScanQrActivity
import com.galsavik.jss.ui.addcamera.ethernet.SucessfullyConnectedFragment
import com.galsavik.jss.ui.addcamera.wifi.WifiShowQRCodeFragment
import com.galsavik.jss.ui.detect_camera_alert.CameraDetectionActivity
import com.google.android.gms.vision.CameraSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import testsupport.StandIn
import testsupport.StandInRunner

/** Adding a camera: label scan, Ethernet and Wi-Fi flows against the stand-in server, naming, failure, help. */
@RunWith(StandInRunner::class)
class AddCameraTest {
    /**
     * Fetched when the test instance is built, before signIn runs.
     */
    private val server = StandIn.server()
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun signIn() {
        StandIn.signIn()
    }

    /**
     * Tears down every activity in the order it was opened.
     */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Builds the activity, with an intent if given, and records its controller before setup, so
     * one whose setup throws is still torn down.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    /**
     * Runs everything queued on the main looper up to now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(activity: Activity, id: Int) {
        // Idling first lets the view exist and any pending fragment change finish before the tap.
        idle()
        activity.findViewById<Button>(id).performClick()
        idle()
    }

    /**
     * The last fragment the manager holds is taken as the one on show, or null if there is none.
     */
    private fun shown(activity: AppCompatActivity): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /** The id of the attachment token the stand-in created last (its log names it). */
    private fun newToken(before: Int): String? = server.log().drop(before)
        .lastOrNull { it.contains("] attachment token ") }?.substringAfter("] attachment token ")?.substringBefore(" ")

    /** The camera (a device, played by the test) joins with the token; the screen then shows success. */
    private fun cameraJoins(activity: AppCompatActivity, token: String?) {
        // The token comes from newToken or from a logged qr_code call.
        server.attachDevice(token)
        StandIn.waitUntil { shown(activity) is SucessfullyConnectedFragment }
    }

    @Test
    fun aScannedLabelIsRecognisedOnceAndItsMethodsPicked() {
        // Granted so the scanner can open its preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = open(ScanQrActivity::class.java)
        val preview = scanner.findViewById<SurfaceView>(R.id.camera_preview)
        // Robolectric's fake surface holder never calls its callbacks, so surfaceCreated is called
        // on each by hand.
        shadowOf(preview).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(preview.holder) }
        val before = server.log().size

        // The same label is shown three times; the count of RECOGNIZE calls below must stay at
        // one.
        repeat(3) { CameraSource.showCode("<SRNO>IC2000123</SRNO><MODEL>IC2</MODEL>") }
        // The scanner finishes once it has a result.
        StandIn.waitUntil { scanner.isFinishing }

        val result = shadowOf(scanner).resultIntent
        // The result's status, the serial between the SRNO tags and the alias the test expects for
        // model IC2.
        assertEquals("both", result.getStringExtra("status"))
        assertEquals("IC2000123", result.getStringExtra("serial"))
        assertEquals("Indoor Cam 2", result.getStringExtra("model_alias"))
        // Only calls made after before are counted.
        assertEquals(1, server.log().drop(before).count { it.contains("/device_models?op=RECOGNIZE") })
    }

    @Test
    fun anEthernetCameraPickedAfterDetectionIsAddedWithItsSerialAndNamed() {
        // The detection screen is given a serial and a model, as the scanner's result would carry.
        val detection = open(CameraDetectionActivity::class.java,
            Intent().putExtra("serial", "IC2000456").putExtra("model", "Indoor Cam 2"))
        click(detection, R.id.btn_ethernet_cable)
        // The intent the Ethernet button started is used to build the next activity, so its extras
        // carry over.
        val next = shadowOf(detection).nextStartedActivity
        val add = open(AddCameraViaEthernetActivity::class.java, next)
        // The serial field must already hold the detected serial.
        assertEquals("IC2000456", add.findViewById<EditText>(R.id.et_enter_serial_no).text.toString())
        val before = server.log().size

        // The four Continue buttons are pressed in order, each with idling around it.
        for (id in listOf(R.id.btn_continue_1, R.id.btn_continue_2, R.id.btn_continue_3, R.id.btn_continue_4)) click(add, id)
        // Waits until the server has logged a new attachment token.
        StandIn.waitUntil { newToken(before) != null }
        cameraJoins(add, newToken(before))
        add.findViewById<EditText>(R.id.edit_camera_name).setText("Porch")
        // success_live_camera finishes with the typed name as "camera_name" in the result.
        add.findViewById<Button>(R.id.success_live_camera).performClick()
        StandIn.waitUntil { add.isFinishing }

        assertEquals("Porch", shadowOf(add).resultIntent.getStringExtra("camera_name"))
        val calls = server.log().drop(before)
        // The server must have both created the camera and set its name.
        assertTrue(calls.any { it.contains("POST /servers?op=CREATE -> 200") })
        assertTrue(calls.any { it.contains("/name?op=SET -> 200") })
    }

    @Test
    fun aWifiCameraReadsTheQrCodeShownForTheNetwork() {
        val app = RuntimeEnvironment.getApplication()
        // Granted so the screen may read the connected network's name, set here as "HomeNet" on
        // the WifiManager shadow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("HomeNet") })
        val screens = open(WifiActivityScreens::class.java)
        val before = server.log().size

        click(screens, R.id.continue_1)
        click(screens, R.id.continue_2)
        // The network field is expected to be filled with the connected SSID.
        assertEquals("HomeNet", screens.findViewById<EditText>(R.id.et_wifi_name).text.toString())
        screens.findViewById<EditText>(R.id.edit_text_password).setText("Home#Pass1")
        // Continue does nothing until the server has answered with an attachment token.
        StandIn.waitUntil { click(screens, R.id.continue_3); shown(screens) is WifiShowQRCodeFragment }
        // the answer shows the code (a tap zooms it) and lets Continue go on
        StandIn.waitUntil { screens.findViewById<View>(R.id.continue_4).isClickable }
        // A click listener on image_2 is what the check looks for.
        assertTrue(screens.findViewById<ImageView>(R.id.image_2).hasOnClickListeners())
        // The last qr_code call after before; last throws if none answered 200.
        val qrCall = server.log().drop(before).last { it.contains("/qr_code?op=GET -> 200") }
        click(screens, R.id.continue_4)
        // The token is the third "/"-separated piece of that line, so "GET
        // /tokens/T7/qr_code?op=GET -> 200" yields T7; nothing before the path may contain a
        // slash.
        cameraJoins(screens, qrCall.split("/")[2])
    }

    @Test
    fun losingTheNetworkWhileWaitingShowsTheFailureScreen() {
        // Only a serial is given, so the flow starts with it filled in.
        val add = open(AddCameraViaEthernetActivity::class.java,
            Intent().putExtra("serial", "OC1000789"))
        for (id in listOf(R.id.btn_continue_1, R.id.btn_continue_2, R.id.btn_continue_3, R.id.btn_continue_4)) click(add, id)
        val connectivity = add.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // A null active network means no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The broadcast makes receivers registered for CONNECTIVITY_ACTION check again, and they
        // then find no active network.
        add.sendBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        idle()

        // The failure screen is looked up by its tag, "CameraConnectionFailed".
        assertTrue(add.supportFragmentManager.findFragmentByTag("CameraConnectionFailed") is CameraAdditionFailedFragment)
    }

    @Test
    fun cantFindTheQrCodeOpensTheHelp() {
        val add = open(AddCameraViaEthernetActivity::class.java)
        // Idling first lets the first screen settle before the link is tapped.
        idle()
        add.findViewById<TextView>(R.id.tv_Cant_find_Qr_1).performClick()
        idle()

        assertTrue(shown(add) is FindQRCode)
    }

    @Test
    fun aMethodPickedByHandOpensItsSetup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = open(ScanQrActivity::class.java)
        // Select manually starts AddCameraOptionActivity, which is built from the started intent.
        click(scanner, R.id.btn_select_manually)
        val options = open(AddCameraOptionActivity::class.java, shadowOf(scanner).nextStartedActivity)

        click(options, R.id.btn_wifi)
        // Each nextStartedActivity call consumes its intent, so the second check sees only the
        // Ethernet screen.
        assertEquals(WifiActivityScreens::class.java.name, shadowOf(options).nextStartedActivity.component?.className)
        click(options, R.id.btn_ethernet_cable)
        assertEquals(AddCameraViaEthernetActivity::class.java.name, shadowOf(options).nextStartedActivity.component?.className)
    }

    /** The drawer's Add camera asks for the phone camera: allowed opens the scanner, refused asks again, refused for good offers the settings. */
    @Test
    fun theCameraPromptOpensTheScannerAsksAgainOrOffersTheSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The camera starts denied, so the drawer must ask.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val drawer = open(NavigationDrawerActivity::class.java)
        // The drawer's controller, the last one opened, is used to pause and resume it around each
        // answer.
        val screen = opened.last()
        // the system's prompts, apart from the screens the app starts
        val prompts = mutableListOf<Intent>()
        // Drains every started intent (nextStartedActivity returns null when none is left), files
        // permission requests in prompts and returns the last other intent, or null.
        fun started(): Intent? = generateSequence { shadowOf(drawer).nextStartedActivity }.toList()
            .partition { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            .let { (asked, others) -> prompts += asked; others.lastOrNull() }
        // the prompt covers the drawer while the user answers
        fun answer(result: Int, askAgain: Boolean): Intent? {
            idle()
            started()
            // Answers the newest prompt; removeAt throws if none was raised.
            val prompt = prompts.removeAt(prompts.size - 1)
            // Pausing before the result and resuming after it follows the prompt covering the
            // drawer.
            screen.pause()
            // askAgain sets shouldShowRequestPermissionRationale, which tells a plain refusal from
            // a refusal for good.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, askAgain)
            // The result is built with the platform's request-permissions extras, as the system
            // prompt returns it.
            shadowOf(drawer).receiveResult(prompt, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.CAMERA))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            screen.resume()
            idle()
            return started()
        }

        drawer.findViewById<View>(R.id.nav_add_camera).performClick()
        // Refused for good: no screen starts, and the drawer shows a dialog instead.
        assertEquals(null, answer(PackageManager.PERMISSION_DENIED, askAgain = false))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // The dialog's signOut-id button leads to the app details settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started()?.action)

        drawer.findViewById<View>(R.id.nav_add_camera).performClick()
        // A plain refusal starts no screen either, and a new prompt is raised.
        assertEquals(null, answer(PackageManager.PERMISSION_DENIED, askAgain = true))
        // The earlier prompt was removed, so the one left is the new ask.
        assertEquals("asked again", 1, prompts.size)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The pending prompt is answered as granted, and the scanner starts.
        assertEquals(ScanQrActivity::class.java.name, answer(PackageManager.PERMISSION_GRANTED, askAgain = false)?.component?.className)
    }
}
