/*
 * Collects the bitrate, fps and resolution settings of one video stream from a camera config map.
 * Each setting is looked up under a key built from the stream's index and the parameter's path. A
 * mapper then converts it into a StreamParameterConfig, which can later build patches for the same
 * key. Bitrate and fps map through Number to Integer, and resolution through a String cast.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StreamConfigMapper {
    private final StreamConfigType type;
    /**
     * Each parameter field is null when its key is missing, has no state, maps to a null value or
     * has no range list.
     */
    private final StreamParameterConfig<Integer> bitrateConfig;
    private final StreamParameterConfig<Integer> fpsConfig;
    private final StreamParameterConfig<String> resolutionConfig;


    public StreamConfigMapper(final Map<String, CameraConfig> configs, final StreamConfigType type) {
        this.type = type;
        this.bitrateConfig = StreamConfigMapper.Companion.createConfig(configs, type, StreamParameterConfigType.Bitrate, VideoConfigKt::mapToInt);
        this.fpsConfig = StreamConfigMapper.Companion.createConfig(configs, type, StreamParameterConfigType.Fps, VideoConfigKt::mapToInt);
        this.resolutionConfig = StreamConfigMapper.Companion.createConfig(configs, type, StreamParameterConfigType.Resolution, VideoConfigKt::mapToString);
    }

    public final StreamParameterConfig<Integer> getBitrateConfig() {
        return this.bitrateConfig;
    }

    public final StreamParameterConfig<Integer> getFpsConfig() {
        return this.fpsConfig;
    }

    public final StreamParameterConfig<String> getResolutionConfig() {
        return this.resolutionConfig;
    }

    public final StreamConfigType getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * All three parameters share this helper, so a change to key lookup or null handling
         * affects bitrate, fps and resolution alike. For example, a missing streams/<index>/<path>
         * key makes the result null without calling the mapper.
         */
        private final <T> StreamParameterConfig<T> createConfig(Map<String, CameraConfig> configs, StreamConfigType type, StreamParameterConfigType parameterType, Function1<Object,? extends T> mapper) {
            Pair<CameraConfig, ? extends CameraConfigState> pair = UtilsKt.parseSyncable(configs, VideoConfigKt.getKey(type, parameterType));
            RangeConfig<T> rangeConfig = pair != null ? RangeConfigKt.transformToRangeConfig(pair, mapper) : null;
            return rangeConfig != null ? new StreamParameterConfig<>(type, parameterType, rangeConfig) : null;
        }

    }

    public static final Companion Companion = new Companion(null);
}
