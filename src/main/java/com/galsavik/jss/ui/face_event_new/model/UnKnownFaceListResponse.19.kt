package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This outer class holds no fields and only groups the nested response types.
 */
class UnKnownFaceListResponse {
    
    /**
     * Gson reads face_gallery entries as FaceGalleryEntry2. Here Faces only acts as the scope
     * enclosing that type.
     */
    data class Result(
        @SerializedName("face_gallery") val face_gallery: List<Faces.FaceGalleryEntry2>
    ) {
        /**
         * person has no annotation, so Gson matches it by its property name, which is the same
         * key.
         */
        data class Faces(
            @SerializedName("created_at") val created_at: Int,
            @SerializedName("description") val description: String,
            @SerializedName("detections") val detections: Int,
            @SerializedName("face_gallery_id") val face_gallery_id: String,
            @SerializedName("id") val id: String,
            @SerializedName("last_event_time") val last_event_time: Double,
            @SerializedName("link") val link: String,
            @SerializedName("owner_id") val owner_id: String,
             val person: String,
            @SerializedName("photos") val photos: List<FaceGalleryEntry2.Photo>,
            @SerializedName("previous_event_time") val previous_event_time: Double,
            @SerializedName("updated_at") val updated_at: Int
        ) {

            /**
             * Gson fills these fields by reflection without Kotlin's null checks, so a key missing
             * from the JSON arrives as null. A number that has a fraction or falls outside the Int
             * range makes the whole parse fail.
             */
            data class FaceGalleryEntry2(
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
                 * Because default is typed Any, Gson picks its runtime type from the JSON: Double
                 * for any number, String, Boolean, List, or LinkedTreeMap for an object.
                 */
                data class Photo(
                    @SerializedName("created_at") val createdAt: Int,
                    @SerializedName("default") val default: Any,
                    @SerializedName("id") val id: String,
                    @SerializedName("thumbnails") val thumbnails: Thumbnails,
                    @SerializedName("url") val url: String
                ) {

                    data class Thumbnails(
                        @SerializedName("original") val original: Original,
                        @SerializedName("thumbnail_200") val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300") val thumbnail300: Thumbnail300
                    ) {

                        data class Original(
                            @SerializedName("quality") val quality: Double,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        /**
                         * quality is Any here but Double in Original. A numeric value still
                         * arrives as Double.
                         */
                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )
                    }
                }
            }
        }
    }
}
