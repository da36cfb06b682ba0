/*
 * Wraps the public API5 endpoints that run before a user has a session: sign-up, two-factor method
 * selection and code submission, sign-up form config, password checks and token cloning. The
 * Retrofit interface is built once in init, on an OkHttp client with timeouts and interceptors
 * from the SDK. The request-signing flag is passed to the authorization interceptor. Two-factor
 * calls build their full URL at call time from a caller-supplied base URL. The other calls rely on
 * paths declared in the base interface.
 */
package com.zentarix.sdk.network.service.v5.publicaccess

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.JsonObject
import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.data.v5.AuthCodeSentResponse
import com.zentarix.sdk.network.data.v5.CheckPasswordVulnerabilityRequest
import com.zentarix.sdk.network.data.v5.SignUpFormRequestBody
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.data.v5.auth.AccessTokenHolder
import com.zentarix.sdk.network.data.v5.auth.RequestWithChallengeToken
import com.zentarix.sdk.network.data.v5.auth.SignUpRequest
import com.zentarix.sdk.network.data.v5.auth.SubmitCodeRequest
import com.zentarix.sdk.network.data.v5.user.User
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.service.v5.api.Api5AuthorizationInterceptor
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * clientId, partnerId and version are filled into every sign-up request. The SDK object and the
 * logger are used only during construction.
 */
class PublicAccessApi5Service(zentarixNetworkSdk: ZentarixNetworkSdk,
                              api5PublicApiUrl: String,
                              log: Logger,
                              private val clientId: String,
                              private val partnerId: String,
                              private val version: String) {
    private val base: PublicAccessApi5ServiceBase

    init {
        // Signing follows zentarixNetworkSdk.isRequestSigningEnabled. The token provider returns
        // null because these calls carry no user session.
        val interceptor = Api5AuthorizationInterceptor(zentarixNetworkSdk.isRequestSigningEnabled) { null }

        val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).run {

            tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            build()

        }

        val client = OkHttpClient().newBuilder().apply {
            connectionSpecs(listOf(tlsSpec, ConnectionSpec.CLEARTEXT))
            addInterceptor(zentarixNetworkSdk.logInterceptor)
            connectTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(), ZentarixNetworkSdk.TIMEOUT_INFO.second)
            readTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.first.toLong(), ZentarixNetworkSdk.TIMEOUT_INFO.second)

            if (zentarixNetworkSdk.addStethoInterceptor) {
                addNetworkInterceptor(StethoInterceptor())
            }

            addInterceptor(interceptor)
        }.build()


        base = Retrofit.Builder().apply {
            client(client)
            baseUrl(api5PublicApiUrl)
            addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory)
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(zentarixNetworkSdk.converterFactory)
        }.build().create(PublicAccessApi5ServiceBase::class.java)
    }

    companion object {
        const val TWO_FACTOR_PATH = "two_factor_methods"
    }

    private fun constructPathFor2fa(baseApi5Url: String, methodId: String, hasCode: Boolean, operation: String): String {
        return HttpUrl.Builder().apply {
            scheme("https")
            host(baseApi5Url.removePrefix("https://"))
            addPathSegment(TWO_FACTOR_PATH)
            addPathSegment(methodId)
            if (hasCode) {
                addPathSegment("code")
            }
            addEncodedQueryParameter("op", operation)
        }.build().toString()
    }

    /**
     * Shortest overload: trustedDevice is false and, through the next overload, referralCode is
     * null.
     */
    fun signUpUser(login: String,
                   password: String,
                   language: String,
                   deviceType: String,
                   inviteCode: String?,
                   ccs: Map<String, Any>?): NetworkCall<User> {
        return signUpUser(login, password, language, deviceType, inviteCode, false, ccs)
    }

    /**
     * Forwards with referralCode null.
     */
    fun signUpUser(login: String,
                   password: String,
                   language: String,
                   deviceType: String,
                   inviteCode: String?,
                   trustedDevice: Boolean,
                   ccs: Map<String, Any>?): NetworkCall<User> {
        return signUpUser(
            login, password, language, deviceType, inviteCode, trustedDevice,
            ccs, null
        )
    }

    fun signUpUser(login: String,
                   password: String,
                   language: String,
                   deviceType: String,
                   inviteCode: String?,
                   trustedDevice: Boolean,
                   ccs: Map<String, Any>?,
                   referralCode: String?): NetworkCall<User> {
        // Positional arguments. The fourth is always null, the thirteenth-from-last literal is
        // "user", and clientId, partnerId and version come from the constructor.
        val object1 = SignUpRequest(
            login,
            password,
            language,
            null,
            clientId,
            partnerId,
            deviceType,
            referralCode,
            inviteCode,
            trustedDevice,
            "user",
            version,
            ccs
        )
        return base.signUpUser(object1)
    }

    /**
     * Adds the /code segment with op=RESEND and sends only the challenge token.
     */
    fun resendAuthCode(apiUrl: String,
                       methodId: String,
                       challengeToken: String): NetworkCall<AuthCodeSentResponse> {
        return base.resendAuthCode(
            constructPathFor2fa(apiUrl, methodId, true, "RESEND"),
            RequestWithChallengeToken(challengeToken)
        )
    }

    /**
     * No /code segment. It uses op=SELECT to choose which method will send the code.
     */
    fun selectAuthMethod(apiUrl: String,
                         methodId: String,
                         challengeToken: String): NetworkCall<AuthCodeSentResponse> {
        return base.selectAuthMethod(
            constructPathFor2fa(apiUrl, methodId, false, "SELECT"),
            RequestWithChallengeToken(challengeToken)
        )
    }


    /**
     * Uses the /code path with op=SUBMIT. Sending the challenge token with the code returns an
     * AccessToken, not a send response.
     */
    fun submitAuthCode(apiUrl: String,
                       methodId: String,
                       challengeToken: String,
                       code: String): NetworkCall<AccessToken> {
        return base.submitAuthCode(
            constructPathFor2fa(apiUrl, methodId, true, "SUBMIT"),
            SubmitCodeRequest(challengeToken, code)
        )
    }

    /**
     * The partnerId parameter shadows the constructor property, so the caller's value is used both
     * as the path argument and in the body. The client kind in the body is always "mobile".
     */
    fun getSignUpFormConfig(partnerId: String,
                            clientLanguage: String,
                            storageId: String? = null) =
        base.getSignUpFormConfig(partnerId, SignUpFormRequestBody(partnerId, clientLanguage, "mobile", storageId))

    fun checkPasswordVulnerability(password: String) = base.checkPasswordVulnerability(
        CheckPasswordVulnerabilityRequest(password)
    )

    /**
     * The body is a JSON object whose only field is invalidate_origin, for example
     * {"invalidate_origin":true}.
     */
    fun cloneAccessToken(accessToken: String, invalidateOrigin: Boolean): NetworkCall<AccessTokenHolder> {
        return base.cloneAccessToken(accessToken, JsonObject().also {
            it.addProperty("invalidate_origin", invalidateOrigin)
        })
    }
}
