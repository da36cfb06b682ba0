package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson fills these fields reflectively, so a key missing from the JSON leaves a
             * non-null property null despite its Kotlin type. createdAt and updatedAt are Int, so
             * a value above 2147483647 or a fractional one fails the whole parse.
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
                 * Replaces the data-class default; the literal prefix is printed verbatim in place
                 * of the class name, followed by every field, including the whole photos list.
                 */
                override fun toString(): String =
                    "BQbqgLSTJPKwp86rkuN4(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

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
