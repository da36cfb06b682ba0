/*
 * Gson model wrapping a single email string, serialized under the "email" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UserDetailBody(@SerializedName("email") var email: String)
