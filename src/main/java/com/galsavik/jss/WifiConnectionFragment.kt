/*
 * Drives the Wi-Fi step of adding a camera. It reads the SSID the phone is connected to, takes a
 * Wi-Fi password, and asks the backend through CreateServerViewModel to create a camera server.
 * Once a server id, an SSID and a password are all present, it hands them to
 * WifiShowQRCodeFragment through the host activity. A JSSNetworkStateReceiver registered in
 * onCreateView calls isWifiConnected, which re-reads the SSID, and onDestroyView unregisters it.
 * serverId is shared state: the view model observer writes it, and the continue button and the
 * permission result read it.
 */
package com.galsavik.jss

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Context.WIFI_SERVICE
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.WriterException
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CreateServerResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.ui.addcamera.wifi.WifiShowQRCodeFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.IWifiConnectivityCheck
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.PermissionUtils
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.viewmodel.CreateServerViewModel

import org.json.JSONException
import org.json.JSONObject

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.random.Random

class WifiConnectionFragment : Fragment(), IWifiConnectivityCheck {
    private var addCameraConnected: AddCameraConnectionListener? = null
    private var etWifiName: EditText? = null
    private var networkStateReceiver: JSSNetworkStateReceiver? = null
    private val TAG = WifiConnectionFragment::class.java.simpleName
    /**
     * Assigned in onAttach, which runs before onCreateView uses it, so the host activity must
     * implement this interface.
     */
    lateinit var onClickContinueScreenThree: OnClickContinueScreenThree
    var passwordEditText: TextInputEditText? = null
    /**
     * An empty string means no server has been created yet. While it is empty, the continue button
     * does nothing.
     */
    private var serverId = ""
    /**
     * Request code for makeRequest; onRequestPermissionsResult matches on it to pick its branch.
     */
    val MY_PERMISSIONS_REQUEST_LOCATION = 99
    /**
     * Created on first use and needs the fragment attached because of activity!!. Being scoped to
     * this fragment, mResponse can hand its last value to a new view's observer.
     */
    private val createServerViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(CreateServerViewModel::class.java)
    }

    /**
     * Called by the receiver on connectivity change. Only a connected state re-reads the SSID, and
     * a known SSID also starts a new server request.
     */
    override fun isWifiConnected(isConnected: Boolean) {
        if (isConnected) getWifiSSID()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // OnClickContinueScreenThree.
        onClickContinueScreenThree = (context as Activity) as OnClickContinueScreenThree
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.jss_fragment_wifi_step_3, container, false)
        // A fresh receiver is registered each time the view is created and is unregistered in
        // onDestroyView, so each registration is paired with one removal.
        networkStateReceiver = JSSNetworkStateReceiver()
        networkStateReceiver!!.addWifiConnectionListener(this)
        activity!!.registerReceiver(networkStateReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        passwordEditText = view.findViewById<TextInputEditText>(R.id.edit_text_password)
        val continueThree = view.findViewById<Button>(R.id.continue_3)

        val goToSettingsTextView = view.findViewById<TextView>(R.id.gotosettings)
        val mWifiIDConnectedStatus = resources.getString(R.string.connect_your_camera)
        etWifiName = view.findViewById(R.id.et_wifi_name)
        addCameraConnected = activity as AddCameraConnectionListener
        addCameraConnected!!.closeAddCameraFinalFragment(1)
        onClickContinueScreenThree.onBackPressScreenThree(mWifiIDConnectedStatus)
        // Checks run in this order: location permission (requested if missing), a non-blank SSID
        // (toast if blank), a server id, a non-empty password, then internet access. A missing
        // server id or password exits with no feedback.
        continueThree.setOnClickListener {
            if (checkLocationPermission()) {
                if (etWifiName?.text.toString().trim().length > 0) {
                    if(serverId!=""){
                        if (passwordEditText?.text.toString() != "") {
                            if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                                (activity as WifiActivityScreens).changeFragment(
                                        WifiShowQRCodeFragment.newInstance(serverId,
                                                passwordEditText?.text.toString().trim(),
                                                etWifiName?.text.toString().trim()
                                        )
                                )
                            } else {
                                context?.let { it ->
                                    it.messageBox(
                                            resources.getString(R.string.str_wifi_connection_warning),
                                            resources.getString(R.string.str_connect_to_wifi)
                                    )
                                }

                            }
                        }
                    }
                } else {
                    showToast(resources.getString(R.string.str_please_enter_wifi_name))
                }
            } else {
                makeRequest()
            }
        }
        // Opens the system Wi-Fi picker; after the user joins a network, the receiver callback
        // refreshes the SSID field.
        goToSettingsTextView.setOnClickListener { view ->
            startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
        }

        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Continue is enabled only when both trimmed fields are non-empty. For example, a
                // password of three spaces leaves it disabled.
                continueThree.setEnabled(if (etWifiName?.text.toString().trim().length == 0 || passwordEditText?.text.toString().trim().length == 0) false else true)
                if (!Utils.isValidPassword(passwordEditText?.text.toString())) {
                    passwordEditText?.error = "Not Valid"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        etWifiName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                continueThree.setEnabled(if (etWifiName?.text.toString().trim().length == 0 || passwordEditText?.text.toString().trim().length == 0) false else true)
                // The SSID field is validated with the same rule as the password.
                if (!Utils.isValidPassword(etWifiName?.text.toString())) {
                    etWifiName?.error = "Not Valid"
                }

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // On first display, reads the SSID only if fine location is already granted; otherwise it
        // asks, and a grant re-runs the read in onRequestPermissionsResult.
        if(checkLocationPermission()){
            getWifiSSID()
        }else{
            makeRequest()
        }


        return view
    }

    /**
     * Draws from 62 characters (a-z, A-Z, 0-9), with each position chosen independently. A count
     * of 0 or less yields an empty string.
     */
    fun randomAlphaNumericString(count: Int): String {
        val chars =
                ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..count)
                .map { Random.nextInt(0, chars.size) }
                .map(chars::get)
                .joinToString("")
    }

    /**
     * Checks fine location only, even though makeRequest asks for both fine and coarse.
     */
    private fun checkLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission( activity!!,
                ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * Android reports the SSID wrapped in double quotes, or as "<unknown ssid>" when it is
     * unavailable. That text is matched here case-insensitively, so it never reaches the field.
     */
    private fun getWifiSSID() {
        try {
            val wifiManager = activity?.applicationContext?.getSystemService(WIFI_SERVICE) as WifiManager
            var ssid: String = ""

            val info: WifiInfo = wifiManager.connectionInfo
            ssid = info.ssid!!.replace("SSID: ", "")
            // Strip the quotes around the SSID
            val p: Pattern =
                    Pattern.compile("\"")
            val m: Matcher = p.matcher(ssid)
            // Removes every double quote, so "\"HomeNet\"" becomes HomeNet.
            ssid = m.replaceAll("")

            if (!ssid.contains("Unknown SSID", true)) {
                etWifiName?.setText(ssid)
                // Each time a known SSID is read, a new server request is made, and the response
                // that arrives last sets serverId.
                cretaeCamereServer()
            } else {
                if(etWifiName?.text.toString().length==0){
                      etWifiName?.setText("")
                }
                // With no readable SSID, whatever the user typed is kept and only its error mark
                // is cleared.
                etWifiName?.setError(null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a create request whose body holds name "Camera" and attachment_timeout 600. The result
     * comes back asynchronously through mResponse, which onViewCreated observes, not through a
     * return value.
     */
    private fun cretaeCamereServer(){
        if(ConnectionDetector().isConnectingToInternet(context!!)){
            val postParams = JSONObject()
            try {
                postParams.put("name", "Camera")
                postParams.put("attachment_timeout", 600)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Null when the fragment is detached or the SDK lookup returns null; the view model
            // receives it as it is.
            val accessToken = activity?.let {
                JSSCommunicator.getZentarixNetworkSdk(
                    it
                )?.accessTokenId
            }

            createServerViewModel.createServer(accessToken, postParams)
        }else{
            activity?.let { JssUtils.displayToast(it, resources.getString(R.string.please_connect_internet)) }
        }
    }

    /**
     * Callbacks the host activity must supply; this fragment itself only calls
     * onBackPressScreenThree.
     */
    interface OnClickContinueScreenThree {
        @Throws(WriterException::class)
        fun generateQR(inputValue: String?)
        fun replaceFragmentThree()
        fun onBackPressScreenThree(status: String?)
    }

    private fun makeRequest() {
        // Shows the system dialog; the answer arrives in onRequestPermissionsResult with request
        // code 99.
        requestPermissions(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // Only the first result, for fine location, decides the outcome.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // getWifiSSID starts a server request that completes later through the
                    // observer. The checks below therefore see only a serverId set by an earlier
                    // response.
                    getWifiSSID()
                    if (etWifiName?.text.toString().trim().length > 0) {
                        if(serverId!=""){
                            if (passwordEditText?.text.toString() != "") {
                                (activity as WifiActivityScreens).changeFragment(
                                        WifiShowQRCodeFragment.newInstance(serverId,
                                                passwordEditText?.text.toString().trim(),
                                                etWifiName?.text.toString().trim()
                                        )
                                )

                            }
                        }

                    } else {
                        showToast(resources.getString(R.string.str_please_enter_wifi_name))
                    }

                } else {
                    PermissionUtils.setShouldShowStatus(activity!!, ACCESS_FINE_LOCATION)
                    // After a denial, a false rationale result means the system will not prompt
                    // again, so the user is sent to the settings dialog instead.
                    if (!(shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION))) {
                        displayNeverAskAgainDialog()
                    } else {
                        showToast("Please enable location permission to continue")
                    }
                }
                return
            }
        }
    }

    /**
     * Back and outside taps cannot dismiss this dialog. "Permit Manually" opens this app's details
     * page in Settings, and Cancel simply closes it.
     */
    private fun displayNeverAskAgainDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(
                "We need Location for performing necessary task. Please permit the permission "
                        + "through Settings screen.\n\nSelect Permissions -> Enable permission")
        builder.setCancelable(false)
        builder.setPositiveButton("Permit Manually") { dialog, which ->
            dialog.dismiss()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", activity!!.packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        builder.setNegativeButton("Cancel", null)
        builder.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView. A fresh receiver is created there each
        // time, so a later view gets its own registration.
        activity?.unregisterReceiver(networkStateReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts a server request as soon as the view exists, independent of SSID or permission
        // state.
        cretaeCamereServer()

        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // re-added for each new view.
        createServerViewModel.mResponse.observe(viewLifecycleOwner){
            // A successful CreateServerResponse stores a non-null id. A ServerErrorResponse, or
            // any unsuccessful response, clears serverId, which blocks continuing until a later
            // success.
            if(it.success){

                if(it is CreateServerResponse){
                    if (it.result.id != null) {
                        serverId = it.result.id
                    }
                }else if(it is ServerErrorResponse){
                    serverId = ""
                    Log.e("Error",it.message)
                }
            }else{
                serverId = ""
                JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "CREATE_SERVER"))
            }
        }

    }

}
