package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields, so it only groups the nested model types by name; Gson reading JSON into this
 * class itself would skip every key.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {
        }
    }
}
