/*
 * Gson model wrapping the "calendar" array of archive date entries.
 */
package com.galsavik.jss.ui.player

import com.google.gson.annotations.SerializedName

data class ArchiveCalenderDetails(

	@SerializedName("calendar")
	val archiveCalenderList: List<ArchiveCalenderDetailsList?>)
