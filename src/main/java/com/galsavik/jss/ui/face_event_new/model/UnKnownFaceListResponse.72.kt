package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes have no fields and only group the nested types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }

    }
}
