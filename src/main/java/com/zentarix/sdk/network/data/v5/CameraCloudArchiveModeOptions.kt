package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * The current cloud recording mode of a camera and the modes its plan allows.
 */
data class CameraCloudArchiveModeOptions(
    @SerializedName("current") val current: String,
    @SerializedName("available") val available: List<String>
)
