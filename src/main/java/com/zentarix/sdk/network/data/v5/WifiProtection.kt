package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Protection of a Wi-Fi access point.
 */
enum class WifiProtection {
    @SerializedName("none") NONE,
    @SerializedName("wep") WEP,
    @SerializedName("wpa") WPA,
    @SerializedName("wpa2") WPA2
}
