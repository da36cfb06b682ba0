package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality is by identity and toString gives no field values, unlike the
 * nested types.
 */
class UnKnownFaceListResponse (
    @SerializedName("result")
    val result: Result,
) {
    /**
     * Gson fills non-null Kotlin properties without running the constructor, so a key missing from
     * the JSON leaves the property null.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Any>,
    ) {
        /**
         * Only filled when Gson is handed this type directly; the faces list above never produces
         * it.
         */
        data class Faces(
            @SerializedName("face_gallery_id")
            val faceGalleryId: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("people")
            val people: List<Person>,
            @SerializedName("total_face")
            val totalFace: Int,
        ) {
            data class Person(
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
                val updatedAt: Int,
            ) {
                /**
                 * Replaces the generated toString so logs show a fixed prefix in place of the
                 * class name; a new field must be added here by hand.
                 */
                override fun toString(): String =
                    "Ln9rHUscT2G5ir1eBrg4(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Properties typed Any come back as Double, String, Boolean, map, list or null,
                 * depending on the JSON value.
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
                         * Unlike Original, quality here is Any, so a JSON number arrives as a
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
