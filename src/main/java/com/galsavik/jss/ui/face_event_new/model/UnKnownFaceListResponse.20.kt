package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * These outer classes hold no fields and only group the nested types. Nested Kotlin classes are
 * not inner, so Gson builds them without an outer instance.
 */
class UnKnownFaceListResponse {

    class Result {
        class Faces {


        }

    }
}
