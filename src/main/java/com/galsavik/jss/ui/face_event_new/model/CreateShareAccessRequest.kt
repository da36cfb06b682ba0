/*
 * Gson writes this request as a list of items, each with an op string, a path and a body carrying
 * one login.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CreateShareAccessRequest(
    var list: ArrayList<CreateShareAccessRequestItem>
) {

    data class CreateShareAccessRequestItem(
        @SerializedName("body")
        val body: Body,
        @SerializedName("op")
        val op: String,
        @SerializedName("path")
        val path: String
    ) {
        data class Body(
            @SerializedName("login")
            val login: String
        )
    }
}
