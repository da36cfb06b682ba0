/*
 * Describes the JSON shape of a face entry so Gson can map each snake_case key onto a camelCase
 * property through @SerializedName. The entry holds counters, times and ownership, plus a list of
 * Photo objects. Each Photo nests a Thumbnails object with one record per image size. Data flows
 * one way, from parsed JSON into these immutable values.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * createdAt and updatedAt are read as Int, while both event times are Double, so only the event
 * times keep fractional values.
 */
data class FaceEntry23(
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
     * Prints all twelve properties in declaration order behind a fixed label; photos prints
     * through the nested data classes' generated toString.
     */
    override fun toString(): String =
        "HcxmCdkfrwyiKCzyMnrr(createdAt=$createdAt, description=$description, detections=$detections, " +
            "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, " +
            "person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

    /**
     * The default key is typed Any, so Gson picks its runtime type from the JSON token; for
     * example, true becomes a Boolean and a number becomes a Double.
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
         * Holds three sizes of one photo, each with its own URL, quality and resolution.
         */
        data class Thumbnails(
            @SerializedName("original")
            val original: Original,
            @SerializedName("thumbnail_200")
            val thumbnail200: Thumbnail200,
            @SerializedName("thumbnail_300")
            val thumbnail300: Thumbnail300
        ) {
            data class Original(
                @SerializedName("quality")
                val quality: Double,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )

            /**
             * Unlike Original, quality is Any here, so callers must check its type before treating
             * it as a number.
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
             * Has the same shape as Thumbnail200, including an untyped quality.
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
