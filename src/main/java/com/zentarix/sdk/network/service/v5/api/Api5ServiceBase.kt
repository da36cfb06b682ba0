package com.zentarix.sdk.network.service.v5.api

import com.zentarix.sdk.network.data.v5.ArchiveCalendarMonth
import com.zentarix.sdk.network.data.v5.ArchiveDateRangeResponse
import com.zentarix.sdk.network.data.v5.ArchiveExportRequest
import com.zentarix.sdk.network.data.v5.ArchiveRecordsList
import com.zentarix.sdk.network.data.v5.AttachmentToken
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.CameraIdRequest
import com.zentarix.sdk.network.data.v5.CameraLayout
import com.zentarix.sdk.network.data.v5.CameraListRequest
import com.zentarix.sdk.network.data.v5.ConnectServerToWifiRequest
import com.zentarix.sdk.network.data.v5.CreateCameraLayoutRequest
import com.zentarix.sdk.network.data.v5.CreateServerRequest
import com.zentarix.sdk.network.data.v5.DeleteUserRequest
import com.zentarix.sdk.network.data.v5.DeviceModel
import com.zentarix.sdk.network.data.v5.EmbeddedVendor
import com.zentarix.sdk.network.data.v5.Event
import com.zentarix.sdk.network.data.v5.EventTypeModel
import com.zentarix.sdk.network.data.v5.EventTypesRequest
import com.zentarix.sdk.network.data.v5.EventsFilter
import com.zentarix.sdk.network.data.v5.ExportedRecord
import com.zentarix.sdk.network.data.v5.ExportedRecordListRequest
import com.zentarix.sdk.network.data.v5.FindServersRequest
import com.zentarix.sdk.network.data.v5.Folder
import com.zentarix.sdk.network.data.v5.GenericVendor
import com.zentarix.sdk.network.data.v5.GenericVendorRequestBody
import com.zentarix.sdk.network.data.v5.GetArchiveCalendarRequest
import com.zentarix.sdk.network.data.v5.GetArchiveCalendarRequestDateRange
import com.zentarix.sdk.network.data.v5.GetAttachmentQrCodeRequest
import com.zentarix.sdk.network.data.v5.GetCameraLayoutsRequest
import com.zentarix.sdk.network.data.v5.GetCameraPermissionsRequest
import com.zentarix.sdk.network.data.v5.GetUserIdByLoginRequest
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.IrLed
import com.zentarix.sdk.network.data.v5.IrLedPluginRequest
import com.zentarix.sdk.network.data.v5.Led
import com.zentarix.sdk.network.data.v5.LedPluginRequest
import com.zentarix.sdk.network.data.v5.LivePreviewChannel
import com.zentarix.sdk.network.data.v5.MicrophoneSensitivityPluginRequest
import com.zentarix.sdk.network.data.v5.MotionDetector
import com.zentarix.sdk.network.data.v5.MotionDetectorPluginRequest
import com.zentarix.sdk.network.data.v5.PermissionGrant
import com.zentarix.sdk.network.data.v5.PluginDisableRequest
import com.zentarix.sdk.network.data.v5.PluginUpdateRequest
import com.zentarix.sdk.network.data.v5.Projection
import com.zentarix.sdk.network.data.v5.PtzOptionsRequestBody
import com.zentarix.sdk.network.data.v5.PushSubscription
import com.zentarix.sdk.network.data.v5.PushSubscriptionRequest
import com.zentarix.sdk.network.data.v5.PushToTalkRequest
import com.zentarix.sdk.network.data.v5.RecognizeDeviceModelRequest
import com.zentarix.sdk.network.data.v5.Server
import com.zentarix.sdk.network.data.v5.SoundDetector
import com.zentarix.sdk.network.data.v5.SoundDetectorPluginRequest
import com.zentarix.sdk.network.data.v5.StreamingFormat
import com.zentarix.sdk.network.data.v5.TimeInterval
import com.zentarix.sdk.network.data.v5.UpdateCameraConfigRequest
import com.zentarix.sdk.network.data.v5.UpdateCameraConfigResponse
import com.zentarix.sdk.network.data.v5.UpdateCameraLayoutRequest
import com.zentarix.sdk.network.data.v5.UpdateServerSoftwareRequest
import com.zentarix.sdk.network.data.v5.UserFeedback
import com.zentarix.sdk.network.data.v5.VendorResponseBody
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.data.v5.WifiAccessPointList
import com.zentarix.sdk.network.data.v5.auth.AccessTokenScope
import com.zentarix.sdk.network.data.v5.auth.CreateTwoFaMethodRequest
import com.zentarix.sdk.network.data.v5.facedetection.CreateFaceEventsSubscriptionRequest
import com.zentarix.sdk.network.data.v5.facedetection.FaceEventList
import com.zentarix.sdk.network.data.v5.facedetection.FaceEventsSubscription
import com.zentarix.sdk.network.data.v5.facedetection.FaceGallery
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceEventsRequest
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceEventsSubscriptionRequest
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceGalleriesRequest
import com.zentarix.sdk.network.data.v5.notificationsettings.FindOneNotificationSettingsRequestBody
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettings
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettingsBody
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettingsList
import com.zentarix.sdk.network.data.v5.user.User
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.annotation.ZentarixPublicAccess
import com.zentarix.sdk.network.service.annotation.ZentarixSignedRequest

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface for the v5 API.
 */
