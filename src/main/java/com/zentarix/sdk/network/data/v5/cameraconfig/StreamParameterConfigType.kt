package com.zentarix.sdk.network.data.v5.cameraconfig

/**
 * A parameter of a video stream; [path] is its key under the stream in the config keys.
 */
enum class StreamParameterConfigType(val path: String) {
    Bitrate("bitrate"),
    Fps("fps"),
    Resolution("resolution")
}
