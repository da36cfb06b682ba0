package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {

    class Result {
        /**
         * Gson writes this val through reflection even though it is initialised to null.
         */
        @SerializedName("data")
        val data: Data? = null

        class Data {
            @SerializedName("start")
            val start: Double? = null

            @SerializedName("end")
            val end: Double? = null

            @SerializedName("faces")
            val faces: Faces? = null
        }

        /**
         * The JSON nests a "faces" array inside a "faces" object, so entries are read as
         * data.faces.faces.
         */
        class Faces {
            @SerializedName("faces")
            val faces: MutableList<FaceEntry>? = null

            /**
             * Gson fills these constructor-less data classes without running the constructor, so a
             * key missing from the JSON leaves its non-null property null at runtime. createdAt
             * and updatedAt are Int, so a value above Int.MAX_VALUE or with a fraction fails the
             * whole parse.
             */
            data class FaceEntry(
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
                 * Fields typed Any hold whatever Gson produces: Double for numbers, Boolean,
                 * String, a map for objects, or null.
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