@JvmSuppressWildcards
interface Api5ServiceBase {

    /**
     * Subscribe to push notifications.
     */
    @POST("/push_subscriptions?op=CREATE")
    fun subscribeToPushNotifications(@Body request: PushSubscriptionRequest): NetworkCall<PushSubscription>

    /**
     * Unsubscribe from notifications.
     */
    @POST("/push_subscriptions/{subscriptionId}?op=DELETE")
    fun unsubscribeFromPushNotifications(@Path("subscriptionId") subscriptionId: String): NetworkCall<Void>

    /**
     * Get auth token info.
     */
    @POST("/access_tokens/{accessTokenId}?op=GET")
    fun getAccessToken(@Path("accessTokenId") accessTokenId: String): NetworkCall<AccessTokenScope>

    /**
     * Revoke auth token.
     */
    @ZentarixPublicAccess
    @POST("/access_tokens/{accessTokenId}?op=REVOKE")
    fun revokeAccessToken(@Path("accessTokenId") accessTokenId: String): NetworkCall<Void>

    /**
     * Creates a two-factor authentication method.
     */
    @POST("/two_factor_methods?op=CREATE")
    fun createAuthCode(@Body request: CreateTwoFaMethodRequest): NetworkCall<Void>

    /**
     * Returns list of cameras available for current user.
     *
     * @param skip Number of cameras to skip from the beginning of the list
     * @param limit Maximum number of cameras in the list
     */
    @POST("/cameras?op=FIND")
    fun getCameras(
        @Query("skip") skip: Int,
        @Query("limit") limit: Int
    ): NetworkCall<List<Camera>>

    /**
     * Returns list of cameras available for current user.
     *
     * @param request Request body with all specified parameters
     */
    @POST("/cameras?op=FIND")
    fun getCamerasWithProjection(
        @Body request: CameraListRequest
    ): NetworkCall<String>

    /**
     * Returns information about camera.
     *
     * @param cameraId Camera ID
     */
    @POST("/cameras/{cameraId}?op=GET")
    fun getCamera(@Path("cameraId") cameraId: String): NetworkCall<Camera>

    /**
     * Returns information about camera.
     *
     * @param cameraId Camera ID
     * @param projection Projection to expected fields
     */
    @POST("/cameras/{cameraId}?op=GET")
    fun getCameraWithProjection(
        @Path("cameraId") cameraId: String,
        @Body projection: Projection
    ): NetworkCall<String>

