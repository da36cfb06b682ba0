/*
 * Gson data holders for a known-face list response: each Item links its matched authorized persons
 * and facesets to a MatchedImage that has three image variants, each with a quality, a resolution
 * list and a url. All classes are nested, so other code refers to them through the outer class
 * names.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the known face list: matched-image data holders and the
// manual face gallery details nested in the result.
class KnwonFaceListResponse {
    class Result {
        data class Item(
            val matched_authorized_persons: List<MatchedAuthorizedPerson>,
            val matched_facesets: List<MatchedFaceset>,
            val matched_image: MatchedImage
        ) {
            /**
             * Each variant is read from its own JSON key, so a property can be renamed as long as
             * its annotation still names that key.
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
                 * Original, Thumbnail200 and Thumbnail300 have identical fields but are distinct
                 * types, so a value of one cannot be passed where another is expected.
                 */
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
}
