/*
 * Gson reads a JSON face record into these immutable data classes, and each SerializedName ties a
 * snake_case JSON key to a camelCase property. Nesting follows the JSON nesting: an entry holds a
 * list of photos, each photo holds one thumbnails object, and that object holds three image
 * variants. Each variant has the same quality, resolution and url fields. There is no logic here
 * beyond the equals, hashCode and copy members that Kotlin generates for data classes.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// One face entry with its list of photos, and the nested photo,
// thumbnail and image size types that the entry holds.
data class FaceEntry45(
    @SerializedName("created_at") val createdAt: Int,
    @SerializedName("description") val description: String,
    @SerializedName("detections") val detections: Int,
    @SerializedName("face_gallery_id") val faceGalleryId: String,
    @SerializedName("id") val id: String,
    @SerializedName("last_event_time") val lastEventTime: Double,
    @SerializedName("link") val link: String,
    @SerializedName("owner_id") val ownerId: String,
    @SerializedName("person") val person: String,
    @SerializedName("photos") val photos: List<Photo>,
    @SerializedName("previous_event_time") val previousEventTime: Double,
    @SerializedName("updated_at") val updatedAt: Int
) {
    /**
     * The default field is typed Any, so Gson fills it with whatever JSON value arrives: a
     * Boolean, a Double for any number, a String, or a map.
     */
    data class Photo(
        @SerializedName("created_at") val createdAt: Int,
        @SerializedName("default") val default: Any,
        @SerializedName("id") val id: String,
        @SerializedName("thumbnails") val thumbnails: Thumbnails,
        @SerializedName("url") val url: String
    ) {
        /**
         * Each variant is a fixed key of its own rather than a map entry, so only these three
         * sizes are read; Gson skips any other key in the JSON.
         */
        data class Thumbnails(
            @SerializedName("original") val original: Original,
            @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
            @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
        ) {
            /**
             * Here quality is a Double, so Gson reads it as a number, and the JSON array in
             * resolution becomes a list of Ints.
             */
            data class Original(
                @SerializedName("quality") val quality: Double,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )

            /**
             * Unlike Original, quality here is Any, so the property takes the JSON value in
             * whatever form it arrives.
             */
            data class Thumbnail200(
                @SerializedName("quality") val quality: Any,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )

            /**
             * This class has the same fields as Thumbnail200 but is a separate type, so the two
             * sizes cannot be swapped for each other.
             */
            data class Thumbnail300(
                @SerializedName("quality") val quality: Any,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )
        }
    }
}
