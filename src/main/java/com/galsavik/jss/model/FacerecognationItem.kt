/*
 * Gson-annotated record pairing mode and option strings with an active flag, all three mutable and
 * non-null in Kotlin.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class FacerecognationItem(
    @SerializedName("mode")
    var mode: String,

    @SerializedName("option")
    var option: String,

    @SerializedName("active")
    var active: Boolean
    )
