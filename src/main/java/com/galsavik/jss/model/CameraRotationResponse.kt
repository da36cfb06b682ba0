/*
 * A Response subclass that Gson fills with a mutable Result from the JSON "result" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraRotationResponse(
    @SerializedName("result")
    var result: Result
) : Response()