    /**
     * Updates a camera property.
     *
     * @param cameraId Camera ID
     * @param property Name of camera property
     * @param value Map of camera settings with their new values
     */
    @POST("/cameras/{cameraId}/{property}?op=SET")
    fun updateCameraProperty(
        @Path("cameraId") cameraId: String,
        @Path("property") property: String,
        @Body value: Map<String, @JvmSuppressWildcards Any>
    ): NetworkCall<Void>

    /**
     * Change camera configuration.
     *
     * @param cameraId Camera ID
     * @param field Name of camera field
     * @param request New configuration value
     */
    @POST("/cameras/{cameraId}/{field}?op=CONFIGURE")
    fun configureCameraField(
        @Path("cameraId") cameraId: String,
        @Path("field") field: String,
        @Body request: Any
    ): NetworkCall<Void>

    /**
     * Change camera configuration.
     *
     * @param cameraId Camera ID
     * @param property Name of camera property
     * @param request Map of configuration values
     */
    @POST("/cameras/{cameraId}/{property}?op=CONFIGURE")
    fun configureCameraProperty(
        @Path("cameraId") cameraId: String,
        @Path("property") property: String,
        @Body request: Map<String, Any>
    ): NetworkCall<Void>

    /**
     * Delete camera
     *
     * @param cameraId Camera ID
     */
    @POST("/cameras/{cameraId}?op=DELETE")
    fun deleteCamera(@Path("cameraId") cameraId: String): NetworkCall<Void>

    /**
     * Returns permission grants matching the request.
     *
     * @param request See [GetCameraPermissionsRequest]
     * @param granteeId Grantee ID
     */
    @POST("/permission_grants?op=FIND")
    fun getCameraPermissions(
        @Body request: GetCameraPermissionsRequest,
        @Query("grantee_id") granteeId: String
    ): NetworkCall<List<PermissionGrant>>

    /**
     * Shares camera with another user.
     *
     * @param cameraId Camera ID
     * @param granteeType Type of the grantee
     * @param granteeId Grantee ID
     * @param permission Permission to be granted to the user
     */
    @POST("/cameras/{cameraId}?op=SHARE")
    fun shareCamera(
        @Path("cameraId") cameraId: String,
        @Query("grantee_type") granteeType: String,
        @Query("grantee_id") granteeId: String,
        @Query("permission") permission: String
    ): NetworkCall<PermissionGrant>

    /**
     * Removes permission.
     *
     * @param permissionId Permission ID
     */
    @POST("/permission_grants/{permissionId}?op=DELETE")
    fun deletePermission(@Path("permissionId") permissionId: String): NetworkCall<Void>

    /**
     * Returns information about permission grant.
     *
     * @param permissionId Permission ID
     */
    @POST("/permission_grants/{permissionId}?op=GET")
    fun getPermission(@Path("permissionId") permissionId: String): NetworkCall<PermissionGrant>

    /**
     * Get list of embedded device vendors.
     */
    @POST("/device_models?op=LIST_EMBEDDED")
    fun getEmbeddedCameraList(): NetworkCall<VendorResponseBody<EmbeddedVendor>>

    /**
     * Get list of generic device vendors.
     */
    @POST("/device_models?op=LIST_GENERIC")
    fun getGenericVendorList(@Body request: GenericVendorRequestBody): NetworkCall<VendorResponseBody<GenericVendor>>

    /**
     * Recognize camera model
     */
    @POST("/device_models?op=RECOGNIZE")
    fun recognizeDeviceModel(@Body request: RecognizeDeviceModelRequest): NetworkCall<DeviceModel>

    /**
     * Returns list of folders.
     */
    @POST("/folders?op=FIND")
    fun getFolders(): NetworkCall<List<Folder>>

    /**
     * Returns information about folder.
     *
     * @param folderId Folder ID
     */
    @POST("/folders/{folderId}?op=GET")
    fun getFolder(@Path("folderId") folderId: String): NetworkCall<Folder>

    /**
     * Deletes the child object from the folder.
     *
     * @param folderId Folder ID
     * @param childType Child object type
     * @param childId Child ID
     */
    @POST("/folders/{folderId}/children?op=DELETE")
    fun deleteChildFromFolder(
        @Path("folderId") folderId: String,
        @Query("child_type") childType: String,
        @Query("child_id") childId: String
    ): NetworkCall<Void>

