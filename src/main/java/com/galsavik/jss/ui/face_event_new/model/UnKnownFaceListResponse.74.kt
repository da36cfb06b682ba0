package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The outer classes hold no fields and only group the nested types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
