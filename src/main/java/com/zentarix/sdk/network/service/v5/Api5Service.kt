/*
 * Turns SDK-level calls for the v5 API into request objects for two Retrofit interfaces and
 * returns their NetworkCall results. One interface handles JSON and string responses; the other
 * handles binary ResponseBody responses. Both OkHttp clients are built once, at construction, from
 * the access token's API host and the SDK's interceptors, timeouts and call adapter. Each
 * authorization interceptor gets a provider that reads the SDK's current token whenever it is
 * invoked, while the owner ID and token ID are captured once. Most methods only map parameters
 * into request bodies and forward them. The rest add logic: config updates that poll until synced,
 * archive stream URLs built locally after an optional token refresh, and millisecond-to-second
 * conversions.
 */
package com.zentarix.sdk.network.service.v5

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.zentarix.sdk.core.utils.UtilKt
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.error.ExceptionError
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.ArchiveDateRangeResponse
import com.zentarix.sdk.network.data.v5.ArchiveExportRequest
import com.zentarix.sdk.network.data.v5.ArchiveRecordsList
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.CameraIdRequest
import com.zentarix.sdk.network.data.v5.CameraLayout
import com.zentarix.sdk.network.data.v5.CameraLayoutItem
import com.zentarix.sdk.network.data.v5.CameraListRequest
import com.zentarix.sdk.network.data.v5.CloudArchiveMode
import com.zentarix.sdk.network.data.v5.ConnectServerToWifiRequest
import com.zentarix.sdk.network.data.v5.CreateCameraLayoutRequest
import com.zentarix.sdk.network.data.v5.CreateServerRequest
import com.zentarix.sdk.network.data.v5.DeleteUserRequest
import com.zentarix.sdk.network.data.v5.DeviceIdType
import com.zentarix.sdk.network.data.v5.EmbeddedVendor
import com.zentarix.sdk.network.data.v5.Event
import com.zentarix.sdk.network.data.v5.EventTypeModel
import com.zentarix.sdk.network.data.v5.EventTypesRequest
import com.zentarix.sdk.network.data.v5.EventsFilter
import com.zentarix.sdk.network.data.v5.ExportedRecord
import com.zentarix.sdk.network.data.v5.ExportedRecordListRequest
import com.zentarix.sdk.network.data.v5.FindServersRequest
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
import com.zentarix.sdk.network.data.v5.IrLedUpdateRequest
import com.zentarix.sdk.network.data.v5.Led
import com.zentarix.sdk.network.data.v5.LedPluginUpdateRequest
import com.zentarix.sdk.network.data.v5.LivePreviewChannel
import com.zentarix.sdk.network.data.v5.MicrophoneSensitivityUpdateRequest
import com.zentarix.sdk.network.data.v5.MotionDetector
import com.zentarix.sdk.network.data.v5.MotionDetectorPluginDisableRequest
import com.zentarix.sdk.network.data.v5.MotionDetectorPluginRequest
import com.zentarix.sdk.network.data.v5.MotionDetectorUpdateRequest
import com.zentarix.sdk.network.data.v5.PermissionGrant
import com.zentarix.sdk.network.data.v5.Projection
import com.zentarix.sdk.network.data.v5.PtzMoveDirection
import com.zentarix.sdk.network.data.v5.PtzOptionsRequestBody
import com.zentarix.sdk.network.data.v5.PushSubscription
import com.zentarix.sdk.network.data.v5.PushSubscriptionRequest
import com.zentarix.sdk.network.data.v5.PushToTalkMode
import com.zentarix.sdk.network.data.v5.PushToTalkRequest
import com.zentarix.sdk.network.data.v5.RecognizeDeviceModelRequest
import com.zentarix.sdk.network.data.v5.RecordingSchedule
import com.zentarix.sdk.network.data.v5.SoundDetector
import com.zentarix.sdk.network.data.v5.SoundDetectorPluginDisableRequest
import com.zentarix.sdk.network.data.v5.SoundDetectorUpdateRequest
import com.zentarix.sdk.network.data.v5.StreamingFormat
import com.zentarix.sdk.network.data.v5.TimeInterval
import com.zentarix.sdk.network.data.v5.UpdateCameraConfigRequest
import com.zentarix.sdk.network.data.v5.UpdateCameraLayoutRequest
import com.zentarix.sdk.network.data.v5.UpdateServerSoftwareRequest
import com.zentarix.sdk.network.data.v5.UserFeedback
import com.zentarix.sdk.network.data.v5.VendorResponseBody
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.data.v5.WifiProtection
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.data.v5.auth.CreateTwoFaMethodRequest
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState
import com.zentarix.sdk.network.data.v5.facedetection.CreateFaceEventsSubscriptionRequest
import com.zentarix.sdk.network.data.v5.facedetection.FaceEventList
import com.zentarix.sdk.network.data.v5.facedetection.FaceEventsSubscription
import com.zentarix.sdk.network.data.v5.facedetection.FaceGallery
import com.zentarix.sdk.network.data.v5.facedetection.FaceGalleryType
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceEventsRequest
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceEventsSubscriptionRequest
import com.zentarix.sdk.network.data.v5.facedetection.FindFaceGalleriesRequest
import com.zentarix.sdk.network.data.v5.notificationsettings.ChannelSwitches
import com.zentarix.sdk.network.data.v5.notificationsettings.EventTypeSwitches
import com.zentarix.sdk.network.data.v5.notificationsettings.FindOneNotificationSettingsRequestBody
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettings
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettingsBody
import com.zentarix.sdk.network.data.v5.notificationsettings.NotificationSettingsList
import com.zentarix.sdk.network.data.v5.user.User
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.postError
import com.zentarix.sdk.network.networkcall.postPrepared
import com.zentarix.sdk.network.networkcall.postValue
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.service.v5.api.Api5AuthorizationInterceptor
import com.zentarix.sdk.network.service.v5.api.Api5ServiceBase
import com.zentarix.sdk.network.service.v5.api.binary.Api5BinaryServiceBase
import com.zentarix.sdk.network.utils.getDeclaredFieldNamesWithRegardToSerializedName
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Owner ID, token ID and base URL come from the constructor's token and never change afterwards,
 * so a token for another API host needs a new instance; only the authorization interceptors see
 * later tokens, through the SDK. Every method builds a call and returns it without running it,
 * except the suspend and listener-based config updates and enqueueArchiveStreamUrl.
 */
