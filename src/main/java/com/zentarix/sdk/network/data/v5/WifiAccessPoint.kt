/*
 * Describes a Wi-Fi access point by signal, optional protection and SSID, with JSON keys matching
 * property names.
 */
package com.zentarix.sdk.network.data.v5

data class WifiAccessPoint(
    val signal: Double,
    val protection: WifiProtection?,
    val ssid: String?
)
