/*
 * Decodes a Response whose result key holds a Misc object, kept mutable.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraDetailsResponse(
    @SerializedName("result") var result: Misc
) : Response()
