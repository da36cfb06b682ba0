/*
 * Maps a parsed config pair into a RangeConfig. One mapper converts the current value, the last
 * known value and each range entry, and the result is paired with the pair's state.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class RangeConfigKt {

    public static final <T> RangeConfig<T> transformToRangeConfig(final Pair<CameraConfig, ? extends CameraConfigState> pair, Function1<Object,? extends T> mapper) {
        T value = mapper.invoke(pair.getFirst().getValue());
        if (value == null) {
            return null;
        }

        // Unlike the current value, a null last known value is kept rather than ending the parse.
        T lastKnown = mapper.invoke(pair.getFirst().getLastKnownValue());
        Iterable range = pair.getFirst().getRange();
        ArrayList<T> mapList = null;
        if (range != null) {
            mapList = new ArrayList<>();
            for (Object item : range) {
                T mapped = mapper.invoke(item);
                // Entries that the mapper turns into null are dropped from the option list.
                if (mapped != null) {
                    mapList.add(mapped);
                }
            }
        }
        // A config with no range list yields null, but an empty list is accepted.
        if (mapList == null) {
            return null;
        }

        return new RangeConfig<>(value, lastKnown, mapList, pair.getSecond());
    }

}
