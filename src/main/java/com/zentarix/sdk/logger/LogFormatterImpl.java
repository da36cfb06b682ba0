/*
 * Formats an entry as the call-stack frames, one per line, then "MESSAGE", the message and a
 * trailing newline; an empty stack leaves just those last three.
 */
package com.zentarix.sdk.logger;

import kotlin.collections.ArraysKt;

public final class LogFormatterImpl implements LogFormatter {
    public static final LogFormatterImpl INSTANCE = new LogFormatterImpl();

    @Override
    public String format(String message, StackTraceElement[] stack) {
        message = "MESSAGE\n" + message + "\n";
        if (!(stack.length == 0)) {
            Appendable stringBuilder = new StringBuilder();
            // A limit of -1 joins every frame with no truncation.
            ArraysKt.joinTo(stack, stringBuilder, (CharSequence) "\n", (CharSequence) "", (CharSequence) "", -1, (CharSequence) "...", null);
            message = stringBuilder + "\n" + message;
        }
        return message;
    }

    private LogFormatterImpl() {
    }
}
