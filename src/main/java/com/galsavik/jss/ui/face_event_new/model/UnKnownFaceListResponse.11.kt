package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from JSON shaped {"result":{"faces":{"faces":[...]}}}. Result, Faces and
 * Thumbnails have no defaults, so a missing key leaves null in a non-null field.
 */
data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        /**
         * The list key is also "faces", nested inside the "faces" object.
         */
        data class Faces(
            @SerializedName("faces")
            val faces: List<Face>
        ) {
            /**
             * Every parameter has a default, so Gson can use the no-arg constructor and the
             * defaults apply to keys missing from the JSON.
             */
            data class Face(
                @SerializedName("created_at")
                val createdAt: Int = 0,
                @SerializedName("description")
                val description: String = "",
                @SerializedName("detections")
                val detections: Int = 0,
                @SerializedName("face_gallery_id")
                val faceGalleryId: String = "",
                @SerializedName("id")
                val id: String = "",
                @SerializedName("last_event_time")
                val lastEventTime: Double = 0.0,
                @SerializedName("link")
                val link: String = "",
                @SerializedName("owner_id")
                val ownerId: String = "",
                @SerializedName("person")
                val person: String = "",
                @SerializedName("photos")
                val photos: List<Photo> = listOf(),
                @SerializedName("previous_event_time")
                val previousEventTime: Double = 0.0,
                @SerializedName("updated_at")
                val updatedAt: Int = 0,
            ) {
                /**
                 * Thumbnails has no default, so Gson builds Photo without a constructor. The other
                 * defaults here are then ignored, and missing keys become null or 0.
                 */
                data class Photo(
                    @SerializedName("created_at")
                    val createdAt: Int = 0,
                    @SerializedName("default")
                    val default: Any = "",
                    @SerializedName("id")
                    val id: String = "",
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails,
                    @SerializedName("url")
                    val url: String = ""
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
                            val quality: Double = 0.0,
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )

                        /**
                         * quality is Any because Gson keeps whatever JSON type arrives, unlike
                         * Original's Double.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any = "",
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any = "",
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )
                    }
                }
            }
        }
    }

}
