/*
 * Wraps a SoundPercentageResult that Gson reads from the JSON key "result".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class SoundPercentageResponse(
    @SerializedName("result")
    var result: SoundPercentageResult
) : Response()
