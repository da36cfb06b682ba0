/*
 * Lets the user pick a start and end time on two tabs of a TabHost and reports them through
 * OnTimeRangeSelectedListener. The listener and clock mode are set with newInstance or initialize
 * before the view is built. onCreateView then finds the views, applies the mode to both pickers,
 * builds the tabs and colours their titles. Tapping the set-time text runs onClick. When the
 * stored START_DATE falls today, it rejects improper ranges with a toast; otherwise it passes the
 * values to the listener and pops the back stack.
 */
package com.galsavik.jss.ui.events.filter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TabHost
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.galsavik.jss.R
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import java.util.Calendar

class TimeFragment : Fragment(), View.OnClickListener {

    /**
     * Built on first use in onClick; it is null if onAttach has not yet stored mContext, and the
     * today check in onClick then throws on that null.
     */
    private val sharedPreferences by lazy { mContext?.let { JssSharedPreferenceUtils(it) } }
    var onTimeRangeSelectedListener: OnTimeRangeSelectedListener? = null
    var mTextEventToolbar: TextView? = null


    var mContext: Context? = null

    /**
     * Read only when initView configures the pickers, so it must be set through initialize before
     * onCreateView runs.
     */
    var is24HourMode: Boolean = false

    var tabs: TabHost? = null

    var setTimeRange: TextView? = null

    var startTimePicker: TimePicker? = null

    var endTimePicker: TimePicker? = null


    private fun initView(view: View) {
        tabs = view.findViewById<View>(R.id.tabHost) as TabHost
        setTimeRange = view.findViewById<View>(R.id.txtSetTimeRange) as TextView
        startTimePicker = view.findViewById<View>(R.id.startTimePicker) as TimePicker
        endTimePicker = view.findViewById<View>(R.id.endTimePicker) as TimePicker
        startTimePicker?.setIs24HourView(is24HourMode)
        endTimePicker?.setIs24HourView(is24HourMode)
        setTimeRange?.setOnClickListener(this)
        // Looked up in the host activity rather than in this fragment's layout; it stays null if
        // the activity has no view with that id.
        mTextEventToolbar = activity?.findViewById(R.id.tv_event_toolbar)
        mTextEventToolbar?.text = getString(R.string.jss_select_time)



    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    private fun setTabColor() {
        // Expects setUpTab to have added the tabs first; the !! throws if the TabHost was not
        // found.
        for (i in 0 until tabs!!.tabWidget.childCount) {
            val tv: TextView =
                tabs?.tabWidget?.getChildAt(i)?.findViewById<View>(android.R.id.title) as TextView
            tv.setTextColor(Color.parseColor("#000000"))

        }
    }

    /**
     * Called on an instance rather than statically: it builds and configures a separate fragment,
     * leaving the receiver untouched.
     */
    fun newInstance(callback: OnTimeRangeSelectedListener, is24HourMode: Boolean): TimeFragment {
        val timerFragment = TimeFragment()
        timerFragment.initialize(callback, is24HourMode)
        return timerFragment
    }

    private fun setUpTab() {
        // setup() must come before addTab when the TabHost is found with findViewById.
        tabs?.setup()
        var spec: TabHost.TabSpec? = tabs?.newTabSpec("one")
        spec?.setContent(R.id.startTimeGroup)
        spec?.setIndicator(getString(R.string.jss_start_time))
        var specs: TabHost.TabSpec? = tabs?.newTabSpec("two")
        specs?.setContent(R.id.endTimeGroup)
        specs?.setIndicator(getString(R.string.jss_end_time))
        tabs?.addTab(spec)
        tabs?.addTab(specs)
    }

    private fun setTimeCallBack(
        startHours: Int?,
        startMinute: Int?,
        endHours: Int?,
        endMinutes: Int?
    ) {
        onTimeRangeSelectedListener?.onTimeRangeSelected(
            startHours,
            startMinute,
            endHours,
            endMinutes
        )
        // After delivery the fragment leaves by popping the back stack, but only when an entry
        // exists; fragmentManager!! throws once the fragment is detached.
        if (fragmentManager!!.backStackEntryCount > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    fun initialize(callback: OnTimeRangeSelectedListener, is24HourMode: Boolean) {
        onTimeRangeSelectedListener = callback
        this.is24HourMode = is24HourMode
    }

    override fun onClick(v: View) {
        if (v.id == R.id.txtSetTimeRange) {
            val startHours = startTimePicker?.currentHour
            val startMinute = startTimePicker?.currentMinute
            val endHours = endTimePicker?.currentHour
            val endMinutes = endTimePicker?.currentMinute
            // Each Calendar starts at the current instant, so only hour and minute are replaced
            // while date and seconds stay those of now. endCalender is never changed and stands
            // for the present moment.
            val startCalender = Calendar.getInstance()
            val endCalender = Calendar.getInstance()
            if (startHours != null) {
                startCalender.set(Calendar.HOUR_OF_DAY, startHours)
            }
            if (startMinute != null) {
                startCalender.set(Calendar.MINUTE, startMinute)
            }
            // Despite its name, this holds the chosen end time.
            val currentCalender = Calendar.getInstance()
            if (endHours != null) {
                currentCalender.set(Calendar.HOUR_OF_DAY, endHours)
            }
            if (endMinutes != null) {
                currentCalender.set(Calendar.MINUTE, endMinutes)
            }
            // Checks run only when the stored START_DATE is today; for any other date the picked
            // range goes straight to the listener.
            if (sharedPreferences?.let { DateUtils.isToday(it.getValueLong("START_DATE", 0L)) }!!) {
                // Refuses a start or end that lies later than the present moment.
                if (startCalender.timeInMillis > endCalender.timeInMillis || currentCalender.timeInMillis > endCalender.timeInMillis
                ) {
                    Toast.makeText(
                        activity,
                        "The time selected is improper",
                        Toast.LENGTH_LONG
                    ).show()
                    return

                }
                // Compares whole seconds, so an end equal to the start is refused here.
                if (startCalender.timeInMillis.div(1000) >= currentCalender.timeInMillis.div(1000)
                ) {
                    Toast.makeText(
                        activity,
                        "End time can't be less than start time. Please select proper time.",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                // 300000 ms is five minutes and the bound is inclusive: start 10:00 with end 10:05
                // gives exactly 300000 and is refused, while 10:06 passes.
                if (currentCalender.timeInMillis.minus(startCalender.timeInMillis) <= 300000) {
                    Toast.makeText(
                        activity,
                        "minimum 5 minute difference between start and end time",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }

            }
            // Null picker values are passed on unchanged.
            setTimeCallBack(startHours, startMinute, endHours, endMinutes)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_time, container, false)
        initView(view)
        setUpTab()
        setTabColor()
        return view
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * Replaces only the listener, leaving is24HourMode as it was.
     */
    fun setOnTimeRangeSetListener(callback: OnTimeRangeSelectedListener) {
        onTimeRangeSelectedListener = callback
    }


    /**
     * call back interface to pass time picker data
     */
    interface OnTimeRangeSelectedListener {
        /**
         * Any argument may be null when the matching picker was not found.
         */
        fun onTimeRangeSelected(
            startHours: Int?,
            startMinute: Int?,
            endHours: Int?, endMinutes: Int?
        )
    }

}
