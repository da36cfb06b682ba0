package com.galsavik.jss.ui.camerahome.cameras.settings

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraDetailsResponse
import com.galsavik.jss.model.CameraEventOffResponse
import com.galsavik.jss.model.DeleteGranteeResponse
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.GranteeListResponse
import com.galsavik.jss.model.JSSGetCodeLaunchResponse
import com.galsavik.jss.model.JSSSetCodeLaunchResponse
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.OwnerIdResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.settings.adapter.JSSResoulationSettingFragment
import com.galsavik.jss.uitls.Constants
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.extractCameraName
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.uitls.showCustomDialogOk
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.uitls.showExceptionDialogDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.CameraSettingsViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.sso.util.Log
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Settings screen for one camera, read from the "Camera" intent extra. Clicks start requests on
 * the view models, and the observers in onViewCreated react to each response type.
 */
class CameraSettingFragment : Fragment() {
    private val TAG = CameraSettingFragment::class.simpleName
    private val cameraSettingsViewModel by viewModels<CameraSettingsViewModel>()
    lateinit var root: View
    private lateinit var con: Context
    private var isEmailNoti: Boolean? = null
    private var isPush: Boolean? = null
    private var isDoorbell: Boolean? = null
    private var grantee_id: String? = null
    private var mute_untill: Long? = null
    private var serverCamera: ServerCameraItems? = null
    private var recordingType: String = ""
    private var isCloudArchiveOn: Boolean = true


    private var isCloudScheduleAvailable: Boolean = false

    private var camera: Camera? = null
    private var serverId: String? = null
    private var isEventClip: Boolean = false
    val cameraShareModel by viewModels<CameraShareViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params from XML are not applied.
        root = inflater.inflate(R.layout.fragment_jss_camera_setting, null)
        activity?.let { Toast.makeText(it, resources.getString(R.string.jss_str_settings), Toast.LENGTH_SHORT).show() }
        con = requireContext()

