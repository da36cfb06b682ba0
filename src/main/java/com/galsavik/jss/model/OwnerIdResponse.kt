/*
 * Owner-ID reply whose result key is read into a Result object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class OwnerIdResponse(
    @SerializedName("result")
    var result: Result) : Response()
