package com.zentarix.sdk.network.data.common

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zentarix.sdk.network.data.v5.Api5Error
import com.zentarix.sdk.network.data.v5.auth.Api5AuthError
import com.zentarix.sdk.network.service.v4.Api4Error

/**
 * An error body of any API version: its code, its message and whether it means the token was
 * refused.
 */
abstract class ApiBaseError {
    abstract val code: String
    abstract val message: String?

    abstract fun isAuthError(): Boolean

    companion object {
        private val gson = Gson()

        /**
         * Picks the version by the keys of the body: v4 bodies carry "code_alias", auth bodies a
         * string "error" (a v5 error may be wrapped in an "error" object), the rest are v5 bodies.
         * A body that is not an object becomes a v5 error with the body as its message.
         */
        fun fromJson(json: JsonElement): ApiBaseError {
            if (!json.isJsonObject) return Api5Error("", json.toString())
            val obj = json.asJsonObject
            val error = obj.get("error")
            return when {
                obj.has("code_alias") -> gson.fromJson(obj, Api4Error::class.java)
                error != null && error.isJsonObject -> gson.fromJson(error, Api5Error::class.java)
                error != null -> gson.fromJson(obj, Api5AuthError::class.java)
                else -> gson.fromJson(obj, Api5Error::class.java)
            }
        }
    }
}
