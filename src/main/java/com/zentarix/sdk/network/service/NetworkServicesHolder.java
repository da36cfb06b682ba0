/*
 * Builds the set of service clients the SDK hands out, once, from a single ZentarixNetworkSdk,
 * logger and client identity. The constructor checks its required arguments, then creates each
 * service in a fixed order and stores it in a final field. The getters only return those
 * instances. Two services are optional: the v5 API client exists only when an access token was
 * given, and the public v5 client only when the SDK reports a public URL. Because every field is
 * final, a different token or URL needs a new holder.
 */
package com.zentarix.sdk.network.service;

import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.service.v4.Api4Service;
import com.zentarix.sdk.network.service.v5.Api5Service;
import com.zentarix.sdk.network.service.v5.api.CustomerCloudsService;
import com.zentarix.sdk.network.service.v5.auth.Auth5Service;
import com.zentarix.sdk.network.service.v5.external.ExternalService;
import com.zentarix.sdk.network.service.v5.idam.IdamService;
import com.zentarix.sdk.network.service.v5.publicaccess.PublicAccessApi5Service;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkServicesHolder {

    /**
     * Kept as given, possibly null. The same value decides below whether api5 is built.
     */
    private final AccessToken accessToken;

    private final Auth5Service authService;

    /**
     * Null exactly when accessToken is null, so callers of getApi5 must handle null.
     */
    private final Api5Service api5;

    /**
     * Null when the SDK reports no public v5 URL. When present, it is built with the client id,
     * partner id and client version rather than the token.
     */
    private final PublicAccessApi5Service publicApi5Service;

    private final CustomerCloudsService customerCloudsService;

    private final Api4Service api4;

    private final ExternalService externalService;

    private final IdamService idamService;


    /**
     * accessToken may be null. Every other reference argument is null-checked before any
     * service is built.
     */
    public NetworkServicesHolder(
            ZentarixNetworkSdk zentarixNetworkSdk,
            AccessToken accessToken,
            String authClientId,
            String partnerId,
            String clientVersion,
            ClientInfo clientInfo,
            Logger log) {
        Intrinsics.checkNotNullParameter(zentarixNetworkSdk, "zentarixNetworkSdk");
        Intrinsics.checkNotNullParameter(authClientId, "authClientId");
        Intrinsics.checkNotNullParameter(partnerId, "partnerId");
        Intrinsics.checkNotNullParameter(clientVersion, "clientVersion");
        Intrinsics.checkNotNullParameter(clientInfo, "clientInfo");
        Intrinsics.checkNotNullParameter(log, "log");
        this.accessToken = accessToken;
        // the client secret is left to its default
        authService = new Auth5Service(
                zentarixNetworkSdk,
                authClientId,
                clientVersion,
                clientInfo,
                zentarixNetworkSdk.getBaseApiUrl(),
                log
        );
        api5 = accessToken == null ? null : new Api5Service(zentarixNetworkSdk, accessToken, log);
        // Read once into a local so the null test and the constructor see the same value. For
        // example, a null URL skips construction instead of passing null on.
        String publicApi5Url = zentarixNetworkSdk.getPublicApi5Url();
        publicApi5Service = publicApi5Url == null ? null : new PublicAccessApi5Service(
                zentarixNetworkSdk,
                publicApi5Url,
                log,
                authClientId,
                partnerId,
                clientVersion
        );
        // These four, like authService, are built unconditionally, so their getters never return
        // null.
        customerCloudsService = new CustomerCloudsService(zentarixNetworkSdk, log);
        api4 = new Api4Service(zentarixNetworkSdk, log);
        externalService = new ExternalService(zentarixNetworkSdk);
        idamService = new IdamService(authClientId, zentarixNetworkSdk, log);
    }

    public final AccessToken getAccessToken() {
        return accessToken;
    }

    public final Auth5Service getAuthService() {
        return authService;
    }

    public final Api5Service getApi5() {
        return api5;
    }

    public final CustomerCloudsService getCustomerCloudsService() {
        return customerCloudsService;
    }

    public final PublicAccessApi5Service getPublicApi5Service() {
        return publicApi5Service;
    }

    public final Api4Service getApi4() {
        return api4;
    }

    public final ExternalService getExternalService() {
        return externalService;
    }

    public final IdamService getIdamService() {
        return idamService;
    }
}
