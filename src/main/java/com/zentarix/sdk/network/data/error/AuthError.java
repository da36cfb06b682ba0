package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The access token was refused. A refresh may help, unless the account is deactivated or the token
 * was revoked.
 */
public final class AuthError extends GenericError {
    private static final String TOKEN_REVOKED = "TOKEN_REVOKED";
    private static final String ACCOUNT_DEACTIVATED = "ACCOUNT_DEACTIVATED";

    public AuthError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    public final boolean isAccountDeactivated() {
        return TOKEN_REVOKED.equals(getCodeName()) || ACCOUNT_DEACTIVATED.equals(getCodeName());
    }
}
