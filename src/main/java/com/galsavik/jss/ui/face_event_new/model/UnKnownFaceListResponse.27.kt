package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by reflection without calling their constructors, so a key missing from
 * the JSON leaves its field null even though the Kotlin type is non-null. Reading such a field can
 * then throw.
 */
class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        /**
         * total is read as sent and is never checked against the size of faceGalleryEntry.
         */
        data class Faces(
            @SerializedName("face_gallery_entry")
            val faceGalleryEntry: List<FaceGalleryEntry>,
            @SerializedName("total")
            val total: Int
        ) {
            /**
             * createdAt and updatedAt are Int, so a non-integer or out-of-range value fails
             * parsing of the whole response. lastEventTime is Double and does accept fractions.
             */
            data class FaceGalleryEntry(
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
                 * A field typed Any takes whatever Gson produces for it: a Double for any number,
                 * a String, a map, a list or null.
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
                         * quality is Any here but Double in Original, so the two cannot be
                         * compared without a type check.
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
