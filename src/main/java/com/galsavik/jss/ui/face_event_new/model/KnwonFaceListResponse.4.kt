/*
 * Maps a known-face list JSON response onto Kotlin classes through Gson's SerializedName keys, so
 * each property takes the value of the JSON key in its annotation rather than its own name. The
 * response object holds a result, which holds faces, which carries the face list and four more
 * entries read from fixed keys. GalleryFace nests down through Photo and Thumbnails to three image
 * variants of the same shape. Gson fills these properties by reflection and does not check Kotlin
 * nullability, so a missing key can leave a non-null-typed property null.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Inherits whatever fields BaseResponse declares, and adds only the result object below.
 */
class KnwonFaceListResponse : BaseResponse() {
    /**
     * lateinit means reading result before Gson has set it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    @SerializedName("result")
    lateinit var result: Result

    class Result {
        /**
         * Also lateinit, so reading faces fails the same way if the JSON has no faces key.
         */
        @SerializedName("faces")
        lateinit var faces: Faces

        /**
         * Each constructor property is bound to its exact JSON key, so renaming a property leaves
         * parsing unchanged, but changing an annotation string does not.
         */
        data class Faces(
            @SerializedName("face_list")
            val faceList: List<KnownFace>,
            @SerializedName("100-bgCf3JrmOv3YrpuiSsHb") val bgFace: FaceEntry,
            @SerializedName("100-MGHRn5VCvKuYCtfZ85UB") val mgFace: FaceProfile,
            @SerializedName("100-uzzL9QvGTBtheQBveGyY") val knownFace3: KnownFace3,
            @SerializedName("100-XbfuMKoUu3nDDljf2Klc") val knownFace4: KnownFace4,
        ) {

            //Data class for Known Face List
            data class GalleryFace(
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
                 * One stored picture of a gallery face, with the default flag and its set of
                 * thumbnails.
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
                     * Groups the image variants by the keys original, thumbnail_200 and
                     * thumbnail_300.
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
                         * Each variant holds a quality, a resolution given as a list of integers,
                         * and a url.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * Has the same three fields as Original, under a separate type.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * Matches Thumbnail200 field for field, so a change to one variant's shape
                         * has to be made in all three.
                         */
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