@Suppress("TooManyFunctions")
class Api5Service internal constructor(
    private val zentarixNetworkSdk: ZentarixNetworkSdk,
    accessToken: AccessToken,
    private val log: Logger
) {
    /**
     * Owner ID of current user.
     */
    private val ownerId: Long = accessToken.ownerId

    /**
     * The ID of the current access token.
     */
    private val accessTokenId: String = accessToken.id

    /**
     * Reads the SDK property on each invocation instead of capturing the constructor's token, so a
     * token refreshed by the SDK is what the interceptors get.
     */
    private val accessTokenProvider = { zentarixNetworkSdk.accessToken }
    /**
     * Kept as a field, not only added to the client, because getArchiveStreamUrl calls its adapt
     * method directly to build a URL without sending a request.
     */
    private val baseInterceptor: Api5AuthorizationInterceptor =
        Api5AuthorizationInterceptor(zentarixNetworkSdk.isRequestSigningEnabled, accessTokenProvider)
    /**
     * Converter order matters: Retrofit asks converter factories in the order added, so the
     * scalars factory handles String results (the raw projection calls) before the SDK converter
     * gets the rest. Application interceptors run in the order added, so the log interceptor runs
     * before the authorization interceptor changes the request.
     */
    private val base: Api5ServiceBase = Retrofit.Builder()
        .client(
            OkHttpClient().newBuilder()
                .connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(
                                TlsVersion.TLS_1_3,
                                TlsVersion.TLS_1_2,
                                TlsVersion.TLS_1_1,
                                TlsVersion.TLS_1_0
                            )
                            .build(),
                        ConnectionSpec.CLEARTEXT
                    )
                )
                .addInterceptor(zentarixNetworkSdk.logInterceptor)
                .connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                .readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                .apply {
                    // Stetho is added as a network interceptor, so when the flag is set it runs
                    // after every application interceptor, including authorization, and sees the
                    // request as it goes on the wire.
                    if (zentarixNetworkSdk.addStethoInterceptor) {
                        addNetworkInterceptor(StethoInterceptor())
                    }
                }
                .addInterceptor(baseInterceptor)
                .build()
        )
        .baseUrl(accessToken.apiHost)
        .addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(zentarixNetworkSdk.converterFactory)
        .build()
        .create(Api5ServiceBase::class.java)

    /**
     * Same client setup as base, but with no converter factories, because its methods return
     * ResponseBody, which Retrofit supports without a converter. It gets its own authorization
     * interceptor instance built from the same flag and token provider.
     */
    private val binaryServiceBase = Retrofit.Builder()
        .client(
            OkHttpClient().newBuilder()
                .connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(
                                TlsVersion.TLS_1_3,
                                TlsVersion.TLS_1_2,
                                TlsVersion.TLS_1_1,
                                TlsVersion.TLS_1_0
                            )
                            .build(),
                        ConnectionSpec.CLEARTEXT
                    )
                )
                .addInterceptor(zentarixNetworkSdk.logInterceptor)
                .connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                .readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                .apply {
                    if (zentarixNetworkSdk.addStethoInterceptor) {
                        addNetworkInterceptor(StethoInterceptor())
                    }
                }
                .addInterceptor(
                    Api5AuthorizationInterceptor(
                        zentarixNetworkSdk.isRequestSigningEnabled,
                        accessTokenProvider
                    )
                )
                .build()
        )
        .baseUrl(accessToken.apiHost)
        .addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory)
        .build()
        .create(Api5BinaryServiceBase::class.java)

    /**
     * Default page is the first 1000 cameras; callers page further by raising offset.
     */
    @JvmOverloads
    fun getCameras(offset: Int = 0, limit: Int = 1000): NetworkCall<List<Camera>> =
            base.getCameras(offset, limit)

    /**
     * Requests camera with the fields given in [projection] in response.
     */
    fun getRawCamera(cameraId: String, projection: Map<String, Any>): NetworkCall<String> =
            base.getCameraWithProjection(cameraId, Projection(projection, false))

    /**
     * Requests list of cameras with only the fields given in [projection] in response.
     */
    @JvmOverloads
    fun getRawCameraList(
        offset: Int = 0,
        limit: Int = 1000,
        projection: Map<String, Any>
    ): NetworkCall<String> =
            base.getCamerasWithProjection(
                CameraListRequest(offset, limit, Projection.disableOtherFields(projection))
            )

    /**
     * Polls the camera config for the given [keys] until none of them is syncing,
     * doubling the waiting period after each poll up to [periodMax].
     */
    suspend fun waitForCameraConfigToSync(
        cameraId: String,
        keys: Set<String>,
        initialPeriod: Long,
        periodMax: Long
    ): Map<String, CameraConfig> {
        // Asks only for the config entries being waited on; for keys {"a","b"} the projection is
        // {"config": {"a": 1, "b": 1}}.
        val requestProjection = keys.associateWith { 1 }.let { mapOf("config" to it) }

        // Backoff example: initialPeriod 500 and periodMax 4000 give waits of 500, 1000, 2000,
        // 4000, 4000 ms between polls until nothing is syncing.
        var currentPeriod: Long = initialPeriod
        val maxPeriod: Long = periodMax

        var config: Map<String, CameraConfig>

        // A NetworkCall is built fresh for each poll rather than reused for every executeAsync.
        var request: NetworkCall<String> = getRawCamera(cameraId, requestProjection)

        // The loop has no limit of its own; it stops only once no requested entry is SYNCING or a
        // call throws. The listener overload bounds it with withTimeout.
        do {
            val response = request.executeAsync()!!
            // Parses the raw string into the one-field slice; a missing config gives an empty map,
            // and filterKeys drops any entry the server returns beyond the requested keys.
            config = ZentarixNetworkSdk.defaultGson
                .fromJson(response, ConfigCameraSlice::class.java).config.orEmpty()
                .filterKeys { keys.contains(it) }
            // The same check is repeated in the while condition, so sleeping and re-requesting
            // happen only when another poll will follow.
            if (config.values.any { it.state == CameraConfigState.SYNCING }) {
                delay(currentPeriod)
                // Doubling is capped at maxPeriod.
                currentPeriod = min(currentPeriod * 2, maxPeriod)
                request = getRawCamera(cameraId, requestProjection)
            }
        } while (config.values.any { it.state == CameraConfigState.SYNCING })

        // Holds the last poll's entries, all in non-syncing states, possibly fewer than the
        // requested keys if the server omits some.
        return config
    }

    /**
     * Gson target for the projected camera JSON; only the config map is read and it is nullable
     * because the response may lack that field.
     */
    data class ConfigCameraSlice(
        val config: Map<String, CameraConfig>?
    )

    fun deleteCamera(cameraId: String): NetworkCall<Void> = base.deleteCamera(cameraId)

    /**
     * Renaming is a property update with value key "value" on the "name" property.
     */
    fun renameCamera(cameraId: String, name: String): NetworkCall<Void> =
            updateCameraProperty(cameraId, name, "name")

    fun setUpsideDown(cameraId: String, upsideDown: Boolean): NetworkCall<Void> =
            updateCameraProperty(cameraId, upsideDown, "upside_down")

    /**
     * All filters are nullable and are passed in the request in the order name, offset, limit.
     */
    @JvmOverloads
    fun getCameraLayouts(
        limit: Int? = null,
        offset: Int? = null,
        name: String? = null
    ): NetworkCall<List<CameraLayout>> =
            base.getCameraLayouts(GetCameraLayoutsRequest(name, offset, limit))

    fun deleteCameraLayout(layoutId: String): NetworkCall<Void> = base.deleteCameraLayout(layoutId)

    /**
     * type is optional and goes into the request as given, null included.
     */
    @JvmOverloads
    fun createCameraLayout(
        name: String,
        cols: Int,
        rows: Int,
        type: String? = null
    ): NetworkCall<CameraLayout> =
            base.createCameraLayout(CreateCameraLayoutRequest(name, cols, rows, type))

    /**
     * The new content and the nullable type, cols and rows go to the server together in one
     * request.
     */
    fun updateCameraLayout(
        layoutId: String,
        content: List<CameraLayoutItem>,
        type: String?,
        cols: Int?,
        rows: Int?
    ): NetworkCall<Void> =
            base.updateCameraLayout(layoutId, UpdateCameraLayoutRequest(content, type, cols, rows))

    /**
     * Resolves to the three-argument updateCameraConfig, so the patch is sent with strict = true.
     * The send's result is discarded; a failure surfaces only as a thrown error. Polling then
     * waits on exactly the patched keys, and all of it runs on Dispatchers.IO.
     */
    suspend fun updateCameraConfig(
        cameraId: String,
        patch: Map<String, Any>,
        initialPeriod: Long,
        periodMax: Long
    ): Map<String, CameraConfig> = withContext(Dispatchers.IO) {
        updateCameraConfig(cameraId, patch).executeAsync()
        waitForCameraConfigToSync(cameraId, patch.keys, initialPeriod, periodMax)
    }

    /**
     * @param cameraId identifier of the camera device for update
     * @param initialPeriod configuration update result will be checked in a loop. This parameter defines initial period in
     * milliseconds of waiting between fetch camera config state.
     * @param periodMax max value for increasing the period of waiting between fetch camera config state.
     */
    fun updateCameraConfig(
        cameraId: String,
        patch: Map<String, Any>,
        initialPeriod: Long,
        periodMax: Long,
        listener: (NetworkCallState<Map<String, CameraConfig>>) -> Unit
    ) {
        // An empty patch is rejected synchronously before any listener callback, since polling an
        // empty key set would return at once with nothing.
        if (patch.isEmpty()) {
            throw IllegalArgumentException("patch cannot be empty")
        }
        // Prepared is delivered on the caller's thread; Succeeded and Failed come later from the
        // IO coroutine.
        listener(NetworkCallState.Prepared(null))
        // GlobalScope ties the work to no lifecycle; once launched it runs until success, failure
        // or the SDK timeout.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The timeout covers the whole sequence: sending the patch and every poll with its
                // delays.
                withTimeout(zentarixNetworkSdk.timeout) {
                    val result = updateCameraConfig(cameraId, patch, initialPeriod, periodMax)
                    // The listener runs inside the try, so an exception it throws on Succeeded is
                    // caught below and reported to it again as Failed.
                    listener(NetworkCallState.Succeeded(null, result))
                }
            } catch (error: NetworkError) {
                // NetworkError is passed through as is; timeouts and any other exception are
                // wrapped in ExceptionError.
                listener(NetworkCallState.Failed(null, error))
            } catch (exception: TimeoutCancellationException) {
                listener(NetworkCallState.Failed(null, ExceptionError(exception)))
            } catch (exception: Exception) {
                listener(NetworkCallState.Failed(null, ExceptionError(exception)))
            }
        }
    }

    /**
     * The current owner ID is sent as a string with every request; onlyMine defaults to true.
     */
    fun getCameraPermissions(
        cameraId: String,
        onlyMine: Boolean = true
    ): NetworkCall<List<PermissionGrant>> =
            base.getCameraPermissions(
                GetCameraPermissionsRequest(cameraId, onlyMine),
                ownerId.toString()
            )

    /**
     * Binary client: the preview comes back as a raw ResponseBody, requested at the enum's value
     * for the quality, MEDIUM by default.
     */
    fun getLivePreview(
        cameraId: String,
        imageQuality: ImageQuality = ImageQuality.MEDIUM
    ): NetworkCall<ResponseBody> =
        binaryServiceBase.getLivePreview(cameraId, imageQuality.value)

    /**
     * DEFAULT format is turned into null, so the base call gets no explicit format; any other
     * format is passed as is.
     */
    @JvmOverloads
    fun getLiveStreamUrl(
        cameraId: String,
        imageQuality: ImageQuality,
        format: StreamingFormat = StreamingFormat.DEFAULT,
        videoCodecs: String? = null,
        audioCodecs: String? = null
    ): NetworkCall<VideoUrl> = base.getLiveStreamUrl(
            cameraId = cameraId,
            imageQualities = imageQuality,
            videoCodecs = videoCodecs,
            audioCodecs = audioCodecs,
            format = if (format != StreamingFormat.DEFAULT) format else null
        )

    @JvmOverloads
    fun getArchiveCalendar(
        cameraId: String,
        month: Int,
        year: Int,
        videoCodec: String? = null
    ) = base.getArchiveCalendar(
        cameraId,
        GetArchiveCalendarRequest(month, year, videoCodec)
    )

    /**
     * Converts both dates to strings and asks for the calendar over that span.
     */
    @Suppress("unused")
    @JvmOverloads
    fun getArchiveCalendarForDateRange(
        cameraId: String,
        startDate: Date,
        endDate: Date,
        videoCodec: String? = null

    ): NetworkCall<ArchiveDateRangeResponse> {
        // Uses the formatter's default time zone, so dates near midnight may land on a different
        // calendar day than in UTC; month and day are zero-padded, so month 3 day 9 give "-03-09".
        val formatter = SimpleDateFormat("yyyy-LL-dd", Locale.US)
        return base.getArchiveCalendarForDateRange(
            cameraId,
            GetArchiveCalendarRequestDateRange(
                formatter.format(startDate),
                formatter.format(endDate),
                videoCodec
            )
        )
    }

    /**
     * Only format1, fixed at "android" by default, and lang reach the request; the other two
     * fields of the request are sent as null.
     */
    fun getEventsTypes(
        lang: String? = null,
        format: String? = null,
        format1: String = "android",
        eventfilter: String? = null
    ): NetworkCall<List<EventTypeModel>> =
            base.getEventTypes(
                EventTypesRequest(format1, null, null, lang)
            )

    /**
     * Null filters are passed as null, and faceGalleriesFilter is sent in the folders field.
     */
    fun getFaceGalleries(
        type: FaceGalleryType,
        camerasFilter: List<String>? = null,
        faceGalleriesFilter: List<String>? = null
    ): NetworkCall<List<FaceGallery>> =
            base.getFaceGalleries(
                FindFaceGalleriesRequest(
                    type = type,
                    cameras = camerasFilter,
                    folders = faceGalleriesFilter
                )
            )

    /**
     * Binary client; speed defaults to 1 and the timestamps may be null.
     */
    fun getEventPreview(
        eventId: String,
        contentId: Int,
        startTimestamp: Int?,
        endTimestamp: Int?,
        speed: Int = 1
    ): NetworkCall<ResponseBody> =
        binaryServiceBase.getEventPreview(
            id = eventId,
            content = contentId,
            timeStart = startTimestamp,
            timeEnd = endTimestamp,
            speed = speed
        )

    fun getEvents(eventsFilter: EventsFilter): NetworkCall<List<Event>> =
            base.getEvents(eventsFilter = eventsFilter)

    /**
     * Builds the Retrofit request without executing it, so no network traffic happens here; times
     * are passed as epoch milliseconds from Date.time.
     */
    @Suppress("unused")
    private fun getArchiveStreamUrl(
        cameraId: String,
        startTime: Date,
        finishTime: Date? = null,
        speed: Int = 1,
        imageQuality: ImageQuality = ImageQuality.HIGH,
        videoCodec: String? = "h264",
        audioCodec: String? = "mp3"
    ): String {
        val request = base.getArchiveStream(
            cameraId,
            startTime.time,
            finishTime?.time,
            speed,
            imageQuality.value,
            videoCodec,
            audioCodec
        ).request()

        // The request is passed through the authorization interceptor's adapt, and that request's
        // URL is what is returned, so whatever adapt changes shows up in it.
        return baseInterceptor.adapt(request).url.toString()
    }

    /**
     * Delivers the result through the callback rather than as a NetworkCall. Prepared is posted
     * only on the refresh path; when the token is still valid the value is posted at once without
     * it.
     */
    @JvmOverloads
    fun enqueueArchiveStreamUrl(
        callback: CallStatusListener<VideoUrl>,
        cameraId: String,
        startTime: Date,
        endTime: Date? = null,
        speed: Int = 1,
        imageQuality: ImageQuality = ImageQuality.HIGH,
        videoCodecs: String = "h264",
        audioCodecs: String = "mp3"
    ) {
        // The URL is built locally, so no request that could trigger a refresh is ever sent; an
        // expired token has to be refreshed before the URL is built.
        if (zentarixNetworkSdk.isAccessTokenExpired()) {
            // report progress before the access token is refreshed
            callback.postPrepared(null)
            log.debug("update access token - before stream url request, on token expired")
            // The lambda's first two arguments are ignored; only the success flag decides the
            // outcome.
            zentarixNetworkSdk.runWithFreshAccessToken(false) { _, _, success ->
                if (success) {
                    val value =
                        doGetUrl(
                            cameraId,
                            startTime,
                            endTime,
                            speed,
                            imageQuality,
                            videoCodecs,
                            audioCodecs
                        )
                    log.debug("do enqueue after successful access token update")
                    callback.postValue(null, value)
                } else {
                    log.debug("do enqueue after access token update failed, error will be thrown natural way")
                    // A failed refresh posts an error with no error object, so callers must handle
                    // a null error.
                    callback.postError(null, null)
                }
            }
        } else {
            val value =
                doGetUrl(cameraId, startTime, endTime, speed, imageQuality, videoCodecs, audioCodecs)
            callback.postValue(null, value)
        }
    }

    /**
     * Wraps the locally built URL in a VideoUrl so the callback type matches the API's stream-URL
     * calls.
     */
    private fun doGetUrl(
        cameraId: String,
        startTime: Date,
        finishTime: Date?,
        speed: Int,
        imageQuality: ImageQuality,
        videoCodec: String?,
        audioCodec: String?
    ): VideoUrl {
        val url =
            getArchiveStreamUrl(cameraId, startTime, finishTime, speed, imageQuality, videoCodec, audioCodec)
        return VideoUrl(url = url)
    }

    /**
     * Converts both ends from milliseconds to whole seconds.
     */
    fun getArchiveRecords(cameraId: String, startTime: Date, endTime: Date): NetworkCall<ArchiveRecordsList> {
        // Rounds to the nearest second instead of truncating: 1499 ms gives 1 and 1500 ms gives 2;
        // times past the Int range in seconds do not fit.
        val time = listOf(startTime, endTime).map { date -> (date.time / 1000.0).roundToInt() }
        // List index 0 is the start and 1 the end, in the order the list was built.
        val timeInterval = TimeInterval(start_time = time[0], end_time = time[1])
        return base.getArchiveRecords(cameraId, timeInterval)
    }

    /**
     * Takes no parameters and forwards directly.
     */
    fun getEmbeddedCameraList(): NetworkCall<VendorResponseBody<EmbeddedVendor>> = base.getEmbeddedCameraList()

    /**
     * Retrieves brief information on all devices that support generic type of connection.
     *
     * @return A list of devices with their models and ids
     */
    fun getGenericVendorList(): NetworkCall<VendorResponseBody<GenericVendor>> =
            base.getGenericVendorList(GenericVendorRequestBody(false))

    /**
     * Retrieves brief information on all models of a given vendor.
     *
     * @param vendor vendor whose models are requested
     */
    fun getGenericVendorModels(vendor: String? = null): NetworkCall<VendorResponseBody<GenericVendor>> =
            base.getGenericVendorList(GenericVendorRequestBody(withModels = true, vendorId = vendor))

    /**
     * Turns off the camera with the given identifier
     *
     * @param id cameraId
     * @param turnedOffUntil [Long] time point when camera should be turned on;
     *   if null, camera stays off until it is turned on with [turnOnCamera],
     *   otherwise it must be positive
     */
    fun turnOffCamera(id: String, turnedOffUntil: Long? = null): NetworkCall<Void> {
        // Rejects zero and negatives because those values have their own meaning in the calls
        // below.
        require(turnedOffUntil == null || turnedOffUntil > 0)
        // turned_off_until uses three values: -1 for off with no end, 0 for on (turnOnCamera), and
        // a positive time point for off until then.
        return updateCameraProperty(id, turnedOffUntil ?: -1L, "turned_off_until")
    }

    /**
     * Sends 0 to turned_off_until, the value that clears a turn-off.
     */
    fun turnOnCamera(id: String) = updateCameraProperty(id, 0, "turned_off_until")

    /** Changes [mode] of the camera cloud storage */
    fun setCloudArchiveMode(cameraId: String, mode: CloudArchiveMode) =
            updateCameraProperty(cameraId, mode.modeName, "cloud_archive_mode", "mode")

    /**
     * Unlike the property updates, this goes through configureCameraField with the schedule
     * wrapped under the "schedule" key.
     */
    fun configureCameraRecordingSchedule(camId: String, schedule: RecordingSchedule) =
            configureCameraField(camId, "recording_schedule", mapOf("schedule" to schedule))

    /**
     * Property update of "sound_enabled" with the Boolean as its value.
     */
    fun setCameraMicrophoneSoundEnabled(cameraId: String, enable: Boolean) =
            updateCameraProperty(cameraId, enable, "sound_enabled")

    /**
     * Wraps the value in a single-entry map, by default {"value": value}; setCloudArchiveMode
     * overrides the key with "mode".
     */
    private fun updateCameraProperty(cameraId: String, value: Any, propertyName: String, valueKey: String = "value") =
            base.updateCameraProperty(cameraId, propertyName, mapOf(valueKey to value))

    /**
     * Passes the field name and value through unchanged; callers build the body shape themselves.
     */
    private fun configureCameraField(cameraId: String, fieldName: String, value: Any) =
            base.configureCameraField(
                cameraId,
                fieldName,
                value
            )

    /**
     * Looks up a grant by its ID alone, with no owner parameter.
     */
    fun getPermission(permissionId: String): NetworkCall<PermissionGrant> =
            base.getPermission(permissionId)

    /**
     * Deletes by grant ID; the call returns no body.
     */
    fun deletePermission(permissionId: String): NetworkCall<Void> =
            base.deletePermission(permissionId)

    /**
     * Grants a permission on the camera.
     *
     * @param granteeType type of the grantee
     * @param granteeId id of the grantee
     * @param permission permission to grant
     */
    fun shareCamera(
        cameraId: String,
        granteeType: String,
        granteeId: String,
        permission: String
    ): NetworkCall<PermissionGrant> =
            base.shareCamera(cameraId, granteeType, granteeId, permission)

    /**
     * Start live preview streaming.
     */
    @JvmOverloads
    fun streamLivePreview(
        cameraId: String,
        compression: Float = 1f,
        imageQuality: ImageQuality = ImageQuality.LOW
    ): NetworkCall<LivePreviewChannel> =
            base.streamLivePreview(
                cameraId = cameraId,
                fps = compression,
                q = imageQuality.value
            )

    /**
     * Plugin reads go to dedicated base methods, while updates below share updatePluginValues with
     * a different request type for each plugin.
     */
    fun getMicrophoneSensitivityPlugin(cameraId: String) = base.getMicrophoneSensitivityPlugin(cameraId)

    fun updateMicrophoneSensitivityPlugin(cameraId: String, newSensitivity: Int) =
            base.updatePluginValues(cameraId, MicrophoneSensitivityUpdateRequest(newSensitivity))

    /**
     * The motion detector read also sends the MotionDetectorPluginRequest object as its request.
     */
    fun getMotionDetectorPlugin(cameraId: String) =
            base.getMotionDetectorPlugin(cameraId, MotionDetectorPluginRequest)

    /**
     * Wraps the whole new config in MotionDetectorUpdateRequest.
     */
    @Throws(IllegalAccessException::class)
    fun updateMotionDetectorPlugin(cameraId: String, newConfig: MotionDetector) =
            base.updatePluginValues(cameraId, MotionDetectorUpdateRequest(newConfig))

    /**
     * Both disable calls share base.disablePlugin and differ only in the request object passed.
     */
    fun disableMotionDetectorPlugin(cameraId: String) =
            base.disablePlugin(cameraId, MotionDetectorPluginDisableRequest)

    fun getSoundDetectorPlugin(cameraId: String) = base.getSoundDetectorPlugin(cameraId)

    /**
     * The given SoundDetector is wrapped as the request body.
     */
    fun updateSoundDetectorPlugin(cameraId: String, sensitivity: SoundDetector) =
            base.updatePluginValues(cameraId, SoundDetectorUpdateRequest(sensitivity))

    fun disableSoundDetectorPlugin(cameraId: String) =
            base.disablePlugin(cameraId, SoundDetectorPluginDisableRequest)

    fun getLedPlugin(cameraId: String) = base.getLedPlugin(cameraId)

    /**
     * LED and IR LED updates follow the same pattern: the value wrapped in its own update request.
     */
    fun updateLedPlugin(cameraId: String, value: Led) =
            base.updatePluginValues(cameraId, LedPluginUpdateRequest(value))

    fun getIrLedPlugin(cameraId: String) = base.getIrLedPlugin(cameraId)

    fun updateIrLedPlugin(cameraId: String, value: IrLed) =
            base.updatePluginValues(cameraId, IrLedUpdateRequest(value))

    /**
     * Only the gallery type reaches the request; limit and both time bounds are sent as null.
     */
    fun getFaceEvents(
        type: FaceGalleryType,
        offset: Int? = null,
        aclsFilter: String? = null,
        camerasFilter: String? = null
    ): NetworkCall<FaceEventList> =
            base.getFaceEvents(
                FindFaceEventsRequest(
                    limit = null,
                    newerThan = null,
                    olderThan = null,
                    faceGalleryType = type
                )
            )

    /**
     * Defaults to the ID of the token this instance was built with, not any token refreshed since.
     */
    @JvmOverloads
    fun getAccessToken(accessTokenId: String = this.accessTokenId) = base.getAccessToken(accessTokenId)

    /**
     * Defaults to this instance's token ID, so revoking with no argument targets the token
     * captured at construction.
     */
    @Suppress("unused")
    @JvmOverloads
    fun revokeAccessToken(accessTokenId: String = this.accessTokenId) = base.revokeAccessToken(accessTokenId)

    /**
     * SSID and password are sent in the request body to get the QR code for the given ID.
     */
    fun getAttachmentQrCode(id: String, wifiSsid: String, wifiPassword: String) =
            base.getAttachmentQrCode(id, GetAttachmentQrCodeRequest(wifiSsid, wifiPassword))

    fun getFolders() = base.getFolders()

    fun getFolder(folderId: String) = base.getFolder(folderId)

    /**
     * Deletes an exported record by its ID.
     */
    fun deleteExportedRecord(exportRecordId: String) =
            base.deleteExportedRecord(exportRecordId)

    fun getAttachmentToken(id: String) = base.getAttachmentToken(id)

    /**
     * isFolder defaults to false; it is forwarded as is.
     */
    @JvmOverloads
    fun deleteAttachmentToken(id: String, isFolder: Boolean = false) =
            base.deleteAttachmentToken(id, isFolder)

    fun deleteServer(serverId: String) = base.deleteServer(serverId)

    fun getServer(serverId: String) = base.getServer(serverId)

    /**
     * Defaults the owner to the current user; the projection slot of the request is null, so full
     * objects come back.
     */
    @JvmOverloads
    fun getServers(ownerId: String = this.ownerId.toString(), limit: Int? = null, offset: Int? = null, utilized: Boolean = false) =
            base.getServerList(FindServersRequest(ownerId, limit, offset, utilized, null))

    fun recognizeDeviceModel(text: String) =
            base.recognizeDeviceModel(RecognizeDeviceModelRequest(text))

    fun getServerWifiNetworks(serverId: String) = base.getServerWifiNetworks(serverId)

    /**
     * Owner is always the current user; the other optional fields are passed through even when
     * null.
     */
    @JvmOverloads
    fun createServer(
        name: String,
        vendor: String? = null,
        deviceIdType: DeviceIdType? = null,
        deviceId: String? = null,
        utilizationTimeoutSec: Int? = null
    ) = base.createServer(
        CreateServerRequest(
            name,
            ownerId.toString(),
            vendor,
            deviceIdType,
            deviceId,
            utilizationTimeoutSec
        )
    )

    /**
     * protection is optional and null is forwarded.
     */
    @JvmOverloads
    fun connectServerToWifi(
        serverId: String,
        ssid: String,
        password: String,
        protection: WifiProtection? = null
    ) = base.connectServerToWifi(
        serverId,
        ConnectServerToWifiRequest(ssid, password, protection)
    )

    /**
     * Returns the response as a raw String result.
     */
    fun updateServerSoftware(
        serverId: String,
        version: String
    ): NetworkCall<String> =
            base.updateServerSoftware(serverId, UpdateServerSoftwareRequest(version))

    /**
     * The child type is fixed as "camera".
     */
    fun deleteCameraFromFolder(folderId: String, cameraId: String) =
            base.deleteChildFromFolder(folderId, "camera", cameraId)

    /**
     * Millisecond times are turned into seconds by UtilKt.toSeconds before going into the request.
     */
    fun exportArchive(
        cameraId: String,
        startTime: Date,
        endTime: Date
    ): NetworkCall<ExportedRecord> =
            base.exportArchive(
                cameraId,
                ArchiveExportRequest(
                    UtilKt.toSeconds(startTime.time),
                    UtilKt.toSeconds(endTime.time)
                )
            )

    /**
     * Null dates stay null; given dates are converted with toSecondsAsDouble, so fractions of a
     * second are kept.
     */
    fun getExportedRecordsList(
        offset: Int?,
        limit: Int?,
        from: Date?,
        to: Date?
    ): NetworkCall<List<ExportedRecord>> =
            base.getExportedRecordsList(
                ExportedRecordListRequest(offset, limit, from?.time?.let(UtilKt::toSecondsAsDouble), to?.time?.let(UtilKt::toSecondsAsDouble))
            )

    /**
     * Fetches a single export record by ID.
     */
    fun getArchiveExportRecord(exportRecordId: String) =
            base.getArchiveExportRecord(exportRecordId)

    // Requests the records with only their id field filled in
    fun getExportedRecordsListIdsOnly(
        offset: Int?,
        limit: Int?,
        from: Date?,
        to: Date?
    ): NetworkCall<List<ExportedRecord>> =
            base.getExportedRecordsList(
                ExportedRecordListRequest(
                    skip = offset,
                    limit = limit,
                    createdSince = from?.time?.let(UtilKt::toSecondsAsDouble),
                    createdUntil = to?.time?.let(UtilKt::toSecondsAsDouble),
                    projection = ExportedRecord::class.java.getDeclaredFieldNamesWithRegardToSerializedName()
                        .associateWith { name -> if (name == "id") 1 else 0 }
                )
            )

    /**
     * Same request as getServers, but with a projection that turns off the other fields, and the
     * response comes back as a raw JSON string.
     */
    @JvmOverloads
    fun getRawServerList(
        ownerId: String = this.ownerId.toString(),
        limit: Int? = null,
        offset: Int? = null,
        utilized: Boolean = false,
        projection: Map<String, Any>
    ): NetworkCall<String> =
            base.getServerListWithProjection(
                FindServersRequest(
                    ownerId,
                    limit,
                    offset,
                    utilized,
                    Projection.disableOtherFields(projection)
                )
            )

    /**
     * Uses Projection(projection, false), the same form as getRawCamera, not disableOtherFields.
     */
    fun getRawServer(serverId: String, projection: Map<String, Any>): NetworkCall<String> =
            base.getServerWithProjection(serverId, Projection(projection, false))

    /**
     * The no-argument overload means the current user, via the owner ID captured at construction.
     */
    fun getUser(): NetworkCall<User> =
            base.getUser(ownerId)

    fun getUser(id: Long): NetworkCall<User> =
            base.getUser(id)

    /**
     * Looks the user up by login through a request body rather than by ID.
     */
    fun getUser(login: String): NetworkCall<User> =
            base.getUser(GetUserIdByLoginRequest(login))

    /**
     * @param id user ID, default value — current user ID
     */
    fun getRawUser(id: Long = ownerId, projection: Map<String, Any>): NetworkCall<String> =
            base.getUserWithProjection(id, Projection(projection, false))

    /**
     * Defaults to deleting the current user, without force.
     */
    @JvmOverloads
    fun deleteUser(id: Long = ownerId, force: Boolean = false): NetworkCall<Unit> =
            base.deleteUser(id, DeleteUserRequest(force))

    /**
     * Type defaults to "email"; the value is sent in the request as given.
     */
    fun createAuthMethod(value: String, type: String = "email"): NetworkCall<Void> =
            base.createAuthCode(CreateTwoFaMethodRequest(value, type))

    /**
     * Without a camera ID this returns the whole list; the overload below returns one camera's
     * settings.
     */
    fun getNotificationSettings(): NetworkCall<NotificationSettingsList> =
            base.getNotificationSettings()

    fun getNotificationSettings(cameraId: String): NetworkCall<NotificationSettings> =
            base.getNotificationSettings(CameraIdRequest(cameraId))

    /**
     * Raw string response; the projection is sent without disabling the other fields.
     */
    fun getRawNotificationSettings(projection: Map<String, Any>): NetworkCall<String> =
            base.getNotificationSettingsWithProjection(Projection(projection, false))

    /** @param cameraId camera whose settings are requested */
    fun getRawNotificationSettings(
        cameraId: String,
        projection: Map<String, Any>
    ): NetworkCall<String> =
            base.getOneNotificationSettingsWithProjection(
                FindOneNotificationSettingsRequestBody(
                    cameraId,
                    projection = Projection.disableOtherFields(projection)
                )
            )

    /**
     * Only cameraId, clientEvents, channels and subUserId reach the body; the user ID is sent as a
     * string, or null when absent.
     */
    fun setNotificationSettings(
        cameraId: String,
        subUserId: Long? = null,
        channels: ChannelSwitches? = null,
        clientEvents: EventTypeSwitches? = null,
        deviceIds: Map<String, Any>? = null,
        timeZone: String? = null
    ) =
            base.setNotificationSettings(
                NotificationSettingsBody(
                    cameraId = cameraId,
                    eventTypes = clientEvents,
                    channels = channels,
                    user = subUserId?.toString()
                )
            )

    /**
     * Updates only the channels; the other body fields are left at their defaults.
     */
    fun setNotificationSettings(cameraId: String, channels: ChannelSwitches) =
            base.setNotificationSettings(
                NotificationSettingsBody(cameraId = cameraId, channels = channels)
            )

    /**
     * Sets only the user, with the ID sent as a string.
     */
    fun setNotificationSettings(cameraId: String, subUserId: Long) =
            base.setNotificationSettings(
                NotificationSettingsBody(cameraId = cameraId, user = subUserId.toString())
            )

    /**
     * Sends a full settings object as the body instead of building a NotificationSettingsBody.
     */
    fun setNotificationSettings(notificationSettings: NotificationSettings) =
            base.setNotificationSettings(notificationSettings)

    /**
     * All fields except the receiver address may be null and are forwarded as they are.
     */
    fun sendFeedback(receiverEmail: String, email: String?, attachments: String?, type: String?, device: String?, model: String?): NetworkCall<Unit> {
        return base.sendFeedback(UserFeedback(receiverEmail, email, attachments, type, device, model))
    }

    /**
     * The platform is fixed to "android" and the trailing flag is always false; the other values
     * are passed through in constructor order.
     */
    fun subscribeToPushNotifications(
        userId: String,
        deviceId: String,
        fcmToken: String,
        appId: String,
        language: String
    ): NetworkCall<PushSubscription> =
            base.subscribeToPushNotifications(
                PushSubscriptionRequest(
                    userId,
                    "android",
                    deviceId,
                    fcmToken,
                    appId,
                    language,
                    false
                )
            )

    fun unsubscribeFromPushNotifications(subscriptionId: String) =
            base.unsubscribeFromPushNotifications(subscriptionId = subscriptionId)

    /**
     * Strict defaults to true; the suspend updateCameraConfig relies on this overload with that
     * default.
     */
    @JvmOverloads
    fun updateCameraConfig(cameraId: String, patch: Map<String, Any>, strict: Boolean = true) =
            base.updateCameraConfig(cameraId, UpdateCameraConfigRequest(patch, strict))

    /**
     * The subscriber defaults to the current owner; the page marker is always null, so only the
     * first page is requested, and aclsFilter is not sent.
     */
    fun findFaceEventsSubscription(
        faceGalleryId: String? = null,
        limit: Int? = null,
        aclsFilter: String? = null,
        ownerId: String = this.ownerId.toString()
    ): NetworkCall<List<FaceEventsSubscription>> =
            base.findFaceEventsSubscription(
                FindFaceEventsSubscriptionRequest(
                    faceGalleryId = faceGalleryId,
                    subscriberId = ownerId,
                    limit = limit,
                    pageMarker = null
                )
            )

    /**
     * Binary client; fetches the clip from the given URL with the content number passed along.
     */
    fun getVideoClip(url: String, content: Int): NetworkCall<ResponseBody> =
        binaryServiceBase.getVideoClip(url, content)

    /**
     * The subscriber is always the current owner.
     */
    fun createFaceEventsSubscription(faceGalleryId: String): NetworkCall<Void> =
            base.createFaceEventsSubscription(
                CreateFaceEventsSubscriptionRequest(
                    faceGalleryId = faceGalleryId,
                    subscriberId = ownerId.toString()
                )
            )

    /**
     * Binary client; fetches a preview image from the given URL.
     */
    fun getSimplePreview(url: String): NetworkCall<ResponseBody> =
        binaryServiceBase.getSimplePreview(url)

    @JvmOverloads
    fun moveCamera(cameraId: String, speed: Int? = null, zoneId: PtzMoveDirection? = null): NetworkCall<Void> {
        // At least one of speed and direction must be given; otherwise IllegalArgumentException is
        // thrown before any call is built.
        require(speed != null || zoneId != null) { "Either parameter should be not null" }
        // The direction is sent as its value, or null when only speed is given.
        return base.invokePtz(cameraId, PtzOptionsRequestBody(zoneId?.value, speed))
    }

    fun getCamera(cameraId: String) = base.getCamera(cameraId)

    /**
     * Defaults: mode "message", codec "opus" and 480 in the channels field.
     */
    @JvmOverloads
    fun startVoiceMessage(
        cameraId: String,
        mode: String = "message",
        codec: String = "opus",
        channels: Int = 480
    ) =
            base.startVoiceMessage(cameraId, PushToTalkRequest(mode, codec, channels))

    /**
     * Same request as above, with the mode taken from the enum's modeName.
     */
    fun startVoiceMessage(
        cameraId: String,
        mode: PushToTalkMode,
        codec: String,
        channels: Int
    ) =
            base.startVoiceMessage(cameraId, PushToTalkRequest(mode.modeName, codec, channels))

    /**
     * The body is a single-entry map, {"type": type}.
     */
    fun sendTestPushNotification(
        cameraId: String,
        type: String
    ) =
            base.sendTestPushNotification(cameraId, mapOf("type" to type))
}
