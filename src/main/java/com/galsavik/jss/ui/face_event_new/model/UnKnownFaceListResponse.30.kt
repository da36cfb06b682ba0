/*
 * Gson model for an unknown-face list response, mapping the JSON faces object onto a detail, an id
 * and a total page count.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        /**
         * The JSON key total_pages is bound to totalPages by its SerializedName annotation.
         */
        data class Faces(
            @SerializedName("detail")
            val detail: FaceDetail,
            @SerializedName("id")
            val id: String,
            @SerializedName("total_pages")
            val totalPages: Int
        ) {
        }
    }
}
