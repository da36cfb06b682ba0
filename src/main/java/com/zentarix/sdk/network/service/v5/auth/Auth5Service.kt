/*
 * Obtains and refreshes access tokens from the auth server through a Retrofit interface that it
 * builds once, at construction. Every request carries the same HTTP Basic header, made from the
 * client id and the optional secret, and a fixed set of device fields. The password grant goes
 * straight to the base interface. The authorization-code and refresh grants go through
 * accessTokenOperation, which merges the fields and logs them before sending.
 */
package com.zentarix.sdk.network.service.v5.auth

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.ClientInfo
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.service.v5.api.Api5AuthorizationInterceptor
import java.nio.charset.Charset
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okio.ByteString.Companion.toByteString
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class Auth5Service @JvmOverloads constructor(val zentarixNetworkSdk: ZentarixNetworkSdk,
                   private val clientId: String,
                   clientVersion: String,
                   clientInfo: ClientInfo,
                   authBaseUrl: String,
                   private val logger: Logger,
                   clientSecret: String? = null) {

    // HTTP Basic credentials: base64 of "clientId[:clientSecret]"
    private val basicAuth =
        listOf("Basic", listOfNotNull(clientId, clientSecret).joinToString(":").toByteArray(Charset.forName("ISO-8859-1")).toByteString().base64())
            .joinToString(" ")

    private val base: Auth5ServiceBase

    /**
     * Client type, client version and device id, type and name, taken from ClientInfo in init and
     * added to every token request body.
     */
    private val commonFields: Map<String, String>

    companion object {
        private const val AUTHORIZATION_CODE = "authorization_code"

        private const val USERNAME = "username"
        private const val PASSWORD = "password"
        private const val TRUSTED_DEVICE = "trusted_device"
        private const val CLIENT_ID = "client_id"
        private const val REDIRECT_URI = "redirect_uri"
        private const val GRANT_TYPE = "grant_type"
        private const val DEVICE_INSTANCE_ID = "device_instance_id"
        private const val DEVICE_TYPE = "device_type"
        private const val DEVICE_NAME = "device_name"
        private const val CLIENT_VERSION = "client_version"
        private const val CODE = "code"
        private const val TOKEN_TYPE = "token_type"

        private val grantTypeRefreshToken = GRANT_TYPE to "refresh_token"
        private val clientTypeAndroid = "client_type" to "android"
    }

    init {
        val loggingInterceptor = zentarixNetworkSdk.logInterceptor

        // Built with a false flag and a token provider that returns null. The public service
        // passes the SDK's request-signing setting here instead.
        val interceptor = Api5AuthorizationInterceptor(false) { null }

        val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).run {

            tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            build()

        }

        val client = OkHttpClient().newBuilder().apply {
            // The TLS spec is listed before CLEARTEXT, so OkHttp offers TLS 1.3 down to 1.0 for
            // https URLs and still accepts plain http base URLs.
            connectionSpecs(listOf(tlsSpec, ConnectionSpec.CLEARTEXT))
            addInterceptor(loggingInterceptor)
            connectTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(), ZentarixNetworkSdk.TIMEOUT_INFO.second)
            readTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(), ZentarixNetworkSdk.TIMEOUT_INFO.second)

            if (zentarixNetworkSdk.addStethoInterceptor) {
                addNetworkInterceptor(StethoInterceptor())
            }

            // Application interceptors run in the order they are added. The logging interceptor
            // therefore sees the request before this interceptor changes it, and sees the response
            // after it.
            addInterceptor(interceptor)
        }.build()

        base = Retrofit.Builder().apply {
            client(client)
            baseUrl(authBaseUrl)
            addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory)
            // Retrofit asks converters in the order they are added. The scalars converter
            // therefore handles String and primitive bodies before the SDK converter is tried.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(zentarixNetworkSdk.converterFactory)
        }.build().create(Auth5ServiceBase::class.java)

        commonFields = mapOf(
            clientTypeAndroid,
            CLIENT_VERSION to clientVersion,
            DEVICE_INSTANCE_ID to clientInfo.id,
            DEVICE_TYPE to clientInfo.type,
            DEVICE_NAME to clientInfo.name
        )
    }

    /**
     * Password grant. It calls requestAccessToken directly, so unlike the other grants it produces
     * no debug log line.
     */
    fun getAccessToken(username: String, password: String, trustedDevice: Boolean = true): NetworkCall<AccessToken> {
        return base.requestAccessToken(basicAuth, hashMapOf<String, String>(
            GRANT_TYPE to PASSWORD,
            USERNAME to username,
            TRUSTED_DEVICE to trustedDevice.toString(),
            PASSWORD to password
        ).also {
            // putAll runs after the grant fields, so commonFields would win on a shared key. No
            // key is shared here.
            it.putAll(commonFields)
        })
    }

    /**
     * Authorization-code grant. The redirect URI is sent as given.
     */
    fun getAccessTokenByCode(code: String, redirectUri: String, trustedDevice: Boolean = true): NetworkCall<AccessToken> {
        return hashMapOf<String, String>(
            GRANT_TYPE to AUTHORIZATION_CODE,
            CODE to code,
            TRUSTED_DEVICE to trustedDevice.toString(),
            REDIRECT_URI to redirectUri
        ).also {
            it.putAll(commonFields)
        }.let {
            this.accessTokenOperation(it)
        }
    }

    /**
     * Refresh grant. It also sends the old access token, its type and the client id in the body.
     */
    fun refreshAccessToken(refreshToken: String, accessToken: String, tokenType: String, trustedDevice: Boolean = true): NetworkCall<AccessToken> {
        return hashMapOf<String, String>(
            grantTypeRefreshToken,
            "refresh_token" to refreshToken,
            "access_token" to accessToken,
            TOKEN_TYPE to tokenType,
            CLIENT_ID to clientId,
            TRUSTED_DEVICE to trustedDevice.toString()
        ).also {
            it.putAll(commonFields)
        }.let {
            this.accessTokenOperation(it)
        }
    }

    /**
     * commonFields go in first and the caller's fields second, so on the same key the caller's
     * value is kept. Callers have already merged commonFields, so the result is the same map.
     */
    private fun accessTokenOperation(fields: Map<String, String>) =
        hashMapOf<String, String>().also {
            it.putAll(commonFields)
            it.putAll(fields)
        }.let {
            // Without a secret mapper only field names are logged
            val mappedFields = zentarixNetworkSdk._secretKeeper?.mapDictValues(it) ?: it.keys
            logger.debug("accessTokenOperation with fields $mappedFields")
            base.accessTokenOperation(basicAuth, it)
        }

    /**
     * The !! throws NullPointerException when the token has no refresh token. Otherwise it
     * forwards the refresh token, id and token type with trustedDevice left at true.
     */
    fun refreshAccessToken(accessToken: AccessToken): NetworkCall<AccessToken> =
        refreshAccessToken(accessToken.refreshToken!!, accessToken.id, accessToken.tokenType)
}
