package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection without running the Kotlin constructor, so a key missing
 * from the JSON leaves a non-null property holding null.
 */
data class UnKnownFaceListResponse(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("page")
    val page: Int,
    @SerializedName("pages")
    val pages: Int,
    @SerializedName("data")
    val result: Result,
    @SerializedName("status")
    val status: String,
    @SerializedName("count")
    val c: Int,
) {
    /**
     * The JSON "data" object lands here. Because collections is typed List<Any>, Gson gives each
     * element as a generic map rather than a Collection.
     */
    data class Result(
        @SerializedName("total")
        val total: Int,
        @SerializedName("unknown_total")
        val unknownTotal: Int,
        @SerializedName("faces")
        val faces: Faces,
        @SerializedName("collections")
        val collections: List<Any>,
        @SerializedName("total_collections")
        val totalCollections: Int
    ) {
        /**
         * "unknown" is read as a single object, so a JSON array under that key fails to parse.
         */
        data class Faces(
            @SerializedName("unknown")
            val unknownFaces: UnknownFace2
        ){
            /**
             * lastEventTime and previousEventTime are Double, but createdAt and updatedAt are Int,
             * which reject a fractional or out-of-range number with a parse error.
             */
            data class UnknownFace2(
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
            ){
                /**
                 * default is Any, so Gson gives a Double for a number, a String, a Boolean, or a
                 * map for an object.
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
                ){
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ){
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )
                        /**
                         * quality is Any here but Double on Original; a numeric value still
                         * arrives as Double.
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
        /**
         * Unlike UnknownFace2, the event times here are Int, so a fractional value fails to parse.
         */
        data class Collection(
            @SerializedName("created_at")
            val createdAt: Int,
            @SerializedName("id")
            val id: String,
            @SerializedName("last_event_time")
            val lastEventTime: Int,
            @SerializedName("link")
            val link: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("previous_event_time")
            val previousEventTime: Int,
            @SerializedName("size")
            val size: Size,
            @SerializedName("updated_at")
            val updatedAt: Int
        ){
            data class Size(
                @SerializedName("media")
                val media: Int,
                @SerializedName("objects")
                val objects: Int
            )
        }
    }
}
