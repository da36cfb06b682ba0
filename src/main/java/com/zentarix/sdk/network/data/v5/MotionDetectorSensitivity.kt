/*
 * Gson reads v5 motion detector sensitivity into constants named by percent, at 25 per step.
 * toString is not overridden, so it gives the constant name.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Wire values are steps from 0 to 4, as for [SoundDetectorSensitivity].
 */
enum class MotionDetectorSensitivity(val value: Int) {
    /**
     * Gson uses alternates only when reading, so "0.0" also gives this constant, but it always
     * writes "0".
     */
    @SerializedName(value = "0", alternate = ["0.0"]) MOTION_DETECTOR_SENSITIVITY_0_PERCENT(0),
    @SerializedName(value = "1", alternate = ["1.0"]) MOTION_DETECTOR_SENSITIVITY_25_PERCENT(1),
    @SerializedName(value = "2", alternate = ["2.0"]) MOTION_DETECTOR_SENSITIVITY_50_PERCENT(2),
    @SerializedName(value = "3", alternate = ["3.0"]) MOTION_DETECTOR_SENSITIVITY_75_PERCENT(3),
    @SerializedName(value = "4", alternate = ["4.0"]) MOTION_DETECTOR_SENSITIVITY_100_PERCENT(4)
}
