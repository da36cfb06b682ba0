/*
 * Builds a copy of a dictionary in which each value whose key has a named mapper is replaced by
 * that mapper's output. NetworkSecretStringMapper.mapDictValues hands it to withEntries, which
 * runs it against the registered entries and returns its result.
 */
package com.zentarix.sdk.network.service.secretkeeper;

import com.zentarix.sdk.core.stringmasking.StringMapper;
import com.zentarix.sdk.network.utils.valuemapper.NamedStringMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DictValuesMapper extends Lambda<Map<String, ? extends Object>> implements Function1<Map<String, StringMapper>, Map<String, ? extends Object>> {
    public final Map<String, ?> $dict;

    public DictValuesMapper(Map<String, ?> map) {
        super(1);
        this.$dict = map;
    }

    @Override
    public final Map<String, Object> invoke(Map<String, StringMapper> entries) {
        Intrinsics.checkNotNullParameter(entries, "$this$withEntries");
        Collection pairs = new ArrayList();
        for (Object element : entries.entrySet()) {
            Pair mapped = null;
            String key = (String) ((Map.Entry) element).getKey();

            StringMapper value = (StringMapper) ((Map.Entry<?, ?>) element).getValue();
            // Only NamedStringMapper entries take part. Any other mapper type, or a named one
            // without a value mapper, leaves that key untouched.
            NamedStringMapper namedMapper = value instanceof NamedStringMapper ? (NamedStringMapper) value : null;
            StringMapper mapper = namedMapper == null ? null : namedMapper.getValueMapper();
            Object attrValue = this.$dict.get(key);
            // Non-string values are mapped through toString, and a missing key or null value
            // yields no pair. For example, dict {refresh_token: 12345, user: bob} with a named
            // refresh_token entry yields one pair for "12345" and none for user when user has no
            // entry.
            String stringVal = attrValue == null ? null : attrValue.toString();
            if (mapper != null && stringVal != null) {
                String res = mapper.map(stringVal);
                mapped = new Pair(key, res);
            }
            Pair pair = mapped;
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // a copy of the dict with the masked values put over the original ones
        Map<String, ?> dict = this.$dict;
        Intrinsics.checkNotNullParameter(dict, "<this>");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        Map result;
        // An empty dict can produce no pairs, so the result is then empty. Otherwise the
        // LinkedHashMap keeps the dict's order, and a replaced key keeps its place.
        if (dict.isEmpty()) {
            result = MapsKt.toMap(pairs);
        } else {
            LinkedHashMap merged = new LinkedHashMap<>(dict);
            MapsKt.putAll(merged, pairs);
            result = merged;
        }
        return result;
    }
}
