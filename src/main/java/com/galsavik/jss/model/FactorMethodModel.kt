/*
 * Response subtype wrapping one Result, which carries resend timing, a submit attempt count and a
 * version under snake_case JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class FactorMethodModel(@SerializedName("result") val result: Result) : Response() {

    data class Result(
            @SerializedName("no_resend_until") val noResendUntil: Double,
            @SerializedName("submit_attempts") val submitAttempts: Int,
            @SerializedName("version") val version: Int
    )
}
