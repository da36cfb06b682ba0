/*
 * Pairs the motion detector's enabled flag with its state, in the same shape as
 * CameraBooleanConfig.
 */
package com.zentarix.sdk.network.data.v5.cameraconfig.motiondetector

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

data class MotionDetectorMainConfig(
    val isEnabled: Boolean,
    val state: CameraConfigState
)
