/*
 * Parses the camera's on-screen display settings from a config map keyed by "osd/..." paths:
 * date/time and name overlays, transparency and flashing. The six plain flags go through
 * asCameraBooleanConfig. The date format and name text are validated inline. The two positions
 * share asPositionTriple, which needs at least two numbers in both the value and the range. Any
 * setting whose entry is absent or malformed leaves its field null. The companion writes patches
 * under the same paths, and it sends positions as an [x, y] list in the shape the reader expects.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig.osd;

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraBooleanConfig;
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraBooleanConfigKt;
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig;
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState;
import com.zentarix.sdk.network.data.v5.cameraconfig.UtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OsdConfigMapper {

    public static final Companion Companion = new Companion();

    /**
     * Every key is built from this prefix. For example, DATE_POSITION resolves to
     * "osd/datetime/pos" and NAME_TEXT resolves to "osd/name/text".
     */
    private static final String OSD_PREFIX = "osd";
    private static final String DATE_TIME_PATH = OSD_PREFIX + "/datetime";

    private static final String DATE_DISPLAY_ENABLED = DATE_TIME_PATH + "/enabled";
    private static final String DATE_DISPLAY_WEEK = DATE_TIME_PATH + "/display_week";
    private static final String DATE_DISPLAY_FORMAT_24H = DATE_TIME_PATH + "/24h";
    private static final String DATE_FORMAT = DATE_TIME_PATH + "/format";
    private static final String DATE_POSITION = DATE_TIME_PATH + "/pos";

    private static final String NAME_PATH = OSD_PREFIX + "/name";
    private static final String NAME_DISPLAY_ENABLED = NAME_PATH + "/enabled";
    private static final String NAME_TEXT = NAME_PATH + "/text";
    private static final String NAME_POSITION = NAME_PATH + "/pos";

    private static final String TRANSPARENT = OSD_PREFIX + "/transparent";
    private static final String FLASHING = OSD_PREFIX + "/flashing";

    /**
     * OSD config items from camera `config` object
     */
    private final CameraBooleanConfig dateOsdMainConfig;
    private final CameraBooleanConfig nameOsdMainConfig;
    private final CameraBooleanConfig transparentOsdConfig;
    private final CameraBooleanConfig flashingOsdConfig;

    /**
     * The settings below sit under the datetime and name sub-paths. Like the flags above, each
     * stays null when its entry is absent or fails the checks in the constructor.
     */
    private final CameraBooleanConfig dayOfWeekOsdConfig;
    private final CameraBooleanConfig dateDisplay24hOsdConfig;
    private final DateDisplayFormatOsdConfig dateDisplayFormatOsdConfig;
    private final DateDisplayPosition dateDisplayPosition;
    private final NameDisplayPosition nameDisplayPosition;
    private final NameDisplayText nameDisplayText;

    /**
     * Each field is assigned exactly once, in blocks that do not depend on one another.
     */
    public OsdConfigMapper(@NotNull Map<String, CameraConfig> configs) {
        Intrinsics.checkNotNullParameter(configs, "configs");
        // The result of parseSyncable, null included, goes straight to asCameraBooleanConfig, and
        // the getters expose the outcome as nullable.
        dateOsdMainConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, DATE_DISPLAY_ENABLED));
        nameOsdMainConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, NAME_DISPLAY_ENABLED));
        transparentOsdConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, TRANSPARENT));
        flashingOsdConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, FLASHING));
        dayOfWeekOsdConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, DATE_DISPLAY_WEEK));
        dateDisplay24hOsdConfig = CameraBooleanConfigKt.asCameraBooleanConfig(UtilsKt.parseSyncable(configs, DATE_DISPLAY_FORMAT_24H));

        Pair<CameraConfig, CameraConfigState> rawDateDisplayFormatOsdConfig =
                UtilsKt.parseSyncable(configs, DATE_FORMAT);
        if (null != rawDateDisplayFormatOsdConfig) {
            CameraConfig cameraConfig = rawDateDisplayFormatOsdConfig.getFirst();
            CameraConfigState cameraState = rawDateDisplayFormatOsdConfig.getSecond();
            Object value = cameraConfig.getValue();
            // A non-string value leaves currentFormat null, and the format config is then null.
            String currentFormat = (value instanceof String) ? (String) value : null;
            Iterable range = cameraConfig.getRange();
            List<String> possibleValues;
            if (null != range) {
                List<String> options = new ArrayList<>();
                Object obj;
                String option;
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    obj = iterator.next();
                    // Non-string range entries are skipped: a range of "DD/MM", 3 and "MM/DD"
                    // yields two options.
                    option = (obj instanceof String) ? (String) obj : null;
                    if (null != option) {
                        options.add(option);
                    }
                }

                possibleValues = options;
            } else {
                possibleValues = null;
            }

            // Replacing a null range with an empty list lets the single isEmpty check below reject
            // both a missing range and a range with no string entries.
            if (null == possibleValues) {
                possibleValues = CollectionsKt.emptyList();
            }

            // The check requires only a non-null current format and at least one option.
            // Membership of the current format in the options is not checked.
            if (null != currentFormat && !possibleValues.isEmpty()) {
                dateDisplayFormatOsdConfig = new DateDisplayFormatOsdConfig(currentFormat, possibleValues, cameraState);
            } else {
                dateDisplayFormatOsdConfig = null;
            }
        } else {
            dateDisplayFormatOsdConfig = null;
        }

        Pair<CameraConfig, CameraConfigState> rawDateDisplayPositionOsdConfig =
                UtilsKt.parseSyncable(configs, DATE_POSITION);
        Triple<OsdPosition, OsdPositionRange, CameraConfigState> positionTriple =
                rawDateDisplayPositionOsdConfig == null ? null : asPositionTriple(rawDateDisplayPositionOsdConfig);
        if (positionTriple != null) {
            OsdPosition currentPosition = positionTriple.getFirst();
            OsdPositionRange possibleRange = positionTriple.getSecond();
            CameraConfigState cameraConfigState = positionTriple.getThird();
            dateDisplayPosition = new DateDisplayPosition(currentPosition, possibleRange, cameraConfigState);
        } else {
            dateDisplayPosition = null;
        }

        Pair<CameraConfig, CameraConfigState> rawNameDisplayText = UtilsKt.parseSyncable(configs, NAME_TEXT);
        if (null != rawNameDisplayText) {
            CameraConfig cameraConfig = rawNameDisplayText.getFirst();
            CameraConfigState cameraState = rawNameDisplayText.getSecond();
            Object value = cameraConfig.getValue();
            String currentName = (value instanceof String) ? (String) value : null;
            Iterable range = cameraConfig.getRange();
            List<Integer> possibleRange;
            if (null != range) {
                List<Integer> bounds = new ArrayList<>();
                Object obj;
                Integer bound;
                Iterator iterator = range.iterator();
                while (iterator.hasNext()) {
                    obj = iterator.next();
                    // Only entries that numberToInt converts count as bounds.
                    bound = UtilsKt.numberToInt(obj);
                    if (null != bound) {
                        bounds.add(bound);
                    }
                }

                possibleRange = bounds;
            } else {
                possibleRange = null;
            }

            if (null == possibleRange) {
                possibleRange = CollectionsKt.emptyList();
            }

            // The first two numeric entries are passed to NameDisplayText in order, and any
            // further entries are ignored. For example, range [1, 32, 99] gives 1 and 32, while a
            // one-entry range leaves the field null.
            if (null != currentName && possibleRange.size() > 1) {
                nameDisplayText = new NameDisplayText(currentName, possibleRange.get(0), possibleRange.get(1),
                        cameraState);
            } else {
                nameDisplayText = null;
            }
        } else {
            nameDisplayText = null;
        }

        Pair<CameraConfig, CameraConfigState> rawNameDisplayPositionOsdConfig =
                UtilsKt.parseSyncable(configs, NAME_POSITION);
        // Same path as the date position, applied to the name overlay's position entry.
        Triple<OsdPosition, OsdPositionRange, CameraConfigState> positionNameTriple =
                rawNameDisplayPositionOsdConfig == null ? null : asPositionTriple(rawNameDisplayPositionOsdConfig);
        if (positionNameTriple != null) {
            OsdPosition currentPosition = positionNameTriple.getFirst();
            OsdPositionRange possibleRange = positionNameTriple.getSecond();
            CameraConfigState cameraConfigState = positionNameTriple.getThird();
            nameDisplayPosition = new NameDisplayPosition(currentPosition, possibleRange, cameraConfigState);
        } else {
            nameDisplayPosition = null;
        }
    }

    /**
     * Turns the entry's value list into an x, y position and its range list into a two-number
     * range, keeping the entry's state. It returns null when either list has fewer than two
     * numeric entries.
     */
    @Nullable
    private Triple<OsdPosition, OsdPositionRange, CameraConfigState> asPositionTriple(
            @Nullable Pair<CameraConfig, ? extends CameraConfigState> pair) {
        // Guards the pair and its first element, so a null input falls through to empty lists and
        // a null result.
        Object value = (pair == null || pair.getFirst() == null) ? null : pair.getFirst().getValue();
        List<?> rawValues = value instanceof List ? (List<?>) value : null;
        List<Integer> currentValue = null;
        if (rawValues != null) {
            currentValue = new ArrayList<Integer>();
            for (Object obj : rawValues) {
                Integer item = UtilsKt.numberToInt(obj);
                if (item != null) {
                    currentValue.add(item);
                }
            }
        }
        // An empty list stands in for a missing or non-list value, so the size checks below reject
        // both cases the same way.
        if (currentValue == null) {
            currentValue = new ArrayList<Integer>();
        }

        Iterable rawRange = (pair == null || pair.getFirst() == null) ? null : pair.getFirst().getRange();
        List<Integer> possibleValues = null;
        if (rawRange != null) {
            possibleValues = new ArrayList<Integer>();
            for (Object obj : rawRange) {
                Integer item = UtilsKt.numberToInt(obj);
                if (item != null) {
                    possibleValues.add(item);
                }
            }
        }

        if (possibleValues == null) {
            possibleValues = new ArrayList<Integer>();
        }

        // Only the first two numbers of each list are used. For example, value [10, 20] with range
        // [100, 50] gives OsdPosition(10, 20) and OsdPositionRange(100, 50), while value [10]
        // returns null.
        if (currentValue.size() > 1 && possibleValues.size() > 1) {
            OsdPosition currentPosition = new OsdPosition(currentValue.get(0), currentValue.get(1));
            OsdPositionRange possibleRange = new OsdPositionRange(possibleValues.get(0), possibleValues.get(1));
            // pair is non-null here, because currentValue can hold two items only when pair and
            // its first element were present.
            CameraConfigState cameraConfigState = pair.getSecond();
            return new Triple<OsdPosition, OsdPositionRange, CameraConfigState>(currentPosition, possibleRange,
                    cameraConfigState);
        } else {
            return null;
        }
    }

    @Nullable
    public final CameraBooleanConfig getDateDisplay24hOsdConfig() {
        return dateDisplay24hOsdConfig;
    }

    @Nullable
    public final DateDisplayFormatOsdConfig getDateDisplayFormatOsdConfig() {
        return dateDisplayFormatOsdConfig;
    }

    @Nullable
    public final DateDisplayPosition getDateDisplayPosition() {
        return dateDisplayPosition;
    }

    @Nullable
    public final CameraBooleanConfig getDateOsdMainConfig() {
        return dateOsdMainConfig;
    }

    @Nullable
    public final CameraBooleanConfig getDayOfWeekOsdConfig() {
        return dayOfWeekOsdConfig;
    }

    @Nullable
    public final CameraBooleanConfig getFlashingOsdConfig() {
        return flashingOsdConfig;
    }

    @Nullable
    public final NameDisplayPosition getNameDisplayPosition() {
        return nameDisplayPosition;
    }

    @Nullable
    public final NameDisplayText getNameDisplayText() {
        return nameDisplayText;
    }

    @Nullable
    public final CameraBooleanConfig getNameOsdMainConfig() {
        return nameOsdMainConfig;
    }

    @Nullable
    public final CameraBooleanConfig getTransparentOsdConfig() {
        return transparentOsdConfig;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Each create method returns a createPatch map keyed by the same constant the constructor
         * reads, so a patch changes exactly the setting it was parsed from.
         */
        public final Map<String, Object> createDateDisplay24hOsdConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(DATE_DISPLAY_FORMAT_24H, newValue);
        }

        public final Map<String, Object> createDateDisplayFormatOsdConfigPatch(@NotNull String newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            return UtilsKt.createPatch(DATE_FORMAT, newValue);
        }

        public final Map<String, Object> createDateDisplayPositionPatch(@NotNull OsdPosition newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            // Sends x then y, the same order asPositionTriple reads from the value list.
            List<Integer> asList = Arrays.asList(newValue.getX(), newValue.getY());
            return UtilsKt.createPatch(DATE_POSITION, asList);
        }

        public final Map<String, Object> createDateOsdMainConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(DATE_DISPLAY_ENABLED, newValue);
        }

        public final Map<String, Object> createDayOfWeekOsdConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(DATE_DISPLAY_WEEK, newValue);
        }

        public final Map<String, Object> createFlashingOsdConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(FLASHING, newValue);
        }

        public final Map<String, Object> createNameDisplayPositionPatch(@NotNull OsdPosition newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            // Same [x, y] list shape as the date position patch, written under the name position
            // key.
            List<Integer> asList = Arrays.asList(newValue.getX(), newValue.getY());
            return UtilsKt.createPatch(NAME_POSITION, asList);
        }

        public final Map<String, Object> createNameDisplayTextPatch(@NotNull String newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            return UtilsKt.createPatch(NAME_TEXT, newValue);
        }

        public final Map<String, Object> createNameOsdMainConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(NAME_DISPLAY_ENABLED, newValue);
        }

        public final Map<String, Object> createTransparentOsdConfigPatch(boolean newValue) {
            return UtilsKt.createPatch(TRANSPARENT, newValue);
        }
    }
}
