package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This class has no fields of its own, so a response must be parsed as Result to get faces.
 */
class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        /**
         * Gson builds this without calling the Kotlin constructor, so a key missing from the JSON
         * leaves its non-null property null, and the failure only shows when that property is
         * read.
         */
        data class Faces(
            @SerializedName("__similar_boxed_photos")
            val similarBoxedPhotos: SimilarBoxedPhotos,
            @SerializedName("__similar_faces")
            val similarFaces: SimilarFaces,
            @SerializedName("min_distance")
            val minDistance: Int,
            @SerializedName("results")
            val results: String
        ) {
            /**
             * These results are untyped, so Gson turns each JSON object into a LinkedTreeMap and
             * each number into a Double, and callers must cast them.
             */
            data class SimilarBoxedPhotos(
                @SerializedName("results")
                val results: List<Any>
            )

            data class SimilarFaces(
                @SerializedName("results")
                val results: List<Any>
            )

            /**
             * Int fields here reject a fractional JSON number with a JsonSyntaxException, while
             * Any fields such as previous_event_time accept null, numbers or objects.
             */
            data class FaceEntry68(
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
                         * quality is Any here but Double on Original, so a thumbnail keeps
                         * whatever JSON type arrives.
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
