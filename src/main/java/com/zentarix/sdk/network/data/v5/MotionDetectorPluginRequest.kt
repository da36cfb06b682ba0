package com.zentarix.sdk.network.data.v5

/**
 * Reads the current values of the motion_detector plugin.
 */
object MotionDetectorPluginRequest : PluginGetRequest("motion_detector")
