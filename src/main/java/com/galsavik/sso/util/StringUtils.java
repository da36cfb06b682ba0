package com.galsavik.sso.util;

public class StringUtils {

    /**
     * Indicates whether the specified first string is equal to the specified second string,
     * ignoring case and surrounding whitespace. Empty or null strings are never equal.
     *
     * @param str1 first object to be compared.
     * @param str2 second object to be compared.
     *
     * @return {@code true} if the specified first string is equal to the specified second string, otherwise {@code false}.
     */
    public static boolean equals(String str1, String str2) {
        // Blank inputs never match, not even each other: (" Abc", "abc ") gives true, while (null,
        // null) gives false.
        return !isEmpty(str1) && !isEmpty(str2) && str1 instanceof String && str2 instanceof String &&
                str1.trim().equalsIgnoreCase(str2.trim());
    }

    /**
     * Indicates whether the specified string is empty or null.
     *
     * @param str string reference to be checked.
     *
     * @return {@code true} if the specified string is empty or null, otherwise {@code false}.
     */
    public static boolean isEmpty(String str) {
        // A whitespace-only string counts as empty.
        return null == str || 0 == str.trim().length();
    }

    public static String addChar(String str2, String ch, int position) {
        // position must be from 0 to the length: addChar("12345", "-", 2) gives "12-345".
        return str2.substring(0, position) + ch + str2.substring(position);
    }

}
