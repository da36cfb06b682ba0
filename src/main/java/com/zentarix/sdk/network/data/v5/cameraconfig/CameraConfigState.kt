package com.zentarix.sdk.network.data.v5.cameraconfig

import com.google.gson.annotations.SerializedName

/**
 * Sync state of a camera config entry: the camera has not yet applied a new value while syncing.
 */
enum class CameraConfigState {
    @SerializedName("syncing") SYNCING,
    @SerializedName("synced") SYNCED
}
