package com.galsavik.jss.sso;

/**
 * Name: ResultListner.java
 * Description: Listener for the result of a request: a value on success or a message on failure.
 */

public interface ResultListner {
    /**
     * Shared by token, FCM token and mobile number requests, so it carries whichever was asked
     * for.
     */
    void onSuccess(String mmJid);
    void onFailure(String data);
}
