/*
 * Sends push messages over HTTP to the FCM endpoint, using its own OkHttp and Retrofit stack built
 * once in the constructor from the SDK's interceptors, timeouts, call adapter and converter. Every
 * send method ends in a call on the Retrofit proxy of FirebaseServiceBase, with an Authorization
 * header made from the stored key. The convenience methods only build a message object and
 * delegate to the matching send method. Each method returns an unexecuted Call, so the caller
 * decides when and how it runs.
 */
package com.zentarix.sdk.network.service.firebase;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseDoorbellCallingMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseFaceMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseMessage;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class FirebaseService {

    /**
     * Retrofit proxy created once in the constructor. Every send goes through it.
     */
    private final FirebaseServiceBase base;

    /**
     * Stored as given. It is prefixed with "key=" on each request rather than once here.
     */
    private final String authKey;

    public FirebaseService(ZentarixNetworkSdk zentarixNetworkSdk, String authKey) {
        Intrinsics.checkNotNullParameter(zentarixNetworkSdk, "zentarixNetworkSdk");
        Intrinsics.checkNotNullParameter(authKey, "authKey");

        this.authKey = authKey;

        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        // Lists the TLS versions the modern spec may negotiate.
        specBuilder.tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
        ConnectionSpec tlsSpec = specBuilder.build();

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        // Lets the client negotiate the listed TLS versions and also plain connections.
        clientBuilder.connectionSpecs(CollectionsKt.listOf(new ConnectionSpec[]{tlsSpec, ConnectionSpec.CLEARTEXT}));
        clientBuilder.addInterceptor(zentarixNetworkSdk.logInterceptor);
        // TIMEOUT_INFO is an amount paired with its unit. The same pair sets both the connect and
        // the read timeout.
        clientBuilder.connectTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.getFirst().longValue(), ZentarixNetworkSdk.TIMEOUT_INFO.getSecond());
        clientBuilder.readTimeout(ZentarixNetworkSdk.TIMEOUT_INFO.getFirst().longValue(), ZentarixNetworkSdk.TIMEOUT_INFO.getSecond());
        // Added as a network interceptor only when the SDK flag is set.
        if (zentarixNetworkSdk.addStethoInterceptor) {
            clientBuilder.addNetworkInterceptor(new StethoInterceptor());
        }
        OkHttpClient httpClient = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpClient);
        retrofitBuilder.baseUrl("https://fcm.googleapis.com");
        retrofitBuilder.addCallAdapterFactory(zentarixNetworkSdk.networkCallAdapterFactory);
        // Retrofit asks converter factories in the order they were added. Scalars therefore
        // handles String and primitive bodies, and the message objects fall through to the SDK
        // converter.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(zentarixNetworkSdk.converterFactory);
        Retrofit retrofit = retrofitBuilder.build();

        // Built last so the proxy uses the client configured above.
        this.base = retrofit.create(FirebaseServiceBase.class);
    }

    public final Call<ResponseBody> sendDoorbellCallMessage(String to, String serverId, int timeToLive) {
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(serverId, "serverId");
        // The fourth constructor argument is left at its default. timeToLive is passed through
        // unchanged.
        return sendDoorbellMessage(new FirebaseDoorbellCallingMessage(to, timeToLive, serverId));
    }

    public final Call<ResponseBody> sendDoorbellMessage(FirebaseDoorbellCallingMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The header becomes "key=" followed by authKey. For example, an authKey of abc sends
        // Authorization: key=abc.
        return this.base.sendDoorbellCallMessage(message, Intrinsics.stringPlus("key=", this.authKey));
    }

    public final Call<ResponseBody> sendFaceMessage(FirebaseFaceMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return this.base.sendFaceMessage(message, Intrinsics.stringPlus("key=", this.authKey));
    }

    public final Call<ResponseBody> sendMessage(FirebaseMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        return this.base.sendMessage(message, Intrinsics.stringPlus("key=", this.authKey));
    }

    /**
     * Builds a message for one recipient and sends it through sendMessage.
     */
    public final Call<ResponseBody> sendSampleMessage(String to) {
        Intrinsics.checkNotNullParameter(to, "to");
        // The second constructor argument is left at its default.
        return sendMessage(new FirebaseMessage(to));
    }
}
