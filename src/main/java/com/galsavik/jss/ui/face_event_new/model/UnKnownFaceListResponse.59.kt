/*
 * Gson mapping for an unknown-face list reply: a meta object plus a result object wrapping the
 * faces array.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    class Result(
        @SerializedName("meta")
        val meta: Meta,
        @SerializedName("result")
        val faces: Faces
    ) {
        /**
         * Bound to the JSON key "result", so the list is reached as faces.faces.
         */
        class Faces(
            @SerializedName("faces")
            val faces: List<Face>
        ) {

        }
    }
}
