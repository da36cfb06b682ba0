/*
 * Carries an active flag, a minute count and an option string under matching JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExport(
        @SerializedName("active") var active: Boolean,
        @SerializedName("mins") var mins: Int,
        @SerializedName("option") var option: String)
