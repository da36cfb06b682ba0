package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These enclosing classes declare no fields and only group the nested types, so JSON parsed into
 * one of them keeps no data.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }

}
