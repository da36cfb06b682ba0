/*
 * Holds one face-event entry that Gson decodes from JSON, with each @SerializedName mapping a
 * snake_case key to a camelCase property. Each record nests a list of Photo objects, and each
 * photo carries its own Thumbnails set.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Creation and update stamps are typed Int, while the two event times are Double.
 */
data class FaceEventRecord(
    @SerializedName("created_at")
    val createdAt: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("detections")
    val detections: Int,
    @SerializedName("face_gallery_id")
    val faceGalleryId: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("last_event_time")
    val lastEventTime: Double,
    @SerializedName("link")
    val link: String,
    @SerializedName("owner_id")
    val ownerId: String,
    @SerializedName("person")
    val person: String,
    @SerializedName("photos")
    val photos: List<Photo>,
    @SerializedName("previous_event_time")
    val previousEventTime: Double,
    @SerializedName("updated_at")
    val updatedAt: Int
) {
}
