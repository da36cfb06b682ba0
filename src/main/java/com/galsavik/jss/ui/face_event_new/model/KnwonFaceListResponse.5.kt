package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the known-faces list. Classes with a no-arg constructor keep their property
 * defaults when a key is missing from the JSON.
 */
class KnwonFaceListResponse {

    @SerializedName("result")
    val result: Result = Result()

    class Result{

        @SerializedName("faces")
        val faces: Faces = Faces()

        class Faces{

            // No no-arg constructor here, so Gson can build it without running Kotlin's null
            // checks. A missing key can leave a non-null String or List property holding null.
            data class KnownFace2(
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
                 * Lists all twelve properties under a fixed label instead of the class name.
                 * Photos print through Photo's generated toString.
                 */
                override fun toString(): String =
                    "UX5eC74vZ2mLs9KzGyAB(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                data class Photo(
                    @SerializedName("created_at")
                    val createdAt: Int,
                    @SerializedName("default")
                    val default: Boolean,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails
                ) {

                    /**
                     * The three sizes share one shape but stay separate types, so each can change
                     * on its own.
                     */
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

                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Double,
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
