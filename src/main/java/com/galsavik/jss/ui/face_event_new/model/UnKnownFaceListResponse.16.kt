package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * This class, Result and Faces hold no fields. They only group the nested types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
