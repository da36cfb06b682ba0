package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These enclosing classes declare no fields and only group the nested types, so JSON parsed into
 * one of them keeps no data.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson fills these properties by reflection, so a key missing from the JSON leaves
             * null in a property declared non-null. The Int fields fail to parse if the value has
             * a fraction or exceeds the Int range.
             */
            data class FaceDetail(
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
                // The text form uses its own label rather than the class name.
                override fun toString(): String {
                    // This replaces only the generated toString. equals and hashCode are still
                    // generated over every property, including the photos list.
                    return "E9YJQU3xbFJesLqtri3a(createdAt=$createdAt, description=$description, " +
                            "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                            "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                            "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"
                }

                /**
                 * Properties typed Any take whatever JSON type arrives: Gson gives a Double for a
                 * number, or a String, List or Map.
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
                         * quality is Any here but Double in Original, so a quality that is not
                         * numeric parses only in the thumbnail entries.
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
