/*
 * Holds a JSON response about unknown faces, read by Gson through the SerializedName keys: a
 * status code, request metadata, and a result whose faces object has one entry under item_20.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("result")
    val result: Result,
    @SerializedName("status")
    val status: Int
) {
    data class Meta(
        @SerializedName("created")
        val created: Double,
        @SerializedName("debug_mode")
        val debugMode: Boolean,
        @SerializedName("request_id")
        val requestId: String,
        @SerializedName("status_code")
        val statusCode: Int,
        @SerializedName("status_text")
        val statusText: String,
        @SerializedName("took")
        val took: Double
    )

    data class Result(
        @SerializedName("faces")
        val faces: Faces
    ) {
        /**
         * Only the item_20 key is mapped here, so Gson skips any other keys under faces.
         */
        data class Faces(
            @SerializedName("item_20")
            val faceItem20: FaceItem20
        ) {
        }
    }
}
