/*
 * Gson reads a reply, extending Response, whose "result" object carries only an id string.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class CreateShareAccessResponse(

    @SerializedName("result")
    val result: Result

) : Response() {

    data class Result(
        @SerializedName("id")
        val id: String
    )
}
