package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown face list: face records with their photos and the
// thumbnail and original image details of each photo.
class UnKnownFaceListResponse {

    /**
     * Result and Faces hold no fields and only group the nested types.
     */
    class Result {

        class Faces {

            /**
             * Gson builds this by reflection, so a key missing from the JSON leaves a non-null
             * property null despite Kotlin's type. Event times are Double and keep fractions,
             * while createdAt and updatedAt are Int.
             */
            data class FaceRecord(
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

                // The text form keeps the type's original serialized name.
                override fun toString(): String =
                    "RKTVoqwUugpv533erkd2(createdAt=$createdAt, description=$description, " +
                        "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                        "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                        "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * default is declared as Any, so Gson fills it with whatever JSON type arrives: a
                 * number becomes Double, true or false a Boolean, an object a map. Check the type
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

                    /**
                     * Each image size has its own class so that each JSON key maps to exactly one
                     * type.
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

                        /**
                         * Unlike Original.quality, this quality is Any, so a number arrives as
                         * Double and a string stays a String.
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
