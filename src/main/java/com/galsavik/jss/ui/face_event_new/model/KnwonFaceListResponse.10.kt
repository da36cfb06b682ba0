package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the known face list: matched-image data holders and the
// manual face gallery details nested in the result.
class KnwonFaceListResponse {
    /**
     * Result holds no fields and only groups the nested response types.
     */
    class Result {
        data class Item(
            val matched_authorized_persons: List<MatchedAuthorizedPerson>,
            val matched_facesets: List<MatchedFaceset>,
            val matched_image: MatchedImage
        ) {
            /**
             * Each of the three JSON keys maps to its own class, so a field added to one rendition
             * leaves the others unchanged.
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

        /**
         * Gson reads only the one fixed key named in the annotation below into details. A gallery
         * sent under any other key is not mapped here.
         */
        data class ManualFaceGalleries(
            @SerializedName("100-DMz8nHSkfvl744XPkOVI")
            val details: GalleryDetails
        ) {
            /**
             * Labels the field with the key's text rather than "details", so log output matches
             * the JSON key and not the Kotlin property name.
             */
            override fun toString(): String =
                "ManualFaceGalleries(dMz8nHSkfvl744XPkOVI=$details)"

            /**
             * folders and modifiedAt are declared Any, so Gson keeps whatever JSON type arrives. A
             * number there becomes Double, unlike the Int timestamps beside it.
             */
            data class GalleryDetails(
                @SerializedName("allow_auto_update")
                val allowAutoUpdate: Boolean,
                @SerializedName("allow_search")
                val allowSearch: Boolean,
                @SerializedName("cameras")
                val cameras: List<String>,
                @SerializedName("color")
                val color: String,
                @SerializedName("created_at")
                val createdAt: Int,
                @SerializedName("face_recognition_engine_id")
                val faceRecognitionEngineId: String,
                @SerializedName("face_terminal_allowed")
                val faceTerminalAllowed: Boolean,
                @SerializedName("folders")
                val folders: List<Any>,
                @SerializedName("id")
                val id: String,
                @SerializedName("link_all_cameras")
                val linkAllCameras: Boolean,
                @SerializedName("modified_at")
                val modifiedAt: Any,
                @SerializedName("name")
                val name: String,
                @SerializedName("owner_id")
                val ownerId: String,
                @SerializedName("sound_notifications")
                val soundNotifications: Boolean,
                @SerializedName("type")
                val type: String,
                @SerializedName("updated_at")
                val updatedAt: Int
            ) {
                /**
                 * Prints every field in declaration order, as the generated data-class form would,
                 * but under the key's text instead of "GalleryDetails".
                 */
                override fun toString(): String =
                    "DMz8nHSkfvl744XPkOVI(allowAutoUpdate=$allowAutoUpdate, allowSearch=$allowSearch, " +
                        "cameras=$cameras, color=$color, createdAt=$createdAt, " +
                        "faceRecognitionEngineId=$faceRecognitionEngineId, " +
                        "faceTerminalAllowed=$faceTerminalAllowed, folders=$folders, id=$id, " +
                        "linkAllCameras=$linkAllCameras, modifiedAt=$modifiedAt, name=$name, " +
                        "ownerId=$ownerId, soundNotifications=$soundNotifications, type=$type, " +
                        "updatedAt=$updatedAt)"
            }
        }
    }
}
