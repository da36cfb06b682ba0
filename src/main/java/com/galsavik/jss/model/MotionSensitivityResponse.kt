/*
 * Extends Response, and its "result" key is read into a SoundPercentageResult.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class MotionSensitivityResponse(
    @SerializedName("result")
    var result: SoundPercentageResult
) : Response()
