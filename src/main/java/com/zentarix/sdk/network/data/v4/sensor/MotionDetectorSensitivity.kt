/*
 * Gson reads and writes v4 motion detector sensitivity as the strings "0" to "4", and the constant
 * names give the percent at 25 per step.
 */
package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

/**
 * Wire values are steps from 0 to 4, as for [SoundDetectorSensitivity].
 */
enum class MotionDetectorSensitivity(val value: Int) {
    @SerializedName("0") MOTION_DETECTOR_SENSITIVITY_0_PERCENT(0),
    @SerializedName("1") MOTION_DETECTOR_SENSITIVITY_25_PERCENT(1),
    @SerializedName("2") MOTION_DETECTOR_SENSITIVITY_50_PERCENT(2),
    @SerializedName("3") MOTION_DETECTOR_SENSITIVITY_75_PERCENT(3),
    @SerializedName("4") MOTION_DETECTOR_SENSITIVITY_100_PERCENT(4);

    /**
     * Prints the step, so the 75 percent constant gives "3".
     */
    override fun toString() = value.toString()
}
