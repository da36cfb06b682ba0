package com.zentarix.sdk.network.utils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import k.n.CollectionsKt;
import k.n.EmptySet;
import k.r.c.Intrinsics;
import k.u.IntProgression;
import k.u.RangesKt;

import m.HttpUrl;

public final class QueryShadowKt {
    private static final String SHADOWED_VALUE = "SHADOWED";

    /**
     * Only names that are both in params and already in the query are handled. Listed names absent
     * from the URL get no parameter at all.
     */
    public static final HttpUrl.Builder shadowQueryParam(final HttpUrl.Builder $this$shadowQueryParam, final List<String> params) {
        Intrinsics.checkNotNullParameter($this$shadowQueryParam, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        // This snapshot is built only to read the current query names. The receiver builder is
        // what gets changed and returned.
        HttpUrl url = $this$shadowQueryParam.build();
        Set existingParams;
        // With no query there is nothing to match, so the loop below runs zero times.
        if (url.queryNamesAndValues == null) {
            existingParams = EmptySet.INSTANCE;
        } else {
            // Query names sit at the even indices of queryNamesAndValues
            LinkedHashSet<String> result = new LinkedHashSet<>();
            // Names and values alternate in one list. For example, a=1&b=2 gives [a, 1, b, 2]
            // (size 4), so the name indices are 0 and 2.
            IntProgression nameIndices = RangesKt.step(RangesKt.until(0, url.queryNamesAndValues.size()), 2);
            int index = nameIndices.d;
            int last = nameIndices.e;
            int step = nameIndices.f;
            // Guards the empty progression so the loop never reads an index that is out of range.
            if (step >= 0 ? index <= last : index >= last) {
                while (true) {
                    String name = url.queryNamesAndValues.get(index);
                    Intrinsics.checkNotNull(name);
                    result.add(name);
                    if (index == last) {
                        break;
                    }
                    index += step;
                }
            }
            // The LinkedHashSet collapses a name that repeats in the query into one entry.
            existingParams = Collections.unmodifiableSet(result);
            Intrinsics.checkNotNullExpressionValue(existingParams, "Collections.unmodifiableSet(result)");
        }
        Intrinsics.checkNotNullExpressionValue(existingParams, "existingParams");
        Intrinsics.checkNotNullParameter(params, "<this>");
        Intrinsics.checkNotNullParameter(existingParams, "other");
        // Duplicates in params collapse too, so each name gets exactly one SHADOWED entry.
        Set<String> set = CollectionsKt.toMutableSet(params);
        set.retainAll(existingParams);

        for (String param : set) {
            Intrinsics.checkNotNullParameter(param, "name");
            $this$shadowQueryParam.j(param);
            $this$shadowQueryParam.addQueryParameter(param, "SHADOWED");
        }

        return $this$shadowQueryParam;
    }

    /**
     * Works on a new builder, so the receiver URL is left unchanged.
     */
    public static final HttpUrl shadowQueryParam(final HttpUrl $this$shadowQueryParam, final List<String> params) {
        Intrinsics.checkNotNullParameter($this$shadowQueryParam, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        HttpUrl.Builder baseBuilder = $this$shadowQueryParam.newBuilder();
        Intrinsics.checkNotNullExpressionValue(baseBuilder, "newBuilder()");
        HttpUrl result = shadowQueryParam(baseBuilder, params).build();
        Intrinsics.checkNotNullExpressionValue(result, "newBuilder().shadowQueryParam(params).build()");
        return result;
    }
}
