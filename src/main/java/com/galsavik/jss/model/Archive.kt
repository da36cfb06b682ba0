/*
 * Mirrors an archive settings object from JSON: flags for off, schedule, active and manual-only, a
 * day count, an option string, a Mode and the list of available mode names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is var, so callers can change the settings after parsing.
 */
data class Archive(@SerializedName("off") var off : Boolean,
                   @SerializedName("option") var option : String,
                   @SerializedName("on_schedule") var on_schedule : Boolean,
                   @SerializedName("days") var days : Int,
                   @SerializedName("available_modes") var available_modes : List<String>,
                   @SerializedName("active") var active : Boolean,
                   @SerializedName("manual_only")  var manual_only : Boolean,
                   @SerializedName("mode") var mode : Mode)
