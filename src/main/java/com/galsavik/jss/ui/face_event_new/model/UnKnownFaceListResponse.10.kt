package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes hold no fields; they only scope the nested model types.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
