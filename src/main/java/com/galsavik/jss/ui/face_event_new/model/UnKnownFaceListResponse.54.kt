/*
 * Models one page of a paged JSON list of faces, which Gson fills by matching each @SerializedName
 * key to its property. The top level carries the paging fields, and result nests the face list.
 * Each face holds its images, one person and the cameras it came from.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * page and totalPages let a caller tell whether more pages remain; count is held as sent and is
 * never checked against the faces list.
 */
data class UnKnownFaceListResponse(
    @SerializedName("total_pages")
    val totalPages: Int,
    @SerializedName("handler_name")
    val handlerName: String,
    @SerializedName("page")
    val page: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        data class Faces(
            @SerializedName("c_id")
            val cId: String,
            @SerializedName("description")
            val description: Any,
            @SerializedName("id")
            val id: String,
            @SerializedName("images")
            val images: List<Image>,
            @SerializedName("person")
            val person: Person,
            @SerializedName("source_cameras")
            val sourceCameras: List<SourceCamera>
        ) {
            data class Image(
                @SerializedName("cr_id")
                val crId: String,
                @SerializedName("image_url_220")
                val imageUrl220: String,
                @SerializedName("image_url_400")
                val imageUrl400: String
            )

            data class Person(
                @SerializedName("id")
                val id: String,
                @SerializedName("name")
                val name: Any
            )

            data class SourceCamera(
                @SerializedName("source_cam_id")
                val sourceCamId: Int,
                @SerializedName("source_cam_name")
                val sourceCamName: String
            )

        }
    }
}
