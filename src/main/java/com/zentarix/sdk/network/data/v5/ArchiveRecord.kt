package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Интервал в архиве.
 */
data class ArchiveRecord(
    @SerializedName("start_time")
    val startTime: Date,
    val duration: Long,
    private val type: Int,
    @SerializedName("playback_allowed")
    val playbackAllowed: Boolean
) {
    /**
     * Тип интервала.
     */
    fun getType(): ArchiveRecordType? = ArchiveRecordType.valueOf(type)

    /**
     * @return Время окончания интервала (в Uct миллисекундах).
     */
    fun endTime(): Long = startTime.time + duration

    /**
     * Проверка, попадает ли дата в интервал времени.
     * @param time Время, которое проверяем.
     * @return true, если время попадает в интервал, иначе false
     */
    fun contains(time: Long): Boolean = time >= startTime.time && time < endTime()
}