    /**
     * Returns events page
     *
     * @param eventsFilter Filter values
     */
    @POST("/events?op=FIND")
    fun getEvents(@Body eventsFilter: EventsFilter): NetworkCall<List<Event>>

    /**
     * Find face galleries
     *
     * @param request Find face galleries request
     */
    @POST("/face_galleries?op=FIND")
    fun getFaceGalleries(@Body request: FindFaceGalleriesRequest): NetworkCall<List<FaceGallery>>

    /**
     * Find face events
     *
     * @param request Find face events request
     */
    @POST("/face_events?op=FIND")
    fun getFaceEvents(@Body request: FindFaceEventsRequest): NetworkCall<FaceEventList>

    /**
     * Returns possible event types
     */
    @POST("/events?op=GET_TYPES")
    fun getEventTypes(@Body request: EventTypesRequest): NetworkCall<List<EventTypeModel>>

    /**
     * Returns list of servers available for current user.
     *
     * @param request Request with all possible params
     */
    @POST("/servers?op=FIND")
    fun getServerList(@Body request: FindServersRequest): NetworkCall<List<Server>>

    /**
     * Returns list of servers available for current user.
     *
     * @param request Request with all possible params
     */
    @POST("/servers?op=FIND")
    fun getServerListWithProjection(@Body request: FindServersRequest): NetworkCall<String>

    /**
     * Creates a server and returns its attachment token.
     *
     * @param request Request with all possible params
     */
    @POST("/servers?op=CREATE")
    fun createServer(@Body request: CreateServerRequest): NetworkCall<AttachmentToken>

    /**
     * Returns information about server.
     *
     * @param serverId Server ID
     */
    @POST("/servers/{serverId}?op=GET")
    fun getServer(@Path("serverId") serverId: String): NetworkCall<Server>

    /**
     * Returns information about server.
     *
     * @param serverId Server ID
     * @param projection Projection to expected fields
     */
    @POST("/servers/{serverId}?op=GET")
    fun getServerWithProjection(
        @Path("serverId") serverId: String,
        @Body projection: Projection
    ): NetworkCall<String>

    /**
     * Deletes server
     *
     * @param serverId Server ID
     */
    @POST("/servers/{serverId}?op=DELETE")
    fun deleteServer(@Path("serverId") serverId: String): NetworkCall<Void>

    /**
     * Update software version for server
     *
     * @param serverId Server ID
     * @param request Additional params
     */
    @POST("/servers/{serverId}/software_version?op=UPDATE")
    fun updateServerSoftware(
        @Path("serverId") serverId: String,
        @Body request: UpdateServerSoftwareRequest
    ): NetworkCall<String>

    /**
     * Invoke PTZ action
     *
     * @param cameraId Camera ID
     * @param ptzOptions POST body with ptz options data
     */
    @POST("/cameras/{cameraId}/ptz?op=INVOKE")
    fun invokePtz(
        @Path("cameraId") cameraId: String,
        @Body ptzOptions: PtzOptionsRequestBody
    ): NetworkCall<Void>

    /**
     * Get exported record list
     *
     * @param exportedRecordListRequest POST body with list filter
     */
    @POST("/exported_records?op=FIND")
    fun getExportedRecordsList(@Body exportedRecordListRequest: ExportedRecordListRequest): NetworkCall<List<ExportedRecord>>

    /**
     * Get exported record
     */
    @POST("/exported_records/{exportRecordId}?op=GET")
    fun getArchiveExportRecord(@Path("exportRecordId") exportRecordId: String): NetworkCall<ExportedRecord>

    /**
     * Export archive
     *
     * @param cameraId Camera ID
     * @param archiveExportRequest POST body with export parameters
     */
    @POST("/cameras/{cameraId}/archive?op=EXPORT")
    fun exportArchive(
        @Path("cameraId") cameraId: String,
        @Body archiveExportRequest: ArchiveExportRequest
    ): NetworkCall<ExportedRecord>

