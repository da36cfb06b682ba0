package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the Kotlin non-null types and the default for next are
 * not enforced. A key missing from the JSON leaves null or 0 behind. result has no SerializedName,
 * so it is matched by its own name.
 */
data class UnKnownFaceListResponse(
    var result: Result,
    @SerializedName("next")
    val next: Int? = null,
    @SerializedName("id")
    val id: Long,
    @SerializedName("is_deleted")
    val isDeleted: Long,
    @SerializedName("model_id")
    val modelId: String,
    @SerializedName("owner_id")
    val ownerId: String,
    @SerializedName("show_in_events")
    val showInEvents: Int,
    @SerializedName("sync_state")
    val syncState: Long,
    @SerializedName("timestamp")
    val timestamp: Long,
) {

    /**
     * hasMore reads as false when the key is absent.
     */
    data class Result(
        @SerializedName("faces")
        val faceItems: List<Faces.FaceItem>,
        @SerializedName("has_more")
        val hasMore: Boolean,
    ) {

        /**
         * Holds no fields; it only scopes FaceItem under Result.
         */
        class Faces {

            /**
             * createdAt and updatedAt are Int, so a JSON number outside the Int range or with a
             * fraction makes Gson throw while parsing. previousEventTime is Any and comes back as
             * whatever JSON type was sent: a Double, a String, a map or null.
             */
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
                val previousEventTime: Any,
                @SerializedName("updated_at")
                val updatedAt: Int,
            ) {

                /**
                 * default is Any, so a JSON number here arrives as a Double and true or false as a
                 * Boolean; check the type before casting.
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
                    val url: String,
                ) {

                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300,
                    ) {

                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        /**
                         * quality is Any here but Double in Original, so the two cannot be read
                         * the same way.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )
                    }
                }
            }
        }
    }
}
