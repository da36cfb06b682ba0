/*
 * Formats millisecond or Unix-second times into display, file-name and trigger strings, and parses
 * a few fixed date patterns back into Date, all through the single INSTANCE. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between threads. The check and parse helpers
 * catch parse failures and return false or null. The String Unix-timestamp overload lets its
 * NumberFormatException through.
 */
package com.galsavik.jss.ui.player;

import com.galsavik.jss.interfaces.CommonConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class JSSDateUtils {


    public static final JSSDateUtils INSTANCE = new JSSDateUtils();
    private static final String DDMMYYA = "dd-MMM-yyyy h:mm a";
    private static final String DMYHMS = "dd_MM_yy_HH_mm_ss";
    private static final String DMMMYY = "dd MMM yyyy";
    private static final String HMA = "hh:mm:ss a";

    /**
     * Unit sizes in milliseconds, largest first, matched by index to timesString; a year counts as
     * 365 days and a month as 30. toDuration depends on this descending order.
     */
    private static final List<Long> times = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1));

    private static final List<java.lang.String> timesString = Arrays.asList("year",
            "month",
            "day",
            "hour",
            "minute",
            "second");

    private JSSDateUtils() {
    }

    /**
     * True when the pattern parses from the start of the string with the default locale; any
     * exception yields false.
     */
    public final boolean checkForDateFormat1(String dateString) {
        boolean b = false;
        try {
            DateFormat dateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z");
            dateFormat.parse(dateString);
            b = true;
        } catch (Exception e) {

        }
        return b;
    }

    public final boolean checkForDateFormat2(String dateString) {
        boolean b = false;
        try {
            java.text.DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss dd.M.yyyy.");
            dateFormat.parse(dateString);
            b = true;
        } catch (Exception e) {

        }
        return b;
    }

    public final String generateDateTimeTrigger(int year, int month, int day, int hour, int min) {
        // Arguments go in the order day, month, year, hour, minute, then a fixed 0 for seconds, so
        // the CommonConstants pattern must take them in that order.
        String format = String.format(CommonConstants.INSTANCE.getDATE_TIME_TRIGGER_FORMAT(), day, month, year, hour, min, 0);
        return format;
    }

    public final String generateDateTimeTrigger(TimeModel timeModel) {
        String dateTime;
        // A repeating model uses today's date with only hour and minute replaced; Calendar.MONTH
        // is zero-based, hence the +1. A one-time model passes its stored month unchanged.
        if (timeModel.isRepeat()) {
            Calendar c = Calendar.getInstance();
            c.set(c.HOUR_OF_DAY, timeModel.getHour());
            c.set(c.MINUTE, timeModel.getMinute());

            dateTime = generateDateTimeTrigger(c.get(c.YEAR),
                    c.get(c.MONTH) + 1,
                    c.get(c.DAY_OF_MONTH),
                    c.get(c.HOUR_OF_DAY),
                    c.get(c.MINUTE));


        } else {
            dateTime = generateDateTimeTrigger(timeModel.getYear(),
                    timeModel.getMonth(),
                    timeModel.getDay(),
                    timeModel.getHour(),
                    timeModel.getMinute());
        }
        return dateTime;
    }

    public final String generateFileTime(long time) {
        Date date = new Date(time);
        // Uses a 24-hour clock, so 01:00 and 13:00 give different text.
        SimpleDateFormat targetFormat = new SimpleDateFormat(DMYHMS, Locale.getDefault());
        String formattedDate = targetFormat.format(date);
        return formattedDate;
    }

    public final String getCurrentDateTime() {
        String formattedDate = new SimpleDateFormat(DDMMYYA, Locale.getDefault()).format(new Date());
        return formattedDate;
    }

    public final String getDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat targetFormat = new SimpleDateFormat(DMMMYY, Locale.getDefault());
        String formattedDate = targetFormat.format(date);
        return formattedDate;
    }

    public final String getDate(Date mDate) {
        return getDate(mDate.getTime());
    }

    public final String getDateDMY(java.util.Date date) {
        String dateString = null;
        try {
            DateFormat format = new SimpleDateFormat(DMMMYY, Locale.getDefault());
            dateString = format.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    public final Date getDateFromUnixTimeStamp(long unixTimeStamp) {
        // Converts Unix seconds to milliseconds; for example 1 becomes 1000 ms.
        java.util.Date date = new java.util.Date(unixTimeStamp * 1000L);
        return date;
    }

    public final Date getDateFromUnixTimeStamp(String unixTimeStamp) {
        // Long.valueOf throws NumberFormatException for null or non-numeric text, and nothing here
        // catches it.
        long unixLong = Long.valueOf(unixTimeStamp);
        long milli = unixLong * 1000L;
        java.util.Date date = new java.util.Date(milli);
        return date;
    }

    public final String getDateTimeTrigger(Calendar calendar) {
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String formattedDate = targetFormat.format(calendar.getTime());
        return formattedDate;
    }

    public final String getTime(long duration) {
        // The long is treated as an instant in milliseconds and shown in the default time zone on
        // a 12-hour clock.
        String formattedDate = new SimpleDateFormat(HMA, Locale.getDefault()).format(new Date(duration));
        return formattedDate;
    }

    public final String getTimeHMA(java.util.Date date) {
        // Stays null if formatting throws, as it does for a null date.
        String dateString = null;
        try {
            DateFormat format = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            dateString = format.format(date);
        } catch (Exception e) {
        }
        return dateString;
    }

    public final String getTimeInFormat(Date mDate, String format) {
        SimpleDateFormat targetFormat = new SimpleDateFormat(format, Locale.getDefault());
        String time = targetFormat.format(mDate);
        return time;
    }

    public final String getTimeTrigger(TimeModel tempModel) {
        // No zero padding is applied: hour 9 and minute 5 give "9:5".
        String formattedTime = String.format("%s:%s", tempModel.getHour(), tempModel.getMinute());
        return formattedTime;
    }

    public final List<String> getTimesString() {
        return timesString;
    }

    public final long getUnixTimeStamp(long time) {
        // Integer division truncates, so 1999 ms gives 1 second.
        long unixTimeStamp = (time / 1000L);
        return unixTimeStamp;
    }

    public final Date parseDate(String dateString) {
        java.util.Date date = null;
        try {
            // A ParseException leaves the result null.
            date = new SimpleDateFormat("dd/MM/yyyy").parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    public final Date parseDateForAlarmService(String dateFormat) {
        java.util.Date date = null;
        DateFormat dateFormate1;
        try {
            // The first pattern is confirmed by a trial parse and then parsed again. Any other
            // string goes to the second pattern, and a failure there returns null.
            if (checkForDateFormat1(dateFormat)) {
                dateFormate1 = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z");
                date = dateFormate1.parse(dateFormat);
            } else {
                dateFormate1 = new SimpleDateFormat("hh:mm:ss dd.M.yyyy.");
                date = dateFormate1.parse(dateFormat);
            }

        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Uses only the largest unit that fits at least once, then stops. Example: 5,400,000 ms is
     * under a day but at least an hour, so temp is 1 and the result is "1 hour ago" with no plural
     * s; 7,200,000 ms gives "2 hours ago".
     */
    public final String toDuration(long duration) {
        StringBuffer res = new StringBuffer();
        int stringsSize = times.size();
        for (int i = 0; i < stringsSize; i++) {
            Long current = times.get(i);
            long temp = duration / current;
            if (temp > 0) {
                res.append(temp).append(" ").append(timesString.get(i)).append(temp != 1 ? "s" : "").append(" ").append("ago");
                break;
            }
        }
        // The buffer is still empty when duration is under one second, zero or negative.
        if ("".equals(res.toString())) {
            return "0 seconds ago";
        } else {
            String r = res.toString();
            return r;
        }
    }
}
