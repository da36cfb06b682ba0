/*
 * Request body that sends a one-time code with the challenge token it answers; both values are
 * fixed once built.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class VerifyOTPRequest (@SerializedName("challenge_token")
                             val challengeToken: String,
                             @SerializedName("code")
                                  val code:String)
