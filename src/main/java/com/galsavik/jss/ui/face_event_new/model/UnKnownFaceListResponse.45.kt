/*
 * Gson fills these nullable classes from a JSON reply carrying a message and a result list of
 * faces.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse (
    @SerializedName("result") val result : Result? = null,
    @SerializedName("message") val message : String? = null ) {

    data class Result (

        @SerializedName("faces") val faces : List<Faces>? = null) {

        /**
         * With no fields declared, each face element deserializes empty and its JSON properties
         * are dropped.
         */
        class Faces {

        }
    }
}
