/*
 * Holds a weekly schedule: a timezone name, a data type tag and one nullable DaySchedule list per
 * weekday. The day properties are open so subclasses can narrow their element type. Because equals
 * and hashCode read them through those getters, a subclass's values are the ones compared. A
 * helper turns an "HH:mm:ss" string into milliseconds.
 */
package com.zentarix.sdk.network.data.v5

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Defines a weekly schedule.
 */
open class Schedule(
    timezone: String?, dataType: ScheduleDataType?,
    mondaySchedule: List<DaySchedule>?,
    tuesdaySchedule: List<DaySchedule>?,
    wednesdaySchedule: List<DaySchedule>?,
    thursdaySchedule: List<DaySchedule>?,
    fridaySchedule: List<DaySchedule>?,
    saturdaySchedule: List<DaySchedule>?,
    sundaySchedule: List<DaySchedule>?
) {

    /**
     * Time zone name to use when applying schedules.
     */
    val timezone: String? = timezone

    /**
     * Data type used in day schedule.
     */
    val dataType: ScheduleDataType? = dataType


    open val mondaySchedule: List<DaySchedule>? = mondaySchedule

    open val tuesdaySchedule: List<DaySchedule>? = tuesdaySchedule

    open val wednesdaySchedule: List<DaySchedule>? = wednesdaySchedule

    open val thursdaySchedule: List<DaySchedule>? = thursdaySchedule

    open val fridaySchedule: List<DaySchedule>? = fridaySchedule

    open val saturdaySchedule: List<DaySchedule>? = saturdaySchedule

    open val sundaySchedule: List<DaySchedule>? = sundaySchedule

    /**
     * Parses a schedule time string into milliseconds.
     *
     * @param timeString time to parse as String: "HH:mm:ss".
     * @param cameraTimeZone locale used by the default date format.
     * @param dateFormat format used for parsing; its pattern is set to "HH:mm:ss".
     *
     * @return parsed time in milliseconds.
     */
    @Throws(ParseException::class)
    fun getMillisFromDayScheduleTimeStamp(timeString: String, cameraTimeZone: Locale = Locale.getDefault(),
                                          dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", cameraTimeZone)): Long {
        // Sets the pattern even on a format the caller passes in, so that object stays set to
        // "HH:mm:ss" afterwards; its time zone is left unchanged.
        dateFormat.applyPattern("HH:mm:ss")
        // With only time fields present, the date falls on 1 January 1970 in the format's time
        // zone, so "12:00:00" parsed by a UTC format gives 43,200,000. The timezone property plays
        // no part, and text that cannot be parsed throws ParseException.
        val date = dateFormat.parse(timeString)!!
        return date.time
    }

    /**
     * Because of the exact-class check, a Schedule never equals a subclass instance with the same
     * values; fields are then compared in declaration order, and null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Schedule

        if (timezone != other.timezone) return false
        if (dataType != other.dataType) return false
        if (mondaySchedule != other.mondaySchedule) return false
        if (tuesdaySchedule != other.tuesdaySchedule) return false
        if (wednesdaySchedule != other.wednesdaySchedule) return false
        if (thursdaySchedule != other.thursdaySchedule) return false
        if (fridaySchedule != other.fridaySchedule) return false
        if (saturdaySchedule != other.saturdaySchedule) return false
        if (sundaySchedule != other.sundaySchedule) return false

        return true
    }

    /**
     * Mirrors equals field for field, folding each value in with multiplier 31 and counting null
     * as 0.
     */
    override fun hashCode(): Int {
        var result = timezone?.hashCode() ?: 0
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (mondaySchedule?.hashCode() ?: 0)
        result = 31 * result + (tuesdaySchedule?.hashCode() ?: 0)
        result = 31 * result + (wednesdaySchedule?.hashCode() ?: 0)
        result = 31 * result + (thursdaySchedule?.hashCode() ?: 0)
        result = 31 * result + (fridaySchedule?.hashCode() ?: 0)
        result = 31 * result + (saturdaySchedule?.hashCode() ?: 0)
        result = 31 * result + (sundaySchedule?.hashCode() ?: 0)
        return result
    }
}
