/*
 * Shows progress while a camera is being attached. If no attachment token was passed in, it first
 * asks CreateServerViewModel to create a server and uses the returned id as the token; otherwise
 * it starts polling right away. Polling runs on a java.util.Timer that enqueues getAttachmentToken
 * every five seconds. Each result passes to a HandlerThread and then to the UI thread, where its
 * status decides whether to keep polling, open SucessfullyConnectedFragment or show
 * CameraAdditionFailedFragment. The timer, ioHandler, att_token, apiCount and IS_TIME_OUT are
 * shared by these callbacks, and ioHandler only exists between onStart and onDestroyView. A loss
 * of connectivity reported by the broadcast receiver also ends the attempt on the failure screen.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.AttachmentToken
import com.zentarix.sdk.network.data.v5.AttachmentTokenStatus
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.interfaces.AddCameraConnectionListener
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CreateServerResponse
import com.galsavik.jss.model.GetServerResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ui.addcamera.DottedProgressBar
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.viewmodel.CreateServerViewModel
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is used to add camera using ethernet
 */
class EthernetFinalFragment : Fragment(), NetworkStateReceiverListener {

    /**
     * Set in onCreateView by casting the host activity, so a host that does not implement
     * AddCameraConnectionListener makes that cast throw.
     */
    private lateinit var addCameraConnected: AddCameraConnectionListener
    /**
     * Handler on the background thread started in onStart and cleared in onDestroyView; while it
     * is null, successful network results are dropped without any action.
     */
    private var ioHandler: Handler? = null
    private val TAG = EthernetFinalFragment::class.simpleName
    /**
     * Set when polling gives up while the fragment is not both resumed and visible, so that
     * onResume can show the failure screen later.
     */
    private var IS_TIME_OUT: Boolean = false
    private var mNetworkStateReceiver: JSSNetworkStateReceiver? = null
    /**
     * Declared lateinit, so cancelTimer can run before any timer exists; reading it then throws,
     * and cancelTimer catches that exception.
     */
    private lateinit var timer: Timer;
    /**
     * An empty string means no token is known yet, which onViewCreated takes as the cue to create
     * a server first.
     */
    private var att_token: String? = ""
    /**
     * Counts PENDING answers; with a five second period, the 121st pending answer arrives after
     * roughly ten minutes and ends the attempt.
     */
    private var apiCount = 0
    companion object {
        /**
         * Bundle key used by newInstance, by onViewCreated and by the arguments given to
         * CameraAdditionFailedFragment.
         */
        private const val ATTACHMENT_TOKEN = "ATTACHMENT_TOKEN"

        /**
         * This method is used to return instance of the fragment with arguments
         */
        @JvmStatic
        fun newInstance(attachmentToken: String) = EthernetFinalFragment().apply {
            arguments = Bundle().apply {
                putString(ATTACHMENT_TOKEN, attachmentToken)
            }
        }
    }

