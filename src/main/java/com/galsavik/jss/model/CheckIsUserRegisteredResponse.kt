/*
 * Gson model that extends Response and reads a registration-check result from the JSON key
 * "result".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CheckIsUserRegisteredResponse(
    @SerializedName("result")
    var result: IsUserRegisteredResult
) : Response()
