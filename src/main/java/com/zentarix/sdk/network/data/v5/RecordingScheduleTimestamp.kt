/*
 * Models a weekly recording schedule whose days hold DayScheduleTimestamp lists, and always tags
 * the parent RecordingSchedule with ScheduleDataType.TIMESTAMP. The seven day lists go to the
 * superclass constructor and are also redeclared here as overriding properties. Equality and
 * hashing check the superclass state first and then each day list.
 */
package com.zentarix.sdk.network.data.v5

class RecordingScheduleTimestamp(
    timezone: String?, mode: RecordingScheduleMode?,
    override val mondaySchedule: List<DayScheduleTimestamp>?,
    override val tuesdaySchedule: List<DayScheduleTimestamp>?,
    override val wednesdaySchedule: List<DayScheduleTimestamp>?,
    override val thursdaySchedule: List<DayScheduleTimestamp>?,
    override val fridaySchedule: List<DayScheduleTimestamp>?,
    override val saturdaySchedule: List<DayScheduleTimestamp>?,
    override val sundaySchedule: List<DayScheduleTimestamp>?
) : RecordingSchedule(
    timezone, ScheduleDataType.TIMESTAMP, mode, mondaySchedule, tuesdaySchedule, wednesdaySchedule,
    thursdaySchedule, fridaySchedule, saturdaySchedule, sundaySchedule
) {

    /**
     * Equal only to another instance of exactly this class: a parent or sibling instance with the
     * same days fails the javaClass check before super.equals runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as RecordingScheduleTimestamp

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
     * Starts from the superclass hash and folds in each day list from Monday to Sunday with
     * multiplier 31, a null list adding 0, so objects equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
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
