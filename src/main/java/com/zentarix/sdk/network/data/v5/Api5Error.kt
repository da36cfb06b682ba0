/*
 * Deserializes a v5 API error into a code and message, and decides whether it is an authentication
 * error by checking it against a fixed table of code/message pairs.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.common.ApiBaseError

/**
 * Описание ошибки в ответе API.
 * Используется для десериализации ошибок, полученные по v5 API.
 */
data class Api5Error(
    @SerializedName("code")
    override val code: String,
    @SerializedName("message")
    override val message: String
) : ApiBaseError() {

    /**
     * An entry matches when either the message or the code is equal; an entry with a null message,
     * like TOKEN_RELOGIN, matches on code alone, so code "X" with message "Token expired" still
     * counts.
     */
    override fun isAuthError() = authErrors.any { (code, message) ->
        message?.let { this.message == it || this.code == code } ?: (this.code == code)
    }

    companion object {
        private val authErrors =
            listOf(
                "TOKEN_NOT_FOUND" to "Token not found",
                "TOKEN_REVOKED" to "Token closed",
                "TOKEN_EXPIRED" to "Token expired",
                "TOKEN_RELOGIN" to null
            )
    }
}
