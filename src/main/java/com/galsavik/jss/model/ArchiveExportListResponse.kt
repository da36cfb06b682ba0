/*
 * Exposes the JSON result object as archiveExportResult and extends Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportListResponse(
        @SerializedName("result") var archiveExportResult: ArchiveExportListResult
) : Response()
