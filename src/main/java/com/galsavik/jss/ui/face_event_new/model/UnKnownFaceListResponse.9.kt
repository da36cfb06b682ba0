package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Holds no fields. Result and Faces also hold none and only group the nested types under one
 * qualified name.
 */
class UnKnownFaceListResponse {
    class Result {
        class Faces {
        }
    }
}
