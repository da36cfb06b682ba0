/*
 * Masks secrets in strings and dictionaries by delegating to a SequentialStringMapper whose named
 * entries it fills. The constructor registers the current access token's entries, if any, then the
 * fixed masking entries. onNewAccessToken adds entries for a later token. map runs the whole
 * mapper over a string, and mapDictValues replaces dictionary values through the named entries.
 * The entry lambdas reach back into this object for hashMask.
 */
package com.zentarix.sdk.network.service.secretkeeper;

import com.zentarix.sdk.core.stringmasking.PartialStringMasking;
import com.zentarix.sdk.core.stringmasking.SecretStringMasking;
import com.zentarix.sdk.core.stringmasking.StringMapper;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.utils.valuemapper.SequentialStringMapper;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkSecretStringMapper implements StringMapper {

    public static final Companion Companion = new Companion(null);

    /**
     * Keys whose -plain entries all hold the token id. AccessTokenEntries reads them through the
     * Companion.
     */
    private static final List<String> ALL_ACCESS_TOKEN_KEYS = CollectionsKt.listOf(new String[]{"access_token", "sessionId", "session"});
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String API5_ACCESS_TOKEN_KEY = "access_token";
    public static final String PASSWORD_KEY = "password";
    public static final String REFRESH_TOKEN_KEY = "refresh_token";

    /**
     * Package-visible so the entry lambdas share one instance. It is built from the constructor's
     * maskChar.
     */
    final PartialStringMasking hashMask;

    private final SequentialStringMapper mapper;


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final List<String> getALL_ACCESS_TOKEN_KEYS() {
            return NetworkSecretStringMapper.ALL_ACCESS_TOKEN_KEYS;
        }
    }


    public NetworkSecretStringMapper(AccessToken accessToken, char maskChar, SequentialStringMapper mapper) {
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        this.mapper = mapper;
        this.hashMask = new PartialStringMasking(6, maskChar);
        final SecretStringMasking fullMask = new SecretStringMasking(maskChar, 4);
        // Token entries go in before the fixed masking entries. A null token skips them.
        if (accessToken != null) {
            onNewAccessToken(accessToken);
        }
        mapper.withEntries(new MaskingEntries(fullMask, this));
    }

    public /* synthetic */ NetworkSecretStringMapper(AccessToken accessToken, char c, SequentialStringMapper sequentialStringMapper, int i, DefaultConstructorMarker marker) {

        // Default bits: 2 picks '*' as maskChar, and 4 picks a new SequentialStringMapper. For
        // example, i = 6 uses both defaults. The token is always passed as given.
        this(accessToken, (i & 2) != 0 ? '*' : c, (i & 4) != 0 ? new SequentialStringMapper() : sequentialStringMapper);
    }

    @Override // com.zentarix.sdk.core.stringmasking.StringMapper
    public String map(String src) {
        Intrinsics.checkNotNullParameter(src, "src");
        return this.mapper.map(src);
    }

    public final Map<String, ?> mapDictValues(Map<String, ?> dict) {
        Intrinsics.checkNotNullParameter(dict, "dict");
        // Returns whatever withEntries returns from running DictValuesMapper over the current
        // entries.
        return this.mapper.withEntries(new DictValuesMapper(dict));
    }

    public final void onNewAccessToken(AccessToken accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        this.mapper.withEntries(new AccessTokenEntries(accessToken, this));
    }
}
