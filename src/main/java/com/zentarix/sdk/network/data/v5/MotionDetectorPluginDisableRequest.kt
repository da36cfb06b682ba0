package com.zentarix.sdk.network.data.v5

/**
 * Disables the motion_detector plugin.
 */
object MotionDetectorPluginDisableRequest : PluginDisableRequest("motion_detector")
