/*
 * Hashing and hex helpers for request signing: strings are turned into UTF-8 bytes, hashed with
 * SHA-1 or HMAC-SHA1, and the digest is rendered as lowercase hex through ByteHexFormatter.
 * Checked crypto exceptions are rethrown unchecked, so callers declare nothing.
 */
package com.zentarix.sdk.network.requestsigning;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class HashEncodingKt {
    public static final String toHexString(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "<this>");
        // The separator, prefix and postfix are empty and the limit is -1, so nothing is
        // truncated; two hex characters per byte, so a 20-byte SHA-1 digest gives 40 characters.
        return ArraysKt.joinToString(
                bytes, "", "", "", -1, "...",
                ByteHexFormatter.INSTANCE
         );
    }

    /**
     * The key string's UTF-8 bytes are the HMAC key and the data's UTF-8 bytes are the message;
     * the result is the 40-character hex MAC.
     */
    public static final String hmacSha1(String data, String key) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(key, "key");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(stringToByteArray(key), "HmacSHA1"));
            byte[] digest = mac.doFinal(stringToByteArray(data));
            Intrinsics.checkNotNullExpressionValue(digest, "mac.doFinal(data.stringToByteArray())");
            return toHexString(digest);
        } catch (GeneralSecurityException e) {
            // rethrowUnchecked throws by itself; the outer throw only satisfies the compiler's
            // need for a return or throw here.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Hashes the whole UTF-8 encoding of data in one update and returns the digest as hex.
     */
    public static final String sha1(String data) {
        try {
            Intrinsics.checkNotNullParameter(data, "data");
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] byBuff = stringToByteArray(data);
            md.update(byBuff, 0, byBuff.length);
            byte[] digest = md.digest();
            Intrinsics.checkNotNullExpressionValue(digest, "md.digest()");
            return toHexString(digest);
        } catch (GeneralSecurityException e) {
            throw rethrowUnchecked(e);
        }
    }

    private static final byte[] stringToByteArray(String text) {
        byte[] bytes = text.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    /**
     * Writes the int as 4 big-endian bytes and hex-encodes them, so the result is always 8
     * characters; for example 258 gives bytes 00 00 01 02 and "00000102", and -1 gives "ffffffff".
     */
    public static final String toHexString(int value) {
        byte[] bytes = new byte[4];
        int intValue = value;
        int NUMBER_OF_BYTES = 4;
        int position = 0;
        while (position < NUMBER_OF_BYTES) {
            int index = position;
            position++;
            // big-endian: the most significant byte comes first
            bytes[index] = (byte) ((intValue >> ((3 - index) * 8)) & 255);
        }
        return toHexString(bytes);
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
