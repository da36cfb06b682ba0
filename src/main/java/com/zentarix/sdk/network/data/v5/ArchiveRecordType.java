/*
 * Where archive recordings are kept: local only, cloud only or both. Gson reads and writes the
 * names "LocalOnly", "CloudOnly" and "Both", while each constant also carries a number from 1 to 3
 * that valueOf(int) maps back through a static map.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ArchiveRecordType {
    @SerializedName("LocalOnly")
    LOCAL_ONLY(1),
    @SerializedName("CloudOnly")
    CLOUD_ONLY(2),
    @SerializedName("Both")
    BOTH(3);

    public static final Companion Companion = new Companion(null);

    /**
     * An int overload beside the enum's own valueOf(String); it returns null for any number other
     * than 1, 2 or 3.
     */
    public static final ArchiveRecordType valueOf(int value) {
        return Companion.valueOf(value);
    }

    private final int value;
    private static final Map<Integer, ArchiveRecordType> map;

    private ArchiveRecordType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArchiveRecordType valueOf(int value) {
            return map.get(value);
        }
    }

    static {
        // index the constants by their numeric value
        ArchiveRecordType[] types = ArchiveRecordType.values();
        int capacity = MapsKt.mapCapacity(3);
        // Capacity comes from the three expected entries, with 16 as the floor.
        Map<Integer, ArchiveRecordType> destination = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int length = types.length;
        int index = 0;

        while (index < length) {
            ArchiveRecordType type = types[index];
            index++;
            // A repeated number would replace the earlier constant, so each constant needs its own
            // number.
            destination.put(type.getValue(), type);
        }

        map = destination;
    }
}
