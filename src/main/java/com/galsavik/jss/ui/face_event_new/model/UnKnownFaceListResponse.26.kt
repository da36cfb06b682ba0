package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("error")
    val error: String,
    @SerializedName("process_count")
    val processCount: Int?,
    @SerializedName("result")
    val result: List<Result>,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("total_faces")
    val totalFaces: Int
) {

    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {

        // Groups the face entry types of a result.
        class Faces {

            /**
             * previousEventTime is Any, so Gson fills it with whatever JSON type arrives: a number
             * becomes Double, an object becomes a map, and null stays null. Callers must check its
             * type before use.
             */
            data class FaceItem18(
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
                 * The default field is Any too, with the same type-check rule as
                 * previousEventTime.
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
                         * Here quality is Any while Original.quality is Double, so the same key
                         * can give a Double in one class and a string or map in another.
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
