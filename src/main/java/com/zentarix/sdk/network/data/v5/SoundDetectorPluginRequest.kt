package com.zentarix.sdk.network.data.v5

/**
 * Reads the current values of the sound_detector plugin.
 */
object SoundDetectorPluginRequest : PluginGetRequest("sound_detector")
