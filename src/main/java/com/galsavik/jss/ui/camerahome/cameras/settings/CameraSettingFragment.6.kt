package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.internal.LinkedTreeMap
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.CameraServices
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils

// updateCameraList reads the camera's services, permissions and raw configuration
// and updates the settings views to match.
// Members of the class used here but declared elsewhere in it:
//   private val sharedPreferences: JssSharedPreferenceUtils
//   var data: LinkedTreeMap<String, LinkedTreeMap<String, Any>>
class CameraSettingFragment : Fragment() {

    private var camera: Camera? = null
    private var isOsdEnabled = false
    private var isBackgroundAudioEnabled = false
    private var isAdminRights = false
    private var isMyCamera = false
    private var isEventClip = false
    private var isSmartEventProperty = false
    private var isMotionProperty = false
    private var isMicroPhoneProperty = false
    private var isCameraLedProperty = false
    private var isIRLedProperty = false
    private var isSoundProperty = false
    private var camera_map: Map<String, CameraConfig>? = null
    lateinit var con: Context
    lateinit var root: View
    private var camConfigMap: Map<String, CameraConfig> = HashMap()
    private var recordingType = ""

    /**
     * Stays false unless set elsewhere; while false, the schedule row is always hidden.
     */
    private var isCloudScheduleAvailable = false
    /**
     * Starts true, but every call recomputes it from the archive service before it is read.
     */
    private var isCloudArchiveOn = true

    /**
     * Fills every settings row from one camera. Views must already be inflated and con set,
     * because root and con are lateinit and throw if unset. Flags that are only ever set to true
     * here keep that value across later calls.
     */
    private fun updateCameraList(camera: Camera) {

        this.camera = camera
        // The services field is read by reflection because the code uses it as a private member of
        // Camera. The cast is unchecked, so a wrong entry type fails only when it is read.
        val servicesField = camera::class.java.getDeclaredField("services")
        servicesField.isAccessible = true
        data = servicesField[camera] as LinkedTreeMap<String, LinkedTreeMap<String, Any>>
        // permissions!! throws when permissions is null. Because of this, the later plain
        // permissions.contains("live") is only reached with a non-null list.
        isAdminRights = camera.permissions!!.contains("admin")

        camera_map = (camera.rawConfigMap)!!
        // camera_map and camConfigMap point at the same map. rawConfigMap!! throws if the camera
        // has no raw configuration.
        camConfigMap = camera_map as Map<String, CameraConfig>

        // When "off" is absent, isEventClip keeps its earlier value (false at first, or whatever
        // the previous call set). A non-Boolean "off" throws on the cast.
        if (data["event_clips"]?.get("off") != null) {
            isEventClip = !(data["event_clips"]?.get("off") as Boolean)
        }
        root.findViewById<Switch>(R.id.switchCameraEvent).isChecked = isEventClip


        // An empty configuration hides the resolution row. Nothing in this method makes it visible
        // again.
        if (camera_map!!.size == 0)
            root.findViewById<LinearLayout>(R.id.resolution_setting_layout).visibility = View.GONE



        if (camera_map!!.containsKey("motion_detector/enabled")) {
            val motionDetector = camera_map!!["motion_detector/enabled"]?.value


        }

        if (camera_map!!.containsKey("microphone/enabled")) {
            isMicroPhoneProperty = true
            val micro_phone = camera_map!!["microphone/enabled"]?.value.toString()

            // Comparing the string form means a Boolean false and a text "false" both count as
            // off. Any other value, including a missing one ("null"), shows On.
            if (micro_phone == "false") {

                JssUtils.isMicroPhoneEnabled = false
                root.findViewById<TextView>(R.id.tv_microStatus).text = "Off"
                // view!! throws if the fragment's view is not created yet, so this method must run
                // only while the view exists. Both lookups are expected to find the same TextView
                // inside root.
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


        // The LED switch is only set for admins. Its value must be a Boolean, or the cast throws.
        if (camera_map!!.containsKey("led/enabled") && isAdminRights) {
            isCameraLedProperty = true
            val cameraLed = camera_map!!["led/enabled"]?.value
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



        if (CameraServices.hasActiveService(camera, "archive")) {
            if (CameraServices.hasActiveService(camera, "archive")) {
                // recordingType is not set in this method. Any value other than the three listed
                // leaves the previous text in place, but the colour below still turns green.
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

        // This runs after the archive block so that "Schedule" replaces the text set there. It
        // applies only when archive is still on.
        if (isMyCamera && isCloudScheduleAvailable && isCloudArchiveOn) {
            root.findViewById<TextView>(R.id.cound_archive_status).text = "Schedule"
            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.VISIBLE
        } else
            root.findViewById<LinearLayout>(R.id.ll_recording_schedule).visibility = View.GONE


        // Motion status is shown only to admins. The value must be a non-null Boolean, or the cast
        // throws.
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

        // By this point rawConfigMap is known to be non-null (it was asserted earlier), so this
        // only skips an empty configuration.
        if (camera.rawConfigMap?.isNotEmpty()!!) {
            if (camera_map!!.containsKey("line_detection/enabled") || camera_map!!.containsKey("field_detection/enabled") || camera_map!!.containsKey(
                    "loitering_detection/enabled"
                ) || camera_map!!.containsKey("tampering_detection/enabled")
            ) {

                // A missing detection key counts as disabled. A present key must hold a Boolean,
                // or the cast throws.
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

                    // Branches go from the most enabled detectors to the fewest, so the first
                    // match gives the count. For example, line and loitering enabled with field
                    // and tampering off falls through to "2 enabled". Every non-empty combination
                    // of the four flags has a branch.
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
                // When no detection key exists, the tv_smart_event text is left as it was.
                isSmartEventProperty = false
            }

        }

        if (camera_map?.isNotEmpty()!!) {
            // The OSD row appears if either key exists, whatever its value.
            if (camera_map?.containsKey("osd/datetime/enabled")!! || camera_map?.containsKey("osd/name/enabled")!!) {
                root.findViewById<LinearLayout>(R.id.ll_on_screen_display).visibility = View.VISIBLE
                isOsdEnabled = true
                val isDate_time = camera_map?.get("osd/datetime/enabled")?.value ?: false
                val name_and_descr = camera_map?.get("osd/name/enabled")?.value ?: false

                // Off only when both overlays are false; a missing key defaults to false. For
                // example, datetime true with no name key shows On.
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
        // Background audio needs the mute_sound feature plus either admin or live permission.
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

        // The switch shows the stored preference (default false), whether or not its row is
        // visible.
        root.findViewById<Switch>(R.id.audio_switch).isChecked =
            sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.BACKGROUND_AUDIO, false)

    }


}
