package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by reflection without calling the constructor, so a key missing from
 * the JSON leaves a non-null property null at runtime.
 */
data class UnKnownFaceListResponse(

        @SerializedName("result")
        val result: Result
) {
    /**
     * faces is fully qualified because a bare Faces here would resolve to the nested Result.Faces,
     * so the list holds the package-level Faces type instead.
     */
    data class Result(

            @SerializedName("faces")
            val faces: List<com.galsavik.jss.ui.face_event_new.model.Faces>
    ) {
        /**
         * Holds no fields; it only groups FaceRecord8 and its nested types, and nothing in this
         * response deserializes into it.
         */
        class Faces {
            /**
             * The Int timestamps fail parsing on a fractional or out-of-range number, while the
             * Double event times accept fractions.
             */
            data class FaceRecord8(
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
                    val updatedAt: Int,
            ) {
                /**
                 * default is typed Any, so Gson yields whatever the JSON holds: a Double for any
                 * number, a String, a Boolean, or a map for an object.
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
                         * quality is Any here, as in Photo.default, while Original.quality is a
                         * Double.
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
