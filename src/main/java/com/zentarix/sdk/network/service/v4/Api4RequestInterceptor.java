package com.zentarix.sdk.network.service.v4;

import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.zentarix.sdk.network.service.annotation.RequestUtilsKt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class Api4RequestInterceptor implements Interceptor {
    private final ZentarixNetworkSdk zentarixNetworkSdk;
    public static final String commonSessionIdParam = "sessionId";
    public static final String oddSessionIdParam = "session";
    public static final Companion Companion = new Companion(null);

    public Api4RequestInterceptor(ZentarixNetworkSdk zentarixNetworkSdk) {
        Intrinsics.checkNotNullParameter(zentarixNetworkSdk, "zentarixNetworkSdk");
        this.zentarixNetworkSdk = zentarixNetworkSdk;
    }

    // Adds the session id query parameter unless the URL already has one.
    private void addSessionId(Request request, Request.Builder requestBuilder) {
        HttpUrl url = request.url();
        List<String> pathSegments = url.pathSegments();
        boolean sharedClipsPath = pathSegments.size() > 0
                && Intrinsics.areEqual(CollectionsKt.last(pathSegments), "shared_clips");

        String method = request.method();
        Intrinsics.checkNotNullExpressionValue(method, "request.method()");
        String upperCaseMethod = method.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCaseMethod, "this as java.lang.String).toUpperCase(Locale.ROOT)");

        boolean singleSegmentOrNotGet = !(Intrinsics.areEqual(upperCaseMethod, "GET")
                && pathSegments.size() != 1);
        boolean useOddSessionIdParam = sharedClipsPath && singleSegmentOrNotGet;
        String sessionIdParam = useOddSessionIdParam ? oddSessionIdParam : commonSessionIdParam;

        if (url.queryParameter(sessionIdParam) == null) {
            String sessionId = zentarixNetworkSdk.getAccessTokenId();

            HttpUrl.Builder httpUrlBuilder = url.newBuilder();
            httpUrlBuilder.addQueryParameter(sessionIdParam, sessionId);
            requestBuilder.url(httpUrlBuilder.build());
        }
    }

    private Response forceRedirectMethod(Chain chain, Response originResponse) throws IOException {
        Response priorResponse = originResponse.priorResponse();
        Request request = originResponse.request();
        if (priorResponse != null
                && priorResponse.code() == HttpURLConnection.HTTP_MOVED_TEMP
                && !Intrinsics.areEqual(priorResponse.request().method(), request.method())) {
            Request newRequest = request.newBuilder()
                    .method(priorResponse.request().method(), priorResponse.request().body())
                    .build();
            originResponse.close();

            return chain.proceed(newRequest);
        }

        return originResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Intrinsics.checkNotNullExpressionValue(request, "request");
        if (RequestUtilsKt.isAuthRequired(request)) {
            Intrinsics.checkNotNullExpressionValue(requestBuilder, "requestBuilder");
            addSessionId(request, requestBuilder);
        }

        Response originResponse = chain.proceed(requestBuilder.build());
        Intrinsics.checkNotNullExpressionValue(originResponse, "originResponse");
        return forceRedirectMethod(chain, originResponse);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
