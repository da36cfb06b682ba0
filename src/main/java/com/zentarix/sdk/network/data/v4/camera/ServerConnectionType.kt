package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

/**
 * How a v4 server is connected to the network.
 */
enum class ServerConnectionType {
    @SerializedName("ethernet") ETHERNET,
    @SerializedName("wifi") WIFI
}
