/*
 * Mirrors Thumbnail200 field for field, but is filled from the thumbnail_300 key instead.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class Thumbnail300(
    @SerializedName("quality")
    val quality: Any,
    @SerializedName("resolution")
    val resolution: List<Int>,
    @SerializedName("url")
    val url: String
)
