package com.zentarix.sdk.network.service.v4

import com.zentarix.sdk.network.data.v4.AccountTariffs
import com.zentarix.sdk.network.data.v4.AttachmentToken
import com.zentarix.sdk.network.data.v4.EnableVideoPreviewForCameraRequest
import com.zentarix.sdk.network.data.v4.GranteePermissions
import com.zentarix.sdk.network.data.v4.NotificationChannels
import com.zentarix.sdk.network.data.v4.ShareCameraRequest
import com.zentarix.sdk.network.data.v4.SharedEvent
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v4.camera.Server
import com.zentarix.sdk.network.networkcall.NetworkCall

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@Suppress("FunctionName", "unused")
internal interface Api4ServiceBase {

    /**
     * Получение информации о пользователе
     */
    @GET("/public/user")
    fun getUser(): NetworkCall<User>
    
    /**
     * The body is converted from its runtime type by the converter the Retrofit instance is built
     * with. Any object or map can be passed, and only the fields it contains are sent. Nothing is
     * read back from the response.
     */
    @PUT("/fields")
    fun updateUserFields(@Body body: Any): NetworkCall<Void>
    
    /**
     * Получение списка тарифов камеры
     */
    @GET("/servers/{serverId}/cameras/{cameraId}/tariffs")
    fun getAccountTariffsList(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int
    ): NetworkCall<AccountTariffs>

    /**
     * Ответ на специальное предложение
     */
    @POST("/users/me/special_offers/{offer}/accept?agree=false")
    fun respondSpecialOffers(
        @Path("offer") offer: String,
        @Query("accept") accept: Boolean
    ): NetworkCall<Void>

    /**
     * Создать токен подключения сервера
     */
    @POST("/server_attachment/tokens")
    fun createServer(
        @Query("name") name: String,
        @Query("device_id_type") deviceIdType: String?,
        @Query("device_id") deviceId: String?,
        @Query("attachment_timeout") timeout: Int? = 600,
        @Query("timezone") timezone: String? = null
    ): NetworkCall<AttachmentToken>

    // ****************** МЕНЕДЖМЕНТ УСТРОЙСТВ ******************

    /**
     * Получение списка камер пользователя в виде дерева с серверами в корне
     */
    @GET("/public/roster")
    fun getCameras(): NetworkCall<List<Server>>

