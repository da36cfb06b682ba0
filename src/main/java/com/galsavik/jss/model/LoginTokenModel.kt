/*
 * Gson maps these eight read-only fields to the JSON keys named by each @SerializedName, not to
 * the Kotlin property names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class LoginTokenModel(
	
	@SerializedName("client_id")
	val clientId: String,

	@SerializedName("client-secret")
	val clientSecret: String,

	@SerializedName("client_version")
	val clientVersion: String,

	@SerializedName("device_type")
	val deviceType: String,

	@SerializedName("grant_type")
	val grantType: String,
	
	@SerializedName("password")
	val password: String,
	
	@SerializedName("trusted_device")
	val trustedDevice: Boolean,
	
	@SerializedName("username")
	val username: String
)
