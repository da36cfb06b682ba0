/*
 * Maps the JSON key "login" onto a Kotlin property named response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ForgotPasswordEmail(@SerializedName("login") var response: String)
