package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    @Keep
    data class Result(
        @SerializedName("faces")
        val faces: Faces?,
        @SerializedName("min_confidence")
        val minConfidence: Double = 0.0,
        @SerializedName("start")
        val start: Int ,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Exactly four fixed slots, all typed Face1. Gson drops any other keys, such as face_5.
         * Every parameter has a default, so a missing slot stays null.
         */
        data class Faces(
            @SerializedName("face_1")
            val Face1: Face1? = null,
            @SerializedName("face_2")
            val Face2: Face1? = null,
            @SerializedName("face_3")
            val Face3: Face1? = null,
            @SerializedName("face_4")
            val Face4: Face1? = null,
        ) {
            data class Face1(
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
                val photos: MutableList<Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int,
            ) {
                /**
                 * Declared as Any, default keeps whatever JSON type arrives: Boolean, String,
                 * Double for any number, or a map.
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
                            val resolution: MutableList<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int?>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int?>,
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }
            }
        }
    }
}
