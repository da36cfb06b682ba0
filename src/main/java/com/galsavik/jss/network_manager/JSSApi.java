/*
 * Declares a Retrofit GET call to the cameras path that returns the raw Gson JSON body.
 */
package com.galsavik.jss.network_manager;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JSSApi {
    @GET(APIUrls.GET_LIVE_URL)
    Call<JsonElement> getLiveURL();
}
