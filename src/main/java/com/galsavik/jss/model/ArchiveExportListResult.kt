/*
 * Gson model that reads the JSON "items" array into a list of export results.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportListResult(
    @SerializedName("items")
    var archiveExportResultList: List<ArchiveExportResult>
)
