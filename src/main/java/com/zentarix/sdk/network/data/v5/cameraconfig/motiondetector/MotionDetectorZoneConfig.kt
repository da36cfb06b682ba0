package com.zentarix.sdk.network.data.v5.cameraconfig.motiondetector

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

/**
 * The motion detection zone with its config type and current configuration state.
 */
data class MotionDetectorZoneConfig(
    val zone: MotionDetectorZone,
    val type: String,
    val state: CameraConfigState?
)
