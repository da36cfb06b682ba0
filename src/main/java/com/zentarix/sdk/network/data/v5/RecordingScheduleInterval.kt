/*
 * Weekly recording schedule of the INTERVAL type, with one nullable list of
 * RecordingDayScheduleInterval per weekday. The constructor hands idx, mode and the seven lists to
 * RecordingSchedule with ScheduleDataType.INTERVAL fixed, and overrides each list with the
 * narrower element type. equals and hashCode call the superclass first and then add the seven
 * lists.
 */
package com.zentarix.sdk.network.data.v5

/**
 * Recording schedule data
 *
 * @property mondaySchedule      Monday timeline data
 * @property tuesdaySchedule     Tuesday timeline data
 * @property wednesdaySchedule   Wednesday timeline data
 * @property thursdaySchedule    Thursday timeline data
 * @property fridaySchedule      Friday timeline data
 * @property saturdaySchedule    Saturday timeline data
 * @property sundaySchedule      Sunday timeline data
 */
class RecordingScheduleInterval(
    idx: String?,
    mode: RecordingScheduleMode?,
    override val mondaySchedule: List<RecordingDayScheduleInterval>?,
    override val tuesdaySchedule: List<RecordingDayScheduleInterval>?,
    override val wednesdaySchedule: List<RecordingDayScheduleInterval>?,
    override val thursdaySchedule: List<RecordingDayScheduleInterval>?,
    override val fridaySchedule: List<RecordingDayScheduleInterval>?,
    override val saturdaySchedule: List<RecordingDayScheduleInterval>?,
    override val sundaySchedule: List<RecordingDayScheduleInterval>?,
) : RecordingSchedule(
    idx,
    ScheduleDataType.INTERVAL,
    mode,
    mondaySchedule,
    tuesdaySchedule,
    wednesdaySchedule,
    thursdaySchedule,
    fridaySchedule,
    saturdaySchedule,
    sundaySchedule
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same runtime class keeps equality symmetric with other
        // RecordingSchedule subclasses.
        if (javaClass != other?.javaClass) return false
        // The superclass comparison runs first, so its fields must match before any day list is
        // compared.
        if (!super.equals(other)) return false

        other as RecordingScheduleInterval

        // Lists compare element by element in order using RecordingDayScheduleInterval.equals; two
        // null lists are equal, but a null list never equals an empty one.
        if (mondaySchedule != other.mondaySchedule) return false
        if (tuesdaySchedule != other.tuesdaySchedule) return false
        if (wednesdaySchedule != other.wednesdaySchedule) return false
        if (thursdaySchedule != other.thursdaySchedule) return false
        if (fridaySchedule != other.fridaySchedule) return false
        if (saturdaySchedule != other.saturdaySchedule) return false
        if (sundaySchedule != other.sundaySchedule) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the superclass hash and folds in each list with factor 31; a null list adds
        // 0 while an empty list adds 1.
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
