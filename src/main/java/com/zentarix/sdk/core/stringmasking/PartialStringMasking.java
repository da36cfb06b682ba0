package com.zentarix.sdk.core.stringmasking;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class PartialStringMasking implements StringMapper {
    private final int maskLastN;
    private final char maskChar;

    public PartialStringMasking() {
        this(0, '\u0000', 3, null);
    }

    public PartialStringMasking(int maskLastN, char maskChar) {
        this.maskLastN = maskLastN;
        this.maskChar = maskChar;
    }

    public PartialStringMasking(int i, char c, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? 0 : i, (i2 & 2) != 0 ? '*' : c);
    }

    public final char getMaskChar() {
        return this.maskChar;
    }

    public final int getMaskLastN() {
        return this.maskLastN;
    }



    @Override // com.zentarix.sdk.core.stringmasking.StringMapper
    public String map(String str) {
        String kept;
        // 0 masks the whole string
        int i = this.maskLastN == 0 ? str.length() : Math.min(str.length(), this.maskLastN);
        kept = StringsKt.take(str, str.length() - i);
        return kept + StringsKt.repeat(String.valueOf(this.maskChar), i);
    }
}
