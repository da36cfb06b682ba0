package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * With default settings, Gson leaves a null protection out of the body.
 */
data class ConnectServerToWifiRequest(
    @SerializedName("ssid")
    val ssid: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("protection")
    val protection: WifiProtection?
)
