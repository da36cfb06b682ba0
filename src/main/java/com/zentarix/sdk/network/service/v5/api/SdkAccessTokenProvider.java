/*
 * Supplies the access token as a no-argument Kotlin function. Each invoke asks the held
 * ZentarixNetworkSdk for its current token, so no token is captured when the provider is made.
 */
package com.zentarix.sdk.network.service.v5.api;

import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SdkAccessTokenProvider extends Lambda<AccessToken> implements Function0<AccessToken> {
    public final ZentarixNetworkSdk zentarixNetworkSdk;

    public SdkAccessTokenProvider(ZentarixNetworkSdk zentarixNetworkSdk) {
        super(0);
        this.zentarixNetworkSdk = zentarixNetworkSdk;
    }

    @Override
    public final AccessToken invoke() {
        return zentarixNetworkSdk.getAccessToken();
    }
}
