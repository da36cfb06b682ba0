package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes declare no fields and only group the nested types. Those types are not
 * inner, so they need no outer instance.
 */
class KnwonFaceListResponse {


    class Result {

        class Faces {


            /**
             * Gson fills these fields without calling the constructor, so a missing key leaves
             * null in a non-null property. createdAt and updatedAt are Int: a fractional or
             * out-of-range number fails parsing, while the event times accept decimals as Double.
             */
            data class KnownFace(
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
                // The printed label differs from the class name
                override fun toString(): String =
                    "E84XdZIaBvMT476Zq4fB(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                data class Photo(
                    @SerializedName("created_at")
                    val createdAt: Int,
                    @SerializedName("default")
                    val default: Boolean,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails
                ) {
                    /**
                     * Original, Thumbnail200 and Thumbnail300 share identical fields but are
                     * separate types, so one can't stand in for another. No length is enforced on
                     * resolution.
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

                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Double,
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
