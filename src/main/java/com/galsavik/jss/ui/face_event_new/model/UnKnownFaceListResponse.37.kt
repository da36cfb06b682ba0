package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The empty wrapper classes only group the nested types. Gson matches JSON keys through the
 * SerializedName strings, so Kotlin property names can change but those strings must stay as the
 * server sends them.
 */
class UnKnownFaceListResponse {

    class Result {

        class Faces {

        }
    }
}
