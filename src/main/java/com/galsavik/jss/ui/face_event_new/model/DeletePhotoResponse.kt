/*
 * Gson maps "result" to Any, leaving its shape unchecked beyond what Response declares.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class DeletePhotoResponse(

    @SerializedName("result")
    val result: Any

) : Response(){

}
