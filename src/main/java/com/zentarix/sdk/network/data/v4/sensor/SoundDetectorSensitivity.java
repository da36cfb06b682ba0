/*
 * Sound detector sensitivity in five steps numbered 0 to 4, which Gson reads and writes as the
 * digit strings "0" to "4". toString gives the same digit, and fromInt maps a number back to its
 * constant through a map built once in the static initializer.
 */
package com.zentarix.sdk.network.data.v4.sensor;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SoundDetectorSensitivity {
    @SerializedName("0")
    SOUND_DETECTOR_SENSITIVITY_0_PERCENT(0),
    @SerializedName("1")
    SOUND_DETECTOR_SENSITIVITY_25_PERCENT(1),
    @SerializedName("2")
    SOUND_DETECTOR_SENSITIVITY_50_PERCENT(2),
    @SerializedName("3")
    SOUND_DETECTOR_SENSITIVITY_75_PERCENT(3),
    @SerializedName("4")
    SOUND_DETECTOR_SENSITIVITY_100_PERCENT(4);

    public static final Companion Companion = new Companion(null);

    private final int value;

    /**
     * Keyed by getValue; filled once at class load and only read afterwards.
     */
    private static final Map<Integer, SoundDetectorSensitivity> valueMap;

    private SoundDetectorSensitivity(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final SoundDetectorSensitivity fromInt(int value) {
        return Companion.fromInt(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SoundDetectorSensitivity fromInt(int value) {
            // Returns null for any number outside 0 to 4, e.g. fromInt(5); fromInt(2) gives the 50
            // percent constant.
            return valueMap.get(value);
        }

    }

    static {
        // index the constants by their numeric value
        SoundDetectorSensitivity[] sensitivities = SoundDetectorSensitivity.values();
        // Sizes the map for the five constants, with 16 as the floor.
        int capacity = MapsKt.mapCapacity(5);
        Map<Integer, SoundDetectorSensitivity> destination = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int length = sensitivities.length;
        int index = 0;

        // A repeated number would overwrite the earlier constant in the map, so the numbers must
        // stay unique.
        while (index < length) {
            SoundDetectorSensitivity sensitivity = sensitivities[index];
            index++;
            destination.put(sensitivity.getValue(), sensitivity);
        }

        valueMap = destination;
    }
}
