/*
 * Converts a raw config value into a NighVisionMode. Null stays null, and a value that is not a
 * String throws ClassCastException at the cast.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

public final class NightVisionMapperKt {
    static final NighVisionMode mapToNighVisionMode(Object value) {
        String nighVisionValue = (String)value;
        return nighVisionValue == null ? null : NighVisionMode.Companion.fromString(nighVisionValue);
    }
}
