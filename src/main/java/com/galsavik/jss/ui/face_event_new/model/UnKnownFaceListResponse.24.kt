package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields and only groups the nested response types.
 */
class UnKnownFaceListResponse {

    /**
     * Also only a grouping scope with no fields.
     */
    class Result {
        data class Faces(

            @SerializedName("id")
            val id: String
        ) {
            /**
             * The SerializedName keys must match the JSON exactly. The Kotlin property names can
             * be renamed freely.
             */
            data class FaceEntry(
                @SerializedName("face_gallery_id")
                val faceGalleryId: String,
                @SerializedName("id")
                val id: String,
                @SerializedName("last_event_time")
                val lastEventTime: Double,
                @SerializedName("person")
                val person: String,
                @SerializedName("photos")
                val photos: List<Photo>
            ) {
                data class Photo(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails
                ) {
                    data class Thumbnails(
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        data class Thumbnail300(
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }
            }

            /**
             * Gson does not enforce Kotlin non-null types, so a missing key leaves null in a field
             * declared non-null. createdAt and updatedAt are Int, so a fractional value or one
             * above 2147483647 fails the whole parse.
             */
            data class FaceEntry3(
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
                 * Replaces the generated toString. The label before the parenthesis stays as
                 * written, and photos prints through each Photo's own generated toString.
                 */
                override fun toString(): String =
                    "FvIbVC3tZ6Csn54Y787Q(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * FaceEntry3.photos resolves to this Photo, not FaceEntry.Photo: the two share a
                 * name but have different fields. Gson fills the Any-typed default with whatever
                 * JSON type arrives, and a number comes back as Double.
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
                         * quality is Any here but Double in Original. Here Gson keeps any JSON
                         * type, while Original needs a value Gson can read as a number.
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
