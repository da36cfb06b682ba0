/*
 * Reads the night vision mode from a camera config map into a RangeConfig of NighVisionMode values
 * and builds the patch that changes it. The constructor maps the current value, the last known
 * value and each allowed option through mapToNighVisionMode.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NightVisionMapper {
    private static final String NIGHT_VISION_MODE_KEY = "night_vision/mode";

    private final RangeConfig<NighVisionMode> nightVisionState;

    public NightVisionMapper(Map<String, CameraConfig> configs) {
        Pair<CameraConfig, ? extends CameraConfigState> nightVisionConfig = UtilsKt.parseSyncable(configs, NIGHT_VISION_MODE_KEY);
        // A missing key or missing state skips mapping. transformToRangeConfig can still return
        // null when the value maps to null or the config has no range list.
        RangeConfig mappedNightVisionConfig = nightVisionConfig != null ? RangeConfigKt.transformToRangeConfig(nightVisionConfig, NightVisionMapperKt::mapToNighVisionMode) : null;
        this.nightVisionState = mappedNightVisionConfig;

    }

    public final RangeConfig<NighVisionMode> getNightVisionState() {
        return nightVisionState;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Map<String, Object> createNightVisionPatch(NighVisionMode newMode) {
            // Writes the mode's lowercase string, e.g. AUTO gives {night_vision/mode=auto}.
            return UtilsKt.createPatch(NIGHT_VISION_MODE_KEY, newMode.getValue());
        }
    }

    public static final Companion Companion = new Companion(null);
}
