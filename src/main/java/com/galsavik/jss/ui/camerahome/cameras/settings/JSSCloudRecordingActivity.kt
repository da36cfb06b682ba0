/*
 * Lets the user view and change a camera's cloud recording mode. onCreate reads the camera id,
 * server id and archive flags from the launching intent, and fires a details request through
 * ScheduledRecordingViewModel. It registers one observer on mResponse that handles both the
 * details result and the result of applying a setting. The details result decides which mode radio
 * buttons appear and which one is checked. The radio group only records the chosen mode string,
 * and the apply button sends it, with recordingMode carrying that string from the request to its
 * success handling. Two links open the tariff page in a browser and the schedule editor.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.model.RecordingSettingRequest
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.scheduled_recording.ScheduledRecordingActivity
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import java.net.URLEncoder
import java.text.DecimalFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class JSSCloudRecordingActivity : JSSBaseActivity() {



    val cameraRepo = CameraCacheRepository()

    /**
     * Created on first access, so the view model is bound to this activity when getCameraDetails
     * in onCreate first touches it.
     */
    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))[ScheduledRecordingViewModel::class.java]
    }

    /**
     * Filled from intent extras in onCreate and sent with every request; empty until then.
     */
    var cameraId: String = ""
    var serverId: String = ""
    /**
     * Mode of the last setting sent; the success branch of the observer reads this stored value to
     * update the schedule link.
     */
    var recordingMode: String = ""



    /**
     * The result arrives later through the mResponse observer, which hides the progress bar again;
     * without a connection only a toast is shown and no request is made.
     */
    private fun getCameraDetails() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            handleProgressVisibility(true)
            recordingViewModel.getCameraDetailsWithRecording(
                cameraId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                GetCloudRecordingDetailsRequest(
                    ProjectionCameraDetails()
                )
            )

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun handleProgressVisibility(isVisibility: Boolean) {
        val progressVisibility = findViewById<ProgressBar>(R.id.progress_bar)
        progressVisibility.visibility = if (isVisibility) VISIBLE else GONE
    }

    /**
     * Stores the mode before sending so the success branch can apply it, e.g. sending
     * "on_schedule" enables config_schedule once RecordingSettingResponse arrives.
     */
    private fun handleRecordingSetting(recordingMode: String) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            this.recordingMode = recordingMode
            handleProgressVisibility(true)
            recordingViewModel.cameraRecordingSetting(
                cameraId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                RecordingSettingRequest(recordingMode)
            )

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Only the exact string "on_schedule" enables the schedule link in green at full opacity; any
     * other mode, including null (Kotlin's nullable equals returns false), disables it in gray at
     * 0.4 alpha.
     */
    private fun handleScheduleRecordingOption(value: String?) {
        if (value.equals("on_schedule")) {
            findViewById<TextView>(R.id.config_schedule).isEnabled = true
            findViewById<TextView>(R.id.config_schedule)
                .setTextColor(ContextCompat.getColor(this, R.color.jss_green))
            findViewById<TextView>(R.id.config_schedule).alpha = 1f
        } else {
            findViewById<TextView>(R.id.config_schedule)
                .setTextColor(ContextCompat.getColor(this, R.color.gray))
            findViewById<TextView>(R.id.config_schedule).isEnabled = false
            findViewById<TextView>(R.id.config_schedule).alpha = 0.4f
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.jss_activity_cloud_recording)
        initToolbar()
        setToolbarTitle(resources.getString(R.string.cloud_recording))

        // The same extra keys are passed on to ScheduledRecordingActivity when the schedule link
        // is clicked.
        cameraId = intent?.getStringExtra("CAMERA_ID_KEY").toString()

        serverId = intent?.getStringExtra("SERVER_ID_KEY").toString()

        getCameraDetails()

        //access from intent data
        var active: Boolean = intent?.getBooleanExtra("active", false)!!
        // The active extra defaults to false, which shows "Off" here and later hides the whole
        // mode selector section.
        if (active) findViewById<TextView>(R.id.is_archive_on).text = "On"
        else findViewById<TextView>(R.id.is_archive_on).text = "Off"

        //color code setup
        val color = if (active) R.color.jss_title_color else R.color.light_grey
        findViewById<TextView>(R.id.is_archive_on).setTextColor(resources.getColor(color))
        var days: Double = 0.0
        val extra = intent
        if (extra != null) {
            days = extra.getDoubleExtra("days", 0.0)
        }

        val pName = packageName
        // When the app's package name equals this literal, the cloud recording configuration link
        // is hidden; otherwise it is shown.
        if (pName.toString().compareTo("com.galsavik.home") == 0) {
            findViewById<TextView>(R.id.config_cloud_recording)?.visibility = GONE
        } else {
            findViewById<TextView>(R.id.config_cloud_recording)?.visibility = VISIBLE
        }

        // DecimalFormat("#") drops the fraction with rounding, e.g. 29.6 days is shown as "30" in
        // the last_30_days template.
        findViewById<TextView>(R.id.archive_day).text = String.format(resources.getString(R.string.last_30_days), DecimalFormat("#").format(days))

        //build the cloud recording management payload
        val lang = Locale.getDefault().language.lowercase()
        // The cameras map keys the server id to a one-element array holding "0", e.g.
        // {"<serverId>":["0"]}.
        val cameras = JSONObject()
        val array = JSONArray()
        array.put("0")
        cameras.put(serverId, array)

        val client = JSONObject()
        client.put("type", "mobile")
        client.put("platform", "android")
        client.put("version", "1.9.50")

        val src = JSONObject()
        src.put("client", client)
        src.put("event", "camera-cloud-recording-manage")

        // Combines the access token as session, the client description, the "configure" action and
        // the camera map; it is built once here, so it carries the token current at onCreate.
        val jsonObject = JSONObject()
        jsonObject.put("session", JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId)
        jsonObject.put("src", src)
        jsonObject.put("action", "configure")
        jsonObject.put("cameras", cameras)

        // URL-encoded so the whole JSON can travel as the _go query parameter of the tariff page
        // URL.
        val encodedString = URLEncoder.encode(jsonObject.toString(), "UTF-8")

        findViewById<TextView>(R.id.config_cloud_recording).setOnClickListener {
            var intentTT = Intent(Intent.ACTION_VIEW)
            intentTT.data =
                Uri.parse(JSS_URLGenerator.getReferenceJSS(CommonConstants.CLOUD_ARCHIVE_URL) + "/go/my-tariff/?_go=" + encodedString)
            this.startActivity(intentTT)
        }

        // One observer serves both requests by dispatching on the response type; any other type
        // falls through untouched.
        recordingViewModel.mResponse.observe(this) {
            when (it) {
                is GetCloudRecordingDetailsResponse -> {
                    // current is the active mode string; it both gates the schedule link and picks
                    // which radio button gets checked below.
                    val camRecordingType = it.result.cloudArchiveMode.current
                    handleScheduleRecordingOption(camRecordingType)

                    // For an active archive, the three optional buttons are hidden first and
                    // re-shown only for modes listed in available, e.g. available =
                    // ["detection","continuous"] leaves record-events and continuous visible.
                    if (active) {
                        findViewById<LinearLayout>(R.id.ll_schedule_recording).visibility = VISIBLE
                        findViewById<Button>(R.id.btn_apply).visibility = VISIBLE
                        findViewById<RadioButton>(R.id.rb_no_recording).visibility = GONE
                        findViewById<RadioButton>(R.id.rb_record_events).visibility = GONE
                        findViewById<RadioButton>(R.id.rb_use_schedule).visibility = GONE
                        if (it.result.cloudArchiveMode.available.contains("manual_only")) {
                            findViewById<RadioButton>(R.id.rb_no_recording).visibility =
                                VISIBLE
                            findViewById<TextView>(R.id.tv_no_recording_text).visibility = VISIBLE
                        }
                        if (it.result.cloudArchiveMode.available.contains("detection")) {
                            findViewById<RadioButton>(R.id.rb_record_events).visibility =
                                VISIBLE
                            findViewById<TextView>(R.id.tv_detector_text).visibility = VISIBLE
                        }
                        if (it.result.cloudArchiveMode.available.contains("on_schedule")) {
                            findViewById<RadioButton>(R.id.rb_use_schedule).visibility =
                                VISIBLE
                            findViewById<TextView>(R.id.tv_schedule_text).visibility = VISIBLE
                            findViewById<TextView>(R.id.config_schedule).visibility = VISIBLE
                        }
                        if (it.result.cloudArchiveMode.available.contains("continuous")) {
                            findViewById<RadioButton>(R.id.rb_continuous).visibility =
                                VISIBLE
                            findViewById<TextView>(R.id.tv_continuous_text).visibility = VISIBLE
                        }
                        val test2 = it.result.cloudArchiveMode.available.size
                    } else {
                        findViewById<LinearLayout>(R.id.ll_schedule_recording).visibility = GONE
                    }

                    // The apply button is shown whether or not the archive is active.
                    findViewById<Button>(R.id.btn_apply).visibility = VISIBLE

                    handleProgressVisibility(false)

                    // Both "off" and "manual_only" check the no-recording button, and an unknown
                    // mode checks nothing. Checking a button here also fires the radio group
                    // listener below, so recordingType starts as the current mode.
                    when (camRecordingType) {
                        "continuous" -> {
                            findViewById<RadioButton>(R.id.rb_continuous).isChecked = true
                        }
                        "detection" -> {
                            findViewById<RadioButton>(R.id.rb_record_events).isChecked = true
                        }
                        "on_schedule" -> {
                            findViewById<RadioButton>(R.id.rb_use_schedule).isChecked = true
                        }
                        "off" -> {
                            findViewById<RadioButton>(R.id.rb_no_recording).isChecked = true
                        }
                        "manual_only" -> {
                            findViewById<RadioButton>(R.id.rb_no_recording).isChecked = true
                        }
                    }
                }
                is RecordingSettingResponse -> {
                    // After success, the schedule link follows the mode that was just sent.
                    showCustomToast("Setting successfully applied.")
                    handleScheduleRecordingOption(recordingMode)

                    handleProgressVisibility(false)
                }
                is ServerErrorResponse -> {
                    handleProgressVisibility(false)
                    // Logs under the GET_RECORDING_DETAILS label for failures of either request,
                    // then shows the server message followed by its code.
                    JSSLogger.e(
                        "tag",
                        JssUtils.formatLog("GET_RECORDING_DETAILS", it.code)
                    )
                    showToast(it.message + " " + it.code)
                }
            }

        }

        // A local captured by both listeners below, holding the mode for the apply button. It
        // stays empty until a button is checked, so apply does nothing before that.
        var recordingType = ""
        findViewById<RadioGroup>(R.id.rg_recording_values).setOnCheckedChangeListener { _, radioButtonId ->
            when (radioButtonId) {
                R.id.rb_continuous -> {
                    findViewById<TextView>(R.id.is_archive_on).text = "On"
                    recordingType = "continuous"
                }
                R.id.rb_record_events -> {
                    findViewById<TextView>(R.id.is_archive_on).text = "On"
                    recordingType = "detection"
                }
                R.id.rb_use_schedule -> {
                    findViewById<TextView>(R.id.is_archive_on).text = "On"
                    recordingType = "on_schedule"
                }
                // The no-recording choice is sent as "manual_only", not "off".
                R.id.rb_no_recording -> {
                    findViewById<TextView>(R.id.is_archive_on).text = "Off"
                    recordingType = "manual_only"
                }
            }
        }

        findViewById<Button>(R.id.btn_apply).setOnClickListener {
            // Skips the request while no mode has been chosen.
            if (recordingType.isNotEmpty())
                handleRecordingSetting(recordingType)
        }
        // Opens the schedule editor with the same camera and server ids. The link only reacts when
        // handleScheduleRecordingOption has enabled it.
        findViewById<TextView>(R.id.config_schedule).setOnClickListener {

            val myIntent = Intent(this, ScheduledRecordingActivity::class.java)
            myIntent.putExtra("CAMERA_ID_KEY", cameraId)
            myIntent.putExtra("SERVER_ID_KEY", serverId)
            startActivity(myIntent)
        }
    }
    /**
     * Treats the toolbar up arrow the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
