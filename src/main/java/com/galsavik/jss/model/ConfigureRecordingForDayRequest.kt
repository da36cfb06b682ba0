/*
 * Request body that serializes one RecordingSchedule under the JSON key "schedule".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ConfigureRecordingForDayRequest(
    @SerializedName("schedule")
    var schedule: RecordingSchedule
)
