package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for unknown faces: a face item with its photos, and each photo's thumbnail sets.
class UnKnownFaceListResponse {
    class Result {
        class Faces {

        }
    }
}
