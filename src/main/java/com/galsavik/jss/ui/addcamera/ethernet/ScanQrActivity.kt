/*
 * Scans barcodes with the back camera and turns each newly seen code into either an immediate
 * result or a camera-addition request. createCameraSource builds a barcode detector and a camera
 * source, and the preview surface's callbacks start and stop the camera. The detector's processor
 * receives each frame's detections. When the launch carries a FROM_FRAGMENT extra containing
 * SCAN_ETH, the first new code is returned at once as a serial. Otherwise the raw value goes to
 * CreateServerViewModel.additionCamera, and the observed response either builds a result from the
 * returned camera info or restyles the screen as an error.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.galsavik.jss.R
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.model.CameraAdditionResponse
import com.galsavik.jss.model.CameraRequestScanner
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.viewmodel.CreateServerViewModel
import java.io.IOException

class ScanQrActivity : JSSBaseActivity() {

    internal lateinit var cameraPreview: SurfaceView
    lateinit var btn_back: ImageView
    lateinit var mCantFindQr: TextView
    /**
     * Set only by the SCAN_ETH launch extra, and cleared on the first new code, so the
     * early-return branch runs at most once.
     */
    private var isFromFragment = false
    /**
     * Last raw value acted on; a detection equal to it is ignored, so one code is handled once
     * until a different code is seen.
     */
    var barcodeValue = ""
    /**
     * Held so onDestroy can release the camera.
     */
    private var activeCameraSource: CameraSource? = null
    private val createServerViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(
            CreateServerViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_scan_qr)
        cameraPreview = this.findViewById(R.id.camera_preview)
        btn_back = this.findViewById(R.id.iv_back)
        mCantFindQr = findViewById<TextView>(R.id.tv_Cant_find_Qr_1)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.jss_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        // Any launch with extras must include FROM_FRAGMENT, because the !! below fails when that
        // extra is missing.
        if (intent.extras != null) {

            if (intent.getStringExtra("FROM_FRAGMENT")!!.contains("SCAN_ETH")) {
                isFromFragment = true
                findViewById<Button>(R.id.btn_select_manually).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.tv_toolbar).text = "Scan QR Code"
        btn_back.setOnClickListener {
            finish()
        }
        // The manual path opens AddCameraOptionActivity and ends this screen.
        findViewById<Button>(R.id.btn_select_manually).setOnClickListener {
            startActivity(Intent(this, AddCameraOptionActivity::class.java))
            finish()
        }
        // A success builds the result and finishes the activity. An error only restyles the
        // screen, so scanning continues and the next different code is tried.
        createServerViewModel.mResponse.observe(this) {
            when (it) {
                is CameraAdditionResponse -> {
                    // manageUI can return without finishing when the methods list has no qr and
                    // not both sn and mac; the screen then stays, with the spinner and the manual
                    // button hidden.
                    manageUI(it)
                    findViewById<ProgressBar>(R.id.progressCamera).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btn_select_manually).visibility = View.INVISIBLE
                }
                is ServerErrorResponse -> {
                    handleError(it)

                }
            }

        }
        mCantFindQr.setOnClickListener {

            // The back stack entry lets Back return to the live scanner instead of closing the
            // activity.
            val ft = FindQRCode()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.rl_scan_qr, ft)
                .addToBackStack(null)
                .commit()
        }
        // Must run after cameraPreview is bound, since it registers a callback on that view's
        // holder.
        createCameraSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also releases the underlying barcode detector.
        activeCameraSource?.release()
        activeCameraSource = null
    }

    /**
     * barcodeValue is copied before posting, so the request carries the code seen at detection
     * time even if a newer code replaces the field first.
     */
    private fun callAdditionAPI() {
        val code = barcodeValue
        runOnUiThread {
            findViewById<ProgressBar>(R.id.progressCamera).visibility = View.VISIBLE
            createServerViewModel.additionCamera(CameraRequestScanner(code))
        }
    }

    /**
     * Method used for displaying Error response in UI.
     *
     * @param response instance of ServerErrorResponse.
     * @return none
     *
     */
    private fun handleError(response: ServerErrorResponse) {
        // Shows the server's error code as the status text, brings back the manual option and
        // switches the frame border to the error drawable.
        findViewById<ProgressBar>(R.id.progressCamera).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_barcodeStatus).text = response.code
        findViewById<Button>(R.id.btn_select_manually).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_barcodeStatus).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.fl_corner_border).background = ContextCompat.getDrawable(this, R.drawable.error_barcode)

    }

    private fun createCameraSource() {
        // ALL_FORMATS makes any barcode type count as a detection, not only QR codes.
        val barcodeDetector = BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.ALL_FORMATS).build()
        // Preview size and frame rate are requests; the camera source picks the closest values the
        // device supports.
        val cameraSource = CameraSource.Builder(this, barcodeDetector)
            .setAutoFocusEnabled(true)
            .setRequestedPreviewSize(1600, 1024)
            .setRequestedFps(15.0F)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .build()
        activeCameraSource = cameraSource

        cameraPreview.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // Without CAMERA permission already granted when the surface appears, the camera
                // is never started and the preview stays empty.
                if (ContextCompat.checkSelfPermission(
                        this@ScanQrActivity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                try {
                    // A start failure is only logged, leaving the preview blank with no message.
                    cameraSource.start(cameraPreview.holder)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Stop only pauses the camera; the source and detector are released in onDestroy.
                cameraSource.stop()

            }
        })
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {

            }

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val result = detections.detectedItems
                // Only the first detected item is used, and only once per code: frames repeating
                // the last code are skipped.
                if (result.size() > 0 && result.valueAt(0).rawValue != barcodeValue) {
                    barcodeValue = result.valueAt(0).rawValue
                    if (isFromFragment) {
                        // Cleared before finishing, so any further new code arriving before the
                        // activity closes goes to callAdditionAPI instead.
                        isFromFragment = false
                        val data = Intent()
                        // The serial is the text between <SRNO> and </SRNO> in the display value,
                        // e.g. "<SRNO>AB12</SRNO>" gives "AB12".
                        data.putExtra("serial", parseXmlString(result.valueAt(0).displayValue))
                        data.putExtra("status", "ethernet")
                        this@ScanQrActivity.setResult(Activity.RESULT_CANCELED, data)
                        this@ScanQrActivity.finish()
                    } else {
                        callAdditionAPI()
                    }
                }

            }
        })
    }

    /**
     * Method used for displaying Success response in UI.
     *
     * @param response instance of CameraAdditionResponse.
     * @return none
     *
     */
    private fun manageUI(response: CameraAdditionResponse) {
        // barcodes, serial and model_alias are always set; the status extra depends on which
        // identification methods the model lists.
        val data = Intent()
        val alGetMethodsList =
            response.result.model_info.methods

        data.putExtra("barcodes", barcodeValue)
        data.putExtra("serial", response.result.device_info.serial_number)
        data.putExtra("model_alias", response.result.model_info.model_alias)
        // ["sn","mac"] gives ethernet, ["sn","mac","qr"] gives both, ["qr"] or ["sn","qr"] gives
        // qr, and ["sn"] returns without a result.
        if (alGetMethodsList.contains("sn") && alGetMethodsList.contains("mac") && !alGetMethodsList.contains("qr")) {
            data.putExtra("status", "ethernet")
        } else if (alGetMethodsList.contains("sn") && alGetMethodsList.contains("mac") && alGetMethodsList.contains("qr")) {
            data.putExtra("status", "both")
        } else {
            if (!alGetMethodsList.contains("qr")) {
                return
            }
            data.putExtra("barcodes", barcodeValue)
            data.putExtra("status", "qr")
        }
        setResult(Activity.RESULT_CANCELED, data)
        finish()
    }

    /**
     * If the opening tag is absent, substringAfter keeps the whole string, so a value without tags
     * is returned unchanged; "x<SRNO>9</SRNO>y" gives "9".
     */
    private fun parseXmlString(uri: String): String {
        var uri = uri
        uri = "$uri"
        return uri.substringAfter("<SRNO>").substringBefore("</SRNO>")
    }
}
