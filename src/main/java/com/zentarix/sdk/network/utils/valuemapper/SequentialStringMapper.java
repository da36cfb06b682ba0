/*
 * Holds keyed StringMappers in one map and applies all of them in sequence through
 * MapperChainApplier.
 */
package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SequentialStringMapper implements StringMapper {
    /**
     * Keys are unique, so putting a mapper under an existing key replaces the earlier one.
     */
    private final Map<String, StringMapper> mappers = new HashMap();

    public final <R> R withEntries(Function1<? super Map<String, StringMapper>, ? extends R> block) {
        R r;
        Map<String, StringMapper> map = this.mappers;
        // The block runs while holding the map's lock, so a block that adds or removes mappers
        // cannot interleave with a map call on another thread.
        synchronized (map) {
            r = block.invoke(map);
        }
        return r;
    }

    @Override
    public String map(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return withEntries(new MapperChainApplier(src));
    }
}
