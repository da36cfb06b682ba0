package com.zentarix.sdk.network.data.v5.cameraconfig;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a RangeConfig together with the stream and parameter it was read for. All getters forward
 * to that config.
 */
public final class StreamParameterConfig<T> {
    private final StreamConfigType streamType;
    private final StreamParameterConfigType parameterType;
    private final RangeConfig<T> config;

    public StreamParameterConfig(final StreamConfigType streamType, final StreamParameterConfigType parameterType, final RangeConfig<T> config) {
        this.streamType = streamType;
        this.parameterType = parameterType;
        this.config = config;
    }

    /**
     * Create a patch to update the value of stream bitrate, fps or resolution, which should be
     * one of the values in the range
     * @throws IllegalArgumentException if [newValue] is not from the [range] list
     */
    public final Map<String, Object> createPatch(final T newValue) {
        // Membership uses equals, so the argument must have the same type as the mapped range
        // entries: Integer 25 matches, Long 25 does not.
        if (getRange().contains(newValue)) {
            // The key is rebuilt from the same stream and parameter type used for reading, so the
            // patch targets the key that was parsed.
            return UtilsKt.createPatch(VideoConfigKt.getKey(streamType, parameterType), newValue);
        } else {
            String message = Intrinsics.stringPlus("Value should be one of ", getRange());
            throw new IllegalArgumentException(message.toString());
        }

    }

    public final T getLastKnownValue() {
        return config.getLastKnownValue();
    }

    public final StreamParameterConfigType getParameterType() {
        return parameterType;
    }


    public final List<T> getRange() {
        return config.getRange();
    }


    public final CameraConfigState getState() {
        return config.getState();
    }

    public final StreamConfigType getStreamType() {
        return streamType;
    }

    public final T getValue() {
        return config.getValue();
    }


}
