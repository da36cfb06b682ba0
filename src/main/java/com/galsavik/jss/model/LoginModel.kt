/*
 * Gson maps the JSON "success" and "result" keys onto these two read-only fields.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class LoginModel(
	@SerializedName("success")
	val success: Boolean,
	@SerializedName("result")
	val result: ResultObject
)
