/*
 * Logs the user out using the session saved after OTP verification. The stored VERIFY_OTP_RESPONSE
 * value is decoded and parsed into an OTPVerificationModel. Its lb-cookie and sso-token become
 * headers for the logout call, and any HTTP response then clears all stored preferences before
 * reporting completion.
 */
package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.response.OTPVerificationModel;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.SPManager;
import com.galsavik.sso.util.StringUtils;
import com.galsavik.sso.util.UrlGenerator;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;
import app.sso.core.network.RetroClient;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class LogoutManager extends ResponseManager {
    private static final String TAG = "LogoutManager";
    private Context mContext;
    private final SPManager mManager;
    private ErrorModel errorResponse;
    public SsoHandlerRegistry mAuthentication;
    private Gson gson;
    private Type type;

    /**
     * Preferences are read through an SPManager built once from this context.
     */
    public LogoutManager(Context context) {
        this.mContext = context;
        mManager = new SPManager(mContext);
    }

    public void handleLogout(final OnJioResponseHandler mHandler) {
        try {
            // With no stored session there is nothing to revoke, so logout counts as already done.
            if (mManager.getString("VERIFY_OTP_RESPONSE") == null) {
                mHandler.onRequestCompleted(null, null);
                return;
            }
            // Read back with getReference, matching the setReference call used when
            // OTPVerifyManager stored this key.
            String verifyOTPResponse = UrlGenerator.getReference(mManager.getString("VERIFY_OTP_RESPONSE"));

            if (!StringUtils.isEmpty(verifyOTPResponse)) {
                OTPVerificationModel verificaitonModel = ParserRepostiry.getInstance().parseAuthenticationResponse(verifyOTPResponse);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("lb-cookie", verificaitonModel.getLbCookie());
                headers.put("sso-token", verificaitonModel.getSsoToken());
                RetroClient.getInstance()
                        .getJioAPI()
                        .logout(headers)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Any HTTP status, including error codes, clears preferences and
                                // completes. Only a transport failure below is reported as an
                                // error, and in that case the stored session is kept.
                                mManager.clearPreference();
                                mHandler.onRequestCompleted(null, null);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                errorResponse = ParserRepostiry.getInstance().connectionError(mContext, t);
                                mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                            }
                        });
            }
        } catch (Exception ex) {
            // Parsing or header-building failures, such as a null parse result, are reported as a
            // stack-trace error.
            errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
        }
    }
}
