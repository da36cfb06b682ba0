package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// One face summary record, with its photos and their thumbnails.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no fields and only group the nested types.
     */
    class Result {
        class Faces {
        }
    }
}
