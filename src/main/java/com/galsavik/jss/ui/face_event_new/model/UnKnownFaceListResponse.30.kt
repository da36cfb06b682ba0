package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The outer class only groups the nested models and has no members of its own, so parsing targets
 * Result.
 */
class UnKnownFaceListResponse {
    /**
     * Gson fills these properties by reflection without calling the constructor, so a key missing
     * from the JSON leaves a non-null Kotlin property null, failing only on first use.
     */
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        data class Faces(
            @SerializedName("detail")
            val detail: FaceDetail,
            @SerializedName("id")
            val id: String,
            @SerializedName("total_pages")
            val totalPages: Int
        ) {
            /**
             * createdAt and updatedAt are Int, so Gson rejects a fractional value or one beyond
             * Int range, while the two event times are Double and accept both.
             */
            data class FaceDetail(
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
                 * Because default is Any, Gson yields whatever JSON type arrives: a Double for
                 * numbers, a Boolean, a String, or a map for objects.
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
                         * quality is Any here but Double in Original, so a non-numeric quality
                         * parses only for the two thumbnail sizes.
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
        }
    }
}
