/*
 * Wraps one CameraDetails under the JSON result key as a Response subtype.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraDetailsByIdResponse(
    @SerializedName("result") var result: CameraDetails
) : Response()
