/*
 * Holds an ArchiveExport that Gson fills from the JSON "archive_export" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraServices(
    @SerializedName("archive_export")
    var archive_export: ArchiveExport
)
