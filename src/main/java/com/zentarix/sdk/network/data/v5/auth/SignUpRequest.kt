package com.zentarix.sdk.network.data.v5.auth

import com.google.gson.annotations.SerializedName

/**
 * Sign up request
 *
 * @property login                  User login that can be used for sign up / sign in
 * @property password               User password
 * @property language               Used language
 * @property accountType            Account type
 * @property clientId               Optional parameter - identifier of a client
 * @property partnerId              Identifier of a partner
 * @property deviceType             Optional parameter - type of device
 * @property deviceName             Optional parameter - name of a device
 * @property deviceInstanceId       Optional parameter - identifier of local device instance
 *                                  where the user signs in to the account
 * @property signInAfterSignUp      Optional parameter. Defines if it is necessary to sign in
 * @property clientType             Optional parameter - type of a client that is used
 * @property clientVersion          Optional parameter - version of a client that is used
 * @property marketingData          Optional parameter - data about source of traffic
 */
data class SignUpRequest(

    @SerializedName("login")
    val login: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("language")
    val language: String?,

    @SerializedName("account_type")
    val accountType: String?,

    @SerializedName("client_id")
    val clientId: String?,

    @SerializedName("partner_id")
    val partnerId: String,

    @SerializedName("device_type")
    val deviceType: String?,

    @SerializedName("device_name")
    val deviceName: String?,

    @SerializedName("device_instance_id")
    val deviceInstanceId: String?,

    @SerializedName("sign_in")
    val signInAfterSignUp: Boolean?,

    @SerializedName("client_type")
    val clientType: String?,

    @SerializedName("client_version")
    val clientVersion: String?,

    @SerializedName("marketing_data")
    val marketingData: Map<String, Any>?
)
