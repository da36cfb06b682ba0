/*
 * Gson fills these data classes from a JSON reply: cost figures, an iothub flag and a status
 * string wrap one paged result of faces.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    @SerializedName("input_cost")
    val inputCost: Double,
    @SerializedName("iothub")
    val iothub: Boolean,
    @SerializedName("output_cost")
    val outputCost: Double,
    @SerializedName("result")
    val result: Result,
    @SerializedName("status")
    val status: String
) {
    /**
     * Holds one page of faces together with the skip, limit and total paging values as sent.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces.Face>,
        @SerializedName("limit")
        val limit: Int,
        @SerializedName("skip")
        val skip: Int,
        @SerializedName("total")
        val total: Int
    ) {
        class Faces {
        }
    }
}
