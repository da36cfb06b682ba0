package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection without running the constructor, so a key missing from the
 * JSON leaves a null in a property declared non-null. The failure then shows up only when that
 * property is read.
 */
data class UnKnownFaceListResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("result")
    val result: Result,
    @SerializedName("status")
    val status: Int
) {
    data class Meta(
        @SerializedName("created")
        val created: Double,
        @SerializedName("debug_mode")
        val debugMode: Boolean,
        @SerializedName("request_id")
        val requestId: String,
        @SerializedName("status_code")
        val statusCode: Int,
        @SerializedName("status_text")
        val statusText: String,
        @SerializedName("took")
        val took: Double
    )

    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        /**
         * Only the "item_20" key is mapped. Gson skips any other keys under "faces", so those
         * entries are dropped.
         */
        data class Faces(
            @SerializedName("item_20")
            val faceItem20: FaceItem20
        ) {
            /**
             * The Int fields make parsing throw if the JSON holds a fractional value or one
             * outside the Int range.
             */
            data class FaceItem20(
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
                 * This output begins with a fixed label rather than the class name. Nested photos
                 * still print through their generated data-class toString.
                 */
                override fun toString(): String =
                    "GzDrjM97xlgZHv5RZBhk(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Gson reads "default" as Any, so it arrives as a Double, String, Boolean, map,
                 * list or null. Callers must check its type before using it.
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
                         * Quality here is Any, unlike Original's Double, so a number arrives as a
                         * Double and null or text also passes.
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
