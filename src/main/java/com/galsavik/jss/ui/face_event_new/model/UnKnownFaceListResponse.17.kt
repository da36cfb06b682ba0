package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields, so it only groups the nested model types by name; Gson reading JSON into this
 * class itself would skip every key.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {
            // A single face entry with its photos and event times.
            data class FaceItem(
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
                // Keeps the serialized type label used in the text form.
                override fun toString(): String =
                    "DRLIJHjoRZ6bQpzdCqBB(createdAt=$createdAt, description=$description, " +
                        "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                        "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                        "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * Gson fills "default" with whatever JSON type arrives: a number becomes Double,
                 * an object a LinkedTreeMap, so callers must type-check it.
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
                     * The three keys map to separate classes of the same shape, so an Original
                     * never equals a Thumbnail200 even with matching values.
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
                         * Unlike the thumbnail classes, quality here must be a JSON number; Gson
                         * fails on a non-numeric string. Resolution entries must be whole numbers
                         * to fit Int.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * Quality is Any, so it may come back as Double or String.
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
