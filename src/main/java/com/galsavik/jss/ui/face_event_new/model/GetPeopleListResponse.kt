/*
 * Describes the JSON body of a people-list reply so Gson can build it in one pass. The top object
 * holds a result. The result holds a page of items plus two page markers, each item holds its
 * photos, and each photo holds three thumbnail variants. The classes carry no logic: each property
 * is bound to its JSON key by @SerializedName, so Kotlin names can change while the annotation
 * string must still match the key.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class GetPeopleListResponse(
    @SerializedName("result")
    val result: Result
) : Response() {
    /**
     * prevPageMarker is typed Any, so Gson stores whatever JSON value arrives there (a String, a
     * Double for any number, a map for an object, or null), and callers must check its type before
     * use.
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
         * The time fields are Doubles, so a JSON integer such as 1500 arrives as 1500.0 and must
         * be converted before it is used as a Long.
         */
        data class Item(
            @SerializedName("created_at")
            val createdAt: Double,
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
                val default: Any,
                @SerializedName("id")
                val id: String,
                @SerializedName("thumbnails")
                val thumbnails: Thumbnails,
                @SerializedName("url")
                val url: String
            ) {
                /**
                 * The three variant classes share the same keys. Only Original types quality as
                 * Double, so a non-numeric quality there fails parsing, while the two thumbnail
                 * variants accept any JSON value.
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
    }
}
