/*
 * Masks selected query parameters by replacing their values with the fixed text SHADOWED. The
 * HttpUrl overload copies the URL into a new builder and delegates to the builder overload, which
 * edits that builder in place and returns it.
 */
package com.zentarix.sdk.network.utils;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;

public final class QueryShadowKt {
    private static final String SHADOWED_VALUE = "SHADOWED";

    public static final HttpUrl.Builder shadowQueryParam(final HttpUrl.Builder builder, final List<String> params) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        // Building requires the builder to have a scheme and host already; the built URL is used
        // only to read the parameter names.
        HttpUrl url = builder.build();
        // The names already in the query; an URL without a query gives an empty set.
        Set<String> existingParams = url.queryParameterNames();
        Intrinsics.checkNotNullExpressionValue(existingParams, "existingParams");
        Intrinsics.checkNotNullParameter(params, "<this>");
        Intrinsics.checkNotNullParameter(existingParams, "other");
        Set<String> set = CollectionsKt.toMutableSet(params);
        // Only names that are both requested and present survive, compared case-sensitively;
        // duplicate names in params collapse in the set.
        set.retainAll(existingParams);

        for (String param : set) {
            Intrinsics.checkNotNullParameter(param, "name");
            // Removing and then re-adding moves the parameter to the end and merges repeats:
            // "?token=a&page=2&token=b" with params [token] becomes "?page=2&token=SHADOWED".
            builder.removeAllQueryParameters(param);
            builder.addQueryParameter(param, SHADOWED_VALUE);
        }

        return builder;
    }

    public static final HttpUrl shadowQueryParam(final HttpUrl url, final List<String> params) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(params, "params");
        HttpUrl.Builder baseBuilder = url.newBuilder();
        Intrinsics.checkNotNullExpressionValue(baseBuilder, "newBuilder()");
        HttpUrl result = shadowQueryParam(baseBuilder, params).build();
        Intrinsics.checkNotNullExpressionValue(result, "newBuilder().shadowQueryParam(params).build()");
        return result;
    }
}
