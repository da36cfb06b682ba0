/*
 * Holds one weekday row: name, selection flag and optional schedule entries.
 */
package com.galsavik.jss.ui.scheduled_recording

import com.galsavik.jss.model.DayResult

data class WeekDayModel(
    var dayName: String,
    var isSelected: Boolean = false,
    var dayList: List<DayResult>?
)
