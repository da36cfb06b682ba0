/*
 * Gson turns each face record of the JSON response into these immutable data classes. Each face
 * nests a list of photos, and each photo nests three image variants. The SerializedName
 * annotations alone tie properties to JSON keys, so renaming a Kotlin property is safe but
 * changing an annotation string is not. Fields typed Any keep whatever value Gson decoded.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Face entry of the unknown-face list response, with its photos and their thumbnail variants.
data class FaceEntry76(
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
     * One stored picture of the face; besides its own url it carries per-variant urls in
     * thumbnails, and default is typed Any, so callers must check its runtime type.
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
         * Groups exactly three variants under fixed JSON keys original, thumbnail_200 and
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
             * Only this variant types quality as Double; the two thumbnail classes use Any, so
             * theirs needs a type check before numeric use.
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
             * Same shape as Thumbnail300, kept as a separate type.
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
             * Distinguished from Thumbnail200 only by its JSON key thumbnail_300.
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
