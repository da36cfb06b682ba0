/*
 * Response subclass that holds the JSON "result" as a nullable string, declared with an empty
 * default.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DeleteLayoutResponse(
    @SerializedName("result")
    val successResult: String? = "") : Response()
