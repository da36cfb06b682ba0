package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The empty wrapper classes only group the nested types. Gson matches JSON keys through the
 * SerializedName strings, so Kotlin property names can change but those strings must stay as the
 * server sends them.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson creates this without the constructor, so a missing key leaves its property null
             * despite the non-null type. createdAt and updatedAt are Int, so a fractional value or
             * one above 2147483647 fails the whole parse.
             */
            data class FacesItem(

                    @field:SerializedName("created_at")
                    val createdAt: Int,

                    @field:SerializedName("description")
                    val description: String,

                    @field:SerializedName("detections")
                    val detections: Int,

                    @field:SerializedName("face_gallery_id")
                    val faceGalleryId: String,

                    @field:SerializedName("id")
                    val id: String,

                    @field:SerializedName("last_event_time")
                    val lastEventTime: Double,

                    @field:SerializedName("link")
                    val link: String,

                    @field:SerializedName("owner_id")
                    val ownerId: String,

                    @field:SerializedName("person")
                    val person: String,

                    @field:SerializedName("photos")
                    val photos: List<Photo>,

                    @field:SerializedName("previous_event_time")
                    val previousEventTime: Double,

                    @field:SerializedName("updated_at")
                    val updatedAt: Int
            ) {

                /**
                 * default is Any, so Gson keeps whatever JSON type arrives: true becomes a
                 * Boolean, 1 becomes a Double, and an object becomes a map.
                 */
                data class Photo(

                        @field:SerializedName("created_at")
                        val createdAt: Int,

                        @field:SerializedName("default")
                        val default: Any,

                        @field:SerializedName("id")
                        val id: String,

                        @field:SerializedName("thumbnails")
                        val thumbnails: Thumbnails,

                        @field:SerializedName("url")
                        val url: String
                ) {

                    data class Thumbnails(

                            @field:SerializedName("original")
                            val original: Original,

                            @field:SerializedName("thumbnail_200")
                            val thumbnail200: Thumbnail200,

                            @field:SerializedName("thumbnail_300")
                            val thumbnail300: Thumbnail300
                    ) {

                        data class Original(

                                @field:SerializedName("quality")
                                val quality: Double,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )

                        /**
                         * Unlike Original, quality here is Any, so a number arrives as Double and
                         * a string stays a String.
                         */
                        data class Thumbnail200(

                                @field:SerializedName("quality")
                                val quality: Any,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )

                        data class Thumbnail300(

                                @field:SerializedName("quality")
                                val quality: Any,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )
                    }
                }
            }
        }
    }
}
