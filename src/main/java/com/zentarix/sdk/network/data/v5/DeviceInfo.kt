/*
 * Device identifiers from JSON: serial number and MAC address, both nullable.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("serial_number")
    val serialNumber: String?,

    @SerializedName("mac")
    val macAddress: String?,
)
