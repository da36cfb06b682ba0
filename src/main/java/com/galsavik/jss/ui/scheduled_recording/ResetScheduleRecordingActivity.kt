/*
 * Loads a camera's weekly recording schedule, draws each weekday's intervals on its own seek bar,
 * and lets the user reset checked days to a whole-day detection schedule. onCreate binds the views
 * and reads the camera id, starts the fetch, then attaches one observer to the ViewModel's
 * mResponse. That observer picks its branch by the response's runtime type: schedule details fill
 * cloudRecordingRes and the seek bars, a settings response means the save worked and closes the
 * screen, and a server error shows a dialog or toast. A reset edits the day lists inside
 * cloudRecordingRes in place and then sends that whole object back, so it depends on the fetch
 * having finished first.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.DayModeValueJson
import com.galsavik.jss.model.DayResult
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.model.RecordingSchedule
import com.galsavik.jss.model.RecordingSettingResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel

import java.text.ParseException

class ResetScheduleRecordingActivity : JSSBaseActivity(), View.OnClickListener {


    /**
     * One seek bar per weekday, bound in initViews and filled by the observer once schedule
     * details arrive.
     */
    private var sbMonSchedule: CustomSeekBar? = null
    private var sbTueSchedule: CustomSeekBar? = null
    private var sbWedSchedule: CustomSeekBar? = null
    private var sbThuSchedule: CustomSeekBar? = null
    private var sbFriSchedule: CustomSeekBar? = null
    private var sbSatSchedule: CustomSeekBar? = null
    private var sbSunSchedule: CustomSeekBar? = null
    /**
     * Schedule from the last details response, null until then. handleReset edits its day lists in
     * place and configureRecordingForDay sends the edited object back to the server.
     */
    private var cloudRecordingRes: RecordingSchedule? = null
    /**
     * Read from the "CAMERA_ID_KEY" extra. When it is absent, the fetch and the save are both
     * skipped through the let calls, with no message.
     */
    private var cameraId: String? = null
    /**
     * Created lazily on first use, which is after the activity has its application.
     */
    private val recordingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(ScheduledRecordingViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_schedule_recording)
        // Must run before getCameraDetails, because that method reads the cameraId set here.
        initViews()
        getCameraDetails()
        setObservers()


    }


    private fun setViewVisibility(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun initViews() {
        sbMonSchedule = findViewById(R.id.sb_mon_schedule)
        sbTueSchedule = findViewById(R.id.sb_tue_schedule)
        sbWedSchedule = findViewById(R.id.sb_wed_schedule)
        sbThuSchedule = findViewById(R.id.sb_thu_schedule)
        sbFriSchedule = findViewById(R.id.sb_fri_schedule)
        sbSatSchedule = findViewById(R.id.sb_sat_schedule)
        sbSunSchedule = findViewById(R.id.sb_sun_schedule)
        cameraId =
            intent.getStringExtra("CAMERA_ID_KEY")
        findViewById<Button>(R.id.btn_reset)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_toolbar).text =
            getString(R.string.jss_str_reset_schedule)

    }

    private fun setObservers() {
        // Only one branch runs per emission, since a response is one of the three checked types.
        recordingViewModel.mResponse.observe(this, { it ->
            if (it is GetCloudRecordingDetailsResponse) {
                setViewVisibility(findViewById(R.id.recording_progress_bar), false)
                val res = it
                val schedulerMode = res.result.cloudArchiveMode.current
                cloudRecordingRes = res.result.recordingSchedule
                try {
                    // Each schedule list, mo through su, is drawn on the seek bar of the same
                    // weekday. A null seek bar or schedule throws, and the catch then skips the
                    // remaining days.
                    val sunResult = cloudRecordingRes!!.mo
                    handleDayWiseArray(sunResult, sbSeekBar = sbMonSchedule!!)
                    val monResult = cloudRecordingRes!!.tu
                    handleDayWiseArray(monResult, sbSeekBar = sbTueSchedule!!)
                    val tuResult = cloudRecordingRes!!.we
                    handleDayWiseArray(tuResult, sbSeekBar = sbWedSchedule!!)
                    val wedResult = cloudRecordingRes!!.th
                    handleDayWiseArray(wedResult, sbSeekBar = sbThuSchedule!!)
                    val thuResult = cloudRecordingRes!!.fr
                    handleDayWiseArray(thuResult, sbSeekBar = sbFriSchedule!!)
                    val friResult = cloudRecordingRes!!.sa
                    handleDayWiseArray(friResult, sbSeekBar = sbSatSchedule!!)
                    val satResult = cloudRecordingRes!!.su
                    handleDayWiseArray(satResult, sbSeekBar = sbSunSchedule!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // This is a separate check, not an else branch of the one above. The types differ, so
            // the two never both run.
            if (it is RecordingSettingResponse) {
                setViewVisibility(findViewById(R.id.recording_progress_bar), false)
                showCustomToast(
                    "Reset to default was successful"
                )
                finish()
            } else if (it is ServerErrorResponse) {
                // Selecting the dialog's positive action opens NavigationDrawerActivity and closes
                // this screen. The negative action does nothing.
                if (it.code == "CAMERA_NOT_FOUND") {
                    showCustomDialogRetry("Error!",
                        "Camera has been deleted", object : DialogCallBack {

                            override fun onNegativeClick() {}
                            override fun onPositiveClick() {
                                startActivity(
                                    Intent(
                                        this@ResetScheduleRecordingActivity,
                                        NavigationDrawerActivity::class.java
                                    )
                                )
                                finish()
                            }
                        })
                } else {
                    setViewVisibility(findViewById(R.id.recording_progress_bar), false)
                    JSSLogger.e(
                        "tag",
                        JssUtils.formatLog("GET_RECORDING_DETAILS", it.code)
                    )
                    // Shows the server's message followed by its error code, for example "Not
                    // allowed FORBIDDEN".
                    this@ResetScheduleRecordingActivity.showToast(it.message + " " + it.code)
                }
            }
        })
        observer(recordingViewModel)
    }

    private fun getCameraDetails() {
        // With no connection only a toast is shown. The progress bar stays hidden and no request
        // is made.
        if (ConnectionDetector().isConnectingToInternet(this)) {
            setViewVisibility(findViewById(R.id.recording_progress_bar), true)
            cameraId?.let {
                recordingViewModel.getCameraDetailsWithRecording(
                    it,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    GetCloudRecordingDetailsRequest(
                        projection = ProjectionCameraDetails()
                    )
                )
            }
        } else {
            val msg: String = resources.getString(R.string.please_connect_internet)
            showToast(msg)
        }
    }

    /**
     * Works in two modes. With isReset, it replaces the contents of the passed list, which belongs
     * to cloudRecordingRes, with one whole-day detection interval, so the later save carries it.
     * Without isReset, it turns each entry into a ScheduleRecordingTimeModel and hands the set to
     * the seek bar. A null list does nothing in either mode.
     */
    private fun handleDayWiseArray(
        results: MutableList<DayResult>?,
        isReset: Boolean = false,
        sbSeekBar: CustomSeekBar? = null
    ) {
        results?.let {
            if (isReset) {
                // Default schedule: detection recording for the whole day
                it.clear()
                val res =
                    DayResult("00:00:00", "23:59:59", DayModeValueJson("detection"))
                it.add(res)
            } else {
                try {
                    // Collects the intervals to draw. An empty day gives an empty list, and the
                    // bar still receives and redraws it.
                    val time = ArrayList<ScheduleRecordingTimeModel>()
                    for (i in it.indices) {
                        val startTime = it[i].start_time
                        val endTime = it[i].end_time
                        try {
                            // Only these three modes are drawn. Entries with any other mode are
                            // left out of the bar but stay in the schedule.
                            if (it[i].value.mode == "detection" || it[i].value.mode == "continuous" || it[i].value.mode == "manual_only") {
                                time.add(
                                    ScheduleRecordingTimeModel(
                                        JssUtils.HoursToFloat(startTime),
                                        JssUtils.HoursToFloat(endTime),
                                        it[i].value.mode
                                    )
                                )
                            }
                        } catch (e: ParseException) {
                            // A parse failure affects only this entry: a toast shows and the loop
                            // goes on with the next interval.
                            showToast("" + e.message)
                        }
                    }
                    // The bar is given the new data and then invalidated, so it redraws with the
                    // intervals.
                    sbSeekBar?.initData(time)
                    sbSeekBar?.invalidate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_reset -> {
                handleReset()
            }
            R.id.iv_back -> {
                finish()
            }
        }

    }

    /**
     * When res is given, that schedule is sent. Otherwise the cached cloudRecordingRes, with any
     * reset edits, is sent. handleReset uses the second path.
     */
    private fun configureRecordingForDay(res: RecordingSchedule? = null) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            // The add-interval button is looked up with a safe call, so it is disabled only if
            // this layout contains it.
            findViewById<Button>(R.id.tv_add_interval)?.isEnabled = false
            setViewVisibility(findViewById(R.id.recording_progress_bar), true)
            res?.let { jsonRequest ->
                cameraId?.let {
                    recordingViewModel.setDayWiseRecordingValue(
                        it,
                        JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                        jsonRequest
                    )
                }
            } ?: cameraId?.let {
                // The cache is non-null on this path, because handleReset returns early while it
                // is null.
                recordingViewModel.setDayWiseRecordingValue(
                    it,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    cloudRecordingRes!!
                )
            }
        } else {
            val msg: String = resources.getString(R.string.please_connect_internet)
            showToast(msg)
        }
    }

    /**
     * At least one day must be checked. For example, with Mon and Sat checked, mo and sa each
     * become a single 00:00:00–23:59:59 detection entry, and the other five days are sent
     * unchanged.
     */
    private fun handleReset() {
        if (findViewById<CheckBox>(R.id.cb_mon).isChecked || findViewById<CheckBox>(R.id.cb_tue).isChecked
            || findViewById<CheckBox>(R.id.cb_wed).isChecked || findViewById<CheckBox>(R.id.cb_thu).isChecked
            || findViewById<CheckBox>(R.id.cb_fri).isChecked || findViewById<CheckBox>(R.id.cb_sat).isChecked
            || findViewById<CheckBox>(R.id.cb_sun).isChecked
        ) {
            // The schedule has not loaded yet, so this returns without any message.
            if (cloudRecordingRes == null) return
            if (findViewById<CheckBox>(R.id.cb_mon).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.mo, true)
            }
            if (findViewById<CheckBox>(R.id.cb_tue).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.tu, true)

            }
            if (findViewById<CheckBox>(R.id.cb_wed).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.we, true)

            }
            if (findViewById<CheckBox>(R.id.cb_thu).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.th, true)

            }
            if (findViewById<CheckBox>(R.id.cb_fri).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.fr, true)

            }
            if (findViewById<CheckBox>(R.id.cb_sat).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.sa, true)

            }
            if (findViewById<CheckBox>(R.id.cb_sun).isChecked) {
                handleDayWiseArray(cloudRecordingRes!!.su, true)

            }
            // The seek bars are not redrawn here. The observer closes the screen once the save
            // succeeds.
            configureRecordingForDay()
        } else {
            showCustomToast("Select a day to reset it to default")
        }

    }
}
