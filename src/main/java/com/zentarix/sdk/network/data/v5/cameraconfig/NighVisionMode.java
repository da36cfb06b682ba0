/*
 * Lists the three night vision modes with the lowercase strings the camera config uses. It parses
 * those strings back by upper-casing them to match the constant names.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum NighVisionMode {
    ON("on"),
    OFF("off"),
    AUTO("auto");


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NighVisionMode fromString(String value) {
            // Locale.ROOT keeps the upper-casing the same on every device locale. valueOf throws
            // IllegalArgumentException for a string that matches no constant, and a null value
            // fails at toUpperCase.
            String upperCaseValue = value.toUpperCase(Locale.ROOT);
            return NighVisionMode.valueOf(upperCaseValue);
        }

    }

    private final String value;

    NighVisionMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static final Companion Companion = new Companion(null);
}
