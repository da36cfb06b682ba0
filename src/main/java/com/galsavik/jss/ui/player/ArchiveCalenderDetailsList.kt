/*
 * Gson model for one calendar entry, holding its "date" string unparsed.
 */
package com.galsavik.jss.ui.player

import com.google.gson.annotations.SerializedName

data class ArchiveCalenderDetailsList(

	@SerializedName("date")
	val date: String)
