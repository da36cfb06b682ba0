/*
 * Motion detection settings: an enabled flag read from "enabled", an integer rectangle, and a
 * sensitivity.
 */
package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

data class MotionDetector(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val sensitivity: MotionDetectorSensitivity
)
