/*
 * Gson target for one camera cell of a layout, with its position and spans kept as the raw strings
 * from the body.
 */
package com.galsavik.jss.ui.layouts.model

import android.graphics.Bitmap

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LayoutCameraItemDetails (
    @SerializedName("camera")
    val camera : String,
    @SerializedName("row")
    val row : String,
    @SerializedName("column")
    val column : String,
    @SerializedName("rowspan")
    val rowspan : String,
    @SerializedName("colspan")
    val colspan : String,
    @SerializedName("object_fit")
    val object_fit : String,
    var cameraId : String = "",
    var cameraName : String = "",
    // A local image, not part of the body: Gson skips it.
    @Transient var cameraImage : Bitmap? = null
)
