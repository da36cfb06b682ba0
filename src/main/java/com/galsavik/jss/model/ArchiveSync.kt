/*
 * Gson model that holds a single flag read from the "enabled" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveSync(
    @SerializedName("enabled")
    var enabled: Boolean
)
