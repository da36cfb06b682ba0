/*
 * Exposes the authentication operations behind one lazily created instance. Each request goes to a
 * Communicator singleton obtained from the given context; logout goes to NetworkRepostiry instead.
 * No request state is held here. Results arrive asynchronously through the callback passed in, so
 * callers supply a handler and wait for it instead of expecting a return value.
 */
package com.galsavik.sso.authentication;

import android.content.Context;

import com.galsavik.sso.callback.InitCallback;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.repositry.Communicator;
import com.galsavik.sso.repositry.NetworkRepostiry;

import java.util.concurrent.CopyOnWriteArrayList;

public class AuthenticationManager {
    private final CopyOnWriteArrayList<String> mVerifiedModules = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<String> mHandlerModules = new CopyOnWriteArrayList<>();
    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    public static AuthenticationManager instance;

    /**
     * The context is not kept; each operation takes its own context.
     */
    public AuthenticationManager(Context context) {

    }

    public static AuthenticationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthenticationManager(context);
        }
        return instance;
    }

    /**
     * Same as the five-argument overload with shouldForce set to true.
     */
    public void init(Context context, String clientKey, String clientSecret, InitCallback callback) {
        Communicator.getInstance(context).init(context, clientKey, clientSecret, true, callback);
    }

    public void init(Context context, String clientKey, String clientSecret, boolean shouldForce, InitCallback callback) {
        Communicator.getInstance(context).init(context, clientKey, clientSecret, shouldForce, callback);
    }

    /**
     * Logout goes through NetworkRepostiry rather than Communicator, so it needs no Communicator
     * instance.
     */
    public void logout(Context context, OnJioResponseHandler mHandler) {
        NetworkRepostiry.getInstance().logout(context, mHandler);
    };
    public void callSendOTPUsingMobileNo(Context context, String mobileNo, OnJioResponseHandler mHandler){
        Communicator.getInstance(context).callSendOTPUsingMobileNo(context, mobileNo, mHandler);
    }
    public void getSendOTP(Context context,String jioMobileNo,String transactionId, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).callSendOTP(context, jioMobileNo, transactionId, mHandler);
    }
    public void getVerifyOtp(Context context,String otp,String txnId, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).verifyOtp(context, otp, txnId, mHandler);

    }
    public void getRefreshToken(Context context, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).getRefreshToken(context, mHandler);
    }
    public void getSSOToken(Context context,OnJioResponseHandler mHandler){
        Communicator.getInstance(context).getSSOToken(context,mHandler);
    }

    public void getcheckUser(Context context, String mobileNumber, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).checkUser(context, mobileNumber, mHandler);
    }
    public void getcallCreateUser(Context context, String json, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).callCreateUser(context, json, mHandler);
    }
    public void getuserVerify(Context context, String mobileNumber, OnJioResponseHandler mHandler) {
        Communicator.getInstance(context).userVerify(context, mobileNumber, mHandler);
    }
}
