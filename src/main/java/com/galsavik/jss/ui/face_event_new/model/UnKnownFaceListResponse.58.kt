package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for unknown faces: a face summary type with its photos,
// and the thumbnails and image details nested within those photos.
class UnKnownFaceListResponse(
) {
    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor, and a response
     * without "faces" leaves an empty list.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces> = listOf(),
    ) {
        /**
         * When "face_summary" is missing, this placeholder stands in, so callers see zero ids and
         * times, empty strings and no photos rather than a missing summary.
         */
        data class Faces(
            @SerializedName("face_summary")
            val faceSummary: FaceSummary = FaceSummary(
                0, "", 0,
                "", "",
                0.0,
                "", "",
                "",
                listOf(),
                0.0,
                0
            ),
        ) {
            /**
             * Unlike its parents, no field here has a default, so each value must come from the
             * JSON keys named in the annotations.
             */
            data class FaceSummary(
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
                val photos: List< Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * "default" is typed Any, so it accepts whatever JSON type the server sends, and
                 * callers must check the type before using it.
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
                         * quality is Any here but Double on Original, so each size must be read
                         * with its own type.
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
