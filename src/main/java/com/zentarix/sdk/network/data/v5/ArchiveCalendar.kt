package com.zentarix.sdk.network.data.v5

import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import java.util.Calendar
import java.util.TimeZone

/**
 * Информация для отображения покрытия архива на календаре.
 */
data class ArchiveCalendar(
    private val archiveCalendarMonth: ArchiveCalendarMonth,
    val year: Int,
    val month: Int,
    val timezone: String?
) {
    /**
     * Покрытие архива по дню.
     * Массив, где каждый индекс – день месяца, а значение в элементе – покрытие для данного дня.
     * Например, в 0-м item хранится покрытие для 1-го дня.
     * Есть записи? значение > 0
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val dailyCoverageValues = archiveCalendarMonth.dailyCoverageValues

    /**
     * @param timeMs время в мс, за которое необходимо проверить
     * @return true, если в указанный день есть записи
     */
    fun hasRecordForDay(timeMs: Long): Boolean {
        @Suppress("LocalVariableName")
        val _dailyCoverageValues = dailyCoverageValues ?: return false

        // Without a timezone the device default is used, so a time near midnight may fall on a
        // different day.
        val recordTime = if (timezone != null) {
            Calendar.getInstance(TimeZone.getTimeZone(timezone))
        } else {
            Calendar.getInstance()
        }

        recordTime.timeInMillis = timeMs

        // Calendar.DATE starts at 1 and the list at 0, so the 15th reads index 14.
        val day = recordTime[Calendar.DATE] - 1

        // Calendar.MONTH starts at 0, so month must use the same scale. Times outside this month
        // return false.
        return recordTime[Calendar.YEAR] == year
                && recordTime[Calendar.MONTH] == month
                && day in _dailyCoverageValues.indices
                && _dailyCoverageValues[day] > 0
    }

    fun toJson(): String = ZentarixNetworkSdk.defaultGson.toJson(this, ArchiveCalendar::class.java)

    companion object {
        @JvmStatic
        fun fromJson(json: String): ArchiveCalendar =
            ZentarixNetworkSdk.defaultGson.fromJson(json, ArchiveCalendar::class.java)
    }
}
