package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse(
) {
    class Result {
        data class Item(
           @SerializedName("images")
           val images: Images
        ) {
            /**
             * Gson fills these fields without running the Kotlin constructor, so a key missing
             * from the JSON leaves a declared non-null field such as url holding null.
             */
            data class Images(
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
                 * Thumbnail quality is typed Any, unlike Original's Double, so Gson keeps whatever
                 * JSON type arrives: a number becomes Double, a string stays String and null stays
                 * null. Read it with a type check.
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

            /**
             * These nested classes match the shape of Images' classes but are separate types, so
             * values of one cannot be assigned to the other.
             */
            data class MatchedImage(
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

        class ManualFaceGalleries
    }
}
