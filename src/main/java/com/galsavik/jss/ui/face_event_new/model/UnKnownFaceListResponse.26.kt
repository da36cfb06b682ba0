/*
 * Gson maps the unknown-face list response onto these classes by their snake_case JSON keys;
 * processCount is the only field declared nullable.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("error")
    val error: String,
    @SerializedName("process_count")
    val processCount: Int?,
    @SerializedName("result")
    val result: List<Result>,
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("total_faces")
    val totalFaces: Int
) {

    /**
     * Faces declares no fields, so Gson keeps none of the faces object's keys.
     */
    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {

        // Groups the face entry types of a result.
        class Faces {

        }
    }
}
