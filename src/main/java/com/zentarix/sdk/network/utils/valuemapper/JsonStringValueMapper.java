package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

import java.util.regex.Matcher;

import k.r.b.Function1;
import k.r.c.Intrinsics;
import k.r.c.Lambda;
import k.x.MatchGroup;
import k.x.MatchGroupCollection;
import k.x.MatchResult;
import k.x.MatcherMatchResult;
import k.x.Regex;

public final class JsonStringValueMapper implements NamedStringMapper {
    private final String key;
    private final Regex pattern;
    /**
     * Pulls out the text between the quotes from a match of the main pattern.
     */
    private final Regex helperPattern = new Regex("\\s*:\\s*?\"(.*?)\"");
    private final StringMapper valueMapper;

    public JsonStringValueMapper(String key, StringMapper valueMapper) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(valueMapper, "valueMapper");
        this.key = key;
        this.valueMapper = valueMapper;
        // The lookbehind requires the quoted key. The match spans the colon, any whitespace and
        // the quoted string value, so non-string values are never matched.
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
            Matcher matcher = mapper.helperPattern.nativePattern.matcher(value);
            MatcherMatchResult match;
            // matches() needs the whole segment to fit the helper pattern. On failure the full raw
            // match, including the colon and quotes, goes to the mapper.
            if (!matcher.matches()) {
                match = null;
            } else {
                match = new MatcherMatchResult(matcher, value);
            }
            if (match != null) {
                MatchGroupCollection groups = match.groups;
                if (groups != null) {
                    MatchGroup group = groups.get(1);
                    if (group != null) {
                        String groupValue = group.value;
                        if (groupValue != null) {
                            value = groupValue;
                        }
                    }
                }
            }
            // Spacing is normalised. For example, "pass" : "x1" becomes "pass":"<mapped>".
            return ":\"" + mapper.getValueMapper().map(value) + "\"";
        }
    }
}
