/*
 * Classifies a pending NetworkCall by inspecting its OkHttp request: isAccessTokenRequest looks
 * only at the URL path, and isRefreshTokenRequest applies that check first and reads the request
 * body only when it passes.
 */
package com.zentarix.sdk.network.utils;

import com.zentarix.sdk.network.networkcall.NetworkCall;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import okio.Buffer;

public final class NetworkCallUtils {

    /**
     * True when the joined path contains "/auth/oauth/token" anywhere, case-sensitively, so
     * "/v2/auth/oauth/token" also counts; the query string is not part of the path and is ignored.
     */
    public static final boolean isAccessTokenRequest(final NetworkCall<?> call) {
        Intrinsics.checkNotNullParameter(call, "call");
        HttpUrl url = call.request().url();
        Intrinsics.checkNotNullExpressionValue(url, "call.request().url()");
        return StringsKt.contains(OkHttpExtKt.path(url), "/auth/oauth/token", false);
    }

    public static final boolean isRefreshTokenRequest(final NetworkCall<?> call) throws IOException {
        Intrinsics.checkNotNullParameter(call, "call");
        // A URL that fails the token check returns false without the body ever being read.
        if (isAccessTokenRequest(call)) {
            // Drain the request body into a byte stream to inspect its grant parameters
            Buffer sink = new Buffer();
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            RequestBody requestBody = call.request().body();
            // A null body leaves the sink empty, so nothing is copied.
            if (requestBody != null) {
                requestBody.writeTo(sink);
            }
            sink.writeTo(byteOutput);
            byte[] bytes = byteOutput.toByteArray();
            Intrinsics.checkNotNullExpressionValue(bytes, "byteOutput.toByteArray()");
            Charset charset = Charsets.UTF_8;
            String s = new String(bytes, charset);
            // A body "grant_type=refresh_token&refresh_token=x" gives true; a body that also
            // contains "password" anywhere gives false, and so does a null body, which decodes to
            // an empty string.
            return StringsKt.contains(s, "refresh_token", false) && !StringsKt.contains(s, "password", false);
        }
        return false;
    }
}
