/*
 * Builds a PointInIntRangeConfig from a parsed config pair: the current value, integer bounds
 * taken from the config's range list, and an optional third entry.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public final class PointInIntRangeConfigKt {

    public static final PointInIntRangeConfig asPointInIntRange(final Pair<CameraConfig, ? extends CameraConfigState> pair) {
        if (pair == null) {
            return null;
        }

        // Only Double values convert, so a value stored as an Integer or a string ends the parse
        // with null.
        Integer value = UtilsKt.numberToInt(pair.getFirst().getValue());
        if (value == null) {
            return null;
        }
        Iterable range = pair.getFirst().getRange();

        ArrayList<Integer> rangeList = null;
        if (range != null) {
            rangeList = new ArrayList<>();
            for (Object item : range) {
                // Items that are not Doubles are dropped and the positions shift, so ["x", 0.0,
                // 100.0] still gives bounds 0..100.
                Integer intItem = UtilsKt.numberToInt(item);
                if (intItem != null) {
                    rangeList.add(intItem);
                }
            }
        }
        // With fewer than two usable numbers there are no bounds. For example, the range [0.0,
        // 100.0, 5.0] gives IntRange 0..100 and a third value of 5.
        rangeList = rangeList == null || rangeList.size() <= 1 ?  null : rangeList;

        if (rangeList == null) {
            return null;
        }

        // The first two values are the bounds, an optional third one is passed on as is
        IntRange intRange = new IntRange(rangeList.get(0), rangeList.get(1));
        Integer thirdValue = 2 <= CollectionsKt.getLastIndex(rangeList) ? rangeList.get(2) : null;
        return new PointInIntRangeConfig(value, intRange, thirdValue, pair.getSecond());

    }
}
