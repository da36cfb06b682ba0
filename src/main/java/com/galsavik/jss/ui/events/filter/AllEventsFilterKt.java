/*
 * String keys for the event filter's values: the start and end of the date range with their hour
 * and minute, the all-day flag, the camera id, the event type lists, the event set and the
 * select-all flag. Each value equals its constant's name, so no two keys collide.
 */
package com.galsavik.jss.ui.events.filter;

public final class AllEventsFilterKt {

    public static final String END_DATE = "END_DATE";
    public static final String END_HOUR = "END_HOUR";
    public static final String END_MIN = "END_MIN";
    public static final String START_DATE = "START_DATE";
    public static final String START_HOUR = "START_HOUR";
    public static final String START_MIN = "START_MIN";
    public static final String IS_ALL_DAY = "IS_ALL_DAY";
    public static final String CAMERA_ID = "CAMERA_ID";
    public static final String EVENT_TYPE_LIST = "EVENT_TYPE_LIST";
    public static final String EVENT_TYPE_VALUE_LIST = "EVENT_TYPE_VALUE_LIST";
    public static final String EVENT_SET = "EVENT_SET";
    public static final String IS_SELECT_ALL = "IS_SELECT_ALL";
}
