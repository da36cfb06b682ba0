package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes declare no fields. They only group the nested types, so nothing is read into
 * them directly.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {
        }
    }
}
