/*
 * Wraps the v4 camera API behind one facade that the rest of the SDK calls. Camera-level methods
 * split a camera id string into server id and camera number with CameraTag, then forward to one of
 * four Retrofit interfaces. The constructor builds those four interfaces over four separate OkHttp
 * clients. All four clients share the same TLS specs, timeouts, logging and request interceptor.
 * They differ only in base URL (streaming or base API) and in the disk cache, which only the
 * caching client has; that client is also published through okHttpClient. Most methods return the
 * interface's NetworkCall as is. Stream URL requests instead build a request only to read its URL,
 * and report the result to a CallStatusListener, refreshing an expired access token first when the
 * URL needs one.
 */
package com.zentarix.sdk.network.service.v4

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.JsonArray
import com.zentarix.sdk.core.data.CameraTag
import com.zentarix.sdk.core.utils.UtilKt
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.v4.AccountTariffs
import com.zentarix.sdk.network.data.v4.AttachmentToken
import com.zentarix.sdk.network.data.v4.CameraModel
import com.zentarix.sdk.network.data.v4.CameraVendor
import com.zentarix.sdk.network.data.v4.EnableVideoPreviewForCameraRequest
import com.zentarix.sdk.network.data.v4.GranteePermissions
import com.zentarix.sdk.network.data.v4.NotificationChannels
import com.zentarix.sdk.network.data.v4.PartnerInfo
import com.zentarix.sdk.network.data.v4.PublicCameraInfo
import com.zentarix.sdk.network.data.v4.RegisteredUser
import com.zentarix.sdk.network.data.v4.ShareCameraRequest
import com.zentarix.sdk.network.data.v4.SharedEvent
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v4.camera.CameraPermissionTypes
import com.zentarix.sdk.network.data.v4.camera.Server
import com.zentarix.sdk.network.data.v4.sensor.AirSensors
import com.zentarix.sdk.network.data.v4.sensor.IrLed
import com.zentarix.sdk.network.data.v4.sensor.Led
import com.zentarix.sdk.network.data.v4.sensor.Lullaby
import com.zentarix.sdk.network.data.v4.sensor.LullabySong
import com.zentarix.sdk.network.data.v4.sensor.MotionDetector
import com.zentarix.sdk.network.data.v4.sensor.SoundDetector
import com.zentarix.sdk.network.data.v4.sensor.SoundDetectorSensitivity
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.networkcall.postError
import com.zentarix.sdk.network.networkcall.postPrepared
import com.zentarix.sdk.network.networkcall.postValue
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.service.v4.api.CachingApi4ServiceBase
import com.zentarix.sdk.network.service.v4.publicaccess.PublicAccessApi4ServiceBase
import com.zentarix.sdk.network.service.v4.streaming.StreamingApi4ServiceBase

import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/**
 * All four Retrofit proxies are assigned in init, so every public method can be called as soon as
 * the constructor returns; nothing here re-creates them if the SDK's URLs or flags change later.
 */
