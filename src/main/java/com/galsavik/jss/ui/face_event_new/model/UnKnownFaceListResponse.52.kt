package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

// Response model for the unknown face list: face records with their photos and the
// thumbnail and original image details of each photo.
class UnKnownFaceListResponse {

    /**
     * Result and Faces hold no fields and only group the nested types.
     */
    class Result {

        class Faces {

        }
    }
}
