package com.zentarix.sdk.network.data.v5

/**
 * Reads the current values of the led_switch plugin.
 */
object LedPluginRequest : PluginGetRequest("led_switch")
