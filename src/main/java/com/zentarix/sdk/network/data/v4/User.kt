package com.zentarix.sdk.network.data.v4

import com.zentarix.sdk.network.data.v5.auth.LoginType
import java.util.Date

/**
 * A negative dndUntilMillis means "Do not disturb" with no end, and a value later than the current
 * clock means a temporary mute. For example, -1 gives enabled and 0 gives disabled.
 * isTemporaryMuted reads the clock on every access, so the same instance turns false once that
 * time passes.
 */
data class User(
    val login: String, // Ім'я користувача
    val isActive: Boolean, // Активність акаунта
    val limit: Int, // Ліміт якогось параметра
    val option: String?, // Додаткові опції або null
    val billingVersion: Int, // Версія білінга
    val showEventClipsSpecialOfferToUser: Boolean, // Спеціальна пропозиція для кліпів подій
    val eventClipsMode: Boolean?, // Режим кліпів подій або null
    val accountType: String?, // Тип акаунта або null
    val isEventClipsFeatureAvailable: Boolean, // Доступність функції кліпів подій
    val partnerId: String?, // Ідентифікатор партнера або null
    val registrationTime: Date?, // Час реєстрації або null
    val loginType: LoginType, // Тип входу
    val userBilling: Boolean?, // Білінг користувача або null
    val showEmailVerificationBanner: Boolean, // Показати банер підтвердження електронної пошти
    private val dndUntilMillis: Long // Час, до якого користувач в режимі "Не турбувати" 
) {

    /**
     * Повертає час, до якого користувач в режимі "Не турбувати"
     * @return Дата, до якої триває режим "Не турбувати"
     */
    val temporaryMutedUntil: Date
        get() = Date(dndUntilMillis)

    /**
     * Чи увімкнений режим "Не турбувати"
     * @return true, якщо режим "Не турбувати" активний
     */
    val isDndEnabled: Boolean
        get() = dndUntilMillis < 0L || isTemporaryMuted

    /**
     * Чи увімкнено зберегти кліпи подій
     * @return true, якщо зберегти кліпи подій увімкнено
     */
    val isEventClipsEnabled: Boolean
        get() = isEventClipsFeatureAvailable && eventClipsMode == true

    /**
     * Чи увімкнений тимчасовий режим "Не турбувати"
     * @return true, якщо тимчасовий режим "Не турбувати" активний
     */
    val isTemporaryMuted: Boolean
        get() = dndUntilMillis > System.currentTimeMillis()

    /**
     * Змінити режим кліпів подій
     * @param mode Підтвердження для увімкнення або вимкнення режиму
     * @return Нова інстанція структури
     */
    fun changedEventClipsMode(mode: Boolean): User {
        // Returns a copy, so this instance keeps its old mode. isEventClipsEnabled treats a null
        // mode as off.
        return copy(eventClipsMode = mode)
    }

    /**
     * Змінити показ спеціальної пропозиції для кліпів подій
     * @param show Підтвердження для показу або приховування
     * @return Нова інстанція структури
     */
    fun changedShowEventClipsSpecialOfferToUser(show: Boolean): User {
        return copy(showEventClipsSpecialOfferToUser = show)
    }

    companion object {
        private const val dndKey = "dnd"

        /**
         * Додати значення для ключа _dnd_ в мапу
         * @param map Мапа, в яку потрібно додати значення _mode_
         * @param mode Значення режиму "Не турбувати"
         * @return Попереднє значення для ключа _dnd_ або null
         */
        @JvmStatic
        fun addDndValueToMap(map: MutableMap<String, Boolean>, mode: Boolean): Boolean? {
            // Overwrites any existing "dnd" entry and returns null when the map had none.
            return map.put(dndKey, mode)
        }
    }
}
