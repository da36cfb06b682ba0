/*
 * Sends the outcome of an enqueued refresh-token request to a single OnJioResponseHandler.
 * handleRefreshToken enqueues the Retrofit call. Its callback either serializes the
 * RefreshTokenModel body with Gson, stores it through SPManager and reports the token, or turns an
 * error body, an empty body, a parse error or a connection failure into an ErrorEntity through
 * ParserRepostiry and Util.getErrorEntity. The handler passed in gets the outcome, not the
 * handlers held by SsoHandlerRegistry.
 */
package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.response.RefreshTokenModel;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.SPManager;
import com.galsavik.sso.util.UrlGenerator;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class RefreshTokenManager extends ResponseManager {
    public SsoHandlerRegistry mAuthentication;
    /**
     * Gson, the parsed ErrorModel and its TypeToken type are fields, not locals, and the callbacks
     * reassign them before each use.
     */
    private Gson gson;
    private ErrorModel errorResponse;
    private SPManager spManager;

    private Type type;

    public RefreshTokenManager(SsoHandlerRegistry authentication) {
        mAuthentication = authentication;
    }

    /**
     * Returns at once. mHandler is called later, when Retrofit runs the callback. mContext is
     * needed both for SPManager and for mapping connection errors.
     */
    public void handleRefreshToken(final Context mContext, Call<RefreshTokenModel> call, final OnJioResponseHandler mHandler) {
        call.enqueue(new Callback<RefreshTokenModel>() {
            @Override
            public void onResponse(Call<RefreshTokenModel> call, Response<RefreshTokenModel> response) {


                boolean delivered = false;
                try {
                    // Success is h_3 200 with response.isSuccessful() true, or h_3 204 whatever response.isSuccessful()
                    // returns. Every other status goes to the ErrorModel branch.
                    if (response != null && ((response.isSuccessful() && response.code() == 200) || (response != null && (response.code() == 204)))) {

                        String bodyError = "Unknown";

                        // Request URL of the call
                        if (response != null && response.raw() != null && response.raw().request() != null) {

                            HttpUrl source = response.raw().request().url();
                            if (source != null) {
                                source.url();
                                bodyError = response.raw().request().url().url().toString();
                            }

                        }


                        // Retrofit gives 204 and 205 responses a null body, so a 204 accepted
                        // above ends in the Empty response body failure here.
                        if (response.body() != null) {
                            gson = new Gson();
                            spManager = new SPManager(mContext);

                            RefreshTokenModel response2 = response.body();
                            // The body is serialized again so that the same JSON string is both
                            // stored and passed to the handler as its second argument.
                            String json = gson.toJson(response2, RefreshTokenModel.class);


                            // Stored through UrlGenerator.setReference under the key
                            // REFRESH_TOKEN_RESPOSE before the handler runs, so the saved response
                            // is already in place when the handler reacts to it.
                            spManager.putString("REFRESH_TOKEN_RESPOSE", UrlGenerator.setReference(json));
                            // Set before the handler call, so the catches treat an exception from
                            // inside onRequestCompleted as one thrown after delivery.
                            delivered = true;
                            mHandler.onRequestCompleted(response2.getSsoToken(), json);


                        } else {
                            errorResponse = ParserRepostiry.getInstance().stackTraceError("Empty response body");
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                        }

                    } else {
                        gson = new Gson();
                        type = new TypeToken<ErrorModel>() {
                        }.getType();
                        // Parses the error body as ErrorModel JSON, and malformed JSON raises
                        // JsonSyntaxException into the first catch. For statuses Retrofit counts
                        // as successful, such as 201, errorBody() is null, and the resulting
                        // exception lands in the generic catch.
                        errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                        mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                    }
                } catch (JsonSyntaxException | JsonIOException ex) {
                    // This catch and the generic one also cover exceptions thrown inside
                    // mHandler.onRequestCompleted. In that case no failure is sent after the
                    // success report.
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
            public void onFailure(Call<RefreshTokenModel> call, Throwable t) {

                try {
                    // connectionError maps the transport throwable using the context. If that
                    // mapping throws, only its message reaches the handler, wrapped by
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
