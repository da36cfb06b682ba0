package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Wi-Fi access point list
 *
 * @property networks    Wi-Fi networks
 */
data class WifiAccessPointList(

    @SerializedName("networks")
    val networks: List<WifiAccessPoint>

)
