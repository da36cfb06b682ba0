/*
 * Gson model that wraps the single "mode" string of a JSON object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DayModeValueJson(
    @SerializedName("mode")
    var mode: String)
