/*
 * Formats timestamps for display in two ways: a fixed English "dd MMM hh:mm a" date string, and a
 * relative label such as "Just Now" or "5 minutes ago". The relative label falls back to the date
 * string for gaps of 50 minutes or more.
 */
package com.galsavik.jss.uitls;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeAgo {

    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;


    public static String getDateTimeFromEpocLongOfSeconds(long seconds) {
        try {
            // Input is epoch seconds, and multiplying by 1000 gives the milliseconds that Date
            // expects.
            return getTime(new Date((seconds * 1000)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTime(Date value) {
        try {
            // Each call builds its own formatter, so no SimpleDateFormat instance is shared
            // between callers; hh is the 12-hour clock and is paired with the "a" AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm a", Locale.ENGLISH);
            return sdf.format(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getTimeAgo(long time) {
        // values below this are taken to be in seconds
        if (time < 1000000000000L) {
            // For example, 1,700,000,000 is treated as seconds and becomes 1,700,000,000,000 ms.
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Times in the future, and times at or before the epoch, return null, so callers must
        // handle a null label.
        if (time <= now) {
            if (time > 0) {
                long diff = now - time;
                if (diff < MINUTE_MILLIS) {
                    return "Just Now";
                } else if (diff < 2 * MINUTE_MILLIS) {
                    return "A minute ago";
                } else if (diff < 50 * MINUTE_MILLIS) {
                    // Integer division truncates, so a gap of 185,000 ms gives 185000 / 60000 = 3,
                    // shown as "3 minutes ago".
                    return diff / MINUTE_MILLIS + " minutes ago";
                } else {
                    // Converts back to seconds because the helper multiplies by 1000 again.
                    return getDateTimeFromEpocLongOfSeconds(time / 1000);
                }

            } else {
                return null;
            }
        } else {
            return null;
        }

    }


}
