/*
 * Gson request body carrying platform, partner id, user id and language under snake_case keys. The
 * constructor performs no null checks, so any of the four strings may be null.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

public final class EventTypesRequest {
    @SerializedName("partner_id")
    private final String partnerId;
    @SerializedName("user_id")
    private final String userId;

    public final String getLang() {
        return lang;
    }

    public final String getPartnerId() {
        return partnerId;
    }

    public final String getPlatform() {
        return platform;
    }

    public final String getUserId() {
        return userId;
    }
    @SerializedName("platform")
    private final String platform;
    @SerializedName("lang")
    private final String lang;

    public EventTypesRequest(String platform, String partnerId, String userId, String lang) {
        this.platform = platform;
        this.partnerId = partnerId;
        this.userId = userId;
        this.lang = lang;
    }
}
