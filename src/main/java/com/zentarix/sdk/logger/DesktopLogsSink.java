/*
 * Prints each log entry to the console as a local-time timestamp, three spaces and the tag, then
 * the formatted message on the following lines.
 */
package com.zentarix.sdk.logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DesktopLogsSink implements LogsSink {
    private final SimpleDateFormat dateFormatter;
    private final LogFormatter logFormatter;

    public DesktopLogsSink(LogFormatter logFormatter) {
        this.logFormatter = logFormatter;
        this.dateFormatter = new SimpleDateFormat("dd-MM HH:mm:ss.SSS", Locale.getDefault());
    }

    @Override
    public void sink(int priority, String tag, String message, StackTraceElement[] callStack) {
        message = this.logFormatter.format(message, callStack);
        String stringBuilder = this.dateFormatter.format(new Date());
        stringBuilder = stringBuilder + "   " + (tag != null ? tag : "") + '\n' + message;
        // Only priority 6, which LogFileWriter labels E, goes to standard error; every other
        // level, 7 included, goes to standard output.
        if (priority == 6) {
            System.err.println(stringBuilder);
        } else {
            System.out.println(stringBuilder);
        }
    }
}
