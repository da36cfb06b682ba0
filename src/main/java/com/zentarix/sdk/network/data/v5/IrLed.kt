package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * IR LED plugin state; [value] is the raw state sent to the plugin.
 */
enum class IrLed(val value: String) {
    @SerializedName("on") ON("on"),
    @SerializedName("off") OFF("off"),
    @SerializedName("auto") AUTO("auto");

    override fun toString() = value
}
