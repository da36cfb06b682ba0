/*
 * Error body of the v4 API, parsed by Gson through the SerializedName keys, carrying both a string
 * alias and a numeric code.
 */
package com.zentarix.sdk.network.service.v4

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.common.ApiBaseError

internal data class Api4Error(
    @SerializedName("message") override val message: String?,
    @SerializedName("code_alias") override val code: String,
    @SerializedName("code") val codeNumber: Int,
    @SerializedName("details") val details: JsonObject
) : ApiBaseError() {

    /**
     * Either match is enough, so a body with only the alias or only the number still counts as an
     * auth error.
     */
    override fun isAuthError(): Boolean = code == AUTH_ERROR_CODE || codeNumber == AUTH_ERROR_CODE_NUMBER

    companion object {
        private const val AUTH_ERROR_CODE = "BAD_SESSION"
        private const val AUTH_ERROR_CODE_NUMBER = 10002
    }
}