    /**
     * Send user feedback.
     *
     * @param userFeedbackRequest POST body with feedback
     */
    @POST("/user_feedbacks?op=SEND")
    fun sendFeedback(@Body userFeedbackRequest: UserFeedback): NetworkCall<Unit>

    /**
     * Deletes user
     *
     * @param uid User id
     */
    @POST("/users/{uid}?op=DELETE")
    fun deleteUser(
        @Path("uid") uid: Long,
        @Body request: DeleteUserRequest
    ): NetworkCall<Unit>

    /**
     * Returns archive records of camera for a time interval
     *
     * @param cameraId Camera ID
     * @param request Time interval
     */
    @POST("/cameras/{cameraId}/archive_timeline?op=GET")
    fun getArchiveRecords(
        @Path("cameraId") cameraId: String,
        @Body request: TimeInterval
    ): NetworkCall<ArchiveRecordsList>

    /**
     * Set or modify property of a notification settings object.
     *
     * @param notificationSettings Notification settings object.
     */
    @POST("/notification_settings?op=UPSERT")
    fun setNotificationSettings(@Body notificationSettings: NotificationSettings): NetworkCall<Unit>

    /**
     * Set or modify property of a notification settings object.
     *
     * @param notificationSettings [NotificationSettingsBody].
     */
    @POST("/notification_settings?op=UPSERT")
    fun setNotificationSettings(@Body notificationSettings: NotificationSettingsBody): NetworkCall<Unit>

    /**
     * Load notification settings object.
     */
    @POST("/notification_settings?op=FIND")
    fun getNotificationSettings(): NetworkCall<NotificationSettingsList>

    /**
     * Loads notification settings by camera id.
     */
    @POST("/notification_settings?op=FIND_ONE")
    fun getNotificationSettings(@Body cameraIdRequest: CameraIdRequest): NetworkCall<NotificationSettings>

    /**
     * Loads notification settings.
     */
    @POST("/notification_settings?op=FIND")
    fun getNotificationSettingsWithProjection(@Body projection: Projection): NetworkCall<String>

    /**
     * Loads notification settings for one camera.
     */
    @POST("/notification_settings?op=FIND_ONE")
    fun getOneNotificationSettingsWithProjection(
        @Body request: FindOneNotificationSettingsRequestBody
    ): NetworkCall<String>

    /**
     * Returns archive calendar for month.
     */
    @POST("/cameras/{cameraId}/archive_calendar?op=GET")
    fun getArchiveCalendar(
        @Path("cameraId") cameraId: String,
        @Body request: GetArchiveCalendarRequest
    ): NetworkCall<ArchiveCalendarMonth>

    /**
     * Returns camera's archive calendar for date range.
     */
    @POST("/cameras/{cameraId}/archive_calendar?op=GET")
    fun getArchiveCalendarForDateRange(
        @Path("cameraId") cameraId: String,
        @Body request: GetArchiveCalendarRequestDateRange
    ): NetworkCall<ArchiveDateRangeResponse>

    /**
     * Returns list of WiFi networks scanned by the server.
     */
    @POST("/servers/{serverId}/wifi?op=SCAN")
    fun getServerWifiNetworks(@Path("serverId") serverId: String): NetworkCall<WifiAccessPointList>

    /**
     * Connects server to WiFi network.
     */
    @POST("/servers/{serverId}/wifi?op=CONNECT")
    fun connectServerToWifi(
        @Path("serverId") serverId: String,
        @Body wifiRequest: ConnectServerToWifiRequest
    ): NetworkCall<Void>

    /**
     * Delete attachment token.
     *
     * @param attachmentTokenId Attachment token id.
     * @param failIfFinished Value of the fail_if_finished query parameter.
     */
    @POST("/attachment_tokens/{attachmentTokenId}?op=DELETE")
    fun deleteAttachmentToken(
        @Path("attachmentTokenId") attachmentTokenId: String,
        @Query("fail_if_finished") failIfFinished: Boolean
    ): NetworkCall<Void>

