/*
 * Sound detection settings: a sensitivity and an enabled flag that Gson reads from "enabled".
 */
package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

data class SoundDetector(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    val sensitivity: SoundDetectorSensitivity
)
