/*
 * Turns a parsed config pair into a CameraBooleanConfig when the config's value is a Boolean, and
 * carries the pair's state along with it.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import kotlin.Pair;

public final class CameraBooleanConfigKt {

    public static final CameraBooleanConfig asCameraBooleanConfig(Pair<CameraConfig, ? extends CameraConfigState> pair) {
        Object valueObj = pair == null || pair.getFirst() == null ? null : pair.getFirst().getValue();
        // Any value that is not a Boolean, such as a string or a number, yields null instead of a
        // cast failure.
        Boolean valueBool = valueObj instanceof Boolean ? (Boolean) valueObj : null;
        if (valueBool != null) {
            return new CameraBooleanConfig(valueBool, pair.getSecond());
        } else {
            return null;
        }
    }

}
