/*
 * Gson model mapping the reply's "version" field onto result, a Response subtype.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UpdateCameraSoftwareResponse (
    @SerializedName("version") var result: String
) : Response()
