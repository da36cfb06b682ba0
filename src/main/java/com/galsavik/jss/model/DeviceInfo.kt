/*
 * Holds a device's MAC address and serial number as plain strings.
 */
package com.galsavik.jss.model

data class DeviceInfo(val mac: String, val serial_number: String)
