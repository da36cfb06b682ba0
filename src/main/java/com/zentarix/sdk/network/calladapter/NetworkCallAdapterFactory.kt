/*
 * Retrofit asks each registered factory for an adapter per service method. get answers only for
 * NetworkCall return types, and the adapter it builds reports the inner type as the body type and
 * wraps each call.
 */
package com.zentarix.sdk.network.calladapter

import com.zentarix.sdk.logger.abstraction.Logger
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.network.service.annotation.RequestUtilsKt
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets Retrofit services return [NetworkCall]: each native call is wrapped with the SDK, the
 * logger, and whether its method needs authorization.
 */
class NetworkCallAdapterFactory private constructor(
    private val zentarixNetworkSdk: ZentarixNetworkSdk,
    private val log: Logger
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try the next factory for any other return type.
        if (getRawType(returnType) != NetworkCall::class.java) return null
        check(returnType is ParameterizedType) { "NetworkCall return type must be parameterized as NetworkCall<Foo>" }
        // For NetworkCall<Camera>, the response type is Camera, which Retrofit's converter then
        // parses the body into.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, NetworkCall<Any>> {
            override fun responseType(): Type = responseType

            // Whether authorization is needed is read from each call's own request rather than
            // fixed when the adapter is created.
            override fun adapt(call: Call<Any>): NetworkCall<Any> =
                NetworkCall(zentarixNetworkSdk, call, RequestUtilsKt.isAuthRequired(call.request()), log)
        }
    }

    companion object {
        @JvmStatic
        fun create(zentarixNetworkSdk: ZentarixNetworkSdk, log: Logger) = NetworkCallAdapterFactory(zentarixNetworkSdk, log)
    }
}
