package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown-face list: FaceSummary holds one face gallery entry
// with its photos and their thumbnail variants.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no fields; they only group the types, so the full name is
     * UnKnownFaceListResponse.Result.Faces.FaceSummary.
     */
    class Result {
        class Faces {
            /**
             * Gson fills these fields by reflection rather than through this constructor, so a key
             * missing from the JSON leaves a non-null property null. createdAt and updatedAt are
             * Int, so a value outside the Int range fails the parse, while the two event times are
             * Double and accept fractions.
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
                val photos: List<Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * This replaces the generated toString, so the printed label differs from the
                 * class name, but it still lists every property, photos included.
                 */
                override fun toString(): String =
                    "H45aG36n3Igfo62kzSyQ(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * default is Any, so Gson keeps whatever JSON type arrives, with a number becoming
                 * Double; callers must check its runtime type.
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
                         * quality is Any here, unlike Original's Double, so a number arrives as
                         * Double but a string or object keeps its own type.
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
