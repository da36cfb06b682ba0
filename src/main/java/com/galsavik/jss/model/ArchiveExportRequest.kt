/*
 * Gson request body giving an export time range; the notify flag is sent under "_need_notify" and
 * defaults to true.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportRequest(
    @SerializedName("start_time")
    var start_time: Long,
    @SerializedName("end_time")
    var end_time: Long,
    @SerializedName("_need_notify")
    var need_notify: Boolean = true
)
