/*
 * Describes, as Gson-bound Kotlin classes, the JSON shape of a list of known faces, each with its
 * photos and three image variants per photo. Result and Faces have no members and only nest the
 * item type, so callers refer to it as
 * KnwonFaceListResponse.Result.Faces.KnwonFaceListResponseItem. Data moves one way: Gson builds
 * the tree from JSON by matching each SerializedName key, and nothing here transforms it.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class KnwonFaceListResponse {
class Result {
class Faces {
/**
 * Each property is bound to its JSON key through SerializedName, so a Kotlin name can change
 * freely but the string must match the server's key. The time fields mix Int and Double, and any
 * conversion between them is left to callers.
 */
data class KnwonFaceListResponseItem(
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
) {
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
             * Original, Thumbnail200 and Thumbnail300 have identical fields but are separate
             * types, so a helper that handles any of them needs an overload per type or must copy
             * out the three values.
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
