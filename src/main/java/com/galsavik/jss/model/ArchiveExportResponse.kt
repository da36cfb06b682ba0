/*
 * Response subtype that carries a single export result read from the "result" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportResponse(
    @SerializedName("result")
    var archiveExportResult: ArchiveExportResult,
) : Response()
