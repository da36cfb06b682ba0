package com.zentarix.sdk.network.data.v5

/**
 * Reads the current values of the mic_sensitivity plugin.
 */
object MicrophoneSensitivityPluginRequest : PluginGetRequest("mic_sensitivity")