        root.findViewById<LinearLayout>(R.id.unshare).setOnClickListener {
            actionOnUnShare()
        }
        root.findViewById<LinearLayout>(R.id.edit_details).setOnClickListener {
            actionOnEditName()
        }
        root.findViewById<LinearLayout>(R.id.camera_resolution).setOnClickListener {
            // This is the only place serverId is assigned. actionOnUnShare and actionOnEditName
            // read it.
            serverId = camera!!.serverId
            con.replaceFragment(
                fragmentManager!!.beginTransaction(), JSSResoulationSettingFragment(),
                "CameraResolutionSettingFragment", true, serverId
            )
        }
        root.findViewById<LinearLayout>(R.id.about_camera).setOnClickListener {
            // toString on a null value yields the text "null", so that text is what gets stored
            // when serverCamera is not loaded.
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



        root.findViewById<LinearLayout>(R.id.notification_settings).setOnClickListener {
            Log.e("TAG", "${isEmailNoti.toString()}")
            Log.e("TAG", "${isPush.toString()}")

            // Compares with false, so while either flag is still null (notifications not loaded
            // yet) this goes to the else branch and opens the notification settings.
            if (isPush == false && isEmailNoti == false) {
                override()
                if (activity?.isFinishing == false) {
                    showCustomDialogOk(con, getString(R.string.notification_alert), DialogInterface.OnClickListener { dialogInterface, i ->
                        cameraSettingsViewModel.getNotificationList(camera?.serverId!!)
                        con.showProgressDialogWithTitle(getString(R.string.jss_str_enable_notification))
                        Log.e("TAG", "${camera?.serverId}")
                    }, getString(R.string.jss_str_no))
                }
            } else {
                con.replaceFragment(
                    parentFragmentManager!!.beginTransaction(),
                    NotificationSettingFragment(),
                    NotificationSettingFragment::class.java.simpleName,
                    true, bundleOf(Pair(Constants.CURRENT_CAMERA, camera?.serverId))
                )
            }

        }


        var cameraName = ""
        val intent = activity?.intent
        // camera stays null when the extra is absent, and the camera!! in the resolution click
        // handler then throws.
        if (intent != null && intent.hasExtra("Camera")) {
            camera = intent.getSerializableExtra("Camera") as Camera?
            cameraName = camera?.name.toString()

        }
        cameraName = extractCameraName(cameraName)
        // Capitalises only the first character using the device locale, e.g. "front door" becomes
        // "Front door".
        cameraName = cameraName.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        if (cameraName.length >= "5-25".toInt() + 25) {
            root.findViewById<TextView>(R.id.camera_name).text =
                cameraName.substring(0, "5-25".toInt()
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
     * Returns true only for Wi-Fi, cellular or Ethernet transports. Other transports, or no active
     * network, give false.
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
        // Re-registered on every resume because the key listener needs the view focused. Focus can
        // be lost while another fragment is on top.
        setBackPressForFragment(CameraSettingFragment::class.java.simpleName)
    }

    private fun setBackPressForFragment(fragmentName: String) {
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == 4 && event.action == 1) {
                if (checkInternetConnection() && fragmentName == CameraSettingFragment::class.java.simpleName) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    true
                } else {
                    // Reads the name of the entry at back-stack count minus 2 (a count of 3 gives
                    // index 1). When fragmentManager is null the index is 0.
                    val fragmentTag = childFragmentManager.getBackStackEntryAt(fragmentManager?.backStackEntryCount?.minus(2) ?: 0)?.name
                    Log.d(TAG, "onViewCreated: CurrentTag"+fragmentTag)
                    if(fragmentTag.toString() != AdminFragment::class.java.simpleName) {
                        (activity as FragmentActivity?)?.supportFragmentManager?.popBackStack()
                        (activity as FragmentActivity).supportFragmentManager.executePendingTransactions()
                        // After popping, the listener is installed again with the new top tag, so
                        // the next back press is judged against that fragment.
                        setBackPressForFragment(fragmentTag.toString())
                        true
                    } else {
                        Toast.makeText(
                            con, getString(R.string.web_loading),
                            Toast.LENGTH_LONG
                        ).show()
                        stopBuffering(con)
                        // Returning false leaves the key event unconsumed, so default back
                        // handling can still run.
                        false
                    }
                }
            } else {
                false
            }
        }
    }


    private fun actionOnUnShare() {
        cameraShareModel.getCurrentUserDetails(bundleOf(Pair(Constants.CURRENT_CAMERA, serverId)))
    }
    private fun actionOnEditName() {
        con.replaceFragment(
            requireFragmentManager().beginTransaction(),
            JssEditCameraNameFragment(),
            JssEditCameraNameFragment::class.java.simpleName,
            true, bundleOf(Pair(Constants.CURRENT_CAMERA, serverId))
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // When arguments exist, the cast requires IS_EognitoEnv to be present as a Boolean. A
            // missing key makes the cast throw.
            if ((it[Constants.IS_EognitoEnv] as Boolean)
                    .not()
            ) {
                root.findViewById<LinearLayout>(R.id.sharing).visibility = View.GONE
            }
        }

        cameraSettingsViewModel.eventClipLiveData().observe(this) {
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
                    if (it.success) {
                        // Each successful event-off response flips the local flag. A failed
                        // response leaves it unchanged.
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
                        // A deleted camera closes the whole activity, not just this fragment.
                        activity!!.finish()
                    } else {
                        activity?.let { activity1 ->
                            activity1.handleException(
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
        root.findViewById<Switch>(R.id.event_onoff).setOnClickListener {
            eventClick()
        }
        // runCatching covers only registering the observer. The callback runs later, when a value
        // is delivered, outside this block.
        kotlin.runCatching {
            cameraSettingsViewModel.isCodeLabLiveData().observe(this) {
                when (it) {
                    is JSSGetCodeLaunchResponse -> {
                        if (it.success) {
                            // The switch is updated only when the feature is available, and
                            // launched must then be non-null.
                            if (it.result.available != null) if (it.result.available) root.findViewById<Switch>(
                                R.id.codex_onoff
                            ).isChecked = it.result.launched!!
                        } else {
                            JSSLogger.e(TAG, JssUtils.formatLog("GET_CODE_LAB_SETTING", it.code))
                        }
                    }

                    is JSSSetCodeLaunchResponse -> {
                        if (it.success)
                            // After a successful set, the state is read back so the switch shows
                            // what the server holds. camera must be non-null here.
                            cameraSettingsViewModel.gedCodeLab(camera?.id!!)
                        else {
                            JSSLogger.e(TAG, JssUtils.formatLog("SET_CODE_LAB_SETTING", it.code))
                        }
                    }

                    is ServerErrorResponse -> {
                        activity?.let { activity1 ->
                            activity1.handleException(
                                it,
                                activity
                            )
                        }
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_CODE_LAB_SETTING", it.code))
                    }
                }
            }
        }
        cameraSettingsViewModel.getCloudRecordingDetails().observe(this) {
            when (it) {
                is GetCloudRecordingDetailsResponse -> {
                    if (it.result.device_model != null) {
                        JSSBaseActivity.setMacAddressDetails(it.result.mac_address)
                        JSSBaseActivity.setSerialNumber(it.result.serial_number)

                        // This model is compared without regard to case. For it, the orientation
                        // row is hidden and isDoorbell is set.
                        if (it.result.device_model!!.equals("db11", ignoreCase = true)) {
                            isDoorbell = true
                            root.findViewById<LinearLayout>(R.id.camera_orientation_section).visibility = View.GONE

                        } else {
                            isDoorbell = false

                        }
                    }
                    recordingType =
                        it.result.cloudArchiveMode.current
                    // Mapping to the label: on_schedule is Schedule, continuous is Continuous,
                    // manual_only is No Recording, detection is Event. Any other value leaves the
                    // label unchanged.
                    isCloudScheduleAvailable =
                        if (it.result.cloudArchiveMode.current == "on_schedule") true else false
                    Log.i("Schedule Status " + it.result.cloudArchiveMode.current)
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
                    if (it.code == "CAMERA_NOT_FOUND") {
                        // The retry action returns to NavigationDrawerActivity rather than
                        // repeating the request.
                        showCustomDialogRetry(activity!!, "Error!", "Camera has been deleted", {
                            val i = Intent(con, NavigationDrawerActivity::class.java)
                            startActivity(i)
                            activity?.overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                        })
                    } else {
                        JSSLogger.e(tag, JssUtils.formatLog("GET_RECORDING_DETAILS", it.code))
                        // Non-fatal errors are shown to the user with their code and the screen
                        // stays open.
                        showToast(it.message + " " + it.code)
                    }

                }
            }
        }
        cameraSettingsViewModel.getNotificationLiveData().observe(this) {
            when (it) {
                is GetNotificationResponse -> {
                    if (it.success) {
                        if (activity != null) {
                            activity!!.hideProgressDialogWithTitle()
                        }

                        mute_untill = it.result.mute_until
                        isEmailNoti = it.result.cameraChannel.email
                        isPush = it.result.cameraChannel.push
                        // The label is filled and shown before the special values are checked. The
                        // branches below hide it again for 0, -1 or an expired mute.
                        view!!.findViewById<TextView>(R.id.tv_notification_off_duration).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_notification_off_duration).text =
                            getString(R.string.jss_str_turned_off_until) + " " + getNotificationOffTime(
                                Date(it.result.mute_until * 1000)
                            )

                        // 0 and -1 are special values, not times. -1 shows the switch off. 0 shows
                        // it on when either push or email is enabled. Both hide the "off until"
                        // label.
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
                            // mute_until is in seconds and currentTimeMillis in milliseconds,
                            // hence the *1000 (mute_until 1700 becomes 1 700 000 ms). A time
                            // already in the past means notifications are live again.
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
                    if (it.success) {
                        activity!!.hideProgressDialogWithTitle()
                        // Reloads details with the CAMERA_ID_KEY extra. If that extra is missing,
                        // toString passes the text "null".
                        getCameraDetails(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_NOTIFICATION", it.code))
                    }
                }

                is ServerErrorResponse -> {
                    // CAMERA_NOT_FOUND is not logged here; the other observers react to it.
                    if (!it.code.contains("CAMERA_NOT_FOUND")) {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_CAMERA_DETAILS", it.code))
                    }

                }
            }
        }

        cameraSettingsViewModel.userOwnerIdLiveData().observe(this) {
            when (it) {
                is OwnerIdResponse -> {
                    if (it.success) {
                        // Stored before requesting the grant list because the grants observer
                        // filters by this id.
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

        cameraShareModel.permissionGrantsLiveData().observe(this) {
            when (it) {
                is GranteeListResponse -> {
                    if (it.success) {
                        // Collect a DELETE operation for every grant that belongs to the current grantee
                        val array = JSONArray()
                        for (items in it.result.items) {
                            // A grant is chosen when its grantee_id occurs anywhere inside
                            // grantee_id (a substring test, not equality). grantee_id is set by
                            // the owner-id observer before the grants are requested, so the !!
                            // depends on that order.
                            if (grantee_id!!.contains(items.grantee_id)) {
                                val jsonObject = JSONObject()
                                jsonObject.put("op", "DELETE")
                                // Builds one patch operation per grant, e.g. id 42 gives
                                // {"op":"DELETE","path":"/permission_grants/42"}. trim only strips
                                // whitespace at the ends of the whole path.
                                jsonObject.put("path", ("/permission_grants/" + items.id).trim())
                                array.put(jsonObject)
                            }
                        }
                        // The array is sent even when no grant matched, so an empty operation list
                        // can be submitted. The !! throws if the fragment has no activity at this
                        // point.
                        cameraShareModel.deletePermissions(
                            array,
                            activity?.let { activity1 -> JSSCommunicator.getZentarixNetworkSdk(activity1) }!!.accessTokenId
                        )
                    } else {
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_PERMISSION_GRANTS", it.code))
                    }
                }

                is DeleteGranteeResponse -> {
                    if (it.success) {
                        // INVISIBLE keeps the layout space, while the error paths use GONE.
                        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.INVISIBLE
                        activity?.let { activity1 ->
                            Toast.makeText(
                                activity1,
                                resources.getString(R.string.camera_success_remove),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Caches are cleared before navigating so the next camera list is built
                        // without the removed camera.
                        CameraCacheRepository().clear()
                        JssUtils.allCameraMap.clear()
                        // With no intentFrom extra, the app returns to the drawer with CLEAR_TOP.
                        // With "JssPlayer", the caller receives isCameraDeleted=true. Any other
                        // value navigates nowhere.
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
}
