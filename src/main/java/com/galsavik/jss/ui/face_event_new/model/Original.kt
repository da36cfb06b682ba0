/*
 * Holds the original image entry within Thumbnails: a Double quality, a list of Int resolution
 * values and a URL.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class Original(
    @SerializedName("quality")
    val quality: Double,
    @SerializedName("resolution")
    val resolution: List<Int>,
    @SerializedName("url")
    val url: String
)
