/*
 * Holds a push subscription record that Gson maps from JSON, reading each property from the key
 * named in its SerializedName annotation.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their keys, for example id maps to subscriptionId and token
 * to fcmToken.
 */
data class PushSubscription(
    @SerializedName("id")
    val subscriptionId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("token")
    val fcmToken: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("sandbox")
    val isSandbox: Boolean,
    @SerializedName("active")
    val isActive: Boolean
)
