/*
 * Declares the SSO operations a client can call: set up with a key and secret, verify an OTP, get
 * or refresh a token, and log out, each reporting through a callback handler.
 */
package com.galsavik.sso.repositry;

import android.content.Context;

import com.galsavik.sso.callback.InitCallback;
import com.galsavik.sso.callback.OnJioResponseHandler;

public interface Repository {
    public void init(Context context,String clientKey ,String clientSecret,InitCallback handler);
    public void verifyOtp(Context context, String otp, String mobile, OnJioResponseHandler handler);
    public void getSSOToken(Context context, OnJioResponseHandler handler);
    public void logout(Context context, OnJioResponseHandler handler);
    public void getRefreshToken(Context context, OnJioResponseHandler handler);

}
