package com.zentarix.sdk.network.data.v5

/**
 * An entity that can be online, connected or turned off until a time in seconds.
 */
interface ConnectionStatus {
    val isOnline: Boolean
    val isConnected: Boolean
    val turnedOffUntil: Long
}
