package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.internal.LinkedTreeMap
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.BaseOwnerViewModel
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Settings screen for one camera. Click handlers reconcile the camera_switch and notification
 * switches with stored state, and handleCameraOnOffUI decides which sections are visible.
 */
class CameraSettingFragment : Fragment() {
    var camera: Camera? = null
        private set
    var grantee_id: String? = null
        private set
    var deviceType: String? = null
        private set
    var serverId: String? = null
        private set
    var camera_map: MutableMap<String, CameraConfig>? = null
        private set

    /**
     * Koin sharedViewModel instances are scoped to the host activity, so other fragments there see
     * the same state. The viewModel below is scoped to this fragment only.
     */
    val cameraShareModel by sharedViewModel<CameraShareViewModel>()
    val ownerViewModel by sharedViewModel<BaseOwnerViewModel>()
    /**
     * Resolved from Koin when the fragment is constructed, not lazily.
     */
    val cameraRepo: CameraCacheRepository = get()

    private var serverCamera: ServerCameraItems? = null
    var isCloudScheduleAvailable = false
        private set
    var isConnectWifi: Boolean = false
        private set
    private var isEmailNoti: Boolean? = null
    private var isPush: Boolean? = null
    private var isDoorbell: Boolean? = null
    private var isAdminRights: Boolean = false
    private var userEmail: String? = null
    private var isMyCamera: Boolean = false
    private var isMicroPhoneProperty: Boolean = false
    private var isCameraLedProperty: Boolean = false
    private var isMotionProperty: Boolean = false
    private var isSmartEventProperty: Boolean = false
    private var isSoundProperty: Boolean = false
    private var isIRLedProperty: Boolean = false
    /**
     * Set when returning from the notification settings activity, and consumed by the next
     * unchecked click.
     */
    private var isActivityResult = false
    private var isOsdEnabled: Boolean = false
    private var isBackgroundAudioEnabled: Boolean = false
    var isCloudArchiveOn: Boolean = true
        private set
    private var cameraId: String? = null
    var recordingType: String = ""
        private set
    /**
     * Must be assigned before any click handler or handleCameraOnOffUI runs, otherwise lateinit
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var root: View
    private var isCameraOn = false

    val cameraSettingViewModel by viewModel<CameraSettingViewModel>()

    /**
     * While null, checking the notification switch is undone immediately.
     */
    private var mute_untill: Long? = null
    /**
     * Accessing this before assignment throws, like root.
     */
    lateinit var data: LinkedTreeMap<String, LinkedTreeMap<String, Any?>>

    private fun onCameraSwitchClick(
        fragment: CameraSettingFragment,
        view: View?
    ) {
        // Without a plan the switch has already toggled itself, so it is reset to the stored
        // isCameraOn after the warning.
        if (fragment.camera!!.plan == null) {
            fragment.openWarningAlertDialog()
            root.findViewById<Switch>(R.id.camera_switch).isChecked = fragment.isCameraOn

        } else {
            // Read after the click, so this is the state the user asked for, not the confirmed
            // camera state.
            val isChecked = root.findViewById<Switch>(R.id.camera_switch).isChecked
            // Only an admin who owns the camera may change power. Turning on calls camerOnOff
            // directly, while turning off goes through showCameraDialog.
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
                // Any other user gets the switch reset to the stored state and a warning.
                fragment.view!!.findViewById<Switch>(R.id.camera_switch).isChecked = fragment.isCameraOn
                fragment.openWarningAlertDialog()
            }
        }
    }

    private fun onConfigureCameraClick(fragment: CameraSettingFragment, view: View?) = fragment.configureCamera()

    private fun onNotificationSwitchClick(fragment: CameraSettingFragment, view: View?) {
        if (root.findViewById<Switch>(R.id.notification).isChecked) {
            if (fragment.mute_untill == null) {//Without a mute setting the switch is flipped back
                with(fragment.view!!.findViewById<Switch>(R.id.notification)) {
                    isChecked = !fragment.view!!.findViewById<Switch>(R.id.notification).isChecked
                }
            } else {
                // Both flags must be non-null once mute_untill is set, because !! throws
                // otherwise. With neither email nor push enabled, the user is sent to the settings
                // screen instead of enabling alerts.
                if (!fragment.isEmailNoti!! && !fragment.isPush!!) {
                    val bundle = Bundle()
                    bundle.putString("CAMERA_ID_KEY", fragment.cameraId)
                    bundle.putString("camera_type", fragment.deviceType)
                    // Request code 2 identifies this result when the activity returns. The extras
                    // carry the camera id and device type.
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
                    // At least one channel is already enabled, so alerts are enabled directly
                    // behind a progress dialog.
                    fragment.enableAlertForCamera()
                }
            }
        } else if (fragment.isMyCamera) {
            // isActivityResult is used once. It is cleared before enableAlertForCamera, so the
            // next uncheck shows the notification dialog again.
            if (!fragment.isActivityResult) {
                fragment.showNotificationDialog()
            } else {
                fragment.isActivityResult = false
                fragment.enableAlertForCamera()
            }
        }
    }

    /**
     * Shows or hides each settings section from ownership, on/off state and the capability flags.
     * It does nothing while camera is null.
     */
    fun handleCameraOnOffUI(isCameraOn: Boolean) {
        // Recomputed on every call. The comparison is case-sensitive, and a null userEmail matches
        // only a null owner.
        isMyCamera = userEmail.equals(serverCamera?.owner)
        camera?.let {
            if (isCameraOn) {
                // A null networkType never equals "eth", so it takes the Wi-Fi branch.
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
                    // A missing wifi map or missing ssid key shows the text "null" as the network
                    // name.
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
                // Camera off: no network is reported and isConnectWifi is false.
                root.findViewById<TextView>(R.id.wifi_messgae).visibility = View.GONE
                isConnectWifi = false
                root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(
                    R.string.off
                )
            }
            // Owners see cloud archive and resolution in both on and off states. Non-owners get
            // nearly every section hidden.
            if (isMyCamera) {
                root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.VISIBLE
                if (isCameraOn) {

                    // A null isDoorbell is treated as not a doorbell, so orientation is shown.
                    // Doorbells never show orientation.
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
                    // When wifi is present, features must be non-null, or the !! throws.
                    if ((serverCamera?.wifi != null) && (serverCamera?.features?.contains("wifi_setup")!!)) {
                        root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility =
                            View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.wifi_connection_layout).visibility =
                            View.GONE
                    }
                    // Desktop devices never show the software update section.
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
                    // The sensor container is shown if either child is. Each child is then toggled
                    // on its own flag.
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
                    // Both IR LED views are always shown or hidden together.
                    if (isIRLedProperty) {
                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.VISIBLE
                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.VISIBLE
                    } else {
                        root.findViewById<LinearLayout>(R.id.ir_led).visibility = View.GONE
                        root.findViewById<RelativeLayout>(R.id.relativeIrLed).visibility = View.GONE
                    }
                    // Notifications need admin rights and must not be turned off globally.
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
                    // Owner with camera off: per-device controls are hidden, but cloud_archive and
                    // resolution stay visible from above.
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
                // Only this branch hides the recording schedule row.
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
            // Runs after every branch, so when isAdminRights is false it hides
            // grant_access_section even though the owner branch set it VISIBLE.
            if (isAdminRights)
                root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.VISIBLE
            else
                root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE
        }

    }

}
