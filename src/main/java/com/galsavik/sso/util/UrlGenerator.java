/*
 * Converts text to a stored form and back. setReference Base64-encodes the UTF-8 bytes of a string
 * and then reshuffles the letters with encodeName. getReference undoes encodeName with decodeName,
 * Base64-decodes the result, and caches the decoded text. decodeName reverses each step of
 * encodeName: the letter shift, the segment separators and the reversal.
 */
package com.galsavik.sso.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.WeakHashMap;

public class UrlGenerator {

    /**
     * Maps an encoded key to its decoded text. Because it is a WeakHashMap, an entry may be
     * dropped once nothing else holds the key string strongly. The map is not synchronized.
     */
    public static WeakHashMap<String, String> mCache = new WeakHashMap<>();

    private static String decodeName(String data) {

        if (data == null || data.isEmpty()) {
            return data;
        }


        // Each ':'-separated segment is shifted back by two letters: 'c' to 'z' become 'a' to 'x',
        // and 'a' and 'b' wrap to 'y' and 'z'. Other characters pass unchanged. For example,
        // "e:dc:" splits into "e" and "dc", because split drops the trailing empty piece. That
        // gives "c.ba.", which loses its last dot as "c.ba" and is reversed to "ab.c".
        String[] decodedArray = data.split(":");
        StringBuffer stringBuffer = new StringBuffer();
        if (decodedArray != null && decodedArray.length > 0) {
            for (String s : decodedArray) {
                for (int i = 0; i < s.length(); i++) {
                    int ascii = s.charAt(i);
                    if (ascii >= 99 && ascii <= 122) {
                        ascii -= 2;
                        char s1 = (char) ascii;
                        stringBuffer.append(s1);
                    } else if (ascii == 97) {
                        stringBuffer.append('y');
                    } else if (ascii == 98) {
                        stringBuffer.append('z');
                    } else {
                        stringBuffer.append((char) ascii);
                    }
                }
                stringBuffer.append('.');
            }
        }

        // Drops the '.' appended after the last segment, then reverses the whole string.
        data = stringBuffer.substring(0, stringBuffer.length() - 1);
        data = new StringBuffer(data).reverse().toString();
        return data;
    }

    private static String encodeName(String data) {
        if (data == null || data.isEmpty()) {
            return data;
        }
        // Reverses first and turns each '.' into ':'. It then shifts every lowercase letter
        // forward by two, with 'y' and 'z' wrapping to 'a' and 'b', and ends each segment with
        // ':'. For example, "ab.c" becomes "c.ba", then "e:dc:".
        data = new StringBuffer(data).reverse().toString();
        data = data.replace(".", ":");


        String[] splitArray = data.split(":");
        StringBuffer stringBuffer = new StringBuffer();
        if (splitArray != null && splitArray.length > 0) {
            for (String s : splitArray) {
                for (int i = 0; i < s.length(); i++) {
                    int ascii = s.charAt(i);
                    if (ascii >= 97 && ascii <= 120) {
                        ascii += 2;
                        char s1 = (char) ascii;
                        stringBuffer.append(s1);
                    } else if (ascii == 121) {
                        stringBuffer.append('a');
                    } else if (ascii == 122) {
                        stringBuffer.append('b');
                    } else {
                        stringBuffer.append((char) ascii);
                    }

                }
                stringBuffer.append(':');
            }

        }

        data = stringBuffer.toString();
        return data;
    }

    /**
     * It provides url for the given key
     *
     * @param key The key for which url is required
     *
     * @return The url for the key
     */
    public static String getReference(String key) {

        // On a cache miss the value is decoded and stored, so later lookups of the same key skip
        // the Base64 work. new String uses the platform default charset.
        String value = mCache.get(key);
        if (null == value) {
            value = new String(Base64.decode(UrlGenerator.decodeName(key), Base64.DEFAULT));
            mCache.put(key, value);
        }

        return value;
    }

    public static String setReference(String reference) {
        try {
            // Base64.DEFAULT adds line breaks, which are not lowercase letters and so pass through
            // encodeName unchanged. If UTF-8 is unsupported, the catch returns null.
            return UrlGenerator.encodeName(Base64.encodeToString(reference.getBytes("UTF-8"),
                    Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
