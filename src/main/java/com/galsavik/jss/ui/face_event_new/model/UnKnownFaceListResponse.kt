/*
 * Binds one JSON reply through Gson: UnKnownFaceListResponse wraps Result, which holds a list of
 * Item event records, a map from string keys to faces read with the FaceEntry01 shape, and an
 * empty ManualFaceGalleries object. Data moves one way, from the JSON tree into nested data
 * classes matched key by key through @SerializedName, so Kotlin property names can change while
 * the annotation strings decide what is read. The numbered face entry classes inside Faces repeat
 * one shape, a face whose photos each hold an original and two thumbnails, and differ only in some
 * property types, defaults, keep markers and toString overrides. Nothing is shared between them
 * and no call order is needed.
 */
package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Root of the parsed reply; Gson fills result from the "result" key and ignores any other
 * top-level key. This class has no no-argument constructor, so Gson's reflective binding allocates
 * it without running the Kotlin constructor. A reply without "result" therefore yields an instance
 * whose result is null at run time even though the type is non-null. The error then appears only
 * where the value is first used, not at parse time.
 */
data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    /**
     * Gson builds items as an ArrayList in JSON order and faces as a LinkedTreeMap that keeps the
     * key order of the JSON object; a key repeated inside "faces" normally makes Gson throw a
     * JsonSyntaxException rather than keep either value. Every value under "faces" is read with
     * the FaceEntry01 shape whatever its key, so the other numbered entry classes are not
     * consulted on this path. An empty JSON array or object gives an empty list or map, not null.
     */
    data class Result(
        @SerializedName("faces")
        val faces: Map<String, Faces.FaceEntry01>,
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("manual_face_galleries")
        val manualFaceGalleries: ManualFaceGalleries
    ) {
        /**
         * One event record from "items", filled by annotated key, so JSON key order does not
         * matter. The Double fields accept JSON integers, so a track_start of 12 reads as 12.0,
         * and quoted numbers such as "12.5" also parse; a non-numeric string fails the whole
         * parse. The Boolean takes true or false, and a string there goes through
         * Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. Nothing checks that
         * trackStart is not after trackEnd or that confidencePercent falls in any range.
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
             * age is an Int, so Gson stores 34 for 34, 34.0 or the string "34", but fails on 34.5
             * or on anything above 2147483647. The three string properties keep whatever text the
             * reply sends. The class has no no-argument constructor, so an absent key leaves that
             * property null at run time despite its non-null type.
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
             * Three renditions of the event image, each a required JSON object under its own key.
             * The nested classes share field names but are separate types, so code that treats the
             * renditions alike must read each one separately or map them to a common form first.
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
                 * quality is a primitive Double here, unlike in the thumbnails, so only a number
                 * or a numeric string fits. A JSON null is skipped for a primitive field and
                 * leaves 0.0, which cannot be told apart from a real 0.0. resolution keeps the
                 * JSON array order, for example [1920, 1080] stays in that order; this code gives
                 * the positions no meaning of its own.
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
                 * quality is Any, so the JSON token decides the runtime type: 80 becomes the
                 * Double 80.0, a quoted "abc" stays a String, null stays null, and an object
                 * becomes a map. Code reading it must test the type first; casting straight to Int
                 * fails even for a whole number, because Gson hands untyped numbers over as
                 * Double.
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
                 * Same fields as Thumbnail200 but a distinct type. A JSON array under "resolution"
                 * becomes an ArrayList in JSON order, an empty array gives an empty list, and a
                 * fractional element such as 300.5 fails the parse because each element is read as
                 * an Int.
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
             * Same three renditions as Images, read from "matched_image" into separate nested
             * types. Data class equality also requires the same class, so an Images.Original and a
             * MatchedImage.Original holding identical values are not equal; comparing the event
             * image with the matched one has to go property by property, for example by url.
             */
            data class MatchedImage(
                @SerializedName("original")
                val original: Original,
                @SerializedName("thumbnail_200")
                val thumbnail200: Thumbnail200,
                @SerializedName("thumbnail_300")
                val thumbnail300: Thumbnail300
            ) {
                /**
                 * Mirror of Images.Original with the same strict Double quality. A reply that
                 * sends quality as a word fails the whole fromJson call, not just this image,
                 * because the exception propagates out of the nested read.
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
                 * quality may end up as a Double, String, Boolean, map, list or null depending on
                 * the JSON. The generated equals compares it with equals, so 80.0 read from a JSON
                 * number and "80" read from a JSON string count as different thumbnails.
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
                 * Gson fills resolution as an ArrayList, and a JSON null element stays in the list
                 * as null even though the element type is Int; Kotlin code that unboxes that
                 * element, for example in arithmetic, then throws a NullPointerException.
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
        }

        /**
         * Has no properties, so Gson consumes the JSON object under "manual_face_galleries" and
         * drops every key in it. A JSON null leaves the Result property null, and an array or
         * number there fails the parse because the reflective adapter expects an object. Being a
         * plain class rather than a data class, two instances compare by identity, so two Results
         * built from the same JSON are not equal.
         */
        class ManualFaceGalleries

        // One field per face key of a sample reply. Result reads "faces" as a map by face id.
        data class Faces(
            @SerializedName("801-aRGqSu3mLwn57mQ7UgVi")
            val faceEntry01: FaceEntry01? = null,
            @SerializedName("801-AkpdGSL3YUEjIDiR52p5")
            val faceEntry02: FaceEntry02? = null,
            @SerializedName("801-1As1OYqFj6jpYVfTuBtZ")
            val faceEntry03: FaceEntry03? = null,
            @SerializedName("801-b8cBleLDOlPghWO3HwXe")
            val faceEntry04: FaceEntry04? = null,
            @SerializedName("801-bQbqgLSTJPKwp86rkuN4")
            val faceEntry05: FaceEntry05? = null,
            @SerializedName("801-cNX8YKGq0hqWGDbJZCiT")
            val faceEntry06: FaceEntry06? = null,
            @SerializedName("801-cNibAjLgTKJEsvN1eHAV")
            val faceEntry07: FaceEntry07? = null,
            @SerializedName("801-9CP3ZJzO4rszAqVOUTPh")
            val faceEntry08: FaceEntry08? = null,
            @SerializedName("801-DRLIJHjoRZ6bQpzdCqBB")
            val faceEntry09: FaceEntry09? = null,
            @SerializedName("801-E9YJQU3xbFJesLqtri3a")
            val faceEntry10: FaceEntry10? = null,
            @SerializedName("801-eOkhN12nFTWOFDrVGY8m")
            val faceEntry11: FaceEntry11? = null,
            @SerializedName("801-FGxyVzcvEU1d2I2JTsYc")
            val faceEntry12: FaceEntry12? = null,
            @SerializedName("801-fN4wkrORjmQ9q66r8MZU")
            val faceEntry13: FaceEntry13? = null,
            @SerializedName("801-fOu89vG1CKTrdueUoPmJ")
            val faceEntry14: FaceEntry14? = null,
            @SerializedName("801-FiRWFylcC8A5x9iLQa7v")
            val faceEntry15: FaceEntry15? = null,
            @SerializedName("801-fvIbVC3tZ6Csn54Y787Q")
            val faceEntry16: FaceEntry16? = null,
            @SerializedName("801-GHQ2OeX5T7gDo0JxroVE")
            val faceEntry17: FaceEntry17? = null,
            @SerializedName("801-GZgbSeVYajFkicW8FIsH")
            val faceEntry18: FaceEntry18? = null,
            @SerializedName("801-2gejvWxjJwzApZKG3zOD")
            val faceEntry19: FaceEntry19? = null,
            @SerializedName("801-gzDrjM97xlgZHv5RZBhk")
            val faceEntry20: FaceEntry20? = null,
            @SerializedName("801-H2LrzX7dtG2SRTNXZpZq")
            val faceEntry21: FaceEntry21? = null,
            @SerializedName("801-H45aG36n3Igfo62kzSyQ")
            val faceEntry22: FaceEntry22? = null,
            @SerializedName("801-hcxmCdkfrwyiKCzyMnrr")
            val faceEntry23: FaceEntry23? = null,
            @SerializedName("801-0I1FSBva6LFptl5rcume")
            val faceEntry24: FaceEntry24? = null,
            @SerializedName("801-id6Up3Ut2AnRw6iMXE9H")
            val faceEntry25: FaceEntry25? = null,
            @SerializedName("801-iolM0Qr5d6G4a719osiN")
            val faceEntry26: FaceEntry26? = null,
            @SerializedName("801-3JHVw40gtWztrIErvnKq")
            val faceEntry28: FaceEntry28? = null,
            @SerializedName("801-jLrIdO7zfZzjwMEc9oNv")
            val faceEntry30: FaceEntry30? = null,
            @SerializedName("801-jSMkGlWLmxiTPkLltEWI")
            val faceEntry31: FaceEntry31? = null,
            @SerializedName("801-9KgR2e850JaVU4e7EYGO")
            val faceEntry32: FaceEntry32? = null,
            @SerializedName("801-6L6TWdRU99vVX0ViQzMM")
            val faceEntry33: FaceEntry33? = null,
            @SerializedName("801-ln9rHUscT2G5ir1eBrg4")
            val faceEntry34: FaceEntry34? = null,
            @SerializedName("801-Ly1XfdjZ4dVO61Na9yVz")
            val faceEntry35: FaceEntry35? = null,
            @SerializedName("801-NOsKUx9WkR2KgkaLU5iX")
            val faceEntry36: FaceEntry36? = null,
            @SerializedName("801-nSTd1KpJbKBrpPDcHdx8")
            val faceEntry37: FaceEntry37? = null,
            @SerializedName("801-Nl7095Vewwd0hMdoxUzq")
            val faceEntry38: FaceEntry38? = null,
            @SerializedName("801-8NrkkEH1DUnSj69hK0vv")
            val faceEntry39: FaceEntry39? = null,
            @SerializedName("801-NsNGiKc06wcBBVBiSjEe")
            val faceEntry40: FaceEntry40? = null,
            @SerializedName("801-nuCyuBLFW6zmxtZm4wJ5")
            val faceEntry41: FaceEntry41? = null,
            @SerializedName("801-nyX5kY8YYN69xbePob5D")
            val faceEntry42: FaceEntry42? = null,
            @SerializedName("801-ODovOOiuBx7pUmITLVDG")
            val faceEntry43: FaceEntry43? = null,
            @SerializedName("801-OErWdWYSdjKiFV82wjp1")
            val faceEntry44: FaceEntry44? = null,
            @SerializedName("801-On6CrYjH64kGZuo3CPit")
            val faceEntry45: FaceEntry45? = null,
            @SerializedName("801-pNj1jnx93wzvrlwLbSiS")
            val faceEntry46: FaceEntry46? = null,
            @SerializedName("801-pXP1ZaRp0Gk7v4CMpnyK")
            val faceEntry47: FaceEntry47? = null,
            @SerializedName("801-q4hOICwECeQg9hdtfa8C")
            val faceEntry48: FaceEntry48? = null,
            @SerializedName("801-04Qvsns5LEzM15CxKVww")
            val faceEntry49: FaceEntry49? = null,
            @SerializedName("801-r3jQ5HSLGOuYYRBTgERm")
            val faceEntry50: FaceEntry50? = null,
            @SerializedName("801-R5mbbphqaK8E8stv9cKc")
            val faceEntry51: FaceEntry51? = null,
            @SerializedName("801-rKTVoqwUugpv533erkd2")
            val faceEntry52: FaceEntry52? = null,
            @SerializedName("801-S7Pg6slY4Onafcmknpnf")
            val faceEntry53: FaceEntry53? = null,
            @SerializedName("801-sH5e9FMlvAiwJfJQhj4Z")
            val faceEntry54: FaceEntry54? = null,
            @SerializedName("801-sHCSwSW1yR0MOV2MunMF")
            val faceEntry55: FaceEntry55? = null,
            @SerializedName("801-t1Syndv3GjPXgd716Lkm")
            val faceEntry56: FaceEntry56? = null,
            @SerializedName("801-2t5VqeWtBFxUBHcr1By5")
            val faceEntry57: FaceEntry57? = null,
            @SerializedName("801-8taAJcAd9rLaIlbrF5la")
            val faceEntry58: FaceEntry58? = null,
            @SerializedName("801-1TaI8RkHtgrgOvCMFIa7")
            val faceEntry59: FaceEntry59? = null,
            @SerializedName("801-tbw33Ps1VEr91cAPC5E6")
            val faceEntry60: FaceEntry60? = null,
            @SerializedName("801-Tkoy526PUzBcj1fkauvH")
            val faceEntry61: FaceEntry61? = null,
            @SerializedName("801-5UD79LFNNgjo9omPfCwv")
            val faceEntry63: FaceEntry63? = null,
            @SerializedName("801-UDDSkNF4q7RZdc8bOYx0")
            val faceEntry64: FaceEntry64? = null,
            @SerializedName("801-UJ60vYlM1NKklj7ZjxIQ")
            val faceEntry65: FaceEntry65? = null,
            @SerializedName("801-UJhkIfl5AvvjQMeqUNpK")
            val faceEntry66: FaceEntry66? = null,
            @SerializedName("801-UPRiEfSY8XoWzL2HI95a")
            val faceEntry67: FaceEntry67? = null,
            @SerializedName("801-8UqEi35FcoApUhCjfHYZ")
            val faceEntry68: FaceEntry68? = null,
            @SerializedName("801-4VLBvC9sASuzKGES6mPZ")
            val faceEntry69: FaceEntry69? = null,
            @SerializedName("801-vnsXqiFKMMrmISXmg3J5")
            val faceEntry70: FaceEntry70? = null,
            @SerializedName("801-WCL4nRI9C6m6AIUdEqzY")
            val faceEntry71: FaceEntry71? = null,
            @SerializedName("801-WWsHHp9ioxUfU4ZlEM2B")
            val faceEntry72: FaceEntry72? = null,
            @SerializedName("801-1wi4A7GuFD7DR7ESvqIO")
            val faceEntry73: FaceEntry73? = null,
            @SerializedName("801-x0lG52RAp0HROHdYxodd")
            val faceEntry74: FaceEntry74? = null,
            @SerializedName("801-X8SNtcSmYjDHZ9cQ82ei")
            val faceEntry75: FaceEntry75? = null,
            @SerializedName("801-X8lSwQDYDkuRyFjuq1ff")
            val faceEntry76: FaceEntry76? = null,
            @SerializedName("801-XWCg7SIRevntglJYj0tW")
            val faceEntry77: FaceEntry77? = null,
            @SerializedName("801-XYgiGH1s9EVumERBw0Vb")
            val faceEntry78: FaceEntry78? = null,
            @SerializedName("801-xzTzWjZ2LQPfnMIDcV9v")
            val faceEntry79: FaceEntry79? = null,
            @SerializedName("801-YBk3LkNx4Js0Y0uxMyjj")
            val faceEntry80: FaceEntry80? = null,
            @SerializedName("801-yPwJPPuZIs5VBm92pB0P")
            val faceEntry81: FaceEntry81? = null,
            @SerializedName("801-YRpKpuY8uvswpwm5CUc6")
            val faceEntry82: FaceEntry82? = null,
            @SerializedName("801-yhy2MHRgirlkAqEbHDFY")
            val faceEntry83: FaceEntry83? = null,
            @SerializedName("801-ZLbg0fsgKwL6i1k7HIDv")
            val faceEntry84: FaceEntry84? = null,
            @SerializedName("801-ZM00S5OyZSmGN54MDYgf")
            val faceEntry85: FaceEntry85? = null,
            @SerializedName("801-zaoq87U4SGUXJaiez67Y")
            val faceEntry86: FaceEntry86? = null,
            @SerializedName("801-zhx8X0Odsz221xyhgyLl")
            val faceEntry87: FaceEntry87? = null
        ) {
            // A detected face, with its photos and their thumbnails.
            data class FaceEntry01(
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
            )  {
                /**
                 * One photo of the face. created_at is an Int, so values up to 2147483647 fit and
                 * anything larger, or fractional such as 1.5, fails the parse. default is Any:
                 * JSON true or false arrive as Boolean, a number as Double, a string as String, so
                 * a check such as default == true only matches when the JSON sent a real boolean.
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
                )  {
                    /**
                     * Groups the three renditions of one photo, each a required JSON object. Gson
                     * builds this class without running its constructor, so a missing rendition
                     * key leaves that property null at run time, and a later read such as
                     * thumbnail200.url throws.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    )  {
                        /**
                         * Full-size rendition; quality is a strict Double, so 1 reads as 1.0, a
                         * quoted "0.5" reads as 0.5, and a JSON null leaves 0.0 because the
                         * backing field is primitive.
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
                         * quality is untyped: a JSON 90 arrives as the Double 90.0, never as an
                         * Int, so a cast with as Int throws ClassCastException; reading it through
                         * as? Number and then toInt() works for any numeric value.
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
                         * Distinct type from Thumbnail200 despite identical fields, so a
                         * Thumbnail200 cannot be passed where a Thumbnail300 is expected; code
                         * that wants one list of renditions has to map both to a shared form.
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
                }
            }

            // Same record shape as FaceEntry01 except that previous_event_time is a primitive
            // Double: a JSON number 5 reads as 5.0, and a JSON null is skipped, leaving 0.0, so
            // 0.0 here can mean either a real zero or no value. Gson reaches this class only
            // through the Faces property annotated with its fixed key.
            data class FaceEntry02(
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
                // The string form carries its own type tag rather than the class name
                override fun toString(): String =
                    "AkpdGSL3YUEjIDiR52p5(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Nested inside FaceEntry02, so it is a separate type from FaceEntry01.Photo even
                 * with the same fields; a photo list from one entry cannot be handed to code typed
                 * for the other without mapping each element.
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
                    /**
                     * The keys "thumbnail_200" and "thumbnail_300" map onto thumbnail200 and
                     * thumbnail300 only through the annotations, so renaming these Kotlin
                     * properties keeps parsing intact, while editing the annotation strings
                     * changes which JSON key is read.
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
                         * quality accepts only numbers or numeric strings; a JSON integer such as
                         * 2 is widened to 2.0, and the url is kept exactly as sent, with no check
                         * that it is well formed.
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
                         * An object sent as quality, for example {"level": 3}, is stored as a map
                         * from String to the parsed values, with 3 becoming 3.0, so any code
                         * reading it needs map access plus a Number check.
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
                         * resolution accepts a JSON array only; a single number such as 300 in its
                         * place fails the parse because Gson expects BEGIN_ARRAY there.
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
                }
            }

            // Every constructor parameter has a default, so Kotlin also emits a no-argument
            // constructor and Gson calls it; keys absent from the JSON keep their defaults, so a
            // missing "detections" gives 0 and a missing "photos" gives an empty list. A key
            // present with JSON null still overwrites a String or list default with null, while
            // for Int and Double properties the null is skipped and the default stays.
            data class FaceEntry03(
                @SerializedName("created_at")
                val createdAt: Int = 0,
                @SerializedName("description")
                val description: String = "",
                @SerializedName("detections")
                val detections: Int = 0,
                @SerializedName("face_gallery_id")
                val faceGalleryId: String = "",
                @SerializedName("id")
                val id: String = "",
                @SerializedName("last_event_time")
                val lastEventTime: Double = 0.0,
                @SerializedName("link")
                val link: String = "",
                @SerializedName("owner_id")
                val ownerId: String = "",
                @SerializedName("person")
                val person: String = "",
                @SerializedName("photos")
                val photos: List<Photo> = listOf(),
                @SerializedName("previous_event_time")
                val previousEventTime: Double = 0.0,
                @SerializedName("updated_at")
                val updatedAt: Int = 0,
            ) {
                /**
                 * Unlike its parent, thumbnails has no default, so this class gets no no-argument
                 * constructor. Gson then builds it without running the constructor and none of the
                 * other defaults apply: a photo missing "url" gets a null url, not an empty
                 * string, and a missing "created_at" gives 0 only because primitive fields start
                 * at zero.
                 */
                data class Photo(
                    @SerializedName("created_at")
                    val createdAt: Int = 0,
                    @SerializedName("default")
                    val default: Any = "",
                    @SerializedName("id")
                    val id: String = "",
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails,
                    @SerializedName("url")
                    val url: String = ""
                ) {
                    /**
                     * Has no defaults at all and goes through the same constructor-free allocation
                     * as Photo, so an absent rendition key leaves null in that property.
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
                         * All three parameters have defaults, so Gson uses the generated
                         * no-argument constructor: an empty JSON object {} yields quality 0.0, an
                         * empty resolution list and an empty url.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double = 0.0,
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )

                        /**
                         * The default quality is the empty string while a numeric JSON value gives
                         * a Double, so quality is "" when the key is missing or when the JSON
                         * itself sends "", and comparing against "" cannot tell those two cases
                         * apart.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any = "",
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )

                        /**
                         * Defaults apply only to keys that are absent; an explicit "url": null
                         * replaces the empty-string default with null because url is not a
                         * primitive field.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any = "",
                            @SerializedName("resolution")
                            val resolution: List<Int> = listOf(),
                            @SerializedName("url")
                            val url: String = ""
                        )
                    }
                }
            }

            // Keeps previous_event_time as a primitive Double, like FaceEntry02, so a JSON null
            // there reads as 0.0. All other properties have no defaults, so Gson allocates the
            // class without its constructor and any absent String or list key leaves null.
            data class FaceEntry04(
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
                 * Replaces the generated text with a fixed label followed by the twelve properties
                 * in constructor order; a property added later does not appear unless added here
                 * by hand. Numbers use Kotlin's default formatting, so lastEventTime 12345678.0
                 * prints as 1.2345678E7 while 1000000.0 prints as 1000000.0. equals, hashCode and
                 * copy are still generated.
                 */
                override fun toString(): String =
                    "B8cBleLDOlPghWO3HwXe(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * copy() on this data class is shallow: photo.copy(url = "x") returns a new Photo
                 * that shares the same Thumbnails instance with the original.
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
                    /**
                     * Reading one of the three renditions needs no others; each is a separate
                     * object, and a JSON reply that sends them in a different key order still
                     * fills the same properties.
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
                         * A JSON value such as "NaN" given as a quoted string is parsed by Gson's
                         * lenient default reader into Double.NaN; any other non-numeric string
                         * fails.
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
                         * The generated equals treats quality 80.0 and quality 80 as equal only if
                         * both came from JSON numbers, since both become the Double 80.0; a quoted
                         * "80" stays a String and differs.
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
                         * resolution is the same list type as in Original, so helpers written for
                         * one rendition's resolution can take either without conversion, even
                         * though the rendition classes themselves differ.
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
                }
            }

            // Written with one annotated parameter per line but binds exactly like FaceEntry01,
            // including previous_event_time as Any: a JSON number arrives as a Double, a string as
            // a String, null stays null, so this entry keeps the difference between missing and
            // zero that the Double-typed entries lose.
            data class FaceEntry05(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Any,
                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * Nested photos print through their generated data class text, so the output
                 * embeds entries such as Photo(createdAt=...,
                 * thumbnails=Thumbnails(original=Original(...), ...)), and an empty photo list
                 * prints as []. A previousEventTime left null by Gson prints as null rather than
                 * throwing.
                 */
                override fun toString(): String =
                    "BQbqgLSTJPKwp86rkuN4(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Destructuring follows constructor order, so val (created, def, id) = photo gives
                 * createdAt, default and id; reordering these parameters would change what such
                 * code receives without affecting JSON parsing.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * Each rendition is non-null in Kotlin yet may be null after parsing if its
                     * key is missing, because Gson does not run the constructor null checks.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * quality, resolution and url map to the keys of the same name; the
                         * generated hashCode combines all three, so two Originals with equal url
                         * but different quality land in different hash buckets.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * A boolean sent as quality arrives as a Boolean, so code that expects a
                         * number must handle that case as well as String and null.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * The list under resolution holds boxed Integers; a JSON array such as
                         * [300, 300] gives a two-element list, and an array with a string element
                         * "300" still parses because Gson's Int adapter accepts numeric strings.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

            // Same shape as FaceEntry05 with previous_event_time typed Any. There is no toString
            // override, so logging an instance prints the generated text that starts with
            // FaceEntry06( and lists the twelve properties in constructor order.
            data class FaceEntry06(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Any,
                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * Photo ids inside the list are not checked for uniqueness; two JSON photos with
                 * the same "id" both stay in the list, in JSON order.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * Holds the three renditions by value; two Thumbnails are equal only when all
                     * three nested objects compare equal field by field.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * A JSON null under "quality" is skipped because the field is a primitive
                         * double, so quality reads 0.0 after parsing.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * When the JSON sends quality as a number, the stored Double keeps full
                         * precision, so 0.1 stays 0.1 and compares equal to a Kotlin literal 0.1.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * An absent "resolution" key leaves the list null at run time; calling
                         * size on it then throws, since Gson bypassed the constructor that would
                         * have rejected null.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

            // previous_event_time is Any here as well, so a JSON number such as 1700000000 arrives
            // as the Double 1.7E9. The property order matches FaceEntry01, which keeps the
            // destructuring positions the same across the entries that share this order.
            data class FaceEntry07(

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
                 * String templates call toString on each value, so a null description, which Gson
                 * can leave when the key is missing, prints as null instead of failing; photos
                 * prints the whole nested list, which can make the text long for faces with many
                 * photos.
                 */
                override fun toString(): String =
                    "CNibAjLgTKJEsvN1eHAV(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * The url here is stored exactly as the JSON string; an empty string "" stays
                 * empty and is not replaced by null or by any default.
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
                    /**
                     * The rendition properties are read by key, so unknown extra keys inside
                     * "thumbnails", such as a further size, are silently ignored by Gson.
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
                         * An integer quality such as 1 is widened to 1.0; a value beyond Double
                         * range is not possible from valid JSON numbers Gson accepts without
                         * leniency errors, so the field holds what was sent or the parse fails.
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
                         * quality typed Any means a nested array like [1, 2] arrives as an
                         * ArrayList of the Doubles 1.0 and 2.0, not of Integers.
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
                         * The resolution elements are parsed one by one as Int; an element such as
                         * 1e3 parses as 1000 because Gson accepts a number whose double value is a
                         * whole integer.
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
                }
            }

            // Uses @field:SerializedName instead of plain @SerializedName. SerializedName can
            // target only fields and methods, not parameters, so both forms put the annotation on
            // the backing field Gson reads; FaceEntry08 parses exactly like the plainly annotated
            // entries, with previous_event_time as Any.
            data class FaceEntry08(

                @field:SerializedName("created_at")
                val createdAt: Int,

                @field:SerializedName("description")
                val description: String,

                @field:SerializedName("detections")
                val detections: Int,

                @field:SerializedName("face_gallery_id")
                val faceGalleryId: String,

                @field:SerializedName("id")
                val id: String,

                @field:SerializedName("last_event_time")
                val lastEventTime: Double,

                @field:SerializedName("link")
                val link: String,

                @field:SerializedName("owner_id")
                val ownerId: String,

                @field:SerializedName("person")
                val person: String,

                @field:SerializedName("photos")
                val photos: List<Photo>,

                @field:SerializedName("previous_event_time")
                val previousEventTime: Any,

                @field:SerializedName("updated_at")
                val updatedAt: Int
            ) {

                // The text form keeps its own fixed type label.
                override fun toString(): String =
                    "CP3ZJzO4rszAqVOUTPh(createdAt=$createdAt, description=$description, detections=$detections" +
                        ", faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link" +
                        ", ownerId=$ownerId, person=$person, photos=$photos" +
                        ", previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * Same field-targeted annotations as its parent; because Gson reads fields, the
                 * getters Kotlin generates play no part in parsing.
                 */
                data class Photo(

                    @field:SerializedName("created_at")
                    val createdAt: Int,

                    @field:SerializedName("default")
                    val default: Any,

                    @field:SerializedName("id")
                    val id: String,

                    @field:SerializedName("thumbnails")
                    val thumbnails: Thumbnails,

                    @field:SerializedName("url")
                    val url: String
                ) {
                    /**
                     * Each rendition must arrive as a JSON object; a JSON string under "original"
                     * fails the parse, since the reflective adapter expects BEGIN_OBJECT.
                     */
                    data class Thumbnails(

                        @field:SerializedName("original")
                        val original: Original,

                        @field:SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,

                        @field:SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * resolution from a JSON null is stored as null, while an empty array
                         * gives an empty list; code that only checks isEmpty() would throw on the
                         * first case.
                         */
                        data class Original(

                            @field:SerializedName("quality")
                            val quality: Double,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * The untyped quality keeps JSON numbers as Double, so 75 and 75.0 from
                         * the JSON become equal values here.
                         */
                        data class Thumbnail200(

                            @field:SerializedName("quality")
                            val quality: Any,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * Field-targeted annotations on every property; adding a new property
                         * without an annotation makes Gson read it from a JSON key equal to the
                         * Kotlin name, such as "thumbnailSize".
                         */
                        data class Thumbnail300(

                            @field:SerializedName("quality")
                            val quality: Any,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )
                    }
                }
            }

            // A single face entry with its photos and event times.
            data class FaceEntry09(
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
                // Keeps the serialized type label used in the text form.
                override fun toString(): String =
                    "DRLIJHjoRZ6bQpzdCqBB(createdAt=$createdAt, description=$description, " +
                        "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                        "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                        "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry09; its thumbnails value must be a JSON object, and its
                 * createdAt, as an Int, rejects a quoted text such as "today" with a parse
                 * failure.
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
                    /**
                     * Reading one photo's rendition takes two hops through non-null types,
                     * photo.thumbnails.original, but either hop can be null after parsing a reply
                     * that leaves out a key.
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
                         * The full-size quality is compared numerically in equals and hashCode, so
                         * a quality of 0.0 and -0.0 may not compare equal, since data class
                         * equality for Double uses Double.compare.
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
                         * When the JSON omits quality, the field stays null even though it is
                         * declared Any, because no constructor runs to reject it.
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
                         * The list of sizes arrives in JSON order; nothing here sorts, validates
                         * or limits its length, so [300] or [300, 300, 3] are both kept as sent.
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
                }
            }

            // previous_event_time is Any here, so its runtime type follows the JSON value. The
            // toString override below uses a block body instead of an expression, with the same
            // result as the expression-bodied versions elsewhere in this file.
            data class FaceEntry10(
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
                // The text form uses its own label rather than the class name.
                override fun toString(): String {
                    // The label is a literal, so renaming FaceEntry10 leaves the printed text
                    // unchanged; the twelve properties follow in constructor order, separated by a
                    // comma and a space.
                    return "E9YJQU3xbFJesLqtri3a(createdAt=$createdAt, description=$description, " +
                            "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                            "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                            "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"
                }

                /**
                 * Because each entry nests its own Photo, FaceEntry10.Photo is used only through
                 * FaceEntry10.photos; moving a Photo declaration outside would change its type
                 * name but not how Gson reads it.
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
                    /**
                     * Keys are matched case-sensitively, so a JSON key "Thumbnail_200" would not
                     * fill thumbnail200 and the property would stay null.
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
                         * A quoted quality such as "0.75" is parsed into 0.75, the same Double a
                         * bare number would give.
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
                         * If the JSON sends a very large integer as quality, Gson's Any handling
                         * stores it as a Double, so digits beyond about 16 significant places are
                         * lost.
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
                         * resolution keeps duplicate elements; [300, 300] is stored as two
                         * entries.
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
                }
            }

            // previous_event_time is a primitive Double in FaceEntry11, so a JSON null reads as
            // 0.0. There is no toString override, so printing shows the generated FaceEntry11(...)
            // text.
            data class FaceEntry11(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Double,
                @SerializedName("updated_at") val updatedAt: Int
            ) {

                /**
                 * A JSON object under "default", if the reply ever sends one, arrives as a map, so
                 * treating default as a flag needs a type check first.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {

                    /**
                     * The three renditions are independent; one can be present while another is
                     * missing and null after parsing.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {

                        /**
                         * quality, resolution and url all live in the constructor, so they are
                         * covered by equals, hashCode, copy and destructuring in that order.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * url is the only field typed String; quality can be any JSON type and
                         * resolution a list, so callers needing just the link should read url
                         * directly.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * A resolution array nested one level deeper, such as [[300, 300]], fails
                         * the parse because each element is read as an Int.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

            // previous_event_time is Any, so a JSON null leaves it null and a JSON number becomes
            // a Double; this keeps the missing case visible, unlike the Double-typed entries.
            data class FaceEntry12(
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
                 * With previousEventTime as Any, a JSON number 1700000000 arrives as the Double
                 * 1.7E9 and prints that way, while a string value prints without quotes, so the
                 * text alone does not reveal which JSON type was sent.
                 */
                override fun toString(): String =
                    "FGxyVzcvEU1d2I2JTsYc(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo lists are data class lists, so two FaceEntry12 instances with photos in a
                 * different order are not equal even if they hold the same photos.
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

                    /**
                     * Thumbnails has no default values, so code building it by hand, for tests for
                     * example, must pass all three renditions.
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
                         * Constructing an Original by hand requires all three arguments; only Gson
                         * can produce one with missing values.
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
                         * A quality carrying a JSON string keeps it verbatim, including leading or
                         * trailing spaces.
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
                         * The thumbnail URL is kept as a plain String; no escaping or trimming is
                         * applied while parsing.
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
                }
            }

            // previous_event_time is a primitive Double here, so a JSON null reads as 0.0. The
            // toString override below builds its whole text in a single string literal.
            data class FaceEntry13(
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
                // Text form keeps the serialized class label
                override fun toString(): String =
                    "FN4wkrORjmQ9q66r8MZU(createdAt=$createdAt, description=$description, detections=$detections, faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * createdAt and the parent's createdAt are separate values; nothing here relates a
                 * photo's time to the face's time.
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
                    /**
                     * Each rendition property maps to exactly one key; if the JSON sends the same
                     * key twice in one object, Gson's reflective reader keeps the last value.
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
                         * quality here stays a Double even when the JSON writes it as an integer,
                         * so 2 becomes 2.0 and prints as 2.0.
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
                         * An untyped quality read from JSON never holds an Int or Long under
                         * Gson's default number handling; numbers are Doubles.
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
                         * An empty JSON array under resolution yields an empty list, so
                         * resolution[0] on it throws IndexOutOfBoundsException.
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
                }
            }

            // previous_event_time is Any in FaceEntry14, so it may hold a Double, a String or null
            // after parsing; code that orders faces by this time must convert it first.
            data class FaceEntry14(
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
                // The string form carries its own type label rather than the class name.
                override fun toString(): String =
                    "FOu89vG1CKTrdueUoPmJ(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * The photo url and the rendition urls are separate strings; the parser does not
                 * check that they relate to each other.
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
                    /**
                     * All three rendition classes are nested here, so their full names include
                     * FaceEntry14.Photo.Thumbnails, and imports elsewhere must use that path.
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
                         * A missing "url" inside the original object leaves url null, since this
                         * class has no no-argument constructor.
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
                         * quality holds the value as Gson built it; a JSON true stays the Boolean
                         * true.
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
                         * A resolution element sent as null stays as a null element in the list,
                         * whatever the Kotlin element type says.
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
                }
            }

            // Written with annotations on the same line; previous_event_time is Any. There is no
            // toString override, so printing shows the generated FaceEntry15(...) text.
            data class FaceEntry15(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Any,
                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * A photo whose "default" key is missing keeps default as null, so code testing it
                 * with == true gets false rather than an exception.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * Thumbnails for FaceEntry15 photos; each rendition is required in Kotlin but
                     * may be null after a parse of an incomplete reply.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * quality reads 0.0 both for a JSON 0 and for a JSON null, since null is
                         * skipped for the primitive field.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * The untyped quality has no default, so a missing key leaves null rather
                         * than an empty value.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * The trailing comma after url is accepted by Kotlin and changes nothing
                         * in the class or its parsing.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String,
                        )
                    }
                }
            }

            // previous_event_time is a primitive Double, so it cannot be null after parsing; a
            // JSON null or missing key both give 0.0.
            data class FaceEntry16(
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
                 * Both times print as Doubles, so lastEventTime 1.5 and previousEventTime 0.0
                 * appear as 1.5 and 0.0; the 0.0 may come from a JSON null that Gson skipped for
                 * this primitive field.
                 */
                override fun toString(): String =
                    "FvIbVC3tZ6Csn54Y787Q(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * A Photo built by copy() keeps the same Thumbnails reference; since everything
                 * inside is read-only, sharing it has no visible effect.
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
                    /**
                     * Gson fills these three properties in the order the keys appear in JSON, but
                     * the resulting object is the same whatever that order is.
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
                         * The full-size url is stored as given, even when it is empty.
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
                         * Comparing two thumbnails by quality works only if both hold the same
                         * JSON type; 90.0 against "90" is unequal.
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
                         * resolution from [300, 300] gives a list of two Integers, each 300, ready
                         * for use without further conversion.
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
                }
            }

            // A face entry with its detection data and photos.
            data class FaceEntry17(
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
                 * Only the text is custom; equals and hashCode still come from the data class and
                 * compare all twelve properties, including the photo list element by element.
                 */
                override fun toString(): String =
                    "GHQ2OeX5T7gDo0JxroVE(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry17; createdAt here is an Int like the parent's, so a value
                 * sent as 1.0e9 parses as 1000000000 because it is whole and within Int range.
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
                    /**
                     * A rendition sent as JSON null leaves that property null; one sent as an
                     * empty object {} gives an instance whose fields are null or zero.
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
                         * An empty object {} for original gives quality 0.0, a null resolution and
                         * a null url, since no constructor defaults run here.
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
                         * The untyped quality can be a nested object; in that case its map keeps
                         * keys in JSON order, as Gson builds a LinkedTreeMap.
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
                         * resolution from a quoted array element such as ["300"] still parses to
                         * the Int 300.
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
                }
            }

            // previous_event_time is Any, so its runtime type follows the JSON value. There is no
            // toString override, and printing gives the generated FaceEntry18(...) text.
            data class FaceEntry18(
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
                 * A photo with a non-object "thumbnails", for example a JSON string, fails the
                 * whole parse, not only this photo.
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

                    /**
                     * The rendition properties can be destructured in declaration order: original,
                     * thumbnail200, thumbnail300.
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
                         * quality is a primitive double, so arithmetic on it never needs a null
                         * check in Kotlin, but 0.0 may stand for a missing value.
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
                         * A JSON number sent as quality is always a Double at run time, so
                         * comparisons must use Double values.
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
                         * A resolution list is never shared between thumbnails by the parser; each
                         * JSON array gets its own ArrayList.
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
                }
            }

            // Same shape as FaceEntry18 with previous_event_time typed Any; no toString override,
            // so the generated FaceEntry19(...) text is printed.
            data class FaceEntry19(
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
                 * default typed Any accepts any JSON value, so a change of its JSON type in the
                 * reply does not break parsing but does change its runtime type.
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
                    /**
                     * The rendition classes are reached only through this Thumbnails; Gson picks
                     * them from the declared property types, not from any type field in the JSON.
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
                         * A numeric string such as "1e-3" for quality is accepted and read as
                         * 0.001.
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
                         * Printing a thumbnail shows quality with its own toString, so a map value
                         * prints as {key=value}.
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
                         * Missing "resolution" leaves null; present but empty gives an empty list;
                         * both differ from a list of zeros.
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
                }
            }

            // previous_event_time is Any here, so a string value stays a String; any sorting or
            // arithmetic on it has to convert first.
            data class FaceEntry20(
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
                 * Prints every photo with all three renditions nested, so the text grows with the
                 * photo count; with three photos it contains three Photo( blocks inside the
                 * brackets.
                 */
                override fun toString(): String =
                    "GzDrjM97xlgZHv5RZBhk(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * A Photo is equal to another only if every field matches, including default,
                 * whose Any value uses its own equals.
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
                    /**
                     * Renditions are read from the keys original, thumbnail_200 and thumbnail_300
                     * exactly.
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
                         * The full-size quality is never null in Kotlin; a missing or null value
                         * turns into 0.0.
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
                         * quality as Any means a JSON 0 and a JSON null stay distinct here: 0.0
                         * versus null.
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
                         * resolution order is preserved; [200, 300] and [300, 200] are different
                         * lists and make the thumbnails unequal.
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
                }
            }

            // previous_event_time is a primitive Double in FaceEntry22, so a JSON null reads as
            // 0.0 and the face cannot report a missing previous time.
            data class FaceEntry22(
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
                 * Prints the twelve properties in constructor order after the fixed label; a
                 * lastEventTime of 0.5 appears as 0.5 and an updatedAt of 42 as 42.
                 */
                override fun toString(): String =
                    "H45aG36n3Igfo62kzSyQ(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * The Int createdAt takes negative numbers too; -1 is stored as -1, since nothing
                 * checks a range.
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
                    /**
                     * If the JSON omits "thumbnails" entirely, the enclosing Photo's thumbnails is
                     * null, and this class is never built for that photo.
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
                         * A JSON string "Infinity" for quality is accepted by Gson's default
                         * lenient reader and gives positive infinity.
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
                         * quality might be a list if the JSON sends an array; then it is an
                         * ArrayList of parsed values.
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
                         * Each element of resolution is read as an Int, so 2147483648 in the array
                         * fails the parse, being above Int.MAX_VALUE 2147483647.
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
                }
            }

            // previous_event_time is a primitive Double; no toString override, so the generated
            // FaceEntry24(...) text is printed.
            data class FaceEntry24(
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
                 * Photos keep the order of the JSON array; the first JSON photo is photos[0].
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
                    /**
                     * The three renditions are plain values; replacing one means copy(thumbnail200
                     * = ...) on this object.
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
                         * A JSON quality such as 1e400 overflows to infinity in parsing and then
                         * fails, since Gson's strict double check rejects infinite values coming
                         * from bare numbers.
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
                         * Printing a thumbnail shows quality without quotes even when it was a
                         * string, so "1" and 1.0 print differently only by the decimal point.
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
                         * A resolution list can be passed straight to code expecting List<Int>; it
                         * is an ArrayList underneath.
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
                }
            }

            // previous_event_time is a primitive Double here, so a JSON null reads as 0.0; the
            // wider indentation of the parameters has no effect on binding.
            data class FaceEntry26(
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

                // The text form keeps the model's original label.
                override fun toString(): String =
                        "IolM0Qr5d6G4a719osiN(createdAt=$createdAt, description=$description, detections=$detections, " +
                                "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                                "ownerId=$ownerId, person=$person, photos=$photos, " +
                                "previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry26; its annotations are plain and land on the fields, like
                 * everywhere else in this entry.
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

                    /**
                     * Thumbnails is non-null in Kotlin; parsing can still leave it null only when
                     * the JSON lacks the key or sends null.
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
                         * The original's url is required in Kotlin but not checked by Gson, so a
                         * missing url is null after parsing.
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
                         * quality is untyped, so a downstream check like quality is Double is
                         * needed before any numeric use.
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
                         * resolution arrives fully parsed; no lazy reading happens later.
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
                }
            }

            // previous_event_time is Any in FaceEntry30, so a JSON null stays null and numbers
            // become Doubles.
            data class FaceEntry30(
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
                // The string form keeps the entry's original type label.
                override fun toString(): String =
                    "JLrIdO7zfZzjwMEc9oNv(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo ids are Strings, so "01" and "1" differ and both are kept.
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
                    /**
                     * All three renditions are parsed even if only one is used, since Gson reads
                     * the whole object.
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
                         * A quality value written as a string with spaces, such as " 0.5", fails
                         * to parse as a Double.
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
                         * Two thumbnails with the same url but different quality types are unequal
                         * under the generated equals.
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
                         * A resolution list with a boolean element fails the parse because each
                         * element must be an Int.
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
                }
            }

            // previous_event_time is a primitive Double; no toString override, so printing gives
            // the generated FaceEntry31(...) text.
            data class FaceEntry31(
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
                 * default can carry any JSON value; its printed form in toString follows that
                 * value's own text.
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
                    /**
                     * The rendition types are nested in this Thumbnails, so they cannot be shared
                     * with another entry without mapping.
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
                         * quality reads as 0.0 when the JSON sends null, and as the number
                         * otherwise.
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
                         * A numeric quality arrives as Double, so quality == 90 in Kotlin is false
                         * even when the JSON held 90, because an Int is compared with a Double.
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
                         * resolution can be empty; nothing inserts a default size.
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
                }
            }

            // previous_event_time is a primitive Double here, so JSON null becomes 0.0; the blank
            // lines between parameters do not affect binding.
            data class FaceEntry32(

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

                // String form keeps the original type label
                override fun toString(): String =
                    "KgR2e850JaVU4e7EYGO(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                // ── Photo ─────────────────────────────────────────────────────────────────
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * The aligned annotations are only spacing; each still maps one JSON key to
                     * one property.
                     */
                    data class Thumbnails(
                        @SerializedName("original")      val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * quality from a quoted value such as "1" gives 1.0; a quoted empty string
                         * "" fails the parse.
                         */
                        data class Original(
                            @SerializedName("quality")    val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )

                        /**
                         * An absent quality leaves null, while an explicit JSON null also leaves
                         * null, so the two cases look the same here.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")    val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )

                        /**
                         * A resolution element given as 300.0 parses to 300, since Gson accepts
                         * whole-valued decimals for Int.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality")    val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url")        val url: String
                        )
                    }
                }
            }

            // previous_event_time is Any in FaceEntry33; callers need to check its type before
            // using it as a number.
            data class FaceEntry33(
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
                // The text form keeps the entry's original label.
                override fun toString(): String =
                    "L6TWdRU99vVX0ViQzMM(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Every Photo property is non-null in Kotlin, but Gson allocates without a
                 * constructor, so any of the non-primitive ones may be null after a reply that
                 * omits it.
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
                    /**
                     * A rendition replaced by copy() keeps the other two shared with the original
                     * Thumbnails.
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
                         * The primitive quality makes hashCode stable for missing values: a
                         * missing quality always hashes as 0.0 does.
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
                         * A thumbnail quality of true is stored as a Boolean and printed as true.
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
                         * resolution is a List, not an array, so it compares by content in equals.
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
                }
            }

            // previous_event_time is Any; the trailing comma after updatedAt is allowed by Kotlin
            // and changes nothing.
            data class FaceEntry34(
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
                 * Follows the same twelve-property order as the constructor; a null photos list,
                 * left by a reply without "photos", prints as null.
                 */
                override fun toString(): String =
                    "Ln9rHUscT2G5ir1eBrg4(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Trailing commas here and in the nested classes are syntax only and do not alter
                 * the generated members.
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
                    /**
                     * Each rendition is required in Kotlin; Gson may still leave one null when its
                     * key is absent.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300,
                    ) {
                        /**
                         * quality from JSON 3 reads as 3.0, and from "3" as 3.0 too.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        /**
                         * quality may hold a String such as "auto" verbatim; no conversion is
                         * attempted.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        /**
                         * resolution keeps each Int as sent; negative values such as -1 pass
                         * through.
                         */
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

            // Uses @field: annotations and a primitive Double for previous_event_time, so a JSON
            // null reads as 0.0; no toString override, so the generated FaceEntry35(...) text is
            // printed.
            data class FaceEntry35(

                    @field:SerializedName("created_at")
                    val createdAt: Int,

                    @field:SerializedName("description")
                    val description: String,

                    @field:SerializedName("detections")
                    val detections: Int,

                    @field:SerializedName("face_gallery_id")
                    val faceGalleryId: String,

                    @field:SerializedName("id")
                    val id: String,

                    @field:SerializedName("last_event_time")
                    val lastEventTime: Double,

                    @field:SerializedName("link")
                    val link: String,

                    @field:SerializedName("owner_id")
                    val ownerId: String,

                    @field:SerializedName("person")
                    val person: String,

                    @field:SerializedName("photos")
                    val photos: List<Photo>,

                    @field:SerializedName("previous_event_time")
                    val previousEventTime: Double,

                    @field:SerializedName("updated_at")
                    val updatedAt: Int
            ) {

                /**
                 * The field-targeted annotations on Photo work the same as plain ones, since
                 * SerializedName can only land on the field or a method.
                 */
                data class Photo(

                        @field:SerializedName("created_at")
                        val createdAt: Int,

                        @field:SerializedName("default")
                        val default: Any,

                        @field:SerializedName("id")
                        val id: String,

                        @field:SerializedName("thumbnails")
                        val thumbnails: Thumbnails,

                        @field:SerializedName("url")
                        val url: String
                ) {

                    /**
                     * Field-targeted annotations; a missing rendition key gives null because Gson
                     * does not call this constructor.
                     */
                    data class Thumbnails(

                            @field:SerializedName("original")
                            val original: Original,

                            @field:SerializedName("thumbnail_200")
                            val thumbnail200: Thumbnail200,

                            @field:SerializedName("thumbnail_300")
                            val thumbnail300: Thumbnail300
                    ) {

                        /**
                         * A missing "quality" key leaves 0.0, just like a JSON null.
                         */
                        data class Original(

                                @field:SerializedName("quality")
                                val quality: Double,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )

                        /**
                         * An object-valued quality becomes a map whose numbers are Doubles, e.g.
                         * {"a": 1} gives a=1.0.
                         */
                        data class Thumbnail200(

                                @field:SerializedName("quality")
                                val quality: Any,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )

                        /**
                         * resolution elements read as Int; "300" and 300 both give 300.
                         */
                        data class Thumbnail300(

                                @field:SerializedName("quality")
                                val quality: Any,

                                @field:SerializedName("resolution")
                                val resolution: List<Int>,

                                @field:SerializedName("url")
                                val url: String
                        )
                    }
                }
            }

			// Indented with tabs; previous_event_time is Any and the trailing comma after
			// updatedAt is syntax only. No toString override, so the generated FaceEntry36(...)
			// text is printed.
			data class FaceEntry36(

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
				 * Photo of FaceEntry36; a missing "id" leaves id null, which also makes equals
				 * treat two such photos as equal on that field.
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

					/**
					 * Each rendition is built from its own JSON object; sharing happens only if
					 * code passes the same instance in by hand.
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
						 * A full-size quality of -0.5 is kept as is; there is no range check.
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
						 * The untyped quality keeps JSON strings exactly, so "0.9" stays a String
						 * and does not become 0.9.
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
						 * resolution from [300] gives a one-element list; nothing requires a fixed
						 * length.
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
				}
			}

            // previous_event_time is a primitive Double here, so a JSON null becomes 0.0; the
            // space in detections : Int is only formatting.
            data class FaceEntry37(
                @SerializedName("created_at")
                val createdAt: Int,
                @SerializedName("description")
                val description: String,
                @SerializedName("detections")
                val detections : Int,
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
                 * Photos of FaceEntry37 carry the same fields as every other entry's photos but
                 * remain a separate type.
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
                    /**
                     * Renaming these properties keeps parsing unchanged as long as the annotation
                     * strings stay the same.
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
                         * quality is primitive; a JSON array in its place fails the parse.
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
                         * A JSON 0 as quality becomes the Double 0.0, which is not equal to an Int
                         * 0 under Kotlin's equals.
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
                         * resolution from JSON null is null; from a missing key, also null.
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
                }
            }

            // previous_event_time is Any; trailing commas throughout this entry are syntax only.
            // No toString override, so the generated FaceEntry38(...) text is printed.
            data class FaceEntry38(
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
                 * A Photo printed through the generated toString shows default with its runtime
                 * text, so true and "true" look the same there.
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

                    /**
                     * Thumbnails' generated hashCode combines the three renditions; a null
                     * rendition hashes as 0.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300,
                    ) {

                        /**
                         * quality from 0.1 + 0.2 style values keeps binary rounding; comparisons
                         * should allow for that.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        /**
                         * A JSON string for quality of any length is stored whole.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String,
                        )

                        /**
                         * resolution lists of different lengths are always unequal.
                         */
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

            // previous_event_time is a primitive Double, so JSON null gives 0.0.
            data class FaceEntry39(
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
                 * The printed previousEventTime is a Double, so a JSON value of 5 shows as 5.0.
                 */
                override fun toString(): String =
                    "NrkkEH1DUnSj69hK0vv(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry39; createdAt from a JSON 1.7e9 parses as 1700000000, within
                 * Int range.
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
                    /**
                     * Missing thumbnails keys yield nulls; extra keys inside this object are
                     * ignored.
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
                         * quality from JSON "1.0" becomes 1.0.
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
                         * quality from JSON {} becomes an empty map.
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
                         * resolution elements above 2147483647 fail the parse.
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
                }
            }

            // previous_event_time is a primitive Double here, so a JSON null reads as 0.0. Its
            // nested classes carry androidx @Keep, which shrinkers configured with the AndroidX
            // keep rules honor by keeping the class and its fields under their names; FaceEntry40
            // itself carries no such marker.
            data class FaceEntry40(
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
                @Keep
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

                    @Keep
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        @Keep
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        @Keep
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        @Keep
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

            // previous_event_time is Any; no toString override, so printing gives the generated
            // FaceEntry41(...) text.
            data class FaceEntry41(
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
                 * Photo of FaceEntry41; its default may be Boolean, Double, String, map, list or
                 * null, depending on the JSON.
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
                    /**
                     * The renditions are independent; one missing key does not stop the others
                     * from parsing.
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
                         * quality is read as a primitive double; a missing key leaves 0.0.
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
                         * A numeric quality is a Double; code that needs an integer percentage
                         * must round it itself.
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
                         * resolution is read element by element as Int; a JSON "abc" element fails
                         * the parse.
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
                }
            }

            // previous_event_time is Any in FaceEntry42, so it can stay null when the JSON sends
            // null.
            data class FaceEntry42(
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
                 * Prints a fixed label and all twelve properties; because previousEventTime is
                 * Any, a JSON string value prints without quotes, so "1.5" and 1.5 look the same
                 * in the output.
                 */
                override fun toString(): String =
                    "NyX5kY8YYN69xbePob5D(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry42; id is a String taken verbatim.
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

                    /**
                     * An empty JSON object for thumbnails gives three null renditions.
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
                         * quality is primitive, so two originals with missing quality compare
                         * equal on that field.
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
                         * quality for a JSON number is a Double, so 50 prints as 50.0.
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
                         * resolution keeps the order of sizes as sent.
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
                }
            }

            // previous_event_time is Any; the space before the opening parenthesis is formatting
            // only.
            data class FaceEntry43 (
                @SerializedName("created_at") val createdAt : Int,
                @SerializedName("description") val description : String,
                @SerializedName("detections") val detections : Int,
                @SerializedName("face_gallery_id") val faceGalleryId : String,
                @SerializedName("id") val id : String,
                @SerializedName("last_event_time") val lastEventTime : Double,
                @SerializedName("link") val link : String,
                @SerializedName("owner_id") val ownerId : String,
                @SerializedName("person") val person : String,
                @SerializedName("photos") val photos : List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime : Any,
                @SerializedName("updated_at") val updatedAt : Int
            ) {
                // Text form keeps the label this record has always printed with.
                override fun toString(): String =
                    "ODovOOiuBx7pUmITLVDG(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry43; photos from different entries cannot be mixed in one typed
                 * list without mapping.
                 */
                data class Photo (
                    @SerializedName("created_at") val createdAt : Int,
                    @SerializedName("default") val default : Any,
                    @SerializedName("id") val id : String,
                    @SerializedName("thumbnails") val thumbnails : Thumbnails,
                    @SerializedName("url") val url : String
                ) {
                    /**
                     * Missing renditions are null after parsing.
                     */
                    data class Thumbnails (
                        @SerializedName("original") val original : Original,
                        @SerializedName("thumbnail_200") val thumbnail200 : Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300 : Thumbnail300
                    ) {
                        /**
                         * Full-size quality is a primitive double; JSON null gives 0.0.
                         */
                        data class Original (
                            @SerializedName("quality") val quality : Double,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )

                        /**
                         * quality from JSON "low" stays the String "low".
                         */
                        data class Thumbnail200 (
                            @SerializedName("quality") val quality : Any,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )

                        /**
                         * resolution from [] is an empty list.
                         */
                        data class Thumbnail300 (
                            @SerializedName("quality") val quality : Any,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )
                    }
                }
            }

            // previous_event_time is Any; no toString override, so the generated FaceEntry44(...)
            // text is printed.
            data class FaceEntry44(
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
                 * Photo of FaceEntry44; createdAt is an Int and rejects fractions such as 1.5.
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
                    /**
                     * Each rendition is parsed separately from its key.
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
                         * quality from JSON 1 is 1.0.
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
                         * quality can be null if the JSON omits it.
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
                         * resolution elements are Ints; a null element stays null.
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
                }
            }

            // previous_event_time is Any in FaceEntry47; the deeper indentation of its members has
            // no effect on the types or their parsing.
            data class FaceEntry47(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("description") val description: String,
                    @SerializedName("detections") val detections: Int,
                    @SerializedName("face_gallery_id") val faceGalleryId: String,
                    @SerializedName("id") val id: String,
                    @SerializedName("last_event_time") val lastEventTime: Double,
                    @SerializedName("link") val link: String,
                    @SerializedName("owner_id") val ownerId: String,
                    @SerializedName("person") val person: String,
                    @SerializedName("photos") val photos: List<Photo>,
                    @SerializedName("previous_event_time") val previousEventTime: Any,
                    @SerializedName("updated_at") val updatedAt: Int
                ) {
                    /**
                     * Prints the fixed label and twelve properties; a previousEventTime of
                     * 1700000000 sent as a JSON number prints as 1.7E9.
                     */
                    override fun toString(): String =
                        "PXP1ZaRp0Gk7v4CMpnyK(createdAt=$createdAt, description=$description, detections=$detections, " +
                            "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                            "ownerId=$ownerId, person=$person, photos=$photos, " +
                            "previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                    /**
                     * Photo of FaceEntry47; a missing "url" leaves url null.
                     */
                    data class Photo(
                        @SerializedName("created_at") val createdAt: Int,
                        @SerializedName("default") val default: Any,
                        @SerializedName("id") val id: String,
                        @SerializedName("thumbnails") val thumbnails: Thumbnails,
                        @SerializedName("url") val url: String
                    ) {
                        /**
                         * Thumbnails of FaceEntry47; each rendition may be null after parsing if
                         * its key is absent.
                         */
                        data class Thumbnails(
                            @SerializedName("original") val original: Original,
                            @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                            @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                        ) {
                            /**
                             * quality reads as 0.0 for a missing or null value.
                             */
                            data class Original(
                                @SerializedName("quality") val quality: Double,
                                @SerializedName("resolution") val resolution: List<Int>,
                                @SerializedName("url") val url: String
                            )

                            /**
                             * Untyped quality keeps Gson's JSON-to-object mapping.
                             */
                            data class Thumbnail200(
                                @SerializedName("quality") val quality: Any,
                                @SerializedName("resolution") val resolution: List<Int>,
                                @SerializedName("url") val url: String
                            )

                            /**
                             * resolution follows the JSON array exactly.
                             */
                            data class Thumbnail300(
                                @SerializedName("quality") val quality: Any,
                                @SerializedName("resolution") val resolution: List<Int>,
                                @SerializedName("url") val url: String
                            )
                        }
                    }
                }

            // previous_event_time is Any, so it may remain null.
            data class FaceEntry48(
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
                // The printed form keeps the original class label.
                override fun toString(): String =
                    "Q4hOICwECeQg9hdtfa8C(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry48; default compares with equals, so a Boolean true and a
                 * String "true" differ.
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
                    /**
                     * Renditions map one to one onto JSON keys.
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
                         * quality from "2.5" gives 2.5.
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
                         * quality from JSON 2 gives 2.0.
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
                         * resolution from [100, 200] is a two-element list.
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
                }
            }

            // previous_event_time is a primitive Double, so JSON null reads as 0.0.
            data class FaceEntry49(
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
                 * Prints the label and twelve properties; a previousEventTime of 0.0 may reflect a
                 * JSON null.
                 */
                override fun toString(): String =
                    "Qvsns5LEzM15CxKVww(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry49; createdAt above 2147483647 fails the parse.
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
                    /**
                     * Missing renditions give null.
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
                         * quality is primitive; 0.0 for missing.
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
                         * quality Any maps numbers to Double.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is a primitive Double here.
            data class FaceEntry50(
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
                 * Prints the fixed label; a lastEventTime of 12345678.9 shows as 1.23456789E7.
                 */
                override fun toString(): String =
                    "R3jQ5HSLGOuYYRBTgERm(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry50; id is a String.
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
                    /**
                     * Renditions are required objects.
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
                         * quality from JSON null is 0.0.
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
                         * quality may be String or Double.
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
                         * resolution elements are Ints.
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
                }
            }

            // previous_event_time is a primitive Double; the blank lines between parameters are
            // formatting only. No toString override.
            data class FaceEntry51(

                @SerializedName("created_at") val createdAt: Int,

                @SerializedName("description") val description: String,

                @SerializedName("detections") val detections: Int,

                @SerializedName("face_gallery_id") val faceGalleryId: String,

                @SerializedName("id") val id: String,

                @SerializedName("last_event_time") val lastEventTime: Double,

                @SerializedName("link") val link: String,

                @SerializedName("owner_id") val ownerId: String,

                @SerializedName("person") val person: String,

                @SerializedName("photos") val photos: List<Photo>,

                @SerializedName("previous_event_time") val previousEventTime: Double,

                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * Photo of FaceEntry51.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * Missing rendition keys leave nulls.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * quality from 4 reads 4.0.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * quality from "x" stays "x".
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * resolution from [300, 300] gives two Ints.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

            // previous_event_time is a primitive Double, so JSON null gives 0.0.
            data class FaceEntry52(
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

                // The text form keeps the type's original serialized name.
                override fun toString(): String =
                    "RKTVoqwUugpv533erkd2(createdAt=$createdAt, description=$description, " +
                        "detections=$detections, faceGalleryId=$faceGalleryId, id=$id, " +
                        "lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, " +
                        "photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry52; default holds whatever JSON type was sent.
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

                    /**
                     * Renditions may be null if absent.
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
                         * quality reads as 0.0 when missing.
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
                         * quality Any keeps JSON types.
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
                         * resolution elements Ints; order kept.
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
                }
            }

            // previous_event_time is a primitive Double; no toString override, so printing shows
            // FaceEntry53(...).
            data class FaceEntry53(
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
                 * Photo of FaceEntry53; photos list keeps JSON order.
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

                    /**
                     * Renditions read per key.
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
                         * quality as primitive double; null gives 0.0.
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
                         * quality numbers arrive as Double.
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
                         * resolution empty for [].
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
                }
            }

            // previous_event_time is a primitive Double; the space in link : String is formatting
            // only. No toString override.
            data class FaceEntry54(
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
                val link : String,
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
                 * Photo of FaceEntry54; id verbatim.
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
                    /**
                     * Missing renditions give null.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any; 80 becomes 80.0.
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
                         * resolution elements Int.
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
                }
            }

            // previous_event_time is Any, so null stays null.
            data class FaceEntry55(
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
                // The string form keeps its original type label
                override fun toString(): String =
                    "SHCSwSW1yR0MOV2MunMF(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry55; createdAt is an Int.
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
                    /**
                     * Renditions are required objects in Kotlin but may be null after parsing.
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
                         * quality from "0.3" is 0.3.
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
                         * quality may be any JSON type.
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
                         * resolution keeps JSON order.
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
                }
            }

            // photos is a MutableList here, so Kotlin callers can add or remove photos in place;
            // that changes the entry's equals and hashCode, so an entry used as a map key or set
            // element should not be mutated afterwards. copy() shares the same list, so a change
            // made through a copy shows in the original. previous_event_time is a primitive
            // Double.
            data class FaceEntry56(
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
                val photos: MutableList<Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int,
            ) {
                /**
                 * Photo of FaceEntry56; its own fields are read-only.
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
                    /**
                     * Renditions may be null when keys are absent.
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
                         * resolution is a MutableList here, so callers may change it in place,
                         * which also changes this Original's equals and hashCode.
                         */
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: MutableList<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * resolution is typed List<Int?>, so Kotlin code must handle null elements
                         * explicitly; Gson fills nulls the same way as in the Int-typed lists.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int?>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * resolution is List<Int?> here as well; reading an element needs a null
                         * check before arithmetic.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int?>,
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }
            }

            // Uses @field: annotations, a primitive Double previous_event_time, and photos typed
            // List<Photo?>, so Kotlin code must handle null photo elements, for example with
            // filterNotNull().
            data class FaceEntry57(
                @field:SerializedName("created_at")
                val createdAt: Int,

                @field:SerializedName("description")
                val description: String,

                @field:SerializedName("detections")
                val detections: Int,

                @field:SerializedName("face_gallery_id")
                val faceGalleryId: String,

                @field:SerializedName("id")
                val id: String,

                @field:SerializedName("last_event_time")
                val lastEventTime: Double,

                @field:SerializedName("link")
                val link: String,

                @field:SerializedName("owner_id")
                val ownerId: String,

                @field:SerializedName("person")
                val person: String,

                @field:SerializedName("photos")
                val photos: List<Photo?>,

                @field:SerializedName("previous_event_time")
                val previousEventTime: Double,

                @field:SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * Photo of FaceEntry57; a JSON null element in "photos" stays null in the list
                 * rather than producing a Photo.
                 */
                data class Photo(
                    @field:SerializedName("created_at")
                    val createdAt: Int,

                    @field:SerializedName("default")
                    val default: Any,

                    @field:SerializedName("id")
                    val id: String,

                    @field:SerializedName("thumbnails")
                    val thumbnails: Thumbnails,

                    @field:SerializedName("url")
                    val url: String
                )  {
                    /**
                     * Renditions parsed per key.
                     */
                    data class Thumbnails(
                        @field:SerializedName("original")
                        val original: Original,

                        @field:SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,

                        @field:SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    )  {
                        /**
                         * quality reads 0.0 when missing.
                         */
                        data class Original(
                            @field:SerializedName("quality")
                            val quality: Double,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * resolution typed List<Int?>; null elements must be handled.
                         */
                        data class Thumbnail200(
                            @field:SerializedName("quality")
                            val quality: Any,

                            @field:SerializedName("resolution")
                            val resolution: List<Int?>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * resolution typed List<Int?>; same handling as Thumbnail200.
                         */
                        data class Thumbnail300(
                            @field:SerializedName("quality")
                            val quality: Any,

                            @field:SerializedName("resolution")
                            val resolution: List<Int?>,

                            @field:SerializedName("url")
                            val url: String
                        )
                    }
                }
            }

            // previous_event_time is a primitive Double; the space in List< Photo> is formatting
            // only. No toString override.
            data class FaceEntry58(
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
                val photos: List< Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Double,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * Photo of FaceEntry58; default holds any JSON type.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality from JSON 1 is 1.0.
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
                         * quality numbers are Doubles.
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
                         * resolution elements are Ints.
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
                }
            }

            // previous_event_time is Any, so null stays null.
            data class FaceEntry59(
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
                // Keeps the original class label in the string form
                override fun toString(): String =
                    "TaI8RkHtgrgOvCMFIa7(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry59; id String verbatim.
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
                    /**
                     * Renditions read per key.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any keeps JSON types.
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
                         * resolution from [] is empty.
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
                }
            }

            // previous_event_time is Any in FaceEntry61.
            data class FaceEntry61(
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
                 * Prints the label and twelve properties; a null previousEventTime prints as null.
                 */
                override fun toString(): String =
                    "Tkoy526PUzBcj1fkauvH(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry61; createdAt Int.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality primitive double.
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
                         * quality Any; numbers as Double.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is a primitive Double.
            data class FaceEntry63(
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
                // Text form keeps its original type label.
                override fun toString(): String =
                    "UD79LFNNgjo9omPfCwv(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry63; default any JSON type.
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
                    /**
                     * Renditions per key.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any.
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
                         * resolution Ints.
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
                }
            }

            // previous_event_time is Any.
            data class FaceEntry64(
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
                // Keeps the original textual form of this model's name
                override fun toString(): String =
                    "UDDSkNF4q7RZdc8bOYx0(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry64.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality from "0.8" is 0.8.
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
                         * quality Any; 70 becomes 70.0.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is a primitive Double; no toString override.
            data class FaceEntry65(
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
                 * Photo of FaceEntry65.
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
                    /**
                     * Renditions per key.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ){
                        /**
                         * quality primitive double.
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
                         * quality Any.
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
                         * resolution Ints.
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
                }
            }

			// Indented with tabs; previous_event_time is Any, so null stays null.
			data class FaceEntry66(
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
				 * Block-bodied override returning one long literal; the result matches the
				 * expression-bodied overrides in other entries apart from the label.
				 */
				override fun toString(): String {
					// Lists the twelve properties in constructor order; a photos list of two
					// photos prints as [Photo(...), Photo(...)].
					return "UJhkIfl5AvvjQMeqUNpK(createdAt=$createdAt, description=$description, detections=$detections, faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, updatedAt=$updatedAt)"
				}

				/**
				 * Photo of FaceEntry66; default any JSON type.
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
					/**
					 * Missing renditions give nulls.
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
						 * quality reads 0.0 when missing.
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
						 * quality Any; strings kept verbatim.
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
						 * resolution Ints; null elements kept.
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
				}
			}

            // previous_event_time is Any; no toString override.
            data class FaceEntry68(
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
                 * Photo of FaceEntry68.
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
                    /**
                     * Renditions per key.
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
                         * quality primitive double.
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
                         * quality Any; numbers as Double.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is Any in FaceEntry69.
            data class FaceEntry69(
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
                 * Prints the fixed label and twelve properties.
                 */
                override fun toString(): String =
                    "VLBvC9sASuzKGES6mPZ(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry69; createdAt Int.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any.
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
                         * resolution Ints.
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
                }
            }

            // previous_event_time is a primitive Double; trailing commas are syntax only. No
            // toString override.
            data class FaceEntry70(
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
                    val updatedAt: Int,
            ) {
                /**
                 * Photo of FaceEntry70; trailing comma after url is syntax only.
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
                    /**
                     * Renditions per key; trailing comma has no effect.
                     */
                    data class Thumbnails(
                            @SerializedName("original")
                            val original: Original,
                            @SerializedName("thumbnail_200")
                            val thumbnail200: Thumbnail200,
                            @SerializedName("thumbnail_300")
                            val thumbnail300: Thumbnail300,
                    ) {

                        /**
                         * quality primitive double.
                         */
                        data class Original(
                                @SerializedName("quality")
                                val quality: Double,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String,
                        )

                        /**
                         * quality Any.
                         */
                        data class Thumbnail200(
                                @SerializedName("quality")
                                val quality: Any,
                                @SerializedName("resolution")
                                val resolution: List<Int>,
                                @SerializedName("url")
                                val url: String,
                        )

                        /**
                         * resolution keeps order.
                         */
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

            // previous_event_time is Any.
            data class FaceEntry71(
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
                 * Prints the label and twelve properties.
                 */
                override fun toString(): String =
                    "WCL4nRI9C6m6AIUdEqzY(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry71.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any; numbers as Double.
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
                         * resolution Ints.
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
                }
            }

            // previous_event_time is a primitive Double; no toString override.
            data class FaceEntry72(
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
                 * Photo of FaceEntry72.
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
                    /**
                     * Renditions per key.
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
                         * quality primitive.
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
                         * quality Any.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is Any; no toString override.
            data class FaceEntry73(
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
                 * Photo of FaceEntry73.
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
                    /**
                     * Missing renditions give nulls; the blank line before the closing brace of
                     * Photo is formatting only.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any.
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
                         * resolution Ints.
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

                }
            }

            // previous_event_time is Any in FaceEntry74; its toString below uses plus
            // concatenation instead of a template.
            data class FaceEntry74(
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

                // The string form keeps its fixed type label.
                override fun toString(): String =
                        "X0lG52RAp0HROHdYxodd(createdAt=" + createdAt + ", description=" + description +
                                ", detections=" + detections + ", faceGalleryId=" + faceGalleryId +
                                ", id=" + id + ", lastEventTime=" + lastEventTime + ", link=" + link +
                                ", ownerId=" + ownerId + ", person=" + person + ", photos=" + photos +
                                ", previousEventTime=" + previousEventTime + ", updatedAt=" + updatedAt + ')'

                /**
                 * Photo of FaceEntry74.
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

                    /**
                     * Renditions per key.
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
                         * quality primitive double.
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
                         * quality Any.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is a primitive Double.
            data class FaceEntry75(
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
                 * Prints the fixed label and twelve properties.
                 */
                override fun toString(): String =
                    "X8SNtcSmYjDHZ9cQ82ei(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry75.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality reads 0.0 when missing.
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
                         * quality Any; numbers as Double.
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
                         * resolution Ints.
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
                }
            }

            // previous_event_time is Any.
            data class FaceEntry81(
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
                 * Prints the fixed label and twelve properties.
                 */
                override fun toString(): String =
                    "YPwJPPuZIs5VBm92pB0P(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry81; the extra blank lines inside are formatting only.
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


                    /**
                     * Renditions per key.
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
                         * quality primitive double.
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
                         * quality Any.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is Any; one annotated parameter per line.
            data class FaceEntry82(
                @SerializedName("created_at") val createdAt: Int,
                @SerializedName("description") val description: String,
                @SerializedName("detections") val detections: Int,
                @SerializedName("face_gallery_id") val faceGalleryId: String,
                @SerializedName("id") val id: String,
                @SerializedName("last_event_time") val lastEventTime: Double,
                @SerializedName("link") val link: String,
                @SerializedName("owner_id") val ownerId: String,
                @SerializedName("person") val person: String,
                @SerializedName("photos") val photos: List<Photo>,
                @SerializedName("previous_event_time") val previousEventTime: Any,
                @SerializedName("updated_at") val updatedAt: Int
            ) {
                /**
                 * Prints the label and twelve properties.
                 */
                override fun toString(): String =
                    "YRpKpuY8uvswpwm5CUc6(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry82.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {
                    /**
                     * Missing renditions give nulls.
                     */
                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {
                        /**
                         * quality reads 0.0 when missing.
                         */
                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * quality Any.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * resolution Ints.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }

			// Uses @field: annotations and tabs; previous_event_time is Any.
			data class FaceEntry83(

				@field:SerializedName("created_at")
				val createdAt: Int,

				@field:SerializedName("description")
				val description: String,

				@field:SerializedName("detections")
				val detections: Int,

				@field:SerializedName("face_gallery_id")
				val faceGalleryId: String,

				@field:SerializedName("id")
				val id: String,

				@field:SerializedName("last_event_time")
				val lastEventTime: Double,

				@field:SerializedName("link")
				val link: String,

				@field:SerializedName("owner_id")
				val ownerId: String,

				@field:SerializedName("person")
				val person: String,

				@field:SerializedName("photos")
				val photos: List<Photo>,

				@field:SerializedName("previous_event_time")
				val previousEventTime: Any,

				@field:SerializedName("updated_at")
				val updatedAt: Int
			) {

				// The text keeps the record's original type label rather than the Kotlin class name.
				override fun toString(): String =
					"Yhy2MHRgirlkAqEbHDFY(createdAt=$createdAt, description=$description, detections=$detections, " +
						"faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
						"ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
						"updatedAt=$updatedAt)"

				/**
				 * Photo of FaceEntry83; field-targeted annotations.
				 */
				data class Photo(

					@field:SerializedName("created_at")
					val createdAt: Int,

					@field:SerializedName("default")
					val default: Any,

					@field:SerializedName("id")
					val id: String,

					@field:SerializedName("thumbnails")
					val thumbnails: Thumbnails,

					@field:SerializedName("url")
					val url: String
				) {

					/**
					 * Declares its rendition classes in reverse order; Gson matches by key and
					 * property type, so declaration order has no effect.
					 */
					data class Thumbnails(

						@field:SerializedName("original")
						val original: Original,

						@field:SerializedName("thumbnail_200")
						val thumbnail200: Thumbnail200,

						@field:SerializedName("thumbnail_300")
						val thumbnail300: Thumbnail300
					) {

						/**
						 * Declared first here, but parsing is the same as in the other entries.
						 */
						data class Thumbnail300(

							@field:SerializedName("quality")
							val quality: Any,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)

						/**
						 * quality Any.
						 */
						data class Thumbnail200(

							@field:SerializedName("quality")
							val quality: Any,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)

						/**
						 * Declared last; quality primitive double.
						 */
						data class Original(

							@field:SerializedName("quality")
							val quality: Double,

							@field:SerializedName("resolution")
							val resolution: List<Int>,

							@field:SerializedName("url")
							val url: String
						)
					}
				}
			}

            // previous_event_time is Any.
            data class FaceEntry85(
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
                 * Prints the fixed label and twelve properties.
                 */
                override fun toString(): String =
                    "ZM00S5OyZSmGN54MDYgf(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Photo of FaceEntry85.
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
                    /**
                     * Renditions per key.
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
                         * quality primitive.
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
                         * quality Any.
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
                         * resolution keeps order.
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
                }
            }

            // previous_event_time is Any; no toString override.
            data class FaceEntry86(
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
                 * Photo of FaceEntry86.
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
                    /**
                     * Declares Thumbnail300 before Thumbnail200; order is irrelevant to Gson.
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
                         * quality reads 0.0 when missing.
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
                         * Declared before Thumbnail200; parsing unaffected.
                         */
                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        /**
                         * quality Any.
                         */
                        data class Thumbnail200(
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

            // previous_event_time is a primitive Double; no toString override.
            data class FaceEntry87(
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
                 * Photo of FaceEntry87.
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
                    /**
                     * Missing renditions give nulls.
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
                         * quality primitive double.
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
                         * quality Any.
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
                         * resolution Ints.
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
                }
            }
        }
    }
}
