package com.zentarix.sdk.network.data.v5.cameraconfig

/**
 * A video stream of the camera; [index] is its place under "streams/" in the config keys.
 */
enum class StreamConfigType(val index: Int) {
    Main(0),
    Sub(1)
}
