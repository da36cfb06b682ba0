package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Direction of a PTZ move; [value] is the raw direction sent to the camera.
 */
enum class PtzMoveDirection(val value: String) {
    @SerializedName("up") UP("up"),
    @SerializedName("down") DOWN("down"),
    @SerializedName("left") LEFT("left"),
    @SerializedName("right") RIGHT("right")
}
