package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Unknown-face list result: a face record with its photos, and the thumbnail sets, original image
// and thumbnail variants that each photo carries.
class UnKnownFaceListResponse {

    data class Result(
        val faces: Faces
    ) {
        data class Faces(
            val data: FaceRecord10
        ) {

        }

    }
}