    /**
     * Delete exported record.
     *
     * @param exportedRecordId Exported record id.
     */
    @POST(" /exported_records/{exportRecordId}?op=DELETE")
    fun deleteExportedRecord(
        @Path("exportRecordId") exportedRecordId: String
    ): NetworkCall<Void>

    /**
     * Returns qr code image for attachment token.
     *
     * @param attachmentTokenId Token id.
     * @param request get attachment qr code request.
     */
    @POST("/attachment_tokens/{attachmentTokenId}/qr_code?op=GET")
    fun getAttachmentQrCode(
        @Path("attachmentTokenId") attachmentTokenId: String,
        @Body request: GetAttachmentQrCodeRequest
    ): NetworkCall<ResponseBody>

    /**
     * Get attachment token.
     *
     * @param attachmentTokenId Token id.
     */
    @POST("/attachment_tokens/{attachmentTokenId}?op=GET")
    fun getAttachmentToken(
        @Path("attachmentTokenId") attachmentTokenId: String
    ): NetworkCall<AttachmentToken>

    /**
     * Get a list of camera layouts
     *
     * @param request See [GetCameraLayoutsRequest].
     */
    @POST("/layouts?op=FIND")
    fun getCameraLayouts(@Body request: GetCameraLayoutsRequest): NetworkCall<List<CameraLayout>>

    /**
     * Create a new layout
     *
     * @param request See [CreateCameraLayoutRequest].
     */
    @POST("/layouts?op=CREATE")
    fun createCameraLayout(@Body request: CreateCameraLayoutRequest): NetworkCall<CameraLayout>

    /**
     * Delete a layout
     *
     * @param layoutId Id of a layout to delete.
     */
    @POST("/layouts/{layoutId}?op=DELETE")
    fun deleteCameraLayout(@Path("layoutId") layoutId: String): NetworkCall<Void>

    /**
     * Update an existing layout
     *
     * @param layoutId Id of a layout to update.
     * @param request See [UpdateCameraLayoutRequest].
     */
    @POST("/layouts/{layoutId}?op=UPDATE")
    fun updateCameraLayout(
        @Path("layoutId") layoutId: String,
        @Body request: UpdateCameraLayoutRequest
    ): NetworkCall<Void>

    /**
     * Invoke source instance of a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [LedPluginRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun getLedPlugin(
        @Path("cameraId") cameraId: String,
        @Body request: LedPluginRequest? = LedPluginRequest
    ): NetworkCall<Led>

    /**
     * Invoke source instance of a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [IrLedPluginRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun getIrLedPlugin(
        @Path("cameraId") cameraId: String,
        @Body request: IrLedPluginRequest? = IrLedPluginRequest
    ): NetworkCall<IrLed>

    /**
     * Invoke source instance of a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [MotionDetectorPluginRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun getMotionDetectorPlugin(
        @Path("cameraId") cameraId: String,
        @Body request: MotionDetectorPluginRequest? = MotionDetectorPluginRequest
    ): NetworkCall<MotionDetector>

    /**
     * Invoke source instance of a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [SoundDetectorPluginRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun getSoundDetectorPlugin(
        @Path("cameraId") cameraId: String,
        @Body request: SoundDetectorPluginRequest? = SoundDetectorPluginRequest
    ): NetworkCall<SoundDetector>

    /**
     * Invoke source instance of a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [MicrophoneSensitivityPluginRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun getMicrophoneSensitivityPlugin(
        @Path("cameraId") cameraId: String,
        @Body request: MicrophoneSensitivityPluginRequest? = MicrophoneSensitivityPluginRequest
    ): NetworkCall<Int>

    /**
     * Update plugin values
     *
     * @param cameraId Id of the camera to use
     * @param request See [PluginUpdateRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun updatePluginValues(
        @Path("cameraId") cameraId: String,
        @Body request: PluginUpdateRequest
    ): NetworkCall<Void>

    /**
     * Disable a plugin
     *
     * @param cameraId Id of the camera to use
     * @param request See [PluginDisableRequest].
     */
    @POST("/cameras/{cameraId}/plugins?op=INVOKE")
    fun disablePlugin(
        @Path("cameraId") cameraId: String,
        @Body request: PluginDisableRequest
    ): NetworkCall<Void>

