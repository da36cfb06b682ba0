/*
 * Gson data classes that describe a paged JSON response listing face-gallery items with their
 * photos. The top-level object holds one result, which holds the item list and two page markers.
 * Each item holds photos, and each photo holds one set of three image variants. SerializedName
 * ties each property to its snake_case JSON key, so renaming a Kotlin property does not change
 * which key is read.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class AddToExitPersonResponse(
    @SerializedName("result")
    val result: Result
) : Response() {
    /**
     * prevPageMarker is typed Any, so Gson chooses its runtime type from the JSON token: a string
     * becomes String, a number Double, an object a map, and JSON null leaves null.
     */
    data class Result(
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("next_page_marker")
        val nextPageMarker: String,
        @SerializedName("prev_page_marker")
        val prevPageMarker: Any
    ) {
        /**
         * createdAt is Int while the other time fields are Double, so a fractional created_at
         * value makes Gson throw JsonSyntaxException for the whole response.
         */
        data class Item(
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
            val updatedAt: Double
        ) {
            data class Photo(
                @SerializedName("created_at")
                val createdAt: Double,
                @SerializedName("default")
                val default: Boolean,
                @SerializedName("id")
                val id: String,
                @SerializedName("thumbnails")
                val thumbnails: Thumbnails
            ) {
                /**
                 * Gson sets fields reflectively, so a missing key leaves the matching property
                 * null even though its Kotlin type is non-null.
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
                     * Original, Thumbnail200 and Thumbnail300 have identical fields but are
                     * separate types, so code that reads a url must name each size.
                     */
                    data class Original(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int>,
                        @SerializedName("url")
                        val url: String
                    )

                    data class Thumbnail200(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int>,
                        @SerializedName("url")
                        val url: String
                    )

                    data class Thumbnail300(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int>,
                        @SerializedName("url")
                        val url: String
                    )
                }
            }
        }
    }
}
