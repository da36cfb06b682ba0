/*
 * Mutable holder for a scheduled time: hour, minute, a date split into year, month and day, repeat
 * and one-time flags, a seven-slot weekday array and an optional id. JSSDateUtils reads it: when
 * repeat is set it uses only hour and minute on today's date; otherwise year, month, day, hour and
 * minute all go into the trigger string.
 */
package com.galsavik.jss.ui.player;

public final class TimeModel {

    /**
     * Starts as seven null Boolean entries, not false, so unboxing an unset slot throws
     * NullPointerException. The getter and setter hand over this same array rather than a copy.
     */
    private Boolean[] weekdays = new Boolean[7];
    private int minute;
    private int hour;
    private int amPm;
    private boolean repeat;
    private boolean onetime;
    private int timeType;
    private int month;
    private int day;
    private int year;
    /**
     * Boxed, so it stays null until setId is called.
     */
    private Integer id;
    private String date;

    public final int getAmPm() {
        return this.amPm;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getHour() {
        return this.hour;
    }

    public final Integer getId() {
        return this.id;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getTimeType() {
        return this.timeType;
    }

    public final Boolean[] getWeekdays() {
        return this.weekdays;
    }

    public final int getYear() {
        return this.year;
    }

    public final boolean isOnetime() {
        return this.onetime;
    }

    public final boolean isRepeat() {
        return this.repeat;
    }

    public final void setAmPm(int amPm) {
        this.amPm = amPm;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setOnetime(boolean onetime) {
        this.onetime = onetime;
    }

    public final void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public final void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public final void setWeekdays(Boolean[] weekdays) {
        this.weekdays = weekdays;
    }

    public final void setYear(int year) {
        this.year = year;
    }

}
