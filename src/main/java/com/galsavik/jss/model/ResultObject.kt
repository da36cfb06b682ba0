/*
 * Maps a token-bearing JSON object onto read-only properties, with each snake_case JSON key bound
 * by SerializedName to a property of the same name. It groups the token pair, owner, hosts, scope,
 * expiry, client details and a password-change flag.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ResultObject(
	@SerializedName("token_type") val token_type:String,
	@SerializedName("access_token") val access_token:String,
	@SerializedName("owner_type") val owner_type: String,
	@SerializedName("owner_id") val owner_id:Long,
	@SerializedName("hmac_secret") val hmac_secret: String,
	@SerializedName("api_host") val api_host: String,
	@SerializedName("api5_host") val api5_host: String,
	@SerializedName("api4_host") val api4_host: String,
	@SerializedName("scope") val scope:String,
	@SerializedName("expires_in") val expires_in:Int,
	@SerializedName("client_type") val client_type:String,
	@SerializedName("client_version") val client_version:String,
	@SerializedName("refresh_token") val refresh_token:String,
	@SerializedName("change_password") val change_password:Boolean
)
