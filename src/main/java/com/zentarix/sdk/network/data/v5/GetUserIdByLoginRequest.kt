/*
 * Request body that sends a login to look up its user ID.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GetUserIdByLoginRequest(
    @SerializedName("login")
    val login: String
)
