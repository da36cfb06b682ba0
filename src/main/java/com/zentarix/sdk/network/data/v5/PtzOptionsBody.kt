package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * PTZ options
 */
data class PtzOptionsBody(
    @SerializedName("move")
    val move: String?,
    @SerializedName("rzoom")
    val rzoom: Int?
)
