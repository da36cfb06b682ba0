package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.request.OtpSend;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.Log;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import m.a0;

import p.d;
import p.e0;
import p.f_2;

/**
 * Reports a send-OTP result only to the mHandler passed in. Success carries no token or ticket.
 */
public class SendOTPManager extends ResponseManager {
    public SsoHandlerRegistry mAuthentication;
    private Gson gson;
    private ErrorModel errorResponse;
    private Type type;

    public SendOTPManager(SsoHandlerRegistry authentication) {
        mAuthentication = authentication;
    }

    public void handleSendOTP(final Context mContext, d<OtpSend> call, final OnJioResponseHandler mHandler) {
        call.k(new f_2<OtpSend>() {
            @Override
            public void onResponse(d<OtpSend> call, e0<OtpSend> response) {


                try {
                    // Status 200 and 201 count as success on the code alone. Status 204 counts as
                    // success only when response.a() is also true. Anything else is parsed as an
                    // ErrorModel.
                    if (response != null && ((response.a() && response.a.h_3 == 204) || response.a.h_3 == 201 || response.a.h_3 == 200)) {
                        Log.debug(String.format("*****************************************************"));
                        String bodyError = "Unknown";

                        // Request URL for the debug log
                        if (response != null && response.a != null && response.a.e != null) {

                            a0 source = response.a.e.b;
                            if (source != null) {
                                source.k();
                                bodyError = response.a.e.b.k().toString();
                            }
                        }
                        // Logs the status code and request URL. "Unknown" appears when
                        // response.a.e or its b is null.
                        Log.debug(String.format("Response Code :: : %d \nResponseURL :: %s", response.a.h_3, bodyError));
                        Log.debug(String.format("*****************************************************"));


                        // Both arguments are null here, so handlers must accept a null token and
                        // ticket.
                        mHandler.onRequestCompleted(null, null);

                    } else {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        // A JSON error body is turned into an ErrorEntity for the handler. A body
                        // that doesn't parse falls through to stackTraceError.
                        errorResponse = gson.fromJson(response.c.charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));




                    }
                } catch (JsonSyntaxException | JsonIOException ex) {
                    // An exception thrown by mHandler.onRequestCompleted is caught here too. The
                    // handler then also receives onRequestFailed.
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                } catch (Exception ex) {
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }


            }

            // If connectionError itself throws, stackTraceError builds the error from the
            // exception's message.
            @Override
            public void onFailure(d<OtpSend> call, Throwable t) {

                try {
                    errorResponse = ParserRepostiry.getInstance().connectionError(mContext, t);
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                } catch (Exception ex) {
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                }
            }
        });
    }


}
