package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields of its own; it only groups the nested response types.
 */
class UnKnownFaceListResponse {
    /**
     * Gson fills these properties without running Kotlin's null checks, so a key missing from the
     * JSON leaves a non-null property holding null until it is read.
     */
    data class Result(
            @SerializedName("faces")
            val faces: Faces,
            @SerializedName("total")
            val total: Int
    ) {
        class Faces {
            /**
             * createdAt and updatedAt are Int, so a fractional JSON value there makes Gson fail,
             * while lastEventTime takes fractions as a Double.
             */
            data class FaceRecord5(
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
                 * The Any-typed default gets whatever Gson builds from the JSON value: a Boolean,
                 * Double, String, list, map or null.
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
                         * quality is Any here but Double in Original, so a JSON number arrives as
                         * Double and anything else keeps its parsed form.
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
