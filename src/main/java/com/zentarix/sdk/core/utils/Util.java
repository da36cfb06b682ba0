/*
 * Helpers used through the INSTANCE singleton or static methods: capitalising, the default
 * locale's language code, a null-first comparison, the current UTC offset as text, time-stamped
 * file names and adding a missing URL scheme. Calls share only constants and one static date
 * format.
 */
package com.zentarix.sdk.core.utils;

import android.annotation.SuppressLint;

import kotlin.text.StringsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Collectors;

public final class Util {

    public static final Util INSTANCE = new Util();

    public static final String PICTURE_FILENAME_PREFIX = "picture";
    public static final String EXTENSION_PNG = "png";

    /**
     * Uses the JVM default time zone, so one timestamp gives different names under different zone
     * settings.
     */
    private static final SimpleDateFormat sTimeNameDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);

    private Util() {
    }

    /**
     * Upper case first letter in non-empty string.
     *
     * @param value - value for upper case.
     * @return {@code null} if the value is {@code null};
     * otherwise the string with its first letter in upper case.
     * */
    public final String capitalize(String value) {
        return value != null ? StringsKt.capitalize(value) : null;
    }

    /**
     * Lower-casing with Locale.US keeps the result free of the default locale's case rules.
     */
    public final String getLanguageCode() {
        String languageCode = Locale.getDefault().getLanguage();
        languageCode = languageCode.toLowerCase(Locale.US);
        return languageCode;
    }

    /**
     * Only nullness counts: null against non-null gives -1, the reverse gives 1, and two nulls or
     * two non-null values give 0.
     */
    public final int compare(Object a, Object b) {
        // null first
        return Integer.compare(a != null ? 1 : 0, b != null ? 1 : 0);
    }

    private static int MINUTES_K = 60;
    private static int MSEC_K = 1000;

    @SuppressLint("DefaultLocale")
    public final String getTimeZone() {
        TimeZone mTimeZone = TimeZone.getDefault();
        int offset = mTimeZone.getOffset(new Date().getTime());
        offset = offset / MSEC_K;
        int diffHours = offset / MINUTES_K / MINUTES_K;
        // Hours truncate and keep the sign, while minutes use the absolute value. For -12600 s
        // this gives -210 minutes, -3 hours and 30 minutes, so the result is "-03:30".
        int diffMinutes = Math.abs(offset / MINUTES_K) % MINUTES_K;
        return String.format("%+03d:%02d", diffHours, diffMinutes);
    }

    private static String SCHEME_SEPARATOR = "://";

    /**
     * Parts are joined with '-', dropping a null prefix and a blank suffix. The suffix is the name
     * from extensionFromFilename, with its extension swapped when an override is set. For example,
     * "picture", "dir/shot.jpg" and "png" give "picture-yyyy-MM-dd-HH-mm-ss-shot.png", and with no
     * name the result ends in "-.png".
     */
    public static final String fileNameTimeBased(String prefix, long millisTimestamp, String extensionFromFilename,
            String extensionOverride) {

        String suffix;
        if (extensionFromFilename == null || extensionFromFilename.isBlank()) {
            if (extensionOverride == null || extensionOverride.isBlank()) {
                suffix = "";
            } else {
                suffix = '.' + extensionOverride;
            }
        } else {
            File file = new File(extensionFromFilename);
            if (extensionOverride == null || extensionOverride.isBlank()) {
                suffix = file.getName();
            } else {
                suffix = kotlin.io.FilesKt.getNameWithoutExtension(file) + '.' + extensionOverride;
            }
        }

        String timeString = sTimeNameDateFormat.format(new Date(millisTimestamp));
        return Arrays.asList(prefix, timeString, suffix.isBlank() ? null : suffix)
                .stream()
                .filter(Objects::nonNull)
                .collect(Collectors.joining("-"));
    }

    public static String fixScheme(String url, String scheme) {
        if (url.indexOf(SCHEME_SEPARATOR) == -1) {
            return scheme + SCHEME_SEPARATOR + url;
        }
        return url;
    }
}
