/*
 * Describes a push subscription for Gson to write as JSON under each SerializedName key.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * userId is the only nullable property, and it goes out under the key user rather than user_id.
 */
data class PushSubscriptionRequest(
    @SerializedName("user")
    val userId: String?,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("token")
    val fcmToken: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("sandbox")
    val isSandbox: Boolean
)
