package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This holds no fields and only groups the nested types, so Gson reads nothing into an instance of
 * it.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
