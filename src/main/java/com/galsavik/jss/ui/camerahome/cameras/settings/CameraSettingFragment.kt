package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.internal.LinkedTreeMap
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.viewmodel.BaseOwnerViewModel
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import java.util.HashMap

// Settings screen for a single camera.
class CameraSettingFragment : Fragment() {

    private val TAG = CameraSettingFragment::class.simpleName
    private var cameraId: String? = null
    var serverId: String? = null
    private var deviceType: String? = null
    private var serverCamera: ServerCameraItems? = null
    private var grantee_id: String? = null
    private var alertsMuted = false
    private var mute_untill : Long? = null

    val cameraShareModel: CameraShareViewModel by lazy {
        // These view models are lazy, so activity!! is evaluated on first use and throws if the
        // fragment is not attached then.
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }
    private val ownerViewModel: BaseOwnerViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(BaseOwnerViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(SettingViewModel::class.java)
    }

    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        // con is lateinit, so the first use of sharedPreferences throws if con has not been
        // assigned yet.
        JssSharedPreferenceUtils(con)
    }

    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(ScheduledRecordingViewModel::class.java)
    }

    private var ioHandler: Handler? = null

    private var userLogin : String? = null
    private var tempMutedUntil : String? = null

    private val cameraRepo = CameraCacheRepository()

    private val cameraSettingViewModel: CameraSettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraSettingViewModel::class.java)
    }

    private var alertsMode = ""
    private var recordingType = ""
    private var isAdminRights = false
    private var camConfigMap: MutableMap<String, CameraConfig> = HashMap()
    private var camera_map: MutableMap<String, CameraConfig>? = null
    private var isEventClip = false
    private var isCloudArchiveOn = true
    private var isCloudScheduleAvailable = false
    private var isPush: Boolean? = null
    private var isEmailNoti: Boolean? = null
    private var isDoorbell: Boolean? = null
    lateinit var data: LinkedTreeMap<String, LinkedTreeMap<String, Any>>
    private  var  camera: Camera?=  null
    private var isEmail = false
    private var userEmail: String? = null
    private var isCameraOn = false
    private var isNotificationDialogVisible = false
    private var isMyCamera = false
    private var isConnectWifi = false
    private var isOsdEnabled = false
    private var isIRLedProperty = false
    private var isCameraLedProperty = false
    private var isMicroPhoneProperty = false
    private var isSoundProperty = false
    private var isSmartEventProperty =false
    private var isBackgroundAudioEnabled = false
    private var isMotionProperty = false
    private var isActivityResult = false
    private var isCameraNotificationOn = false
    private var isCameraOffIsOpen =false
    lateinit var root: View
    private lateinit var con: Context
    private lateinit var swipeToRefreshSetting: SwipeRefreshLayout
    private val camerasLedHandler = adopt<Void> { state ->
        if (state !is NetworkCallState.Prepared) {
            when (state) {
                is NetworkCallState.Succeeded -> {
                    ioHandler?.post {

                    }
                }

                is NetworkCallState.Failed -> {
                    JSSLogger.w(
                        TAG,
                        JssUtils.getErrorDescription(state.error, "SET_CAMERA_LED")
                    )
                }
            }
        }

    }
    private val removetCameraHandler = adopt<Void> { permissionGrant ->
        when (permissionGrant) {

            is NetworkCallState.Prepared -> {
                view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE)
            }
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    // The handler callback may not run on the main thread, so views are touched
                    // only inside runOnUiThread.
                    activity?.runOnUiThread {
                        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE)
                        activity?.showToast(resources.getString(R.string.camera_success_remove))

                        // Both camera caches are emptied before going back to the drawer activity,
                        // so it has no cached entries that still include the removed camera.
                        CameraCacheRepository().clear()
                        JssUtils.allCameraMap.clear()
                        val intent = Intent(con, NavigationDrawerActivity::class.java)
                        // With CLEAR_TOP, if the drawer activity is already in the task, the
                        // activities above it are finished instead of stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)

                    }
                }
            }
            is NetworkCallState.Failed -> {
                view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE)
                // The toast appears only when the error has a message; the failure is always
                // logged.
                if (permissionGrant.error.message != null) {
                    activity?.showToast(permissionGrant.error.message.toString())
                }

                JSSLogger.w(
                    TAG,
                    JssUtils.getErrorDescription(permissionGrant.error, "REMOVE_CAMERA_API5")
                )

            }

        }

    }
    private val userDetailsHandler: CallStatusListener<User> = adopt<User> { state ->
        if (state !is NetworkCallState.Prepared) {
            when (state) {
                is NetworkCallState.Succeeded -> {
                    ioHandler?.post {
                        val user = state.value
                        // The user's flags are read on the handler thread, and the global setting
                        // is written on the UI thread.
                        activity?.runOnUiThread {
                            // Notifications count as globally off while DND or a temporary mute is active
                            AppLog.setNotificationTurnedOffGlobally(user.isDndEnabled || user.isTemporaryMuted)
                        }
                    }
                }

                is NetworkCallState.Failed -> {
                    activity?.runOnUiThread {
                        showToast("Network Failed")
                        JSSLogger.w(
                            TAG,
                            JssUtils.getErrorDescription(state.error, "GET_USER_API5")
                        )
                    }
                }
            }
        }
    }

    private fun camerOff(time : Int) {
        // When offline, no request is made; the user gets a dialog offering skip or retry instead.
        if (ConnectionDetector().isConnectingToInternet(con)){
            // Closes any dialog still showing, such as an earlier retry prompt, before the request
            // is made.
            activity?.let { it.dismissDialog() }
            // The label and switch show "off" as soon as the request is sent, without waiting for
            // its result.
            root.findViewById<TextView>(R.id.camera_on_off).text =
                resources.getString(R.string.camera) + "(Off)"
            root.findViewById<Switch>(R.id.camera_switch).isChecked = false
            // Only the text before the first ":" of the camera id is sent as the camera id. For
            // example, "abc:0" becomes "abc"; an id without ":" is sent whole. A null camera makes
            // this null, and the !! below then throws.
            var cameraOffId = camera?.id?.substringBefore(":")
            cameraShareModel.cameraOff(
                camera?.serverId.toString(), cameraOffId!!,
                ServerListRequestJson(activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(it)
                }!!.accessToken?.ownerId), activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)
                }!!.accessTokenId,getTimeToMilliseconds(time)!!
            )
        } else {
            activity?.let {
                val string1 = this.getString(R.string.camer_without_connection)
                it.showDialog(string1,"",
                    "skip","Retry",object : SignOutCallBack{
                        override fun onSignOutClick() {
                            // Retry calls camerOff again with the same duration, so connectivity
                            // is checked again; each failed check shows a new dialog.
                            camerOff(time)
                        }
                    }


                )
            }

        }

    }


}
