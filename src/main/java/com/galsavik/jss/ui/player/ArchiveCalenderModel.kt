/*
 * Gson response whose "result" field holds the archive calendar details, extending Response.
 */
package com.galsavik.jss.ui.player

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class ArchiveCalenderModel(

	@SerializedName("result")
	val result: ArchiveCalenderDetails
) : Response()
