/*
 * Applies an optional mapper and falls back to the source when the mapper or its result is null,
 * so mapOrSelf(null, "abc") gives "abc".
 */
package com.zentarix.sdk.core.stringmasking;

public final class StringMapperKt {
    public static final String mapOrSelf(StringMapper stringMapper, String src) {
        String str = null;
        if (stringMapper == null) {
            return src;
        }
        String map = stringMapper.map(src);
        if (map != null) {
            str = map;
        }
        return str != null ? str : src;
    }
}
