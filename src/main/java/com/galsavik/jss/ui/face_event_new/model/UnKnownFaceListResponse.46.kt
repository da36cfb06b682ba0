package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields of its own; it only groups the nested response types.
 */
class UnKnownFaceListResponse {
    /**
     * Gson fills these properties without running Kotlin's null checks, so a key missing from the
     * JSON leaves a non-null property holding null until it is read.
     */
    data class Result(
            @SerializedName("faces")
            val faces: Faces,
            @SerializedName("total")
            val total: Int
    ) {
        class Faces {
        }
    }
}
