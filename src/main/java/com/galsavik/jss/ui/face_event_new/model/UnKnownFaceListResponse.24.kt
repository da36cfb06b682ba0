/*
 * Gson reads this JSON model of a list of unknown faces, filling each field by reflection from the
 * key named in its SerializedName. A face entry holds its gallery id, person, last event time and
 * photos. Each photo maps only the URL of its 300 thumbnail.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {

    class Result {
        data class Faces(

            @SerializedName("id")
            val id: String
        ) {
            /**
             * As a nested class rather than a property, FaceEntry is parsed only where it is named
             * as the target type, not inside Faces.
             */
            data class FaceEntry(
                @SerializedName("face_gallery_id")
                val faceGalleryId: String,
                @SerializedName("id")
                val id: String,
                @SerializedName("last_event_time")
                val lastEventTime: Double,
                @SerializedName("person")
                val person: String,
                @SerializedName("photos")
                val photos: List<Photo>
            ) {
                data class Photo(
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails
                ) {
                    data class Thumbnails(
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        data class Thumbnail300(
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }
            }

        }
    }
}
