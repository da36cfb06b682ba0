/*
 * Shows a camera owner a QR code that carries the home Wi-Fi name and password, fetched from the
 * server as an image, during the add-camera Wi-Fi flow. The host activity is bound in onAttach and
 * notified in onCreateView. onViewCreated then reads the arguments and calls checkWifiConnection,
 * which either calls getQRImage or opens a connect-to-Wi-Fi dialog. Every failure in getQRImage
 * ends in handleQrCodeError, whose retry button loops back through checkWifiConnection. Screen
 * brightness is lowered in onActivityCreated and put back in onDestroy.
 */
package com.galsavik.jss.ui.addcamera.wifi

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.network.auth.ApiClientHolder
import com.google.gson.JsonParser
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.parseError
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.GenerateQrCodeResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.addcamera.ethernet.EthernetFinalFragment
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.viewmodel.GenerateQrCodeViewModel
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback

class WifiShowQRCodeFragment : Fragment() {
    private val TAG = WifiShowQRCodeFragment::class.simpleName
    /**
     * Written into the window's screenBrightness, which takes 0 to 1, or a negative value for the
     * system default.
     */
    private val MAX_BRIGHTNESS = 0.3f

    lateinit var onClickContinueScreenFour: OnClickContinueScreenFour
    private var continueFour: Button? = null
    private var ATTACHMENT_TOKEN: String? = null
    private var WIFI_PASSWORD: String? = null
    private var WIFI_NAME: String? = null
    private var progressBar: ProgressBar? = null
    lateinit var qrImage:ImageView
    /**
     * Overwritten in onActivityCreated with the window's real value; the start value only stays if
     * the host is not an AppCompatActivity, and then onDestroy restores nothing.
     */
    private var previousBrightness = MAX_BRIGHTNESS
    private lateinit var addCameraConnected: AddCameraConnectionListener


