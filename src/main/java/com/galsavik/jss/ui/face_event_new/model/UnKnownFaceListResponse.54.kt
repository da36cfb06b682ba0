package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets these fields by reflection and never calls this constructor. A key missing from the
 * JSON therefore leaves a non-null String, List or nested object as null and an Int as 0, so check
 * them before use.
 */
data class UnKnownFaceListResponse(
    @SerializedName("total_pages")
    val totalPages: Int,
    @SerializedName("handler_name")
    val handlerName: String,
    @SerializedName("page")
    val page: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        /**
         * description is typed Any, so Gson stores whatever the JSON holds here: a String, a
         * Double for any number, a map for an object, or null.
         */
        data class Faces(
            @SerializedName("c_id")
            val cId: String,
            @SerializedName("description")
            val description: Any,
            @SerializedName("id")
            val id: String,
            @SerializedName("images")
            val images: List<Image>,
            @SerializedName("person")
            val person: Person,
            @SerializedName("source_cameras")
            val sourceCameras: List<SourceCamera>
        ) {
            data class Image(
                @SerializedName("cr_id")
                val crId: String,
                @SerializedName("image_url_220")
                val imageUrl220: String,
                @SerializedName("image_url_400")
                val imageUrl400: String
            )

            /**
             * name is Any for the same reason. Type-check it or call toString instead of casting
             * it to String.
             */
            data class Person(
                @SerializedName("id")
                val id: String,
                @SerializedName("name")
                val name: Any
            )

            data class SourceCamera(
                @SerializedName("source_cam_id")
                val sourceCamId: Int,
                @SerializedName("source_cam_name")
                val sourceCamName: String
            )

            /**
             * createdAt and updatedAt are Int, so a value with a fraction or one outside the Int
             * range fails the whole parse. The two event times are Double and accept fractions.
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
                val link : String,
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
                         * quality is Any here and in Thumbnail300 but Double in Original, so code
                         * shared across the three sizes cannot assume one type.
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
