package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Live stream format; DEFAULT sends no format, so the server picks its own.
 */
enum class StreamingFormat(private val raw: String) {
    @SerializedName("default") DEFAULT("default"),
    @SerializedName("webrtc") WEBRTC("webrtc");

    override fun toString() = raw
}
