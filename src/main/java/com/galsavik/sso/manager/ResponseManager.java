/*
 * Notifies each handler queued in the shared SsoHandlerRegistry singleton once, with either an
 * error or a token and ticket, and then empties the queue.
 */
package com.galsavik.sso.manager;

import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorEntity;

import app.sso.handler.SsoHandlerRegistry;

import java.util.concurrent.CopyOnWriteArrayList;

public class ResponseManager {

    public void failureCallback(ErrorEntity errorEntity) {

        SsoHandlerRegistry loginHandlerRegistry = SsoHandlerRegistry.getInstance();
        // The handlers are copied and the registry list is cleared before any callback runs. A
        // handler that registers again during its callback is kept for the next round instead of
        // being notified now.
        CopyOnWriteArrayList<OnJioResponseHandler> temp = new CopyOnWriteArrayList<>();
        temp.addAll(loginHandlerRegistry.handlers);
        //Clear Request
        loginHandlerRegistry.handlers.clear();
        for (OnJioResponseHandler action : temp) {
            action.onRequestFailed(errorEntity);
        }
        temp.clear();
    }



    public void sendSuccessCallback(String ssoToken, String ssoTicket) {

        SsoHandlerRegistry loginHandlerRegistry = SsoHandlerRegistry.getInstance();
        CopyOnWriteArrayList<OnJioResponseHandler> temp = new CopyOnWriteArrayList<>();
        temp.addAll(loginHandlerRegistry.handlers);
        //Clear Request
        loginHandlerRegistry.handlers.clear();
        for (OnJioResponseHandler action : temp) {
            action.onRequestCompleted(ssoToken, ssoTicket);
        }
        temp.clear();
    }


}
