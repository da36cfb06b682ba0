/*
 * Registers plain-value mappers for the secrets of one access token in a SequentialStringMapper's
 * entry map. NetworkSecretStringMapper.onNewAccessToken passes it to withEntries. It captures the
 * token and its owner, whose hashMask every entry shares.
 */
package com.zentarix.sdk.network.service.secretkeeper;

import com.zentarix.sdk.core.stringmasking.StringMapper;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.utils.valuemapper.PlainStringMapper;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccessTokenEntries extends Lambda implements Function1 {
    public final AccessToken $accessToken;
    public final NetworkSecretStringMapper this$0;

    public AccessTokenEntries(AccessToken accessToken, NetworkSecretStringMapper networkSecretStringMapper) {
        super(1);
        this.$accessToken = accessToken;
        this.this$0 = networkSecretStringMapper;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Map<String, StringMapper>) ((Map) obj));
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, StringMapper> entries) {
        Intrinsics.checkNotNullParameter(entries, "$this$withEntries");
        Iterable keys = NetworkSecretStringMapper.Companion.getALL_ACCESS_TOKEN_KEYS();
        RawAccessToken accessToken = this.$accessToken;
        NetworkSecretStringMapper owner = this.this$0;

        // Puts one entry per key in ALL_ACCESS_TOKEN_KEYS, each holding the token id. The keys
        // access_token, sessionId and session give access_token-plain, sessionId-plain and
        // session-plain.
        for (Object element : keys) {
            String it = (String) element;
            entries.put(Intrinsics.stringPlus(it, "-plain"), new PlainStringMapper(accessToken.getId(), owner.hashMask));
        }
        String refreshToken = this.$accessToken.getRefreshToken();
        // The refresh token and the secret are optional parts of the token. When either is null,
        // no entry for it is put in this call.
        if (refreshToken != null) {
            NetworkSecretStringMapper refreshOwner = this.this$0;

            entries.put("refresh_token-plain", new PlainStringMapper(refreshToken, refreshOwner.hashMask));
        }
        String secret = this.$accessToken.getSecret();
        if (secret != null) {
            NetworkSecretStringMapper secretOwner = this.this$0;

            entries.put("hmac_secret-plain", new PlainStringMapper(secret, secretOwner.hashMask));
        }
    }
}
