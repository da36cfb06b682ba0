/*
 * Describes, as Kotlin data classes with read-only properties bound through Gson's @SerializedName
 * keys, a JSON reply whose single "result" object carries three parts: a faces object, a list of
 * matched detection items, and a manual face galleries object. Parsing runs top down: Gson builds
 * KnwonFaceListResponse, then Result, then each nested type from the matching JSON object, with no
 * methods running in between. The faces and galleries parts bind fixed literal keys to named
 * properties rather than reading a map, so only those exact keys are filled. The types share no
 * state, and the only behaviour added beyond what data classes generate is four toString
 * overrides.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Root of the parse, holding only the "result" object; with Gson's reflective binding a missing
 * "result" key leaves the property null despite its non-null Kotlin type, because Gson sets fields
 * directly instead of running the constructor's null checks.
 */
data class KnwonFaceListResponse(
    @SerializedName("result") val result: Result
) {
    /**
     * items is a JSON array read into a List, so an empty array yields an empty list, while faces
     * and manualFaceGalleries are single objects, not arrays.
     */
    data class Result(
        @SerializedName("faces") val faces: Faces,
        @SerializedName("items") val items: List<Item>,
        @SerializedName("manual_face_galleries") val manualFaceGalleries: ManualFaceGalleries
    ) {
        /**
         * One match entry from "items". Inside this class the unqualified names BiometricInfo and
         * Images resolve to the types nested here, not to the like-named types under MatchedImage.
         * bestShotTime, trackStart, trackEnd and confidencePercent are Double, so fractional
         * values such as 1.5 parse, where an Int property would reject them.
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
            /**
             * age is Int here, so a fractional age such as 30.5 fails the whole parse, unlike
             * MatchedImage.BiometricInfo, where age is Any and takes any token.
             */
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

            /**
             * Holds the original plus two thumbnail variants, each as its own object under the
             * keys thumbnail_200 and thumbnail_300, not as a list.
             */
            data class Images(
                @SerializedName("original")
                val original: Original,
                @SerializedName("thumbnail_200")
                val thumbnail200: Thumbnail200,
                @SerializedName("thumbnail_300")
                val thumbnail300: Thumbnail300
            ) {
                /**
                 * quality is Double here but Any in the two thumbnail types beside it, so code
                 * that reads quality across variants must handle both shapes; the length of
                 * resolution is not checked, so indexing into it depends on what the server sends.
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
                 * quality is Any, so Gson picks its runtime type from the JSON token: with default
                 * settings a number arrives as Double, a string as String and null as null, and
                 * callers need a type check before treating it as a number.
                 */
                data class Thumbnail200(
                    @SerializedName("quality")
                    val quality: Any,
                    @SerializedName("resolution")
                    val resolution: List<Int>,
                    @SerializedName("url")
                    val url: String
                )

                /**
                 * Same fields as Thumbnail200 but a distinct type, so a value of one cannot be
                 * passed where the other is expected.
                 */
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
             * The gallery record this detection matched. Inside this class BiometricInfo and
             * Images resolve to the types nested below, which differ from Item's: age and emotion
             * are Any, and images holds a thumbnail list. createdAt is Long, so a value such as
             * 3000000000, above Int's limit of 2147483647, still parses, while the Int createdAt
             * properties elsewhere in this file would reject it. cocmsRefId, jobId and
             * webhookStatusMsg are Any and take whatever token arrives.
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
                // Unlike Item.BiometricInfo, age and emotion are Any, so null, a number or a
                // string in either parses without error; with default settings a numeric age such
                // as 30 arrives as the Double 30.0, not an Int.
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

                // Thumbnails arrive as a JSON array read into List<Thumbnail>, not as the fixed
                // thumbnail_200 and thumbnail_300 properties of Item.Images; an empty array gives
                // an empty list, on which first() would throw.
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

                    /**
                     * Same fields as Original, with quality typed Double here, unlike the Any
                     * quality of Item's thumbnail types.
                     */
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

        /**
         * Binds one gallery under a single fixed key; a galleries object keyed differently leaves
         * details unset, and any further galleries are dropped, since Gson ignores JSON members
         * that match no property.
         */
        data class ManualFaceGalleries(
            @SerializedName("100-DMz8nHSkfvl744XPkOVI")
            val details: GalleryDetails
        ) {
            /**
             * Replaces the generated toString so the printed label comes from the JSON key rather
             * than the property name details; equals, hashCode, copy and componentN stay
             * generated.
             */
            override fun toString(): String =
                "ManualFaceGalleries(dMz8nHSkfvl744XPkOVI=$details)"

            /**
             * createdAt and updatedAt are Int, so a number above 2147483647 or one with a fraction
             * fails the parse, while modifiedAt is Any and accepts null or any token. folders is
             * List<Any>, so each element's type follows the same untyped rules as the Any
             * properties.
             */
            data class GalleryDetails(
                @SerializedName("allow_auto_update")
                val allowAutoUpdate: Boolean,
                @SerializedName("allow_search")
                val allowSearch: Boolean,
                @SerializedName("cameras")
                val cameras: List<String>,
                @SerializedName("color")
                val color: String,
                @SerializedName("created_at")
                val createdAt: Int,
                @SerializedName("face_recognition_engine_id")
                val faceRecognitionEngineId: String,
                @SerializedName("face_terminal_allowed")
                val faceTerminalAllowed: Boolean,
                @SerializedName("folders")
                val folders: List<Any>,
                @SerializedName("id")
                val id: String,
                @SerializedName("link_all_cameras")
                val linkAllCameras: Boolean,
                @SerializedName("modified_at")
                val modifiedAt: Any,
                @SerializedName("name")
                val name: String,
                @SerializedName("owner_id")
                val ownerId: String,
                @SerializedName("sound_notifications")
                val soundNotifications: Boolean,
                @SerializedName("type")
                val type: String,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * Prints every constructor property in declaration order, as the generated version
                 * would, but under a label other than GalleryDetails; a property added later
                 * appears only if it is also added to this string.
                 */
                override fun toString(): String =
                    "DMz8nHSkfvl744XPkOVI(allowAutoUpdate=$allowAutoUpdate, allowSearch=$allowSearch, " +
                        "cameras=$cameras, color=$color, createdAt=$createdAt, " +
                        "faceRecognitionEngineId=$faceRecognitionEngineId, " +
                        "faceTerminalAllowed=$faceTerminalAllowed, folders=$folders, id=$id, " +
                        "linkAllCameras=$linkAllCameras, modifiedAt=$modifiedAt, name=$name, " +
                        "ownerId=$ownerId, soundNotifications=$soundNotifications, type=$type, " +
                        "updatedAt=$updatedAt)"
            }
        }
        /**
         * Binds three face entries, each to one fixed key and to its own type; the three types
         * have matching fields but are not interchangeable, so code handling all three must treat
         * each type separately.
         */
        data class Faces(
            @SerializedName("100-e84XdZIaBvMT476Zq4fB") val knownFace: KnownFace,
            @SerializedName("100-UX5eC74vZ2mLs9KzGyAB") val knownFace2: KnownFace2,
            @SerializedName("100-Z33dJkXYsM0fxB3LdQ2u") val knownFaceRecord: KnownFaceRecord
        ) {
            /**
             * One face entry. lastEventTime and previousEventTime are Double, so fractional values
             * parse, while createdAt, updatedAt and detections are Int and reject fractions;
             * photos is a list and may be empty.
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
                // The printed label differs from the class name
                override fun toString(): String =
                    "E84XdZIaBvMT476Zq4fB(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * default is a plain Boolean read from the JSON key of that name, and nothing here
                 * requires exactly one photo in a list to have it set; thumbnails is a single
                 * object with three named variants, unlike the list in MatchedImage.Images.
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
                     * All three variants type quality as Double, so reading it needs no type
                     * check, unlike the Any quality in Item.Images.Thumbnail200 and Thumbnail300.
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

            /**
             * Same fields and nested Photo structure as KnownFace, declared again as separate
             * types, so a change to one shape has to be repeated here and in KnownFaceRecord for
             * all three to parse the same JSON.
             */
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
                 * Same field list as KnownFace's override with its own label; photos prints
                 * through each Photo's generated toString.
                 */
                override fun toString(): String =
                    "UX5eC74vZ2mLs9KzGyAB(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Distinct from KnownFace.Photo although the fields match; the photos property
                 * above resolves to this nested type.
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

            /**
             * Same fields as KnownFace and KnownFace2, but photos is List<Photo?>, so only here
             * does the compiler make callers handle a null photo entry; with no toString override,
             * it prints with the generated KnownFaceRecord label.
             */
            data class KnownFaceRecord(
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
                val photos: List<Photo?>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {

                /**
                 * The nullable marker in List<Photo?> covers list entries only; each Photo's own
                 * properties stay non-null.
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

                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {

                        /**
                         * resolution elements are Int?, so an array such as [640, null] is typed
                         * as it arrives, and each entry needs a null check before arithmetic; the
                         * same holds for both thumbnail types below.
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

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int?>,
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }
            }
        }

    }
}
