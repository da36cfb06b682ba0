package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes declare no properties and only group the nested types; parsing JSON into
 * them keeps nothing.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {
        }
    }
}
