package com.zentarix.sdk.network.data.v5.cameraconfig.osd

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

/**
 * The name shown on the picture and the allowed bounds of its length.
 */
data class NameDisplayText(
    val currentText: String,
    val minLength: Int,
    val maxLength: Int,
    val state: CameraConfigState?
)
