/*
 * Gson maps a JSON result into Result, which holds the paging fields start and total, a
 * min_confidence value, and a Faces object with four optional slots.
 */
package com.galsavik.jss.ui.face_event_new.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {
    @Keep
    data class Result(
        @SerializedName("faces")
        val faces: Faces?,
        @SerializedName("min_confidence")
        val minConfidence: Double = 0.0,
        @SerializedName("start")
        val start: Int ,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * The JSON keys face_1 to face_4 each fill their own nullable slot, all of type Face1, so
         * a key the response lacks leaves its slot null.
         */
        data class Faces(
            @SerializedName("face_1")
            val Face1: Face1? = null,
            @SerializedName("face_2")
            val Face2: Face1? = null,
            @SerializedName("face_3")
            val Face3: Face1? = null,
            @SerializedName("face_4")
            val Face4: Face1? = null,
        ) {
        }
    }
}
