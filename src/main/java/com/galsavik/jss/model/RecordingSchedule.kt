/*
 * Gson-mapped weekly recording schedule holding a default mode plus one list of DayResult entries
 * for each weekday key, mo through su.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Only _id and timezone default to null, so building one in code requires defaultMode and all
 * seven day lists.
 */
data class RecordingSchedule(
		@SerializedName("_id") var _id: String? = null,
		@SerializedName("timezone") var timezone: String? = null,
		@SerializedName("default_mode") var defaultMode: String,
		@SerializedName("mo") var mo: MutableList<DayResult>,
		@SerializedName("tu") var tu: MutableList<DayResult>,
		@SerializedName("we") var we: MutableList<DayResult>,
		@SerializedName("th") var th: MutableList<DayResult>,
		@SerializedName("fr") var fr: MutableList<DayResult>,
		@SerializedName("sa") var sa: MutableList<DayResult>,
		@SerializedName("su") var su: MutableList<DayResult>
)
