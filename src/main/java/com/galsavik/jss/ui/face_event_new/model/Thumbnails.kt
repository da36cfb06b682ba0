/*
 * Groups one Photo's three image sizes, each decoded from its own JSON key into a separate type.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class Thumbnails(
    @SerializedName("original")
    val original: Original,
    @SerializedName("thumbnail_200")
    val thumbnail200: Thumbnail200,
    @SerializedName("thumbnail_300")
    val thumbnail300: Thumbnail300
)
