/*
 * Gson maps JSON face-list data onto these nested Kotlin classes, with each property bound to the
 * JSON key given in its SerializedName annotation. Nesting only scopes the names. Faces holds up
 * to three nullable entries under fixed keys. UnknownFaceEntry owns a list of Photo, each Photo
 * owns one Thumbnails, and that holds three size variants.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Nested face entry models of the unknown face list response: per-face fields, photo records
// and thumbnail variants as serialized data.
class UnKnownFaceListResponse(

)
{
    /**
     * Result declares no properties, so Gson fills nothing into it, and any JSON it is read from
     * yields an empty object.
     */
    class Result(

        )
    {
        /**
         * Each key is looked up exactly as written, so a missing key or one that differs in any
         * character leaves that property null.
         */
        class Faces(
            @SerializedName("801-J1zhrdirMtyLoFZRKEps")
            val faceEntry27: FaceEntry27? = null,
            @SerializedName("801-jIL6fMbIp9m8FQOTTmHc")
            val faceEntry29: FaceEntry29? = null,
            @SerializedName("801-TolUqKgwl3otdqJQmCBa")
            val faceEntry62: FaceEntry62? = null,
            )
        {
            /**
             * Gson sets fields by reflection and does not enforce Kotlin nullability, so an absent
             * key can leave null in a non-null property such as link. Int fields fail to parse
             * when the JSON number exceeds Int range.
             */
            data class UnknownFaceEntry(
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
            )
            {
                /**
                 * default is typed Any, so Gson builds whatever JSON type arrives there: a Double
                 * for a number, a String, a Boolean, or a map.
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
                )
                {
                    /**
                     * All three variants must be present in the JSON for the non-null properties
                     * to hold real values.
                     */
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    )
                    {
                        /**
                         * Original types quality as Double, while the two thumbnail variants type
                         * it as Any.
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
                         * With quality typed Any, a JSON number such as 80 arrives as the Double
                         * 80.0.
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
