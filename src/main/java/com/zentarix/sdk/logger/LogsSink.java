package com.zentarix.sdk.logger;

/**
 * Receives every log entry the planted tree collects: its priority, tag, message and the
 * caller's stack (possibly empty).
 */
public interface LogsSink {
    void sink(int priority, String tag, String message, StackTraceElement[] callStack);
}
