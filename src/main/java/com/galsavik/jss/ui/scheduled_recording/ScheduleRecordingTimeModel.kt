package com.galsavik.jss.ui.scheduled_recording

/**
 * Mutable holder for one recording window: numeric start and end times, their text forms, the
 * selected type and start/end positions. Every field can be replaced after construction.
 */
data class ScheduleRecordingTimeModel(
    var startTime: Float,
    var endTime: Float,
    var selectedType: String,
    var startPosition: Float = 0.0f,
    var endPosition: Float = 0.0f,
    var startTimeString: String = "",
    var endTimeString: String = ""
)
