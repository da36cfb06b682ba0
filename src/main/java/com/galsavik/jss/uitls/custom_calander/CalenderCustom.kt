/*
 * Shows a month grid with previous and next arrows and a month title, and stops the user from
 * moving past the month in which the view was set up. The two-argument constructor inflates the
 * layout, sets cal to the current moment and wires both arrows. Each arrow shifts cal by one month
 * and rebuilds the grid through setUpCalendarAdapter. highLightDates supplies the event list and
 * click listener, which are kept in fields and reused on every later rebuild.
 */
package com.galsavik.jss.uitls.custom_calander

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galsavik.jss.R
import com.galsavik.jss.ui.player.ArchiveCalenderDetailsList
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalenderCustom : LinearLayout {
    private var nextButton: ImageView? = null
    private var previousButton: ImageView? = null
    private var currentDate: TextView? = null
    private var calendarGridView: GridView? = null
    private var dateClickListener: onDateClickListener? = null
    private var month = 0
    private var year = 0

    /**
     * English month names for titles on rebuilds, while the first title uses dateFormatter in the
     * default locale.
     */
    private val formatter = SimpleDateFormat(dateTemplate, Locale.ENGLISH)
    /**
     * The month on show, read by both grid builders and by each adapter; initializeUILayout
     * replaces it with a default-locale instance.
     */
    private var cal =
        Calendar.getInstance(Locale.ENGLISH)

    /**
     * The moment the layout was initialized; its month is the latest one the next arrow may reach.
     */
    private var currentDateValue: Date? = null
    private var mAdapter: CustomCalendarAdapter? = null
    val format = SimpleDateFormat("MM-yyyy")
    var mEvents :  List<ArchiveCalenderDetailsList> = ArrayList()
    private var mcontext: Context? = null

    companion object {
        private val TAG = CalenderCustom::class.java.simpleName
        /**
         * Six weeks of seven days fit any month: a 31-day month starting on Saturday needs 6 + 31
         * = 37 cells.
         */
        private const val MAX_CALENDAR_COLUMN = 42
        private const val dateTemplate = "MMMM yyyy"
    }

    constructor(context: Context?) : super(context)

    /**
     * Only this constructor inflates the layout; the views must be found before the button setters
     * dereference them.
     */
    constructor(mcontext: Context?, attrs: AttributeSet?) : super(mcontext, attrs) {
        this.mcontext = mcontext
        initializeUILayout()
        setPreviousButtonClickEvent()
        setNextButtonClickEvent()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun initializeUILayout() {
        val inflater =
            mcontext!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val CustomCalendar = inflater.inflate(R.layout.custom_calander, this)
        previousButton = CustomCalendar.findViewById(R.id.previous_month)
        nextButton = CustomCalendar.findViewById(R.id.next_month)
        currentDate = CustomCalendar.findViewById(R.id.display_current_date)
        calendarGridView = CustomCalendar.findViewById(R.id.calendar_grid)
        cal =
            Calendar.getInstance(Locale.getDefault())
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        month = cal[Calendar.MONTH] + 1
        year = cal[Calendar.YEAR]
        currentDateValue = cal.time
        currentDate?.text = dateFormatter.format(cal.time);
    }

    private fun setNextButtonClickEvent() {
        // cal keeps the day and time of day from initialization, so a step that lands in the
        // current month is still earlier than now and is drawn. A step past it is reverted and the
        // arrow is greyed out.
        nextButton!!.setOnClickListener {
            cal.add(Calendar.MONTH, 1)
            if (Date(cal.timeInMillis).compareTo(Date()) < 0){
                nextButton!!.alpha = 1F
                nextButton!!.isClickable = true
                setUpCalendarAdapter()
            }else{
                cal.add(Calendar.MONTH, -1)
                nextButton!!.alpha = 0.5F
                nextButton!!.isClickable = false
            }

        }
    }

    private fun setPreviousButtonClickEvent() {
        previousButton!!.setOnClickListener {
            // Stepping back always yields an earlier month, so next is re-enabled;
            // setUpCalendarAdapter checks this again anyway.
            nextButton!!.isClickable = true
            nextButton!!.alpha = 1F
            cal.add(Calendar.MONTH, -1)
            setUpCalendarAdapter();
        }
    }

    private fun setUpCalendarAdapter() {
        val dayValueInCells: MutableList<Date> = ArrayList()
        // Cloned so that the walk over the cells leaves cal on the shown month.
        val mCal = cal.clone() as Calendar
        mCal[Calendar.DAY_OF_MONTH] = 1
        // Backs up to the Sunday on or before the 1st: a month starting on Wednesday (DAY_OF_WEEK
        // 4) steps back 3 days.
        mCal.add(Calendar.DAY_OF_MONTH, -(mCal[Calendar.DAY_OF_WEEK] - 1))

        while (dayValueInCells.size < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.time)
            mCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sDate:String = formatter.format(cal.time)
        currentDate!!.text = sDate

        // Returning to the starting month disables next, since its month is not earlier than
        // the month of currentDateValue.
        val start = Calendar.getInstance()
        start.time = currentDateValue
        // Months are compared as year * 12 + month, so February 2024 (24289) is below March 2024
        // (24290) and keeps next enabled.
        if (cal[Calendar.YEAR] * 12 + cal[Calendar.MONTH] < start[Calendar.YEAR] * 12 + start[Calendar.MONTH]){
            nextButton!!.alpha = 1F
            nextButton!!.isClickable = true
        }else{
            nextButton!!.alpha = 0.5F
            nextButton!!.isClickable = false
        }

        // The adapter gets cal itself, and a new one is built after every change to cal.
        mAdapter =  CustomCalendarAdapter(mcontext, dayValueInCells, cal, mEvents, dateClickListener)
        calendarGridView!!.adapter = mAdapter
    }

    fun  highLightDates(events: List<ArchiveCalenderDetailsList>, dateClickListener: onDateClickListener?) {

        // The events and listener are stored so that later arrow rebuilds keep highlighting and
        // clicks.
        this.dateClickListener = dateClickListener
        val dayValueInCells: MutableList<Date> = ArrayList()
        this.mEvents = events
        val mCal = cal.clone() as Calendar
        mCal[Calendar.DAY_OF_MONTH] = 1
        mCal.add(Calendar.DAY_OF_MONTH, -(mCal[Calendar.DAY_OF_WEEK] - 1))

        while (dayValueInCells.size < MAX_CALENDAR_COLUMN) {
            dayValueInCells.add(mCal.time)
            mCal.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sDate = formatter.format(cal.time)
        currentDate!!.text = sDate

        val timeInMillis = cal.timeInMillis
        Date(timeInMillis)
        // The shown month is the latest one, so moving forward is disabled
        nextButton!!.alpha = 0.5F
        nextButton!!.isClickable = false

        mAdapter =  CustomCalendarAdapter(mcontext, dayValueInCells, cal, mEvents, dateClickListener)
        calendarGridView!!.adapter = mAdapter
    }

    /**
     * Declared after the constructors, but Kotlin runs property initializers before a secondary
     * constructor's body, so it is ready when initializeUILayout uses it.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormatter = SimpleDateFormat("MMMM yyyy")
}
