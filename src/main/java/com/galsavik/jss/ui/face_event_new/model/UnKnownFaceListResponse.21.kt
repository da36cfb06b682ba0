package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes hold no fields and only nest the item types, so moving one changes the path
 * callers use.
 */
class UnKnownFaceListResponse {


    class Result {
        class Faces {
            /**
             * Gson fills these fields without running the constructor, so a key missing from the
             * JSON leaves a non-null property null. createdAt and updatedAt are Int, so a
             * fractional value or one above 2147483647 fails the whole parse.
             */
            data class FaceGalleryItem2(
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
                // Text form keeps the serialized class label
                override fun toString(): String =
                    "FN4wkrORjmQ9q66r8MZU(createdAt=$createdAt, description=$description, detections=$detections, faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * default is typed Any, so Gson yields whatever JSON type arrives: a Double for
                 * any number, or a String, Boolean, map or list.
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
                         * quality is Any here, unlike Original's Double, so a number arrives as
                         * Double while a string or object is kept as is.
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
