package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Paging and the projection of the fields to return.
 */
data class CameraListRequest(
    @SerializedName("skip")
    val skip: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("projection")
    val projection: Map<String, Any>
)
