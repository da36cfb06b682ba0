/*
 * Collects a camera serial number as step one of adding a camera over ethernet: it can be typed,
 * returned from ScanQrActivity, or passed in as the "serial" argument. The host activity is cast
 * to OnClickContinueScreenOne, FindQRCode.onQRCodeClick, AddCameraConnectionListener and
 * AddCameraViaEthernetActivity, so it must be all of them. Scanning first asks for camera
 * permission with request code 123, then starts the scanner with request code 0, and that result's
 * "serial" extra fills the input field. The field's watcher enables Continue only for non-blank
 * text. Continue strips separators, passes the id to setCameraId and asks the activity to move on,
 * and an "AUTODETECT" value in "SUPPORT_BOTH" does the same hand-off at once.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.common.api.CommonStatusCodes
import com.galsavik.jss.R
import com.galsavik.jss.interfaces.AddCameraConnectionListener

class AddCameraViaEthernetStep1Fragment : Fragment(), TextWatcher {

    lateinit var scanQr: TextView
    private val EMPTY_STRING = ""
    private val WHITE_SPACE = " "
    /**
     * Prefilled from the "serial" argument or the scan result; a non-empty value locks the input
     * field in onCreateView.
     */
    private var serialKey = EMPTY_STRING
    lateinit var mScanQRimage: ImageView
    lateinit var mCantFindQR: TextView
    lateinit var serialNo_inputtext: EditText
    lateinit var continueStep1_button: Button
    lateinit var tv_Scan_Qr_code: TextView
    lateinit var tv_Cant_find_Qr_1: TextView
    lateinit var tv_enter_Sl_no: TextView
    lateinit var tv_enterManually: TextView
    private var lastSource: String = EMPTY_STRING
    lateinit var onClickContinueScreenOne: OnClickContinueScreenOne
    lateinit var onQRCodeClick: FindQRCode.onQRCodeClick
    private lateinit var addCameraConnected: AddCameraConnectionListener

    /**
     * Scans straight away when the camera permission is already granted; otherwise the request's
     * answer arrives in onRequestPermissionsResult under code 123.
     */
    private fun checkForPermission() {
        if (context == null || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
        } else {
            scanBarcode()
        }
    }

    /**
     * The extras must exist, or the non-null assertion throws; a missing "serial" key turns into
     * the text "null" through toString.
     */
    private fun handleUiForStep1(it: Intent) {
        val bundle = it.extras!!
        serialKey = bundle.getString("serial").toString()
        serialNo_inputtext.setText(serialKey)
    }

    /**
     * The "SCAN_ETH" extra tells the scanner which caller started it; request code 0 is the one
     * onActivityResult checks.
     */
    private fun scanBarcode() {
        val intent = Intent(requireContext(), ScanQrActivity::class.java)
        intent.putExtra("FROM_FRAGMENT", "SCAN_ETH")
        startActivityForResult(intent, 0)
    }

    override fun afterTextChanged(text: Editable?) {
        text.toString()
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                data?.let {
                    handleUiForStep1(it)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity implements both callback interfaces.
        onClickContinueScreenOne = context as Activity as OnClickContinueScreenOne
        onQRCodeClick = context as FindQRCode.onQRCodeClick

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.jss_fragment_step1_add_via_ethernet_cable, container, false)
        var parameter = EMPTY_STRING
        if (arguments != null) {
            serialKey = requireArguments().getString("serial", EMPTY_STRING)
            parameter = requireArguments().getString("SUPPORT_BOTH", EMPTY_STRING)
        }
        mCantFindQR = root.findViewById(R.id.tv_Cant_find_Qr_1)
        mScanQRimage = root.findViewById(R.id.iv_step_image_1)
        continueStep1_button = root.findViewById(R.id.btn_continue_1)
        // The host must also be an AddCameraConnectionListener; step three passes 3 here where
        // this step passes 1.
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected.closeAddCameraFinalFragment(1)
        mScanQRimage.setOnClickListener {
        }
        mCantFindQR.setOnClickListener {
            onQRCodeClick.replaceFragment()
        }

        continueStep1_button.setOnClickListener {
            // Only one kind of separator is removed: "AB-12" becomes "AB12" and "AB 12" becomes
            // "AB12".
            if (serialNo_inputtext.text.toString().trim().contains("-")) {
                (activity as AddCameraViaEthernetActivity).setCameraId(
                    serialNo_inputtext.text.toString().replace("-", "")
                )
            } else {
                (activity as AddCameraViaEthernetActivity).setCameraId(
                    serialNo_inputtext.text.toString().replace(" ", "")
                )
            }
            onClickContinueScreenOne.replaceFragmentStepOne()

        }

        // Stays disabled until onTextChanged sees non-blank text.
        continueStep1_button.isEnabled = false

        tv_Scan_Qr_code = root.findViewById(R.id.tv_Scan_Qr_code)
        tv_Cant_find_Qr_1 = root.findViewById(R.id.tv_Cant_find_Qr_1)
        tv_enter_Sl_no = root.findViewById(R.id.tv_enter_Sl_no)
        tv_enterManually = root.findViewById(R.id.tv_enterManually)
        // Undoes the locked state set for a prefilled serial, showing the scan and manual-entry
        // options and unlocking the field.
        tv_enterManually.setOnClickListener {
            tv_enterManually.visibility = View.GONE
            tv_Scan_Qr_code.visibility = View.VISIBLE
            tv_Cant_find_Qr_1.visibility = View.VISIBLE
            tv_enter_Sl_no.visibility = View.VISIBLE
            serialNo_inputtext.isEnabled = true
        }

        serialNo_inputtext = root.findViewById(R.id.et_enter_serial_no);
        // Registered before the setText below so that filling in a prefilled serial also runs
        // onTextChanged and enables Continue.
        serialNo_inputtext.addTextChangedListener(this)


        scanQr = root.findViewById(R.id.tv_Scan_Qr_code)

        scanQr.setOnClickListener {
            checkForPermission()
        }
        // A serial that came in through the arguments hides the scan and manual-entry options and
        // locks the field.
        if (serialKey.isNotEmpty()) {
            tv_enterManually.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.jss_light_blue
                )
            )
            tv_enterManually.visibility = View.VISIBLE
            tv_Scan_Qr_code.visibility = View.INVISIBLE
            tv_Cant_find_Qr_1.visibility = View.INVISIBLE
            tv_enter_Sl_no.visibility = View.INVISIBLE
            serialNo_inputtext.isEnabled = false
            serialNo_inputtext.setText(serialKey)
        }
        // Auto-detected serial: skip straight to the next step
        if (parameter.isNotEmpty() && parameter == "AUTODETECT") {
            (activity as AddCameraViaEthernetActivity).setCameraId(
                serialNo_inputtext.text.toString().replace(" ", "")
            )
            onClickContinueScreenOne.replaceFragmentStepOne()
            // Cleared so that a later onCreateView, for example after coming back to this step,
            // reads no arguments and does not move on again.
            arguments = null

        }
        return root
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "Cannot access Scan Qr Code!", Toast.LENGTH_SHORT).show()
            } else {
                scanBarcode()
            }
        }
    }


    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        // Whitespace-only input such as "   " trims to empty and keeps Continue disabled.
        continueStep1_button.isEnabled = serialNo_inputtext.text.toString().trim().isNotEmpty()
    }


    /**
     * Implemented by the host activity and called both by the Continue button and by the
     * auto-detect path.
     */
    interface OnClickContinueScreenOne {
        fun replaceFragmentStepOne()
    }
}
