/*
 * Holds a sound detector's enabled flag and optional sensitivity, read from the enabled and
 * sensitivity keys.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class SoundDetector(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    @SerializedName("sensitivity")
    val sensitivity: SoundDetectorSensitivity?
)
