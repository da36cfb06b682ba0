package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse(
) {
    /**
     * Gson skips Kotlin constructors, so a key missing from the JSON leaves its non-null property
     * null at runtime.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        class Faces {
        }
    }
}
