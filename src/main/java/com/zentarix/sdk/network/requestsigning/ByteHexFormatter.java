/*
 * Formats one byte as two lowercase hex digits, so a byte array can be joined into a hex string;
 * the shared INSTANCE is passed to a join call as the transform for each element.
 */
package com.zentarix.sdk.network.requestsigning;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ByteHexFormatter extends Lambda<CharSequence> implements Function1<Byte, CharSequence> {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    public ByteHexFormatter() {
        super(1);
    }

    public final CharSequence invoke(byte it) {
        // With %02x a negative byte prints as its unsigned low byte, so -1 gives "ff" and 10 gives
        // "0a".
        String hex = String.format("%02x", Byte.valueOf(it));
        Intrinsics.checkNotNullExpressionValue(hex, "format(format, *args)");
        return hex;
    }

    @Override
    public CharSequence invoke(Byte value) {
        return invoke(value.byteValue());
    }
}
