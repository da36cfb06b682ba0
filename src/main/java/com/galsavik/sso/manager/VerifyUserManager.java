/*
 * Reports the outcome of an enqueued verify-user request to one OnJioResponseHandler.
 * handleVerifyUser enqueues the Retrofit call with a raw ResponseBody type. On 200 or 201 the
 * callback logs the status and URL and reports completion, and a 204 is reported as a failure with
 * no entity. Other statuses, parse errors and connection failures become an ErrorEntity through
 * Gson, ParserRepostiry and Util.getErrorEntity.
 */
package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.Log;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class VerifyUserManager extends ResponseManager {
    public SsoHandlerRegistry mAuthentication;
    /**
     * The callbacks reassign these fields on the error paths instead of holding them as locals.
     */
    private Gson gson;
    private ErrorModel errorResponse;
    private Type type;

    public VerifyUserManager(SsoHandlerRegistry authentication) {
        mAuthentication = authentication;
    }

    /**
     * Returns at once, and the handler is called later from the callback. The success body is not
     * read, so the status code alone decides the outcome.
     */
    public void handleVerifyUser(final Context mContext, Call<ResponseBody> call, String mTransationID,final OnJioResponseHandler mHandler) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {



                boolean delivered = false;
                try {
                    // 200 needs response.isSuccessful() true, while 201 is accepted on the code alone. Both
                    // report success with a null token and ticket.
                    if ((response.isSuccessful() && response.code() == 200) || response.code() == 201) {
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
                        // Logs the status code and request URL, or "Unknown" when response.raw().request() or
                        // its b is null.
                        Log.debug(String.format("SSOOtpSendActivity :: Response Code :: : %d \nResponseURL :: %s", response.code(), bodyError));
                        Log.debug(String.format("*****************************************************"));

                        // Set before the handler call so that a handler exception after success is
                        // not reported again as a failure.
                        delivered = true;
                        mHandler.onRequestCompleted(null, null);

                    }

                    else if (response.isSuccessful() && response.code()==204)
                        {
                            // No ErrorEntity is built for a 204, so the handler receives null and
                            // must accept it. Retrofit gives a 204 no body to parse.
                            mHandler.onRequestFailed(null);
                    }


                       else {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        // Error bodies are parsed as ErrorModel JSON, and malformed JSON goes to
                        // the first catch. A null errorBody(), as for a 202, raises an exception
                        // that the generic catch handles.
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));




                    }

                } catch (JsonIOException | JsonSyntaxException ex) {
                    // Exceptions thrown inside mHandler callbacks are also caught here. After a
                    // success report no failure is sent; after a failure report the handler may
                    // be called twice.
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                try {
                    // connectionError maps transport failures using the context. If that mapping
                    // throws, the exception message is wrapped by stackTraceError instead.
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
