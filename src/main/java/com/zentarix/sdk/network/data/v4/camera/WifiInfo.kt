package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

/**
 * The Wi-Fi network a v4 server is connected to.
 */
data class WifiInfo(
    @SerializedName("ssid")
    val ssid: String?
)
