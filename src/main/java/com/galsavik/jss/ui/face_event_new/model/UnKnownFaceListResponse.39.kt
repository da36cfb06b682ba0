package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Gson model for the unknown-face list response: face gallery entries with their photos and thumbnail variants.
class UnKnownFaceListResponse {
    /**
     * Holds no fields; it only scopes the nested type names.
     */
    class Result {
        class Faces {
        }
    }
}
