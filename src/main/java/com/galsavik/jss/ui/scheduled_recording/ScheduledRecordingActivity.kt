/*
 * Shows one camera's cloud recording mode and weekly recording schedule, and lets the user switch
 * between scheduled and detection recording. The camera id comes from the launching intent. Each
 * onResume asks the view model for the camera's recording details. A single LiveData observer
 * handles both that answer and the answer to a mode change, telling them apart by response type. A
 * details response sets the switch, shows or hides the daily schedule block and redraws one graph
 * per weekday, while tapping a day row opens the per-day settings screen and the overflow menu
 * opens the reset screen.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.DayResult
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.model.RecordingSchedule
import com.galsavik.jss.model.RecordingSettingRequest
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel

import java.text.ParseException

/**
 * Implements View.OnClickListener so the seven day rows and the back icon share one click handler,
 * onClick.
 */
class ScheduledRecordingActivity : JSSBaseActivity(), View.OnClickListener {
    private var recordingProgressBar: ProgressBar? = null
    private var swRecordingSwitch: Switch? = null
    private var llDailySchedule: LinearLayout? = null
    /**
     * Last schedule received from the server; it stays null until the first details response
     * arrives, so a day tap before then passes null entries to the settings screen.
     */
    private var cloudRecordingRes: RecordingSchedule? = null

    private var llMon: LinearLayout? = null
    private var llTue: LinearLayout? = null
    private var llWed: LinearLayout? = null
    private var llThu: LinearLayout? = null
    private var llFri: LinearLayout? = null
    private var llSat: LinearLayout? = null
    private var llSun: LinearLayout? = null

    /**
     * One graph per weekday; handleDayWiseArray rebuilds each one from scratch on every details
     * response.
     */
    private var sbMonSchedule: CustomSeekBar? = null
    private var sbTueSchedule: CustomSeekBar? = null
    private var sbWedSchedule: CustomSeekBar? = null
    private var sbThuSchedule: CustomSeekBar? = null
    private var sbFriSchedule: CustomSeekBar? = null
    private var sbSatSchedule: CustomSeekBar? = null
    private var sbSunSchedule: CustomSeekBar? = null

    /**
     * Read once from the "CAMERA_ID_KEY" extra; when it is null, neither request is sent, but the
     * progress bar is still shown.
     */
    private var cameraId: String? = null

    var isResetSuccess = false

    // True while a mode change sent by the switch has had no answer
    private var isModeChangePending = false

