package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

/**
 * IR LED state of the v4 streaming plugin; [value] is the raw query value.
 */
enum class IrLed(val value: String) {
    @SerializedName("on") ON("on"),
    @SerializedName("off") OFF("off"),
    @SerializedName("auto") AUTO("auto");

    override fun toString() = value
}
