package com.galsavik.jss.ui.scheduled_recording;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Mutable holder for one recording window: numeric start and end times, their text forms, the
 * selected type and start/end positions. Every field can be replaced through its setter after
 * construction.
 */
public final class ScheduleRecordingTimeModel {

    private float startTime;
    private float endTime;
    private String selectedType;
    private float startPosition;
    private float endPosition;
    private String startTimeString;
    private String endTimeString;

    public ScheduleRecordingTimeModel(float startTime, float endTime, String selectedType, float startPosition, float endPosition, String startTimeString, String endTimeString) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectedType = selectedType;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.startTimeString = startTimeString;
        this.endTimeString = endTimeString;
    }

    // Default-argument constructor: each set bit in mask replaces the matching trailing parameter with its default
    public ScheduleRecordingTimeModel(float startTime, float endTime, String selectedType, float startPosition, float endPosition, String startTimeString, String endTimeString, int mask, DefaultConstructorMarker marker) {
        // Mask bits 8, 16, 32 and 64 default startPosition, endPosition, startTimeString and
        // endTimeString in that order. The first three arguments are always passed through. For
        // example, mask 24 gives both positions 0.0f and keeps both strings.
        this(startTime, endTime, selectedType, (mask & 8) != 0 ? 0.0f : startPosition, (mask & 16) != 0 ? 0.0f : endPosition, (mask & 32) != 0 ? "" : startTimeString, (mask & 64) != 0 ? "" : endTimeString);
    }

    public final float getEndPosition() {
        return this.endPosition;
    }

    public final float getEndTime() {
        return this.endTime;
    }

    public final String getEndTimeString() {
        return this.endTimeString;
    }

    public final String getSelectedType() {
        return this.selectedType;
    }

    public final float getStartPosition() {
        return this.startPosition;
    }

    public final float getStartTime() {
        return this.startTime;
    }

    public final String getStartTimeString() {
        return this.startTimeString;
    }

    public final void setEndPosition(float endPosition) {
        this.endPosition = endPosition;
    }

    public final void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public final void setEndTimeString(String endTimeString) {
        this.endTimeString = endTimeString;
    }

    public final void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public final void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public final void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public final void setStartTimeString(String startTimeString) {
        this.startTimeString = startTimeString;
    }
}
