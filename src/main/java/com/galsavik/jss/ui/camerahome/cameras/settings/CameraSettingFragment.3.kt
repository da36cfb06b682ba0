package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.scheduled_recording.ScheduledRecordingActivity
import com.galsavik.jss.ui.smart_event.SmartEventActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.replaceFragment
import java.util.HashMap

class CameraSettingFragment : Fragment() {
    private val TAG = CameraSettingFragment::class.simpleName
    lateinit var con: Context
    lateinit var root: View
    private var camConfigMap: MutableMap<String, CameraConfig> = HashMap()
    private var camera_map: Map<String, CameraConfig>? = null
    private var deviceType: String? = null
    private var isCameraOn: Boolean = false
    private var isConnectWifi: Boolean = false
    private var isDoorbell: Boolean? = null
    private var camera: Camera? = null
    private var serverCamera: ServerCameraItems? = null

    private fun microphoneClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.MicrophoneActivity::class.java)
        // A missing extra becomes the string "null" through toString(), not a null extra; the
        // other launchers here pass the id the same way.
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        // The "microphone/enabled" entry must be present and hold a Boolean, otherwise the cast
        // throws before the activity starts.
        intent.putExtra("isMicroPhone", camera_map!!["microphone/enabled"]?.value as Boolean)
        // Sensitivity is optional, so "percent" is put only when the entry exists.
        if(camera_map!!["microphone/sensitivity"] != null){
            intent.putExtra("percent", camera_map!!["microphone/sensitivity"]?.value as Double)
        }
        // Request code 2 is shared by every settings screen launched for a result here, so results
        // cannot be told apart by code.
        startActivityForResult(intent, 2)
    }

    private fun cloudRecordingClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JSSCloudRecordingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        intent.putExtra("SERVER_ID_KEY", camera!!.serverId)
        var isActive = false
        var days: Double = 0.0
        // Both archive values must be present, otherwise the defaults false and 0.0 are sent
        // together rather than one real value mixed with a default.
        if(getData()["archive"]?.get("active") != null && getData()["archive"]?.get("days") != null) {
            isActive = getData()["archive"]?.get("active") as Boolean
            days = getData()["archive"]?.get("days") as Double
        }
        intent.putExtra("active",isActive)
        intent.putExtra("days",days)
        startActivity(intent)
    }

    private fun scheduledRecordingClick(root: View) {
        val intent = Intent(con, ScheduledRecordingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        intent.putExtra("SERVER_ID_KEY", camera!!.serverId)
        startActivity(intent)
    }

    private fun screenOnDisplayClick(root: View){
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JssScreenOnDisplayActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivityForResult(intent, 2)
    }

    private fun smartEventClick(root: View) {
        val intent = Intent(con, SmartEventActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivity(intent)
    }

    private fun soundClick(root: View) {
        val intent = Intent(con, com.galsavik.jss.ui.camerahome.cameras.settings.JSSSoundActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        startActivityForResult(intent, 2)
    }

    private fun notificationSettingsClick(root: View) {
        val gson = Gson()
        // The config map is sent as a JSON string so it can travel in the Bundle.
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

    private fun backgroundAudioChanged(view: View) {
        // Reads the switch from root rather than the clicked view, so the saved value is the
        // switch's current state.
        val isChecked = root.findViewById<Switch>(R.id.audio_switch).isChecked
        sharedPreferences.save(JssSharedPreferenceUtils.BACKGROUND_AUDIO, isChecked)
    }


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

    private fun wifiClick(root: View) {
        // Without a Wi-Fi connection the click does nothing.
        if (isConnectWifi) {
            val intent = Intent(
                con,
                WifiConnectionActivity::class.java
            )
            intent.putExtra("serverId", camera?.serverId)
            // No wifi map gives ""; a map without "ssid" gives the string "null", because
            // toString() is applied to the null lookup.
            intent.putExtra("ssid", if (serverCamera?.wifi != null) serverCamera?.wifi?.get("ssid").toString() else "")
            intent.putExtra("protection", serverCamera?.networkType)
            startActivityForResult(intent, 2)
        }
    }

    private  fun onResponse(model: Response) {
        if (model is CameraOnOffResponse) {
            if (model.success) {
                // The camera was switched on or off, so the cleared cache and the dropped
                // thumbnail are reloaded instead of showing the previous state.
                CameraCacheRepository().clear()
                activity!!.hideProgressDialogWithTitle()
                // The switch state is taken as confirmed only after the server reports success;
                // the error path below restores it from this value.
                isCameraOn = root.findViewById<Switch>(R.id.camera_switch).isChecked
                JssUtils.photoThumbnails.remove(camera?.id)
                if (isCameraOn) {
                    root.findViewById<LinearLayout>(R.id.sensor_linear).visibility = View.VISIBLE
                    // A null isDoorbell is handled as not a doorbell, so the orientation section
                    // is shown.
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
            } else {
                // Only ServerErrorResponse failures are handled; other unsuccessful responses
                // change nothing on screen.
                if (model is ServerErrorResponse) {
                    // With the camera gone there is nothing left to configure, so the screen
                    // closes.
                    if (model.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity!!.finish()
                    } else {
                        // The switch is reset to the last confirmed state, so the UI does not show
                        // an on/off change the server rejected.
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
    }

    private fun emptyClick(root: View) {
    }

    private fun motionSettingsClick(root: View) {
        // fragmentManager is non-null only while the fragment is attached.
        val fcLogout = fragmentManager!!.beginTransaction()
        con.replaceFragment(
            fcLogout,
            MotionSettingsFragment(),
            "CameraMotionSettingsFragment"
        )
    }
}
