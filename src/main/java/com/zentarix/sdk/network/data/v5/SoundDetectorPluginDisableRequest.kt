package com.zentarix.sdk.network.data.v5

/**
 * Disables the sound_detector plugin.
 */
object SoundDetectorPluginDisableRequest : PluginDisableRequest("sound_detector")
