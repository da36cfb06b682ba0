/*
 * Replaces any input with a fixed mask and ignores the input. The flag constructor fills defaults
 * from bits: bit 1 gives '*' and bit 2 gives a length of 4, so flags 3 give "****".
 */
package com.zentarix.sdk.core.stringmasking;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class SecretStringMasking implements StringMapper {
    private final String mask;

    public SecretStringMasking(String str) {
        this.mask = str;
    }

    public SecretStringMasking(char c, int i) {
        this(StringsKt.repeat(String.valueOf(c), i));
    }

    public SecretStringMasking(char c, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? '*' : c, (i2 & 2) != 0 ? 4 : i);
    }

    @Override // com.zentarix.sdk.core.stringmasking.StringMapper
    public String map(String str) {
        return this.mask;
    }
}
