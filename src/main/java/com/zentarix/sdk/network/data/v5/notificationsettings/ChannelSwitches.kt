package com.zentarix.sdk.network.data.v5.notificationsettings

/**
 * @property email доступность отправки уведомлений на email
 * @property push доступность отправки push-уведомлений
 */
data class ChannelSwitches(
    val email: Boolean?,
    val push: Boolean?,
)
