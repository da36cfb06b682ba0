/*
 * Request body for listing exports. user may be null, and limit and skip fall back to 100 and 0
 * when omitted.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportListRequest(
        @SerializedName("user")  var user: Long?,
        @SerializedName("limit")  var limit: Int = 100,
        @SerializedName("skip")  var skip: Int = 0
)
