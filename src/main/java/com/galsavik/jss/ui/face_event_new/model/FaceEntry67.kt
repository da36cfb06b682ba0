/*
 * Gson maps JSON describing a face record onto these data classes, matching each JSON key to the
 * string in its @SerializedName rather than to the Kotlin property name. The top-level entry holds
 * a photos list, each Photo holds one Thumbnails object, and that object holds three size
 * variants. Properties typed Any take whatever Gson builds for that JSON value, so readers must
 * check the runtime type.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Face entry model: its scalar fields and the nested photo and thumbnail types
// that describe each face's photos.
data class FaceEntry67(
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
    val previousEventTime: Any,
    @SerializedName("updated_at")
    val updatedAt: Int
) {
    /**
     * One element of the photos list; default is typed Any, so its JSON type is not fixed by this
     * model.
     */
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
    ) {
        data class Thumbnails(
            @SerializedName("original")
            val original: Original,
            @SerializedName("thumbnail_200")
            val thumbnail200: Thumbnail200,
            @SerializedName("thumbnail_300")
            val thumbnail300: Thumbnail300
        ) {
            /**
             * resolution is a plain list of ints, and no element count is enforced.
             */
            data class Thumbnail200(
                @SerializedName("quality")
                val quality: Any,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )

            /**
             * Has the same shape as Thumbnail200 but is a separate type, so a change to one does
             * not carry over to the other.
             */
            data class Thumbnail300(
                @SerializedName("quality")
                val quality: Any,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )

            /**
             * Unlike the two thumbnails, quality here is a Double, so a non-numeric JSON quality
             * fails deserialization.
             */
            data class Original(
                @SerializedName("quality")
                val quality: Double,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )
        }
    }
}
