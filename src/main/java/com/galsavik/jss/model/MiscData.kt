/*
 * Holds device status fields whose snake_case property names already match JSON keys; only
 * firmware_version is declared nullable.
 */
package com.galsavik.jss.model

data class MiscData(
    val build_type: String,
    val dc: String,
    val firmware_version: String?,
    val imitate_offline: Boolean,
    val info_updated: Long,
    val need_activation: Boolean,
    val networks: Networks,
    val notification_settings: NotificationSettings,
    val platform: String,
    val update: Any
)
