/*
 * Gson model of a start and end time, with the value parsed as a nested mode object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DayResult(@SerializedName("start_time") var start_time: String,
                     @SerializedName("end_time") var end_time: String,
                     @SerializedName("value") var value: DayModeValueJson)
