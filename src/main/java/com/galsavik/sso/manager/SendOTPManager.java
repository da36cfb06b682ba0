/*
 * Reports the result of an enqueued send-OTP request to one OnJioResponseHandler. handleSendOTP
 * enqueues the Retrofit call. On an accepted status the callback logs the code and request URL and
 * signals completion without any token. An error body, a parse problem or a connection failure
 * becomes an ErrorEntity, built with Gson or ParserRepostiry and then Util.getErrorEntity.
 */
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

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class SendOTPManager extends ResponseManager {
    public SsoHandlerRegistry mAuthentication;
    /**
     * The callbacks reassign these fields on each error path instead of holding them as locals.
     */
    private Gson gson;
    private ErrorModel errorResponse;
    private Type type;

    public SendOTPManager(SsoHandlerRegistry authentication) {
        mAuthentication = authentication;
    }

    /**
     * Returns at once. The OtpSend body is never read, so the status code alone decides the
     * outcome.
     */
    public void handleSendOTP(final Context mContext, Call<OtpSend> call, final OnJioResponseHandler mHandler) {
        call.enqueue(new Callback<OtpSend>() {
            @Override
            public void onResponse(Call<OtpSend> call, Response<OtpSend> response) {


                boolean delivered = false;
                try {
                    // Status 200 and 201 count as success on the code alone. Status 204 counts as
                    // success only when response.isSuccessful() is also true. Anything else is parsed as an
                    // ErrorModel.
                    if (response != null && ((response.isSuccessful() && response.code() == 204) || response.code() == 201 || response.code() == 200)) {
                        Log.debug(String.format("*****************************************************"));
                        String bodyError = "Unknown";

                        // Request URL for the debug log
                        if (response != null && response.raw() != null && response.raw().request() != null) {

                            HttpUrl source = response.raw().request().url();
                            if (source != null) {
                                source.url();
                                bodyError = response.raw().request().url().url().toString();
                            }
                        }
                        // Logs the status code and request URL. "Unknown" appears when
                        // response.raw().request() or its b is null.
                        Log.debug(String.format("Response Code :: : %d \nResponseURL :: %s", response.code(), bodyError));
                        Log.debug(String.format("*****************************************************"));


                        // Set before the handler call so that the catches can tell an exception
                        // thrown by the handler apart from a failure in this code.
                        delivered = true;
                        // Success carries a null token and ticket, so callers learn only that the
                        // OTP request was accepted.
                        mHandler.onRequestCompleted(null, null);

                    } else {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        // The error body is parsed as ErrorModel JSON. For example, a 400 with
                        // malformed JSON raises JsonSyntaxException and is reported through
                        // stackTraceError. A 2xx status other than 200, 201 or 204 has a null
                        // errorBody(), so the resulting NullPointerException goes to the generic
                        // catch.
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));




                    }
                } catch (JsonSyntaxException | JsonIOException ex) {
                    // An exception thrown by mHandler.onRequestCompleted is caught here too. No
                    // failure is sent after that success report.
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
            public void onFailure(Call<OtpSend> call, Throwable t) {

                try {
                    // connectionError maps the transport throwable using the context. If that call
                    // throws, only the exception message reaches the handler, through
                    // stackTraceError.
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
