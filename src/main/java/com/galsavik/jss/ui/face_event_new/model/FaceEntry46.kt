/*
 * Maps face records from JSON through Gson, which matches each @SerializedName key to its
 * property. One record holds the person's details, event times and a list of photos. Each photo
 * carries a thumbnails object holding three renditions, and each rendition has a quality, a
 * resolution and a URL.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Face entry model with its photos and the nested thumbnail types.
data class FaceEntry46(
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
     * Gson fills the Any-typed default with whatever JSON value arrives, so a number comes back as
     * a Double, text as a String and true as a Boolean.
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
         * Each JSON key gets its own class, though all three share the same fields.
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
             * Quality is a Double here, so it needs a JSON number; an object in its place fails
             * parsing.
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
             * Quality is Any, so it accepts a number, text or null without failing.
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
             * Resolution is read as a list of integers whose length is never checked.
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
