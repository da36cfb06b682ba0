package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes only group the nested models and hold no fields.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {

        }
    }
}
