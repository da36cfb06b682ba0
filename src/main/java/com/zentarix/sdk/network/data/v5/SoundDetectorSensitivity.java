/*
 * Maps five sound detector sensitivity levels to the integers 0 to 4. Gson reads and writes them
 * by their SerializedName strings, and level 0 also accepts "0.0" on input. getValue and toString
 * give the bare integer. The static initializer fills valueMap once when the class loads, and
 * fromInt looks levels up there.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SoundDetectorSensitivity {
    @SerializedName(alternate = {"0.0"}, value = "0")
    SOUND_DETECTOR_SENSITIVITY_0_PERCENT(0),
    @SerializedName("1.0")
    SOUND_DETECTOR_SENSITIVITY_25_PERCENT(1),
    @SerializedName("2.0")
    SOUND_DETECTOR_SENSITIVITY_50_PERCENT(2),
    @SerializedName("3.0")
    SOUND_DETECTOR_SENSITIVITY_75_PERCENT(3),
    @SerializedName("4.0")
    SOUND_DETECTOR_SENSITIVITY_100_PERCENT(4);

    public static final Companion Companion = new Companion(null);
    private static final Map<Integer, SoundDetectorSensitivity> valueMap;
    private final int value;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SoundDetectorSensitivity fromInt(int value) {
            // Returns null for integers outside 0 to 4, such as 5 or -1, rather than throwing.
            return SoundDetectorSensitivity.valueMap.get(Integer.valueOf(value));
        }
    }

    SoundDetectorSensitivity(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Gives the integer, e.g. "2" for the 50 percent level, not the Gson name "2.0".
     */
    public String toString() {
        return String.valueOf(this.value);
    }

    static {
        SoundDetectorSensitivity[] values = values();
        int mapCapacity = MapsKt.mapCapacity(values.length);
        // For five constants mapCapacity yields 7, which this floor raises to 16.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (SoundDetectorSensitivity soundDetectorSensitivity : values) {
            linkedHashMap.put(Integer.valueOf(soundDetectorSensitivity.getValue()), soundDetectorSensitivity);
        }
        valueMap = linkedHashMap;
    }

    /**
     * Static forwarder so Java callers can skip Companion.
     */
    public static final SoundDetectorSensitivity fromInt(int value) {
        return Companion.fromInt(value);
    }
}
