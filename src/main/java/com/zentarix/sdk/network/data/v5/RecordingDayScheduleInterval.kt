package com.zentarix.sdk.network.data.v5

/**
 * Day schedule interval for recording schedule type interval
 *
 * @property startTime      Interval start time
 * @property endTime        Interval end time
 * @property value          Recording mode of the interval
 */
open class RecordingDayScheduleInterval(
    startTime: String,
    endTime: String,
    override val value: IntervalScheduleValueWrapper,
) : DayScheduleInterval(startTime, endTime, value) {

    val mode: RecordingScheduleMode
        get() = value.mode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, since this class is open: a subclass instance never equals a base
        // one.
        if (javaClass != other?.javaClass) return false

        other as RecordingDayScheduleInterval

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Hashes only value, a subset of what equals compares.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }
}
