package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Unknown-face list result: a face record with its photos, and the thumbnail sets, original image
// and thumbnail variants that each photo carries.
class UnKnownFaceListResponse {

    data class Result(
        val faces: Faces
    ) {
        data class Faces(
            val data: FaceRecord10
        ) {

            /**
             * Gson fills these fields without running the constructor, so a key absent from the
             * JSON leaves a non-null property null at runtime. createdAt and updatedAt are Int, so
             * a fractional or too-large number fails the whole parse.
             */
            data class FaceRecord10(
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
                 * default is typed Any, so Gson returns whatever JSON type arrives: Double for
                 * numbers, String, Boolean, a map for objects, or null. Callers must type-check it
                 * before use.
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
                        /**
                         * resolution is read as a plain list, with no length check on it.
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
                         * quality here is Any, unlike Original.quality, which is Double. Numeric
                         * values still arrive as Double, so comparing them with Int fails.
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
