/*
 * Turns a boolean into either a nullable value or 1 or 0.
 */
package com.galsavik.jss.ext;

public final class BooleanExtKt {
    public static final <T> T then(boolean condition, T obj) {
        return !condition ? null : obj;
    }

    public static final int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
