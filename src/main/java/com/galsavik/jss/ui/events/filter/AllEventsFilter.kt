/*
 * Drives an event-search filter screen in which the user picks a date range, an optional time
 * window or "all day", and event types, then runs a search. All choices are kept in
 * JssSharedPreferenceUtils under keys such as START_DATE, END_DATE, START_HOUR, START_MIN,
 * END_HOUR, END_MIN, IS_ALL_DAY and EVENT_TYPE_LIST, and the labels are rebuilt from those stored
 * values rather than from fields. onCreate clears the stored date and time values, and
 * onCreateView then binds the views, wires the click listeners and draws the labels. Pickers write
 * to the preferences and refresh the labels. The search action checks connectivity and time rules
 * before it opens the result fragment.
 */
package com.galsavik.jss.ui.events.filter

import android.graphics.drawable.ColorDrawable
import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.galsavik.jss.R
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.events.EventTypes
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AllEventsFilter : Fragment(), View.OnClickListener,
    TimeFragment.OnTimeRangeSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Event types last read from the EVENT_TYPE_LIST preference; it is compared by size against
     * the full list from EventTypes.getSourceTypeList.
     */
    var valueSet: Set<String>? = null
    var mTextEventTypeValue: TextView? = null
    var mTextStartEndTime: TextView? = null
    private var TAG = AllEventsFilter.toString()
    lateinit var mContext:Context
    var mLLAllDay:LinearLayout? = null
    var mLLSelectDate:LinearLayout? = null
    var mLLSelectTime:LinearLayout? = null
    var mLLSelectEventType:LinearLayout? = null
    var mTxteventtype:TextView? = null
    var mTxttimevalue:TextView? = null
    var mTxtdate:TextView? = null
    var mTxtStartTime:TextView? = null
    var mTxtEndTime:TextView? = null
    var mCBAllDay:CheckBox? = null
    var mImgClose:ImageView? = null
    var mImgSearch:ImageView? = null
    var mTextEventToolbar:TextView? = null
    var mTextEventReset:TextView? = null
    /**
     * Set from the date range picker's positive button, alongside the preference values.
     */
    var date1: Date? = null
    var date2: Date? = null
    /**
     * Filled by onTimeRangeSelected; the labels and validation read the preferences instead of
     * these fields.
     */
    var startHour: Int? = 0
    var startMin: Int? = 0
    var endHour: Int? = 0
    var endMin: Int? = 0

    /**
     * Used only when the chosen range spans two years or lies wholly in past years.
     */
    private val outputDateFormatwithyear: SimpleDateFormat = SimpleDateFormat("MMM dd yyyy", Locale.getDefault())
    private val outputDateFormat: SimpleDateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
    /**
     * Twelve-hour clock with a zero-padded hour; for example, 13:05 formats as "01:05PM" in an
     * English locale.
     */
    private val outputTimeFormat: SimpleDateFormat = SimpleDateFormat("hh:mma", Locale.getDefault())

    /**
     * Lazy because mContext exists only after onAttach; any preference access before attachment
     * would fail on the lateinit field.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(mContext) }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context
    }

    /**
     * The order matters: initView must bind the views before the listeners and labels use them,
     * and initData runs last so the stored time, date and all-day state decide the final labels.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_all_events_search, container, false)
        initView(view)
        setLayoutParam()
        initListner()
        setEventType();
        setEventTypeText()
        resetEventDate()
        initData()
        return view
    }
    /**
     * Centres the toolbar title view, which belongs to the hosting activity's layout;
     * Toolbar.LayoutParams is a subtype of ActionBar.LayoutParams.
     */
    private fun setLayoutParam() {
        val lp: ActionBar.LayoutParams = Toolbar.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER

        mTextEventToolbar?.setLayoutParams(lp)
    }
    /**
     * The toolbar, close, search and reset views are looked up on the activity rather than on the
     * fragment's view, and the cast requires the host to be EventsFilterActivity.
     */
    private fun initView(view: View) {
        (activity as EventsFilterActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mLLAllDay = view.findViewById(R.id.ll_all_day)
        mTextStartEndTime = view.findViewById(R.id.txt_start_end_time)
        mTextEventTypeValue = view.findViewById(R.id.txt_event_type_value)
        mLLSelectDate = view.findViewById(R.id.ll_select_date)
        mLLSelectTime = view.findViewById(R.id.ll_select_time)
        mLLSelectEventType = view.findViewById(R.id.ll_select_event_type)
        mTxteventtype = view.findViewById(R.id.txt_event_type)
        mTxttimevalue = view.findViewById(R.id.txt_time_value)
        mTxtdate = view.findViewById(R.id.txt_date)
        mTxtStartTime = view.findViewById(R.id.txt_start_time)
        mTxtEndTime = view.findViewById(R.id.txt_end_time)
        mCBAllDay = view.findViewById(R.id.cb_all_day)
        mTextEventToolbar =activity?.findViewById(R.id.tv_event_toolbar)
        mTextEventReset =activity?.findViewById(R.id.tv_event_reset)
        mTextEventToolbar?.text =(getString(R.string.jss_search))
        mImgClose = activity?.findViewById(R.id.iv_close)
        mImgClose?.visibility = View.VISIBLE
        mImgSearch = activity?.findViewById(R.id.iv_search)
        mImgSearch?.setImageResource(R.drawable.jss_ic_right)
        mImgSearch?.visibility = View.VISIBLE
    }
    private fun initListner() {
        mLLSelectEventType?.setOnClickListener(this)
        mImgSearch?.setOnClickListener(this)
        mImgClose?.setOnClickListener(this)
        mLLSelectDate?.setOnClickListener(this)
        mLLSelectTime?.setOnClickListener(this)
        mTxtStartTime?.setOnClickListener(this)
        mTxtEndTime?.setOnClickListener(this)
        mTextEventReset?.setOnClickListener(this)
        mCBAllDay?.setOnCheckedChangeListener(this)
    }
    /**
     * Reads the stored time window, date range and all-day flag and applies them to the labels and
     * the checkbox.
     */
    private fun initData() {
        initStartEndTime()
        initDateRange()
        checkedAllDay()
    }
    /**
     * Any clicked view without a matching id throws, so each view registered in initListner must
     * have a branch here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_select_event_type -> {
                gotoEventTypeFragment()
            }
            R.id.ll_select_date -> {
                showDatePicker()
            }
            R.id.ll_select_time -> {
                showTimeSelection()
            }
            R.id.txt_start_time -> showStartTimePicker()
            R.id.txt_end_time -> showEndTimePicker()

            R.id.iv_close -> {
                activity?.finish()
            }
            // Clears the stored date, time and all-day values, restores the default labels, then
            // re-reads the now-empty preferences.
            R.id.tv_event_reset -> {
                removeData()
                resetScreen()
                initData()
            }
            R.id.iv_search -> {
                searchEvent()
            }
            else -> throw IllegalArgumentException("no match")
        }
    }
    /**
     * The fragment tag is the toString of a newly constructed AllEventsFilter.
     */
    private fun gotoEventTypeFragment() {
        val fragment =
            EventTypeListFragment.newInstance()
        Utils.addFragment(
            activity as AppCompatActivity, fragment,
            true, AllEventsFilter().toString(), R.id.event_filter_container
        )
    }

    private fun gotoEventFilterResult() {
        val fragment =
            EventResultFragment.newInstance()
        Utils.addFragment(
            activity as AppCompatActivity, fragment,
            true, AllEventsFilter().toString(), R.id.event_filter_container
        )
    }
    /**
     * The checkbox ends up checked when IS_ALL_DAY is stored as false or is absent, which matches
     * what onCheckedChanged saves: false when the user checks the box.
     */
    private fun checkedAllDay() {
        mCBAllDay?.isChecked = !sharedPreferences.getValueBoolean("IS_ALL_DAY", false)
    }
    /**
     * Runs only when a start hour is stored. A start hour of 0 is shown as the fixed text "12:00
     * AM-", so the stored start minute is not displayed in that branch.
     */
    private fun initStartEndTime() {
        if (sharedPreferences.getValueInt("START_HOUR", -1)!= -1) {
            if (sharedPreferences.getValueInt("START_HOUR", -1) == 0) {
                mTextStartEndTime?.visibility = View.VISIBLE
                mTextStartEndTime?.text = "12:00 AM-" + outputTimeFormat.format(
                    getTimeFormet(
                        sharedPreferences.getValueInt(
                            "END_HOUR", 0
                        ), sharedPreferences.getValueInt("END_MIN", 0)
                    )
                )
            } else {
                mTextStartEndTime?.visibility = View.VISIBLE
                setStartEndTime()
            }
        }
    }
    /**
     * A label is written only when at least one date is stored; otherwise the date text keeps
     * whatever resetScreen set.
     */
    private fun initDateRange() {
        if (sharedPreferences.getValueLong("START_DATE", 0L) != 0L || sharedPreferences.getValueLong(
                "END_DATE", 0L)!= 0L
        ) {
            if (DateUtils.isToday(sharedPreferences.getValueLong("START_DATE", 0L))) {
                mTxtdate?.text = getString(R.string.event_today)
            } else {
                mTxtdate?.text = outputDateFormat.format(sharedPreferences.getValueLong("START_DATE", 0L)) + " - " + outputDateFormat.format(
                    sharedPreferences.getValueLong("END_DATE", 0L)
                )
            }
        }
    }
    /**
     * Hides the reset link only when neither date is stored and the event-type set is known and
     * empty.
     */
    private fun hideResetText() {
        if (sharedPreferences.getValueLong("START_DATE", -1L) == -1L && sharedPreferences.getValueLong(
                "END_DATE", -1L)== -1L && valueSet !=null && valueSet?.size==0
        ) mTextEventReset?.visibility = View.GONE
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
    companion object {
        /**
         *
         * @return AllEventsFilter
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        fun newInstance() = AllEventsFilter()
    }

    fun getYear(date: Date): Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal[Calendar.YEAR]
    }
    /**
     * The range picker opens with today selected as both start and end, and RangeValidator decides
     * which days can be chosen.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()

        val builder: MaterialDatePicker.Builder<Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        builder.setSelection(
            Pair(
                calendar.timeInMillis,
                calendar.timeInMillis
            )
        )
        builder.setCalendarConstraints(limitRange().build())
        val picker: MaterialDatePicker<Pair<Long, Long>> = builder.build()
        picker.addOnNegativeButtonClickListener { picker.dismiss() }
        picker.addOnPositiveButtonClickListener { selection ->
            date1 = selection.first?.let { Date(it) }
            date2 = selection.second?.let { Date(it) }
            setDateRange(selection)
        }
        picker.show(activity?.supportFragmentManager!!, picker.toString())
    }

    /**
     * Both ends are saved before the label is built. A start that falls today shows the "today"
     * text and hides the reset link; any other start needs both ends to be non-null because of the
     * force unwraps.
     */
    private fun setDateRange(selection: Pair<Long, Long>)  {

        selection.first?.let { sharedPreferences.save("START_DATE", it) }
        selection.second?.let { sharedPreferences.save("END_DATE", it) }
        if (DateUtils.isToday(sharedPreferences.getValueLong("START_DATE", 0L))) {
            mTextEventReset?.visibility = View.GONE
            mTxtdate?.text = getString(R.string.event_today)
        } else {
            val startdate = selection.first!!
            val enddate = selection.second!!
            // Show the year when the range spans two years or lies wholly before the current year
            val isDifferentYear =
                getYear(Date(startdate)) != getYear(Date(enddate)) || (currentYear > getYear(
                    Date(startdate)
                )
                        && currentYear > getYear(Date(enddate)))
            // Example: a range from Dec 30 to Jan 2 of the next year spans two years, so both ends
            // use "MMM dd yyyy"; a range inside the current year uses "MMM dd" only.
            mTextEventReset?.visibility = View.VISIBLE
            mTxtdate?.text =
                ((if (isDifferentYear) outputDateFormatwithyear.format(startdate) else outputDateFormat.format(
                    startdate
                )) + " - "
                        + if (isDifferentYear) outputDateFormatwithyear.format(enddate) else outputDateFormat.format(
                    enddate
                ))
        }
    }

    private fun limitRange():CalendarConstraints.Builder{
         val constraintsBuilderRange = CalendarConstraints.Builder()
        constraintsBuilderRange.setValidator(RangeValidator())
        return constraintsBuilderRange
    }
    /**
     * Read again on each access, so it follows the device clock.
     */
    val currentYear: Int
        get() = Calendar.getInstance()[Calendar.YEAR]

    private fun showTimeSelection() {
        showStartTimePicker()
    }

    /**
     * Picking a start time saves START_HOUR and START_MIN and then opens the end-time picker at
     * once, so the two dialogs always run in sequence.
     */
    private fun showStartTimePicker() {
        val calendar = Calendar.getInstance()
        val mTimePicker = TimePickerDialog(
            mContext,
            TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                calendar[Calendar.HOUR_OF_DAY] = selectedHour
                calendar[Calendar.MINUTE] = selectedMinute
                sharedPreferences.save("START_HOUR", selectedHour)
                sharedPreferences.save("START_MIN", selectedMinute)
                showEndTimePicker()
            },
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            false
        )
        mTimePicker.show()
    }

    @SuppressLint("SimpleDateFormat")
    private fun showEndTimePicker() {
        val calendar = Calendar.getInstance()
        val mTimePicker = TimePickerDialog(
            mContext,
             TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                sharedPreferences.save("END_HOUR", selectedHour)
                sharedPreferences.save("END_MIN", selectedMinute)
                mTextStartEndTime?.visibility=View.VISIBLE
                setStartEndTime()
                mCBAllDay?.isChecked=false
            },
            calendar[Calendar.HOUR_OF_DAY],
            calendar[Calendar.MINUTE],
            false
        )
        mTimePicker.show()
    }

    /**
     * Both ends default to 0 when a key is missing, so a missing value is shown as midnight.
     */
    private fun setStartEndTime() {
        mTextStartEndTime?.text = (outputTimeFormat.format(
            getTimeFormet(
                sharedPreferences.getValueInt(
                    "START_HOUR", 0
                ), sharedPreferences.getValueInt("START_MIN", 0)
            )
        ) + "-" + outputTimeFormat.format(
            getTimeFormet(
                sharedPreferences.getValueInt(
                    "END_HOUR", 0
                ), sharedPreferences.getValueInt("END_MIN", 0)
            )
        ))
    }
    /**
     * Keeps today's date and the current seconds and milliseconds, replacing only the hour and
     * minute; the result is used for formatting and for time-of-day comparisons.
     */
    fun getTimeFormet(hour: Int, minute: Int): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        return calendar.time
    }
    /**
     * Saves only the values that are non-null; unlike the end-time picker, it does not update the
     * time label.
     */
    override fun onTimeRangeSelected(fromHour: Int?, fromMinute: Int?, toHour: Int?, toMinute: Int?) {
        startHour=fromHour
        startMin=fromMinute
        endHour=toHour
        endMin=toMinute
        if (fromHour != null) {
            sharedPreferences.save("START_HOUR", fromHour)
        }
        if (fromMinute != null) {
            sharedPreferences.save("START_MIN", fromMinute)
        }
        if (toHour != null) {
            sharedPreferences.save("END_HOUR", toHour)
        }
        if (toMinute != null) {
            sharedPreferences.save("END_MIN", toMinute)
        }
    }
    /**
     * The isPressed check limits this handler to taps by the user, so changes made from code in
     * checkedAllDay and showEndTimePicker do not save the flag or open pickers.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.isPressed!!) {
            if (isChecked) {
                mTextStartEndTime?.visibility=View.GONE
                sharedPreferences.save("IS_ALL_DAY", false)
                mTextEventReset?.visibility=View.GONE
            } else {
                mTextEventReset?.visibility=View.VISIBLE
                sharedPreferences.save("IS_ALL_DAY", true)
                showTimeSelection()
            }
        }
    }
    /**
     * currentCal holds the stored start time on today's date, timeCal holds the end time, and
     * startTimeCal is the present moment. Any value still missing (-1) leads to the "select time"
     * message.
     */
    private fun setTime() {
        val startHrs =sharedPreferences.getValueInt("START_HOUR", -1)
        val startMin =sharedPreferences.getValueInt("START_MIN", -1)
        val endHrs =sharedPreferences.getValueInt("END_HOUR", -1)
        val endMin =sharedPreferences.getValueInt("END_MIN", -1)
        val startTimeCal = Calendar.getInstance()
        val timeCal = Calendar.getInstance()
        val currentCal = Calendar.getInstance()
        currentCal [Calendar.HOUR_OF_DAY] = startHrs
        currentCal[Calendar.MINUTE] = startMin
        timeCal [Calendar.HOUR_OF_DAY] = endHrs
        timeCal[Calendar.MINUTE] = endMin
        if (startHrs!=-1 && startMin!=-1 && endHrs!=-1 && endMin!=-1) {
            // Multi-day ranges that exclude today only need the start and end to be at least 5
            // minutes apart, in either direction; for example, 10:00 to 10:03 is rejected.
            if (!DateUtils.isToday(sharedPreferences.getValueLong("START_DATE", 0L))
                && !DateUtils.isToday(sharedPreferences.getValueLong("END_DATE", 0L))
                && sharedPreferences.getValueLong("START_DATE", 0L) != sharedPreferences.getValueLong("END_DATE", 0L)
            ) {
                if ((timeCal.timeInMillis) - currentCal.timeInMillis >= (5 * 60000) || (currentCal.timeInMillis
                            - timeCal.timeInMillis) >= (5 * 60000)
                ) {
                    gotoEventFilterResult()
                } else {
                    Toast.makeText(
                        activity,
                        getString(R.string.end_start_time_difference),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else if ((currentCal.timeInMillis > startTimeCal.timeInMillis) || timeCal.timeInMillis > startTimeCal.timeInMillis
            ) {
                Toast.makeText(
                    activity,
                    getString(R.string.jss_error_time_improper),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // Compared in whole seconds, so an end equal to or before the start is rejected;
                // for example, 09:00 to 09:04 then fails the 5-minute check below.
                if (currentCal.timeInMillis / 1000 >= timeCal.timeInMillis / 1000) {
                    Toast.makeText(
                        activity,
                        getString(R.string.jss_error_msg_same_time),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    if ((timeCal.timeInMillis) - currentCal.timeInMillis >= (5 * 60000)) {
                        gotoEventFilterResult()
                    } else {
                        Toast.makeText(
                            activity,
                            getString(R.string.end_start_time_difference),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        } else {
            Toast.makeText(activity, getString(R.string.jss_error_time_select), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * A date label reading "today" turns into the current time saved as both START_DATE and
     * END_DATE before any other checks.
     */
    private fun searchEvent() {
        if (mTxtdate?.text?.equals(getString(R.string.event_today))!!) {
            val calendar = Calendar.getInstance()
            sharedPreferences.save("START_DATE", calendar.getTimeInMillis())
            sharedPreferences.save("END_DATE", calendar.getTimeInMillis())
        }
        if(ConnectionDetector().isConnectingToInternet(mContext)) {
            if (mTxtdate?.text?.length!! > 0) {
                // All day means the window 00:00 to 23:59 is saved and the search runs without the
                // time checks in setTime.
                if (mCBAllDay?.isChecked!!) {
                    sharedPreferences.save("START_HOUR", 0)
                    sharedPreferences.save("START_MIN", 0)
                    sharedPreferences.save("END_HOUR", 23)
                    sharedPreferences.save("END_MIN", 59)
                    gotoEventFilterResult()
                } else {
                    setTime()
                }
            } else {
                showToast(getString(R.string.jss_please_select_date))
            }

        }else{
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Returns the full list from EventTypes.getSourceTypeList whatever isReset is.
     */
    fun getEventTypeResetList(isReset: Boolean): List<String?> {
        return EventTypes.getSourceTypeList(sharedPreferences)
    }

    private fun resetEventType() {
        val mTypes: List<String?> = getEventTypeResetList(true)
        if(mTypes.size>0) {
            setEventTypeText()
            mTextEventReset?.visibility=View.VISIBLE
        } else {
            mTextEventTypeValue?.setText(mTypes.size.toString())
         }
    }
    @SuppressLint("SetTextI18n")
    private fun resetScreen() {
        mTxtdate?.text = getString(R.string.event_today)
        mTxttimevalue?.text = "All Day"
        setEventType()

        mTextEventTypeValue?.text = "All Types"
        mTextEventReset?.visibility=View.GONE
        mTextStartEndTime?.text=""
        resetEventDate()
    }
    /**
     * The time label is visible exactly when START_HOUR is stored.
     */
    private fun resetEventDate() {
        if (sharedPreferences.getValueInt("START_HOUR", -1) != -1) mTextStartEndTime?.visibility = View.VISIBLE else mTextStartEndTime?.visibility =
            View.GONE
    }

    /**
     * EVENT_TYPE_LIST is not removed here, so the event-type choice survives a reset.
     */
    private fun removeData() {
        sharedPreferences.removeValue("START_DATE")
        sharedPreferences.removeValue("END_DATE")
        sharedPreferences.removeValue("START_HOUR")
        sharedPreferences.removeValue("START_MIN")
        sharedPreferences.removeValue("END_HOUR")
        sharedPreferences.removeValue("END_MIN")
        sharedPreferences.removeValue("IS_SELECT_ALL")
        sharedPreferences.removeValue("IS_ALL_DAY")
    }
    /**
     * With an empty stored set, the reset link's visibility is left unchanged. Otherwise it is
     * hidden when every type is selected and shown when only some are.
     */
    private fun setEventType() {
        valueSet = sharedPreferences.getValueSet("EVENT_TYPE_LIST", setOf())
        if (valueSet?.size!! > 0) {
            val isEquals =
                if (valueSet != null) valueSet!!.size == getEventTypeResetList(true).size else false
            if (isEquals) {
                mTextEventReset?.visibility=View.GONE
            } else {
                mTextEventReset?.visibility=View.VISIBLE
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun setEventTypeText() {
        valueSet = sharedPreferences.getValueSet("EVENT_TYPE_LIST", setOf())
        val isEquals =
            if (valueSet != null) valueSet!!.size == getEventTypeResetList(true).size else false
        if (isEquals) {
              mTextEventTypeValue?.setText( "All Types")
        } else {
            mTextEventTypeValue?.setText(valueSet?.size.toString())
        }

    }
    /**
     * This runs before onCreateView binds the views, so resetScreen's view updates go through
     * null-checked calls and do nothing. Its lasting effect is that removeData clears the stored
     * filter values each time the fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        (activity as EventsFilterActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        removeData()
        resetScreen()
    }
    override fun onDetach() {
        super.onDetach()
    }
}
