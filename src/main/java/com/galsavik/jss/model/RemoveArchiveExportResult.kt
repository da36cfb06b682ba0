/*
 * Wraps the deserialized "result" string of an archive export removal reply as a Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class RemoveArchiveExportResult(@SerializedName("result") var result: String): Response()
