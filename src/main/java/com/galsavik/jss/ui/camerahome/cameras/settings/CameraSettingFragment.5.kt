package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentarix.sdk.network.data.v4.sensor.Led
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel

class CameraSettingFragment : Fragment() {

    private var camera: Camera? = null
    private var isNotificationDialogVisible = false
    private var isMyCamera: Boolean = false

    private val camerasLedHandler: CallStatusListener<Void> = object : CallStatusListener<Void> {
        override fun onIOError() {
            activity?.showToast(getString(R.string.toast_network_io_error))
        }

        override fun onSystemError() {
            activity?.showToast(getString(R.string.toast_network_system_error))
        }

        override fun onInvalidSession(response: Response<Void>?) {
            activity?.showToast(response?.body().toString())
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onStatusOK(response: Response<Void>?) {
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
            // Falls back to the updated_successfully text when the response or its body is null.
            val message = (response?.body() ?: getString(R.string.updated_successfully))
            activity?.showToast(message.toString())
        }

        override fun onAccessDenied(error: Error?) {
            // The "" + forces a String when the error message is used. With no message,
            // invalid_camera_token is shown.
            activity?.showToast("" + (error?.message ?: getString(R.string.invalid_camera_token)))
        }

        override fun onStatusError(code: Int, error: Error?) {
            activity?.showToast(error.toString())

        }
    }

    private fun getOwnerId() {
        val cameraUtils = CameraUtils()
        val serverId = cameraUtils.getOwnerHitsId(camera)
        activity?.let { a ->

            val iv = JSSCommunicator.getZentarixNetworkSdk(a)
            iv.api4Service?.let {
                // serverId!! throws NullPointerException if getOwnerHitsId returns null for this
                // camera.
                it.removeDeletedCamera(serverId!!)?.enqueue(removetCameraHandler2)
            }
        }
    }

    private val removetCameraHandler: CallStatusListener<Void> = object : CallStatusListener<Void> {
        override fun onStatusOK(response: Response<Void>?) {
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
            val message = (response?.body() ?: getString(R.string.deleted_successfully))
            activity?.showToast(message.toString())
            // An owned camera returns to homeFragment within the nav graph. Otherwise HomeActivity
            // is started and the current activity is finished, so Back does not return to the
            // removed camera.
            if (isMyCamera) {
                findNavController().navigate(R.id.homeFragment)
            } else {
                val asseendJssCameraActivity = activity
                if (asseendJssCameraActivity != null) {
                    val intent = Intent(asseendJssCameraActivity, HomeActivity::class.java)
                    asseendJssCameraActivity.startActivity(intent)
                    asseendJssCameraActivity.finish()
                }
            }
        }

        override fun onAccessDenied(error: Error?) {
            activity?.showToast(error.toString())
        }

        override fun onInvalidSession(response: Response<Void>?) {
            activity?.showToast(response.toString())
        }

        override fun onStatusError(code: Int, error: Error?) {
            activity?.showToast(code.toString())
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onSystemError() {
            activity?.showToast(R.string.toast_network_system_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onIOError() {
            activity?.showToast(R.string.toast_network_io_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }
    }

    private val removetCameraHandler2: CallStatusListener<Void> = object : CallStatusListener<Void> {
        override fun onStatusOK(response: Response<Void>?) {
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
            val message = (response?.body() ?: getString(R.string.deleted_successfully))
            activity?.showToast(message.toString())

            if (isMyCamera) {
                findNavController().navigate(R.id.homeFragment)
            } else {

                val asseendJssCameraActivity = activity
                if (asseendJssCameraActivity != null) {
                    val intent = Intent(asseendJssCameraActivity, HomeActivity::class.java)
                    asseendJssCameraActivity.startActivity(intent)
                    asseendJssCameraActivity.finish()
                }
            }
        }

        override fun onAccessDenied(error: Error?) {
            activity?.showToast(error.toString())
        }

        override fun onInvalidSession(response: Response<Void>?) {
            activity?.showToast(response.toString())
        }

        override fun onStatusError(code: Int, error: Error?) {
            activity?.showToast(code.toString())
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onSystemError() {
            activity?.showToast(R.string.toast_network_system_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onIOError() {
            activity?.showToast(R.string.toast_network_io_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }
    }

    internal fun removeCamera(cameraId: String) {
        // Close the confirmation dialog first so it does not stay above the progress overlay.
        con.dismissDialog()

        // Show the overlay before the request is queued. removetCameraHandler hides it again on
        // status, system and IO errors and on success.
        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service?.deleteCamera(cameraId)
            ?.enqueue(removetCameraHandler)
    }

    /**
     * Path for a camera the user does not own. getOwnerId() finds the owner's server id and calls
     * api4 removeDeletedCamera, which reports to removetCameraHandler2. Owned cameras go through
     * api5 deleteCamera in removeCamera().
     */
    internal fun removeCameraForSecondary() {
        con.dismissDialog()
        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        getOwnerId()
    }

    private fun setCameraLed(serverId: String, ledMode: Boolean) {

        // Connectivity is checked here again, separately from onLedClick. Offline, only a toast is
        // shown and no LED request is made.
        if (ConnectionDetector().isConnectingToInternet(con)) {
            if (ledMode) {
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api4Service?.setLed(serverId, Led.ON)
                    ?.enqueue(camerasLedHandler)

            } else {
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api4Service?.setLed(serverId, Led.OFF)
                    ?.enqueue(camerasLedHandler)
            }
        } else {
            activity?.let {
                it.showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    private var cameraId: String? = null
    private var serverId: String? = null
    lateinit var root: View

    lateinit var cameraSettingViewModel: CameraSettingViewModel

    private var swipeToRefreshSetting: SwipeRefreshLayout? = null
    private var isCameraOffIsOpen = false

    /**
     * Lazy on first use, so con must already be assigned. Otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils.getInstance(con)
    }
    lateinit var con: Context

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so it lives only as long as the
     * fragment.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this).get(CameraShareViewModel::class.java)
    }

    private fun onRejectOrDeleteClick(view: View) {

        val title: String
        val discription: String
        val cancel: String
        val ok: String
        val OKInterfaceCallback: SignOutCallBack
        // The dialog text and callback depend on ownership. Non-owners get "reject access" with
        // RejectAccessCallBack, owners get "delete" with DeleteCameraCallBack. If camera is null,
        // format() puts the text "null" where the name goes.
        if (!isMyCamera) {

            title = resources.getString(R.string.are_you_want_reject_access).format(camera?.name)
            discription = resources.getString(R.string.jss_reject_access)
            cancel = resources.getString(R.string.cancel)
            ok = resources.getString(R.string.jss_reject_access)
            OKInterfaceCallback = RejectAccessCallBack(this)
        } else {
            title =
                resources.getString(R.string.are_you_want_delete_camera).format(camera?.name)
            discription = resources.getString(R.string.delete_camera)
            cancel = resources.getString(R.string.cancel)
            ok = resources.getString(R.string.delete)
            OKInterfaceCallback = DeleteCameraCallBack(this)
        }
        con.showDialog(discription, title, cancel, ok, OKInterfaceCallback)
    }

    private fun onRenameClick(view: View) {
        // camera!! throws if camera has not been loaded before rename is tapped. The same applies
        // to software updates.
        serverId = camera!!.serverId
        con.replaceFragment(
            fragmentManager!!.beginTransaction(),
            JSSRenameCameraFragment(),
            "CameraRenameFragment",
            true,
            serverId
        )
    }

    private fun onSoftwareUpdatesClick(view: View) {
        serverId = camera!!.serverId
        con.replaceFragment(
            fragmentManager!!.beginTransaction(),
            JSSSoftwareUpdatesFragment(),
            "CameraUpdateFragment",
            true,
            serverId
        )
    }

    private fun onLedClick(view: View) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            if (root.findViewById<Switch>(R.id.camera_led).isChecked) {
                // The LED call uses the intent's CAMERA_ID_KEY as its server id, not
                // camera.serverId. A missing extra is sent as "null".
                setCameraLed(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString(), true)
            } else {
                setCameraLed(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString(), false)
            }
        } else {
            activity?.let {
                it.showToast(resources.getString(R.string.please_connect_internet))
            }
        }

    }

    private fun onOptimizedClick(view: View) {
        // Stored only in local preferences as KEY_OPTIMIZE_PLAYER, with no network call.
        val status = root.findViewById<Switch>(R.id.switchOptimized).isChecked
        if (status) {
            sharedPreferences.save(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, true)
        } else {
            sharedPreferences.save(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)
        }
    }

    /**
     * The swipe spinner is cleared at once and progress_bar_setting shows the loading state
     * instead.
     */
    private fun onRefreshSettings() {
        root.findViewById<ProgressBar>(R.id.progress_bar_setting).visibility = View.VISIBLE
        refreshCameraDetails()
        swipeToRefreshSetting?.isRefreshing = false
    }

    private fun openWarningAlertDialog() {
        activity?.let {
            it.messageBox(
                getString(R.string.str_camera_off_warning_title),
                resources.getString(R.string.str_camera_off_warning_message)
            )
        }
    }

    private fun refreshCameraDetails() {
        getCameraDetails()

        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con)) {
            activity?.showProgressDialogWithTitle("Loading...")

            // While the notification dialog is marked visible, the per-camera details call is
            // skipped, but cameraResponse still runs.
            if (!isNotificationDialogVisible)
                // A missing CAMERA_ID_KEY extra becomes the string "null" through toString(), not
                // a Kotlin null.
                getCameraDetails(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
            cameraSettingViewModel.cameraResponse(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        } else {
            // Offline: hide both progress indicators and the settings content, leaving only the
            // toast.
            root.findViewById<ProgressBar>(R.id.progress_bar_setting).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            root.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun showCameraDialog() {
        isCameraOffIsOpen = true
        activity?.let {
            it.cameraOnOffDialog(
                object :
                    CameraClickListener {
                    override fun onItemClick(timeInterval: Int) {
                        when (timeInterval) {
                            // Dialog cancelled: put the switch back
                            -1 -> {
                                isCameraOffIsOpen = false
                                // The user has already toggled the switch, so inverting it
                                // restores the earlier state. The label is then rebuilt from the
                                // restored value.
                                root.findViewById<Switch>(R.id.camera_switch).isChecked =
                                    !root.findViewById<Switch>(R.id.camera_switch).isChecked
                                if (root.findViewById<Switch>(R.id.camera_switch).isChecked) {
                                    root.findViewById<TextView>(R.id.camera_on_off).text =
                                        resources.getString(R.string.camera) + " (on)"
                                } else {
                                    root.findViewById<TextView>(R.id.camera_on_off).text =
                                        resources.getString(R.string.camera) + " (off)"
                                }
                            }
                            // 0 turns the camera off through camerOnOff(false). Any other positive
                            // value is passed to camerOff as an interval. Every branch clears
                            // isCameraOffIsOpen.
                            0 -> {
                                isCameraOffIsOpen = false
                                camerOnOff(false)
                                // The progress dialog opens after the request is started.
                                // activity!! throws if the fragment is already detached.
                                activity!!.showProgressDialogWithTitle(resources.getString(R.string.str_turning_off_camera))
                            }
                            else -> {
                                isCameraOffIsOpen = false
                                camerOff(timeInterval)
                                activity!!.showProgressDialogWithTitle(resources.getString(R.string.str_turning_off_camera))
                            }
                        }
                    }
                })
        }

    }

    private fun showNotificationDialog() {
        // Marks the dialog as open. refreshCameraDetails reads this flag. Only the cancel branch
        // below clears it.
        isNotificationDialogVisible = true
        activity?.let {
            it.notificationOnOffDialog(
                object : NotificationClickListener {
                    override fun onItemClick(timeInterval: Int) {
                        when (timeInterval) {
                            // Dialog cancelled: put the switch back
                            -1 -> {
                                isNotificationDialogVisible = false
                                // Cancel restores the notification switch to its state before the
                                // tap.
                                root.findViewById<Switch>(R.id.notification).isChecked =
                                    !root.findViewById<Switch>(R.id.notification).isChecked
                            }
                            0 -> {
                                if (ConnectionDetector().isConnectingToInternet(con)) {
                                    // Choice 0 sends the fixed value -1L. Other choices send
                                    // getTimeToMilliseconds(timeInterval).
                                    cameraShareModel.setNotificationSetting(
                                        NotificationSettingRequestJson(
                                            cameraId, null, null, -1L
                                        ), JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId
                                    )
                                } else {
                                    activity?.let {
                                        it.showToast(resources.getString(R.string.please_connect_internet))
                                    }
                                }


                            }
                            else -> {
                                // Nothing is sent while offline. The switch keeps its new position
                                // and only a toast is shown.
                                if (ConnectionDetector().isConnectingToInternet(con)) {
                                    cameraShareModel.setNotificationSetting(
                                        NotificationSettingRequestJson(
                                            cameraId,
                                            null,
                                            null,
                                            getTimeToMilliseconds(timeInterval)
                                        ), JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId
                                    )
                                }else {
                                    activity?.let {
                                        it.showToast(resources.getString(R.string.please_connect_internet))
                                    }
                                }
                            }
                        }
                    }
                })

        }
    }
}
