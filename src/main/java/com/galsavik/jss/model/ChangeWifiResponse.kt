/*
 * Response subclass holding one Result, which Gson reads from the result key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ChangeWifiResponse(
    @SerializedName("result")
    var result: Result
) : Response()
