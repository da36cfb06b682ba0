/*
 * Wraps a micro sensitivity result read from the JSON key result, extending Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class MicroSensitivityResponse (
    @SerializedName("result")
    var result:MicroSensitivityResult
) :Response()
