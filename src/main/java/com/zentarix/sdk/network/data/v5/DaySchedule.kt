/*
 * Base for per-day schedule entries that start at a time string; DATE_TIME_PATTERN gives the
 * hour-minute-second layout that time is expected to use.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

abstract class DaySchedule(
    @SerializedName("start_time")
    val startTime: String
) {

    companion object {
        const val DATE_TIME_PATTERN: String = "HH:mm:ss"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes are compared, two different subclasses with the same start time
        // are never equal.
        if (javaClass != other?.javaClass) return false

        other as DaySchedule

        if (startTime != other.startTime) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only startTime, so it agrees with equals.
        return startTime.hashCode()
    }
}
