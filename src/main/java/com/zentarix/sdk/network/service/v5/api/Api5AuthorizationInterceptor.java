package com.zentarix.sdk.network.service.v5.api;

import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.service.annotation.RequestUtilsKt;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This is an interceptor that injects or signs a request with authorization info.
 * AuthorizationMethod annotation determines if a request needs to be authorized
 * and how authorization params are injected with the request.
 */
public final class Api5AuthorizationInterceptor implements Interceptor, RequestAdapter {
    private final Function0<AccessToken> accessTokenProvider;
    private final boolean isSigningRequired;

    public Api5AuthorizationInterceptor(boolean isSigningRequired, Function0<AccessToken> accessTokenProvider) {
        Intrinsics.checkNotNullParameter(accessTokenProvider, "accessTokenProvider");
        this.isSigningRequired = isSigningRequired;
        this.accessTokenProvider = accessTokenProvider;
    }

    @Override
    public Request adapt(Request request) {
        Intrinsics.checkNotNullParameter(request, "request");

        Request authorizedRequest;
        switch (RequestUtilsKt.getAuthorizationMethod(request)) {
            case QUERY_TOKEN:
                authorizedRequest = injectAccessToken(request);
                break;
            case AUTHORIZATION_HEADER:
                authorizedRequest = withHeaderAuth(request);
                break;
            case NONE:
                authorizedRequest = request;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        AccessToken accessToken = accessTokenProvider.invoke();
        return isSigningRequired //
                && RequestUtilsKt.isSigningRequired(request) //
                && accessToken != null //
                && accessToken.getCanSignWithSecret() //
                ? accessToken.getRequestSigner().signRequest(authorizedRequest) //
                : authorizedRequest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request originRequest = chain.request();
        Request signedRequest = adapt(originRequest);
        Response response = chain.proceed(signedRequest);
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(signedRequest)");
        return response;
    }

    private Request injectAccessToken(Request request) {
        Request.Builder newRequestBuilder = request.newBuilder();
        HttpUrl url = request.url();
        if (url.queryParameter("access_token") == null) {
            RawAccessToken accessToken = accessTokenProvider.invoke();
            String accessTokenId = accessToken != null ? accessToken.getId() : null;
            if (accessTokenId != null) {
                HttpUrl.Builder httpUrlBuilder = url.newBuilder();
                httpUrlBuilder.addQueryParameter("access_token", accessTokenId);
                newRequestBuilder.url(httpUrlBuilder.build());
            }
        }
        Request newRequest = newRequestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(newRequest, "requestBuilder.build()");
        return newRequest;
    }

    private Request withHeaderAuth(Request request) {
        RawAccessToken accessToken = accessTokenProvider.invoke();
        String accessTokenId = accessToken != null ? accessToken.getId() : null;
        if (accessTokenId != null) {
            Request newRequest = request.newBuilder().header("Authorization", "Bearer " + accessTokenId).build();
            Intrinsics.checkNotNullExpressionValue(newRequest, "{\n            newBuilder\u2026token\").build()\n        }");
            request = newRequest;
        }
        return request;
    }
}
