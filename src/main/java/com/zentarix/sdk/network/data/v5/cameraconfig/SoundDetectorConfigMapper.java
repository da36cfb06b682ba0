/*
 * Reads the sound detection on/off flag and its sensitivity from a camera config map, and builds
 * patches for each setting. The constructor parses both keys once. The flag needs a Boolean value,
 * and the sensitivity needs a Double value and Double bounds; otherwise the matching getter
 * returns null. The Companion patches use the same keys, so a parsed config and its patch refer to
 * the same entry.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import androidx.annotation.IntRange;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SoundDetectorConfigMapper {
    private static final String SOUND_DETECTOR_ENABLED_KEY = "sound_detection/enabled";
    private static final String SOUND_DETECTOR_SENSITIVITY_KEY = "sound_detection/sensitivity";

    private final CameraBooleanConfig soundDetectorEnabledConfig;
    /**
     * Holds the current level, its IntRange bounds, and an optional third number from the config's
     * range list.
     */
    private final PointInIntRangeConfig soundDetectorRangeConfig;

    public SoundDetectorConfigMapper(Map<String, CameraConfig> configs) {
        Pair<CameraConfig, ? extends CameraConfigState> enabledConfig = UtilsKt.parseSyncable(configs, SOUND_DETECTOR_ENABLED_KEY);
        this.soundDetectorEnabledConfig = CameraBooleanConfigKt.asCameraBooleanConfig(enabledConfig);

        Pair<CameraConfig, ? extends CameraConfigState> sensitivityConfig = UtilsKt.parseSyncable(configs, SOUND_DETECTOR_SENSITIVITY_KEY);
        this.soundDetectorRangeConfig = PointInIntRangeConfigKt.asPointInIntRange(sensitivityConfig);

    }

    public final CameraBooleanConfig getSoundDetectorEnabledConfig() {
        return soundDetectorEnabledConfig;
    }

    public final PointInIntRangeConfig getSoundDetectorRangeConfig() {
        return soundDetectorRangeConfig;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, Object> createSoundDetectorEnabledPatch(boolean isEnabled) {
            return UtilsKt.createPatch(SOUND_DETECTOR_ENABLED_KEY, isEnabled);
        }

        public final Map<String, Object> createSoundDetectorSensitivityPatch(@IntRange(from = 0, to = 100) final int level) {
            return UtilsKt.createPatch(SOUND_DETECTOR_SENSITIVITY_KEY, level);
        }
    }

    public static final Companion Companion = new Companion(null);
}
