/*
 * Function passed to SequentialStringMapper.withEntries that pipes one source string through every
 * mapper in the given map, each mapper receiving the previous one's output.
 */
package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapperChainApplier extends Lambda<String> implements Function1<Map<String, StringMapper>, String> {
    public final String src;

    public MapperChainApplier(String src) {
        super(1);
        this.src = src;
    }

    // Runs the source string through every registered mapper in turn
    @Override
    public final String invoke(Map<String, StringMapper> entries) {
        Intrinsics.checkNotNullParameter(entries, "$this$withEntries");
        String result = src;
        // The order follows the map's iteration order, which for a HashMap is not the order in
        // which mappers were added. An empty map returns src unchanged.
        for (Map.Entry<String, StringMapper> entry : entries.entrySet()) {
            result = entry.getValue().map(result);
        }
        return result;
    }
}
