/*
 * Gson model for a response whose "faces" object wraps a "face" array of UnknownFace entries.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        data class Faces(
            @SerializedName("face")
            val face: List<UnknownFace>
        ) {
        }
    }
}
