/*
 * Gson maps a JSON response onto these nested data classes, matching each snake_case key to its
 * property through @SerializedName. The outer class holds the response metadata and a Result,
 * which holds a list of faces with two integer counts. Each face carries its own photos, and each
 * photo has three image variants. No method here fetches or parses anything; a caller hands the
 * JSON to Gson with this class as the target type.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection without running Kotlin's null checks, so a key missing
 * from the JSON leaves a non-null property holding null.
 */
data class KnwonFaceListResponse(
    @SerializedName("api_version")
    val apiVersion: String,
    @SerializedName("method")
    val method: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("result")
    val result: Result,
    @SerializedName("server_timestamp")
    val serverTimestamp: String
) {
    /**
     * totalCount is read from the JSON on its own, so it can differ from faces.size.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces.Face>,
        @SerializedName("skip")
        val skip: Int,
        @SerializedName("total_count")
        val totalCount: Int
    ) {
        /**
         * Faces has no properties and is never instantiated here; it only gives Face the nested
         * name Result.Faces.Face used by the list.
         */
        class Faces {
            /**
             * Gson throws when a JSON number cannot fit in an Int field, such as 1.5 or any value
             * above 2147483647.
             */
            data class Face(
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
                // The text form keeps the record's original label.
                override fun toString(): String =
                    "UzzL9QvGTBtheQBveGyY(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * Nothing here checks how many photos in a list have default set to true.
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
                     * All three keys map to separate classes with identical fields, so the
                     * variants cannot be swapped for one another by type.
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
                         * resolution has no fixed length; it holds whatever integers the JSON
                         * array contains.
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
                         * The same three fields as Original, read from the thumbnail_200 key.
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
                         * The same three fields again, read from the thumbnail_300 key.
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
