/*
 * Pairs a server with one of its cameras, plus a mutable selection flag.
 */
package com.galsavik.jss.ui.camerahome.cameras

import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.Server

data class CameraEntry(
    val server: Server,
    val camera: Camera,
    var isSelected: Boolean = false
)
