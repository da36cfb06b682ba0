/*
 * Shows and edits the settings of one camera, chosen by the CAMERA_ID_KEY extra of the host
 * activity's intent. onCreateView wires the rows to their handlers, onViewCreated subscribes to
 * the LiveData of five view models, and onResume calls refreshCameraDetails, which requests
 * recording details, notification settings and camera plus server data. The data comes back
 * through CameraSettingViewModel.passData into updateCameraList and then updateServerList, which
 * set the shared flag fields (admin rights, ownership and one flag per supported setting) and show
 * or hide rows from them. Later switch actions send a request, change the switch before any reply,
 * and let the response observers confirm the change or put the previous value back. The background
 * handler that the network callbacks post to exists only between onStart and onStop.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraDetailsResponse
import com.galsavik.jss.model.CameraEventOffResponse
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.DeleteGranteeResponse
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.GranteeListResponse
import com.galsavik.jss.model.JSSGetCodeLaunchResponse
import com.galsavik.jss.model.JSSSetCodeLaunchResponse
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.OwnerIdResponse
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.ui.camerahome.cameras.settings.adapter.JSSResoulationSettingFragment
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.scheduled_recording.ScheduledRecordingActivity
import com.galsavik.jss.ui.smart_event.SmartEventActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.Constants
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.extractCameraName
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showCustomDialogOk
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showExceptionDialogDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.uitls.showUpdateDialog
import com.galsavik.jss.viewmodel.BaseOwnerViewModel
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import com.galsavik.sso.util.Log
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v4.sensor.Led
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.CameraServices
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import java.net.URLEncoder
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// Settings screen for a single camera.
class CameraSettingFragment : Fragment() {
    private val TAG = CameraSettingFragment::class.simpleName

    /**
     * Read in onCreateView through toString(), so a missing extra is stored as the text "null",
     * not as null. getCameraDetails() and the notification requests use it as the camera id.
     */
    private var cameraId: String? = null

    /**
     * Set from camera!!.serverId before the resolution, rename and software-update screens open,
     * and passed to them as the replaceFragment argument. actionOnEditName passes whatever value
     * it has at that moment, which stays null until one of those handlers has run.
     */
    var serverId: String? = null

    /**
     * The matching server item's device_type as text, set in updateServerList and passed as
     * "camera_type" to the notification settings screen.
     */
    private var deviceType: String? = null

    /**
     * The server entry whose cameras list holds this camera id. It supplies the owner, Wi-Fi map,
     * network type, features, software version and IP that the Wi-Fi, about and on/off code read.
     * It stays null until the first server list arrives.
     */
    private var serverCamera: ServerCameraItems? = null

    /**
     * The user id returned by the owner-id request. It is the filter for choosing which permission
     * grants to delete when access is given up.
     */
    private var grantee_id: String? = null

    private var alertsMuted = false

    /**
     * mute_until from the last notification-settings response, in seconds (the observer multiplies
     * it by 1000 to build a Date). 0 and -1 are special values. While it is null,
     * onNotificationSwitchClick only flips the switch back.
     */
    private var mute_untill : Long? = null

    /**
     * Lazily built with this fragment as the ViewModel owner, so it lives as long as the fragment.
     * Uses activity!!, so the first access must come while the fragment is attached. Three
     * observers in onViewCreated listen to its mResponse, and each of them gets every response.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    /**
     * Serves the first step of giving up access: it resolves a login to an owner id, and the reply
     * feeds getPermissionList.
     */
    private val ownerViewModel: BaseOwnerViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(BaseOwnerViewModel::class.java)
    }

    /**
     * Sends the event-clip on/off request and returns CameraEventOffResponse, which flips
     * isEventClip.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(SettingViewModel::class.java)
    }

    /**
     * Built on first use from con, so it must not be touched before onAttach or onCreateView has
     * set con.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(con)
    }

    /**
     * Source of GetCloudRecordingDetailsResponse: the device model, MAC address, serial number and
     * cloud archive mode.
     */
    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(ScheduledRecordingViewModel::class.java)
    }

    /**
     * Handler on a background HandlerThread created in onStart and quit in onStop. The SDK
     * callbacks call ioHandler?.post, so any result that arrives while the fragment is stopped is
     * dropped because the handler is null.
     */
    private var ioHandler: Handler? = null

    /**
     * The stored "login_by" value. getOwnerId sends it as "login".
     */
    private var userLogin : String? = null

    private var tempMutedUntil : String? = null

    private val cameraRepo = CameraCacheRepository()

    /**
     * Its passData LiveData carries the Camera and the server list that rebuild the screen, and
     * its mResponse carries the code-launch results.
     */
    private val cameraSettingViewModel: CameraSettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraSettingViewModel::class.java)
    }

    private var alertsMode = ""

    /**
     * The current cloud archive mode text from the recording details response. The code maps
     * "continuous", "detection" and "manual_only" to labels and treats "on_schedule" as the
     * schedule case.
     */
    private var recordingType = ""

    /**
     * True when camera.permissions contains "admin". Controls the LED, IR, sound and motion
     * properties, the notification row, the grant-access section and the on/off switch.
     */
    private var isAdminRights = false

    /**
     * Same map as camera_map but never null. notificationSettingsClick serializes it to JSON for
     * the notification settings screen.
     */
    private var camConfigMap: Map<String, CameraConfig> = HashMap()

    /**
     * Raw camera config keyed by paths such as "microphone/enabled" or "osd/name/enabled". It is
     * null until updateCameraList runs, and microphoneClick dereferences it with !!.
     */
    private var camera_map: Map<String, CameraConfig>? = null

    /**
     * True when the camera's event_clips service has off == false. It is the value the event
     * switch goes back to on cancel or no network, and it flips on each successful
     * CameraEventOffResponse.
     */
    private var isEventClip = false

    /**
     * Starts true, so a recording-details response that arrives before any camera data can still
     * write the archive status text. updateCameraList then sets it from whether the archive
     * service is active.
     */
    private var isCloudArchiveOn = true

    /**
     * True only when the cloud archive mode is "on_schedule". Together with ownership and an
     * active archive, it decides whether the schedule row is shown.
     */
    private var isCloudScheduleAvailable = false

    /**
     * Push channel flag from the notification settings. Null means no response yet; the
     * settings-row click treats only false together with isEmailNoti false as "all notifications
     * off".
     */
    private var isPush: Boolean? = null

    /**
     * Email channel flag, set in the same response as isPush and mute_untill. So once mute_untill
     * is non-null, the !! reads in onNotificationSwitchClick find a value.
     */
    private var isEmailNoti: Boolean? = null

    /**
     * Null until recording details arrive, true for device model "db11". Every orientation check
     * treats null like false and shows the orientation row.
     */
    private var isDoorbell: Boolean? = null

    /**
     * The camera's "services" map, read by reflection in updateCameraList. It is lateinit, so
     * cloudRecordingClick before the first update throws UninitializedPropertyAccessException.
     */
    lateinit var data: LinkedTreeMap<String, LinkedTreeMap<String, Any>>

    /**
     * First taken from the intent's "Camera" extra in onCreateView, then replaced by each camera
     * delivered through passData. Most actions read serverId and id from it.
     */
    private  var  camera: Camera?=  null

    private var isEmail = false

    /**
     * Login email from preferences, compared with the server owner to set isMyCamera.
     */
    private var userEmail: String? = null

    /**
     * Last on/off state confirmed by the server or the server list. The switch is put back to it
     * when a change is refused or fails.
     */
    private var isCameraOn = false

    /**
     * True from the moment the notification on/off dialog opens; only its cancel choice sets it
     * back to false. While it is true, refreshCameraDetails does not request notification
     * settings.
     */
    private var isNotificationDialogVisible = false

    /**
     * True when the stored email equals the server owner. Chooses delete versus reject-access,
     * owner-only rows, and whether the camera can be switched.
     */
    private var isMyCamera = false

    /**
     * Set while the Wi-Fi labels are filled in. wifiClick opens the Wi-Fi screen only when it is
     * true.
     */
    private var isConnectWifi = false

    /**
     * Set when the config has an OSD date/time or name key. handleCameraOnOffUI uses it to bring
     * the on-screen-display row back.
     */
    private var isOsdEnabled = false

    /**
     * Set when the config has "night_vision/mode" and the user is admin. Shows the IR LED rows.
     */
    private var isIRLedProperty = false

    /**
     * Set when the config has "led/enabled" and the user is admin. Shows the camera LED row.
     */
    private var isCameraLedProperty = false

    /**
     * Set when the config has "microphone/enabled". Shows the microphone row.
     */
    private var isMicroPhoneProperty = false

    /**
     * Set when the config has "sound_detection/enabled" and the user is admin. Shows the sound row
     * and, with motion, the sensor section.
     */
    private var isSoundProperty = false

    /**
     * True when any of the four smart-detection keys exists in the config. Shows the smart event
     * row.
     */
    private var isSmartEventProperty =false

    /**
     * True when the camera has the "mute_sound" feature and the user has admin or "live"
     * permission. Shows the background-audio row.
     */
    private var isBackgroundAudioEnabled = false

    /**
     * Set when the config has "motion_detector/enabled" and the user is admin.
     */
    private var isMotionProperty = false

    /**
     * Copied from the "isNotifcationOn" extra returned to onActivityResult. When true, the next
     * switch-off click enables alerts instead of opening the mute dialog, and resets the flag.
     */
    private var isActivityResult = false

    private var isCameraNotificationOn = false

    /**
     * True while the camera-off dialog is open. updateServerList then forces the switch unchecked,
     * so a refresh does not turn it back on under the dialog.
     */
    private var isCameraOffIsOpen =false

    /**
     * The inflated layout. It is assigned in onCreateView, and the handlers reach every row
     * through it.
     */
    lateinit var root: View

    /**
     * Assigned in onAttach and again in onCreateView. It is the context for dialogs, toasts,
     * colours and preferences.
     */
    lateinit var con: Context

    private var swipeToRefreshSetting: SwipeRefreshLayout? = null

    /**
     * adopt turns the lambda into an SDK CallStatusListener. The Prepared state is ignored, and a
     * failure is only logged, so the LED switch keeps the value the user gave it either way.
     */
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

    /**
     * Listener for deleting the camera. Prepared shows the progress overlay. On success, both
     * camera caches are emptied and the drawer activity is started with FLAG_ACTIVITY_CLEAR_TOP,
     * which finishes the activities above an existing instance of it in the task. On failure, the
     * overlay is hidden and the error message, if any, is shown.
     */
    private val removetCameraHandler = adopt<Void> { permissionGrant ->
        when (permissionGrant) {

            is NetworkCallState.Prepared -> {
                view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.VISIBLE)
            }
            is NetworkCallState.Succeeded -> {
                // The result is first posted to the background handler and then moved to the UI
                // thread, because the view and startActivity calls must run on the main thread.
                ioHandler?.post {
                    activity?.runOnUiThread {
                        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE)
                        activity?.showToast(resources.getString(R.string.camera_success_remove))

                        CameraCacheRepository().clear()
                        JssUtils.allCameraMap.clear()
                        val intent = Intent(con, NavigationDrawerActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)

                    }
                }
            }
            is NetworkCallState.Failed -> {
                view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE)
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

    /**
     * Listener for the user profile request started in onCreateView. Its result only sets the
     * global notification flag, which updateServerList and handleCameraOnOffUI read when they next
     * run. A reply that comes after they have run therefore takes effect on the next refresh.
     */
    private val userDetailsHandler: CallStatusListener<User> = adopt<User> { state ->
        if (state !is NetworkCallState.Prepared) {
            when (state) {
                is NetworkCallState.Succeeded -> {
                    ioHandler?.post {
                        val user = state.value
                        activity?.runOnUiThread {
                            // Notifications count as globally off while DND or a temporary mute is active
                            AppLog.setNotificationTurnedOffGlobally(user.isDndEnabled || user.isTemporaryMuted)
                        }
                    }
                }

                is NetworkCallState.Failed -> {
                    activity?.runOnUiThread {
                        // A failure shows a toast and logs, and leaves the global notification
                        // flag as it was.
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

    /**
     * Turns the camera off for the interval chosen in the off dialog. getTimeToMilliseconds turns
     * the interval into milliseconds, and its !! throws if that yields null. The label and switch
     * show Off before the request is sent, and onResponse confirms them or puts them back. With no
     * network, the Retry dialog calls this again with the same interval.
     */
    private fun camerOff(time : Int) {
        if (ConnectionDetector().isConnectingToInternet(con)){
            activity?.let { it.dismissDialog() }
            root.findViewById<TextView>(R.id.camera_on_off).text =
                resources.getString(R.string.camera) + "(Off)"
            root.findViewById<Switch>(R.id.camera_switch).isChecked = false
            // The camera id is "<serverId>:<channel>"; the path takes the channel part. A null
            // camera makes this null, and the !! below then throws.
            var cameraOffId = camera?.id?.substringAfter(":")
            // Arguments: the server id as text ("null" when camera is null), the channel, a
            // request body holding the owner id from the SDK access token, the token id and the
            // off duration.
            cameraShareModel.cameraOff(
                camera?.serverId.toString(), cameraOffId!!,
                ServerListRequestJson(activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(it)
                }!!.accessToken?.ownerId), activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)
                }!!.accessTokenId,getTimeToMilliseconds(time)!!
            )
        } else {
            activity?.let {
                val header = this.getString(R.string.camer_without_connection)
                it.showDialog(header,"",
                    "skip","Retry",object : SignOutCallBack{
                        override fun onSignOutClick() {
                            camerOff(time)
                        }
                    }


                )
            }

        }

    }

    /**
     * Switches the camera on or off with no time limit. isOn true sends 0 and false sends -1; for
     * example, choice 0 in the off dialog calls this with false and sends -1. The switch and label
     * change first, and onResponse confirms or reverts them. With no network, a Retry dialog
     * repeats the call.
     */
    private fun camerOnOff(isOn: Boolean) {
        val detector  = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            activity?.let {
                it.dismissDialog()
            }

            val nOff: Long
            if (isOn) {
                root.findViewById<TextView>(R.id.camera_on_off).text =
                    "${resources.getString(R.string.camera)}(On)"
                root.findViewById<Switch>(R.id.camera_switch).isChecked = true
                nOff = 0
            } else {
                root.findViewById<TextView>(R.id.camera_on_off).text =
                    "${resources.getString(R.string.camera)}(Off)"
                root.findViewById<Switch>(R.id.camera_switch).isChecked = false
                nOff = -1
            }
            // The camera id is "<serverId>:<channel>"; the path takes the channel part
            val con = camera?.id?.substringAfter(":")
            // From here the name con means the local channel string, which hides the Context field
            // of the same name for the rest of this block.
            cameraShareModel.cameraOnOff(
                camera?.serverId!!, con!!,
                nOff, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
            )
        } else {
            activity?.let {
                it.showDialog(getString(R.string.camer_without_connection), "",
                    "skip", "Retry",
                    object : SignOutCallBack {
                        override fun onSignOutClick() {
                            camerOnOff(isOn)
                        }

                    })
            }
        }
    }

    /**
     * Opens the cloud archive page in a browser to configure recording for this camera. The
     * payload holds the session token, a client descriptor, the action "configure" and a cameras
     * object keyed by server id with channel list ["0"]. It is URL-encoded as the _go query
     * parameter. camera!! throws if no camera is loaded.
     */
    private fun configureCamera(){
        val obj = JSONObject()
        val array = JSONArray()
        array.put("0")
        obj.put(camera!!.serverId, array)
        val src = JSONObject()
        src.put("type", "mobile")
        src.put("platform", "android")
        src.put("version", "1.9.50")
        val params = JSONObject()
        params.put("client", src)
        params.put("event", "camera-cloud-recording-manage")
        val dataJson = JSONObject()
        dataJson.put("session",
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId })
        dataJson.put("src", params)
        dataJson.put("action", "configure")
        dataJson.put("cameras", obj)
        Log.i("data: ${JSS_URLGenerator.getReferenceJSS(" ==QdxNoLnNodjzGdrVofaV3exnocwe3f39aL6MHe0RHc:")}")
        // URLEncoder applies form encoding, so spaces in the JSON become '+' and quotes and braces
        // become percent escapes.
        val data = URLEncoder.encode(dataJson.toString(), "UTF-8")
        // The base address comes from JSS_URLGenerator.getReferenceJSS applied to
        // CommonConstants.CLOUD_ARCHIVE_URL; the path and query are added after it.
        val getReferenceJSS = JSS_URLGenerator.getReferenceJSS(CommonConstants.CLOUD_ARCHIVE_URL)


        val URL = "${getReferenceJSS}/go/my-tariff/?_go=${data}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URL))
        startActivity(intent)
    }

    /**
     * Clears the camera's mute by sending mute value 0, the value the notification observer treats
     * as not muted. The reply, NotificationfResponse, causes a fresh notification-settings
     * request. activity!! throws if the fragment is detached.
     */
    private fun enableAlertForCamera() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            cameraShareModel.setNotificationSetting(
                NotificationSettingRequestJson(
                    activity?.intent?.getStringExtra(
                            "CAMERA_ID_KEY"
                        ).toString(),
                    null,
                    null,
                    0
                ),
                JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId
            )
        } else {
            activity?.let {
                it.showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    /**
     * Sends {"off": nOff} for the camera's server id, so false enables event clips and true
     * disables them. The reply flips isEventClip instead of reading the new state, so the flag is
     * correct only if the request was for the opposite of its current value.
     */
    private fun enableClick(nOff: Boolean) {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {

            val dataJson = JSONObject()
            dataJson.put("off", nOff)
            settingViewModel.cameratEvent(
                    camera?.serverId.toString(),
                    dataJson, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
            )



        } else {
            showToast(
                    resources.getString(R.string.please_connect_internet)
            )
        }
    }

    /**
     * Runs after the click has already toggled the switch, so checked means the user wants clips
     * on. Turning on needs a confirmation: Cancel puts the switch back, Enable sends off=false.
     * Turning off sends off=true at once.
     */
    private fun eventClick() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            if (root.findViewById<Switch>(R.id.switchCameraEvent).isChecked) {
                con.showUpdateDialog(
                    resources.getString(R.string.enable_event_clip),
                    resources.getString(R.string.enable_event_clip_message),
                    resources.getString(R.string.cancel),
                    resources.getString(R.string.enable),
                    object : DialogCallBack {
                        override fun onNegativeClick() {
                            // Cancel puts the switch back to the value of isEventClip.
                            root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                    isEventClip
                        }

                        override fun onPositiveClick() {
                            enableClick(false)
                            con.dismissDialog()
                        }

                    })
            } else {
                enableClick(true)
            }
        } else {
            // No network: both buttons put the switch back to isEventClip. Retry then calls
            // eventClick, which reads that restored state; with isEventClip false the switch is
            // unchecked and, once online, the off=true branch runs.
            activity?.let {
                it.showCustomDialog(
                        resources.getString(R.string.retry),
                        resources.getString(R.string.msg_no_internet_available),
                        object : DialogCallBack {

                            override fun onNegativeClick() {
                                root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                        isEventClip
                            }

                            override fun onPositiveClick() {
                                root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                        isEventClip
                                eventClick()
                            }

                        }
                )
            }
        }
    }

    /**
     * Requests the recording details when online, or shows a toast. Either way it then registers
     * all five view models with the host's observer. The cast to JSSCameraSettingActivity throws
     * ClassCastException under any other host. The registration repeats on every refresh.
     */
    private fun getCameraDetails() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(activity!!)) {
            recordingViewModel.getCameraDetailsWithRecording(
                cameraId!!,
                JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId,
                GetCloudRecordingDetailsRequest(ProjectionCameraDetails())
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
        (activity as JSSCameraSettingActivity).observer(recordingViewModel)
        (activity as JSSCameraSettingActivity).observer(settingViewModel)
        (activity as JSSCameraSettingActivity).observer(cameraSettingViewModel)
        (activity as JSSCameraSettingActivity).observer(ownerViewModel)
        (activity as JSSCameraSettingActivity).observer(cameraShareModel)
    }

    /**
     * Asks for the camera's notification settings; the reply is handled as GetNotificationResponse
     * in the cameraShareModel observer.
     */
    private fun getCameraDetails(id: String?) {

        cameraShareModel.getCameraNotification(
            NotificationDetailsRequest(
                id,
                null
            ),activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
    }

    /**
     * First step of giving up access: resolve userLogin to a user id. OwnerIdResponse leads to
     * getPermissionList, GranteeListResponse to deletePermissions, and DeleteGranteeResponse to
     * leaving the screen.
     */
    private fun getOwnerId() {
        val call = JSONObject()
        call.put("login", userLogin)
        ownerViewModel.getOwnerId(call,
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId)
    }

    /**
     * Lists the permission grants on this camera (object_type "camera", object_id from the intent)
     * for user id id. The reply turns into the DELETE batch built in the grantee observer.
     */
    private fun getPermissionList(id: String) {
        val fixed_ure = JSONObject()
        fixed_ure.put("object_id", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        fixed_ure.put("object_type", "camera")

        cameraShareModel.getGranteeList(
            fixed_ure, id, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
    }

    /**
     * fragmentManager is the deprecated nullable accessor, and !! throws when the fragment is not
     * attached. The tag is this class's simple name.
     */
    private fun openIrLed(view: View){
        con.replaceFragment(fragmentManager!!.beginTransaction(),JSSIRLedFragment(),
            CameraSettingFragment::class.java.simpleName)
    }

    private fun openGrantAccessList(view: View){
        con.replaceFragment(fragmentManager!!.beginTransaction(),JSSGrantAccessListFragment(),
            CameraSettingFragment::class.java.simpleName)
    }

    /**
     * Runs the SDK's api4 user call with userDetailsHandler. sdk!! throws if there is no activity.
     * With no network, the overlay is hidden and showRetryDialog is called.
     */
    private fun getUserDetails() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            val sdk = activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
            sdk!!.api4Service?.user?.enqueue(userDetailsHandler)
        } else {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
            showRetryDialog()
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the rotate screen forward
     * instead of creating a new one. Every sub-screen here uses request code 2, and
     * onActivityResult reads only the notification extra.
     */
    private fun openRotateVideo(view: View) {
        val intent = Intent(con, RotateVideoActivity::class.java);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra(
            "CAMERA_ID_KEY", activity?.intent?.getStringExtra(
                "CAMERA_ID_KEY"
            ).toString()
        )
        startActivityForResult(intent, 2)
    }

    /**
     * The `as Boolean` cast throws when "microphone/enabled" is missing, because a null value
     * cannot be cast to a non-null Boolean. Sensitivity is sent only when its key exists and must
     * be a Double, or the cast throws.
     */
    private fun microphoneClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.MicrophoneActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        intent.putExtra("isMicroPhone", camera_map!!["microphone/enabled"]?.value as Boolean)
        if(camera_map!!["microphone/sensitivity"] != null){
            intent.putExtra("percent", camera_map!!["microphone/sensitivity"]?.value as Double)
        }
        startActivityForResult(intent, 2)
    }

    /**
     * Sends the archive service's active flag and retention days only when both keys are present;
     * otherwise false and 0.0. The map comes from Gson, which stores JSON numbers as Double, so
     * {"active":true,"days":7} gives active=true and days=7.0.
     */
    private fun cloudRecordingClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JSSCloudRecordingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        intent.putExtra("SERVER_ID_KEY", camera!!.serverId)
        var isActive = false
        var days: Double = 0.0
        if(data["archive"]?.get("active") != null && data["archive"]?.get("days") != null) {
            isActive = data["archive"]?.get("active") as Boolean
            days = data["archive"]?.get("days") as Double
        }
        intent.putExtra("active",isActive)
        intent.putExtra("days",days)
        startActivity(intent)
    }

    /**
     * Started with startActivity, so nothing comes back to onActivityResult. camera!! throws
     * before the first camera is loaded.
     */
    private fun scheduledRecordingClick(root: View) {
        val intent = Intent(con, ScheduledRecordingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        intent.putExtra("SERVER_ID_KEY", camera!!.serverId)
        startActivity(intent)
    }

    /**
     * Uses request code 2 like the other settings screens, so whatever it returns goes through
     * onActivityResult.
     */
    private fun screenOnDisplayClick(root: View){
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JssScreenOnDisplayActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivityForResult(intent, 2)
    }

    /**
     * Started without a result; the smart event label is rebuilt by the refresh that onResume runs
     * when this screen returns.
     */
    private fun smartEventClick(root: View) {
        val intent = Intent(con, SmartEventActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivity(intent)
    }

    /**
     * Same launch pattern as the microphone and OSD screens, with only the camera id sent.
     */
    private fun soundClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JSSSoundActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivityForResult(intent, 2)
    }

    /**
     * Sends the whole config map to the notification settings screen as one Gson JSON string under
     * CAMERA_DETAILS, with the camera id and device type. println writes the JSON to standard
     * output.
     */
    private fun notificationSettingsClick(root: View) {
        val gson = Gson()
        val costomFormat = gson.toJson(camConfigMap)
        println(costomFormat)
        val bundle = Bundle()
        bundle.putString("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        bundle.putString("camera_type", deviceType)
        bundle.putString("CAMERA_DETAILS", costomFormat)
        val intent = Intent(
            con,
            com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity::class.java
        )
        intent.putExtras(bundle)
        startActivityForResult(intent, 2)
    }

    /**
     * Only saves the switch state to local preferences; nothing goes to the server.
     * updateCameraList reads it back on each refresh.
     */
    private fun backgroundAudioChanged(view: View) {
        val isChecked = root.findViewById<Switch>(R.id.audio_switch).isChecked
        sharedPreferences.save(JssSharedPreferenceUtils.BACKGROUND_AUDIO, isChecked)
    }

    /**
     * Either part of PassData may be null and is then skipped. The camera is applied before the
     * server list because updateServerList decides row visibility from flags that updateCameraList
     * sets. Afterwards both progress indicators are hidden and the content is shown.
     */
    private  fun onPassData(data: com.galsavik.jss.viewmodel.CameraSettingViewModel.PassData) {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            root.findViewById<ProgressBar>(R.id.progress_bar_setting).visibility = View.GONE
            data.camera?.let { updateCameraList(it) }
            data.serverList?.let { updateServerList(it) }
            activity!!.hideProgressDialogWithTitle()
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
            root.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.VISIBLE
    }

    private fun backClick(root: View) {
        activity?.finish()
    }

    /**
     * Opens the Wi-Fi screen only while isConnectWifi is true; otherwise the click does nothing.
     * The ssid is "" when the server has no wifi map, and "null" when the map has no ssid entry.
     */
    private fun wifiClick(root: View) {
        if (isConnectWifi) {
            val intent = Intent(
                con,
                WifiConnectionActivity::class.java
            )
            intent.putExtra("serverId", camera?.serverId)
            intent.putExtra("ssid", if (serverCamera?.wifi != null) serverCamera?.wifi?.get("ssid").toString() else "")
            intent.putExtra("protection", serverCamera?.networkType)
            startActivityForResult(intent, 2)
        }
    }

    /**
     * Observer for cameraShareModel responses, so it also sees replies to the notification and
     * grantee calls. A successful CameraOnOffResponse empties the camera cache, takes the switch's
     * current state as confirmed, drops this camera's cached thumbnail and rebuilds the rows. An
     * unsuccessful CameraOnOffResponse changes nothing here.
     */
    private  fun onResponse(model: Response) {
        if (model is CameraOnOffResponse) {
            if (model.success) {
                CameraCacheRepository().clear()
                activity!!.hideProgressDialogWithTitle()
                isCameraOn = root.findViewById<Switch>(R.id.camera_switch).isChecked
                JssUtils.photoThumbnails.remove(camera?.id)
                if (isCameraOn) {
                    root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.VISIBLE
                    if (isDoorbell != null) {
                        if (isDoorbell == true) {
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.GONE
                        } else {
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.VISIBLE
                        }
                    } else {
                        root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                            View.VISIBLE
                    }
                    // handleCameraOnOffUI brings back the rows for the on state using the flags
                    // from the last refresh.
                    handleCameraOnOffUI(true)
                } else {
                    root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                        View.GONE
                    root.findViewById<LinearLayout>(R.id.software_updare_section).visibility =
                        View.GONE
                    root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                    root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility =
                        View.GONE
                    root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                        View.GONE
                    root.findViewById<LinearLayout>(R.id.notification_layout).visibility =
                        View.GONE
                    root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                }
            }
        } else {
                // Any ServerErrorResponse on this LiveData, whatever call produced it, puts the
                // switch back to isCameraOn and hides the progress dialog, except
                // CAMERA_NOT_FOUND, which leaves the screen.
                if (model is ServerErrorResponse) {
                    if (model.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity!!.finish()
                    } else {
                        root.findViewById<Switch>(R.id.camera_switch).isChecked = isCameraOn
                        activity!!.hideProgressDialogWithTitle()
                        JSSLogger.e(
                            TAG,
                            JssUtils.getErrorMessage(model, "TURN_ON_OFF_CAMERA")
                        )
                    }
                }
        }
    }

    private fun emptyClick(root: View) {
    }

    /**
     * Opens motion settings in place of this fragment, tagged "CameraMotionSettingsFragment".
     */
    private fun motionSettingsClick(root: View) {
        val fcLogout = fragmentManager!!.beginTransaction()
        con.replaceFragment(
            fcLogout,
            MotionSettingsFragment(),
            "CameraMotionSettingsFragment"
        )
    }

    /**
     * Inflating with a null parent means the layout's root layout_* attributes are not applied.
     * The remove_camera preference hides the delete row only when it is stored as false, since the
     * default is true. Portrait orientation is forced, and the user profile request starts here,
     * before any camera data arrives.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_camera_setting, null)
        activity?.let { Toast.makeText(it, resources.getString(R.string.jss_str_settings), Toast.LENGTH_SHORT).show() }
        con = requireContext()
        userEmail = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        userLogin = sharedPreferences.getValueString("login_by", "")

        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (!sharedPreferences.getValueBoolean("remove_camera", true)) {
            root.findViewById<View>(R.id.delete_camera).visibility = View.GONE
        }

        // The camera id comes only from the activity intent, not from fragment arguments.
        cameraId = activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()

        activity?.findViewById<TextView>(R.id.toolbarsave)?.visibility = View.GONE
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = resources.getString(R.string.camera_settings)
        // The toolbar's navigation button finishes the whole activity, not just this fragment.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            activity!!.finish()

        }

        val isOptimizePlayer =
            sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)

        if (isOptimizePlayer)
            root.findViewById<Switch>(R.id.switchOptimized).isChecked = true
        else
            root.findViewById<Switch>(R.id.switchOptimized).isChecked = false

        getUserDetails()


        root.findViewById<LinearLayout>(R.id.unshare).setOnClickListener {
            actionOnUnShare()
        }
        root.findViewById<LinearLayout>(R.id.edit_details).setOnClickListener {
            actionOnEditName()
        }
        // The resolution screen receives the server id, so camera!! must already be set, either
        // from the intent extra or from a refresh.
        root.findViewById<LinearLayout>(R.id.camera_resolution).setOnClickListener {
            serverId = camera!!.serverId
            con.replaceFragment(
                fragmentManager!!.beginTransaction(), JSSResoulationSettingFragment(),
                "CameraResolutionSettingFragment", true, serverId
            )
        }
        // The about screen reads the network type, software version and IP from JSSBaseActivity
        // static setters, so they are set before the fragment is replaced. A null server entry
        // gives the text "null" for the first two.
        root.findViewById<LinearLayout>(R.id.about_camera).setOnClickListener {
            JSSBaseActivity.setNetWorkType(serverCamera?.networkType.toString())
            JSSBaseActivity.setSoftWareVersion(serverCamera?.softwareVersion.toString())
            JSSBaseActivity.setIpAddress(serverCamera?.ip)
            con.replaceFragment(
                fragmentManager!!.beginTransaction(),
                JSSAboutCameraFragment(),
                "CameraResolutionSettingFragment",
                true,
                serverCamera?.id
            )
        }
        // Each row opens this app's own screen for it; the switches go to their handlers.
        root.findViewById<Switch>(R.id.camera_switch).setOnClickListener { onCameraSwitchClick(this, it) }
        root.findViewById<RelativeLayout>(R.id.rl_configure_camera).setOnClickListener { onConfigureCameraClick(this, it) }
        root.findViewById<Switch>(R.id.notification).setOnClickListener { onNotificationSwitchClick(this, it) }
        root.findViewById<View>(R.id.grant_access).setOnClickListener { openGrantAccessList(it) }
        root.findViewById<View>(R.id.relativeIrLed).setOnClickListener { openIrLed(it) }
        root.findViewById<View>(R.id.delete_camera).setOnClickListener { onRejectOrDeleteClick(it) }
        root.findViewById<View>(R.id.rename_camera).setOnClickListener { onRenameClick(it) }
        root.findViewById<View>(R.id.software_updare).setOnClickListener { onSoftwareUpdatesClick(it) }
        root.findViewById<View>(R.id.camera_led).setOnClickListener { onLedClick(it) }
        root.findViewById<View>(R.id.switchOptimized).setOnClickListener { onOptimizedClick(it) }
        root.findViewById<View>(R.id.camera_orientation_section).setOnClickListener { openRotateVideo(it) }
        root.findViewById<View>(R.id.micro_phone).setOnClickListener { microphoneClick(root) }
        root.findViewById<View>(R.id.cloud_archive).setOnClickListener { cloudRecordingClick(root) }
        root.findViewById<View>(R.id.ll_recording_schedule).setOnClickListener { scheduledRecordingClick(root) }
        root.findViewById<View>(R.id.ll_on_screen_display).setOnClickListener { screenOnDisplayClick(root) }
        root.findViewById<View>(R.id.ll_smart_event).setOnClickListener { smartEventClick(root) }
        root.findViewById<View>(R.id.relative_sound).setOnClickListener { soundClick(root) }
        root.findViewById<View>(R.id.motion_detection).setOnClickListener { motionSettingsClick(root) }
        root.findViewById<View>(R.id.audio_switch).setOnClickListener { backgroundAudioChanged(it) }
        root.findViewById<View>(R.id.wifi_connection_layout).setOnClickListener { wifiClick(root) }



        // When both channels are known to be off, the user is asked to enable alerts first;
        // accepting sends the unmute request and shows progress. If either flag is still null, the
        // comparison with false fails and the settings screen opens directly.
        root.findViewById<LinearLayout>(R.id.notification_settings).setOnClickListener {
            android.util.Log.e("TAG", "${isEmailNoti.toString()}")
            android.util.Log.e("TAG", "${isPush.toString()}")

            if (isPush == false && isEmailNoti == false) {
                if (activity?.isFinishing == false) {
                    showCustomDialogOk(con, getString(R.string.notification_alert), DialogInterface.OnClickListener { dialogInterface, i ->
                        enableAlertForCamera()
                        con.showProgressDialogWithTitle(getString(R.string.jss_str_enable_notification))
                        android.util.Log.e("TAG", "${camera?.serverId}")
                    }, getString(R.string.jss_str_no))
                }
            } else {
                notificationSettingsClick(root)
            }

        }


        var cameraName = ""
        val intent = activity?.intent
        // The serialized Camera extra is the only camera source before the first refresh, and it
        // gives the header its name. Without it, cameraName stays "" and the actions that use
        // camera!! throw until data arrives.
        if (intent != null && intent.hasExtra("Camera")) {
            camera = intent.getSerializableExtra("Camera") as Camera?
            cameraName = camera?.name.toString()

        }
        cameraName = extractCameraName(cameraName)
        cameraName = cameraName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        // Names of 25 characters or more are cut to their first 25 characters plus " ...". A
        // 30-character name shows 25 characters and the ellipsis, and a name of exactly 25
        // characters also gets " ..." added.
        if (cameraName.length >= 25) {
            root.findViewById<TextView>(R.id.camera_name).text =
                cameraName.substring(0, 25
                ) + " ..."
        } else {
            root.findViewById<TextView>(R.id.camera_name).text = cameraName
        }
        return root
    }

    fun stopBuffering(context: Context) {
        if (activity?.isFinishing == false) {
            context.hideProgressDialogWithTitle()
        }
    }

    /**
     * True only when the active network reports a Wi-Fi, cellular or Ethernet transport; any other
     * transport, or no active network, gives false. It does not check whether the network actually
     * reaches the internet.
     */
    fun checkInternetConnection(): Boolean {
        val connectivityManager =
            activity?.getSystemService(AppCompatActivity.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkCapabilities =
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        return if (networkCapabilities != null) {
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    true
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    true
                }

                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    true
                }

                else -> false
            }
        } else false
    }

    override fun onResume() {
        super.onResume()
        // The key listener sits on this fragment's view, so it is set again on each resume after
        // another fragment or screen has been in front.
        setBackPressForFragment(CameraSettingFragment::class.java.simpleName)
        // Refreshes on every resume, including the return from each settings screen.
        refreshCameraDetails()
    }

    /**
     * Handles the hardware Back key on key-up. When online and the name is this fragment's, Back
     * goes to the activity's dispatcher. Otherwise the top back-stack entry is popped and the
     * listener is set again with the tag found below it, so the next Back is judged against that
     * entry.
     */
    private fun setBackPressForFragment(fragmentName: String) {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                if (checkInternetConnection() && fragmentName == CameraSettingFragment::class.java.simpleName) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    true
                } else {
                    // Reads the name of the entry at back-stack count minus 2 (a count of 3 gives
                    // index 1). With fewer than two entries nothing is popped here, and Back is
                    // left to the activity.
                    val backStackIndex = (fragmentManager?.backStackEntryCount ?: 0) - 2
                    val fragmentTag = if (backStackIndex >= 0) fragmentManager?.getBackStackEntryAt(backStackIndex)?.name else return@setOnKeyListener false
                    android.util.Log.d(TAG, "onViewCreated: CurrentTag"+fragmentTag)
                    // An entry named "AdminFragment" is not popped. A loading toast is shown, the
                    // progress dialog is hidden, and false lets the system handle the key.
                    if(fragmentTag.toString() != "AdminFragment") {
                        activity?.supportFragmentManager?.popBackStack()
                        (activity as FragmentActivity).supportFragmentManager.executePendingTransactions()
                        setBackPressForFragment(fragmentTag.toString())
                        true
                    } else {
                        Toast.makeText(
                            con, getString(R.string.web_loading),
                            Toast.LENGTH_LONG
                        ).show()
                        stopBuffering(con)
                        false
                    }
                }
            } else {
                false
            }
        }
    }

    /**
     * Dismisses the open dialog, shows the overlay and starts the owner-id, permission-list,
     * delete-grants chain that gives up shared access.
     */
    internal fun removeCameraForSecondary() {
        con.dismissDialog()
        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        getOwnerId()
    }

    /**
     * Starts the same give-up-access chain as removeCameraForSecondary, but without the overlay or
     * a dialog to dismiss.
     */
    private fun actionOnUnShare() {
        getOwnerId()
    }

    /**
     * Unlike onRenameClick, this does not refresh serverId from the camera first, so it passes
     * whatever value is stored, possibly null.
     */
    private fun actionOnEditName() {
        con.replaceFragment(
            requireFragmentManager().beginTransaction(),
            JSSRenameCameraFragment(),
            JSSRenameCameraFragment::class.java.simpleName,
            true, serverId
        )
    }

    /**
     * Every observer uses viewLifecycleOwner, so the observers are removed when the view is
     * destroyed and added again with a new view. The IS_EognitoEnv argument is cast straight to
     * Boolean, which throws if the key is absent while arguments exist. A false value hides the
     * sharing section.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeToRefreshSetting = view.findViewById(R.id.swipe_to_refresh_Setting)

        /**
         * Swipe to refresh reloads the camera settings
         */
        swipeToRefreshSetting?.setOnRefreshListener { onRefreshSettings() }
        cameraSettingViewModel.passData.observe(viewLifecycleOwner) { onPassData(it) }
        cameraShareModel.mResponse.observe(viewLifecycleOwner) { onResponse(it) }
        arguments?.let {
            if ((it[Constants.IS_EognitoEnv] as Boolean)
                    .not()
            ) {
                root.findViewById<LinearLayout>(R.id.sharing).visibility = View.GONE
            }
        }

        // settingViewModel replies: camera-details failures are only logged, an event-clip success
        // flips isEventClip, and CAMERA_NOT_FOUND closes the screen while other errors go to
        // handleException.
        settingViewModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {
                is CameraDetailsResponse -> {
                    if (!it.success)
                        JSSLogger.e(
                            TAG, JssUtils.formatLog(
                                "GET_CAMERA_DETAILS",
                                it.code
                            )
                        )
                }

                is CameraEventOffResponse -> {
                    // Flips the flag on success without reading back the server state; the switch
                    // itself was already moved by the click.
                    if (it.success) {
                        if (isEventClip) {
                            isEventClip = false
                        } else {
                            isEventClip = true
                        }
                    } else {
                        JSSLogger.e(
                            TAG, JssUtils.formatLog(
                                "CAMERA_EVENT_SETTING",
                                it.code
                            )
                        )
                    }
                }
                is ServerErrorResponse -> {
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        val msg = resources.getString(R.string.camera_not_found)
                        showToast(msg)
                        activity!!.finish()
                    } else {
                        activity?.let { hostActivity ->
                            hostActivity.handleException(
                                it,
                                activity
                            )
                        }

                        JSSLogger.e(
                            TAG, JssUtils.formatLog(
                                "GET_CAMERA_DETAILS",
                                it.code
                            )
                        )
                    }
                }

            }

        }
        root.findViewById<Switch>(R.id.switchCameraEvent).setOnClickListener {
            eventClick()
        }
        // runCatching covers only the observe call. An exception thrown later inside the observer
        // body, for example from launched!!, is not caught by it.
        kotlin.runCatching {
            cameraSettingViewModel.mResponse.observe(viewLifecycleOwner) {
                when (it) {
                    is JSSGetCodeLaunchResponse -> {
                        if (it.success) {
                            // The code-launch switch is set only when available is non-null and
                            // true, and then takes launched!!; otherwise it keeps its current
                            // state.
                            if (it.result.available != null) if (it.result.available) root.findViewById<Switch>(
                                R.id.codex_onoff
                            ).isChecked = it.result.launched!!
                        } else {
                            JSSLogger.e(TAG, JssUtils.formatLog("GET_CODE_LAB_SETTING", it.code))
                        }
                    }

                    is JSSSetCodeLaunchResponse -> {
                        if (it.success)
                            // After a successful code-launch change, the camera is fetched again
                            // so passData redraws the rows.
                            cameraSettingViewModel.cameraResponse(camera?.id!!)
                        else {
                            JSSLogger.e(TAG, JssUtils.formatLog("SET_CODE_LAB_SETTING", it.code))
                        }
                    }

                    is ServerErrorResponse -> {
                        activity?.let { hostActivity ->
                            hostActivity.handleException(
                                it,
                                activity
                            )
                        }
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_CODE_LAB_SETTING", it.code))
                    }
                }
            }
        }
        // recordingViewModel replies. Device model "db11" marks the camera as a doorbell and hides
        // orientation, and the MAC address and serial number go to JSSBaseActivity statics. The
        // archive mode then fills recordingType, the schedule flag and the status text.
        recordingViewModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {
                is GetCloudRecordingDetailsResponse -> {
                    if (it.result.device_model != null) {
                        JSSBaseActivity.setMacAddressDetails(it.result.mac_address)
                        JSSBaseActivity.setSerialNumber(it.result.serial_number)

                        if (it.result.device_model!!.equals("db11", ignoreCase = true)) {
                            isDoorbell = true
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE

                        } else {
                            isDoorbell = false

                        }
                    }
                    recordingType =
                        it.result.cloudArchiveMode.current
                    isCloudScheduleAvailable =
                        if (it.result.cloudArchiveMode.current == "on_schedule") true else false
                    Log.i("Schedule Status " + it.result.cloudArchiveMode.current)
                    // The status text is written only while isCloudArchiveOn is true. The while
                    // body runs at most once because of the break, and a mode other than the three
                    // named ones leaves the text as it was.
                    if (isCloudArchiveOn) {
                        if (isCloudScheduleAvailable) {
                            view!!.findViewById<TextView>(R.id.cound_archive_status).text =
                                "Schedule"
                        } else while (isCloudScheduleAvailable.not()) {
                            if (recordingType == "continuous") {
                                view!!.findViewById<TextView>(R.id.cound_archive_status).text =
                                    "Continuous"
                            } else if (recordingType == "manual_only") {
                                view!!.findViewById<TextView>(R.id.cound_archive_status).text =
                                    "No Recording"
                            } else if (recordingType == "detection") {
                                view!!.findViewById<TextView>(R.id.cound_archive_status).text =
                                    "Event"
                            }
                            break
                        }
                    }
                }

                is ServerErrorResponse -> {
                    // This observer needs an exact CAMERA_NOT_FOUND code, where the others use
                    // contains. Its dialog's positive button starts the drawer activity with a
                    // fade transition without finishing this one.
                    if (it.code == "CAMERA_NOT_FOUND") {
                        activity!!.showCustomDialogRetry("Error!", "Camera has been deleted", object : DialogCallBack {
                            override fun onPositiveClick() {
                            val i = Intent(con, NavigationDrawerActivity::class.java)
                            startActivity(i)
                            activity?.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                            }
                            override fun onNegativeClick() {}
                        })
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_RECORDING_DETAILS", it.code))
                        showToast(it.message + " " + it.code)
                    }

                }
            }
        }
        // Notification-settings replies. mute_until is in seconds: -1 means off with no end; 0
        // means not muted, and the switch shows whether push or email is on; a positive time in
        // the past means on; a future time means off, with the "turned off until" text shown.
        cameraShareModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {
                is GetNotificationResponse -> {
                    if (it.success) {
                        if (activity != null) {
                            activity!!.hideProgressDialogWithTitle()
                        }

                        mute_untill = it.result.mute_until
                        isEmailNoti = it.result.cameraChannel.email
                        isPush = it.result.cameraChannel.push
                        view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                            View.VISIBLE
                        // The "until" text is written before the cases are checked. For 0 and -1
                        // the view is hidden again, so the text built from Date(0) or Date(-1000)
                        // is never shown.
                        view!!.findViewById<TextView>(R.id.tv_notification_off_duration).text =
                            getString(R.string.jss_str_turned_off_until) + " " + getNotificationOffTime(
                                Date(it.result.mute_until * 1000)
                            )

                        if (it.result.mute_until == 0L || it.result.mute_until == -1L) {
                            if (it.result.mute_until == -1L) {
                                view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                                    View.GONE
                                view!!.findViewById<Switch>(R.id.notification).isChecked =
                                    false
                            } else if (it.result.mute_until == 0L) {
                                view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                                    View.GONE
                                view!!.findViewById<Switch>(R.id.notification).isChecked =
                                    isPush!! || isEmailNoti!!
                            }

                        } else {
                            // mute_until × 1000 gives milliseconds, the unit of
                            // System.currentTimeMillis(), so an expired mute shows the switch as
                            // on.
                            if (it.result.mute_until * 1000 < System.currentTimeMillis()) {
                                view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                                    View.GONE
                                view!!.findViewById<Switch>(R.id.notification).isChecked =
                                    true
                            } else {

                                view!!.findViewById<Switch>(R.id.notification).isChecked =
                                    false
                                view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                                    View.VISIBLE
                            }

                        }
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_NOTIFICATION", it.code))
                    }
                }

                is NotificationfResponse -> {
                    // After a successful change, the notification settings are fetched again so
                    // the switch and text show the server's new state.
                    if (it.success) {
                        activity!!.hideProgressDialogWithTitle()
                        getCameraDetails(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_NOTIFICATION", it.code))
                    }
                }

                is ServerErrorResponse -> {
                    // A CAMERA_NOT_FOUND error is not logged here because onResponse, on the same
                    // LiveData, already handles it.
                    if (!it.code.contains("CAMERA_NOT_FOUND")) {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_CAMERA_DETAILS", it.code))
                    }

                }
            }
        }

        // Owner-id reply. Success moves to the permission list. On error the overlay is hidden,
        // and USER_NOT_FOUND gets its own dialog while other codes go to handleException.
        ownerViewModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {
                is OwnerIdResponse -> {
                    if (it.success) {
                        grantee_id = it.result.id
                        getPermissionList(grantee_id!!)
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_USER_OWNER_ID", it.code))
                    }
                }
                is ServerErrorResponse -> {
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                        View.GONE
                    if (it.code.contains("USER_NOT_FOUND")) {

                        con.showExceptionDialogDialog(
                            resources.getString(R.string.user_not_registered)
                        )
                    } else {
                        con.handleException(
                            it,
                            activity
                        )


                    }
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_USER_OWNER_ID", it.code))
                }
            }


        }

        // Permission-grant replies and the result of deleting them. This is the third observer on
        // cameraShareModel.mResponse, so a ServerErrorResponse here also reaches onResponse and
        // the notification observer.
        cameraShareModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {
                is GranteeListResponse -> {
                    if (it.success) {
                        // Collect a DELETE operation for every grant that belongs to the current grantee
                        val array = JSONArray()
                        for (items in it.result.items) {
                            // The test is String.contains, so a grant is chosen when its grantee
                            // id equals grantee_id or occurs inside it. If nothing matches, an
                            // empty array is still sent to deletePermissions.
                            if (grantee_id!!.contains(items.grantee_id)) {
                                val jsonObject = JSONObject()
                                jsonObject.put("op", "DELETE")
                                // Each operation is a JSON-Patch-style object, for example
                                // {"op":"DELETE","path":"/permission_grants/42"} for a grant with
                                // id 42.
                                jsonObject.put("path", ("/permission_grants/" + items.id).trim())
                                array.put(jsonObject)
                            }
                        }
                        cameraShareModel.deletePermissions(
                            array,
                            activity?.let { hostActivity -> JSSCommunicator.getZentarixNetworkSdk(hostActivity) }!!.accessTokenId
                        )
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_PERMISSION_GRANTS", it.code))
                    }
                }

                is DeleteGranteeResponse -> {
                    // After the grants are deleted, both camera caches are emptied. Without an
                    // "intentFrom" extra, the drawer activity is started with CLEAR_TOP. With
                    // "JssPlayer", the activity finishes with RESULT_OK and isCameraDeleted=true.
                    // Any other value leaves the user on this screen.
                    if (it.success) {
                        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.INVISIBLE
                        activity?.let { hostActivity ->
                            Toast.makeText(
                                hostActivity,
                                resources.getString(R.string.camera_success_remove),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        CameraCacheRepository().clear()
                        JssUtils.allCameraMap.clear()
                        if (!activity?.intent!!.hasExtra("intentFrom")) {
                            val navigationIntent = Intent(con, NavigationDrawerActivity::class.java)
                            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(navigationIntent)
                        } else if (activity?.intent!!.getStringExtra("intentFrom") == "JssPlayer") {
                            val resultIntent = Intent()
                            resultIntent.putExtra("isCameraDeleted", true)
                            activity?.setResult(Activity.RESULT_OK, resultIntent)
                            activity?.finish()
                        }
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("DELETE_PERMISSION_GRANTS", it.code))
                    }
                }

                is ServerErrorResponse -> {
                    // CAMERA_NOT_FOUND closes the screen after a toast; other errors hide the
                    // overlay and go to handleException.
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                        View.GONE
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        val msg = resources.getString(R.string.camera_not_found)
                        showToast(msg)
                        activity!!.finish()
                    } else {
                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.GONE
                        con.handleException(
                            it,
                            activity
                        )
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_PERMISSION_GRANTS", it.code))
                    }
                }
            }
        }

    }

    /**
     * Deletes the camera through the SDK's api5 service; removetCameraHandler shows the result and
     * navigates. view!! throws if the view is gone.
     */
    internal fun removeCamera(cameraId: String) {
        con.dismissDialog()

        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service?.deleteCamera(cameraId)
            ?.enqueue(removetCameraHandler)
    }

    /**
     * Sends Led.ON or Led.OFF through the api4 service. camerasLedHandler only logs failures, so
     * the switch is not put back if the call fails.
     */
    private fun setCameraLed(serverId: String, ledMode: Boolean) {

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

    private fun onRejectOrDeleteClick(view: View) {

        val title: String
        val discription: String
        val cancel: String
        val ok: String
        val OKInterfaceCallback: SignOutCallBack
        // The dialog text and callback depend on ownership. Non-owners get "reject access" with
        // SignOutSecondaryCallBack, owners get "delete" with SignOutCameraCallBack. If camera is null,
        // format() puts the text "null" where the name goes.
        if (!isMyCamera) {

            title = resources.getString(R.string.are_you_want_reject_access).format(camera?.name)
            discription = resources.getString(R.string.jss_reject_access)
            cancel = resources.getString(R.string.cancel)
            ok = resources.getString(R.string.jss_reject_access)
            OKInterfaceCallback = SignOutSecondaryCallBack(this)
        } else {
            title =
                resources.getString(R.string.are_you_want_delete_camera).format(camera?.name)
            discription = resources.getString(R.string.delete_camera)
            cancel = resources.getString(R.string.cancel)
            ok = resources.getString(R.string.delete)
            OKInterfaceCallback = SignOutCameraCallBack(this)
        }
        // The description is passed first and the title second; the callback chosen above receives
        // this fragment.
        con.showDialog(discription, title, cancel, ok, OKInterfaceCallback)
    }

    /**
     * Refreshes serverId from the current camera before opening the rename screen with it;
     * camera!! throws before a camera is loaded.
     */
    private fun onRenameClick(view: View) {
        serverId = camera!!.serverId
        con.replaceFragment(
            fragmentManager!!.beginTransaction(),
            JSSRenameCameraFragment(),
            "CameraRenameFragment",
            true,
            serverId
        )
    }

    /**
     * Same pattern as rename: the software update screen gets the current server id.
     */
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

    /**
     * Runs after the click has toggled the LED switch, so its checked state is the value the user
     * asked for.
     */
    private fun onLedClick(view: View) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            if (root.findViewById<Switch>(R.id.camera_led).isChecked) {
                // The LED call takes the intent's CAMERA_ID_KEY ("<serverId>:<channel>"), which
                // setLed splits into server and channel. A missing extra is sent as "null".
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

    /**
     * Only saves the optimized-player preference; onCreateView reads it to set this switch.
     */
    private fun onOptimizedClick(view: View) {
        val status = root.findViewById<Switch>(R.id.switchOptimized).isChecked
        if (status) {
            sharedPreferences.save(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, true)
        } else {
            sharedPreferences.save(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)
        }
    }

    /**
     * Pull-to-refresh: the swipe indicator stops at once, and the inline progress bar stays until
     * onPassData hides it.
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

    /**
     * getCameraDetails() runs first whatever the network state, and it shows its own toast when
     * offline, so offline the message can appear twice. Online, the progress dialog opens,
     * notification settings are requested unless the notification dialog is open, and camera plus
     * server data are requested for passData.
     */
    private fun refreshCameraDetails() {
        getCameraDetails()

        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con)) {
            activity?.showProgressDialogWithTitle("Loading...")

            if (!isNotificationDialogVisible)
                getCameraDetails(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
            cameraSettingViewModel.cameraResponse(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        } else {
            root.findViewById<ProgressBar>(R.id.progress_bar_setting).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            // Offline, the whole settings list is hidden rather than showing stale values.
            root.findViewById<NestedScrollView>(R.id.scroll_view).visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Called after the user unchecked the switch. -1 (cancel) flips the switch back to on and
     * restores the label, 0 turns the camera off with no end, and any other value is a timed off
     * passed to camerOff. Each path clears isCameraOffIsOpen so refreshes stop forcing the switch
     * off.
     */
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
                            0 -> {
                                isCameraOffIsOpen = false
                                camerOnOff(false)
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

    /**
     * Called when an owner unchecks the notification switch. Cancel flips it back, 0 mutes until
     * turned on again (sent as -1, the value the notification observer reads as off), and any
     * other choice mutes for getTimeToMilliseconds(timeInterval). The replies come back as
     * NotificationfResponse.
     */
    private fun showNotificationDialog() {
        isNotificationDialogVisible = true
        activity?.let {
            it.notificationOnOffDialog(
                object : NotificationClickListener {
                    override fun onItemClick(timeInterval: Int) {
                        when (timeInterval) {
                            // Dialog cancelled: put the switch back
                            -1 -> {
                                isNotificationDialogVisible = false
                                root.findViewById<Switch>(R.id.notification).isChecked =
                                    !root.findViewById<Switch>(R.id.notification).isChecked
                            }
                            0 -> {
                                if (ConnectionDetector().isConnectingToInternet(con)) {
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

    /**
     * Takes a new camera and turns its config into flags and row texts. The private "services"
     * field is read by reflection and cast without a check, so a different field name in the SDK
     * throws NoSuchFieldException. permissions!! and rawConfigMap!! throw when those are null.
     */
    private fun updateCameraList(camera: Camera) {

        this.camera = camera
        val servicesField = camera::class.java.getDeclaredField("services")
        servicesField.isAccessible = true
        data = servicesField[camera] as LinkedTreeMap<String, LinkedTreeMap<String, Any>>
        isAdminRights = camera.permissions!!.contains("admin")

        camera_map = (camera.rawConfigMap)!!
        camConfigMap = camera_map as Map<String, CameraConfig>

        // The event switch is set from services.event_clips.off when present; otherwise
        // isEventClip keeps its previous value.
        if (data["event_clips"]?.get("off") != null) {
            isEventClip = !(data["event_clips"]?.get("off") as Boolean)
        }
        root.findViewById<Switch>(R.id.switchCameraEvent).isChecked = isEventClip


        if (camera_map!!.size == 0)
            root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.GONE



        if (camera_map!!.containsKey("motion_detector/enabled")) {
            val motionDetector = camera_map!!["motion_detector/enabled"]?.value


        }

        if (camera_map!!.containsKey("microphone/enabled")) {
            isMicroPhoneProperty = true
            val micro_phone = camera_map!!["microphone/enabled"]?.value.toString()

            // The value is compared as text, so anything but the string "false", including a
            // missing value, counts as on. JssUtils.isMicroPhoneEnabled keeps the result for other
            // screens.
            if (micro_phone == "false") {

                JssUtils.isMicroPhoneEnabled = false
                root.findViewById<TextView>(R.id.tv_microStatus).text = "Off"
                view!!.findViewById<TextView>(R.id.tv_microStatus)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.off_text
                        )
                    )
            } else {
                JssUtils.isMicroPhoneEnabled = true
                root.findViewById<TextView>(R.id.tv_microStatus).text = "On"
                view!!.findViewById<TextView>(R.id.tv_microStatus)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.jss_green
                        )
                    )
            }
        }


        if (camera_map!!.containsKey("led/enabled") && isAdminRights) {
            isCameraLedProperty = true
            val cameraLed = camera_map!!["led/enabled"]?.value
            // The cast throws when "led/enabled" holds a non-Boolean or null value.
            root.findViewById<Switch>(R.id.camera_led).isChecked = cameraLed as Boolean
        }

        if (camera_map!!.containsKey("night_vision/mode") && isAdminRights) {
            isIRLedProperty = true

        }

        if (camera_map!!.containsKey("sound_detection/enabled") && isAdminRights) {
            val velocity = camera_map!!["sound_detection/enabled"]?.value
            isSoundProperty = true

            if (velocity.toString() == "false") {
                root.findViewById<TextView>(R.id.sound_text).text = "Off"
                view!!.findViewById<TextView>(R.id.sound_text)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.off_text
                        )
                    )
            } else {
                root.findViewById<TextView>(R.id.sound_text).text = "On"
                view!!.findViewById<TextView>(R.id.sound_text)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.jss_green
                        )
                    )
            }

        }



        // The status label reuses recordingType from the last recording-details response, which
        // may arrive before or after this runs.
        if (CameraServices.hasActiveService(camera, "archive")) {
            if (CameraServices.hasActiveService(camera, "archive")) {
                if (recordingType.equals("detection")) {
                    root.findViewById<TextView>(R.id.cound_archive_status).text = "Event"
                } else if (recordingType.equals("continuous")) {
                    root.findViewById<TextView>(R.id.cound_archive_status).text = "Continuous"
                } else if (recordingType.equals("manual_only")) {
                    root.findViewById<TextView>(R.id.cound_archive_status).text = "No Recording"
                }
                isCloudArchiveOn = true

                view!!.findViewById<TextView>(R.id.cound_archive_status)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.jss_green
                        )
                    )
            } else {
                root.findViewById<TextView>(R.id.cound_archive_status).text = "Off"
                isCloudArchiveOn = false
                view!!.findViewById<TextView>(R.id.cound_archive_status)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.off_text
                        )
                    )
            }
        } else {
            isCloudArchiveOn = false
            root.findViewById<TextView>(R.id.cound_archive_status).text = "Off"
            view!!.findViewById<TextView>(R.id.cound_archive_status)
                .setTextColor(
                    ContextCompat.getColor(
                        con,
                        R.color.off_text
                    )
                )
        }

        // isMyCamera here still holds the value from the previous updateServerList, because
        // onPassData calls this method first, so on the first load the schedule row stays hidden.
        if (isMyCamera && isCloudScheduleAvailable && isCloudArchiveOn) {
            root.findViewById<TextView>(R.id.cound_archive_status).text = "Schedule"
            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.VISIBLE
        } else
            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE


        if (camera_map!!.containsKey("motion_detector/enabled") && isAdminRights) {
            val motion_detector = camera_map!!["motion_detector/enabled"]?.value as Boolean
            isMotionProperty = true
            if (motion_detector) {
                root.findViewById<TextView>(R.id.motion_text).text = "On"
                view!!.findViewById<TextView>(R.id.motion_text)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.jss_green
                        )
                    )
            } else {
                root.findViewById<TextView>(R.id.motion_text).text = "Off"
                view!!.findViewById<TextView>(R.id.motion_text)
                    .setTextColor(
                        ContextCompat.getColor(
                            con,
                            R.color.off_text
                        )
                    )
            }


        }

        // The label counts how many of the four smart detections are on; the when chain checks the
        // combinations from four down to one. For example, line and loitering on with field and
        // tampering off reaches the line-and-loitering case and shows "2 enabled". A missing key
        // counts as off.
        if (camera.rawConfigMap?.isNotEmpty()!!) {
            if (camera_map!!.containsKey("line_detection/enabled") || camera_map!!.containsKey("field_detection/enabled") || camera_map!!.containsKey(
                    "loitering_detection/enabled"
                ) || camera_map!!.containsKey("tampering_detection/enabled")
            ) {

                val isLineEnabled =
                    if (camera_map!!.containsKey("line_detection/enabled"))
                        camera_map!!["line_detection/enabled"]?.value as Boolean else false
                val isFieldEnabled =
                    if (camera_map!!.containsKey("field_detection/enabled")) camera_map!!["field_detection/enabled"]?.value as Boolean else false
                val isLoitringEnabled =
                    if (camera_map!!.containsKey("loitering_detection/enabled"))
                        camera_map!!["loitering_detection/enabled"]?.value as Boolean else false
                val isTemperingEnabled =
                    if (camera_map!!.containsKey("tampering_detection/enabled"))
                        camera_map!!["tampering_detection/enabled"]?.value as Boolean else false
                isSmartEventProperty = true


                if (isLineEnabled || isFieldEnabled || isLoitringEnabled || isTemperingEnabled) {

                    when {
                        isLineEnabled && isFieldEnabled && isLoitringEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "4 enabled"
                        }
                        isLineEnabled && isFieldEnabled && isLoitringEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "3 enabled"

                        }
                        isLineEnabled && isFieldEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "3 enabled"

                        }
                        isLineEnabled && isLoitringEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "3 enabled"

                        }
                        isFieldEnabled && isLoitringEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "3 enabled"

                        }
                        isLineEnabled && isFieldEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isLineEnabled && isLoitringEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isLineEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isFieldEnabled && isLoitringEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isFieldEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isLoitringEnabled && isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "2 enabled"

                        }
                        isLineEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "1 enabled"

                        }
                        isFieldEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "1 enabled"
                        }
                        isLoitringEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "1 enabled"

                        }
                        isTemperingEnabled -> {
                            root.findViewById<TextView>(R.id.tv_smart_event).text = "1 enabled"
                        }
                    }


                    view!!.findViewById<TextView>(R.id.tv_smart_event)
                        .setTextColor(
                            ContextCompat.getColor(
                                con,
                                R.color.jss_green
                            )
                        )

                } else {
                    root.findViewById<TextView>(R.id.tv_smart_event).text = getString(R.string.off)
                    view!!.findViewById<TextView>(R.id.tv_smart_event)
                        .setTextColor(
                            ContextCompat.getColor(
                                con,
                                R.color.off_text
                            )
                        )
                }

            } else {
                isSmartEventProperty = false
            }

        }

        // A missing OSD key counts as false, so the row shows "On" when either the date/time or
        // the name overlay is enabled.
        if (camera_map?.isNotEmpty()!!) {
            if (camera_map?.containsKey("osd/datetime/enabled")!! || camera_map?.containsKey("osd/name/enabled")!!) {
                root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.VISIBLE
                isOsdEnabled = true
                val isDate_time = camera_map?.get("osd/datetime/enabled")?.value ?: false
                val name_and_descr = camera_map?.get("osd/name/enabled")?.value ?: false

                if (!(isDate_time as Boolean) && !(name_and_descr as Boolean)) {
                    root.findViewById<TextView>(R.id.tv_on_screen_display).text = "Off"
                    view!!.findViewById<TextView>(R.id.tv_on_screen_display)
                        .setTextColor(
                            ContextCompat.getColor(
                                con,
                                R.color.off_text
                            )
                        )
                } else {
                    root.findViewById<TextView>(R.id.tv_on_screen_display).text = "On"
                    view!!.findViewById<TextView>(R.id.tv_on_screen_display)
                        .setTextColor(
                            ContextCompat.getColor(
                                con,
                                R.color.jss_green
                            )
                        )
                }


            } else {
                isOsdEnabled = false
                root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
            }
        } else
            root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
        // The background-audio row needs the "mute_sound" feature and either admin or "live"
        // permission.
        if (camera.features.contains("mute_sound") && (isAdminRights || camera.permissions.contains(
                "live"
            ))
        ) {
            root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.VISIBLE
            isBackgroundAudioEnabled = true
        } else {
            isBackgroundAudioEnabled = false
            root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
        }

        root.findViewById<Switch>(R.id.audio_switch).isChecked =
            sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.BACKGROUND_AUDIO, false)

    }

    // Refreshes the settings screen from the server list for the camera id passed in the activity intent.
    private fun updateServerList(serverList: List<ServerCameraItems>) {
        // Looks for the server whose cameras include the intent's camera id. break leaves only the
        // inner camera loop, so forEach still visits every later server. Statements lower in a
        // matching block override earlier ones: for example, the grant-access section shown for an
        // owner is hidden when the camera has no plan, shown again for an admin, then hidden once
        // more by the no-plan block.
        serverList.forEach { serverItem ->
            for (cameraItem in serverItem.cameras) {
                if (cameraItem.id == activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                    serverCamera = serverItem
                    deviceType = serverItem.device_type.toString()
                    // Case-sensitive comparison (ignoreCase false), so emails that differ only in
                    // letter case are not treated as the same owner.
                    isMyCamera = userEmail.equals(serverItem.owner,false)
                    if (!isMyCamera){
                        root.findViewById<TextView>(R.id.tv_delete_camera).text = getString(R.string.jss_reject_access)
                    }else{
                        root.findViewById<TextView>(R.id.tv_delete_camera).text = getString(R.string.delete_camera)
                    }
                    // Without a camera object only the ownership text and server fields are
                    // updated; none of the row visibility below changes.
                    if (camera != null) {
                        if (serverItem.online) {
                            serverItem.cameras.forEach {
                                if (it.id == activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                                    if (it.online) {
                                        root.findViewById<TextView>(R.id.camera_on_off).text = resources.getString(R.string.camera) + " (on)"
                                        root.findViewById<Switch>(R.id.camera_switch).isChecked = true
                                        isCameraOn = true
                                    } else {
                                        root.findViewById<TextView>(R.id.camera_on_off).text = resources.getString(R.string.camera) + " (off)"
                                        root.findViewById<Switch>(R.id.camera_switch).isChecked = false

                                        isCameraOn = false
                                    }
                                }
                            }
                        }
                        // An Ethernet server shows the Off Wi-Fi label and allows the Wi-Fi screen
                        // only while it is online. A Wi-Fi server shows its ssid, and the warning
                        // text when offline.
                        if (serverItem.connected) {
                            if (serverItem.networkType.equals("eth", false)) {
                                root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(R.string.off)
                                isConnectWifi = true
                                if (serverItem.online) {
                                    isConnectWifi = true
                                    root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.GONE
                                } else {

                                    root.findViewById<TextView>(R.id.wifi_messgae).text = resources.getString(R.string.wifi_text)
                                    isConnectWifi = false
                                }

                            } else {
                                root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.VISIBLE
                                root.findViewById<TextView>(R.id.wifi_name).text = serverItem.wifi?.get("ssid").toString()
                                if (serverItem.online) {
                                    isConnectWifi = true

                                } else {

                                    root.findViewById<TextView>(R.id.wifi_messgae).text = resources.getString(R.string.wifi_text)
                                    isConnectWifi = false
                                }
                            }

                        } else {

                            root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.GONE
                            isConnectWifi = false
                            root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(R.string.off)
                        }
                        if (isMyCamera){

                            root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.VISIBLE
                            root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.VISIBLE
                            serverItem.cameras.forEach { cameraItemLoc ->
                                if (cameraItemLoc.id == activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {


                                    // For an owner, all rows are shown only when the server is
                                    // connected and this camera is online. Otherwise only the
                                    // camera section stays, and only while the server is
                                    // connected.
                                    if (serverItem.connected && cameraItemLoc.online) {
                                        if(isDoorbell!= null && isDoorbell!!){
                                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.VISIBLE
                                        }

                                        root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.VISIBLE

                                        if (serverItem.features.contains("wifi_setup")){
                                            root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility = View.GONE
                                        }

                                        if (serverItem.device_type.equals("desktop",false)){
                                            root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.VISIBLE
                                        }

                                        root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.VISIBLE

                                        if (isMicroPhoneProperty){
                                            root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                                        }

                                        if (isCameraLedProperty){
                                            root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                                        }

                                        if(isDoorbell!= null && isDoorbell!!){
                                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.VISIBLE
                                        }

                                        if (isMotionProperty || isSoundProperty){
                                            root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                                        }

                                        if (isMotionProperty){
                                            root.findViewById<RelativeLayout>(R.id.motion_detection).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<RelativeLayout>(R.id.motion_detection).visibility = View.GONE
                                        }
                                        if (isSmartEventProperty){
                                            root.findViewById<LinearLayout>(R.id.ll_smart_event).visibility = View.VISIBLE

                                        }else{
                                            root.findViewById<LinearLayout>(R.id.ll_smart_event).visibility = View.GONE
                                        }

                                        if (isSoundProperty){
                                            root.findViewById<RelativeLayout>(R.id.relative_sound).visibility = View.VISIBLE
                                        }else{
                                           root.findViewById<RelativeLayout>(R.id.relative_sound).visibility = View.GONE
                                        }

                                        if (isIRLedProperty){
                                            root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.VISIBLE
                                            root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.VISIBLE
                                        }else{
                                            root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                                            root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                                        }

                                        if (isAdminRights && !AppLog.isNotificationTurnedOffGlobally()) {
                                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
                                        } else {
                                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                                        }

                                    } else {
                                        if (serverItem.connected){
                                            root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.VISIBLE
                                        }
                                        else{
                                        root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.GONE}
                                        root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE

                                        root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE

                                    }

                                    // A camera with no plan has every feature row hidden, even for
                                    // its owner.
                                    if(cameraItemLoc.plan==null){
                                        root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                                        root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE

                                    }
                                }


                            }

                        }
                        else{
                            root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                            root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                        }
                       // The grant-access section is decided again here by admin rights alone,
                       // overriding what the owner branch set.
                       if (isAdminRights){
                           root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.VISIBLE
                       }else{
                           root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE
                       }
                        // When the server is offline, the feature rows and the event clip section
                        // are hidden, whatever the earlier branches showed.
                        if (!serverItem.online){
                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE

                            root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.eventClip_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                            root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE

                        }

                        // No plan: the feature rows are hidden and the configure-camera row
                        // (configureCamera) and its divider are shown. With a plan, those two are
                        // hidden.
                        if(cameraItem.plan==null){
                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                            root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE
                            root.findViewById<RelativeLayout>(R.id.rl_configure_camera).visibility = View.VISIBLE
                            root.findViewById<LinearLayout>(R.id.configuration_divider).visibility = View.VISIBLE
                        }else{
                            root.findViewById<RelativeLayout>(R.id.rl_configure_camera).visibility = View.GONE
                            root.findViewById<LinearLayout>(R.id.configuration_divider).visibility = View.GONE
                        }
                        break


                    }

                }


            }
            // Runs once for each server in the list, after the camera search, and keeps the switch
            // off while the off dialog is open.
            if (isCameraOffIsOpen) {
                root.findViewById<Switch>(R.id.camera_switch).isChecked = false
                isCameraOn = false
            }
        }
    }

    /**
     * Runs after the click has toggled the switch. A camera with no plan shows a warning and gets
     * the switch back. An admin owner switching on sends the request with progress, and switching
     * off opens the duration dialog. Anyone else gets the warning and the switch back. camera!!
     * throws if no camera is loaded.
     */
    private fun onCameraSwitchClick(
        fragment: CameraSettingFragment,
        view: View?
    ) {
        if (fragment.camera!!.plan == null) {
            fragment.openWarningAlertDialog()
            root.findViewById<Switch>(R.id.camera_switch).isChecked = fragment.isCameraOn

        } else {
            val isChecked = root.findViewById<Switch>(R.id.camera_switch).isChecked
            if (fragment.isAdminRights && fragment.isMyCamera) {
                if (isChecked) {
                    fragment.camerOnOff(true)
                    activity!!.showProgressDialogWithTitle(
                        resources.getString(
                            R.string.str_turning_on_camera
                        )
                    )
                }
                else
                    fragment.showCameraDialog()

                root.findViewById<Switch>(R.id.camera_switch).isChecked = isChecked
            } else {
                fragment.view!!.findViewById<Switch>(R.id.camera_switch).isChecked = fragment.isCameraOn
                fragment.openWarningAlertDialog()
            }
        }
    }

    private fun onConfigureCameraClick(fragment: CameraSettingFragment, view: View?) = fragment.configureCamera()

    /**
     * Runs after the click, so checked means the user is turning notifications on. With both
     * channels off, the notification settings screen opens, started from the host activity rather
     * than from this fragment; otherwise the mute is cleared with progress. Turning off applies
     * only to owners and either opens the mute dialog or, right after that screen reported
     * notifications on, clears the mute.
     */
    private fun onNotificationSwitchClick(fragment: CameraSettingFragment, view: View?) {
        if (root.findViewById<Switch>(R.id.notification).isChecked) {
            if (fragment.mute_untill == null) {//Without a mute setting the switch is flipped back
                with(fragment.view!!.findViewById<Switch>(R.id.notification)) {
                    isChecked = !fragment.view!!.findViewById<Switch>(R.id.notification).isChecked
                }
            } else {
                if (!fragment.isEmailNoti!! && !fragment.isPush!!) {
                    val bundle = Bundle()
                    bundle.putString("CAMERA_ID_KEY", fragment.cameraId)
                    bundle.putString("camera_type", fragment.deviceType)
                    activity?.startActivityForResult(
                        Intent(
                            activity!!,
                            JSSNotificationSettingsActivity::class.java
                        ).putExtras(bundle), 2
                    )
                } else {
                    activity!!.showProgressDialogWithTitle(
                        resources.getString(
                            R.string.str_turn_on_notifications
                        )
                    )
                    fragment.enableAlertForCamera()
                }
            }
        } else if (fragment.isMyCamera) {
            if (!fragment.isActivityResult) {
                fragment.showNotificationDialog()
            } else {
                fragment.isActivityResult = false
                fragment.enableAlertForCamera()
            }
        }
    }

    /**
     * Rebuilds row visibility after the camera was switched. It works out ownership again from
     * serverCamera (case-sensitive), uses the property flags from the last updateCameraList, and
     * does nothing when camera is null.
     */
    fun handleCameraOnOffUI(isCameraOn: Boolean) {
        isMyCamera = userEmail.equals(serverCamera?.owner)
        camera?.let {
            if (isCameraOn) {
                if (serverCamera?.networkType.equals("eth")) {
                    root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(
                        R.string.off
                    )
                    isConnectWifi = true
                    if (isCameraOn) {
                        isConnectWifi = true
                        root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.GONE
                    } else {
                        isConnectWifi = false
                        root.findViewById<TextView>(R.id.wifi_messgae).text = resources.getString(
                            R.string.wifi_text
                        )
                    }
                } else {
                    root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.VISIBLE
                    root.findViewById<TextView>(R.id.wifi_name).text = serverCamera?.wifi?.get("ssid").toString()

                    if (isCameraOn) {
                        isConnectWifi = true

                    } else {
                        isConnectWifi = false
                        root.findViewById<TextView>(R.id.wifi_messgae).text = resources.getString(
                            R.string.wifi_text
                        )
                    }
                }
            } else {
                root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.GONE
                isConnectWifi = false
                root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(
                    R.string.off
                )
            }
            if (isMyCamera) {
                root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.VISIBLE
                if (isCameraOn) {

                    if (isDoorbell != null) {
                        if (!isDoorbell!!) {
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.VISIBLE
                        } else {
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.GONE
                        }

                    } else {
                        root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                            View.VISIBLE
                    }
                    root.findViewById<LinearLayout>(R.id.camera_section).visibility =
                        View.VISIBLE
                    // The Wi-Fi row needs a wifi map and the "wifi_setup" feature; features!!
                    // throws when serverCamera is null.
                    if ((serverCamera?.wifi != null) && (serverCamera?.features?.contains("wifi_setup")!!)) {
                        root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility =
                            View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility =
                            View.GONE
                    }
                    if (serverCamera?.device_type.equals("desktop")) {
                        root.findViewById<LinearLayout>(R.id.software_updare_section).visibility =
                            View.GONE
                    } else {
                        root.findViewById<LinearLayout>(R.id.software_updare_section).visibility =
                            View.VISIBLE
                    }
                    root.findViewById<LinearLayout>(R.id.grant_access_section).visibility =
                        View.VISIBLE
                    if (isMicroPhoneProperty) {
                        root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                    }
                    if (isCameraLedProperty) {
                        root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                    }
                    if (isDoorbell != null) {
                        if (!isDoorbell!!) {

                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.VISIBLE

                        } else {

                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                                View.GONE

                        }
                    } else {
                        root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility =
                            View.VISIBLE
                    }
                    if (isMotionProperty || isSoundProperty) {
                        root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                    }
                    if (isMotionProperty) {
                        root.findViewById<RelativeLayout>(R.id.motion_detection).visibility = View.VISIBLE
                    } else {
                        root.findViewById<RelativeLayout>(R.id.motion_detection).visibility = View.GONE
                    }
                    if (isSmartEventProperty) {
                        root.findViewById<LinearLayout>(R.id.ll_smart_event).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.ll_smart_event).visibility = View.GONE
                    }
                    if (isSoundProperty) {
                        root.findViewById<RelativeLayout>(R.id.relative_sound).visibility = View.VISIBLE
                    } else {
                        root.findViewById<RelativeLayout>(R.id.relative_sound).visibility = View.GONE
                    }
                    if (isIRLedProperty) {
                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.VISIBLE
                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                    }
                    if (isAdminRights && !AppLog.isNotificationTurnedOffGlobally()) {
                        root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
                    } else
                        root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE

                    if (isOsdEnabled) {
                        root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                    }

                    if (isBackgroundAudioEnabled) {
                        root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                    }
                } else {

                    if (isCameraOn) {
                        root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.GONE
                    }
                    root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                    root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                    root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                }
            } else {
                root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.camera_section).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.software_updare_section).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.micro_phone).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.camera_led_layout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.background_audio_layout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.GONE

            }//grant access
            // Whatever the on/off branches did, the grant-access section ends up depending only on
            // admin rights.
            if (isAdminRights)
                root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.VISIBLE
            else
                root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 is shared by the rotate, microphone, OSD, sound, Wi-Fi and notification
        // settings screens, so a result from any of them that has the extra sets the flag.
        if (requestCode == 2) {
            if (data != null) {
                // Notifications turned on there: the next uncheck of the switch enables alerts
                // without asking again (onNotificationSwitchClick).
                isActivityResult = data!!.getBooleanExtra("isNotifcationOn", false)
            }
        }
    }

    /**
     * Setting con here makes it usable by the lazy preferences before onCreateView runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context

    }

    /**
     * A new HandlerThread is started on every start, so each start and stop cycle has its own
     * background thread.
     */
    override fun onStart() {
        super.onStart()

        val attachTokenHandlerThread = HandlerThread("attachTokenHandlerThread")
        attachTokenHandlerThread.start()
        ioHandler = Handler(attachTokenHandlerThread.looper)
    }

    override fun onStop() {
        super.onStop()

        // Looper.quit() ends the loop without running the messages still queued, so posted
        // callbacks that have not run are discarded and the thread ends.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    fun showRetryDialog() {
    }

}
