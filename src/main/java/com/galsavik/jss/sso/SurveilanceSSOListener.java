package com.galsavik.jss.sso;

/**
 * Name: SurveilanceSSOListener.java
 * Description: Listener for token, FCM token and mobile number requests, logout results and log data.
 */

public interface SurveilanceSSOListener {

    /**
     * Each request hands over a ResultListner, and the answer comes back through it rather than as
     * a return value.
     */
    void requestForToken(ResultListner resultListner);

    void requestFCMToken(ResultListner resultListner);

    void requestForMobileNumber(ResultListner resultListner);

    void logoutResult(boolean state);

    void handleJioHomeCommunication(boolean isprogressBar);

    void sendLogData(String tag,String message,String userMessage,Throwable throwable);


}
