/*
 * Gson mapping of an unknown-face list reply, whose result carries faces keyed by JSON name.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("response") val response: Response,
    @SerializedName("version") val version: Int
) {
    data class Response(
        @SerializedName("data") val `data`: Data,
        @SerializedName("error") val error: Error,
        @SerializedName("result") val result: Result
    ) {
        data class Data(
            @SerializedName("ch") val ch: String,
            @SerializedName("ct") val ct: String
        )

        /**
         * Has no fields, so Gson keeps none of the "error" object's content.
         */
        class Error
    }

    /**
     * Response.result resolves to this outer Result.
     */
    data class Result(
        @SerializedName("data") val `data`: Data,
        @SerializedName("errorCode") val errorCode: Int
    ) {
        data class Data(
            @SerializedName("faces") val faces: Faces
        )

        data class Faces(
            @SerializedName("1") val faceItem15: FaceItem15?,
        ) {
        }
    }
}
