package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown face list: face gallery items under Result.Faces,
// along with their photo, thumbnail and image size types.
class UnKnownFaceListResponse {
    class Result {
        class Faces {
        }
    }
}
