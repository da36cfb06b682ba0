package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds these classes without calling the constructor, so a key missing from the JSON leaves
 * a non-null property null instead of failing.
 */
data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        class Faces {
        }
    }
}
