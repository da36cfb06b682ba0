/*
 * Pairs a DeviceInfo with a ModelInfo as two read-only properties.
 */
package com.galsavik.jss.model

data class CameraResult(
    val device_info: DeviceInfo,
    val model_info: ModelInfo
)