    /**
     * Built on first access, which happens in onViewCreated; activity!! throws if the fragment is
     * detached at that moment.
     */
    private val generateQrCodeViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            GenerateQrCodeViewModel::class.java
        )
    }

    /**
     * The host activity must implement this, because onAttach casts to it unconditionally.
     */
    interface OnClickContinueScreenFour {
        fun replaceFragmentFour()
        fun onBackPressScreenFour(value: String)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            attachmentToken: String?,
            roomName: String?,
            wifiName: String
        ) = WifiShowQRCodeFragment().apply {
            // These keys are read back in onViewCreated; the value passed as roomName is the one
            // stored under WIFI_PASSWORD and later sent as wifi_password.
            arguments = Bundle().apply {
                putString("ATTACHMENT_TOKEN", attachmentToken)
                putString("WIFI_PASSWORD", roomName)
                putString("WIFI_NAME", wifiName)
            }
        }
    }


    /**
     * Generate QR code from a bundled JSON
     */
    fun getQRImage() {
        // With org.json, put with a null value removes the key, so a null WIFI_NAME sends a body
        // without wifi_ssid instead of failing.
        val ssid = JSONObject()
        try {
            ssid.put("wifi_ssid",WIFI_NAME)
            ssid.put("wifi_password",WIFI_PASSWORD)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The spinner shows and Continue is disabled while the request runs; both callback paths
        // undo this.
        progressBar?.visibility=View.VISIBLE
        continueFour?.isClickable=false
        val parser = JsonParser()
        // Removing the surrounding double quotes from the String
        val jElement =
            parser.parse(ssid.toString().removeSurrounding("\""))
        // asJsonObject succeeds because a JSONObject always serialises to a JSON object.
        val jsonObject = jElement.asJsonObject
        // ATTACHMENT_TOKEN!! throws before any request is made if the arguments had no token;
        // Retrofit on Android delivers the callback on the main thread, so views can be touched
        // directly.
        ApiClientHolder.apiService
            .fetchQrCodeImage(ATTACHMENT_TOKEN!!, jsonObject).enqueue(object : Callback<okhttp3.ResponseBody> {

                override fun onResponse(
                    call: Call<okhttp3.ResponseBody>,
                    response: retrofit2.Response<okhttp3.ResponseBody>
                ) {
                    // Three outcomes lead to the error dialog: a success whose body is not an
                    // image, a success with no body, and an HTTP error code.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val res = BitmapFactory.decodeStream(it.byteStream())
                            // A body that does not decode as an image leaves qrImage unchanged and
                            // opens the error dialog.
                            if (res != null) {
                                qrImage.setImageBitmap(res)
                                // Tapping the QR code opens an enlarged copy of the same bitmap.
                                qrImage.setOnClickListener {
                                    zoomQRCode(res)
                                }
                            } else {
                                handleQrCodeError()
                            }
                        } ?: run {
                            val message = response.errorBody()
                            activity?.showToast(message.toString())
                            handleQrCodeError()
                        }
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GENERATE_QR_CODE", response.code()))
                        // runCatching also covers a body that parseError cannot read; for example,
                        // a plain-text body "Bad token" gives a null result and the raw text is
                        // toasted.
                        val message = response.errorBody()?.string()
                            ?.let { body -> runCatching { body.parseError().message }.getOrNull() ?: body }
                        activity?.showToast(message.toString())
                        handleQrCodeError()
                    }
                    // Runs after every response branch, so Continue becomes clickable again even
                    // when the error dialog is open.
                    progressBar?.visibility = View.GONE
                    continueFour?.isClickable = true
                }
                // Transport failures such as no network or a timeout show no toast, only the error
                // dialog.
                override fun onFailure(call: Call<okhttp3.ResponseBody>, t: Throwable) {
                    JSSLogger.e(TAG, JssUtils.formatLog("GENERATE_QR_CODE", "${t.message}"))
                    progressBar?.visibility = View.GONE
                    continueFour?.isClickable = true
                    handleQrCodeError()
                }
            })


    }

    /**
     *  This method will initiate another flow in-case the QR code generation is failed. It will
     *  allow the user to understand the issue. Ask them to retry.
     */
    private fun handleQrCodeError(){
         // The dialog appears only if the fragment is still attached; declining finishes the whole
         // host activity and abandons the add-camera flow.
         activity?.let {
            it.showCustomDialog(
                resources.getString(R.string.oops),
                resources.getString(R.string.str_qr_code_error),object :DialogCallBack{
                    override fun onPositiveClick() {
                        checkWifiConnection()
                    }
                    override fun onNegativeClick() {
                        activity?.finish()
                    }
                }
            )
        }
    }




    private fun checkWifiConnection(){
        // activity!! throws if the dialog's retry fires after the fragment has been detached.
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            getQRImage()
        } else {
            showWifiNotConnectedDialog()
        }
    }

    private fun getWifiSSID(): String {
        val wifiManager: WifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ssid = wifiManager.connectionInfo.ssid
        // WifiInfo reports a known SSID wrapped in double quotes, and those quotes are removed
        // here.
        return ssid.removeSurrounding("\"")

    }

    /**
     *  This method will initiate another flow in-case when there is no WiFi available. User has
     *  to take an action to get this continued.
     */
    private fun showWifiNotConnectedDialog(){
        activity?.let {
            it.showCustomDialog(
                 resources.getString(R.string.str_wifi_connection_warning),
                resources.getString(R.string.str_connect_to_wifi),object :DialogCallBack{
                    override fun onPositiveClick() {
                        // Checks connectivity again on each press; while offline it toasts and
                        // reopens itself, so the user stays in this loop until connected or
                        // cancelled.
                        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                            getQRImage()
                        } else {
                            showToast(resources.getString(R.string.str_connect_to_wifi))
                            showWifiNotConnectedDialog()
                        }
                    }
                    override fun onNegativeClick() {
                        activity?.finish()
                    }
                }
            )
        }
    }
    private fun zoomQRCode(qrBitMap:Bitmap) {
        val builder = AlertDialog.Builder(activity)
        // Inflated with no parent because the AlertDialog becomes the parent through setView.
        val dialogLayout = activity?.layoutInflater?.inflate(R.layout.jss_qrcode_zoom_layout, null)
        val zoombitmap=dialogLayout?.findViewById<ImageView>(R.id.img_zoom)
        zoombitmap?.setImageBitmap(qrBitMap)
        builder.setView(dialogLayout)
        builder.create().show()
    }

    /**
     * Sets the screen brightness while the QR code is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AppCompatActivity)?.let { act ->
            val lp = act.window.attributes
            // Saves the current value, often the negative "no override" default, so onDestroy can
            // give brightness control back to the system.
            previousBrightness = lp.screenBrightness
            lp.screenBrightness = MAX_BRIGHTNESS
            act.window.attributes = lp
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 0 is handled; isWifiEnabled checks whether the radio is on, not
        // whether a network is connected, so getQRImage can still fail and reach the error dialog.
        if (requestCode == 0) {
            val wifiManager = activity!!.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (!wifiManager.isWifiEnabled) {
                showWifiNotConnectedDialog()
            } else {
                getQRImage()
            }
        }
    }

    /**
     * To restore the previous brightness state of the screen.
     */
    override fun onDestroy() {
        (activity as? AppCompatActivity)?.let { activity ->
            val lp = activity.window.attributes
            lp.screenBrightness = previousBrightness
            activity.window.attributes = lp

        }
        super.onDestroy()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement the interface; this must run
        // before onCreateView, which calls it.
        onClickContinueScreenFour = (context as Activity) as OnClickContinueScreenFour
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiMode =resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.jss_fragment_wifi_step_4, container, false)
        continueFour = view.findViewById(R.id.continue_4)
        var connectingMessage: String? = resources.getString(R.string.connecting_to_wifi)
        progressBar = view.findViewById(R.id.progress_bar_qr_code)
        // The host must also implement AddCameraConnectionListener, or this cast throws while the
        // view is being created.
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected.closeAddCameraFinalFragment(1)
        onClickContinueScreenFour.onBackPressScreenFour(connectingMessage!!)
        // The token is read when the button is clicked, after onViewCreated has filled it; the
        // host must be a WifiActivityScreens.
        continueFour?.setOnClickListener {
            (activity as WifiActivityScreens).changeFragment(
                EthernetFinalFragment.newInstance(
                    ATTACHMENT_TOKEN!!
                )
            )
        }

        // Must be assigned before onViewCreated starts the request, because the response callback
        // writes into qrImage.
        qrImage=view.findViewById(R.id.image_2)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read after the views exist and before the first fetch, which depends on
        // all three values.
        arguments?.let {
            ATTACHMENT_TOKEN = it.getString("ATTACHMENT_TOKEN")
            WIFI_PASSWORD = it.getString("WIFI_PASSWORD")
            WIFI_NAME = it.getString("WIFI_NAME")

        }
        // Starts the first QR fetch, or the connect dialog when offline.
        checkWifiConnection()

        // The observer only logs and ignores results whose success flag is false; the shown QR
        // image comes from the direct Retrofit call in getQRImage.
        generateQrCodeViewModel.mResponse.observe(this, Observer {
            if(it.success){
                if((it) is GenerateQrCodeResponse) {
                    Log.e("QRCode", "Code")
                } else if(it is ServerErrorResponse){
                    Log.e("Error",it.message)
                }
            }
        })

    }


}
