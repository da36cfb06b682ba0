/*
 * Submits an OTP verification request and, on success, saves the session for later calls. The
 * response body is re-serialized to JSON with Gson and validated by ParserRepostiry. It is then
 * stored under VERIFY_OTP_RESPONSE through UrlGenerator.setReference, with the current time under
 * REFRESH_TIME. Only after that is it passed to the handler with its sso token. Error codes have
 * their body parsed into an ErrorModel, and transport errors become connection errors.
 */
package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.response.OTPVerificationModel;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.SPManager;
import com.galsavik.sso.util.UrlGenerator;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class OTPVerifyManager extends ResponseManager {
    public SsoHandlerRegistry mAuthentication;
    /**
     * Preference key for the wall-clock time, in milliseconds, of the last successful
     * verification.
     */
    private static final String REFRESH_TIME = "REFRESH_TIME";
    private ErrorModel errorResponse;
    /**
     * Created lazily and reused for serialization; the error branches replace it with a fresh
     * instance.
     */
    private Gson gson;
    private Type type;

    public  OTPVerifyManager(SsoHandlerRegistry mAuth){
        mAuthentication=mAuth;
    }

    public void handleOtpVerfication(final Context context, Call<OTPVerificationModel> call, final OnJioResponseHandler mHandler) {
        call.enqueue(new Callback<OTPVerificationModel>() {
            @Override
            public void onResponse(Call<OTPVerificationModel> call, Response<OTPVerificationModel> response) {
                boolean delivered = false;
                try {
                    // 200 counts only when isSuccessful, while 204 is accepted on the code alone.
                    // In Retrofit a 204 reply has a null body, so it ends in the empty-body
                    // failure below.
                    if ((response!=null && response.isSuccessful() && (response.code() == 200)) || (response!=null && response.code() == 204)) {
                        if (response != null &&
                                response.raw() != null &&
                                response.raw().request() != null &&
                                response.raw().request().url() != null) {
                            response.raw().request().url().url();
                            response.raw().request().url().url().toString();
                        }
                        OTPVerificationModel verificationResponse = response.body();
                        // A null body is reported as a failure.
                        if (verificationResponse != null) {
                            if (gson == null) {
                                gson = new Gson();
                            }
                            // Serializing the parsed body gives the exact JSON that is both stored
                            // and handed to the handler.
                            String json = gson.toJson(verificationResponse, OTPVerificationModel.class);
                            // The result is discarded; the call acts as a check, and an exception
                            // from it is reported as a failure before anything is stored.
                            ParserRepostiry.getInstance().parseAuthenticationResponse(json);
                            SPManager mManager = new SPManager(context);
                            // Stored before the callback so that the handler, and a later logout,
                            // see the new session; logout reads this key back with getReference.
                            mManager.putString("VERIFY_OTP_RESPONSE", UrlGenerator.setReference(json));
                            mManager.putLong(REFRESH_TIME, System.currentTimeMillis());
                            // Set just before the handler runs, so an exception thrown by the
                            // handler does not trigger a second, failure callback.
                            delivered = true;
                            mHandler.onRequestCompleted(verificationResponse.getSsoToken(), json);
                        } else {
                            errorResponse = ParserRepostiry.getInstance().stackTraceError("Empty response body");
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                        }
                    } else if (response!=null && response.code() == 400) {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                    } else if (response!=null && response.code() == 401) {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);

                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                    } else {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                    }
                } catch (JsonIOException | JsonSyntaxException ex) {
                    if (delivered) return;
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                } catch (Exception ex) {
                    if (delivered) return;
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }
            }

            @Override
            public void onFailure(Call<OTPVerificationModel> call, Throwable t) {
                // If building the connection error throws, a stack-trace error is sent instead, so
                // the handler still receives one failure.
                try {
                    errorResponse = ParserRepostiry.getInstance().connectionError(context, t);
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                } catch (Exception ex) {
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }

            }
        });
    }


}
