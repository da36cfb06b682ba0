/*
 * Sends a create-user request asynchronously and reports its result through one handler call.
 * Codes 204, 200 and 201 complete with a null token and a null response, ignoring any body. Every
 * other code has its error body parsed by Gson into an ErrorModel, and transport failures become
 * connection errors from ParserRepostiry.
 */
package com.galsavik.sso.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galsavik.sso.callback.OnJioResponseHandler;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.request.CreateUser;
import com.galsavik.sso.parser.ParserRepostiry;
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class CreateUserManager extends ResponseManager{
    /**
     * Written by each callback; holds only the most recent error.
     */
    private ErrorModel errorResponse;

    private Gson gson;
    public SsoHandlerRegistry mAuthentication;
    private Type type;

    public  CreateUserManager(SsoHandlerRegistry mAuth){
        mAuthentication=mAuth;
    }

    public void handleCreateUser(final Context context, Call<CreateUser> call, final OnJioResponseHandler mHandler){
        call.enqueue(new Callback<CreateUser>() {
            @Override
            public void onResponse(Call<CreateUser> call, Response<CreateUser> response) {
                boolean delivered = false;
                try {
                    if (response!=null) {
                        // 204 must also pass isSuccessful, while 200 and 201 below are accepted on
                        // the code alone; both paths make the same completion call.
                        if (response.isSuccessful() && (response.code() == 204)) {

                            if (response != null &&
                                    response.raw() != null &&
                                    response.raw().request() != null &&
                                    response.raw().request().url() != null) {
                                response.raw().request().url().url();
                                response.raw().request().url().url().toString();
                            }
                            // Marked before the handler runs, so an exception the handler throws
                            // is not reported back as a second, failure callback.
                            delivered = true;
                            mHandler.onRequestCompleted(null, null);
                        } else if (response.code() == 200 || (response.code() == 201)) {

                            if (response != null &&
                                    response.raw() != null &&
                                    response.raw().request() != null &&
                                    response.raw().request().url() != null) {
                                response.raw().request().url().url();
                                response.raw().request().url().url().toString();
                            }
                            delivered = true;
                            mHandler.onRequestCompleted(null, null);
                        } else {
                            // All remaining codes, such as 400 or 409, share this path. A body
                            // that is not valid ErrorModel JSON is caught below as a stack-trace
                            // error.
                            gson = new Gson();
                            type = new TypeToken<ErrorModel>() {
                            }.getType();
                            errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                        }
                    }
                }catch (JsonIOException | JsonSyntaxException ex){
                    if (delivered) return;
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }catch (Exception ex){
                    if (delivered) return;
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }
            }

            @Override
            public void onFailure(Call<CreateUser> call, Throwable throwable) {
                // The request never produced a response. If converting the throwable fails, a
                // stack-trace error is sent so the handler still gets a failure.
                try {
                    errorResponse = ParserRepostiry.getInstance().connectionError(context, throwable);
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                } catch (Exception ex) {
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }
            }
        });

    }
}
