package com.zentarix.sdk.core.utils;

public final class UtilKt {

    public static final long ofSeconds(int seconds) {
        // The 1000L literal makes this long multiplication, so large second counts do not overflow
        // int.
        return seconds * 1000L;
    }

    public static final int toSeconds(long millis) {
        // Rounds to the nearest second: 1499 ms gives 1, 1500 ms gives 2.
        return Math.round(millis / 1000f);
    }

    public static final double toSecondsAsDouble(long millis) {
        // Keeps the milliseconds as a fraction: 1500 ms gives 1.5.
        return millis / 1000.0;
    }
}
