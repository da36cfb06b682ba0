/*
 * Abstract schedule that adds a recording mode to the timezone, data type and seven per-day lists
 * that Schedule keeps. Subclasses use the protected constructor. The public constructor that takes
 * a DefaultConstructorMarker forwards every argument unchanged.
 */
package com.zentarix.sdk.network.data.v5;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RecordingSchedule extends Schedule {
    private final RecordingScheduleMode defaultMode;

    protected RecordingSchedule(String timezone, ScheduleDataType scheduleDataType, RecordingScheduleMode defaultMode, List<? extends DaySchedule> mondaySchedule, List<? extends DaySchedule> tuesdaySchedule, List<? extends DaySchedule> wednesdaySchedule, List<? extends DaySchedule> thursdaySchedule, List<? extends DaySchedule> fridaySchedule, List<? extends DaySchedule> saturdaySchedule, List<? extends DaySchedule> sundaySchedule) {
        // The day lists go to Schedule in Monday-to-Sunday order, so swapping two arguments moves
        // entries to the wrong weekday.
        super(timezone, scheduleDataType, mondaySchedule, tuesdaySchedule, wednesdaySchedule, thursdaySchedule, fridaySchedule, saturdaySchedule, sundaySchedule);
        this.defaultMode = defaultMode;
    }

    public final RecordingScheduleMode getDefaultMode() {
        return this.defaultMode;
    }

    public RecordingSchedule(String timezone, ScheduleDataType scheduleDataType, RecordingScheduleMode defaultMode, List mondaySchedule, List tuesdaySchedule, List wednesdaySchedule, List thursdaySchedule, List fridaySchedule, List saturdaySchedule, List sundaySchedule, DefaultConstructorMarker defaultConstructorMarker) {
        this(timezone, scheduleDataType, defaultMode, mondaySchedule, tuesdaySchedule, wednesdaySchedule, thursdaySchedule, fridaySchedule, saturdaySchedule, sundaySchedule);
    }
}
