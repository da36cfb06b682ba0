/*
 * Gson target for JSON nesting "faces" under "result"; absent keys keep the default empty objects.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class KnwonFaceListResponse {

    @SerializedName("result")
    val result: Result = Result()

    class Result{

        @SerializedName("faces")
        val faces: Faces = Faces()

        // With no fields declared here, Gson drops whatever the faces object contains.
        class Faces{

        }
    }

}
