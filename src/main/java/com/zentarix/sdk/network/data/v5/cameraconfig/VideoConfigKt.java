/*
 * Builds stream config keys and converts raw stream values for the stream mappers.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig;

public final class VideoConfigKt {
    static final String getKey(StreamConfigType streamType, StreamParameterConfigType type) {
        // The key takes the form streams/<index>/<path>, using the stream type's index and the
        // parameter's path.
        StringBuilder sb = new StringBuilder();
        sb.append("streams/");
        sb.append(streamType.getIndex());
        sb.append('/');
        sb.append(type.getPath());
        return sb.toString();
    }

    static final Integer mapToInt(final Object value) {
        // Any Number is accepted, and intValue truncates fractions, e.g. 29.97 gives 29.
        Number numValue = (Number)value;
        return numValue == null ? null : Integer.valueOf(numValue.intValue());
    }

    static final String mapToString(final Object value) {
        return (String)value;
    }
}
