package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown-face list: the face gallery entry nested in Result.Faces,
// together with its photo and thumbnail data types.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no properties of their own and only serve to nest the types below.
     */
    class Result {

        class Faces {

        }
    }

}
