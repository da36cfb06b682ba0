/*
 * Decodes a Response whose result key holds a Result object, kept mutable.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraEventOffResponse(
    @SerializedName("result") var result: Result
) : Response()
