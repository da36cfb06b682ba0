/*
 * Gson fills this Response subclass's mutable Result from the JSON "result" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraOnOffResponse  (
    @SerializedName("result")
    var result: Result
) : Response()
