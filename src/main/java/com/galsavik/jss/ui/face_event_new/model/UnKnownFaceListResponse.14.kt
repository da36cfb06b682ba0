/*
 * Gson maps a JSON response into nested Result, Data and Faces holders, where any field missing
 * from the JSON stays null.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse {

    class Result {
        @SerializedName("data")
        val data: Data? = null

        class Data {
            @SerializedName("start")
            val start: Double? = null

            @SerializedName("end")
            val end: Double? = null

            @SerializedName("faces")
            val faces: Faces? = null
        }

        class Faces {
            /**
             * The key "faces" is nested twice, so the entries are read at data.faces.faces.
             */
            @SerializedName("faces")
            val faces: MutableList<FaceEntry>? = null

        }
    }
}
