/*
 * Gson maps the JSON of one face entry onto these classes: each property takes the value of the
 * key in its SerializedName annotation, and nested objects and arrays become the nested classes
 * and lists. Gson fills properties by reflection, so a key missing from the JSON leaves its
 * property null despite the non-null type.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class FaceEntry78(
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
     * default is typed Any, so Gson keeps whatever JSON value arrives, such as a Double for a
     * number or a String for text.
     */
    data class Photo(
        @SerializedName("created_at") val createdAt: Int,
        @SerializedName("default") val default: Any,
        @SerializedName("id") val id: String,
        @SerializedName("thumbnails") val thumbnails: Thumbnails,
        @SerializedName("url") val url: String
    ) {

        data class Thumbnails(
            @SerializedName("original") val original: Original,
            @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
            @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
        ) {

            /**
             * quality is Any here and in Thumbnail200, but Double in Original.
             */
            data class Thumbnail300(
                @SerializedName("quality") val quality: Any,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )

            data class Thumbnail200(
                @SerializedName("quality") val quality: Any,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )

            /**
             * A non-numeric quality such as "high" makes Gson fail on the whole entry, because
             * Double needs a JSON number.
             */
            data class Original(
                @SerializedName("quality") val quality: Double,
                @SerializedName("resolution") val resolution: List<Int>,
                @SerializedName("url") val url: String
            )
        }
    }
}
