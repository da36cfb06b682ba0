/*
 * Holds nullable temperature and humidity readings plus optional alert settings.
 */
package com.zentarix.sdk.network.data.v4.sensor

data class AirSensors(
    val temperature: Float?,
    val humidity: Float?,
    val alerts: AirSensorsAlerts? = null
)
