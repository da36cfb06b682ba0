package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Has no state of its own; it only groups the nested response types under one name.
 */
class UnKnownFaceListResponse {
    /*
    * FACE GALLERY LISTING
    * */
    //FaceGalleryResponse for List
    data class FaceGalleryResponse(

        @SerializedName("result")
        val result: Result,

        @SerializedName("start")
        val start: Int,

        @SerializedName("status")
        val status: String,

        @SerializedName("total_results")
        val totalResults: Int,

        @SerializedName("type")
        val type: String
    )

    //Result in FaceGalleryResponse
    data class Result(

        @SerializedName("faces")
        val faces: Faces
    ) {
        //Faces in Result
        data class Faces(

            @SerializedName("entries")
            val faceGalleryEntries: List<FaceGalleryEntry>,

            @SerializedName("page_path")
            val pagePath: String,

            @SerializedName("page_size")
            val pageSize: Int,

            @SerializedName("start")
            val start: Int,

            @SerializedName("total_results")
            val totalResults: Int,

            @SerializedName("type")
            val type: String
        ) {
            /**
             * Gson fills these fields by reflection, so a key missing from the JSON leaves a
             * property null despite its non-null Kotlin type. previousEventTime is Any: a JSON
             * number arrives as Double, an object as a map, and null stays null. A value that is
             * outside the Int range or has a fraction makes parsing of an Int field fail.
             */
            data class FaceGalleryEntry(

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
                 * Replaces the generated toString. The leading label is a fixed literal, not the
                 * class name, so renaming this class does not change the output. Each constructor
                 * field is listed by hand, so a new field must be added here too or it will not
                 * appear.
                 */
                override fun toString(): String =
                    "CNibAjLgTKJEsvN1eHAV(createdAt=$createdAt, description=$description, detections=$detections, " +
                        "faceGalleryId=$faceGalleryId, id=$id, lastEventTime=$lastEventTime, link=$link, " +
                        "ownerId=$ownerId, person=$person, photos=$photos, previousEventTime=$previousEventTime, " +
                        "updatedAt=$updatedAt)"

                /**
                 * default is Any, so its runtime type follows whatever JSON value arrives.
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

                        /**
                         * Unlike Original, quality here is Any, so check its runtime type before
                         * using it as a number.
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
