/*
 * Schedule entry covering a span from startTime to endTime with an optional value of any type.
 * Equality and hashing cover all three fields.
 */
package com.zentarix.sdk.network.data.v5

open class DayScheduleInterval(
    startTime: String,
    val endTime: String,
    open val value: Any?
) : DaySchedule(startTime) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Instances of a further subclass never equal a plain interval, even when all fields
        // match.
        if (javaClass != other?.javaClass) return false

        other as DayScheduleInterval

        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        // A null value contributes 0, so two intervals with null values and matching times hash
        // alike.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
