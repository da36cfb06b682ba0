package com.zentarix.sdk.network.data.v5

/**
 * Reads the current values of the ir_led plugin.
 */
object IrLedPluginRequest : PluginGetRequest("ir_led")
