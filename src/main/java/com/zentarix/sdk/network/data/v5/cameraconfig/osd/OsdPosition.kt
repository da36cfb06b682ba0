package com.zentarix.sdk.network.data.v5.cameraconfig.osd

/**
 * Position of an OSD element on the picture.
 */
data class OsdPosition(val x: Int, val y: Int)
