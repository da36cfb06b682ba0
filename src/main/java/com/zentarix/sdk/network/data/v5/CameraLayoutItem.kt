package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * One camera tile of a layout grid: its cell and how many cells it spans.
 */
data class CameraLayoutItem(
    @SerializedName("camera")
    val camera: String,
    @SerializedName("column")
    val column: Int,
    @SerializedName("row")
    val row: Int,
    @SerializedName("colspan")
    val colspan: Int,
    @SerializedName("rowspan")
    val rowspan: Int
)
