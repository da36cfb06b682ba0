package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * The camera's code-lab state: whether the feature is offered and whether it is launched.
 */
data class JSSGetCodeLaunchResponse(
    @SerializedName("result")
    val result: CodeLaunchResult
) : Response()

data class CodeLaunchResult(
    @SerializedName("available")
    val available: Boolean?,
    @SerializedName("launched")
    val launched: Boolean?
)