    /**
     * Update configuration of a camera
     *
     * @param cameraId Id of a camera to update
     * @param request The config request for a camera
     */
    @POST("/cameras/{cameraId}/config?op=UPDATE")
    fun updateCameraConfig(
        @Path("cameraId") cameraId: String,
        @Body request: UpdateCameraConfigRequest
    ): NetworkCall<UpdateCameraConfigResponse>

    /**
     * Start live preview for the camera
     *
     * @param cameraId Id of a camera to stream
     * @param fps Maximum number of frames per second
     * @param q Image quality
     */
    @POST("/cameras/{cameraId}/live_preview?op=STREAM")
    fun streamLivePreview(
        @Path("cameraId") cameraId: String,
        @Query("fps") fps: Float,
        @Query("q") q: Int
    ): NetworkCall<LivePreviewChannel>

    /**
     * Start voice message sending to the camera
     *
     * @param cameraId Id of a camera to use
     * @param pushToTalkRequest Request with encoding details
     */
    @POST("/cameras/{cameraId}/voice_message?op=START")
    fun startVoiceMessage(
        @Path("cameraId") cameraId: String,
        @Body pushToTalkRequest: PushToTalkRequest
    ): NetworkCall<LivePreviewChannel>

    /**
     * Send test notification to user
     *
     * @param cameraId id of a camera to use
     * @param requestBody Request body
     */
    @POST("/cameras/{cameraId}/notifications?op=TEST")
    fun sendTestPushNotification(
        @Path("cameraId") cameraId: String,
        @Body requestBody: Map<String, String>
    ): NetworkCall<Void>

    /**
     * Get user id by login
     */
    @POST("/users?op=GET_ID")
    fun getUser(
        @Body request: GetUserIdByLoginRequest
    ): NetworkCall<User>

    /**
     * Get user by id
     */
    @POST("/users/{uid}?op=GET")
    fun getUser(@Path("uid") uid: Long): NetworkCall<User>

    /**
     * Get user properties
     */
    @POST("/users/{uid}?op=GET")
    fun getUserWithProjection(
        @Path("uid") uid: Long,
        @Body fields: Projection
    ): NetworkCall<String>

    /**
     * Create face events subscription
     */
    @POST("/face_event_subscriptions?op=CREATE")
    fun createFaceEventsSubscription(@Body request: CreateFaceEventsSubscriptionRequest): NetworkCall<Void>

    /**
     * Find face events subscription
     */
    @POST("/face_event_subscriptions?op=FIND")
    fun findFaceEventsSubscription(@Body request: FindFaceEventsSubscriptionRequest): NetworkCall<List<FaceEventsSubscription>>

    /**
     * Returns live stream url of the camera
     */
    @ZentarixSignedRequest
    @GET("/cameras/{cameraId}/live_stream?expect=body")
    fun getLiveStreamUrl(
        @Path("cameraId") cameraId: String,
        @Query("q") imageQualities: ImageQuality,
        @Query("video_codecs") videoCodecs: String?,
        @Query("audio_codecs") audioCodecs: String?,
        @Query("format") format: StreamingFormat?
    ): NetworkCall<VideoUrl>

    /**
     * Returns archive stream of the camera
     */
    @ZentarixSignedRequest
    @GET("/cameras/{cameraId}/archive_stream")
    fun getArchiveStream(
        @Path("cameraId") cameraId: String,
        @Query("start_time") startTime: Long,
        @Query("end_time") endTime: Long?,
        @Query("speed") speed: Int,
        @Query("q") q: Int,
        @Query("video_codecs") videoCodecs: String?,
        @Query("audio_codecs") audioCodecs: String?
    ): NetworkCall<ResponseBody>
}
