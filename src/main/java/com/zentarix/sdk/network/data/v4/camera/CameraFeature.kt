package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

/**
 * Functions a v4 server reports in its info.
 */
enum class CameraFeature {
    @SerializedName("archive_recording") ARCHIVE_RECORDING
}
