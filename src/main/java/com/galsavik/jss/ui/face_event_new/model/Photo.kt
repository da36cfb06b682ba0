/*
 * One entry of FaceEventRecord.photos; default is typed Any, so Gson picks its runtime type from
 * the JSON value.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("created_at")
    val createdAt: Int,
    @SerializedName("default")
    val default: Any,
    @SerializedName("id")
    val id: String,
    @SerializedName("thumbnails")
    val thumbnails: Thumbnails,
    @SerializedName("url")
    val url: String
)
