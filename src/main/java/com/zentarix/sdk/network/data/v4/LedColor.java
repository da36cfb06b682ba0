/*
 * LED colours whose Gson names and stored values are the same lowercase strings, with a static map
 * from value to constant for Companion.valueOf.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public enum LedColor {
    @SerializedName("red") RED("red"),
    @SerializedName("orange") ORANGE("orange"),
    @SerializedName("yellow") YELLOW("yellow"),
    @SerializedName("green") GREEN("green"),
    @SerializedName("blue") BLUE("blue"),
    @SerializedName("indigo") INDIGO("indigo"),
    @SerializedName("violet") VIOLET("violet"),
    @SerializedName("white") WHITE("white"),
    @SerializedName("gray") GRAY("gray");

    public static final Companion Companion = new Companion();

    private final String value;

    /**
     * No toString override here, so RED.toString() gives "RED" while getValue gives "red".
     */
    LedColor(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    private static final Map<String, LedColor> map;

    // Lookup table from the serialized value to the constant
    static {
        // Nine constants give a small computed capacity, so the floor of 16 is used.
        int capacity = MapsKt.mapCapacity(9);
        Map<String, LedColor> colorsByValue = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (LedColor color : values()) {
            colorsByValue.put(color.getValue(), color);
        }
        map = colorsByValue;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Unlike CameraFormFactor's lookup this one is static, called as
         * LedColor.Companion.valueOf; unknown or wrongly cased strings return null.
         */
        public static LedColor valueOf(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Keyed by lowercase value: "green" gives GREEN and "GREEN" gives null.
            return map.get(value);
        }

    }

}
