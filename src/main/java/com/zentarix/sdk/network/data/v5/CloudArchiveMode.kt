package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Cloud recording mode of a camera; [modeName] is the raw mode the server takes.
 */
enum class CloudArchiveMode(val modeName: String) {
    @SerializedName("continuous") CONTINUOUS("continuous"),
    @SerializedName("detection") DETECTION("detection"),
    @SerializedName("on_schedule") ON_SCHEDULE("on_schedule"),
    @SerializedName("manual_only") MANUAL_ONLY("manual_only")
}
