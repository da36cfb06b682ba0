package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown-face list: FaceSummary holds one face gallery entry
// with its photos and their thumbnail variants.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no fields; they only group the types, so the full name is
     * UnKnownFaceListResponse.Result.Faces.FaceSummary.
     */
    class Result {
        class Faces {
        }
    }
}
