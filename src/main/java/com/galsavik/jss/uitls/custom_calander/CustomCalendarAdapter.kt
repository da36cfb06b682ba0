/*
 * Fills the grid with one cell for each given date. A cell is hidden if it lies outside the shown
 * month, circled if it is today, and colored if an event falls on it. currentDate is the shown
 * month's Calendar. allEvents carry date strings in yyyy-MM-dd form, and today is fixed when the
 * adapter is created. A click turns the cell's tag back into a date and passes the tag to the
 * listener only for event dates or today.
 */
package com.galsavik.jss.uitls.custom_calander

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galsavik.jss.R
import com.galsavik.jss.ui.player.ArchiveCalenderDetailsList
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CustomCalendarAdapter(
    context: Context?,
    private val monthlyDates: List<Date>,
    private val currentDate: Calendar,
    private val allEvents: List<ArchiveCalenderDetailsList>,
    private val dateClickListener: onDateClickListener?
) :
    ArrayAdapter<Any?>(context!!, R.layout.single_cell_layout),
    View.OnClickListener {
    /**
     * Parses event dates and also produces the key that is compared with them, so both sides share
     * the zero-padded yyyy-MM-dd form.
     */
    @SuppressLint("SimpleDateFormat")
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Parses cell tags; unpadded numbers such as 3 or 7 still parse because each field is followed
     * by a separator.
     */
    @SuppressLint("SimpleDateFormat")
    val formatMilliseconds = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    companion object {
        private val TAG = CustomCalendarAdapter::class.java.simpleName
    }

    private val mInflater: LayoutInflater
    private var defaultTextColors: ColorStateList? = null
    /**
     * Today's date, fixed when the adapter is constructed, used for the circled cell.
     */
    val currentDateCal = Calendar.getInstance()
    /**
     * Position lookup, count and items all come from monthlyDates, not ArrayAdapter's own list,
     * which is never filled.
     */
    override fun getPosition(item: Any?): Int {
        return monthlyDates.indexOf(item)
    }

    override fun getCount(): Int {
        return monthlyDates.size
    }

    override fun getItem(position: Int): Any? {
        return monthlyDates[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val mDate = monthlyDates[position]
        val dateCal = Calendar.getInstance()
        dateCal.time = mDate
        val dayValue = dateCal[Calendar.DAY_OF_MONTH]
        val displayMonth = dateCal[Calendar.MONTH] + 1
        val displayYear = dateCal[Calendar.YEAR]
        // The shown month decides which cells are visible, and its time of day goes into each tag.
        val currentMonth = currentDate[Calendar.MONTH] + 1
        val currentDay = currentDate[Calendar.DAY_OF_MONTH]
        val currentYear = currentDate[Calendar.YEAR]

        val currentHour = currentDate[Calendar.HOUR_OF_DAY]
        val currentMinute = currentDate[Calendar.MINUTE]
        val currentSeconds = currentDate[Calendar.SECOND]

        var view: View? = convertView
        // Reuses a recycled cell when the grid offers one, which saves inflating a new layout.
        view = if (convertView == null) {
            mInflater.inflate(R.layout.single_cell_layout, parent, false)
        } else {
            convertView
        }

        val cellNumber = view!!.findViewById<View>(R.id.calendar_date_id) as TextView
        val cellLayout = view.findViewById<View>(R.id.ll_cell) as LinearLayout
        // Taken from the first freshly inflated cell and restored on every bind, so a recycled
        // cell drops an earlier event color.
        if (convertView == null) defaultTextColors = cellNumber.textColors



        // INVISIBLE rather than GONE keeps the leading and trailing cells holding their grid
        // slots.
        if (displayMonth == currentMonth && displayYear == currentYear) {
            cellLayout.visibility = View.VISIBLE
        } else {
            cellLayout.visibility = View.INVISIBLE
        }
        if (dayValue == currentDateCal[Calendar.DAY_OF_MONTH] && displayMonth == currentDateCal[Calendar.MONTH] + 1
            && displayYear == currentDateCal[Calendar.YEAR]
        ) {
            // If Date is equal to Current date background color would be different
            cellNumber.setTypeface(null, Typeface.BOLD)
            cellNumber.background = ContextCompat.getDrawable(context, R.drawable.circle_shape_colored)
        } else {
            cellNumber.background = null;
            cellNumber.setTypeface(null, Typeface.NORMAL)
        }
        cellNumber.text = dayValue.toString()
        // Overwritten below by the full date-time tag.
        cellNumber.tag = dayValue.toString();





        val eventCal = Calendar.getInstance()
        // For example, the 5th of March 2024 with a time of 09:07:02 becomes "2024-3-5 9:7:2".
        cellNumber.tag =
            "$displayYear-$displayMonth-$dayValue $currentHour:$currentMinute:$currentSeconds"
        defaultTextColors?.let { cellNumber.setTextColor(it) }
        for (i in allEvents.indices) {
            // Each event date must parse as yyyy-MM-dd; the parse is not inside a try, so a
            // failure propagates out of getView.
            eventCal.time = format.parse(allEvents[i].date)
            if (dayValue == eventCal[Calendar.DAY_OF_MONTH] && displayMonth == eventCal[Calendar.MONTH] + 1
                && displayYear == eventCal[Calendar.YEAR]
            ) {
                // Dates that have events are highlighted
                cellNumber.setTextColor(Color.parseColor("#00B09B"))
                cellNumber.setTypeface(null, Typeface.BOLD)
            }
        }
        cellLayout.setOnClickListener { v ->
            try {
                val date = formatMilliseconds.parse(cellNumber.tag as String)
                val dateString = format.format(date)
                // The tag is reformatted with padding, so "2024-3-5 9:7:2" becomes "2024-03-05"
                // and must equal an event's date string exactly.
                if (allEvents.any { it.date == dateString } ||( DateUtils.isToday(date.time))) {
                    dateClickListener?.onDateClick(v, cellNumber.tag as String)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }

        return view
    }

    @SuppressLint("SimpleDateFormat")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.calendar_date_id -> {
                try {
                    val date = formatMilliseconds.parse(v.tag as String)
                    val dateString = format.format(date)
                    if (allEvents.any { it.date == dateString } ||( DateUtils.isToday(date.time))) {
                        dateClickListener?.onDateClick(v, v.tag as String)
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    init {
        // Builds the cells from the given context; the constructor has already asserted that it is
        // non-null.
        mInflater = LayoutInflater.from(context)
    }
}
