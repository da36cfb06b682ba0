package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields and only nests the types below, so Gson parsing a response into this class keeps
 * no data.
 */
class UnKnownFaceListResponse {

    class Result {
        class Faces {

        }
    }
}
