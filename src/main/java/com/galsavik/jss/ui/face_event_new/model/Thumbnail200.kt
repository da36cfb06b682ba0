/*
 * The thumbnail_200 image entry; unlike Original, quality is typed Any, so its runtime type
 * follows the JSON value.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class Thumbnail200(
    @SerializedName("quality")
    val quality: Any,
    @SerializedName("resolution")
    val resolution: List<Int>,
    @SerializedName("url")
    val url: String
)
