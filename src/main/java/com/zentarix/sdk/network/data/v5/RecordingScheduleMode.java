/*
 * Lists the recording modes, each holding the same wire string that its SerializedName gives Gson.
 * Gson uses the annotations for JSON. Companion.fromString converts a plain string by exact match,
 * and getMode returns that string, so fromString(m.getMode()) gives back m for each constant.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum RecordingScheduleMode {
    @SerializedName("off")
    OFF("off"),
    @SerializedName("detection")
    DETECTION("detection"),
    @SerializedName("continuous")
    CONTINUOUS("continuous"),
    @SerializedName("manual_only")
    MANUAL_ONLY("manual_only");

    public static final Companion Companion = new Companion(null);
    private final String mode;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final RecordingScheduleMode fromString(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Case-sensitive: strings such as "Off" or "manual" throw a RuntimeException whose
            // message is "unknown type " followed by the value.
            switch (value) {
                case "continuous":
                    return RecordingScheduleMode.CONTINUOUS;
                case "manual_only":
                    return RecordingScheduleMode.MANUAL_ONLY;
                case "off":
                    return RecordingScheduleMode.OFF;
                case "detection":
                    return RecordingScheduleMode.DETECTION;
                default:
                    break;
            }
            throw new RuntimeException(Intrinsics.stringPlus("unknown type ", value));
        }
    }

    RecordingScheduleMode(String mode) {
        this.mode = mode;
    }

    public final String getMode() {
        return this.mode;
    }
}
