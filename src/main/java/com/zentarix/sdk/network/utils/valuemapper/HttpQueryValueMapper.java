/*
 * Rewrites the value of one named query parameter inside a URL or query string, handing each
 * matched value to the supplied StringMapper through QueryValueMatchMapper and leaving the key,
 * the separators and the other parameters as they were.
 */
package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class HttpQueryValueMapper implements NamedStringMapper {
    private final String key;
    private final Regex pattern;
    private final StringMapper valueMapper;

    /**
     * The key becomes part of the regex as written, and the lookbehind needs the start of the
     * string, "?" or "&" right before it. So key token matches "abc" in "a=1&token=abc&b=2" but
     * nothing in "mytoken=abc", and an empty value as in "token=&b" reaches the mapper as "".
     */
    public HttpQueryValueMapper(String key, StringMapper valueMapper) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(valueMapper, "valueMapper");
        this.key = key;
        this.valueMapper = valueMapper;
        // Matches the value following "key=" up to the next '&' or the end of the string
        this.pattern = new Regex("(?<=(?:^|[?&])" + getKey() + "=).*?(?=(&|$))");
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public StringMapper getValueMapper() {
        return this.valueMapper;
    }

    @Override
    public String map(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return this.pattern.replace(src, new QueryValueMatchMapper(this));
    }
}
