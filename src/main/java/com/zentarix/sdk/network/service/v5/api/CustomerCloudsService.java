package com.zentarix.sdk.network.service.v5.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.network.data.v5.CloudInfo;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class CustomerCloudsService {

    private final CustomerCloudsServiceBase base;
    private final Function0<AccessToken> accessTokenProvider;
    private final Api5AuthorizationInterceptor baseInterceptor;

    public CustomerCloudsService(ZentarixNetworkSdk zentarixNetworkSdk, Logger log) {
        Intrinsics.checkNotNullParameter(zentarixNetworkSdk, "zentarixNetworkSdk");
        Intrinsics.checkNotNullParameter(log, "log");

        this.accessTokenProvider = new SdkAccessTokenProvider(zentarixNetworkSdk);

        this.baseInterceptor = new Api5AuthorizationInterceptor(
                zentarixNetworkSdk.isRequestSigningEnabled(),
                accessTokenProvider);

        String plainBaseUrl = zentarixNetworkSdk.getCustomerCloudsBaseUrl();

        ConnectionSpec connectionSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(
                        TlsVersion.TLS_1_3,
                        TlsVersion.TLS_1_2,
                        TlsVersion.TLS_1_1,
                        TlsVersion.TLS_1_0
                )
                .build();

        ConnectionSpec cleartext = ConnectionSpec.CLEARTEXT;

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder = builder.connectionSpecs(CollectionsKt.listOf(new ConnectionSpec[]{connectionSpec, cleartext}));
        OkHttpClient.Builder baseBuilder = builder;

        baseBuilder = baseBuilder.addInterceptor(zentarixNetworkSdk.logInterceptor);

        // common timeouts
        baseBuilder = baseBuilder.connectTimeout(
                ((Number) ZentarixNetworkSdk.TIMEOUT_INFO.getFirst()).longValue(),
                ZentarixNetworkSdk.TIMEOUT_INFO.getSecond());
        baseBuilder = baseBuilder.readTimeout(
                ((Number) ZentarixNetworkSdk.TIMEOUT_INFO.getFirst()).longValue(),
                ZentarixNetworkSdk.TIMEOUT_INFO.getSecond());

        // stetho
        if (zentarixNetworkSdk.addStethoInterceptor) {
            baseBuilder = baseBuilder.addNetworkInterceptor(new StethoInterceptor());
        }

        if (baseInterceptor != null) {
            baseBuilder = baseBuilder.addInterceptor(baseInterceptor);
        }

        OkHttpClient baseHttpClient = baseBuilder.build();

        // base retrofit
        Retrofit.Builder baseRetrofitBuilder = new Retrofit.Builder();

        baseRetrofitBuilder.client(baseHttpClient);
        baseRetrofitBuilder.baseUrl(plainBaseUrl);

        baseRetrofitBuilder.addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory);
        ScalarsConverterFactory additionalFactory = ScalarsConverterFactory.create();
        baseRetrofitBuilder.addConverterFactory(additionalFactory);

        baseRetrofitBuilder = baseRetrofitBuilder.addConverterFactory(zentarixNetworkSdk.converterFactory);

        this.base = baseRetrofitBuilder.build().create(CustomerCloudsServiceBase.class);
    }

    public final NetworkCall<List<CloudInfo>> getCustomerClouds() {
        return base.getCustomerClouds();
    }
}
