/*
 * Holds the Gson-mapped data classes for a face gallery listing. Gson fills FaceGalleryResponse
 * from JSON, and its result wraps a Faces page holding the gallery entries plus paging fields such
 * as start, page size and total count. The nested classes only carry data and run no logic.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Serves only to group the nested response classes; it has no fields of its own.
 */
class UnKnownFaceListResponse {
    /*
    * FACE GALLERY LISTING
    * */
    //FaceGalleryResponse for List
    data class FaceGalleryResponse(

        @SerializedName("result")
        val result: Result,

        @SerializedName("start")
        val start: Int,

        @SerializedName("status")
        val status: String,

        @SerializedName("total_results")
        val totalResults: Int,

        @SerializedName("type")
        val type: String
    )

    //Result in FaceGalleryResponse
    data class Result(

        @SerializedName("faces")
        val faces: Faces
    ) {
        //Faces in Result
        data class Faces(

            @SerializedName("entries")
            val faceGalleryEntries: List<FaceGalleryEntry>,

            @SerializedName("page_path")
            val pagePath: String,

            @SerializedName("page_size")
            val pageSize: Int,

            @SerializedName("start")
            val start: Int,

            @SerializedName("total_results")
            val totalResults: Int,

            @SerializedName("type")
            val type: String
        ) {
        }
    }
}
