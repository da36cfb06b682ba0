package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UnKnownFaceListResponse {

    @Keep
    class Result {

        /**
         * Result and Faces hold no fields and only group the nested types.
         */
        @Keep
        class Faces {
            /**
             * Gson sets fields by reflection and skips the Kotlin constructor, so a missing key
             * leaves a non-null property null. The Int timestamps fail to parse if the JSON has a
             * fraction or a value beyond the Int range.
             */
            @Keep
            data class FaceGallery2(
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
                 * Gson fills the Any-typed default by JSON kind: a Double for numbers, a String, a
                 * Boolean, or a map for objects. Callers must check its type before using it.
                 */
                @Keep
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

                    @Keep
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        @Keep
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * quality is Any here but Double in Original, so the same key may come
                         * back as a Double or as another JSON type.
                         */
                        @Keep
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        @Keep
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
