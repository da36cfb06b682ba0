/*
 * Reads the stored set of event source types from shared preferences under the key EVENT_SET,
 * falling back to an empty set, and returns it as a list.
 */
package com.galsavik.jss.ui.events;

import com.galsavik.jss.uitls.JssSharedPreferenceUtils;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventTypes {

    public static final EventTypes INSTANCE = new EventTypes();

    private EventTypes() {
    }

    public static List<String> getSourceTypeList(JssSharedPreferenceUtils jssSharedPreferenceUtils) {
        Intrinsics.checkNotNullParameter(jssSharedPreferenceUtils, "jssSharedPreferenceUtils");
        Set<String> sourceTypesSet = jssSharedPreferenceUtils.getValueSet("EVENT_SET", SetsKt.emptySet());
        // The list follows the set's iteration order. A null result from getValueSet makes the
        // check below throw instead of returning null.
        List<String> list = sourceTypesSet == null ? null : CollectionsKt.toList(sourceTypesSet);
        Intrinsics.checkNotNull(list);
        return list;
    }
}
