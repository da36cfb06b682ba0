package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This class, Result and Faces hold no fields. They only group the nested types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

            /**
             * Gson fills these fields by reflection without calling this constructor, so a key
             * missing from the JSON leaves a non-null property null. createdAt and updatedAt are
             * Int, so a fractional or out-of-range value fails the whole parse.
             */
            data class Face(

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
                val previousEventTime: Any,

                @field:SerializedName("updated_at")
                val updatedAt: Int
            ) {

                // The text form keeps its own fixed type label.
                override fun toString(): String =
                    "CP3ZJzO4rszAqVOUTPh(createdAt=$createdAt, description=$description, detections=$detections" +
                        ", faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link" +
                        ", ownerId=$ownerId, person=$person, photos=$photos" +
                        ", previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * default is Any, so Gson keeps whatever JSON type arrives: a number becomes
                 * Double, an object a map, a boolean Boolean.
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
                        /**
                         * quality is Double, so a value that cannot be read as a number fails the
                         * parse.
                         */
                        data class Original(

                            @field:SerializedName("quality")
                            val quality: Double,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * Unlike Original, quality here is Any and takes any JSON type, so check
                         * its type before use.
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
