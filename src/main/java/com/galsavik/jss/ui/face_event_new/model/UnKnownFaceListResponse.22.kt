package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Neither this class nor Result and Faces declare fields. They only group the nested types, so
 * JSON maps onto FaceSummary and below.
 */
class UnKnownFaceListResponse {

    class Result {
        class Faces {
        }
    }
}
