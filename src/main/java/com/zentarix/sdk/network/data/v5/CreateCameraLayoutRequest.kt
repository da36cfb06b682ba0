package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * With default settings, Gson leaves a null type out of the body.
 */
data class CreateCameraLayoutRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("columns")
    val columns: Int,
    @SerializedName("rows")
    val rows: Int,
    @SerializedName("type")
    val type: String?
)