class Api4Service(
    private val zentarixNetworkSdk: ZentarixNetworkSdk,
    private val log: Logger
) {

    /**
     * A single interceptor instance is added to all four clients, so whatever state it keeps is
     * shared across streaming, regular, cached and public-access requests.
     */
    private val api4Interceptor = Api4RequestInterceptor(zentarixNetworkSdk)

    /**
     * Receives the caching client during init and is not set anywhere else in this class, so after
     * construction it holds the same client instance, cache included, that cachedApi4 uses.
     */
    val okHttpClient = AtomicReference<OkHttpClient>()

    /**
     * Bound to streamingBaseUrl; the other three proxies are bound to baseApiUrl.
     */
    private lateinit var streamingApi4: StreamingApi4ServiceBase
    private lateinit var api4: Api4ServiceBase
    private lateinit var cachedApi4: CachingApi4ServiceBase
    private lateinit var publicAccessApi4: PublicAccessApi4ServiceBase

    /**
     * The four run blocks repeat the same builder steps with different base URLs and target
     * interfaces; a change to TLS, timeouts or interceptors has to be made in each block to keep
     * the clients consistent.
     */
    init {
        run {
            // Sensor, PTZ and stream URL calls go to this streaming host rather than the base API
            // host.
            val componentId = zentarixNetworkSdk.streamingBaseUrl
            val requestInterceptor =
                api4Interceptor
            val callAdapterFactory = zentarixNetworkSdk.networkCallAdapterFactory
            val converterFactory = zentarixNetworkSdk.converterFactory
            streamingApi4 = OkHttpClient().newBuilder().run {
                // Gives OkHttp two specs: the modern TLS spec narrowed to the listed protocol
                // versions, and the cleartext spec, which is what lets plain http base URLs
                // connect at all.
                connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                            TlsVersion.TLS_1_3,
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        ).build(), ConnectionSpec.CLEARTEXT
                    )
                ) // custom TLS spec plus cleartext spec
                // Application interceptors run in the order added, and this one is added before
                // the request interceptor. It therefore sees each request before api4Interceptor
                // changes it, and each response after.
                addInterceptor(zentarixNetworkSdk.logInterceptor)
                // TIMEOUT_INFO is a pair: first is the amount, widened to Long, and second is the
                // time unit. The same pair is used for both connect and read timeouts in every
                // client.
                connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                // Stetho is added as a network interceptor, so it sees requests as sent on the
                // wire, after all application interceptors have run, and only when the SDK flag is
                // on.
                if (zentarixNetworkSdk.addStethoInterceptor) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                if (requestInterceptor != null) {
                    addInterceptor(requestInterceptor)
                }
                // The scalars converter is registered before the SDK converter, and Retrofit uses
                // the first factory that accepts a type. String and primitive bodies, such as the
                // notification channel JSON text, are therefore written as raw text rather than
                // passed through the SDK converter.
                Retrofit.Builder()
                    .client(build())
                    .baseUrl(componentId)
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build()
                    .create(StreamingApi4ServiceBase::class.java)
            }
        }
        run {
            // This block and the two after it all target the base API host; they differ only in
            // which interface they create and whether a cache is attached.
            val componentId = zentarixNetworkSdk.baseApiUrl
            val requestInterceptor = api4Interceptor
            val callAdapterFactory = zentarixNetworkSdk.networkCallAdapterFactory
            val converterFactory = zentarixNetworkSdk.converterFactory
            api4 = OkHttpClient().newBuilder().run {
                connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                            TlsVersion.TLS_1_3,
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        ).build(), ConnectionSpec.CLEARTEXT
                    )
                ) // custom TLS spec plus cleartext spec
                addInterceptor(zentarixNetworkSdk.logInterceptor)
                connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                if (zentarixNetworkSdk.addStethoInterceptor) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                if (requestInterceptor != null) {
                    addInterceptor(requestInterceptor)
                }
                Retrofit.Builder()
                    .client(build())
                    .baseUrl(componentId)
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build()
                    .create(Api4ServiceBase::class.java)
            }
        }
        run {
            val componentId = zentarixNetworkSdk.baseApiUrl
            val requestInterceptor = api4Interceptor
            val callAdapterFactory = zentarixNetworkSdk.networkCallAdapterFactory
            val converterFactory = zentarixNetworkSdk.converterFactory
            cachedApi4 = OkHttpClient().newBuilder().run {
                connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                            TlsVersion.TLS_1_3,
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        ).build(), ConnectionSpec.CLEARTEXT
                    )
                ) // custom TLS spec plus cleartext spec
                addInterceptor(zentarixNetworkSdk.logInterceptor)
                connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                if (zentarixNetworkSdk.addStethoInterceptor) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                if (requestInterceptor != null) {
                    addInterceptor(requestInterceptor)
                }

                // A disk cache is attached only when the SDK has a cache root directory. The
                // interface's canonical name is the cache key, so this cache is not shared with
                // other services. The !! holds because canonicalName is null only for local or
                // anonymous classes.
                if (null != zentarixNetworkSdk.cacheRootDirectory) {
                    val name = CachingApi4ServiceBase::class.java.canonicalName
                    cache(zentarixNetworkSdk.getOrCreateCache(name!!))
                }
                // The client is built once so that the instance stored in okHttpClient and the one
                // given to Retrofit are the same object, sharing one connection pool and cache.
                val client = build()
                // Publishing happens before the Retrofit proxy is created, inside init, so
                // okHttpClient is filled by the time the constructor returns.
                okHttpClient.set(client)
                Retrofit.Builder()
                    .client(client)
                    .baseUrl(componentId)
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build()
                    .create(CachingApi4ServiceBase::class.java)
            }
        }
        run {
            val componentId = zentarixNetworkSdk.baseApiUrl
            val requestInterceptor = api4Interceptor
            val callAdapterFactory = zentarixNetworkSdk.networkCallAdapterFactory
            val converterFactory = zentarixNetworkSdk.converterFactory
            // Used for calls made before or without a session (sign-up, partner info, public
            // camera info, password restore); it still carries the shared request interceptor.
            publicAccessApi4 = OkHttpClient().newBuilder().run {
                connectionSpecs(
                    listOf(
                        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(
                            TlsVersion.TLS_1_3,
                            TlsVersion.TLS_1_2,
                            TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0
                        ).build(), ConnectionSpec.CLEARTEXT
                    )
                ) // custom TLS spec plus cleartext spec
                addInterceptor(zentarixNetworkSdk.logInterceptor)
                connectTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                readTimeout(
                    ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(),
                    ZentarixNetworkSdk.TIMEOUT_INFO.second
                )
                if (zentarixNetworkSdk.addStethoInterceptor) {
                    addNetworkInterceptor(StethoInterceptor())
                }
                if (requestInterceptor != null) {
                    addInterceptor(requestInterceptor)
                }
                Retrofit.Builder()
                    .client(build())
                    .baseUrl(componentId)
                    .addCallAdapterFactory(callAdapterFactory)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(converterFactory)
                    .build()
                    .create(PublicAccessApi4ServiceBase::class.java)
            }
        }
    }

    /**
     * Sends registration as a form-encoded body instead of query parameters. HttpUrl.Builder
     * serves only as a percent-encoder: the fields are added as query parameters, and the encoded
     * query string becomes the request body.
     */
    fun signUpUser(
        login: String,
        password: String,
        appKey: String? = null,
        lang: String? = null,
        accountType: String? = null
    ): NetworkCall<RegisteredUser> {
        // Only the query part of this URL is ever used; the scheme and host are there because
        // build() fails without them.
        val urlBuilder: HttpUrl.Builder = HttpUrl.Builder()
            .scheme("https")
            .host("example.com")
        // LinkedHashMap keeps insertion order, so fields appear in the body in the order they are
        // set below.
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["login"] = login
        params["password"] = password
        params["appKey"] = appKey
        params["lang"] = lang
        params["accountType"] = accountType
        // Null values are skipped, so optional fields are left out of the body entirely rather
        // than sent empty. For example, login "u", password "p" and lang "en", with the rest null,
        // give the body login=u&password=p&lang=en.
        for ((key, value) in params) {
            if (null != value) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url: HttpUrl = urlBuilder.build()
        // url.query is null only when no parameter was added, which cannot happen here because
        // login and password are non-null; the fallback just satisfies the nullable type.
        val query: String = url.query ?: ""
        val body: RequestBody = RequestBody.create("application/x-www-form-urlencoded".toMediaType(), query)
        return publicAccessApi4.signUpUser(body)
    }

    /**
     * A getter, not a stored value: each read creates a fresh call from api4.
     */
    val user: NetworkCall<User>
        get() = api4.getUser()

    fun updateUserFields(fields: Map<String, Any>): NetworkCall<Void> {
        return api4.updateUserFields(fields)
    }

    fun getIrLed(cameraId: String): NetworkCall<IrLed> {
        // Destructuring CameraTag yields server id and camera number; every camera-level method
        // below relies on the same split, and what happens on a malformed id is decided inside
        // CameraTag.valueOf.
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getIrLed(serverId, cameraNumber)
    }

    fun setIrLed(cameraId: String, value: IrLed): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.setIrLed(serverId, cameraNumber, value)
    }

    fun getLed(cameraId: String): NetworkCall<Led> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getLed(serverId, cameraNumber)
    }

    fun setLed(cameraId: String, value: Led): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        // Unlike setIrLed, the value is sent as Led's string form rather than as the object.
        return streamingApi4.setLed(serverId, cameraNumber, value.toString())
    }

    fun getMotionDetector(cameraId: String): NetworkCall<MotionDetector> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getMotionDetector(serverId, cameraNumber)
    }

    fun setMotionDetector(
        cameraId: String,
        motionDetector: MotionDetector
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        // A disabled detector goes to a separate endpoint, so its area and sensitivity are not
        // sent at all; only an enabled detector transmits x, y, width, height and sensitivity.
        return if (motionDetector.isEnabled) {
            streamingApi4.setMotionDetector(
                serverId,
                cameraNumber,
                motionDetector.x,
                motionDetector.y,
                motionDetector.width,
                motionDetector.height,
                motionDetector.sensitivity
            )
        } else {
            streamingApi4.disableMotionDetector(serverId, cameraNumber)
        }
    }

    fun getSoundDetector(cameraId: String): NetworkCall<SoundDetector> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getSoundDetector(serverId, cameraNumber)
    }

    fun setSoundDetector(
        cameraId: String,
        sensitivity: SoundDetectorSensitivity
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        // Zero-percent sensitivity is treated as "off" and routed to the disable endpoint. The
        // check is by identity, so only that exact instance takes this path; any other value is
        // sent as the new sensitivity.
        return if (sensitivity === SoundDetectorSensitivity.SOUND_DETECTOR_SENSITIVITY_0_PERCENT) {
            streamingApi4.disableSoundDetector(serverId, cameraNumber)
        } else streamingApi4.setSoundDetector(serverId, cameraNumber, sensitivity)
    }

    fun getMicrophoneSensitivity(cameraId: String): NetworkCall<Int> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getMicrophoneSensitivity(serverId, cameraNumber)
    }

    fun setMicrophoneSensitivity(cameraId: String, sensitivity: Int): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.setMicrophoneSensitivity(serverId, cameraNumber, sensitivity)
    }

    fun getLullaby(cameraId: String): NetworkCall<Lullaby> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getLullaby(serverId, cameraNumber)
    }

    fun enableLullaby(
        cameraId: String,
        songIndex: LullabySong,
        volume: Int
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.enableLullaby(serverId, cameraNumber, songIndex, volume)
    }

    fun disableLullaby(cameraId: String): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.disableLullaby(serverId, cameraNumber)
    }

    fun getAirSensors(cameraId: String): NetworkCall<AirSensors> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.getAirSensors(serverId, cameraNumber)
    }

    fun enableAirSensorsAlerts(
        cameraId: String,
        coMin: Int,
        co2Max: Int
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.enableAirSensorsAlerts(serverId, cameraNumber, coMin, co2Max)
    }

    fun disableAirSensorsAlerts(cameraId: String): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return streamingApi4.disableAirSensorsAlerts(serverId, cameraNumber)
    }

    fun moveCamera(
        cameraId: String,
        position: Int?,
        direction: String?
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        // Position and direction are both nullable and passed through unchanged; whichever is null
        // is left to the interface to omit.
        return streamingApi4.moveCamera(serverId, cameraNumber, position, direction)
    }

    @JvmOverloads
    fun getCameraModel(
        vendorId: String,
        modelId: String,
        purpose: String = WIZARD_PURPOSE
    ): NetworkCall<CameraModel> {
        // Goes through the caching client, so when a cache directory is configured, repeated
        // lookups may be answered from disk according to the server's cache headers.
        return cachedApi4.getCameraModel(vendorId, modelId, purpose)
    }

    @JvmOverloads
    fun getCameraVendors(
        showHidden: Boolean = false,
        purpose: String = WIZARD_PURPOSE,
    ): NetworkCall<List<CameraVendor>> {
        // Also cached; hidden vendors are excluded unless showHidden is true, and the purpose
        // defaults to the wizard value.
        return cachedApi4.getCameraVendors(showHidden, purpose)
    }

    fun getCameras(): NetworkCall<List<Server>> {
        return api4.getCameras()
    }

    fun getSharedEvents(): NetworkCall<List<SharedEvent>> {
        return api4.getSharedEvents()
    }

    fun unshareEvent(token: String): NetworkCall<Void> {
        return api4.unshareEvent(token)
    }

    fun markCameraRotated(cameraId: String, angle: Int): NetworkCall<Void> {
        // Only 0 and 180 pass. Any other angle, such as 90, throws IllegalArgumentException before
        // a call is created. For the accepted values, angle % 360 leaves the number unchanged.
        require(!(angle != 0 && angle != 180)) { "'angle' param must be in degrees, only allowed values are 0 and 180. Received $angle" }
        // The return inside apply leaves markCameraRotated directly; component1 and component2 are
        // the tag's server id and camera number.
        CameraTag.valueOf(cameraId).apply {
            return api4.rotateCamera(component1(), component2(), angle % 360)
        }
    }

    fun renameCamera(cameraId: String, name: String): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            return api4.renameCamera(component1(), component2(), name)
        }
    }

    @JvmOverloads
    fun createServer(
        name: String,
        serialNumber: String? = null,
        vendor: String? = null,
        attachTimeoutSeconds: Int? = 600,
        model: String? = null
    ): NetworkCall<AttachmentToken> {
        // The device id type "serial_number" is sent only when a serial number is given; without
        // one, both the type and the value go as null. The attach timeout defaults to 600 seconds.
        return api4.createServer(name, serialNumber?.let { "serial_number" }, serialNumber, attachTimeoutSeconds)
    }

    fun muteCameraMicrophone(
        cameraId: String,
        muted: Boolean
    ): NetworkCall<Void> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        return api4.muteCameraMicrophone(serverId, cameraNumber, muted)
    }

    fun shareCamera(
        cameraId: String,
        granteeName: String,
        permissions: List<CameraPermissionTypes>
    ): NetworkCall<Void> {
        // Wraps a single request in a list; the endpoint takes a batch, so several cameras could
        // be shared in one call.
        CameraTag.valueOf(cameraId).apply {
            return api4.shareCamera(
                listOf(
                    ShareCameraRequest(component1(), component2(), granteeName, permissions)
                )
            )
        }
    }

    fun shareCameraAndInviteUser(
        cameraId: String,
        granteeName: String,
        permissions: List<CameraPermissionTypes>
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            // granteeName is passed twice: once as the user to invite, and again inside the share
            // request itself.
            return api4.shareCameraAndInviteUser(
                granteeName,
                listOf(
                    ShareCameraRequest(component1(), component2(), granteeName, permissions)
                )
            )
        }
    }

    fun getCameraGranteePermissions(cameraId: String): NetworkCall<List<GranteePermissions>> {
        CameraTag.valueOf(cameraId).apply {
            return api4.getCameraGranteePermissions(component1(), component2())
        }
    }

    fun getPartnerInfo(partnerId: String): NetworkCall<PartnerInfo> {
        return publicAccessApi4.getPartnerInfo(partnerId)
    }

    @JvmOverloads
    fun shareEvent(
        eventId: String,
        grantee: String? = null,
        comment: String? = null
    ): NetworkCall<SharedEvent> {
        return api4.shareEvent(eventId, grantee, comment)
    }

    fun getSharedEvent(token: String): NetworkCall<SharedEvent> {
        return api4.getSharedEvent(token)
    }

    fun getPublicCameraInfo(cameraId: String): NetworkCall<PublicCameraInfo> {
        val (serverId, cameraNumber) = CameraTag.valueOf(cameraId)
        // Goes through the public-access client, so it can be called without a signed-in user
        // session.
        return publicAccessApi4.getPublicCameraInfo(serverId, cameraNumber)
    }

    fun getNotificationChannels(cameraId: String): NetworkCall<NotificationChannels> {
        CameraTag.valueOf(cameraId).apply {
            return api4.getNotificationChannels(component1(), component2())
        }
    }

    fun setNotificationChannels(
        cameraId: String,
        value: NotificationChannels
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            // Serialises the channels to a JSON array of their string forms; for example, channels
            // whose strings are A and B become the text ["A","B"]. That text is sent as a plain
            // string.
            val array = JsonArray(value.size)
            for (channel in value) {
                array.add(channel.toString())
            }
            return api4.setNotificationChannels(component1(), component2(), array.toString())
        }
    }

    fun getAccountTariffsList(cameraId: String): NetworkCall<AccountTariffs> {
        CameraTag.valueOf(cameraId).apply {
            return api4.getAccountTariffsList(component1(), component2())
        }
    }

    fun enableVideoPreviewForCamera(cameraId: String, enable: Boolean): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            // The flag is wrapped in a request object, so it travels as a converted body rather
            // than as a query value.
            return api4.enableVideoPreviewForCamera(
                component1(),
                component2(),
                EnableVideoPreviewForCameraRequest(enable)
            )
        }
    }

    fun enableVideoPreviewGlobally(enabled: Boolean): NetworkCall<Void> {
        return api4.enableVideoPreviewGlobally(enabled)
    }

    /**
     * With isServer true, the camera number is dropped and the mute applies to the whole server
     * the camera belongs to; the camera id is still parsed to obtain that server id.
     */
    fun muteAlertsTemporaryForCamera(
        cameraId: String,
        isServer: Boolean,
        duration: Long
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            // UtilKt.toSeconds converts the duration before sending; the endpoints take seconds.
            val durationSeconds = UtilKt.toSeconds(duration)
            return if (isServer) {
                api4.muteAlertsTemporaryForServer(serverId, durationSeconds)
            } else {
                api4.muteAlertsTemporaryForCamera(serverId, cameraNumber, durationSeconds)
            }
        }
    }

    fun muteAlertsTemporaryGlobally(duration: Long): NetworkCall<Void> {
        val durationSeconds = UtilKt.toSeconds(duration)
        return api4.muteAlertsTemporaryGlobally(durationSeconds)
    }

    /**
     * The flag becomes the literal "on" or "off". As with muting, isServer switches the target
     * from this one camera to its whole server.
     */
    fun enablesAlertsForCamera(
        cameraId: String,
        isServer: Boolean,
        enable: Boolean
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            return if (isServer) {
                api4.setAlertsModeForServer(serverId, if (enable) "on" else "off")
            } else {
                api4.setAlertsModeForCamera(
                    serverId,
                    cameraNumber,
                    if (enable) "on" else "off"
                )
            }
        }
    }

    fun removeTemporaryAlertsMuteForCamera(
        cameraId: String,
        isServer: Boolean
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            return if (isServer) {
                api4.removeTemporaryAlertsMuteForServer(serverId)
            } else {
                api4.removeTemporaryAlertsMuteForCamera(serverId, cameraNumber)
            }
        }
    }

    fun removeTemporaryAlertsMuteGlobally(): NetworkCall<Void> {
        return api4.removeTemporaryAlertsMuteGlobally()
    }

    /**
     * Takes a server id directly, not a camera id, so no CameraTag parsing is done.
     */
    fun removeDeletedCamera(serverId: String): NetworkCall<Void> {
        return api4.removeDeletedCamera(serverId)
    }

    /**
     * Uses the same on/off literals and server-or-camera switch as enablesAlertsForCamera.
     */
    fun imitateCameraOnlineMode(
        cameraId: String,
        isServer: Boolean,
        enable: Boolean
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            return if (isServer) {
                api4.imitateServerOnlineMode(serverId, if (enable) "on" else "off")
            } else {
                api4.imitateCameraOnlineMode(
                    serverId,
                    cameraNumber,
                    if (enable) "on" else "off"
                )
            }
        }
    }

    /**
     * The duration is converted to seconds as in the mute calls; isServer applies the offline
     * imitation to the whole server.
     */
    fun imitateCameraOfflineTemporary(
        cameraId: String,
        isServer: Boolean,
        duration: Long
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            val durationSeconds = UtilKt.toSeconds(duration)
            return if (isServer) {
                api4.imitateServerOfflineTemporary(serverId, durationSeconds)
            } else {
                api4.imitateCameraOfflineTemporary(serverId, cameraNumber, durationSeconds)
            }
        }
    }

    /**
     * Ends an offline imitation started by imitateCameraOfflineTemporary; the isServer flag should
     * match the one used to start it, because server and camera use different endpoints.
     */
    fun stopImitateCameraOfflineTemporary(
        cameraId: String,
        isServer: Boolean
    ): NetworkCall<Void> {
        CameraTag.valueOf(cameraId).apply {
            val (serverId, cameraNumber) = component1() to component2()
            return if (isServer) {
                api4.stopImitateServerOfflineTemporary(serverId)
            } else {
                api4.stopImitateCameraOfflineTemporary(
                    serverId,
                    cameraNumber
                )
            }
        }
    }

    fun restorePassword(login: String): NetworkCall<Void> {
        return publicAccessApi4.restorePassword(login)
    }

    /**
     * Live mode has no time range or playback rate, and the URL includes the access token id.
     */
    fun requestLiveStreamUrl(
        callback: CallStatusListener<VideoUrl>,
        cameraId: String,
        imageQuality: ImageQuality,
        videoCodec: String,
        audioCodec: String
    ) = enqueueGetStreamUrl(
        callback = callback,
        live = true,
        cameraId = cameraId,
        startTime = null,
        endTime = null,
        playbackRate = null,
        imageQuality = imageQuality,
        videoCodec = videoCodec,
        audioCodec = audioCodec,
        addAccessToken = true
    )

    /**
     * Same as the live request, except no access token is added, so no token refresh is ever
     * attempted.
     */
    fun requestPublicLiveStreamUrl(
        callback: CallStatusListener<VideoUrl>,
        cameraId: String,
        imageQuality: ImageQuality,
        videoCodec: String,
        audioCodec: String
    ) = enqueueGetStreamUrl(
        callback = callback,
        live = true,
        cameraId = cameraId,
        startTime = null,
        endTime = null,
        playbackRate = null,
        imageQuality = imageQuality,
        videoCodec = videoCodec,
        audioCodec = audioCodec,
        addAccessToken = false
    )

    /**
     * Archive mode passes the start and end times and the playback rate; the times are reduced to
     * whole seconds when the URL is built.
     */
    fun requestArchiveStreamUrl(
        callback: CallStatusListener<VideoUrl>,
        cameraId: String,
        startTime: Date,
        endTime: Date,
        playbackRate: Int,
        imageQuality: ImageQuality,
        videoCodec: String,
        audioCodec: String
    ) = enqueueGetStreamUrl(
        callback = callback,
        live = false,
        cameraId = cameraId,
        startTime = startTime,
        endTime = endTime,
        playbackRate = playbackRate,
        imageQuality = imageQuality,
        videoCodec = videoCodec,
        audioCodec = audioCodec,
        addAccessToken = true
    )

    /**
     * No HTTP request is made for the URL itself; it is read from a request built by Retrofit. The
     * result reaches the callback in one of two ways: directly, or after an access token refresh
     * when a token is needed but has expired.
     */
    private fun enqueueGetStreamUrl(
        callback: CallStatusListener<VideoUrl>,
        live: Boolean,
        cameraId: String,
        startTime: Date?,
        endTime: Date?,
        playbackRate: Int?,
        imageQuality: ImageQuality,
        videoCodec: String,
        audioCodec: String,
        addAccessToken: Boolean,
    ) {
        val tag = CameraTag.valueOf(cameraId)
        val (serverId, cameraNumber) = tag.component1() to tag.component2()
        val mode = if (live) "live" else "archive"

        // Only token-bearing URLs check expiry; with addAccessToken false the URL is built at
        // once, even if the token has expired.
        if (addAccessToken && zentarixNetworkSdk.isAccessTokenExpired()) {
            // Tells the listener that work is pending before the asynchronous refresh starts; the
            // direct path below skips this notification.
            callback.postPrepared(null)
            log.debug("update access token - before stream url request, on token expired")
            // The URL is built inside the refresh callback, so mAccessTokenId reads the newly
            // fetched token rather than the expired one. Only the third callback argument, whether
            // a fresh token was fetched, is used.
            zentarixNetworkSdk.runWithFreshAccessToken(false) { _, _, isFreshTokenFetched ->
                if (isFreshTokenFetched) {
                    val url = doGetStreamUrl(
                        startTime,
                        endTime,
                        serverId,
                        cameraNumber,
                        mode,
                        playbackRate,
                        videoCodec,
                        audioCodec,
                        imageQuality,
                        addAccessToken = addAccessToken,
                    )
                    log.debug("do enqueue after successful access token update")
                    callback.postValue(null, VideoUrl(url))
                } else {
                    log.debug("do enqueue after access token update failed, error will be thrown natural way")
                    // On a failed refresh the listener gets an error with both arguments null, so
                    // it receives no exception or response detail from this path.
                    callback.postError(null, null)
                }
            }
        } else {
            // immediately start requesting
            val url = doGetStreamUrl(
                startTime,
                endTime,
                serverId,
                cameraNumber,
                mode,
                playbackRate,
                videoCodec,
                audioCodec,
                imageQuality,
                addAccessToken = addAccessToken,
            )
            // On this path the URL is computed and posted before enqueueGetStreamUrl returns.
            callback.postValue(null, VideoUrl(url))
        }
    }

    // Builds the stream request only to read its URL; start and end are sent in seconds
    @Suppress("LongParameterList")
    private fun doGetStreamUrl(
        startTime: Date?,
        endTime: Date?,
        serverId: String,
        cameraNumber: Int,
        mode: String,
        playbackRate: Int?,
        videoCodec: String,
        audioCodec: String,
        imageQuality: ImageQuality,
        addAccessToken: Boolean,
    ): String = streamingApi4.getStream(
        mode,
        serverId,
        cameraNumber,
        listOf(startTime, endTime).map { (it?.time?.div(1000))?.toInt() }[0],
        listOf(startTime, endTime).map { (it?.time?.div(1000))?.toInt() }[1],
        playbackRate,
        videoCodec,
        audioCodec,
        imageQuality,
        mAccessTokenId.takeIf { addAccessToken }
    ).request().url.toString()

    /**
     * Read again on every access, so each URL carries the SDK's current token id, or null when
     * there is no token; callers that opt out pass null through takeIf.
     */
    private val mAccessTokenId: String?
        get() = zentarixNetworkSdk.accessToken?.id

    companion object {
        /**
         * The default purpose for camera model and vendor lookups.
         */
        val WIZARD_PURPOSE = "wizard"

        @JvmField
        val DEVICE_ID_TYPE_SERIAL_NUMBER = "serial_number"

        const val DEVICE_ID_TYPE_MAC_ADDRESS = "mac"

        @JvmField
        val MICROPHONE_SENSITIVITY_MAX_VALUE = 20
    }
}
