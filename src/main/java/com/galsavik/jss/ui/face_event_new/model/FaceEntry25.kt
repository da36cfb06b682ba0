/*
 * Describes how a face entry arrives in a list response so Gson can map it onto Kotlin objects:
 * each @SerializedName ties a snake_case JSON key to a camelCase property. Nesting follows the
 * JSON, from entry to photos to one photo's thumbnail set to each sized variant, and the classes
 * only hold data.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// The face entry with its photos and their thumbnail variants, as the list response carries them.
data class FaceEntry25(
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
    /**
     * The default key is typed Any, so Gson's object adapter picks the runtime type from the JSON:
     * a boolean stays Boolean, a number becomes Double and an object becomes a map.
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
         * Original's quality is a Double, but both sized variants type quality as Any.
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
             * Resolution is read as a plain integer list, with no check on its length.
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
             * Shares Thumbnail300's shape, so a change to one variant's fields usually needs the
             * same change in the other.
             */
            data class Thumbnail200(
                @SerializedName("quality")
                val quality: Any,

                @SerializedName("resolution")
                val resolution: List<Int>,

                @SerializedName("url")
                val url: String
            )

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
