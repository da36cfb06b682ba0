/*
 * Three-level image quality whose JSON form and toString are the numeric string of its value. A
 * map built once at class load lets fromInt turn an int back into its constant.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ImageQuality {
    /**
     * Low image quality [Value is 0]
     */
    @SerializedName("0")
    LOW(0),
    /**
     * Medium image quality [Value is 1]
     */
    @SerializedName("1")
    MEDIUM(1),
    /**
     * High image quality [Value is 2]
     */
    @SerializedName("2")
    HIGH(2);

    public static final Companion Companion = new Companion(null);
    private final int value;
    private static final Map<Integer, ImageQuality> valueMap;

    static {
        ImageQuality[] values = values();
        // mapCapacity sizes the map for the three constants; that figure is small, so the floor
        // below decides the real capacity.
        int capacity = MapsKt.mapCapacity(values.length);
        // initial capacity is never below 16
        Map<Integer, ImageQuality> map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (ImageQuality imageQuality : values) {
            map.put(imageQuality.getValue(), imageQuality);
        }
        valueMap = map;
    }

    ImageQuality(int value) {
        this.value = value;
    }

    /**
     * Plain map lookup: fromInt(2) gives HIGH, while an int outside 0..2, such as 5, gives null
     * rather than throwing.
     */
    public static final ImageQuality fromInt(int value) {
        return Companion.fromInt(value);
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Returns "0", "1" or "2", matching the SerializedName values, so string concatenation yields
     * the wire form.
     */
    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ImageQuality fromInt(int value) {
            return ImageQuality.valueMap.get(value);
        }
    }
}
