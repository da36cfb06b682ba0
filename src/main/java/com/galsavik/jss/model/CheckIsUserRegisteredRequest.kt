/*
 * Carries one login string, which Gson writes under the JSON key login.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CheckIsUserRegisteredRequest(
    @SerializedName("login")
    var login: String
)
