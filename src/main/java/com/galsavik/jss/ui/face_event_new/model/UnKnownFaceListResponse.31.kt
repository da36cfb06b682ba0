package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown-face list: the face gallery entry nested in Result.Faces,
// together with its photo and thumbnail data types.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no properties of their own and only serve to nest the types below.
     */
    class Result {

        class Faces {

            /**
             * Gson fills these properties by reflection without running this constructor, so a key
             * missing from the JSON leaves a non-null-typed property null. created_at and
             * updated_at are Int, so a value with a fraction or beyond Int range fails parsing;
             * the two event times are Double and take either.
             */
            data class Face(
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

                // The text form keeps the model's original label.
                override fun toString(): String =
                        "IolM0Qr5d6G4a719osiN(createdAt=$createdAt, description=$description, detections=$detections, " +
                                "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                                "ownerId=$ownerId, person=$person, photos=$photos, " +
                                "previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * default is Any, so Gson hands back whatever JSON type arrives: a Double for any
                 * number, a String, a Boolean, or a map or list for nested data.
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
                     * Each resolution element must be a whole number to fit List<Int>.
                     */
                    data class Thumbnails(
                            @SerializedName("original")
                            val original: Original,
                            @SerializedName("thumbnail_200")
                            val thumbnail200: Thumbnail200,
                            @SerializedName("thumbnail_300")
                            val thumbnail300: Thumbnail300
                    ) {

                        /**
                         * Only Original types quality as Double. Thumbnail200 and Thumbnail300 use
                         * Any, so their quality needs a type check before numeric use.
                         */
                        data class Original(
                                @SerializedName("quality")
                                val quality: Double,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String
                        )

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
