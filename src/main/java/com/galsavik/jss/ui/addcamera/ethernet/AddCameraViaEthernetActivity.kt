/*
 * Runs the add-camera-over-Ethernet flow as a series of fragments swapped inside frame_fragment,
 * with a QR scanner activity as a side path. onCreate reads the "serial" and "from" extras, and
 * initView adds the first step. Each listener callback then replaces the shown fragment and pushes
 * the change on the back stack, so Back walks the steps in reverse. openScanner asks for the
 * camera permission and starts ScanQrActivity with request code 0; onActivityResult then routes on
 * the returned status either back to step one or to another activity. serialKey, modelName and
 * cameraIdEthernet carry state between these steps.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.graphics.drawable.ColorDrawable
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import app.camera.setup.StepTwoFragment
import app.permission.request.PermissionRequest
import com.galsavik.jss.AddCameraViaEthernetStep4Fragment
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.ui.detect_camera_alert.CameraDetectionActivity
import com.galsavik.jss.ui.events.core.ConnectionDetector

/**
 * Implements the listener interfaces of the step, final and QR-code fragments; the overrides below
 * do the fragment swaps for them.
 */
class AddCameraViaEthernetActivity : JSSBaseActivity(),
    AddCameraViaEthernetStep1Fragment.OnClickContinueScreenOne,
    StepTwoFragment.StepTwoListener, AddCameraViaEthernetStep3Fragment.OnClickContinueStep3,
    AddCameraViaEthernetStep4Fragment.OnScreenFourSucess, EthernetFinalFragment.AddCameraCallBack, FindQRCode.onQRCodeClick,
    AddCameraConnectionListener {
    /**
     * Although the success screen is pushed on the back stack, onBackPressed finishes the activity
     * instead of popping back from it.
     */
    override fun onAddSucess() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, SucessfullyConnectedFragment())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Close button from the layout; it finishes the activity on click and is shown or hidden by
     * closeAddCameraFinalFragment.
     */
    lateinit var ic_close: ImageView
    /**
     * The success-screen check runs first: if the fragment manager's last fragment is the success
     * screen, Back closes the activity. With no fragment tagged CameraConnectionFailed, Back pops
     * one step, e.g. from step three (two entries) to step two; at step one the back stack is
     * empty, so the default runs and finishes the activity. If the failed fragment is present,
     * Back finishes as well.
     */
    override fun onBackPressed() {
        val myFragment = supportFragmentManager.findFragmentByTag("CameraConnectionFailed") as? CameraAdditionFailedFragment
        if (supportFragmentManager.fragments.isNotEmpty() && supportFragmentManager.fragments.last() is SucessfullyConnectedFragment) {
            finish()
            return
        } else if (myFragment == null) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStackImmediate();
            } else {
                super.onBackPressed();
            }
        } else if (supportFragmentManager.fragments.isNotEmpty() && supportFragmentManager.fragments.contains(myFragment)) {
            finish()
        }
    }

    /**
     * Sets up the custom toolbar and adds step one without a back-stack entry, so popping can
     * never remove it. Step one gets arguments only when serialKey is non-empty, and SUPPORT_BOTH
     * is added only when the "from" extra was exactly "AUTODETECT".
     */
    private fun initView(support_both: String) {
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setCustomView(R.layout.jss_custom_toolbar)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        val textViewTitle = findViewById<TextView>(R.id.tv_toolbar)
        textViewTitle.text = resources.getString(R.string.add_ethernet_camera)
        val bundle = Bundle()
        if (serialKey?.isNotEmpty()!!) {
            if (support_both == "AUTODETECT")
                bundle.putString("SUPPORT_BOTH", support_both)
            bundle.putString("serial", serialKey)
            fragmentStep1viaEthernetCable.setArguments(bundle)
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_fragment, fragmentStep1viaEthernetCable).commit()
    }


    /**
     * Serial passed in by the caller or returned by the scanner; it starts empty, and the intent
     * sets it to null when extras exist but "serial" is absent.
     */
    var serialKey: String? = ""
    private var modelName: String = ""
    /**
     * Each step fragment is created once per activity, so moving forward again after Back reuses
     * the same instance.
     */
    val fragmentStep1viaEthernetCable = AddCameraViaEthernetStep1Fragment()
    val fragmentStep2viaEthernetCable = StepTwoFragment()
    val fragmentStep3viaEthernetCable = AddCameraViaEthernetStep3Fragment()
    val fragmentStep4viaEthernetCable = AddCameraViaEthernetStep4Fragment()
    /**
     * Camera id kept on the activity so it outlives fragment swaps; it stays empty until
     * setCameraId is called.
     */
    var cameraIdEthernet=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_add_via_ethernet_cable_frame)
        val support_both: String
        // Without extras, serialKey keeps its empty default and support_both is empty, so step one
        // gets no arguments.
        if (intent.extras != null) {
            serialKey = intent.getStringExtra("serial")
            // A missing extra becomes the text "null", which never matches "AUTODETECT".
            support_both = "${intent.getStringExtra("from")}"
        } else {
            support_both = ""
        }
        // closeAddCameraFinalFragment reads this lateinit field and throws if it runs before this
        // assignment.
        ic_close = findViewById(R.id.iv_close)
        ic_close.setOnClickListener { finish() }
        initView(support_both)
    }


    /**
     * Public entry to the scanner; the scan starts only after the camera permission is granted.
     */
    fun openScanner() {
        askPermissionForCamera()
    }



    private fun askPermissionForCamera() {
        // runOnUiThread lets the request start from any thread while the dialog and the activity
        // launch still happen on the main thread.
        runOnUiThread {
            PermissionRequest.create(this).run {
                permission(Manifest.permission.CAMERA)
                onGranted {
                    val i = Intent(this@AddCameraViaEthernetActivity, ScanQrActivity::class.java)
                    // Request code 0 is the value onActivityResult checks for.
                    startActivityForResult(i, 0)
                }
                // A plain denial and a permanent one both lead to the same dialog pointing to the
                // app settings.
                onDenied {openSettingDialog()}
                onForeverDenied {openSettingDialog()}
                request()
            }
        }
    }

    /**
     * Routes on the scanner's status. "ethernet" puts step one back in the frame without a
     * back-stack entry, "qr" opens WifiActivityScreens, and "both" opens CameraDetectionActivity
     * with the scanned serial and model. Any other value, including "null" from a missing status,
     * does nothing, and data is not read.
     */
    private fun manageUI(value: String, data: Intent?) {
        when (value) {
            "ethernet" -> {
                val bundle = Bundle()
                if (serialKey?.isNotEmpty()!!) {
                    bundle.putString("serial", serialKey)
                    fragmentStep1viaEthernetCable.setArguments(bundle)
                }
                supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.frame_fragment, fragmentStep1viaEthernetCable)
                        .commit()
            }
            "qr" -> {
                val intent = Intent(this, WifiActivityScreens::class.java)
                startActivity(intent)
            }
            "both" -> {
                val intent = Intent(this, CameraDetectionActivity::class.java)
                intent.putExtra("serial", serialNumber)
                intent.putExtra("model", modelName)
                startActivity(intent)
            }
        }
    }

    /**
     * Non-cancelable, so the user must pick Cancel or OK; OK opens this app's details page in
     * system settings, where the permission can be granted by hand.
     */
    internal fun openSettingDialog() {
        val openSettings: Dialog
        openSettings = Dialog(this)
        openSettings.requestWindowFeature(Window.FEATURE_NO_TITLE)
        openSettings.setCancelable(false)
        openSettings.setContentView(R.layout.jss_cutsom_alert)
        val header = openSettings.findViewById(R.id.header) as TextView
        val message = openSettings.findViewById(R.id.message) as TextView
        val cancel = openSettings.findViewById(R.id.cancel) as TextView
        val ok = openSettings.findViewById(R.id.signOut) as TextView
        header.text = resources.getString(R.string.forever_deny_header)
        message.text = resources.getString(R.string.forever_deny_msg)
        cancel.text = resources.getString(R.string.cancel)
        ok.setText(R.string.ok)
        cancel.setOnClickListener { openSettings.dismiss() }
        ok.setOnClickListener { //Open the specific App Info page:
            val per_intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            per_intent.data = uri
            startActivity(per_intent)
            openSettings.dismiss()
        }
                // A transparent window background leaves only the jss_cutsom_alert layout's own
                // drawing visible.
                openSettings.getWindow()?.let { window -> window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        openSettings.show()
    }





    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the one used to launch ScanQrActivity in askPermissionForCamera; back
        // from the scanner returns no data.
        if (requestCode == 0 && data?.extras != null) {
            if (requestCode == 0) {
                // getString gives null for a missing key, and toString turns it into the text
                // "null", which is non-empty and so also replaces serialKey.
                serialNumber = data?.extras!!.getString("serial").toString()
                // Only a non-empty scanned serial overwrites serialKey, so an empty one keeps the
                // serial from the intent.
                if (serialNumber!!.isNotEmpty()) {
                    serialKey = serialNumber
                }
                modelName = data.extras!!.getString("model_alias").toString()
                val value = data.extras!!.getString("status").toString()
                manageUI(value, data)
            }

        }
    }


    /**
     * Swaps in FindQRCode on the back stack, so Back returns to the step shown before it.
     */
    override fun replaceFragment() {
        val findQRCode = FindQRCode()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, findQRCode)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The final fragment needs a connection; when offline, a toast is shown and the current step
     * stays in place.
     */
    override fun replaceFragmentStepFinal() {
        if (ConnectionDetector().isConnectingToInternet(this)) {


            supportFragmentManager
                .beginTransaction()
                .replace(R.id.frame_fragment, EthernetFinalFragment())
                .addToBackStack(null)
                .commit()
        }
else {
            val message=resources.getString(R.string.please_connect_internet)
            showToast(message)
        }

    }

    /**
     * The method names refer to the step being left: StepOne shows step two, StepTwo shows step
     * three and StepThree shows step four.
     */
    override fun replaceFragmentStepOne() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, fragmentStep2viaEthernetCable)
            .addToBackStack(null)
            .commit()
    }

    override fun replaceFragmentStepThree() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, fragmentStep4viaEthernetCable)
            .addToBackStack(null)
            .commit()
    }

    override fun replaceFragmentStepTwo() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, fragmentStep3viaEthernetCable)
            .addToBackStack(null).commit()
    }

    /**
     * Swaps in any given fragment, also pushed on the back stack so Back pops it like the fixed
     * steps.
     */
    fun changeFragment(selectFragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_fragment, selectFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Stores the id in cameraIdEthernet, which getCameraId returns until the next call.
     */
    fun setCameraId(cameraId: String) {
        cameraIdEthernet=cameraId
    }

    fun getCameraId(): String {
        return cameraIdEthernet
    }

    /**
     * Values 1 to 4 hide the close button and 5 shows it; any other value leaves it as it is.
     */
    override fun closeAddCameraFinalFragment(fragNo: Int) {
        when (fragNo){
            1 -> ic_close.visibility = View.GONE
            2 -> ic_close.visibility = View.GONE
            3 -> ic_close.visibility = View.GONE
            4 -> ic_close.visibility = View.GONE
            5 -> ic_close.visibility = View.VISIBLE
        }

    }

}
