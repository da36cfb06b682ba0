/*
 * Maps a JSON payload with Gson: nullable results, each holding untyped extra data and faces that
 * wrap a nullable gallery item.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse(
    @field:SerializedName("results") val results: List<Result>?
) {

    /**
     * Because extra_data is typed Any?, Gson fills it with generic maps, lists, strings, numbers
     * or booleans.
     */
    data class Result(
        @field:SerializedName("extra_data")
        val extraData: Any?,

        @field:SerializedName("faces")
        val faces: List<Faces>?,

    ){
        data class Faces(
            @field:SerializedName("face_gallery")
            val faceGalleryItem7: FaceGalleryItem7?,
        ){

        }

    }

}
