/*
 * Lets an action run at most once per limit milliseconds, measured on the wall clock from the last
 * run; calls inside that window are skipped, not queued.
 */
package com.zentarix.sdk.demo.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Throttle {

    private final long limit;
    private volatile long lastTriggered;

    public Throttle(long limit) {
        this.limit = limit;
    }

    public final boolean runIfReady(Function0<Unit> block) {
        Throttle runner = takeIfReady();
        if (runner != null) {
            block.invoke();
            return true;
        }
        return false;
    }

    public final Throttle takeIfReady() {
        long now = System.currentTimeMillis();
        // lastTriggered starts at 0, so the first call passes.
        if (now - lastTriggered < limit) {
            return null;
        }
        lastTriggered = now;
        return this;
    }
}
