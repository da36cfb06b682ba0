/*
 * Shapes JSON for Gson: a result wraps a faces array, and each element pairs gallery entries with
 * a total count.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        /**
         * Gson maps the JSON keys in SerializedName, not the Kotlin property names.
         */
        data class Faces(
            @SerializedName("face_gallery_entry")
            val faceGalleryEntry: List<FaceGalleryEntry>,
            @SerializedName("total")
            val total: Int
        ) {
        }
    }
}
