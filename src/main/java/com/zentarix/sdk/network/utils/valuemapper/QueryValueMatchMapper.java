/*
 * Regex replacement callback for HttpQueryValueMapper: each matched query value is replaced by
 * whatever the owner's value mapper returns for it.
 */
package com.zentarix.sdk.network.utils.valuemapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

final class QueryValueMatchMapper extends Lambda<CharSequence> implements Function1<MatchResult, CharSequence> {
    private final HttpQueryValueMapper mapper;

    QueryValueMatchMapper(HttpQueryValueMapper mapper) {
        super(1);
        this.mapper = mapper;
    }

    @Override
    public final CharSequence invoke(MatchResult matchResult) {
        Intrinsics.checkNotNullParameter(matchResult, "matchResult");
        // Only the matched value text reaches the mapper; the key and "=" sit in the lookbehind,
        // so they stay in the output.
        return mapper.getValueMapper().map(matchResult.getValue());
    }
}
