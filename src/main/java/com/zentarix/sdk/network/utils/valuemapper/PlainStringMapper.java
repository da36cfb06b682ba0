/*
 * Replaces every exact, case-sensitive occurrence of one fixed substring with a single precomputed
 * replacement.
 */
package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlainStringMapper implements StringMapper {
    private final String placeholder;
    private final String substring;

    public PlainStringMapper(String substring, StringMapper valueMapper) {
        Intrinsics.checkNotNullParameter(substring, "substring");
        Intrinsics.checkNotNullParameter(valueMapper, "valueMapper");
        this.substring = substring;
        // The replacement is computed once, here, by running the substring itself through
        // valueMapper; for example, if "abc" maps to "***", then "xabcyabc" becomes "x***y***".
        this.placeholder = valueMapper.map(substring);
    }

    @Override
    public String map(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return StringsKt.replace(src, this.substring, this.placeholder, false);
    }
}
