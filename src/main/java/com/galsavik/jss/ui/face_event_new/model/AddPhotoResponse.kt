/*
 * Models a JSON reply for Gson: the outer result holds an id, a created_at integer and three image
 * variants, each with a quality, a resolution list and a url. The nesting mirrors the JSON, so
 * each SerializedName key must match its field name in the JSON exactly.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class AddPhotoResponse(
    @SerializedName("result")
    val result: Result
) : Response() {
    data class Result(
        @SerializedName("created_at")
        val createdAt: Int,
        @SerializedName("id")
        val id: String,
        @SerializedName("thumbnails")
        val thumbnails: Thumbnails
    ) {
        /**
         * Each variant is read from its own fixed key. Gson leaves a variant that the JSON lacks
         * as null, even though its Kotlin type is non-null.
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

            /**
             * This class has the same fields as Original and Thumbnail300, but each JSON key still
             * binds to its own type.
             */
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
