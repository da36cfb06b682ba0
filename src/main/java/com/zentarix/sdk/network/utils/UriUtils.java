/*
 * Returns a copy of an Android Uri with an access_token query parameter added; Uri.Builder
 * percent-encodes the token, and any access_token already in the URI is kept, so the name then
 * appears twice.
 */
package com.zentarix.sdk.network.utils;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class UriUtils {

    public static final Uri appendToken(final Uri uri, final String token) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Intrinsics.checkNotNullParameter(token, "token");
        Uri result = uri.buildUpon().appendQueryParameter("access_token", token).build();
        Intrinsics.checkNotNullExpressionValue(result, "buildUpon()\n            \u2026ken)\n            .build()");
        return result;
    }
}
