package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This is a holder only, and the type to deserialize is the nested Result.
 */
class KnwonFaceListResponse  {
    data class Result(
        @SerializedName("data")
        val `data`: List<Item>,
        @SerializedName("meta")
        val meta: Meta
    ) {
        /**
         * Gson builds these classes without running the Kotlin constructor. A key missing from the
         * JSON therefore leaves its field null despite the non-null type, and later use can throw
         * NullPointerException.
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
        ) {
            data class BiometricInfo(
                @SerializedName("age")
                val age: Int,
                @SerializedName("emotion")
                val emotion: String,
                @SerializedName("ethnicity")
                val ethnicity: String,
                @SerializedName("gender")
                val gender: String
            )

            data class Images(
                @SerializedName("original")
                val original: Original,
                @SerializedName("thumbnail_200")
                val thumbnail200: Thumbnail200,
                @SerializedName("thumbnail_300")
                val thumbnail300: Thumbnail300
            ) {
                /**
                 * resolution is read as List<Int>, so a fractional entry such as 1.5 makes Gson
                 * throw JsonSyntaxException.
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
                 * quality is typed Any, so 0.8 in the JSON becomes a Double and a string stays a
                 * String.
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

            /**
             * cocmsRefId, jobId and webhookStatusMsg are Any, so their runtime type follows the
             * JSON value and must be checked before casting. createdAt, vcmsStatus, visitCount and
             * webhookStatusCode accept whole numbers only.
             */
            data class MatchedImage(
                @SerializedName("biometric_info")
                val biometricInfo: BiometricInfo,
                @SerializedName("birthdate")
                val birthdate: String,
                @SerializedName("blacklisted")
                val blacklisted: Boolean,
                @SerializedName("cocms_ref_id")
                val cocmsRefId: Any,
                @SerializedName("created_at")
                val createdAt: Long,
                @SerializedName("full_name")
                val fullName: String,
                @SerializedName("gallery_id")
                val galleryId: String,
                @SerializedName("id_field")
                val idField: String,
                @SerializedName("image_type")
                val imageType: String,
                @SerializedName("imei_number")
                val imeiNumber: String,
                @SerializedName("images")
                val images: Images,
                @SerializedName("job_id")
                val jobId: Any,
                @SerializedName("mobile")
                val mobile: String,
                @SerializedName("msisdn")
                val msisdn: String,
                @SerializedName("nationality")
                val nationality: String,
                @SerializedName("valid")
                val valid: Boolean,
                @SerializedName("vcmsStatus")
                val vcmsStatus: Int,
                @SerializedName("visa")
                val visa: String,
                @SerializedName("visit_count")
                val visitCount: Int,
                @SerializedName("webhook_status_code")
                val webhookStatusCode: Int,
                @SerializedName("webhook_status_msg")
                val webhookStatusMsg: Any
            ) {
                // Inside MatchedImage this name shadows Item.BiometricInfo, so Gson fills this
                // one. Because age and emotion are typed Any, a JSON number arrives as Double, an
                // object as a map, and null stays null.
                data class BiometricInfo(
                    @SerializedName("age")
                    val age: Any,
                    @SerializedName("emotion")
                    val emotion: Any,
                    @SerializedName("ethnicity")
                    val ethnicity: String,
                    @SerializedName("gender")
                    val gender: String
                )

                // This also shadows Item.Images. A matched image lists its thumbnails in an array,
                // while an Item's Images has fixed thumbnail_200 and thumbnail_300 keys.
                data class Images(
                    @SerializedName("original")
                    val original: Original,
                    @SerializedName("thumbnail")
                    val thumbnail: List<Thumbnail>
                ) {
                    data class Original(
                        @SerializedName("quality")
                        val quality: Double,
                        @SerializedName("resolution")
                        val resolution: List<Int>,
                        @SerializedName("url")
                        val url: String
                    )

                    data class Thumbnail(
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

        data class Meta(
            @SerializedName("paging")
            val paging: Paging,
            @SerializedName("timestamp")
            val timestamp: Long
        ) {
            /**
             * If "next" is absent, this field is null despite its non-null type, the same as for
             * every field here.
             */
            data class Paging(
                @SerializedName("next")
                val next: Next
            ) {
                /**
                 * This marker comes from meta.paging.next and is separate from each Item's own
                 * page_marker.
                 */
                data class Next(
                    @SerializedName("page_marker")
                    val pageMarker: String
                )
            }
        }
    }
}
