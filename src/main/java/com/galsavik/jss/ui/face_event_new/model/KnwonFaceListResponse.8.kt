/*
 * Gson-mapped Kotlin data classes describe a paged JSON response: a Result envelope with status
 * fields, a data block of face records plus a page marker, error entries and meta. Gson reads each
 * key named in @SerializedName into the matching constructor property, descending from Result
 * through Data and Faces to image and thumbnail objects. The classes hold parsed values only and
 * have no behaviour.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Only a namespace for Result; it has no properties of its own, so Gson is pointed at
 * KnwonFaceListResponse.Result.
 */
class KnwonFaceListResponse {
    /**
     * Root object Gson builds from the response body. lastPage and pageMarker together let a
     * caller decide whether to ask for another page. Gson sets fields by reflection, so Kotlin's
     * non-null types are not checked when a key is absent from the JSON.
     */
    data class Result(
        @SerializedName("__last_page")
        val lastPage: Boolean,
        @SerializedName("api_version")
        val apiVersion: String,
        @SerializedName("code")
        val code: Int,
        @SerializedName("data")
        val data: Data,
        @SerializedName("details")
        val details: String,
        @SerializedName("errors")
        val errors: List<Error?>,
        @SerializedName("meta")
        val meta: Meta
    ) {

        /**
         * pageMarker is the value carried into the next page request. The face list allows null
         * entries, so a JSON null inside the array stays a null element.
         */
        data class Data(
            @SerializedName("faces")
            val faces: List<Faces.KnownFaceRecord?>,
            @SerializedName("page_marker")
            val pageMarker: String
        )

        /**
         * One matched face with its stored images; timestamp is a Double, so fractional values in
         * the JSON are kept.
         */
        data class Faces(
            @SerializedName("face_images")
            val faceImages: List<S3FaceImage?>,
            @SerializedName("group_id")
            val groupId: String,
            @SerializedName("matched_face_id")
            val matchedFaceId: String,
            @SerializedName("timestamp")
            val timestamp: Double,
            @SerializedName("types")
            val types: List<String?>,
            @SerializedName("vmc")
            val vmc: List<Double?>
        ) {

            /**
             * One stored image of a face, with its link, creation time, default flag and thumbnail
             * set.
             */
            data class S3FaceImage(
                @SerializedName("id")
                val id: String,
                @SerializedName("link")
                val link: String,
                @SerializedName("created_at")
                val createdAt: Int,
                @SerializedName("default")
                val default: Boolean,
                @SerializedName("thumbnails")
                val thumbnails: Thumbnails
            ) {

                /**
                 * Groups the three size variants under fixed JSON keys; renaming a Kotlin property
                 * is harmless, but changing a key string stops that variant from being read.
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
                     * resolution is a JSON array read as a list whose elements may be null.
                     */
                    data class Original(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int?>,
                        @SerializedName("url")
                        val url: String
                    )

                    data class Thumbnail200(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int?>,
                        @SerializedName("url")
                        val url: String
                    )

                    /**
                     * quality is read as an Int here, unlike the Double in the other two variants.
                     */
                    data class Thumbnail300(
                        @SerializedName("quality")
                        val quality: Int,
                        @SerializedName("resolution")
                        val resolution: List<Int?>,
                        @SerializedName("url")
                        val url: String
                    )
                }
            }

        }

        /**
         * Every field is nullable, so an error entry may omit detail, status or title.
         */
        data class Error(
            @SerializedName("detail")
            val detail: String?,
            @SerializedName("status")
            val status: String?,
            @SerializedName("title")
            val title: String?
        )

        /**
         * Nested objects such as images and matchedImage are parsed into their own types, and
         * timing values like trackStart and trackEnd are Doubles.
         */
        data class Item(
            @SerializedName("best_shot_time")
            val bestShotTime: Double,
            @SerializedName("biometric_info")
            val biometricInfo: BiometricInfo,
            @SerializedName("camera_id")
            val cameraId: String,
            @SerializedName("confidence_percent")
            val confidencePercent: Double,
            @SerializedName("face_gallery_id")
            val faceGalleryId: String,
            @SerializedName("face_id")
            val faceId: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("images")
            val images: Images,
            @SerializedName("is_triggered_unique_face_creation")
            val isTriggeredUniqueFaceCreation: Boolean,
            @SerializedName("liveness_state")
            val livenessState: String,
            @SerializedName("mask")
            val mask: String,
            @SerializedName("matched_image")
            val matchedImage: MatchedImage,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("page_marker")
            val pageMarker: String,
            @SerializedName("track_end")
            val trackEnd: Double,
            @SerializedName("track_start")
            val trackStart: Double
        )
    }
}
