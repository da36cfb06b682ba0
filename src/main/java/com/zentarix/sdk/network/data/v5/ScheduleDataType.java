/*
 * Names the two schedule data formats, interval and timestamp. Each wire string sits both in the
 * SerializedName used by Gson and in mode, which getMode returns.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ScheduleDataType {
    @SerializedName("interval")
    INTERVAL("interval"),
    @SerializedName("timestamp")
    TIMESTAMP("timestamp");

    public static final Companion Companion = new Companion(null);
    private final String mode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Compares exactly, so "Interval" or an empty string throws a RuntimeException reading
         * "unknown type " plus the value.
         */
        public final ScheduleDataType fromString(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            if (Intrinsics.areEqual(value, "interval")) {
                return ScheduleDataType.INTERVAL;
            }
            if (Intrinsics.areEqual(value, "timestamp")) {
                return ScheduleDataType.TIMESTAMP;
            }
            throw new RuntimeException(Intrinsics.stringPlus("unknown type ", value));
        }
    }

    ScheduleDataType(String mode) {
        this.mode = mode;
    }

    public final String getMode() {
        return this.mode;
    }
}
