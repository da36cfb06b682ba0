package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.R
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.uitls.AppLog

/**
 * Settings screen for one camera, chosen by the "CAMERA_ID_KEY" extra of the host activity's
 * intent. Section visibility is driven by server state, ownership, plan and the capability flags
 * below.
 */
class CameraSettingFragment : Fragment() {
    lateinit var root: View
    /**
     * Holds the camera's last known on/off state from the server. The switch click handler uses
     * this, not the switch's own checked state, to decide which state to request.
     */
    private var isCameraOn = false
    private var serverCamera: ServerCameraItems? = null
    private var camera: Camera? = null
    private var userEmail: String? = null
    /**
     * When true, each pass over the server list forces the switch off and isCameraOn to false,
     * whatever the server reported.
     */
    private var isCameraOffIsOpen: Boolean = false
    private var deviceType: String? = null
    private var isMyCamera: Boolean = false
    private var isMicroPhoneProperty : Boolean = false
    private var isCameraLedProperty : Boolean = false
    private var isMotionProperty : Boolean = false
    private var isSoundProperty : Boolean = false
    private var isIRLedProperty: Boolean = false
    private var isSmartEventProperty: Boolean = false
    private var isAdminRights: Boolean = false
    /**
     * A null value is treated the same as false wherever it is read.
     */
    private var isDoorbell: Boolean? = null
    private var isConnectWifi = false

    // Refreshes the settings screen from the server list for the camera id passed in the activity intent.
    @SuppressLint("SuspiciousIndentation")
    private fun updateServerList(serverList: List<ServerCameraItems>) {
        serverList.forEach { serverItem ->
            for (cameraItem in serverItem.cameras) {
                // When the extra is absent, the compared id becomes the text "null", so no camera
                // matches unless its id is literally that string.
                if (cameraItem.id == activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                    serverCamera = serverItem
                    deviceType = serverItem.device_type.toString()
                    // Case-sensitive comparison. If both userEmail and the owner are null, they
                    // compare equal and the user counts as owner.
                    isMyCamera = userEmail.equals(serverItem.owner,false)
                    if (!isMyCamera){
                        root.findViewById<TextView>(R.id.tv_delete_camera).text = getString(R.string.jss_reject_access)
                    }else{
                        root.findViewById<TextView>(R.id.tv_delete_camera).text = getString(R.string.delete_camera)
                    }
                    // When camera is null, only serverCamera, deviceType and the delete/reject
                    // label are updated for the match. The switch, Wi-Fi and section visibility
                    // are left as they were.
                    if (camera != null) {
                        // If the server is offline, the switch is not touched here and keeps its
                        // previous state.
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
                        if (serverItem.connected) {
                            // The match against "eth" is case-sensitive. Any other value,
                            // including null, takes the Wi-Fi branch.
                            if (serverItem.networkType.equals("eth", false)) {
                                root.findViewById<TextView>(R.id.wifi_name).text = resources.getString(R.string.off)
                                // After the online check below, isConnectWifi ends up equal to
                                // serverItem.online in this branch.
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
                                // If the wifi map or its "ssid" entry is missing, the label shows
                                // the text "null".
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
                        // Owner-only branch. Cloud archive and resolution settings are shown to
                        // the owner and hidden from everyone else.
                        if (isMyCamera){

                            root.findViewById<LinearLayout>(R.id.cloud_archive).visibility = View.VISIBLE
                            root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.VISIBLE
                            serverItem.cameras.forEach { cameraItemLoc ->
                                if (cameraItemLoc.id == activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {


                                    // Feature sections follow the capability flags only when the
                                    // server is connected and this camera is online. Otherwise the
                                    // else branch hides them.
                                    if (serverItem.connected && cameraItemLoc.online) {
                                        // A doorbell never shows the orientation section.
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

                                        // Notifications are offered only to admins, and only while
                                        // notifications are not turned off globally.
                                        if (isAdminRights && !AppLog.isNotificationTurnedOffGlobally()) {
                                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.VISIBLE
                                        } else {
                                            root.findViewById<LinearLayout>(R.id.notification_layout).visibility = View.GONE
                                        }

                                    } else {
                                        // A connected server keeps the camera section visible even
                                        // when the camera itself is offline.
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

                                    // Runs after the online/offline branch, so a camera without a
                                    // plan loses these sections even if they were just made
                                    // visible.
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
                            // A user who is not the owner gets none of the device configuration
                            // sections.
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
                       // This overrides the grant-access visibility set in the owner branch. For a
                       // camera with no plan it is hidden again further down.
                       if (isAdminRights){
                           root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.VISIBLE
                       }else{
                           root.findViewById<LinearLayout>(R.id.grant_access_section).visibility = View.GONE
                       }
                        // An offline server hides these sections regardless of ownership or
                        // capability flags set above. It must stay after the blocks it overrides.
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

                        // Last visibility step for this camera. Without a plan, only the
                        // configure-camera entry and its divider are offered in place of the
                        // feature sections.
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
                        // Leaves only the loop over this server's cameras. The outer forEach goes
                        // on to the next server item, so a later match can overwrite these fields
                        // and views.
                        break


                    }

                }


            }
            // Runs once per server item, after its cameras are scanned, whether or not a match was
            // found.
            if (isCameraOffIsOpen) {
                root.findViewById<Switch>(R.id.camera_switch).isChecked = false
                isCameraOn = false
            }
        }
        // Listeners are reassigned on every update. setOnClickListener replaces the previous one,
        // so handlers do not stack.
        root.findViewById<Switch>(R.id.camera_switch).setOnClickListener {
            it.startAnimation(buttonClick)
            // The fragment must be hosted by CameraSettingsMainActivity. The cast throws if it is
            // detached or hosted by another activity.
            var cameraHome = activity as CameraSettingsMainActivity

            // The requested state is the opposite of the last server-reported state, not the
            // switch position. The switch is not reverted here; it changes only when the next
            // server update arrives.
            if (isCameraOn) {
                cameraHome.setCameraActiveState(
                    false,
                    activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()
                );

                cameraHome.setCameraActiveState(
                    false,
                    activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()
                );
            } else {
                cameraHome.setCameraActiveState(
                    true,
                    activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()
                );
            }
        }
        root.findViewById<RelativeLayout>(R.id.rl_configure_camera).setOnClickListener {
            // Always opens DoorBellCameraActivity with no extras.
            val intent = Intent(activity, DoorBellCameraActivity::class.java)
            startActivity(intent)
        }
        root.findViewById<Switch>(R.id.notification).setOnClickListener {
                // Read after the click, so this is the switch's new state.
                val isChecked = root.findViewById<Switch>(R.id.notification).isChecked
                // The global flag is stored inverted: checked means notifications are on, so
                // "turned off globally" is set to false.
                if (isChecked){
                    root.findViewById<Switch>(R.id.notification).isChecked = true
                    AppLog.setNotificationTurnedOffGlobally(false)
                }else{
                    root.findViewById<Switch>(R.id.notification).isChecked = false
                    AppLog.setNotificationTurnedOffGlobally(true)
                }

        }

    }
}
