/*
 * Models one entry of a face list response for Gson, which fills each property from the JSON key
 * named in its SerializedName annotation rather than from the property name. Each entry holds a
 * list of Photo objects, and each Photo nests one Thumbnails object with three image variants that
 * share the same quality, resolution and url shape.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// A face entry of the unknown-face list response, with its photos and their thumbnails.
data class FaceEntry21(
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
)
{
    /**
     * Replaces the generated data class toString with a fixed label prefix, then lists all twelve
     * properties in declaration order; photos prints through the nested data classes' own
     * generated toString.
     */
    override fun toString(): String =
        "H2LrzX7dtG2SRTNXZpZq(createdAt=$createdAt, description=$description, detections=$detections, " +
            "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, " +
            "person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

    /**
     * Properties typed Any, such as default here, take whatever Gson's object adapter yields for
     * that JSON value, for example a Double for a number or a String for text, so readers must
     * check the runtime type before use.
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
            data class Original(
                @SerializedName("quality")
                val quality: Double,
                @SerializedName("resolution")
                val resolution: List<Int>,
                @SerializedName("url")
                val url: String
            )

            /**
             * Only Original declares quality as Double; this variant and Thumbnail300 keep it as
             * Any.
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
