/*
 * Holds the NetworkItem entries Gson reads from the "networks" array, in a list callers may
 * change.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class WifiNetworkResult(
    @SerializedName("networks")
    var networks: MutableList<NetworkItem>)
