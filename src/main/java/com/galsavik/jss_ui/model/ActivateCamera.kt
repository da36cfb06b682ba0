package com.galsavik.jss_ui.model

/**
 * EventBus event: the player reports whether the camera can be shown as active (false when its
 * plan has expired).
 */
data class ActivateCamera(val cameraId: String, val isActive: Boolean)
