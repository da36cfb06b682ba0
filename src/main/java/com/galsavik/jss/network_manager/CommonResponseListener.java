package com.galsavik.jss.network_manager;

import com.google.gson.JsonElement;

/**
 * Name: CommonResponseListener.java
 * Description: Listener for server response callbacks.
 */
public interface CommonResponseListener {

    /**
     * When Server Response Get Success
     * @param jsonObject To Get JSONOBJECT FROM SERVER
     */
    void onSuccessResult(JsonElement jsonObject);

    /**
     * When Server Response Get Failure
     * @param error Error Message string
     */
    void onErrorResult(String error);
}
