package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * A named grid of cameras owned by the user.
 */
data class CameraLayout(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("owner")
    val owner: String?,
    @SerializedName("columns")
    val columns: Int?,
    @SerializedName("rows")
    val rows: Int?,
    @SerializedName("items")
    val items: List<CameraLayoutItem>?
)
