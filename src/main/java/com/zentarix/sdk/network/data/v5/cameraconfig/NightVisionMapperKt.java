package com.zentarix.sdk.network.data.v5.cameraconfig;

public final class NightVisionMapperKt {
    /**
     * Null stays null. Any non-string value throws ClassCastException.
     */
    static final NighVisionMode mapToNighVisionMode(Object obj) {
        String nighVisionValue = (String)obj;
        return nighVisionValue == null ? null : NighVisionMode.Companion.fromString(nighVisionValue);
    }
}
