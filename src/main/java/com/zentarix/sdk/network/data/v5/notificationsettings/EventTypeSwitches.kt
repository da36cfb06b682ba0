package com.zentarix.sdk.network.data.v5.notificationsettings

import com.google.gson.annotations.SerializedName

/**
 * @property sound доступность уведомлений о звуковых событиях
 * @property motion доступность уведомлений о детекциях движения
 * @property status доступность уведомлений об изменении статуса камеры
 * @property doorbellCall доступность уведомлений о звонке
 */
data class EventTypeSwitches(
    val sound: Boolean?,
    val motion: Boolean?,
    val status: Boolean?,
    @SerializedName("doorbell-call")
    val doorbellCall: Boolean?,
)
