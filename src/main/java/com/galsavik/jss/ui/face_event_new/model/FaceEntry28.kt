/*
 * Describes the JSON shape that Gson reads into a face entry: each entry holds a list of Photo,
 * each Photo holds one Thumbnails, and Thumbnails holds three fixed size variants. Gson fills
 * every field by the key in its SerializedName annotation, so renaming a Kotlin property keeps the
 * mapping, while changing a key string breaks it.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// One face entry of the unknown face list response, with its photos and their thumbnails.
data class FaceEntry28(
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
     * Gson reads default into whatever JSON type arrives, such as a Double for a number, a String
     * for text or a map for an object, so callers must check its runtime type.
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
         * Gson skips any other size key in the JSON; reading one needs a new property and class
         * here.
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
             * Only this variant types quality as Double, so a quality that is text not readable as
             * a number makes Gson throw instead of filling the entry.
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
             * quality is Any here, so callers must check its runtime type before using it as a
             * number.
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
             * Mirrors Thumbnail200 field for field, so a type change to one does not reach the
             * other.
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
