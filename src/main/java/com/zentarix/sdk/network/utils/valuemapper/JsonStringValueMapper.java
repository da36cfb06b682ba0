/*
 * Rewrites the string value of one JSON key inside raw JSON text without parsing it. pattern finds
 * the colon and quoted value after the quoted key, and JsonValueReplacer extracts the text between
 * the quotes with helperPattern. It then maps that text with the supplied StringMapper and writes
 * it back as :"mapped".
 */
package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class JsonStringValueMapper implements NamedStringMapper {
    private final String key;
    private final Regex pattern;
    /**
     * Capture group 1 holds the text between the first pair of quotes after the colon.
     */
    private final Regex helperPattern = new Regex("\\s*:\\s*?\"(.*?)\"");
    private final StringMapper valueMapper;

    public JsonStringValueMapper(String key, StringMapper valueMapper) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(valueMapper, "valueMapper");
        this.key = key;
        this.valueMapper = valueMapper;
        // The lookbehind needs the exact quoted key, so key password matches in {"password":
        // "abc"} but not in {"new_password": "abc"}. Numbers, booleans and null are never matched
        // because a quote must follow the colon, and the lazy .*? stops at the next quote.
        this.pattern = new Regex("(?<=\"" + getKey() + "\")\\s*?:\\s*\".*?\"");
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
        // Every occurrence of the key in src is replaced, each one independently.
        return this.pattern.replace(src, new JsonValueReplacer(this));
    }

    // Replaces the quoted value after the key with its mapped form
    private static final class JsonValueReplacer extends Lambda<CharSequence> implements Function1<MatchResult, CharSequence> {
        private final JsonStringValueMapper mapper;

        JsonValueReplacer(JsonStringValueMapper mapper) {
            super(1);
            this.mapper = mapper;
        }

        @Override
        public final CharSequence invoke(MatchResult matchResult) {
            Intrinsics.checkNotNullParameter(matchResult, "matchResult");
            String value = matchResult.getValue();
            // matchEntire needs the whole segment to fit the helper pattern. On failure the full raw
            // match, including the colon and quotes, goes to the mapper.
            MatchResult match = mapper.helperPattern.matchEntire(value);
            if (match != null) {
                MatchGroupCollection groups = match.getGroups();
                if (groups != null) {
                    MatchGroup group = groups.get(1);
                    if (group != null) {
                        String groupValue = group.getValue();
                        if (groupValue != null) {
                            value = groupValue;
                        }
                    }
                }
            }
            // Whitespace around the colon is not kept: {"password" : "abc"} becomes
            // {"password":"X"} when the mapper turns "abc" into "X".
            return ":\"" + mapper.getValueMapper().map(value) + "\"";
        }
    }
}
