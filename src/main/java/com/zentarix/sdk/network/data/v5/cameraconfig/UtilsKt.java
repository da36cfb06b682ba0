/*
 * Holds the helpers the config mappers share: looking up a key together with its state, converting
 * Double numbers to Integer, and wrapping a single key and value as a patch map.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class UtilsKt {

    public static final Map<String,Object> createPatch(final String key, final Object data) {
        return MapsKt.mapOf(new Pair<>(key, data));
    }

    public static final Integer numberToInt(Object value) {
        // Only Double is accepted. The cast truncates toward zero, e.g. 7.9 gives 7 and -7.9 gives
        // -7.
        return value instanceof Double ? Integer.valueOf((int) ((Double) value).doubleValue()) : null;
    }

    public static final Pair<CameraConfig, CameraConfigState> parseSyncable(final Map<String,CameraConfig> sMap, String key) {
        CameraConfig cameraConfig = sMap.get(key);
        CameraConfigState state = cameraConfig == null ? null : cameraConfig.getState();
        // A config with a null state counts as absent, so callers only ever see a pair whose two
        // halves are both present.
        return cameraConfig != null && state != null ? new Pair<>(cameraConfig, state) : null;
    }

}
