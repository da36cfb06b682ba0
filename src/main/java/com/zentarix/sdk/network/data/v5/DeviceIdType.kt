package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Kind of the device id a new server is created with.
 */
enum class DeviceIdType {
    @SerializedName("serial_number") SERIAL_NUMBER
}
