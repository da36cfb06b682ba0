/*
 * Gson maps the JSON "result" field onto this type, which also extends Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class LoginMethodModel (
    @SerializedName("result")
    val result: ResultObject): Response()
