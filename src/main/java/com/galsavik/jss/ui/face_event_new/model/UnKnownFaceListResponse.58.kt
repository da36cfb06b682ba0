package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for unknown faces: a face summary type with its photos,
// and the thumbnails and image details nested within those photos.
class UnKnownFaceListResponse(
) {
    /**
     * Every parameter has a default, so Kotlin generates a no-arg constructor, and a response
     * without "faces" leaves an empty list.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces> = listOf(),
    ) {
        /**
         * When "face_summary" is missing, this placeholder stands in, so callers see zero ids and
         * times, empty strings and no photos rather than a missing summary.
         */
        data class Faces(
            @SerializedName("face_summary")
            val faceSummary: FaceSummary = FaceSummary(
                0, "", 0,
                "", "",
                0.0,
                "", "",
                "",
                listOf(),
                0.0,
                0
            ),
        ) {
        }
    }
}
