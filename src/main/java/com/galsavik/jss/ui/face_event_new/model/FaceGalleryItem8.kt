/*
 * Models one face gallery entry as Gson-mapped data classes. The entry holds a list of photos,
 * each photo holds a Thumbnails record, and that record holds three image variants. Each
 * @SerializedName gives the exact JSON key a property is read from or written to, so the Kotlin
 * names can differ from the snake_case keys.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Face gallery item model with its nested photo and thumbnail types.
data class FaceGalleryItem8(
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
     * One element of the photos array. Because default is typed Any, Gson stores whatever JSON
     * value arrives there as it parsed it: a JSON true becomes a Boolean and a number becomes a
     * Double.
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
        /**
         * Groups the three stored sizes of one photo. Each size has its own class because the type
         * of quality differs between them.
         */
        data class Thumbnails(
            @SerializedName("original")
            val original: Original,
            @SerializedName("thumbnail_200")
            val thumbnail200: Thumbnail200,
            @SerializedName("thumbnail_300")
            val thumbnail300: Thumbnail300
        ) {
            /**
             * Here quality is a Double, so a non-numeric JSON string in that key makes Gson fail
             * the parse. Resolution is read from a JSON array of integers.
             */
            data class Original(
                @SerializedName("quality")
                val quality: Double,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )

            /**
             * Unlike Original, quality is typed Any here, so a string or a number in that key
             * parses without error.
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
             * Has the same shape as Thumbnail200 but is filled from the thumbnail_300 key.
             */
            data class Thumbnail300(
                @SerializedName("quality")
                val quality: Any,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )
        }
    }
}
