package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these classes by reflection without calling the constructor, so a key missing from
 * the JSON leaves even a non-null property null.
 */
data class UnKnownFaceListResponse(
    @SerializedName("response") val response: Response,
    @SerializedName("version") val version: Int
) {
    data class Response(
        @SerializedName("data") val `data`: Data,
        @SerializedName("error") val error: Error,
        @SerializedName("result") val result: Result
    ) {
        data class Data(
            @SerializedName("ch") val ch: String,
            @SerializedName("ct") val ct: String
        )

        /**
         * With no fields mapped, anything under "error" is dropped; only whether the object was
         * present survives.
         */
        class Error
    }

    /**
     * Declared outside Response, yet Response.result resolves to this class; its Data is distinct
     * from Response.Data.
     */
    data class Result(
        @SerializedName("data") val `data`: Data,
        @SerializedName("errorCode") val errorCode: Int
    ) {
        data class Data(
            @SerializedName("faces") val faces: Faces
        )

        /**
         * Only the face under JSON key "1" is read; other keys are ignored, and a missing "1"
         * gives null.
         */
        data class Faces(
            @SerializedName("1") val faceItem15: FaceItem15?,
        ) {
            /**
             * Int fields reject JSON numbers outside the Int range with a parse error.
             */
            data class FaceItem15(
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
                 * Properties typed Any take whatever Gson builds from the JSON value: numbers
                 * arrive as Double, objects as maps, arrays as lists.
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

                        data class Thumbnail200(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality") val quality: Any,
                            @SerializedName("resolution") val resolution: List<Int>,
                            @SerializedName("url") val url: String,
                        )
                    }
                }
            }
        }
    }
}
