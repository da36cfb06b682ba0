package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * With no defaults on defaultMode and the day lists, Gson skips the constructor, so absent keys
 * arrive as null.
 */
data class RecordingSchedule(
		@SerializedName("_id") var _id: String? = null,
		@SerializedName("timezone") var timezone: String? = null,
		@SerializedName("default_mode") var defaultMode: String,
		@SerializedName("mo") var mo: List<DayResult>,
		@SerializedName("tu") var tu: List<DayResult>,
		@SerializedName("we") var we: List<DayResult>,
		@SerializedName("th") var th: List<DayResult>,
		@SerializedName("fr") var fr: List<DayResult>,
		@SerializedName("sa") var sa: List<DayResult>,
		@SerializedName("su") var su: List<DayResult>
)
