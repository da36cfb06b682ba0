/*
 * Gson maps a login token payload into a host, the offered methods, a challenge token and a
 * two-factor flag, extending Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class LoginToken(
	@SerializedName("api5_host")
	val api5Host: String,

	@SerializedName("available_methods")
	val availableMethods: List<AvailableMethod>,

	@SerializedName("challenge_token")
	val challengeToken: String,

	@SerializedName("proceed_with_2fa")
	val proceedWith2fa: Boolean
): Response() {
	/**
	 * Each element of the "available_methods" JSON array becomes one id, type and value triple.
	 */
	data class AvailableMethod(
		@SerializedName("id")
		val id: String,

		@SerializedName("type")
		val type: String,

		@SerializedName("value")
		val value: String
	)
}
