/*
 * A Response subclass whose JSON "result" object Gson reads into a CameraPreviewResponseJson.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraPreviewResponse(
    @SerializedName("result")
    var result: CameraPreviewResponseJson
) : Response()
