/*
 * Carries layout items with optional name, columns and rows; by default Gson leaves null fields
 * out of its output, so only the fields that are set get written.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class UpdateCameraLayoutRequest(
    @SerializedName("items")
    val items: List<CameraLayoutItem>,
    @SerializedName("name")
    val name: String?,
    @SerializedName("columns")
    val columns: Int?,
    @SerializedName("rows")
    val rows: Int?
)
