package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Voice message mode; [modeName] is the raw mode sent to the camera.
 */
enum class PushToTalkMode(val modeName: String) {
    @SerializedName("message") MESSAGE("message")
}
