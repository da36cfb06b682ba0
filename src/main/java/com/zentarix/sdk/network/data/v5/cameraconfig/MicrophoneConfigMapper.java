/*
 * Reads the microphone on/off flag and its sensitivity from a camera config map and builds patches
 * for each. Both settings are looked up once in the constructor, and each becomes null if its key
 * is missing or has no state. The Companion writes changes back under the same two keys.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MicrophoneConfigMapper {
    private static final String MICROPHONE_ENABLED_KEY = "microphone/enabled";

    private static final String MICROPHONE_SENSITIVITY_KEY = "microphone/sensitivity";

    private final CameraBooleanConfig microphoneEnabledConfig;

    /**
     * Null unless the value is a Double and the range list yields at least two Double bounds;
     * asPointInIntRange does this parsing.
     */
    private final PointInIntRangeConfig microphoneSensitivityConfig;

    public MicrophoneConfigMapper(Map<String, CameraConfig> configs) {
        this.microphoneEnabledConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, MICROPHONE_ENABLED_KEY));
        this.microphoneSensitivityConfig = PointInIntRangeConfigKt.asPointInIntRange(UtilsKt.parseSyncable(configs, MICROPHONE_SENSITIVITY_KEY));
    }

    public final CameraBooleanConfig getMicrophoneEnabledConfig() {
        return this.microphoneEnabledConfig;
    }

    public final PointInIntRangeConfig getMicrophoneSensitivityConfig() {
        return this.microphoneSensitivityConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, Object> createMicrophoneEnabledPatch(boolean isEnabled) {
            return UtilsKt.createPatch(MICROPHONE_ENABLED_KEY, isEnabled);
        }

        public final Map<String, Object> createMicrophoneSensitivityPatch(int sensitivity) {
            // The sensitivity passes through unchanged, and nothing here compares it with the
            // parsed range, e.g. 150 gives {microphone/sensitivity=150}.
            return UtilsKt.createPatch(MICROPHONE_SENSITIVITY_KEY, sensitivity);
        }
    }

    public static final Companion Companion = new Companion(null);
}
