/*
 * Holds one face record parsed by Gson, with each property bound to its JSON key and nested types
 * for the photos list. Gson fills these classes by reflection without checking Kotlin's non-null
 * types, so a key missing from the JSON leaves its property null.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Face entry of the UnKnownFaceListResponse model, with its nested photo and thumbnail types.
data class FaceEntry77(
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
     * One item of the photos list. Because default is typed Any, it keeps whatever JSON value
     * arrives, and Gson reads a number there as a Double, so 1 becomes 1.0.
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
         * Groups a photo's three image variants, each read from its own JSON object.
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
             * Unlike the two sized thumbnails, quality here is a Double, so a non-numeric JSON
             * value fails the parse.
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
             * Typing quality as Any accepts a number or a string alike, and a numeric 80 arrives
             * as 80.0.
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
             * Same shape as Thumbnail200, read from the thumbnail_300 key.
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
