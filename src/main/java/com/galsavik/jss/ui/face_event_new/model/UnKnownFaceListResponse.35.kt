package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for unknown faces: a face entry, its photos, and the photos' thumbnails and originals.
class UnKnownFaceListResponse {
    /**
     * Result and Faces declare no properties, so Gson ignores every JSON key when parsing into
     * them; only Face and its nested classes carry data.
     */
    class Result {
        class Faces {
        }
    }
}
