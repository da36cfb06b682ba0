package com.zentarix.sdk.network.data.v5.auth

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.common.ApiBaseError

/**
 * API error
 *
 * @property code Error code
 * @property message Error description
 * @param reason Error reason
 * @param retryIn Retry delay
 */
data class Api5AuthError(

    @SerializedName("error")
    override val code: String,

    @SerializedName("error_description")
    override val message: String?,

    @SerializedName("reason")
    val reason: String?,

    @SerializedName("retry_in")
    val retryIn: Double?

) : ApiBaseError() {

    companion object {
        private const val INVALID_GRANT = "invalid_grant"
    }

    /**
     * Only the exact, case-sensitive code "invalid_grant" counts as an auth error; any other code
     * returns false.
     */
    override fun isAuthError() = code == INVALID_GRANT

}