    /**
     * Created lazily on first use, which is after the activity has its application, and the
     * factory receives that application.
     */
    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(ScheduledRecordingViewModel::class.java)
    }

    private val tag = ScheduledRecordingActivity::class.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduled_recording)

        setToolbar(resources.getString(R.string.jss_str_recording_schedule))
        setSupportActionBar(findViewById(R.id.toolbar))

        initViews()
        setObservers()
    }

    /**
     * The same menu resource also fills the popup built in showPopMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_recording, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Fetching again on every resume means the details are requested anew when the user comes
        // back from the day settings or reset screens.
        getCameraDetails()
    }

    private fun getCameraDetails() {
        // Without a connection only a toast is shown, and the switch and graphs keep whatever they
        // last displayed.
        if (ConnectionDetector().isConnectingToInternet(this)) {
            setViewVisibility(recordingProgressBar, true)
            cameraId?.let {
                recordingViewModel.getCameraDetailsWithRecording(
                    it,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    GetCloudRecordingDetailsRequest(ProjectionCameraDetails())
                )
            }
        } else {
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }


    private fun setToolbar(title: String) {
        findViewById<TextView>(R.id.tv_toolbar).text = title
    }

    private fun setViewVisibility(view: View?, isVisible: Boolean) {
        // Hidden views use GONE, so they take no layout space; a null view is ignored.
        view?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    private fun initViews() {
        // This must run before getCameraDetails, which onResume calls after onCreate; a missing
        // extra leaves cameraId null.
        cameraId = intent!!.getStringExtra("CAMERA_ID_KEY")
        swRecordingSwitch = findViewById(R.id.sw_recording_switch)
        llDailySchedule = findViewById(R.id.ll_daily_schedule)
        recordingProgressBar = findViewById(R.id.recording_progress_bar)

        llMon = findViewById(R.id.ll_mon)
        llTue = findViewById(R.id.ll_tue)
        llWed = findViewById(R.id.ll_wed)
        llThu = findViewById(R.id.ll_thu)
        llFri = findViewById(R.id.ll_fri)
        llSat = findViewById(R.id.ll_sat)
        llSun = findViewById(R.id.ll_sun)

        sbMonSchedule = findViewById(R.id.sb_mon_schedule)
        sbTueSchedule = findViewById(R.id.sb_tue_schedule)
        sbWedSchedule = findViewById(R.id.sb_wed_schedule)
        sbThuSchedule = findViewById(R.id.sb_thu_schedule)
        sbFriSchedule = findViewById(R.id.sb_fri_schedule)
        sbSatSchedule = findViewById(R.id.sb_sat_schedule)
        sbSunSchedule = findViewById(R.id.sb_sun_schedule)

        llMon?.setOnClickListener(this)
        llTue?.setOnClickListener(this)
        llWed?.setOnClickListener(this)
        llThu?.setOnClickListener(this)
        llFri?.setOnClickListener(this)
        llSat?.setOnClickListener(this)
        llSun?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)


        setViewVisibility(findViewById(R.id.iv_back), true)
        // A click listener rather than a checked-change listener, so only user taps send a request
        // and setting isChecked from a response sends none. When it runs, isChecked already holds
        // the new state, so checked sends "on_schedule" and unchecked sends "detection".
        swRecordingSwitch?.setOnClickListener {
            handleRecordingSetting(
                if (swRecordingSwitch!!.isChecked)
                    "on_schedule"
                else
                    "detection"
            )
        }

        // The toolbar's close icon is reused as a "more" button: its image is replaced and it is
        // made visible.
        findViewById<ImageView>(R.id.iv_close)
            ?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_more));

        findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE

        // The "more" icon opens the recording options menu
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            showPopMenu(findViewById<ImageView>(R.id.iv_close)!!)
        }

    }

    private fun handleRecordingSetting(recordingType: String) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            setViewVisibility(recordingProgressBar, true)
            cameraId?.let {
                // Set only when a request is actually sent, so the observer can tell whether a
                // server error answers this mode change.
                isModeChangePending = true
                recordingViewModel.cameraRecordingSetting(
                    it,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    RecordingSettingRequest(recordingType)
                )
            }
        } else {
            // Offline, the toggle the user just made is reversed at once, so the switch keeps
            // showing the last mode the server reported.
            swRecordingSwitch?.isChecked = !swRecordingSwitch!!.isChecked
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    /**
    Click listener of Mon, Tue, Wed, Thu, Fri, Sat and Sun; the back button closes the screen
     */
    override fun onClick(v: View?) {

        // Each day row passes a short code, that day's entries from the last response and a
        // display label; a null v matches no branch.
        when (v?.id) {
            R.id.ll_mon -> {
                openScheduleRecordingSetting(
                    "mo", cloudRecordingRes?.mo, "Monday"
                )
            }
            R.id.ll_tue -> {
                openScheduleRecordingSetting(
                    "tu", cloudRecordingRes?.tu, "Tuesday"
                )
            }
            R.id.ll_wed -> {
                openScheduleRecordingSetting(
                    "we", cloudRecordingRes?.we, "Wednesday"
                )
            }
            R.id.ll_thu -> {
                openScheduleRecordingSetting(
                    "th", cloudRecordingRes?.th, "Thursday"
                )
            }
            R.id.ll_fri -> {
                openScheduleRecordingSetting(
                    "fr", cloudRecordingRes?.fr, "Friday"
                )
            }
            R.id.ll_sat -> {
                openScheduleRecordingSetting(
                    "sa", cloudRecordingRes?.sa, "Saturday"
                )
            }
            R.id.ll_sun -> {
                openScheduleRecordingSetting(
                    "su", cloudRecordingRes?.su, "Sunday"
                )
            }
            R.id.iv_back -> {
                finish()
            }

        }
    }

    /**
     * The entries are serialised with Gson, and a null list becomes the JSON text "null".
     */
    private fun openScheduleRecordingSetting(day: String, dataList: List<DayResult>?, dayName: String) {
        val intent = Intent(this, ScheduledRecordingSettingActivity::class.java)
        val bundle = Bundle()
        intent.putExtra("dayName", day)
        intent.putExtra("day", dayName)
        intent.putExtra("CAMERA_ID_KEY", cameraId)
        intent.putExtra("data", Gson().toJson(dataList))
        this.startActivity(intent)
    }


    private fun setObservers() {
        // One observer serves both requests; the branches test the runtime type, so a value of any
        // other type is ignored.
        recordingViewModel.mResponse.observe(this, Observer {
            if (it is GetCloudRecordingDetailsResponse) {
                setViewVisibility(recordingProgressBar, false)
                val cloudRecordingDetailsResponse = it
                // The switch is checked only when the current mode is exactly "on_schedule"; any
                // other mode, such as "detection", leaves it off and hides the schedule block.
                swRecordingSwitch?.isChecked = cloudRecordingDetailsResponse.result.cloudArchiveMode.current == "on_schedule"
                llDailySchedule?.visibility = if (swRecordingSwitch!!.isChecked) View.VISIBLE else View.GONE
                val recordingSchedule = cloudRecordingDetailsResponse.result.recordingSchedule
                cloudRecordingRes = recordingSchedule

                // The !! checks run outside handleDayWiseArray's own catch, so a null schedule or
                // seek bar throws here and skips that day and every later one. For example, a null
                // recordingSchedule leaves all seven graphs unchanged.
                try {
                    handleDayWiseArray(cloudRecordingRes!!.mo, false, sbMonSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.tu, false, sbTueSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.we, false, sbWedSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.th, false, sbThuSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.fr, false, sbFriSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.sa, false, sbSatSchedule!!)
                    handleDayWiseArray(cloudRecordingRes!!.su, false, sbSunSchedule!!)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

            // A successful mode change only clears the pending flag and matches the schedule block
            // to the switch; the schedule itself is not reloaded until the next resume.
            if (it is RecordingSettingResponse) {
                setViewVisibility(recordingProgressBar, false)
                isModeChangePending = false

                llDailySchedule?.visibility =
                    if (swRecordingSwitch!!.isChecked) View.VISIBLE else View.GONE
            } else if (it is ServerErrorResponse) {
                setViewVisibility(recordingProgressBar, false)
                val error = it
                // This code gets a dialog whose positive button opens the navigation drawer screen
                // and closes this one; the negative button does nothing.
                if (error.code == "CAMERA_NOT_FOUND") {
                    showCustomDialogRetry("Error!","Camera has been deleted",object: DialogCallBack{
                        override fun onNegativeClick() {}

                        override fun onPositiveClick() {
                            startActivity(
                                Intent(
                                    this@ScheduledRecordingActivity,
                                    NavigationDrawerActivity::class.java
                                )
                            )

                            finish()
                        }
                    })
                }else {
                    // Every other error code is logged with the same label and shown as a toast
                    // with the message followed by the code.
                    JSSLogger.e(
                        tag, JssUtils.formatLog(
                            "GET_RECORDING_DETAILS",
                            error.code
                        )
                    )
                    showToast("${error.message} ${error.code}")
                    // Any other server error to a pending mode change undoes the user's switch
                    // toggle, because the requested mode was not applied. A failed reload leaves
                    // the switch as it is.
                    if (isModeChangePending)
                        swRecordingSwitch?.isChecked = !swRecordingSwitch!!.isChecked

                }
                // Cleared after any server error, including "CAMERA_NOT_FOUND", so a later error
                // is not taken as the answer to this change.
                isModeChangePending = false
           }
        }
        )
        observer(recordingViewModel)
    }


    /**
     * Rebuilds one day's graph from its schedule entries. An empty or null list clears the graph.
     */
    private fun handleDayWiseArray(
        dayInfo: List<DayResult>?,
        isOffline: Boolean = false,
        scheduleGraph: CustomSeekBar
    ) {
        try {

            // Built fresh on every call, so the graph receives only the current entries; null or
            // empty input gives it an empty list.
            val scheduleRecordingTimeModel = arrayListOf<ScheduleRecordingTimeModel>()
            dayInfo?.forEach {

                val recordingStartTime = it.start_time
                val recordingEndTime = it.end_time
                try {
                    if (true) {
                        // Only these three modes are drawn, and an entry with any other mode is
                        // dropped. Each kept entry has its start and end strings converted by
                        // JssUtils.HoursToFloat and keeps its mode as the selected type.
                        if (it.value.mode == "detection" || it.value.mode == "continuous" || it.value.mode == "manual_only") {
                            scheduleRecordingTimeModel.add(
                                ScheduleRecordingTimeModel(
                                    startTime = JssUtils.HoursToFloat(recordingStartTime),
                                    endTime = JssUtils.HoursToFloat(recordingEndTime),
                                    selectedType = it.value.mode
                                )
                            )
                        }
                    }
                } catch (ex: ParseException) {
                    // If converting a time throws ParseException, its message is shown as a toast
                    // and only that entry is skipped, so the rest of the day still draws.
                    showToast(ex.message.toString())
                }
            }
            // initData receives the list, then invalidate asks for a redraw so the new ranges
            // appear.
            scheduleGraph.initData(scheduleRecordingTimeModel)
            scheduleGraph.invalidate()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun showPopMenu(anchor : View){
        // Anchored at the end of the "more" icon with a custom style, and filled from the same
        // menu resource as the options menu.
        val popup =
            PopupMenu(this, anchor, Gravity.END, 0, R.style.popupMenuStyleEvent)
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.reset_schedule -> {
                    // Every menu click returns true as handled; only reset_schedule does anything,
                    // and it starts the reset screen with the camera id.
                    startActivity(Intent(this,ResetScheduleRecordingActivity::class.java).putExtra("CAMERA_ID_KEY",cameraId))
                }
            }
            true
        }
        popup.menuInflater.inflate(R.menu.menu_recording, popup.menu)
        popup.show()

    }
}
