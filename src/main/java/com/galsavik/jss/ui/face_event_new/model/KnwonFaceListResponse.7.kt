/*
 * Holds the parsed form of a JSON reply that lists known faces, mapped key by key through Gson
 * @SerializedName names. The nesting follows the JSON: the top object carries result and success,
 * result holds faces, and faces holds a details list of KnownFace entries. Each entry has photos,
 * and each photo's thumbnails object holds three image variants. The classes only carry data;
 * nothing here fetches, checks or changes it.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality and toString come from Any. Its nullable fields, like those of
 * Result and Faces, let a reply that lacks these keys still map to an object, with the missing
 * parts read as null.
 */
class KnwonFaceListResponse(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("success")
    val success: Boolean?
) {
    data class Result(
        @SerializedName("faces")
        val faces: Faces?
    ) {
        data class Faces(
            @SerializedName("details")
            val details: List<KnownFace>?
        ) {
            /**
             * Unlike the outer wrappers, every field here is declared non-null, so the compiler
             * asks readers for no null checks on them.
             */
            data class KnownFace(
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
                /**
                 * Replaces the generated string form with one that lists every constructor field
                 * under a fixed label. photos prints through Photo's generated toString, so the
                 * nested thumbnail values appear as well.
                 */
                override fun toString(): String =
                    "XbfuMKoUu3nDDljf2Klc(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo, Thumbnails and the three variant classes are data classes, so two
                 * instances with equal fields compare equal and hash alike.
                 */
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
                     * Each JSON key maps to its own class, but all three classes have the same
                     * quality, resolution and url fields. A field added to one class is not added
                     * to the others.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * Gson fills resolution from a JSON array of numbers; nothing here fixes
                         * how many entries it holds.
                         */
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
