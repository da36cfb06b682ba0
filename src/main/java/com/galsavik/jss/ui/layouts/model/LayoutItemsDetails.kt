/*
 * Holds one layout parsed by Gson, mapping JSON keys such as "id", "name" and "items" onto
 * properties, with the camera entries kept as a list of LayoutCameraItemDetails.
 */
package com.galsavik.jss.ui.layouts.model

import com.google.gson.annotations.SerializedName

/**
 * Only layoutName is a var, so it alone can be changed after parsing.
 */
data class LayoutItemsDetails(
    @SerializedName("id")
    val layoutId: String,
    @SerializedName("name")
    var layoutName: String,
    @SerializedName("owner")
    val layoutOwner: String,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("updated_at")
    val updated_at: String,
    @SerializedName("rows")
    val rows: Int,
    @SerializedName("columns")
    val columns: Int,
    @SerializedName("items")
    val cameraItemDetails: List<LayoutCameraItemDetails>
) {

}
