/*
 * Reads the LED on/off setting from a camera config map and builds the one-entry patch map used to
 * change it. The constructor looks up the led/enabled key and keeps it only if it has a state and
 * a Boolean value, and getLedConfig exposes the result.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LedConfigMapper {
    private static final String LED_ENABLED_KEY = "led/enabled";

    /**
     * Null when the key is absent, has no state, or holds a value that is not a Boolean.
     */
    private final CameraBooleanConfig ledConfig;

    public LedConfigMapper(Map<String, CameraConfig> configs) {
        Pair<CameraConfig, ? extends CameraConfigState> ledEnabledConfig = UtilsKt.parseSyncable(configs, LedConfigMapper.LED_ENABLED_KEY);
        this.ledConfig = CameraBooleanConfigKt.asCameraBooleanConfig(ledEnabledConfig);
    }

    public final CameraBooleanConfig getLedConfig() {
        return this.ledConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Produces a single-key map, e.g. true gives {led/enabled=true}.
         */
        public final Map<String, Object> createEnablePatch(boolean isEnabled) {
            return UtilsKt.createPatch(LedConfigMapper.LED_ENABLED_KEY, isEnabled);
        }

    }

    public static final Companion Companion = new Companion(null);
}
