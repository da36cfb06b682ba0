package com.zentarix.sdk.network.data.v5.user

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v5.auth.LoginType
import java.util.Date

/**
 * Данные пользователя.
 */
data class User(
    /**
     * Partner.
     */
    @SerializedName("partner")
    val partner: String,

    /**
     * Корневая папка.
     */
    @SerializedName("root_folder")
    val rootFolder: String,

    /**
     * Язык интерфейса.
     */
    @SerializedName("language")
    val language: String,

    /**
     * Признак удаленного пользователя.
     */
    @SerializedName("deleted")
    val isDeleted: Boolean,

    /**
     * Страна.
     */
    @SerializedName("country")
    val country: String,

    /**
     * Время создания.
     */
    @SerializedName("created_at")
    val createdAt: Date?,

    /**
     * Валюта.
     */
    @SerializedName("currency")
    val currency: String,

    /**
     * Дата и время последнего входа.
     */
    @SerializedName("last_login")
    val lastLogin: Date?,

    /**
     * Время, до которого находится в режиме "Не беспокоить".
     */
    @SerializedName("dnd_until")
    override val dndExpiresAt: Float,

    /**
     * Часовой пояс.
     */
    @SerializedName("timezone")
    val timezone: String?,

    /**
     * Логин.
     */
    @SerializedName("login")
    val login: String?,

    /**
     * Идентификатор.
     */
    @SerializedName("id")
    val id: String,

    /**
     * Тип аккаунта.
     */
    @SerializedName("account_type")
    val accountType: String?,

    /**
     * Вид логина.
     */
    @SerializedName("login_type")
    val loginType: LoginType,

    /**
     * Версия биллинга.
     */
    @SerializedName("billing_version")
    val billingVersion: Int,

    /**
     * Хост сервера API4.
     */
    @SerializedName("api4_host")
    val api4Host: String?,

    /**
     * Хост сервера API.
     */
    @SerializedName("api_host")
    val apiHost: String?,

    /**
     * Текущий access_token для авторизованного пользователя.
     */
    @SerializedName("access_token")
    val accessToken: String?,

    /**
     * Хост сервера API5.
     */
    @SerializedName("api5_host")
    val api5Host: String?,

    /**
     * Прочие данные.
     */
    @SerializedName("_misc")
    private val misc: Map<String, Any>?,

    /**
     * Данные services_b4.
     */
    @SerializedName("services_b4")
    private val servicesB4: Map<String, Any>?,

    /**
     * Опции.
     */
    @SerializedName("options")
    override val options: Map<String, Any>,
) : OptionControlled, NotificationStatus
