/*
 * Asynchronous result callback: completion with token and response, or failure entity.
 */
package com.galsavik.sso.callback;

import com.galsavik.sso.model.ErrorEntity;

public interface OnJioResponseHandler {

    void onRequestCompleted(String token, String response);

    void onRequestFailed(ErrorEntity error);

}
