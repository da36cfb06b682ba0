package com.zentarix.sdk.network.data.v5.cameraconfig.osd

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

/**
 * Where the camera name is shown on the picture, and the bounds of the position.
 */
data class NameDisplayPosition(
    val position: OsdPosition,
    val range: OsdPositionRange,
    val state: CameraConfigState?
)
