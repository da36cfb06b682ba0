/*
 * Wraps a SoundSensitivityResult that Gson maps from the JSON key "result".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class SoundResponse(
    @SerializedName("result")
    var result: SoundSensitivityResult
) : Response()
