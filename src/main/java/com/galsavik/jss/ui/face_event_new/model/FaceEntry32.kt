package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Result and Faces hold no fields and only nest FaceEntry, so moving or renaming them changes
 * every qualified reference to it.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson fills these fields without calling this constructor, so a key missing from the
             * JSON leaves null in a non-null property. Read fields the server may omit
             * defensively.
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
                val previousEventTime: Double,

                @SerializedName("updated_at")
                val updatedAt: Int

            ) {

                // String form keeps the original type label
                override fun toString(): String =
                    "KgR2e850JaVU4e7EYGO(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                // ── Photo ─────────────────────────────────────────────────────────────────
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    data class Thumbnails(
                        @SerializedName("original")      val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * resolution must be an array of whole numbers, because Gson fails on a
                         * fractional entry when reading it into Int.
                         */
                        data class Original(
                            @SerializedName("quality")    val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )

                        /**
                         * quality is Any here but Double in Original, so Gson keeps whatever JSON
                         * type arrives (a number as Double, a string as String). Check the type
                         * before casting.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")    val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")    val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )
                    }
                }
            }
        }
    }
}
