package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts each SerializedName on the backing field, which Gson reads by reflection.
 * A plain constructor-parameter annotation would not be seen, and the Kotlin property names would
 * be used as keys instead.
 */
class UnKnownFaceListResponse(
    @field:SerializedName("results") val results: List<Result>?
) {

    /**
     * extraData is typed Any, so Gson yields a map, list, String, Boolean or Double, depending on
     * the JSON value.
     */
    data class Result(
        @field:SerializedName("extra_data")
        val extraData: Any?,

        @field:SerializedName("faces")
        val faces: List<Faces>?,

    ){
        data class Faces(
            @field:SerializedName("face_gallery")
            val faceGalleryItem7: FaceGalleryItem7?,
        ){

            /**
             * Gson fills these fields reflectively, so a key missing from the JSON leaves a
             * non-null String or List as null and an Int or Double as 0.
             */
            data class FaceGalleryItem7(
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
                 * photos allows null elements, so a JSON null inside the array stays in the list
                 * and must be checked before use.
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
                    data class Thumbnails(
                        @field:SerializedName("original")
                        val original: Original,

                        @field:SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,

                        @field:SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    )  {
                        data class Original(
                            @field:SerializedName("quality")
                            val quality: Double,

                            @field:SerializedName("resolution")
                            val resolution: List<Int>,

                            @field:SerializedName("url")
                            val url: String
                        )

                        /**
                         * quality is Any here while Original uses Double, so these values need a
                         * type check before numeric use.
                         */
                        data class Thumbnail200(
                            @field:SerializedName("quality")
                            val quality: Any,

                            @field:SerializedName("resolution")
                            val resolution: List<Int?>,

                            @field:SerializedName("url")
                            val url: String
                        )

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
        }

    }

}
