package com.zentarix.sdk.network.data.v5.cameraconfig.osd

/**
 * The width and height within which an OSD position lies.
 */
data class OsdPositionRange(val width: Int, val height: Int)
