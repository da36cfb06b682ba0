package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields reflectively and bypasses Kotlin's null checks, so a key missing from
 * the JSON leaves a non-null property holding null at runtime.
 */
data class UnKnownFaceListResponse(

    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: Result,
    @SerializedName("status") val status: String
) {
    data class Result(
        @SerializedName("cursor") val cursor: Cursor,
        @SerializedName("faces") val faces: List<Faces>,
        @SerializedName("total_messages") val totalMessages: Int
    ) {

        /**
         * created_at and updated_at must arrive as JSON integers, because Gson rejects a
         * fractional value for an Int and fails the whole parse. The two event times accept
         * fractions as Double.
         */
        data class Faces(
            @SerializedName("id") val id: String,
            @SerializedName("face_gallery_id") val faceGalleryId: String,
            @SerializedName("owner_id") val ownerId: String,
            @SerializedName("created_at") val createdAt: Int,
            @SerializedName("updated_at") val updatedAt: Int,
            @SerializedName("description") val description: String,
            @SerializedName("person") val person: String,

            @SerializedName("last_event_time")
            val lastEventTime: Double,
            @SerializedName("previous_event_time")
            val previousEventTime: Double,

            @SerializedName("photos") val photos: List<Photo>,
            @SerializedName("detections") val detections: Int,
            @SerializedName("link") val link: String
        ) {
            data class FaceGalleryItem6(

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
                 * "default" is typed Any, so Gson yields whatever JSON kind arrives: a Boolean, a
                 * String, a Double for any number (1 becomes 1.0), or a map for an object. Check
                 * the type before use.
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
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * quality is Any here but Double in Original, so an object or boolean
                         * quality parses for thumbnails but fails for the original.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

        }
    }
}
