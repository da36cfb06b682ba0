package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The outer classes hold no fields and only group the nested types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson fills these fields by reflection, so a key missing from the JSON can leave a
             * non-null property null. Int fields reject numbers with a fraction or beyond Int
             * range.
             */
            data class FaceItem(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Any,
                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * Replaces the generated data-class toString with the same fields under a fixed
                 * prefix, so log output no longer shows the class name.
                 */
                override fun toString(): String =
                    "YRpKpuY8uvswpwm5CUc6(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Properties typed Any take whatever JSON shape arrives: a number becomes Double,
                 * an object becomes a map, and null stays null.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }
        }
    }
}
