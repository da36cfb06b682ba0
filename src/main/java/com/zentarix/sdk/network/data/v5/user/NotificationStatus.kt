package com.zentarix.sdk.network.data.v5.user

/**
 * An entity whose notifications are off until [dndExpiresAt], in seconds.
 */
interface NotificationStatus {
    val dndExpiresAt: Float
}
