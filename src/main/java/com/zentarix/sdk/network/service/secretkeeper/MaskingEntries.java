/*
 * Registers the fixed masking entries of NetworkSecretStringMapper. The constructor applies it
 * once through withEntries, after any access-token entries.
 */
package com.zentarix.sdk.network.service.secretkeeper;

import com.zentarix.sdk.core.stringmasking.SecretStringMasking;
import com.zentarix.sdk.core.stringmasking.StringMapper;
import com.zentarix.sdk.network.utils.valuemapper.HttpQueryValueMapper;
import com.zentarix.sdk.network.utils.valuemapper.JsonStringValueMapper;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskingEntries extends Lambda implements Function1 {
    public final SecretStringMasking $secretMask;
    public final NetworkSecretStringMapper this$0;

    public MaskingEntries(SecretStringMasking secretStringMasking, NetworkSecretStringMapper networkSecretStringMapper) {
        super(1);
        this.$secretMask = secretStringMasking;
        this.this$0 = networkSecretStringMapper;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Map<String, StringMapper>) ((Map) obj));
        return Unit.INSTANCE;
    }

    public final void invoke(Map<String, StringMapper> entries) {
        Intrinsics.checkNotNullParameter(entries, "$this$withEntries");
        // password alone uses the full SecretStringMasking, through an HttpQueryValueMapper. The
        // three token keys use JsonStringValueMapper with the shared hashMask. put replaces any
        // entry already under the same key. These keys carry no -plain suffix, so they never
        // collide with the AccessTokenEntries keys.
        entries.put("password", new HttpQueryValueMapper("password", this.$secretMask));
        entries.put("access_token", new JsonStringValueMapper("access_token", this.this$0.hashMask));
        entries.put("refresh_token", new JsonStringValueMapper("refresh_token", this.this$0.hashMask));
        entries.put("hmac_secret", new JsonStringValueMapper("hmac_secret", this.this$0.hashMask));
    }
}