    /**
     * Created lazily and scoped to this fragment; activity!! throws if it is first read while the
     * fragment is detached.
     */
    private val createServerViewModel: CreateServerViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            CreateServerViewModel::class.java)
    }

    /**
     * Initialize view
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.jss_fragment_ethernet_final, container, false)

        val progressBar = view.findViewById(R.id.progress) as DottedProgressBar

        mNetworkStateReceiver = JSSNetworkStateReceiver()

        addCameraConnected = activity as AddCameraConnectionListener

        addCameraConnected.closeAddCameraFinalFragment(5)

        progressBar.startProgress()

        return view
    }

    /**
     * Checks the connection, then creates the server or starts polling the attachment token
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments are present, att_token takes the passed token; without arguments it keeps
        // its empty default.
        val bundle = arguments
        if (bundle != null) {
            att_token = bundle.getString(ATTACHMENT_TOKEN)
        }
        val cd: ConnectionDetector = ConnectionDetector()
        // Without connectivity, only a toast is shown and the method returns before the observer
        // is registered, so no request is sent and the progress bar keeps running.
        if (!cd.isConnectingToInternet(context!!)) {
            activity?.let {
                resources.getString(R.string.please_connect_internet).showToast(it)
            }
            return
        }

        // An empty token leads to server creation, whose id reaches polling through the observer
        // below; any other value starts polling at once.
        if (att_token.equals("")) {
            cretaeCamereServer()
        } else {
            apiCallTask()
        }

        // Tied to the view lifecycle: a successful CreateServerResponse with an id stores that id
        // and starts polling, and an unsuccessful response shows the failure screen.
        createServerViewModel.mResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response.success) {
                if (response is CreateServerResponse) {
                    if (response.result.id != null) {
                        att_token = response.result.id
                        apiCallTask()
                    }
                } else if (response is GetServerResponse) {
                    response.message
                } else if (response is ServerErrorResponse) {
                    Log.e("Error", response.message)
                }
            } else {
                handleFailureAddition()
            }

        })
    }

    private fun cretaeCamereServer() {
        // The body sends a fixed name, the host's camera id typed as a serial number, and the
        // device's default time zone id.
        val jsonParam: JSONObject = JSONObject()
        try {
            jsonParam.put("name", "Camera")
            jsonParam.put(
                "device_id",
                (activity as AddCameraViaEthernetActivity).getCameraId())
            jsonParam.put("device_id_type", "serial_number")
            jsonParam.put("timezone", TimeZone.getDefault().id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Null is sent as the access token when the activity is gone or no SDK is returned.
        createServerViewModel.createServer(activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId, jsonParam);
    }

    /**
     * Call API after every 5 sec
     */
    fun apiCallTask() {
        // Cancelling first keeps a single timer polling; a cancelled java.util.Timer cannot be
        // scheduled again, so a new one is built each time.
        cancelTimer()
        timer = Timer()
        // A delay of 0 and a period of 5000 ms give one poll at once and then one every five
        // seconds, on the timer's own thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                attachmentToken()
            }
        }, 0, 5000L)
    }

    /**
     * Cancels the polling timer
     */
    private fun cancelTimer() {
        try {
            timer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is called after every 5 sec
     * and checks whereas camera added or not,
     * if camera added then shows successfully connected screen
     * else shows failure screen
     */
    private fun attachmentToken() {
        // Runs on the timer thread; if the activity or SDK is missing, this tick sends nothing and
        // the timer keeps firing.
        activity?.let { activity ->
            JSSCommunicator.getZentarixNetworkSdk(activity)?.let { sdk ->
                sdk.api5Service?.getAttachmentToken(att_token!!)?.enqueue(
                    attactTokenHandler
                )
            }
        }
    }

    /**
     * Create Server Handler
     */
    private val createServerHandler = adopt<AttachmentToken> {
        // On success, the result passes through ioHandler to the UI thread, where a non-null id
        // starts polling and a null id shows failure; on failure, the HTTP code is logged and the
        // server message is toasted if present, otherwise the failure screen is shown.
        if (it is NetworkCallState.Succeeded) {
            val ioHandler = ioHandler
            if (ioHandler != null) {
                ioHandler.post {
                    activity?.runOnUiThread() {
                        if (it.value.id != null) {
                            att_token = it.value.id
                            apiCallTask()
                        } else {
                            handleFailureAddition()
                        }
                    }
                }
            }
        } else if (it is NetworkCallState.Failed) {
            JSSLogger.e(TAG, JssUtils.formatLog("CREATE_SERVER", it.error.httpCode))
            if (it.error.message != null) {
                Toast.makeText(activity, it.error.message, Toast.LENGTH_SHORT).show()
            } else {
                handleFailureAddition()
            }
        }
    }

    /**
     * Attach Token Handler
     */
    private val attactTokenHandler = adopt<AttachmentToken> {
        // Any failed poll stops the timer and shows the failure screen immediately, with no retry.
        if (it is NetworkCallState.Failed) {
            JssUtils.formatLog(
                "ATTACH_TOKEN_API5",
                it.error.httpCode
            ).also { message ->
                JSSLogger.e(
                    TAG,
                    message
                )
            }
            cancelTimer()
            handleFailureAddition()
        } else if (it is NetworkCallState.Succeeded) {
            val ioHandler = ioHandler
            if (ioHandler != null) {
                // Passing through the background handler and then runOnUiThread means fragment
                // state and navigation are only touched on the main thread.
                ioHandler.post {
                    activity?.runOnUiThread() {
                        when ((it as NetworkCallState.Succeeded<AttachmentToken>).value.status) {
                            // A pending answer only increments apiCount until the count passes
                            // 120. Then, if the fragment is resumed and visible, the failure
                            // screen appears at once; otherwise the flag is set and control falls
                            // through to cancelTimer below.
                            AttachmentTokenStatus.PENDING -> {
                                if (it.value.status === AttachmentTokenStatus.PENDING) {
                                    apiCount++
                                    if (apiCount > 120) {
                                        IS_TIME_OUT = true
                                        if (isResumed && isVisible) {
                                            handleFailureAddition()
                                            return@runOnUiThread
                                        }
                                    } else {
                                        return@runOnUiThread
                                    }
                                } else {
                                    return@runOnUiThread
                                }
                            }
                            // Polling stops first. A non-empty serverId opens the success screen
                            // with serverId plus ":0", so "abc" gives "abc:0". A null or empty
                            // serverId leaves the screen unchanged.
                            AttachmentTokenStatus.FINISHED -> {
                                cancelTimer()

                                if (it.value.serverId != null) {
                                    if (it.value.serverId?.isEmpty()!!) {
                                        return@runOnUiThread
                                    }
                                    if (activity is AddCameraViaEthernetActivity) {
                                        (activity as AddCameraViaEthernetActivity).changeFragment(
                                            SucessfullyConnectedFragment.newInstance(
                                                it.value.serverId + ":0", it.value.serverId
                                            )
                                        )
                                    } else if (activity is WifiActivityScreens) {
                                        (activity as WifiActivityScreens).changeFragment(
                                            SucessfullyConnectedFragment.newInstance(
                                                it.value.serverId + ":0",
                                                it.value.serverId
                                            )
                                        )
                                    } else {
                                        handleFailureAddition()
                                    }
                                }
                                return@runOnUiThread
                            }
                            // The flag is set in every case; if the fragment is not resumed and
                            // visible, control falls through to cancelTimer below.
                            AttachmentTokenStatus.TIMED_OUT -> {
                                IS_TIME_OUT = true
                                if (isResumed && isVisible) {
                                    handleFailureAddition()
                                    return@runOnUiThread
                                }
                            }
                            else -> return@runOnUiThread
                        }
                        // Reached only for the time-out cases while the fragment is hidden;
                        // polling stops here, and onResume shows the failure screen later.
                        cancelTimer()
                    }
                    StringBuilder("value : ").append(
                        (it as NetworkCallState.Succeeded<AttachmentToken>).value.status
                    ).append("\t IS_TIME_OUT ").append(IS_TIME_OUT).toString()
                }
            }
        }
    }

    /**
     * Stops polling and replaces the host's container with the failure fragment on the back stack.
     * An ethernet host gets an empty token, a wifi host gets the current one, and any other host
     * only has its timer cancelled.
     */
    fun handleFailureAddition() {
        cancelTimer()
        val fragment = CameraAdditionFailedFragment()
        if (activity is AddCameraViaEthernetActivity) {
            val bundle = Bundle()
            bundle.putString(ATTACHMENT_TOKEN, "")
            fragment.arguments = bundle
            activity!!.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.frame_fragment,
                    fragment, "CameraConnectionFailed"
                )
                .addToBackStack(null)
                .commit()
        } else if (activity is WifiActivityScreens) {
            val bundle = Bundle()
            bundle.putString(ATTACHMENT_TOKEN, att_token)
            fragment.arguments = bundle
            activity!!.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    fragment, "CameraConnectionFailed"
                )
                .addToBackStack(null)
                .commit()
        }
    }

    override fun networkAvailable() {
    }

    /**
     * Called by the receiver when connectivity drops; the attempt ends on the failure screen.
     */
    override fun networkUnavailable() {
        handleFailureAddition()
    }

    override fun onStart() {
        super.onStart()
        // Registration here is paired with the unregister in onStop; the receiver is created in
        // onCreateView, which runs before onStart.
        mNetworkStateReceiver!!.addListener(this)
        activity!!.registerReceiver(
            mNetworkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        // A new HandlerThread is started on every onStart, replacing the previous one; onDestroyView
        // quits its looper.
        ioHandler?.looper?.quit()
        // Each onStart gets a fresh thread, whose looper delivers the posts made by the network
        // handlers.
        val thread = HandlerThread("attachTokenHandlerThread")
        thread.start()
        ioHandler = Handler(thread.looper)
    }


    override fun onStop() {
        super.onStop()
        // Wrapped in a try block so that a receiver which is not registered does not crash onStop;
        // the exception is ignored.
        try {
            activity!!.unregisterReceiver(mNetworkStateReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Stops the io thread and the timer when the view is destroyed
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Quitting the looper drops queued posts, a null handler makes later results ignored, and
        // cancelling the timer stops further polls once the view is gone.
        ioHandler?.looper?.quit()
        ioHandler = null
        cancelTimer()
    }

    /**
     * Shows the failure screen if the attachment timed out meanwhile
     */
    override fun onResume() {
        super.onResume()
        // The flag is cleared before the failure screen is shown, so a time-out is reported only
        // once.
        if (IS_TIME_OUT) {
            IS_TIME_OUT = false
            handleFailureAddition()
        }
    }

    /**
     * Creates a dialog
     */
    fun showRetryDialog() {
        // Retry on an ethernet host creates a new server; on any other host, polling resumes with
        // the current token. The negative button finishes the activity.
        activity?.showCustomDialog("Retry","Unable to find device. Click to retry",object : DialogCallBack{
            override fun onPositiveClick() {
                // retry click
                if (activity is AddCameraViaEthernetActivity) {
                    cretaeCamereServer()
                } else {
                    apiCallTask()
                }
            }
            override fun onNegativeClick() {
               activity?.finish()
            }

        })
    }

    /**
     * Callback for a successful camera addition
     */
    interface AddCameraCallBack {
        /**
         * Implemented outside this fragment to be told that a camera was added.
         */
        fun onAddSucess()
    }
}
