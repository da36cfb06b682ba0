package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Empty holder classes; only FaceDetail and its nested types carry the Gson-mapped fields.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }

}
