package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields. Its members are only a namespace, so the types are referenced as
 * UnKnownFaceListResponse.Result.Faces.Face2.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
