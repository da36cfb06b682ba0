/*
 * Gson target for a layout body whose "items" array fills items.
 */
package com.galsavik.jss.ui.layouts.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LayoutDetailsModel (
    @SerializedName("items")
    val items : List<LayoutItemsDetails>
)
