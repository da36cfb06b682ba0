/*
 * Reads the motion detector's on/off flag, sensitivity and zone map out of a camera config map
 * keyed by path strings, and keeps each as a nullable value object paired with its config state.
 * Each of the three settings is parsed on its own through parseSyncable. If an entry is absent,
 * has a value of the wrong type or a range of the wrong length, its field is left null and no
 * exception is thrown. The companion builds patch maps under the same keys, so writes target
 * exactly the paths the constructor reads.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig.motiondetector;

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig;
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState;
import com.zentarix.sdk.network.data.v5.cameraconfig.UtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Motion detector config parsed from the camera config map.
 *
 * @property motionDetectorMainConfig motion detector major configuration with no index
 */
public final class MotionDetectorConfigMapper {

    public static final Companion Companion = new Companion();

    /**
     * The index is fixed at 0, so the keys resolve to "motion_detector/0/sensitivity" and
     * "motion_detector/0/zones", while the enabled key carries no index.
     */
    private static final int MOTION_DETECTOR_INDEX = 0;
    private static final String MOTION_DETECTOR_MAIN_KEY = "motion_detector/enabled";
    private static final String MOTION_DETECTOR_SENSITIVITY_KEY = "motion_detector/" + MOTION_DETECTOR_INDEX + "/sensitivity";
    private static final String MOTION_DETECTOR_ZONE_KEY = "motion_detector/" + MOTION_DETECTOR_INDEX + "/zones";

    /**
     * Characters that zoneMapper in the companion emits for a set or unset zone cell.
     */
    private static final char CHECKED_CELL = '1';
    private static final char UNCKECKED_CELL = '0';

    /**
     * General motion detector configuration
     */
    private final MotionDetectorMainConfig motionDetectorMainConfig;

    /**
     * Motion detector sensitivity configuration
     */
    private final MotionDetectorSensitivityConfig motionDetectorSensitivityConfig;

    /**
     * Motion detector active zone configuration
     */
    private final MotionDetectorZoneConfig motionDetectorZoneConfig;

