/*
 * Gson Response subtype unwrapping a UserDetailResult from the reply's "result" key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UserInfoDetails(
        @SerializedName("result") var userDetailsResult: UserDetailResult) : Response()
