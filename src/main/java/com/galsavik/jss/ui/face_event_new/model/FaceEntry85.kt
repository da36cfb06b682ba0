package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown face list: a face entry with its photos and their thumbnail sizes.
class UnKnownFaceListResponse {
    class Result {
        class Faces {
            /**
             * Gson fills these fields by reflection, so a missing key leaves a non-null field
             * null. An Int field fails the whole parse if the JSON number has a fraction or
             * exceeds the Int range.
             */
            data class FaceEntry(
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
                 * Replaces the generated toString, so logs begin with this fixed label rather than
                 * the class name. Photos print through their own generated toString.
                 */
                override fun toString(): String =
                    "ZM00S5OyZSmGN54MDYgf(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Gson turns a JSON number in the Any-typed default field into a Double, and an
                 * object into a map.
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
                     * All three sizes share one shape, but only the original's quality is typed as
                     * Double.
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
                         * Quality is Any, so it may hold a Double, a String or null, depending on
                         * the JSON.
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
