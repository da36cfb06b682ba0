/*
 * Gson-mapped unknown-face list reply: a result object holding an optional faces block with a
 * count and a list of entries.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: DeletedFaceResponse.Result.Faces?
    ) {
        data class Faces(
            @SerializedName("count")
            val count: Int,
            @SerializedName("data")
            val `data`: List<FaceEntry>
        ) {
        }
    }
}
