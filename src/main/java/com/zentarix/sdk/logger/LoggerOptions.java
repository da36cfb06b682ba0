package com.zentarix.sdk.logger;

public abstract class LoggerOptions {
    /**
     * With a private constructor, only classes nested inside LoggerOptions can extend it.
     */
    private LoggerOptions() {
    }
}
