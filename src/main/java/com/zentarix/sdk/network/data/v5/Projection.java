/*
 * Holds a field projection map that Gson writes under the JSON key "projection". It can be built
 * from a map or from an array of key/value pairs; toMapping turns pairs into a map first. Every
 * public constructor then passes through withOthersPolicy. That either keeps the map as given or,
 * when other fields are disallowed, swaps in a recursive copy where "_others" is 0 in the top map
 * and in every nested map. The static disableOtherFields returns the same kind of copy, and
 * getProjection returns the stored map.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Projection {
    public static final Companion Companion = new Companion(null);

    /**
     * Static forwarder so Java callers can skip Companion; the returned map has "_others" at each
     * map level.
     */
    public static final Map<String, Object> disableOtherFields(Map<String, ? extends Object> projection) {
        return Companion.disableOtherFields(projection);
    }
    /**
     * Key that withStrictFlagIfAbsent fills with 0 wherever it is missing or null.
     */
    private static final String OTHERS_FIELDS = "_others";
    @SerializedName("projection")
    private final Map<String, Object> projection;

    /**
     * Default-argument constructor: bit 2 of mask means allowOtherFields was omitted, so
     * allowOtherFields becomes true and the map is kept as given.
     */
    public Projection(Map map, boolean allowOtherFields, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((Map<String, ? extends Object>) map, (mask & 2) != 0 ? true : allowOtherFields);
    }

    /**
     * Same mask rule as the map variant: bit 2 forces allowOtherFields to true before the pairs
     * become a map.
     */
    public Projection(Pair[] fieldMapping, boolean allowOtherFields, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((Pair<String, ? extends Object>[]) fieldMapping, (mask & 2) != 0 ? true : allowOtherFields);
    }

    public Projection(Pair<String, ? extends Object>[] fieldMapping, boolean allowOtherFields) {
        this(toMapping(fieldMapping), allowOtherFields);
    }

    /**
     * Stores the map with an unchecked cast; the public constructors reach this only after
     * withOthersPolicy.
     */
    private Projection(Map<String, ? extends Object> map) {
        this.projection = (Map<String, Object>) map;
    }

    /**
     * allowOtherFields true keeps the map unchanged; allowOtherFields false replaces it with a copy
     * in which "_others" defaults to 0 at every level.
     */
    public Projection(Map<String, ? extends Object> map, boolean allowOtherFields) {
        this(withOthersPolicy(map, allowOtherFields));
    }

    public final Map<String, Object> getProjection() {
        return this.projection;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Map<String, Object> disableOtherFields(Map<String, ? extends Object> projection) {
            Intrinsics.checkNotNullParameter(projection, "projection");
            return withStrictFlagIfAbsent(projection);
        }

        // Copies the map, recursing into nested maps, and sets "_others" to 0 wherever it is missing.
        private final Map<String, Object> withStrictFlagIfAbsent(Map<?, ?> map) {
            Map copy = new LinkedHashMap();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Map) {
                    value = withStrictFlagIfAbsent((Map) value);
                }
                copy.put(key, value);
            }
            // get returns null both for an absent key and for an explicit null value, so both
            // become 0; a non-null value such as 1 is kept.
            if (copy.get(Projection.OTHERS_FIELDS) == null) {
                copy.put(Projection.OTHERS_FIELDS, 0);
            }
            // Returns a fresh map in insertion order, e.g. {"a":1,"b":{"c":1}} becomes
            // {"a":1,"b":{"c":1,"_others":0},"_others":0}.
            return MapsKt.toMap(copy);
        }
    }

    private static final Map<String, ? extends Object> withOthersPolicy(Map<String, ? extends Object> map, boolean allowOtherFields) {
        Intrinsics.checkNotNullParameter(map, "projection");
        if (allowOtherFields) {
            // Returns the caller's own map, not a copy, so later changes the caller makes to it
            // show through getProjection.
            return map;
        }
        return Companion.withStrictFlagIfAbsent(map);
    }

    private static final Map<String, ? extends Object> toMapping(Pair<String, ? extends Object>[] fieldMapping) {
        Intrinsics.checkNotNullParameter(fieldMapping, "fieldMapping");
        int length = fieldMapping.length;
        Map map;
        // Zero pairs give an empty map and one pair a single-entry map. More pairs go into a
        // LinkedHashMap, where a repeated key keeps the last pair's value.
        if (length != 0) {
            if (length != 1) {
                map = new LinkedHashMap<>(MapsKt.mapCapacity(fieldMapping.length));
                MapsKt.putAll(map, fieldMapping);
            } else {
                map = MapsKt.mapOf(fieldMapping[0]);
            }
        } else {
            map = MapsKt.emptyMap();
        }
        return map;
    }
}
