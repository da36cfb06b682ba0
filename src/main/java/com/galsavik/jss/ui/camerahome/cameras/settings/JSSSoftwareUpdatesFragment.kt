/*
 * Shows a server's current and available software version and runs a software update for it. When
 * the view is created, the fragment fetches the server through the Zentarix SDK. That callback
 * fills either the "update available" panel or the "no update" panel, while CreateServerViewModel
 * is asked separately for the firmware version. The update button shows a confirm dialog and
 * checks connectivity, then posts the new version through CameraShareViewModel; a success answer
 * leads to a dialog whose OK starts a Timer that fetches the server again every 10 seconds. The
 * flags isUpgradeInProcess and intervalCount are shared by the poll, the SDK callback and the
 * dialogs. They decide whether a fetched answer means the update finished, is still pending, or
 * has timed out after 30 polls.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.Server
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.GetServerDetailsResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.UpdateCameraSoftwareResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.hideProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showDialogWithSingleButton
import com.galsavik.jss.uitls.showMessageDialog
import com.galsavik.jss.uitls.showProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showUpdateDialog
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.CreateServerViewModel
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject

class JSSSoftwareUpdatesFragment : Fragment() {
    /**
     * Set only by the view model's server-details answer; until that arrives, the SDK callback
     * formats this field while it is still null.
     */
    private var firm_version: String? = null
    lateinit var con: Context
    lateinit var updatedVersion: String
    lateinit var server_Id: String
    lateinit var serverId: String
    lateinit var camera_name: String
    var value: String = ""
    /**
     * Counts SDK answers that still list an available update while an upgrade is running; it is
     * reset to 0 whenever polling stops.
     */
    private var intervalCount = 0
    private var cameraId: String? = null
    private var serverIdKey: String? = null
    private var cameraName: String = ""
    lateinit var root: View
    private var camera: Camera? = null
    /**
     * Period of the self-reposting runnable in milliseconds; the Timer poll uses its own literal
     * 10000.
     */
    private var delay = 10000 // 10 seconds
    private var ioHandler: Handler? = null
    /**
     * True from the moment polling starts until an answer shows no pending update, the poll times
     * out, or the call fails; it also keeps the retry dialog from opening on each offline poll.
     */
    private var isUpgradeInProcess = false

    /**
     * Scoped to this fragment; the activity!! means the first access must happen while the
     * fragment is attached.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }
    private val createServerViewModel: CreateServerViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CreateServerViewModel::class.java)
    }

    private var currentSoftwareVersion: String? = ""
    /**
     * A single Timer for the fragment's lifetime; each upgrade schedules a new TimerTask on it,
     * kept in pollTask so that it can be cancelled.
     */
    private val timer = Timer()
    private var pollTask: TimerTask? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the dialog helpers and the ConnectionDetector checks, which run after onAttach.
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // root must be set before checkNetworkAndUpdateCameras, because that method and every
        // callback look up views through it.
        root = inflater.inflate(R.layout.jss_fragment_software_updates, container, false)
        cameraId = activity?.intent?.getStringExtra("CAMERA_ID_KEY")
        // Both the SDK fetch and getServerDetails unwrap this with !!, so the arguments must carry
        // SERVER_ID_KEY.
        serverIdKey = arguments?.getString("SERVER_ID_KEY")
        // The first fetch starts before onStart has created ioHandler, so a success that arrives
        // before then is not posted anywhere.
        checkNetworkAndUpdateCameras()
        /*set the title of the toolbar*/

        val tvToolBar = activity?.findViewById<TextView>(R.id.tv_toolbar)
        tvToolBar?.text = resources.getString(R.string.software_updates)
        // Separate from the SDK call: this one goes through the view model and only supplies the
        // firmware version shown below.
        getServerDetails()
        var arrow = activity?.findViewById<Toolbar>(R.id.toolbar)
        if (arrow != null) {
            arrow.setNavigationOnClickListener {
                fragmentManager?.popBackStack()
            }
        }
        // Bound to viewLifecycleOwner, so the answer is dropped once the view is destroyed and
        // root is not touched afterwards.
        createServerViewModel.mResponse.observe(viewLifecycleOwner)
        { response ->
            if (response is GetServerDetailsResponse) {
                try {
                    // A missing firmware version becomes "Not available". This answer may come
                    // after the SDK's getServer result has filled the labels, so it writes its own.
                    firm_version = response.result._misc.firmware_version ?: "Not available"
                    root.findViewById<TextView>(R.id.firm_avilable_version).text =
                        java.lang.String.format(resources.getString(R.string.firm_version), firm_version)
                } catch (e: Exception) {
                }
            } else if (response is ServerErrorResponse) {
                // server errors are ignored here
            }
        }

        root.findViewById<Button>(R.id.update).setEnabled(true)
        //Update firmware
        root.findViewById<Button>(R.id.update).setOnClickListener {
            var dialogTitle = resources.getString(R.string.alert)
            var dialogContent = resources.getString(R.string.decription_alert)
            var dialogCancel = resources.getString(R.string.later)
            var dialogOk = resources.getString(R.string.update)
            con.showDialog(
                dialogTitle,
                dialogContent,
                dialogCancel,
                dialogOk,
                object : SignOutCallBack {
                    override fun onSignOutClick() {
                        // onSignOutClick is the dialog's confirm action; connectivity is checked
                        // again here because it may have changed since the screen loaded.
                        var connectionDetectors = ConnectionDetector()

                        if (connectionDetectors.isConnectingToInternet(con)) {
                            updateSoftware()
                        } else {
                            activity?.let {
                                it.showMessageDialog(
                                    resources.getString(R.string.please_connect_internet)
                                )
                            }

                        }
                    }
                }
            )

        }


        (activity as JSSCameraSettingActivity).observer(cameraShareModel)
        // Receives the update request's answer; the progress bar is hidden first, whatever the
        // outcome.
        cameraShareModel.mResponse.observe(viewLifecycleOwner)
        { response ->
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
            if (response is UpdateCameraSoftwareResponse) {
                // The request was accepted; polling only starts once the user taps OK in the
                // dialog this opens.
                softwareUpdationSuccessDialog()
            } else if (response is ServerErrorResponse) {
                // A missing camera closes the whole activity rather than offering a retry.
                if (response.code.contains("CAMERA_NOT_FOUND")) {
                    var message = resources.getString(R.string.camera_not_found)
                    showToast(message)
                    activity!!.finish()
                } else {
                    // Turns the button back on, since updateSoftware disabled it before sending
                    // the request.
                    root.findViewById<Button>(R.id.update).setEnabled(true)
                    var massage = resources.getString(R.string.unable_to_update)
                    var textTitle = "Alert"
                    var textButton = "OK"
                    con.showDialogWithSingleButton(
                        textTitle,
                        massage,
                        textButton,
                        object : SignOutCallBack {
                            override fun onSignOutClick() {
                                con.dismissDialog()
                            }
                        }
                    )
                }
            }
        }

        return root
    }

    /* This method is used to check whether network is available or not; if it is, the server is fetched, otherwise it shows the retry option*/
    private fun checkNetworkAndUpdateCameras() {
        val isConnected = com.galsavik.jss.ui.events.core.ConnectionDetector()
        val isConnect = isConnected.isConnectingToInternet(this@JSSSoftwareUpdatesFragment.con)

        if (isConnect) {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE

            activity
                ?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.api5Service?.getServer(
                    serverIdKey!!
                )?.enqueue(camerasHandler)
        } else {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.INVISIBLE

            // While polling, each offline tick would otherwise open another retry dialog, so the
            // dialog only appears outside an upgrade.
            if (!isUpgradeInProcess) {
                showRetryDialog()
            }
        }
    }

    /* Zentarix sdk handler to handle response of the get server call*/
    private val camerasHandler = adopt<Server> { callState ->
        when (callState) {
            is NetworkCallState.Prepared -> {

            }
            is NetworkCallState.Succeeded -> {
                // Each success goes first through the background ioHandler thread and then back to
                // the UI thread; while ioHandler is null (before onStart or after onStop) the
                // answer is dropped.
                ioHandler?.post {
                    // A when with only an else branch, used to bind callState.value to result.
                    when (val result = callState.value) {
                        else -> {
                            //Get Server call succeeded, show the version details on the UI thread
                            activity?.runOnUiThread {
                                // The result here is the Server returned by the Zentarix get-server
                                // call.
                                root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                                    View.INVISIBLE

                                val serverId = result.id

                                // No listed update means the server is on its latest version; if
                                // an upgrade was running, this answer counts as its completion.
                                if (result.availableUpdates == null) {
                                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                                        View.INVISIBLE
                                    root.findViewById<RelativeLayout>(R.id.no_update_available).visibility =
                                        View.VISIBLE
                                    root.findViewById<RelativeLayout>(R.id.update_available).visibility =
                                        View.GONE
                                    root.findViewById<TextView>(R.id.no_avilable_version).text =
                                        java.lang.String.format(resources.getString(R.string.current_version),
                                            result.softwareVersion)
                                    root.findViewById<TextView>(R.id.firm_avilable_version).text =
                                        java.lang.String.format(resources.getString(R.string.firm_version),
                                            firm_version)
                                    // Cancelling pollTask stops further fetches, and resetting the
                                    // counter lets a later upgrade count from zero.
                                    if (isUpgradeInProcess) {
                                        pollTask?.cancel()
                                        intervalCount = 0
                                        activity?.let { it.hideProgressDialogSoftwareUpdate() }
                                        activity?.let { it.showMessageDialog("Camera updated Successfully") }
                                        isUpgradeInProcess = false
                                    }


                                } else {
                                    try {
                                        currentSoftwareVersion = result.softwareVersion

                                        // The sentence is built from currentSoftwareVersion, which
                                        // is the installed version and not the available one.
                                        val latestSoftwareVersion =
                                            "A new version of the $currentSoftwareVersion software was released. You can install it now."

                                        root.findViewById<TextView>(R.id.new_version).text =
                                            latestSoftwareVersion
                                    } catch (e: Exception) {
                                    }


                                    // Outside an upgrade, the answer simply refreshes the "update
                                    // available" panel; during one, it means the update has not
                                    // taken effect yet.
                                    if (!isUpgradeInProcess) {

                                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                                            View.INVISIBLE
                                        root.findViewById<RelativeLayout>(R.id.update_available).visibility =
                                            View.VISIBLE
                                        root.findViewById<RelativeLayout>(R.id.no_update_available).visibility =
                                            View.GONE
                                        root.findViewById<Button>(R.id.update).setEnabled(true)
                                        // updateSoftware reads these lateinit fields, so an answer
                                        // that lists an update must have arrived before the update
                                        // is sent.
                                        updatedVersion = result.availableUpdates!!
                                        server_Id = result.id
                                        root.findViewById<TextView>(R.id.currentVersion).text =
                                            java.lang.String.format(resources.getString(R.string.current_version),
                                                result.softwareVersion)
                                        root.findViewById<TextView>(R.id.updatedVersion).text =
                                            java.lang.String.format(resources.getString(R.string.new_version),
                                                result.availableUpdates)



                                    } else {
                                        //Update still pending: give up after 30 polls
                                        intervalCount = intervalCount + 1
                                        var count: String = "" + intervalCount
                                        // The first poll runs at once and later ones follow every
                                        // 10000 ms, so if every call answers, the 30th pending
                                        // answer comes about 290 seconds after polling starts. At
                                        // that point the upgrade is treated as failed.
                                        if (intervalCount == 30) {
                                            pollTask?.cancel()
                                            count = "" + intervalCount
                                            activity?.let { it.hideProgressDialogSoftwareUpdate() }
                                            activity?.let {
                                                var massage =
                                                    getString(R.string.jss_software_update_error)
                                                it.showMessageDialog(massage)
                                            }
                                            intervalCount = 0
                                            isUpgradeInProcess = false
                                            root.findViewById<Button>(R.id.update).setEnabled(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // Failures arrive off the UI thread, so all view and dialog work is moved onto it.
                activity?.runOnUiThread {
                    // Any failed fetch during an upgrade ends polling and reports an error, even a
                    // single network blip.
                    if (isUpgradeInProcess) {
                        pollTask?.cancel()
                        isUpgradeInProcess = false
                        intervalCount = 0
                        root.findViewById<Button>(R.id.update).setEnabled(true)
                        activity?.let {
                            var massage = getString(R.string.jss_software_update_error)
                            it.showMessageDialog(massage)
                        }
                    }
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                        View.INVISIBLE

                    activity?.let { it.hideProgressDialogSoftwareUpdate() }
                    // Matches on the error's text, because the SDK failure carries no separate
                    // code here.
                    if (callState.error.toString().contains("CAMERA_NOT_FOUND")) {
                        var massage = resources.getString(R.string.camera_not_found)
                        showToast(massage)
                        activity!!.finish()

                    }
                }
            }
        }
    }

    /**
     * The getter returns a fresh Runnable on every access; once posted, each instance re-posts
     * itself every delay ms. It stops re-posting when the SDK reports an expired access token, and
     * sdk!! throws if the fragment has no activity.
     */
    private val runnable: Runnable
        get() = object : Runnable {
            override fun run() {
                val sdk = activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
                if (!sdk!!.isAccessTokenExpired()) {
                    activity?.runOnUiThread {
                        // The fetch touches views, so it is moved to the UI thread while the
                        // reposting stays on ioHandler.
                        checkNetworkAndUpdateCameras()
                    }
                    ioHandler?.postDelayed(
                        this,
                        delay.toLong()
                    )
                }
            }
        }

    /*this method is used to get the server details*/
    private fun getServerDetails() {
        var connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(requireContext())) {
            createServerViewModel.getServer(serverIdKey!!)
        } else {
            showToast(getString(R.string.msg_no_internet_available))
        }
    }

    /*this method is used to handle the back press of the device*/
    private fun handleBackPressed() {
        // Registers a back callback tied to this fragment's lifecycle that pops the fragment back
        // stack; the !! throws if the fragment manager is gone.
        val activity: ComponentActivity? = activity
        val onBackPressedDispatcher = activity?.onBackPressedDispatcher
        onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if ((fragmentManager?.backStackEntryCount!!) > 0) {
                        fragmentManager?.popBackStackImmediate()
                    }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Each onStart starts a new HandlerThread, and onStop quits its looper, so the thread
        // lives only while the fragment is started.
        ioHandler = Handler(HandlerThread("attachTokenHandlerThread").apply { start() }.getLooper())
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper drops any pending posts, including SDK answers that are still
        // queued.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The polls touch root, so they end with the view.
        timer.cancel()
    }


    //Shows the updating progress dialog; cancelling it asks whether to leave the screen
    fun showUpdatingDialog() {
        activity?.let {
            it.showProgressDialogSoftwareUpdate("Updating. . .", object : SignOutCallBack {
                override fun onSignOutClick() {
                    if (isUpgradeInProcess) {
                        activity?.let { it.hideProgressDialogSoftwareUpdate() }
                        activity?.let {
                            var title = getString(R.string.str_warning)
                            var msg = getString(R.string.jss_firmware_update_msg)
                            var cancelText = getString(R.string.str_no)
                            var allowText = getString(R.string.str_yes)
                            it.showUpdateDialog(title, msg, cancelText,
                                allowText, object : DialogCallBack {
                                    override fun onPositiveClick() {
                                        activity?.let { it.dismissDialog() }
                                        val goHomeIntent =
                                            Intent(
                                                con,
                                                NavigationDrawerActivity::class.java
                                            )
                                        goHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivity(goHomeIntent)
                                    }

                                    override fun onNegativeClick() {
                                        showUpdatingDialog()
                                    }

                                }
                            )
                        }

                    }
                }

            }
            )
        }
    }

    //Show dialog that the update process has started
    private fun softwareUpdationSuccessDialog() {
        // Opened only after the update request succeeds; its OK button is the step that starts
        // polling.
        var title = resources.getString(R.string.alert)
        var message = resources.getString(R.string.update_process_started)
        var btn = resources.getString(R.string.str_jss_ok)
        con.showDialogWithSingleButton(
            title,
            message,
            btn,
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    con.dismissDialog()
                    // The progress dialog is shown first, then polling is scheduled, which also
                    // sets isUpgradeInProcess, the flag the dialog's cancel handler checks.
                    showUpdatingDialog()
                    showProgrssDialog()
                }
            }
        )
    }

    //schedule timer for checking software updates after fixed time interval
    private fun showProgrssDialog() {
        // Set before the first run, which happens at once, so that the first answer is already
        // read as an upgrade poll.
        isUpgradeInProcess = true
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the Timer's own thread, so the fetch is moved onto the UI
                // thread.
                activity?.runOnUiThread {
                    checkNetworkAndUpdateCameras()
                }
            }
        }
        pollTask = task
        // The first run has no delay and later runs follow every 10000 ms until pollTask is
        // cancelled or the Timer is cancelled in onDestroyView.
        timer.schedule(task, 0, 10000)
    }

    //call update software api
    fun updateSoftware() {
        // Closes the confirm dialog that led here.
        con.let { it.dismissDialog() }

        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        // Disabled so that the request cannot be sent twice; the error path and the poll timeout
        // turn it back on.
        root.findViewById<Button>(R.id.update).setEnabled(false)
        val jsonObject = JSONObject()
        // The body holds only the target version; for example, an availableUpdates value of
        // "2.1.0" produces {"version":"2.1.0"}.
        jsonObject.put("version", updatedVersion)
        // The access token comes from the SDK instance; when the fragment has no activity, null is
        // passed in its place.
        cameraShareModel.updateServerSoftware(server_Id, jsonObject,activity?.let{ JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId})//Updates the server software
    }

    /*this method is used to show retry dialog if internet connection is disabled*/
    fun showRetryDialog() {
        // Shown only when a fetch finds no connection outside an upgrade. Retry runs the same
        // check again, which may open this dialog again, and cancel closes the activity.
        activity?.let { it ->
            val title = getString(R.string.msg_no_internet_available)
            it.showCustomDialog("Retry", title,
                object : DialogCallBack {
                    override fun onPositiveClick() {

                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.INVISIBLE

                        checkNetworkAndUpdateCameras()
                    }

                    override fun onNegativeClick() {

                        activity?.finish()
                    }
                }
            )
        }
    }
}
