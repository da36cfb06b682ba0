/*
 * Implements Repository by passing each call, with its context and handler, to the Communicator
 * singleton, which does the work and reports results through the handler. It is itself a singleton
 * created on first use. The first context passed through any of its methods fixes Communicator's
 * preference store.
 */
package com.galsavik.sso.repositry;

import android.content.Context;

import com.galsavik.sso.callback.InitCallback;
import com.galsavik.sso.callback.OnJioResponseHandler;

public class NetworkRepostiry implements Repository {

    private static NetworkRepostiry mInstance;


    public static NetworkRepostiry getInstance() {
        if (mInstance == null) {
            mInstance = new NetworkRepostiry();
        }
        return mInstance;
    }

    /**
     * Uses the four-argument Communicator init, so the registry's initialized flag keeps whatever
     * value it already has.
     */
    @Override
    public synchronized void init(Context context, String clientKey, String clientSecreat, InitCallback handler) {
        Communicator.getInstance(context).init(context, clientKey, clientSecreat,handler);
    }

    @Override
    public void verifyOtp(Context context, String otp, String mobileNo,
                          OnJioResponseHandler handler) {
        Communicator.getInstance(context).verifyOtp(context, otp, mobileNo, handler);

    }

    @Override
    public void getSSOToken(Context context,OnJioResponseHandler handler) {
        Communicator.getInstance(context).getSSOToken(context, handler);
    }

    @Override
    public void logout(Context context, OnJioResponseHandler handler) {
        Communicator.getInstance(context).logout(context, handler);
    }

    @Override
    public void getRefreshToken(Context context, OnJioResponseHandler handler) {
        Communicator.getInstance(context).getRefreshToken(context,handler);
    }
}
