package com.zentarix.sdk.network.service.firebase;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseDoorbellCallingMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseFaceMessage;
import com.zentarix.sdk.network.data.v5.firebase.FirebaseMessage;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import java.util.concurrent.TimeUnit;

import k.n.e_2;
import k.r.c.j_2;

import m.e0;
import m.l0;
import m.n0;
import m.n_2;

import p.d;
import p.f0;
import p.k0.b.k_2;

/**
 * Sends push messages to fcm.googleapis.com through its own HTTP client, separate from the SDK's
 * main one. Every call carries an Authorization value built from authKey.
 */
public final class FirebaseService {

    private final FirebaseServiceBase base;

    private final String authKey;

    public FirebaseService(ZentarixNetworkSdk zentarixNetworkSdk, String authKey) {
        j_2.e(zentarixNetworkSdk, "zentarixNetworkSdk");
        j_2.e(authKey, "authKey");

        this.authKey = authKey;

        n_2.a specBuilder = new n_2.a(n_2.h_3);
        // TLS versions 1.0 through 1.3 are all allowed in this spec.
        specBuilder.f(n0.TLS_1_3, n0.TLS_1_2, n0.TLS_1_1, n0.TLS_1_0);
        n_2 tlsSpec = specBuilder.a();

        e0.a clientBuilder = new e0().c();
        clientBuilder.d(e_2.p(new n_2[]{tlsSpec, n_2.i}));
        clientBuilder.a(zentarixNetworkSdk.logInterceptor);
        // Both settings take the same value and unit from the shared TIMEOUT_INFO pair, so they
        // change together with the SDK setting.
        clientBuilder.c(((Number) ZentarixNetworkSdk.TIMEOUT_INFO.d).longValue(), (TimeUnit) ZentarixNetworkSdk.TIMEOUT_INFO.e);
        clientBuilder.e(((Number) ZentarixNetworkSdk.TIMEOUT_INFO.d).longValue(), (TimeUnit) ZentarixNetworkSdk.TIMEOUT_INFO.e);
        // The Stetho interceptor is added only when the SDK flag asks for it.
        if (zentarixNetworkSdk.addStethoInterceptor) {
            clientBuilder.b(new StethoInterceptor());
        }
        e0 httpClient = new e0(clientBuilder);

        f0.b retrofitBuilder = new f0.b();
        retrofitBuilder.e(httpClient);
        retrofitBuilder.c("https://fcm.googleapis.com");
        retrofitBuilder.a(zentarixNetworkSdk.networkCallAdapterFactory);
        k_2 factory = new k_2();
        retrofitBuilder.d.add(factory);
        retrofitBuilder.b(zentarixNetworkSdk.converterFactory);
        f0 retrofit = retrofitBuilder.d();

        this.base = (FirebaseServiceBase) retrofit.b(FirebaseServiceBase.class);
    }

    public final d<l0> sendDoorbellCallMessage(String to, String serverId, int timeToLive) {
        j_2.e(to, "to");
        j_2.e(serverId, "serverId");
        // The trailing null, 8 and null leave the fourth constructor argument at its default.
        // timeToLive is passed through unchanged.
        return sendDoorbellMessage(new FirebaseDoorbellCallingMessage(to, timeToLive, serverId, null, 8, null));
    }

    public final d<l0> sendDoorbellMessage(FirebaseDoorbellCallingMessage message) {
        j_2.e(message, "message");
        // The Authorization value is the prefix "key=" joined with authKey. All three senders
        // build it the same way.
        return this.base.sendDoorbellCallMessage(message, j_2.k("key=", this.authKey));
    }

    public final d<l0> sendFaceMessage(FirebaseFaceMessage message) {
        j_2.e(message, "message");
        return this.base.sendFaceMessage(message, j_2.k("key=", this.authKey));
    }

    public final d<l0> sendMessage(FirebaseMessage message) {
        j_2.e(message, "message");
        return this.base.sendMessage(message, j_2.k("key=", this.authKey));
    }

    public final d<l0> sendSampleMessage(String to) {
        j_2.e(to, "to");
        // The trailing null, 2 and null leave the second constructor argument at its default.
        return sendMessage(new FirebaseMessage(to, null, 2, null));
    }
}
