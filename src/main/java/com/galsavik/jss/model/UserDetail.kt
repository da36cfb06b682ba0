/*
 * Gson model pairing op and path strings with an email body under "body".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UserDetail(
    @SerializedName("op") var op: String,
    @SerializedName("path") var path: String,
    @SerializedName("body") var userDetailBody: UserDetailBody
)
