/*
 * Binds weekday rows into a RecyclerView, each showing a day name, a checkbox, a tick image and a
 * CustomSeekBar drawn from that day's scheduled ranges. Rows arrive through update, which swaps
 * the list and rebinds everything. The row matching dayValue's first three letters is locked as
 * checked and greyed out, while other rows follow isSelected. Row and checkbox clicks both go to
 * the ItemClickListener with the row position.
 */
package com.galsavik.jss.ui.scheduled_recording

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.model.DayResult
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils
import java.text.ParseException

class WeekDayAdapter(
    private val context: Context,
    private val onRecylerViewItemClickListener: ItemClickListener,
    private val dayValue: String?
) : RecyclerView.Adapter<WeekDayAdapter.WeekDayViewHolder>() {

    /**
     * Starts empty, so no rows appear until update is called.
     */
    private var data: List<WeekDayModel> = listOf()
    private fun getEntry(position: Int): WeekDayModel {
        return data[position]
    }

    /**
     * Converts each DayResult's start and end times with JssUtils.HoursToFloat into a
     * ScheduleRecordingTimeModel carrying its mode, then hands the whole list to the seek bar and
     * forces a redraw.
     */
    private fun handleDayWiseArray(dayList: List<DayResult>, sbSchedule: CustomSeekBar) {
        try {
            val scheduledList = ArrayList<ScheduleRecordingTimeModel>()
            dayList.forEach {
                val startTime = it.start_time
                val endTime = it.end_time
                try {
                    // An entry whose time throws ParseException is skipped, while the rest are
                    // still drawn.
                    scheduledList.add(
                        ScheduleRecordingTimeModel(
                            JssUtils.HoursToFloat(startTime).toFloat(),
                            JssUtils.HoursToFloat(endTime).toFloat(),
                            it.value.mode
                        )
                    )
                } catch (e: ParseException) {
                }
            }
            sbSchedule.initData(scheduledList)
            sbSchedule.invalidate()
        } catch (e: Exception) {
            // Any other exception is only printed and not rethrown, so binding carries on.
            e.printStackTrace()
        }
    }

    override fun getItemCount() = data.size
    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        // When dayList is null the seek bar is cleared, so a recycled row drops what it last drew.
        handleDayWiseArray(getEntry(position).dayList ?: listOf(), holder.sbSchedule)
        // dayValue must be non-null here or this throws; for example "Monday" becomes "Mon" and is
        // compared with dayName.
        val currentDayName = dayValue!!.take(3)
        val setColor: Int
        if (getEntry(position).dayName == currentDayName) {
            holder.llMain.isEnabled = false
            holder.cbDay.isEnabled = false
            holder.cbDay.isChecked = true
            holder.cbDay.alpha = .4f
            setColor = R.color.light_grey
        } else {
            // Every property set in the current-day branch is reset here, because a recycled
            // holder may last have shown the locked day.
            holder.cbDay.alpha = 1.0f
            holder.cbDay.isChecked = false
            holder.cbDay.isEnabled = true
            holder.llMain.isEnabled = true
            setColor = R.color.black

        }
        holder.tvDayName.setTextColor(context.resources.getColor(setColor))
        // Both listeners report the position captured at bind time, so the listener gets the same
        // index from either view.
        holder.llMain.setOnClickListener {
            onRecylerViewItemClickListener.onItemClick(it, position)
        }
        holder.cbDay.setOnClickListener {
            onRecylerViewItemClickListener.onItemClick(it, position)
        }
        holder.tvDayName.text = getEntry(position).dayName
        // The current day ignores isSelected: it stays checked and never shows the tick image.
        if (getEntry(position).dayName != currentDayName) {
            if (getEntry(position).isSelected) {
                holder.cbDay.isChecked = true
                holder.ivSelectedImage.setImageDrawable(context.resources.getDrawable(R.drawable.ic_check))
            } else {
                holder.cbDay.isChecked = false
                holder.ivSelectedImage.setImageDrawable(null)
            }
        } else {
            holder.cbDay.isChecked = true
            holder.ivSelectedImage.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, view: Int): WeekDayViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Create a new view
        val itemView = layoutInflater.inflate(R.layout.item_weekday, viewGroup, false)
        return WeekDayViewHolder(itemView)
    }

    /**
     * Replaces the list outright and rebinds every row.
     */
    fun update(newData: List<WeekDayModel>) {
        data = newData
        notifyDataSetChanged()
    }

    /**
     * Looks up the views once per inflated item; item_weekday must contain all five IDs.
     */
    class WeekDayViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvDayName: TextView = view.findViewById(R.id.tv_day_name)
        val ivSelectedImage: ImageView = view.findViewById(R.id.iv_selected_image)
        val llMain: RelativeLayout = view.findViewById(R.id.rl_main)
        val cbDay: CheckBox = view.findViewById(R.id.cb_day)
        val sbSchedule: CustomSeekBar = view.findViewById(R.id.sb_schedule)
    }
}
