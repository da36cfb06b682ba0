/*
 * Sends each log call to Android logging through Timber's debug tree after the formatter has
 * merged the message and call stack; no throwable is passed on.
 */
package com.zentarix.sdk.logger;

import timber.log.Timber;

public final class AndroidLogsSink implements LogsSink {
    public AndroidLogsSink(LogFormatter logFormatter) {
        this.logFormatter = logFormatter;
    }

    @Override
    public void sink(int priority, String tag, String message, StackTraceElement[] callStack) {
        debugTree.log(priority, tag, logFormatter.format(message, callStack), null);
    }

    public static final Companion Companion = new Companion();
    /**
     * One static tree is shared by every instance of the sink.
     */
    private static final Companion.SinkDebugTree debugTree = new Companion.SinkDebugTree();
    private final LogFormatter logFormatter;

    /**
     * Holds no state; it only scopes the nested tree class.
     */
    public static final class Companion {
        private Companion() {
        }

        // Widens log() to public so the sink can call it directly.
        private static final class SinkDebugTree extends Timber.DebugTree {
            public SinkDebugTree() {
            }

            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                super.log(priority, tag, message, t);
            }
        }
    }
}
