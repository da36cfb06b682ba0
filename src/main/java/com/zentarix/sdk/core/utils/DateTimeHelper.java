package com.zentarix.sdk.core.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day bounds and display formats of the archive timeline, in the device's time zone.
 */
public final class DateTimeHelper {

    private DateTimeHelper() {
    }

    /**
     * Midnight at the start of the day holding the given time, in milliseconds.
     */
    public static long getDayStartMark(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the day holding the given time.
     */
    public static long getDayEndMark(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMark(timestamp));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean belongToSameDay(long first, long second) {
        return getDayStartMark(first) == getDayStartMark(second);
    }

    // SimpleDateFormat is not thread safe, so each call gets its own instance
    public static DateFormat formatTimelineDate() {
        return new SimpleDateFormat("d MMMM", Locale.getDefault());
    }

    public static DateFormat formatDate() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    }

    public static DateFormat formatTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    public static DateFormat formatTimeShort() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }
}
