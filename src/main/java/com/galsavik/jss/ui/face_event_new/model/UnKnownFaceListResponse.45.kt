package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-argument constructor. Gson therefore keeps
 * null for keys missing from the JSON, and result and message can be null on any response.
 */
data class UnKnownFaceListResponse (
    @SerializedName("result") val result : Result? = null,
    @SerializedName("message") val message : String? = null ) {

    data class Result (

        @SerializedName("faces") val faces : List<Faces>? = null) {

        class Faces {

            /**
             * Gson builds Face without calling its constructor, so Kotlin's non-null types are not
             * enforced: a missing key leaves a String or List null, and an Int reads 0. createdAt
             * and updatedAt must fit in Int, or parsing fails.
             */
            data class Face (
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
                 * default, like previousEventTime above, is Any, so Gson picks its type from the
                 * JSON: a number arrives as Double, an object as a map.
                 */
                data class Photo (
                    @SerializedName("created_at") val createdAt : Int,
                    @SerializedName("default") val default : Any,
                    @SerializedName("id") val id : String,
                    @SerializedName("thumbnails") val thumbnails : Thumbnails,
                    @SerializedName("url") val url : String
                ) {
                    data class Thumbnails (
                        @SerializedName("original") val original : Original,
                        @SerializedName("thumbnail_200") val thumbnail200 : Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300 : Thumbnail300
                    ) {
                        data class Original (
                            @SerializedName("quality") val quality : Double,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )

                        /**
                         * quality is Any here, but Double in Original, so readers must check its
                         * runtime type.
                         */
                        data class Thumbnail200 (
                            @SerializedName("quality") val quality : Any,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )

                        data class Thumbnail300 (
                            @SerializedName("quality") val quality : Any,
                            @SerializedName("resolution") val resolution : List<Int>,
                            @SerializedName("url") val url : String
                        )
                    }
                }
            }
        }
    }
}
