/*
 * A Response subclass that Gson fills with a CameraShareResult from the JSON "result" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraShareResponse(
    @SerializedName("result")
    var result: CameraShareResult
) : Response()
