/*
 * Gson-mapped data classes for one face entry, its photos and each photo's thumbnail variants.
 * Gson fills every field by reflection, matching JSON keys through SerializedName. The nesting
 * runs from entry to a photos list, then to one Thumbnails per photo, then to three size variants.
 * Because Gson sets fields directly, Kotlin's non-null types are not enforced when a JSON key is
 * absent.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Gson model of one face entry in the unknown-face list response.
data class FaceEntry60(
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

    // Keeps the original class label in the text form.
    override fun toString(): String =
        "Tbw33Ps1VEr91cAPC5E6(createdAt=$createdAt, description=$description, detections=$detections, " +
            "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, " +
            "person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

    /**
     * The default field is typed Any, so Gson stores whatever JSON value arrives: a Boolean, a
     * String, a Double for any number, or a map for an object.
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
         * Each variant is read from its own fixed JSON key: original, thumbnail_200 or
         * thumbnail_300.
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
             * Here quality is a Double, while the two sized variants type it as Any.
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
             * Because quality is Any, a JSON number arrives as Double and a string stays a String,
             * so readers must check its type first.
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
             * The fields match Thumbnail200 exactly; only the JSON key that fills it differs.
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
