package com.zentarix.sdk.network.requestsigning;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestSignerKt {
    private static final AtomicLong lastTick = new AtomicLong();

    /**
     * The current time in milliseconds, or one past the last tick when the clock has not moved on,
     * so every call returns a larger value than the one before.
     */
    public static final long monotonicTick() {
        return lastTick.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }
}
