package com.zentarix.sdk.network.data.v5.cameraconfig.osd

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

/**
 * The date format shown on the picture and the formats the camera offers.
 */
data class DateDisplayFormatOsdConfig(
    val currentFormat: String,
    val possibleValues: List<String>,
    val state: CameraConfigState?
)
