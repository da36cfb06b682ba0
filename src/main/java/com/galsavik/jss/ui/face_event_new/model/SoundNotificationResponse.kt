/*
 * Reply whose result is typed Any, so Gson yields generic maps, lists or primitives.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class SoundNotificationResponse(
    @SerializedName("result")
    val result: Any
) :
    Response() {

    }
