package com.galsavik.jss.network_manager;

import com.google.gson.JsonElement;

import p.Call;
import p.l0.GET;

public interface JSSApi {
    /**
     * Returns the raw JSON of the GET_LIVE_URL path, so callers parse its shape themselves.
     */
    @GET(APIUrls.GET_LIVE_URL)
    Call<JsonElement> getLiveURL();
}
