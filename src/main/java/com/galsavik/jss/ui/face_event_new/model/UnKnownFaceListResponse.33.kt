package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Holds the face-gallery entries and their nested photo and thumbnail types,
// parsed from the unknown-face list response.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no fields and only scope the nested types.
     */
    class Result {
        class Faces {
        }
    }
}
