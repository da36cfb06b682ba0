/*
 * Camera form factors whose Gson names and stored values are the same lowercase strings. A static
 * map built once from values() lets Companion.valueOf resolve a wire string to its constant, and
 * toString returns that wire string.
 */
package com.zentarix.sdk.network.data.v4;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public enum CameraFormFactor {
    @SerializedName("home") HOME("home"),
    @SerializedName("bullet") BULLET("bullet"),
    @SerializedName("cupola") CUPOLA("cupola");

    public static final Companion Companion = new Companion();

    private final String value;

    public final String getValue() {
        return this.value;
    }

    CameraFormFactor(String value) {
        this.value = value;
    }

    /**
     * Returns the lowercase wire value, so HOME prints as "home", not the constant name.
     */
    public String toString() {
        return this.value;
    }

    private static final Map<String, CameraFormFactor> map;

    // Lookup table from the serialized value to the constant
    static {
        // For three constants the computed capacity is small, so the floor of 16 applies.
        int capacity = MapsKt.mapCapacity(3);
        Map<String, CameraFormFactor> factorsByValue = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (CameraFormFactor factor : values()) {
            factorsByValue.put(factor.getValue(), factor);
        }
        map = factorsByValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public final CameraFormFactor valueOf(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Keyed by wire value, not constant name: valueOf("bullet") gives BULLET, while
            // "BULLET" or any unknown string gives null instead of throwing.
            return CameraFormFactor.map.get(value);
        }

    }

}
