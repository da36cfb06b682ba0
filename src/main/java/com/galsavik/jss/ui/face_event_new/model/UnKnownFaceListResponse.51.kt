/*
 * Describes a JSON reply listing faces, which Gson fills by matching each SerializedName key to
 * its field.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope, with code and status returned beside the result payload.
 */
data class UnKnownFaceListResponse(

    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: Result,
    @SerializedName("status") val status: String
) {
    /**
     * The faces list and totalMessages are separate JSON fields, so the total is read from the
     * reply rather than taken from the list size.
     */
    data class Result(
        @SerializedName("cursor") val cursor: Cursor,
        @SerializedName("faces") val faces: List<Faces>,
        @SerializedName("total_messages") val totalMessages: Int
    ) {

        /**
         * created_at and updated_at are read as Int, while both event times are read as Double, so
         * only the event times can hold fractional values.
         */
        data class Faces(
            @SerializedName("id") val id: String,
            @SerializedName("face_gallery_id") val faceGalleryId: String,
            @SerializedName("owner_id") val ownerId: String,
            @SerializedName("created_at") val createdAt: Int,
            @SerializedName("updated_at") val updatedAt: Int,
            @SerializedName("description") val description: String,
            @SerializedName("person") val person: String,

            @SerializedName("last_event_time")
            val lastEventTime: Double,
            @SerializedName("previous_event_time")
            val previousEventTime: Double,

            @SerializedName("photos") val photos: List<Photo>,
            @SerializedName("detections") val detections: Int,
            @SerializedName("link") val link: String
        ) {

        }
    }
}
