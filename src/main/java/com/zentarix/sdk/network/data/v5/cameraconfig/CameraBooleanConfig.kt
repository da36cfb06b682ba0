/*
 * Pairs an enabled flag with its camera configuration state.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig

data class CameraBooleanConfig(
    val isEnabled: Boolean,
    val state: CameraConfigState
)
