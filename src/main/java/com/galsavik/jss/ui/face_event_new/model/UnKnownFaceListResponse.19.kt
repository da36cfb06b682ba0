/*
 * Gson model for a JSON response listing face gallery entries: Result holds the face_gallery
 * array, and Faces maps one entry's fields by their JSON keys, including counts, timestamps and
 * photos.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    
    /**
     * Result holds only the list read from the face_gallery key, so it is the object to parse the
     * response body into.
     */
    data class Result(
        @SerializedName("face_gallery") val face_gallery: List<Faces.FaceGalleryEntry2>
    ) {
        /**
         * Each property binds to the JSON key named in its SerializedName; person has none, so
         * Gson matches it by the property name itself.
         */
        data class Faces(
            @SerializedName("created_at") val created_at: Int,
            @SerializedName("description") val description: String,
            @SerializedName("detections") val detections: Int,
            @SerializedName("face_gallery_id") val face_gallery_id: String,
            @SerializedName("id") val id: String,
            @SerializedName("last_event_time") val last_event_time: Double,
            @SerializedName("link") val link: String,
            @SerializedName("owner_id") val owner_id: String,
             val person: String,
            @SerializedName("photos") val photos: List<FaceGalleryEntry2.Photo>,
            @SerializedName("previous_event_time") val previous_event_time: Double,
            @SerializedName("updated_at") val updated_at: Int
        ) {

        }
    }
}
