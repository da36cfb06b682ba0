/*
 * Lets the user view and change one camera's cloud recording schedule for a single weekday, drawn
 * as intervals on a CustomSeekBar. onCreate reads the camera id, a two-letter day code and a title
 * from the intent, requests the recording details and observes mResponse, which delivers details,
 * save confirmations or server errors. A details response replaces cloudRecordingRes and redraws
 * the day. Applying an interval or resetting the day edits that day's list inside
 * cloudRecordingRes in place and sends the whole schedule back, and a successful save fetches the
 * details again. The flags isSaving, isAddAnotherTime and isRestSelected carry what a request was
 * for into the handling of its response.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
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
import com.galsavik.jss.uitls.ScheduleTimePickerListener
import com.galsavik.jss.uitls.TimePickerFragment
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.uitls.showUpdateDialog
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import com.galsavik.sso.util.Log
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.stream.Collectors

/**
 * Implements onTimeSelectedListener so that TimePickerFragment can hand a picked time back, and
 * routes every registered view click through the single onClick below.
 */
class ScheduledRecordingSettingActivity : JSSBaseActivity(),
    onTimeSelectedListener,
    View.OnClickListener {
    /**
     * Log tag used when a server error is written to JSSLogger.
     */
    private val tag = ScheduledRecordingSettingActivity::class.simpleName

    /**
     * Intervals decoded from the "data" extra. The only change made to it here is the appended
     * interval in formIntervalRequestJson; what is sent to the server is cloudRecordingRes, not
     * this list.
     */
    private var dayWiseList: MutableList<DayResult>? = null
    /**
     * When this is null, getRecordingDetails and configureRecordingForDay start no request.
     */
    private var cameraId: String? = null
    /**
     * Draws progressItemList and reports segment taps back through the listener set in
     * handleDayWiseArray.
     */
    private var seekbar: CustomSeekBar? = null
    /**
     * Rebuilt from scratch on each details response, so it always matches the last schedule
     * received.
     */
    private var progressItemList: ArrayList<ScheduleRecordingTimeModel>? = null
    /**
     * Two-letter code ("mo" to "su") that picks which day list of cloudRecordingRes is drawn,
     * edited and reset. Any other value matches no branch, so nothing is drawn or saved.
     */
    private var dayValue: String? = null
    /**
     * Human-readable day title shown in the toolbar, printed in bold in the reset dialog and
     * passed on as "dayName" to AddRecordingToOtherDaysActivity.
     */
    private var dayName: String? = null
    /**
     * Mode for the next interval, one of "manual_only", "detection" or "continuous". Both the
     * radio group and a tap on a seekbar segment set it.
     */
    var checkedValue = ""
    /**
     * HH:mm copies of the two time fields, used only to build the confirmation message after a
     * save. The saved intervals read the text views directly.
     */
    private var startTime = "00:00"
    private var endTime = "23:59"
    /**
     * Schedule from the last details response. Its day lists are changed in place by
     * handleDayWiseArray and handleDayreset, the whole object is sent on save, and it is passed as
     * JSON to the copy screen.
     */
    private var cloudRecordingRes: RecordingSchedule? = null
    /**
     * Initial time handed to every time picker, fixed when the activity is created.
     */
    private var mCalenderEpoch: Long = System.currentTimeMillis()
    /**
     * Created on first access through JSSViewModelFactory, so onCreate's first fetch and
     * setObservers share one view model instance.
     */
    private val recordingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(this.application)
        ).get(ScheduledRecordingViewModel::class.java)
    }
    /**
     * True while the "interval added" panel is shown after a successful save. The next button
     * press then reopens the editor instead of saving, and a details response does not re-show the
     * mode rows.
     */
    var isAddAnotherTime = false
    /**
     * Set by the reset dialog so that the next save confirmation takes the reset branch in
     * setObservers. Both a confirmation and an error clear it.
     */
    var isRestSelected = false
    /**
     * Set when a save is sent, so that the error handler knows whether to fetch the schedule
     * again.
     */
    private var isSaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduled_recording_setting)
        // Must exist before the first details response, because handleDayWiseArray clears and
        // refills it.
        progressItemList = ArrayList()
        seekbar = findViewById(R.id.sb_day_time)

        findViewById<TextView>(R.id.tv_from_time)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_to_time)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy_to_other_day)?.setOnClickListener(this)
        findViewById<Button>(R.id.tv_add_interval)?.setOnClickListener(this)
        // "dayName" carries the two-letter code and "day" carries the title, so the two fields
        // hold the opposite of what their extra keys suggest.
        cameraId = intent?.getStringExtra("CAMERA_ID_KEY")
        dayValue = intent?.getStringExtra("dayName")
        dayName = intent?.getStringExtra("day")
        dayName?.let { setToolbar(it) }
        // Gson returns null for a missing "data" extra, which leaves dayWiseList null and makes
        // the later append a no-op.
        val recordingDetails = intent.getStringExtra("data")
        val listType = object : TypeToken<MutableList<DayResult?>?>() {}.type
        dayWiseList = Gson().fromJson(recordingDetails, listType)
        // The request is started before observing. mResponse is observed as LiveData, which hands
        // its latest value to a newly active observer.
        getRecordingDetails()
        setObservers()
        // Shared by both watchers below. The add button is enabled as soon as either field holds
        // text, and that includes text set from code, such as the 00:00 and 23:59 written on every
        // details response.
        var fromTime = ""
        var toTime = ""
        findViewById<TextView>(R.id.tv_from_time)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                fromTime = s.toString().trim()
                findViewById<Button>(R.id.tv_add_interval).isEnabled = toTime.isNotEmpty() || fromTime.isNotEmpty()
            }
        })

        findViewById<TextView>(R.id.tv_to_time)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                toTime = s.toString().trim()
                findViewById<Button>(R.id.tv_add_interval).isEnabled = toTime.isNotEmpty() || fromTime.isNotEmpty()
            }
        })

        // Default mode until the radio group reports a change. Any checked id other than the two
        // named buttons maps to "continuous".
        checkedValue = "detection"
        findViewById<RadioGroup>(R.id.rg_recording_mode)?.setOnCheckedChangeListener { radioGroup, checkedId ->
            checkedValue = if (checkedId == R.id.rb_no_cloud_recording)
                "manual_only"
            else if (checkedId == R.id.rb_detector_based)
                "detection"
            else
                "continuous"
        }

        // The toolbar's close icon is reused as a "more" button that opens the reset popup.
        findViewById<ImageView>(R.id.iv_close)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_more))
        findViewById<ImageView>(R.id.iv_close)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            showPopMenu(findViewById(R.id.iv_close))
        }
    }

    /**
     * Adds menu_recording to the options menu before the base class handles it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_recording, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The id is the view id that openTimePicker gave TimePickerFragment, so it tells which field
     * the time belongs to. Other ids are ignored. Setting the text also fires that field's
     * TextWatcher.
     */
    override fun onTimeSelected(id: Int, time: String) {
        if (id == R.id.tv_from_time) {
            startTime = time
            findViewById<TextView>(R.id.tv_from_time)?.text = time + ""
        }
        if (id == R.id.tv_to_time) {
            endTime = time
            findViewById<TextView>(R.id.tv_to_time)?.text = time + ""
        }
    }

    private fun onTimeSelectedMatrialPicker(hourOfDay: Int, minute: Int) {
    }

    /**
     * The picker opens at mCalenderEpoch and carries the clicked view's id, which comes back in
     * onTimeSelected.
     */
    private fun openTimePicker(view: View) {
        val timePickerFragment = TimePickerFragment.newInstance(mCalenderEpoch, view.id)
        timePickerFragment?.show(supportFragmentManager, "Date")
    }

    /**
     * Any item click is consumed by returning true, but only reset_schedule does anything.
     */
    private fun showPopMenu(view: View) {
        val popup = PopupMenu(this, view, Gravity.END, 0, R.style.popupMenuStyleEvent)
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            if (item?.itemId == R.id.reset_schedule) {
                showResetSchedule()
            }
            true
        }
        popup.menuInflater.inflate(R.menu.menu_reset_day_recording, popup.menu)
        popup.show()
    }


    /**
     * Fetches the camera's details, including its schedule and available modes. The progress bar
     * shown here is hidden only by one of the response branches in setObservers. Offline, a toast
     * is shown and nothing else happens.
     */
    private fun getRecordingDetails() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            showProgressVisibility(View.VISIBLE)
            cameraId?.let { id ->
                recordingViewModel.getCameraDetailsWithRecording(
                    id,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    GetCloudRecordingDetailsRequest(
                        ProjectionCameraDetails()
                    )
                )
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Sends the whole cloudRecordingRes, with the current day already edited, as the new schedule.
     * The add button stays disabled until a RecordingSettingResponse or ServerErrorResponse
     * arrives.
     */
    private fun configureRecordingForDay() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            findViewById<Button>(R.id.tv_add_interval)?.isEnabled = false
            showProgressVisibility(View.VISIBLE)
            cameraId?.let { id ->
                isSaving = true
                recordingViewModel.setDayWiseRecordingValue(
                    id, JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    cloudRecordingRes!!
                )
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Shows the back arrow, which onClick handles by finishing.
     */
    private fun setToolbar(title: String) {
        findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_toolbar).text = title
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
    }

    /**
     * Hides the settings until the first details response, which calls this with true.
     */
    private fun showSettingUI(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_options_main)?.visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<ScrollView>(R.id.sv_setting_main)?.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun showProgressVisibility(view: Int) {
        findViewById<ProgressBar>(R.id.progress_bar)?.visibility = view
    }

    /**
     * Dispatches on the response type. Details redraw the day, a server error restores the editor
     * and may reload, and a save confirmation shows either the reset result or the "interval
     * added" panel.
     */
    private fun setObservers() {
        recordingViewModel.mResponse.observe(this, { response ->
            when (response) {
                is GetCloudRecordingDetailsResponse -> {
                    showSettingUI(true)
                    showProgressVisibility(View.GONE)
                    val currentMode =
                        response.result.cloudArchiveMode.current
                    // This replaces the object that earlier edits were applied to, so the seekbar
                    // always shows the server's stored schedule.
                    cloudRecordingRes = response.result.recordingSchedule
                    // The mode rows appear only when the server lists some available mode and no
                    // "interval added" panel is showing. Each listed mode reveals its radio
                    // button, and for detection and continuous the matching placeholder view is
                    // hidden.
                    if (!isAddAnotherTime && response.result.cloudArchiveMode.available.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_recording_mode).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_recording_mode).visibility =
                            View.VISIBLE
                        if (response.result.cloudArchiveMode.available.contains("manual_only")) {
                            findViewById<RadioButton>(R.id.rb_no_cloud_recording).visibility =
                                View.VISIBLE
                        }
                        if (response.result.cloudArchiveMode.available.contains("detection")) {
                            findViewById<RadioButton>(R.id.rb_detector_based).visibility =
                                View.VISIBLE
                            findViewById<View>(R.id.view_detector).visibility = View.GONE
                        }
                        if (response.result.cloudArchiveMode.available.contains("continuous")) {
                            findViewById<View>(R.id.view_continuous).visibility = View.GONE
                            findViewById<RadioButton>(R.id.rb_continuous).visibility = View.VISIBLE
                        }
                    }
                    // The fields go back to the full day before drawing. handleDayWiseArray treats
                    // exactly 00:00 and 23:59 as "replace the whole day".
                    findViewById<TextView>(R.id.tv_from_time)?.text = "00:00"
                    findViewById<TextView>(R.id.tv_to_time)?.text = "23:59"
                    startTime = "00:00"
                    endTime = "23:59"
                    manageDayWiseSeekbar()

                }
                is ServerErrorResponse -> {
                    // Read before clearing, because the flag decides below whether this error
                    // followed a save.
                    val wasSaving = isSaving
                    isSaving = false
                    // Every error puts the screen back into editing state: the button is enabled,
                    // the time and mode rows are shown and the confirmation panel is hidden.
                    isRestSelected = false
                    findViewById<Button>(R.id.tv_add_interval)?.isEnabled = true
                    showProgressVisibility(View.GONE)
                    isAddAnotherTime = false
                    findViewById<LinearLayout>(R.id.ll_time_slot)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_recording_mode)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_recording_mode)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.view_divider)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_interval_added)?.visibility = View.GONE
                    // A deleted camera leads back to the navigation screen. Any other error after a
                    // save triggers a reload.
                    if (response.code == "CAMERA_NOT_FOUND") {
                        showCustomDialogRetry(
                            "Error!",
                            "Camera has been deleted",
                            object : DialogCallBack {
                                override fun onNegativeClick() {
                                }

                                override fun onPositiveClick() {
                                    startActivity(
                                        Intent(
                                            this@ScheduledRecordingSettingActivity,
                                            NavigationDrawerActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            })
                    } else if (wasSaving) {
                        getRecordingDetails()
                    }
                    // The toast is shown for every error, even when the deleted-camera dialog is
                    // also open. "MALFORMED_SCHEDULE" gets a fixed message, and every other error
                    // shows the server's message followed by its code.
                    showToast(
                        if (response.code == "MALFORMED_SCHEDULE")
                            "The intervals have been entered incorrectly. Same Interval already exist"
                        else
                            "${response.message} ${response.code}"
                    )

                    // Both fetch and save errors are logged with the "GET_RECORDING_DETAILS"
                    // label.
                    JSSLogger.e(tag, JssUtils.logResponseError(response, "GET_RECORDING_DETAILS"))
                }
                is RecordingSettingResponse -> {
                    // Any save confirmation ends the saving state, so a later error does not
                    // trigger a reload by itself.
                    isSaving = false
                    // A confirmation after a reset keeps the editor open. For example, with
                    // "detection" selected and fields 10:00 and 12:00, the hidden message reads
                    // "Record events 10:00 to 12:00".
                    if (isRestSelected) {
                        if (checkedValue == "manual_only") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "No cloud recording".plus(" from ").plus(startTime).plus(" to ")
                                    .plus(
                                        endTime
                                    )
                        } else if (checkedValue == "detection") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "Record events".plus(" ").plus(startTime).plus(" to ")
                                    .plus(
                                        endTime
                                    )
                        } else if (checkedValue == "continuous") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "Continuous recording".plus(" ").plus(startTime).plus(" to ").plus(
                                    endTime
                                )
                        }
                        // The schedule is fetched again so that cloudRecordingRes and the seekbar
                        // reflect what the server stored.
                        getRecordingDetails()
                        showProgressVisibility(View.GONE)
                        // The button starts disabled here, but the TextWatchers enable it again
                        // when the reloaded details write the field texts.
                        findViewById<Button>(R.id.tv_add_interval)?.isEnabled = false
                        findViewById<LinearLayout>(R.id.ll_time_slot)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_recording_mode)?.visibility = View.VISIBLE
                        findViewById<View>(R.id.view_divider)?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_recording_mode)?.visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.ll_interval_added)?.visibility = View.GONE
                        isAddAnotherTime = false
                        isRestSelected = false
                    } else {
                        // The confirmation text follows the same format as the reset branch. For
                        // example, "manual_only" from 08:00 to 09:30 gives "No cloud recording
                        // from 08:00 to 09:30".
                        if (checkedValue == "manual_only") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "No cloud recording".plus(" from ").plus(startTime).plus(" to ")
                                    .plus(
                                        endTime
                                    )
                        } else if (checkedValue == "detection") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "Record events".plus(" ").plus(startTime).plus(" to ")
                                    .plus(
                                        endTime
                                    )
                        } else if (checkedValue == "continuous") {
                            findViewById<TextView>(R.id.tv_interval_added_msg)?.text =
                                "Continuous recording".plus(" ").plus(startTime).plus(" to ").plus(
                                    endTime
                                )
                        }
                        // The schedule is reloaded in the background while the editor rows are
                        // hidden and the confirmation panel is shown.
                        getRecordingDetails()
                        showProgressVisibility(View.GONE)
                        findViewById<Button>(R.id.tv_add_interval)?.isEnabled = true
                        findViewById<LinearLayout>(R.id.ll_time_slot)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_recording_mode)?.visibility = View.GONE
                        findViewById<View>(R.id.view_divider)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_recording_mode)?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_interval_added)?.visibility = View.VISIBLE
                        // The next press of the relabelled button goes to the isAddAnotherTime
                        // branch in onClick, which only reopens the editor.
                        isAddAnotherTime = true
                        findViewById<Button>(R.id.tv_add_interval)?.text = "Add Another Interval"
                    }

                }
            }
        })
        observer(recordingViewModel)
    }

    /**
     * Redraws the day selected by dayValue in display mode. The lint suppression covers
     * handleDayWiseArray's API N requirement.
     */
    @SuppressLint("NewApi")
    private fun manageDayWiseSeekbar() {
        when (dayValue) {
            "mo" -> {
                handleDayWiseArray(cloudRecordingRes!!.mo, true)
            }
            "tu" -> {
                handleDayWiseArray(cloudRecordingRes!!.tu, true)
            }
            "we" -> {
                handleDayWiseArray(cloudRecordingRes!!.we, true)
            }
            "th" -> {
                handleDayWiseArray(cloudRecordingRes!!.th, true)
            }
            "fr" -> {
                handleDayWiseArray(cloudRecordingRes!!.fr, true)
            }
            "sa" -> {
                handleDayWiseArray(cloudRecordingRes!!.sa, true)
            }
            "su" -> {
                handleDayWiseArray(cloudRecordingRes!!.su, true)
            }
        }
    }

    /**
     * Called with isDefault true, it only draws the day's intervals on the seekbar. Called with
     * false, it merges the interval typed into the two fields into the day's list in place and
     * then sends the schedule. Times in the lists are zero-padded "HH:mm:ss" strings, so the
     * string comparisons below follow clock order.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun handleDayWiseArray(daysArrayList: MutableList<DayResult>?, isDefault: Boolean = false) {
        if (isDefault) {
            try {
                progressItemList?.clear()
                // A null list throws here, and the outer catch only prints the exception, leaving
                // the seekbar empty.
                for (i in daysArrayList!!.indices) {
                    val start = daysArrayList[i].start_time
                    val end = daysArrayList[i].end_time
                    try {
                        // Intervals with any other mode are not drawn. A ParseException from one
                        // interval shows a toast and skips only that interval.
                        if (daysArrayList[i].value.mode == "detection" || daysArrayList[i].value.mode == "continuous" || daysArrayList[i].value.mode == "manual_only") {
                            progressItemList?.add(
                                ScheduleRecordingTimeModel(
                                    JssUtils.HoursToFloat(start),
                                    JssUtils.HoursToFloat(end),
                                    daysArrayList[i].value.mode,
                                    startTimeString = start,
                                    endTimeString = end
                                )
                            )
                        }
                    } catch (e: ParseException) {
                        showToast("${e.message}")
                    }
                }
                // On a segment tap, the listener copies the segment's times and mode into the
                // editor, so applying it next edits that interval.
                seekbar!!.initData(progressItemList, true, object : ScheduleTimePickerListener {
                    override fun getScheduleTime(timeModel: ScheduleRecordingTimeModel) {
                        // Drop the seconds part so the fields show HH:mm
                        findViewById<TextView>(R.id.tv_from_time).text =
                            timeModel.startTimeString.dropLast(3)
                        findViewById<TextView>(R.id.tv_to_time).text =
                            timeModel.endTimeString.dropLast(3)
                        // Read back from the fields, so these hold the HH:mm form without seconds.
                        this@ScheduledRecordingSettingActivity.startTime =
                            findViewById<TextView>(R.id.tv_from_time).text.toString()
                        this@ScheduledRecordingSettingActivity.endTime =
                            findViewById<TextView>(R.id.tv_to_time).text.toString()
                        // Any type other than "manual_only" or "detection" checks the continuous
                        // button.
                        checkedValue = timeModel.selectedType
                        if (checkedValue == "manual_only")
                            findViewById<RadioButton>(R.id.rb_no_cloud_recording).isChecked = true
                        else if (checkedValue == "detection") {
                            findViewById<RadioButton>(R.id.rb_detector_based).isChecked = true
                        } else {
                            findViewById<RadioButton>(R.id.rb_continuous).isChecked = true
                        }
                    }
                });
                seekbar!!.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (!daysArrayList.isNullOrEmpty()) {
            // When the fields hold exactly 00:00 and 23:59, the branch at the end replaces the
            // whole day instead.
            if (findViewById<TextView>(R.id.tv_from_time).text.toString() != "00:00"
                || findViewById<TextView>(R.id.tv_to_time).text.toString() != "23:59"
            ) {
                // With two or more intervals, each existing interval is cut against the new one
                // and the pieces are collected into result. For example, take [00:00:00-08:00:00
                // detection] and [08:00:00-23:59:00 continuous] and a new 06:00-10:00
                // "manual_only". The first gives [00:00:00-06:00:00 detection] and
                // [06:00:00-10:00:00 manual_only]. The second gives [10:00:00-23:59:00
                // continuous].
                if (daysArrayList.size != 1) {
                    // The fields hold HH:mm, and ":00" brings them to the stored HH:mm:ss form,
                    // e.g. "06:00" becomes "06:00:00".
                    val fromTimeValue = findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00")
                    val toTimeValue = findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00")
                    val result = ArrayList<DayResult>()
                    // Split, replace or keep every existing interval depending on its overlap with the new one
                    for (i in daysArrayList.indices) {
                        if (fromTimeValue >= daysArrayList[i].start_time && fromTimeValue <= daysArrayList[i].end_time) {
                            // The new interval lies inside this one, so it is split into a head,
                            // the new interval and a tail, and the old value is kept on both ends.
                            if (fromTimeValue >= daysArrayList[i].start_time && toTimeValue <= daysArrayList[i].end_time) {
                                result.add(DayResult(daysArrayList[i].start_time, fromTimeValue, daysArrayList[i].value))
                                result.add(DayResult(fromTimeValue, toTimeValue, DayModeValueJson(checkedValue)))
                                result.add(DayResult(toTimeValue, daysArrayList[i].end_time, daysArrayList[i].value))
                            } else if (daysArrayList[i].start_time != fromTimeValue) {
                                // The new interval starts inside this one and runs past its end,
                                // so only the head before the new start survives.
                                result.add(DayResult(daysArrayList[i].start_time, fromTimeValue, daysArrayList[i].value))
                                result.add(DayResult(fromTimeValue, toTimeValue, DayModeValueJson(checkedValue)))
                            } else if (fromTimeValue <= daysArrayList[i].start_time && toTimeValue >= daysArrayList[i].end_time) {
                                // The new interval starts at the same time as this one and ends at
                                // or after it, so only the new interval is kept.
                                result.add(DayResult(fromTimeValue, toTimeValue, DayModeValueJson(checkedValue)))
                            }
                        } else if (fromTimeValue <= daysArrayList[i].start_time && toTimeValue >= daysArrayList[i].end_time) {
                            // This interval lies completely inside the new one and is replaced by
                            // it.
                            result.add(DayResult(fromTimeValue, toTimeValue, DayModeValueJson(checkedValue)))
                        } else if (toTimeValue >= daysArrayList[i].start_time && toTimeValue <= daysArrayList[i].end_time) {
                            // The new interval ends inside this one, so only the tail from the new
                            // end onward survives.
                            result.add(DayResult(toTimeValue, daysArrayList[i].end_time, daysArrayList[i].value))
                        } else {
                            // No overlap, so the interval is kept unchanged.
                            result.add(daysArrayList[i])
                        }
                    }
                    daysArrayList.clear()
                    // The new interval is added once for each interval it touches. distinct()
                    // removes entries that are equal under DayResult's equals before the list is
                    // rewritten.
                    daysArrayList.addAll(result.stream().distinct().collect(Collectors.toList()))
                } else if (daysArrayList[0].start_time == "00:00:00" && daysArrayList[0].end_time == "23:59:00") {
                    // The single interval covers the whole day. A non-detection mode cuts it into
                    // the new interval plus its remainders. For example, a whole-day detection
                    // with a new 10:00-12:00 "continuous" becomes [10:00:00-12:00:00 continuous],
                    // [00:00:00-10:00:00 detection] and [12:00:00-23:59:00 detection], in that
                    // order.
                    if (checkedValue != "detection") {
                        // Saved before the first entry is overwritten, because the remainders keep
                        // the old mode.
                        val value = daysArrayList[0].value
                        daysArrayList[0].start_time =
                            findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00")
                        daysArrayList[0].end_time =
                            findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00")
                        daysArrayList[0].value = DayModeValueJson(checkedValue)
                        // A new interval that starts at midnight leaves no head, so only the tail
                        // is added.
                        if (findViewById<TextView>(R.id.tv_from_time).text.toString() == "00:00") {
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    "23:59:00",
                                    value
                                )
                            )
                        } else {
                            daysArrayList.add(
                                DayResult(
                                    "00:00:00",
                                    findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00"),
                                    value
                                )
                            )
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    "23:59:00",
                                    value
                                )
                            )
                            Log.i("ScheduleRecord: $daysArrayList")
                        }
                    } else {
                        // With "detection" chosen, the first entry becomes the head up to the new
                        // start and keeps its old value. For example, 10:00-12:00 gives
                        // [00:00:00-10:00:00 old], [10:00:00-12:00:00 detection] and
                        // [12:00:00-23:59:00 old].
                        daysArrayList[0].start_time = "00:00:00"
                        daysArrayList[0].end_time =
                            findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00")
                        if (findViewById<TextView>(R.id.tv_from_time).text.toString() != "00:00") {
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00"),
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    DayModeValueJson(checkedValue)
                                )
                            )
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    "23:59:00",
                                    daysArrayList[0].value
                                )
                            )
                            Log.i("ScheduleRecord: $daysArrayList")
                        } else {
                            // When the start is 00:00 the head would be empty, so the first entry
                            // itself becomes the new interval and its old value moves to the tail.
                            daysArrayList[0].start_time =
                                findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00")
                            daysArrayList[0].end_time =
                                findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00")
                            val value = daysArrayList[0].value
                            daysArrayList[0].value = DayModeValueJson(checkedValue)
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    "23:59:00",
                                    value
                                )
                            )
                        }
                        Log.i("ScheduleRecord: $daysArrayList")
                    }
                } else {
                    // Cut the interval that contains the new one and keep its remainder after it
                    for (i in daysArrayList.indices) {
                        // Only the first interval that fully contains the new one is cut. It is
                        // shortened to end at the new start, and its remainder after the new end
                        // is appended with the same mode. For example, [08:00:00-20:00:00
                        // continuous] with a new 10:00-12:00 becomes [08:00:00-10:00:00] and
                        // [12:00:00-20:00:00].
                        if (findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00") >= daysArrayList[i].start_time
                            && findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00") <= daysArrayList[i].end_time
                        ) {
                            val oldEndTime = daysArrayList[i].end_time
                            val mode = daysArrayList[i].value.mode
                            daysArrayList[i].end_time =
                                findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00")
                            daysArrayList.add(
                                DayResult(
                                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                                    oldEndTime,
                                    DayModeValueJson(mode)
                                )
                            )
                            break
                        }
                    }
                    // The new interval is appended whether or not a containing interval was found,
                    // so the list is not kept in time order.
                    daysArrayList.add(
                        DayResult(
                            findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00"),
                            findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                            DayModeValueJson(checkedValue)
                        )
                    )
                }
            } else {
                // The fields cover the whole day, so every interval is dropped in favour of one
                // from 00:00:00 to 23:59:00 with the chosen mode.
                daysArrayList.clear()
                daysArrayList.add(
                    DayResult(
                        findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00"),
                        "23:59:00",
                        DayModeValueJson(checkedValue)
                    )
                )
            }
            // Any branch that reached here has changed the day's list in cloudRecordingRes, and
            // that whole schedule is sent to the server. A null list skips both the edit and the
            // request.
            configureRecordingForDay()
        } else if (daysArrayList != null) {
            // A day with no intervals yet takes the entered one as it is.
            daysArrayList.add(
                DayResult(
                    findViewById<TextView>(R.id.tv_from_time).text.toString().plus(":00"),
                    findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                    DayModeValueJson(checkedValue)
                )
            )
            // Sends the schedule with the first interval added.
            configureRecordingForDay()
        }

    }

    /**
     * With isDefault true, it replaces the given day list in place with one whole-day detection
     * interval. Otherwise, it only draws the list's detection and continuous intervals on the
     * given seekbar, with no tap listener attached.
     */
    private fun handleDayreset(
        daysArrayList: MutableList<DayResult>?,
        isDefault: Boolean = false,
        seekbar: CustomSeekBar? = null
    ) {
        // A null list changes nothing, and the caller still sends the schedule unchanged.
        if (daysArrayList != null) {
            if (isDefault) {
                daysArrayList.clear()
                daysArrayList.add(
                    DayResult(
                        "00:00:00",
                        "23:59:00",
                        value = DayModeValueJson("detection")
                    )
                )
            } else {
                try {
                    // Built locally, so progressItemList and the activity's seekbar are left
                    // untouched.
                    val intervalList = ArrayList<ScheduleRecordingTimeModel>()
                    for (i in daysArrayList.indices) {
                        val start = daysArrayList[i].start_time
                        val end = daysArrayList[i].end_time
                        try {
                            if (daysArrayList[i].value.mode == "detection" || daysArrayList[i].value.mode == "continuous") {
                                intervalList.add(
                                    ScheduleRecordingTimeModel(
                                        JssUtils.HoursToFloat(start),
                                        JssUtils.HoursToFloat(end),
                                        daysArrayList[i].value.mode
                                    )
                                )
                            }
                        } catch (e: ParseException) {
                            showToast("${e.message}")
                        }
                    }
                    seekbar?.initData(intervalList)
                    seekbar?.invalidate()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns true only when time1 is strictly before time2. Equal times give false, for example
     * "10:00:00" and "10:00:00", and so do strings that fail to parse.
     */
    private fun timeValidation(time1: String, time2: String): Boolean {
        val sdf = SimpleDateFormat("HH:mm:ss")
        try {
            val date1: Date = sdf.parse(time1)
            val date2: Date = sdf.parse(time2)
            return date1.before(date2)
        } catch (e: ParseException) {
            e.printStackTrace()
            return false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both time fields open the same picker, and onTimeSelected tells them apart by the
            // view id.
            R.id.tv_from_time, R.id.tv_to_time -> {
                openTimePicker(view!!)
            }
            R.id.tv_add_interval -> {
                // In the "interval added" state, the button only reopens the editor and is
                // relabelled, and no request is sent.
                if (isAddAnotherTime) {
                    isAddAnotherTime = false
                    findViewById<Button>(R.id.tv_add_interval).text  =  "Apply interval"
                    findViewById<Button>(R.id.tv_add_interval)?.isEnabled = true
                    findViewById<LinearLayout>(R.id.ll_time_slot)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_recording_mode)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_recording_mode)?.visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.view_divider)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_interval_added)?.visibility = View.GONE
                } else {
                    // Both fields get ":00" so they match the "HH:mm:ss" pattern. For example,
                    // 12:00 to 09:00 fails, and only the Snackbar is shown.
                    if (timeValidation(
                            findViewById<TextView>(R.id.tv_from_time).text.toString()
                                .plus(":00".trim()),
                            findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00")
                        )
                    ) {
                        // Valid times go on to merge the interval into the day and save.
                        formIntervalRequestJson()
                    }else{
                        val rootLayout =
                            findViewById<RelativeLayout>(R.id.root_layout_sch_recording)
                        val snack = Snackbar.make(
                            rootLayout!!,
                            "Invalid Time", Snackbar.LENGTH_SHORT
                        )
                        // Any Snackbar already held by this object is dismissed before it is
                        // shown.
                        snack.dismiss()
                        snack.show()
                    }

                }


            }
            R.id.tv_copy_to_other_day -> {
                // Passes on the schedule as last received or edited, serialized with Gson,
                // together with the camera id and the day title.
                val intent =
                    Intent(this@ScheduledRecordingSettingActivity, AddRecordingToOtherDaysActivity::class.java)
                intent.putExtra("CAMERA_ID_KEY", cameraId)
                intent.putExtra("data", Gson().toJson(cloudRecordingRes))
                intent.putExtra("dayName", dayName)
                startActivity(intent)
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    /**
     * Merges the entered interval into the day chosen by dayValue and saves, then records the same
     * interval in dayWiseList.
     */
    @SuppressLint("NewApi")
    private fun formIntervalRequestJson() {
        when (dayValue) {
            "mo" -> {
                handleDayWiseArray(cloudRecordingRes!!.mo, false)
            }
            "tu" -> {
                handleDayWiseArray(cloudRecordingRes!!.tu, false)
            }
            "we" -> {
                handleDayWiseArray(cloudRecordingRes!!.we, false)
            }
            "th" -> {
                handleDayWiseArray(cloudRecordingRes!!.th, false)
            }
            "fr" -> {
                handleDayWiseArray(cloudRecordingRes!!.fr, false)
            }
            "sa" -> {
                handleDayWiseArray(cloudRecordingRes!!.sa, false)
            }
            "su" -> {
                handleDayWiseArray(cloudRecordingRes!!.su, false)
            }
        }
        // The interval is appended as entered, without the splitting applied to the server's list.
        dayWiseList?.add(
            DayResult(
                findViewById<TextView>(R.id.tv_from_time).text.toString()
                    .plus(":00"),
                findViewById<TextView>(R.id.tv_to_time).text.toString().plus(":00"),
                DayModeValueJson(checkedValue)
            )
        )
        // elementAt(0) is the first entry of dayWiseList, which is not necessarily the interval
        // just added.
        Log.i("dayWiseList " + dayWiseList?.elementAt(0)?.start_time)
    }

    /**
     * Asks for confirmation before replacing the whole day with a single whole-day detection
     * interval and saving it.
     */
    private fun showResetSchedule() {
        // Only the day title is bold. The span covers the text appended between boldStart and the
        // "?".
        val message = SpannableStringBuilder().append(getString(R.string.jss_str_reset_schedule_msg) + " ")
        val boldSpannable = StyleSpan(Typeface.BOLD)
        val boldStart = message.length
        message.append(dayName)
        message.setSpan(boldSpannable, boldStart, message.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        message.append("?")
        showUpdateDialog(
            getString(R.string.jss_str_reset_schedule),
            cancel = getString(R.string.cancel),
            allow = getString(R.string.str_reset),
            dialogCallBack = object : DialogCallBack {
                override fun onNegativeClick() {
                    this@ScheduledRecordingSettingActivity.dismissDialog()
                }

                override fun onPositiveClick() {
                    // Without a schedule there is nothing to reset or send, so the dialog just
                    // closes.
                    if (cloudRecordingRes == null) {
                        this@ScheduledRecordingSettingActivity.dismissDialog()
                        return
                    }
                    // Set before the request so that its confirmation takes the reset branch in
                    // setObservers.
                    isRestSelected = true
                    // The matching day list inside cloudRecordingRes is overwritten in place. That
                    // is why the following configureRecordingForDay sends the reset day.
                    when (dayValue) {
                        "mo" -> {
                            handleDayreset(cloudRecordingRes!!.mo,true)
                        }
                        "tu" -> {
                            handleDayreset(cloudRecordingRes!!.tu,true)
                        }
                        "we" -> {
                            handleDayreset(cloudRecordingRes!!.we, true)
                        }
                        "th" -> {
                            handleDayreset(cloudRecordingRes!!.th, true)
                        }
                        "fr" -> {
                            handleDayreset(cloudRecordingRes!!.fr, true)
                        }
                        "sa" -> {
                            handleDayreset(cloudRecordingRes!!.sa, true)
                        }
                        "su" -> {
                            handleDayreset(cloudRecordingRes!!.su, true)
                        }
                    }
                    // Sends the whole schedule with the reset day. The seekbar is redrawn only
                    // when the reload that follows the confirmation arrives.
                    configureRecordingForDay()
                    this@ScheduledRecordingSettingActivity.dismissDialog()

                }
            }, resetScheduleMsg = message
        )
    }
}
