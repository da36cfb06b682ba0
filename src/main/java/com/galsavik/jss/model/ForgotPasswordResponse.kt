/*
 * Response subtype whose "response" key holds a nested ForgotPasswordEmail object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(@SerializedName("response") var response: ForgotPasswordEmail) : Response()
