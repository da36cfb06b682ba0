package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Kind of device behind a server.
 */
enum class DeviceType {
    @SerializedName("camera") CAMERA,
    @SerializedName("doorbell") DOORBELL
}
