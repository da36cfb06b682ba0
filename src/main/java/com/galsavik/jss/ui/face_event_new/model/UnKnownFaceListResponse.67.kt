/*
 * Gson maps a JSON body shaped {"result":{"faces":[...]}} onto these nested classes.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(

        @SerializedName("result")
        val result: Result
) {
    /**
     * The faces list uses the package-level Faces type by its full name, not the nested
     * Result.Faces.
     */
    data class Result(

            @SerializedName("faces")
            val faces: List<com.galsavik.jss.ui.face_event_new.model.Faces>
    ) {
        class Faces {
        }
    }
}
