package com.zentarix.sdk.logger;

public abstract class LoggerOptions {
    /**
     * Only the options in this package (DebugRun, DryRun) extend it.
     */
    LoggerOptions() {
    }
}
