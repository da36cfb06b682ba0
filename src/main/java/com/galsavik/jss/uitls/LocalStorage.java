/*
 * Caches the access token as JSON in the wrapped preference store under ACCESS_TOKEN_CACHE_KEY.
 * setAccessToken serializes the token with the SDK's toJson, and getAccessToken parses it back
 * with fromJson. Setting null removes the entry instead.
 */
package com.galsavik.jss.uitls;

import android.annotation.SuppressLint;

import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

public final class LocalStorage {

    private final JssSharedPreferenceUtils sharedPreferenceUtils;

    public final AccessToken getAccessToken() {
        // A missing key yields the default "", which is passed to fromJson; the null branch
        // applies only when getString itself returns null.
        String accessTokenJson = sharedPreferenceUtils.getValueString(LocalStorage.ACCESS_TOKEN_CACHE_KEY, "");
        return accessTokenJson == null ? null : ZentarixNetworkSdk.Companion.fromJson(accessTokenJson, AccessToken.class);
    }

    public final JssSharedPreferenceUtils getSharedPreferenceUtils() {
        return this.sharedPreferenceUtils;
    }

    public static final LocalStorage.Companion Companion = new LocalStorage.Companion();
    private static final String LOCAL_CACHE_SHARED_PREFERENCES_NAME = "LOCAL_CACHE";
    private static final String ACCESS_TOKEN_CACHE_KEY = "ACCESS_TOKEN_CACHE_KEY";

    public LocalStorage(JssSharedPreferenceUtils sharedPreferenceUtils) {
        this.sharedPreferenceUtils = sharedPreferenceUtils;
    }

    /**
     * Annotation for the commit() that removeValue uses on the null path.
     */
    @SuppressLint({"ApplySharedPref"})
    public final void setAccessToken(AccessToken value) {
        // A non-null token is saved with apply(), and null removes the key with a blocking
        // commit().
        if (value != null) {
            String accessTokenJson = ZentarixNetworkSdk.Companion.toJson(value);
            this.sharedPreferenceUtils.save(ACCESS_TOKEN_CACHE_KEY, accessTokenJson);
        } else {
            this.sharedPreferenceUtils.removeValue(ACCESS_TOKEN_CACHE_KEY);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getLOCAL_CACHE_SHARED_PREFERENCES_NAME() {
            return LocalStorage.LOCAL_CACHE_SHARED_PREFERENCES_NAME;
        }

        public final String getACCESS_TOKEN_CACHE_KEY() {
            return LocalStorage.ACCESS_TOKEN_CACHE_KEY;
        }
    }
}
