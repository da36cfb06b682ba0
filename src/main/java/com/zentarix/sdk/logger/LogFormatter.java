/*
 * Turns a message and its call stack into the text a sink outputs.
 */
package com.zentarix.sdk.logger;

public interface LogFormatter {
    String format(String message, StackTraceElement[] stackTraces);
}
