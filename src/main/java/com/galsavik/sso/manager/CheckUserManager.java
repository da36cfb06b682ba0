/*
 * Sends a user-existence check asynchronously and turns the HTTP outcome into exactly one handler
 * call. A 200 or 201 completes with a null token and a null response. A 204 becomes the
 * userNotExits error from ParserRepostiry. Other codes have their error body parsed with Gson into
 * an ErrorModel, and transport errors become connection errors. getErrorResponseMessage separately
 * reduces an ErrorModel to one display string.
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
import com.galsavik.sso.util.Util;

import app.sso.handler.SsoHandlerRegistry;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public class CheckUserManager extends ResponseManager{
    /**
     * Last parsed error, shared by every callback this instance runs, so overlapping checks on one
     * instance overwrite it.
     */
    private ErrorModel errorResponse;
    private static final String TAG = "CheckUserManager";
    public SsoHandlerRegistry mAuthentication;
    private Gson gson;
    private Type type;

    public  CheckUserManager(SsoHandlerRegistry mAuth){
        mAuthentication=mAuth;
    }

    /**
     * Runs the call through enqueue with the callback below. Context and handler are captured for use
     * inside it.
     */
    public void checkUser(final Context context, Call<ResponseBody> call, final OnJioResponseHandler mHandler){
        // Retrofit runs the request off the calling thread and later invokes onResponse or
        // onFailure below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Set just before the success callback, so an exception thrown from inside the
                // handler is swallowed instead of producing a second, failure callback.
                boolean delivered = false;
                try {
                    if (response!=null) {
                        // Grouping is (successful and 200) or 201, so a 201 completes on its own.
                        // A 204 is a successful code in Retrofit, so it falls to the next branch.
                        if ((response.isSuccessful() && (response.code() == 200) || (response.code() == 201))) {
                            if (response != null &&
                                    response.raw() != null &&
                                    response.raw().request() != null &&
                                    response.raw().request().url() != null) {

                                response.raw().request().url().url();
                                response.raw().request().url().url().toString();
                            }
                            delivered = true;
                            mHandler.onRequestCompleted(null, null);
                        } else if (response.isSuccessful() && (response.code() == 204)) {
                            // A successful 204 is reported as a failure, using the userNotExits
                            // error built by ParserRepostiry.
                            errorResponse = ParserRepostiry.getInstance().userNotExits(context);
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                        } else if (response.code() == 400) {
                            gson = new Gson();
                            type = new TypeToken<ErrorModel>() {
                            }.getType();
                            // Malformed JSON throws JsonSyntaxException, which is caught below and
                            // reported as a stack-trace error instead.
                            errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                        } else if (response.code() == 401) {
                            gson = new Gson();
                            type = new TypeToken<ErrorModel>() {
                            }.getType();
                            errorResponse = gson.fromJson(response.errorBody().charStream(), type);
                            mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));

                        }else {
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
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                try {
                    // Failure before any response. If building the connection error throws, a
                    // stack-trace error is sent instead, so the handler still receives one
                    // failure.
                    errorResponse = ParserRepostiry.getInstance().connectionError(context, throwable);
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                } catch (Exception ex) {
                    errorResponse = ParserRepostiry.getInstance().stackTraceError(ex.getMessage());
                    mHandler.onRequestFailed(Util.getErrorEntity(errorResponse));
                }
            }


        });


    }
    /**
     * Returns the first usable message from an ErrorModel, falling back to defaultMsg. Only
     * entries 0 and 1 are ever read, and most paths return on the first loop pass.
     */
    public String getErrorResponseMessage(ErrorModel errorModel,String defaultMsg){
        String msg = defaultMsg;
        if (errorModel != null) {
            if (errorModel.getErrors() != null && errorModel.getErrors().size() > 0) {
                for (int   i=0;   i  <   errorModel.getErrors().size();   i++)   {
                    if (errorModel.getErrors() != null && errorModel.getErrors().get(0) != null ) {
                        if(errorModel.getErrors().get(0).getDetails() != null){
                            // Example: errors[0].details.message = ["Invalid OTP"] returns
                            // "Invalid OTP"; a null first detail message returns defaultMsg.
                            if(errorModel.getErrors().get(0).getDetails().getMessage() != null && errorModel.getErrors().get(0).getDetails().getMessage().size() > 0){
                                if(errorModel.getErrors().get(0).getDetails().getMessage().get(0) != null){
                                    return  errorModel.getErrors().get(0).getDetails().getMessage().get(0);
                                }else{
                                    return defaultMsg;
                                }
                            } else if(errorModel.getErrors().get(0).getMessage() != null && errorModel.getErrors().get(0).getMessage().length() > 0  && errorModel.getErrors().get(0).getCode().equalsIgnoreCase("01042")) {
                                return  errorModel.getErrors().get(0).getMessage();
                            }else{
                                // With two or more errors, a second entry whose message is exactly
                                // "Element not found" yields a fixed not-a-subscriber string.
                                // Otherwise errors[0].getMessage() or defaultMsg is returned.
                                if(errorModel.getErrors().size() >= 2){
                                    if(errorModel.getErrors().get(1).getMessage().equals("Element not found")){
                                        return "User is not a JIO Subscriber ";
                                    }else{
                                        if(errorModel.getErrors().get(0) != null && errorModel.getErrors().get(0).getMessage() != null){
                                            return  errorModel.getErrors().get(0).getMessage();
                                        }else{
                                            return defaultMsg;
                                        }
                                    }
                                }
                            }
                        }else{
                            // No details object: return errors[0]'s message, or defaultMsg when
                            // that message is null.
                            if(errorModel.getErrors().get(0) != null && errorModel.getErrors().get(0).getMessage() != null){
                                return  errorModel.getErrors().get(0).getMessage();
                            }else{
                                return defaultMsg;
                            }
                        }
                    }
                }
            }
        }
        // Reached when errorModel is null or its list is empty. Also reached for a single error
        // whose details hold no messages and whose code is not 01042.
        return msg;
    }
}
