/*
 * Extends Response and holds a MotionDetectionResult under the JSON key "result".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class MotionDetectionReponse(
    @SerializedName("result")
    var result: MotionDetectionResult
) : Response()