    /**
     * Переименование камеры по идентификатору сервера и устройства
     */
    @POST("/public/roster/{serverId}/{cameraId}/name")
    fun renameCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("name") name: String
    ): NetworkCall<Void>

    /**
     * Поворот изображения камеры
     * @param degrees угол в градусах, на который необходимо повернуть изображение
     */
    @POST("/public/servers/{serverId}/cameras/{cameraId}/rotation")
    fun rotateCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("degrees") degrees: Int
    ): NetworkCall<Void>

    /**
     * Какие доступы имеют участники на камеру по идентификатору сервера и устройства
     */
    @GET("/public/roster/share")
    fun getCameraGranteePermissions(
        @Query("server") serverId: String,
        @Query("camera") cameraId: Int
    ): NetworkCall<List<GranteePermissions>>

    /**
     * Поделиться камерами
     */
    @POST("/public/roster/share")
    fun shareCamera(
        @Body cameras: List<ShareCameraRequest>
    ): NetworkCall<Void>

    /**
     * Поделиться камерами пользователю. Если пользователь не зарегистрирован, то он будет приглашен.
     */
    @PUT("public/user/invites")
    fun shareCameraAndInviteUser(
        @Query("email") email: String,
        @Body cameras: List<ShareCameraRequest>
    ): NetworkCall<Void>

    // ****************** НАСТРОЙКИ КОНКРЕТНОЙ КАМЕРЫ ******************

    /**
     * Выключить/включить микрофон для камеры.
     */
    @PUT("/servers/{serverId}/cameras/{cameraId}/sound/mute")
    fun muteCameraMicrophone(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("value") on: Boolean
    ): NetworkCall<Void>

    /**
     * Эмулировать выключение/включение камеры согласно режиму.
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/online/mode")
    fun imitateCameraOnlineMode(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("value") value: String
    ): NetworkCall<Void>

    /**
     * Включает временное выключение камеры.
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/online/tmp_off?value=true")
    fun imitateCameraOfflineTemporary(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("seconds") duration: Int
    ): NetworkCall<Void>

    /**
     * Выключение временное выключение камеры.
     */
    @DELETE("/users/me/servers/{serverId}/cameras/{cameraId}/online/tmp_off")
    fun stopImitateCameraOfflineTemporary(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int
    ): NetworkCall<Void>

    /**
     * Включить/выключить видеопревью событий глобально
     */
    @PUT("/users/me/event_clips/mode")
    fun enableVideoPreviewGlobally(
        @Query("value") value: Boolean
    ): NetworkCall<Void>

    /**
     * Включить/выключить видеопревью событий для указанной камеры
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/services/event_clips")
    fun enableVideoPreviewForCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Body payload: EnableVideoPreviewForCameraRequest
    ): NetworkCall<Void>

    /**
     * Эмулировать выключение/включение сервера согласно режиму
     */
    @PUT("/users/me/servers/{serverId}/online/mode")
    fun imitateServerOnlineMode(
        @Path("serverId") serverId: String,
        @Query("value") value: String
    ): NetworkCall<Void>

    /**
     * Эмулировать выключение сервера на заданное количество секунд
     */
    @PUT("/users/me/servers/{serverId}/online/tmp_off?value=true")
    fun imitateServerOfflineTemporary(
        @Path("serverId") serverId: String,
        @Query("seconds") duration: Int
    ): NetworkCall<Void>

    /**
     * Выключить временное выключение сервера
     */
    @DELETE("/users/me/servers/{serverId}/online/tmp_off")
    fun stopImitateServerOfflineTemporary(
        @Path("serverId") serverId: String
    ): NetworkCall<Void>

    /**
     * Получить информацию о включенных каналах уведомлений сервера на камере
     */
    @GET("/users/me/servers/{serverId}/cameras/{cameraId}/channels")
    fun getNotificationChannels(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int
    ): NetworkCall<NotificationChannels>

    /**
     * Установить каналы уведомлений сервера на камере
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/channels")
    fun setNotificationChannels(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("value") value: String,
    ): NetworkCall<Void>

    /**
     * Sets the alert mode for a whole server. The mode string is sent exactly as given and is not
     * checked on this side.
     */
    @PUT("/users/me/servers/{serverId}/alerts/mode")
    fun setAlertsModeForServer(
        @Path("serverId") serverId: String,
        @Query("value") mode: String
    ): NetworkCall<Void>

    /**
     * Camera-level counterpart of setAlertsModeForServer, addressed by server id and integer
     * camera id. The mode string is likewise sent unchecked.
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/alerts/mode")
    fun setAlertsModeForCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("value") mode: String
    ): NetworkCall<Void>

    /**
     * Включить временное выключение уведомлений по конкретной камере
     *
     * @param serverId идентификатор сервера
     * @param cameraId идентификатор камеры
     * @param duration продолжительность в секундах
     */
    @PUT("/users/me/servers/{serverId}/cameras/{cameraId}/alerts/tmp_muted?value=true")
    fun muteAlertsTemporaryForCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int,
        @Query("seconds") duration: Int,
    ): NetworkCall<Void>

    /**
     * Выключить временное выключение уведомлений по конкретной камере
     * @param serverId идентификатор сервера
     * @param cameraId идентификатор камеры
     */
    @DELETE("/users/me/servers/{serverId}/cameras/{cameraId}/alerts/tmp_muted")
    fun removeTemporaryAlertsMuteForCamera(
        @Path("serverId") serverId: String,
        @Path("cameraId") cameraId: Int
    ): NetworkCall<Void>

    /**
     * Включить временное выключение уведомлений по конкретному серверу
     *
     * @param serverId идентификатор сервера
     * @param duration продолжительность в секундах
     */
    @PUT("/users/me/servers/{serverId}/alerts/tmp_muted?value=true")
    fun muteAlertsTemporaryForServer(
        @Path("serverId") serverId: String,
        @Query("seconds") duration: Int,
    ): NetworkCall<Void>

    /**
     * Выключить временное выключение уведомлений по конкретному серверу
     * @param serverId идентификатор сервера
     */
    @DELETE("/users/me/servers/{serverId}/alerts/tmp_muted")
    fun removeTemporaryAlertsMuteForServer(
        @Path("serverId") serverId: String,
    ): NetworkCall<Void>

    /**
     * Включить глобальное временное выключение уведомлений
     * @param duration продолжительность в секундах
     */
    @PUT("/alerts/tmp_muted?value=true")
    fun muteAlertsTemporaryGlobally(
        @Query("seconds") duration: Int,
    ): NetworkCall<Void>

    /**
     * Выключить глобальное временное выключение уведомлений
     */
    @DELETE("/alerts/tmp_muted")
    fun removeTemporaryAlertsMuteGlobally(): NetworkCall<Void>

    /**
     * Убрать из списка пользователя сервер, которым с ним поделились
     * @param serverId идентификатор сервера
     */
    @DELETE("/users/me/servers/{serverId}")
    fun removeDeletedCamera(@Path("serverId") serverId: String): NetworkCall<Void>

    // ****************** ШАРИНГ СОБЫТИЙ ******************

    /**
     * Список существующих ссылок на события
     */
    @GET("/shared_clips")
    fun getSharedEvents(): NetworkCall<List<SharedEvent>>

    /**
     * Создать ссылку на событие
     */
    @POST("/shared_clips")
    fun shareEvent(
        @Query("event_id") eventId: String,
        @Query("name") name: String?,
        @Query("description") description: String?,
    ): NetworkCall<SharedEvent>

    /**
     * Удалить ссылку на событие
     */
    @DELETE("/shared_clips/{token}")
    fun unshareEvent(
        @Path("token") token: String
    ): NetworkCall<Void>

    /**
     * Получить общую информацию о событии по токену ссылки
     */
    @GET("/shared_clips/{token}")
    fun getSharedEvent(
        @Path("token") token: String
    ): NetworkCall<SharedEvent>

    // ****************** ПУШ-УВЕДОМЛЕНИЯ ******************

    /**
     * Подписаться на уведомления
     *
     * @param deviceId идентификатор устройства
     * @param appId идентификатор приложения
     * @param token токен для отправки push-уведомлений (FCM)
     */
    @PUT("/push_subscriptions?platform=android&use_fcm=true")
    fun subscribeForNotifications(
        @Query("deviceId") deviceId: String,
        @Query("appId") appId: String,
        @Query("token") token: String,
    ): NetworkCall<Void>

    /**
     * Отписаться от уведомлений
     *
     * @param deviceId идентификатор устройства
     */
    @DELETE("/push_subscriptions")
    fun unsubscribeForNotifications(
        @Query("deviceId") deviceId: String,
    ): NetworkCall<Void>
}