    /**
     * The three blocks below are independent and can run in any order. Every branch assigns its
     * final field exactly once, so each getter returns either a validated object or null.
     */
    public MotionDetectorConfigMapper(@NotNull Map<String, CameraConfig> configs) {
        Pair<CameraConfig, CameraConfigState> rawMotionDetectorMainConfig =
                UtilsKt.parseSyncable(configs, MOTION_DETECTOR_MAIN_KEY);
        if (null != rawMotionDetectorMainConfig) {
            CameraConfig cameraConfig = rawMotionDetectorMainConfig.getFirst();
            CameraConfigState cameraState = rawMotionDetectorMainConfig.getSecond();
            Object value = cameraConfig.getValue();
            // A value that is not a Boolean, such as the string "true" or the number 1, leaves the
            // main config null instead of failing on a cast.
            Boolean isActive = (value instanceof Boolean) ? (Boolean) value : null;
            if (null != isActive) {
                motionDetectorMainConfig = new MotionDetectorMainConfig(isActive, cameraState);
            } else {
                motionDetectorMainConfig = null;
            }
        } else {
            motionDetectorMainConfig = null;
        }

        Pair<CameraConfig, CameraConfigState> rawMotionDetectorSensitivityConfig =
                UtilsKt.parseSyncable(configs, MOTION_DETECTOR_SENSITIVITY_KEY);
        if (null != rawMotionDetectorSensitivityConfig) {
            CameraConfig cameraConfig = rawMotionDetectorSensitivityConfig.getFirst();
            CameraConfigState cameraState = rawMotionDetectorSensitivityConfig.getSecond();
            // numberToInt may return null. A null value fails the check further down and leaves
            // the sensitivity config null.
            Integer value = UtilsKt.numberToInt(cameraConfig.getValue());
            Iterable rawRange = cameraConfig.getRange();
            List<Integer> range;
            if (rawRange == null) {
                range = null;
            } else {
                range = new ArrayList<>();
                // Entries that numberToInt cannot convert are dropped, so the size check below
                // counts only numeric entries.
                for (Object obj : rawRange) {
                    Integer item = UtilsKt.numberToInt(obj);
                    if (item != null) {
                        range.add(item);
                    }
                }
            }

            // range holds min, max and step
            if (value != null && range != null && range.size() == 3) {
                int minRange = range.get(0);
                int maxRange = range.get(1);
                int step = range.get(2);

                // Accepted only if min is below max, the value lies within the inclusive bounds
                // and the step does not exceed the span; for example range [1, 10, 1] with value 5
                // passes, and so does [1, 10, 9] because 9 does not exceed 9.
                if (minRange < maxRange && value >= minRange && value <= maxRange && step <= (maxRange - minRange)) {
                    motionDetectorSensitivityConfig = new MotionDetectorSensitivityConfig(value, minRange, maxRange,
                            step, cameraState);
                } else {
                    // Reached when the bounds or value are out of line: for example range [10, 1,
                    // 1], or value 11 with range [1, 10, 1].
                    motionDetectorSensitivityConfig = null;
                }
            } else {
                motionDetectorSensitivityConfig = null;
            }
        } else {
            motionDetectorSensitivityConfig = null;
        }

        Pair<CameraConfig, CameraConfigState> rawMotionDetectorZone =
                UtilsKt.parseSyncable(configs, MOTION_DETECTOR_ZONE_KEY);
        if (null != rawMotionDetectorZone) {

            CameraConfig cameraConfig = rawMotionDetectorZone.getFirst();
            CameraConfigState cameraState = rawMotionDetectorZone.getSecond();
            // The zone range is read by position: entry 0 becomes block and entry 1 becomes
            // sector.
            Iterable rawRange = cameraConfig.getRange();
            List<Integer> range;
            if (rawRange == null) {
                range = null;
            } else {
                range = new ArrayList<>();
                for (Object obj : rawRange) {
                    Integer item = UtilsKt.numberToInt(obj);
                    if (item != null) {
                        range.add(item);
                    }
                }
            }
            Object value = cameraConfig.getValue();
            String zoneString = (value instanceof String) ? (String) value : null;

            // All four conditions must hold. The config type is passed into
            // MotionDetectorZoneConfig, so a missing type drops the whole zone config even when a
            // valid zone string is present.
            if (range != null && range.size() == 2 && cameraConfig.getType() != null && zoneString != null) {
                int block = range.get(0);
                int sector = range.get(1);

                MotionDetectorZone motionDetectorZone =
                        MotionDetectorZone.Companion.valueOf(block, sector, zoneString);
                motionDetectorZoneConfig = new MotionDetectorZoneConfig(motionDetectorZone, cameraConfig.getType(),
                        cameraState);
            } else {
                motionDetectorZoneConfig = null;
            }
        } else {
            motionDetectorZoneConfig = null;
        }
    }

    @Nullable
    public final MotionDetectorMainConfig getMotionDetectorMainConfig() {
        return motionDetectorMainConfig;
    }

    @Nullable
    public final MotionDetectorSensitivityConfig getMotionDetectorSensitivityConfig() {
        return motionDetectorSensitivityConfig;
    }

    @Nullable
    public final MotionDetectorZoneConfig getMotionDetectorZoneConfig() {
        return motionDetectorZoneConfig;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Each patch is built by createPatch under the same constant key that the constructor
         * reads, so a patch and the parsed value always refer to one path.
         */
        public final Map<String, Object> createMotionDetectorMainPatch(boolean newValue) {
            return UtilsKt.createPatch(MOTION_DETECTOR_MAIN_KEY, newValue);
        }

        public final Map<String, Object> createMotionDetectorSensitivityPatch(int newValue) {
            return UtilsKt.createPatch(MOTION_DETECTOR_SENSITIVITY_KEY, newValue);
        }

        /**
         * Unlike the other patches, this one builds a single-entry map directly from the zone's
         * convertToString result, which is why it returns Map<String, String>.
         */
        public final Map<String, String> createMotionDetectorZonePatch(@NotNull MotionDetectorZone value) {
            Intrinsics.checkNotNullParameter(value, "value");
            final String zoneString = value.convertToString();
            return MapsKt.mapOf(new Pair<>(MOTION_DETECTOR_ZONE_KEY, zoneString));
        }

        /**
         * Maps a zone cell flag to its character.
         */
        private String zoneMapper(final boolean value) {
            // true maps to "1" and false maps to "0".
            return String.valueOf(value ? CHECKED_CELL : UNCKECKED_CELL);
        }
    }
}
