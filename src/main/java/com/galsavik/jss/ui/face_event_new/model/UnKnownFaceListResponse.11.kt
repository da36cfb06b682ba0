/*
 * Gson maps the JSON body onto these nested classes, so the face list is read at
 * result.faces.faces.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        /**
         * A wrapper object whose own faces key holds the actual list.
         */
        data class Faces(
            @SerializedName("faces")
            val faces: List<Face>
        ) {
        }
    }

}
