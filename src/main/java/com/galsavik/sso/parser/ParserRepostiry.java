/*
 * Builds the objects that the SSO flow hands back to callers. It parses an authentication JSON
 * response into OTPVerificationModel with jToken fields skipped, and wraps fixed or caller-given
 * messages into an ErrorModel holding one Error. A single shared instance is created on first use
 * and reached through getInstance.
 */
package com.galsavik.sso.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galsavik.jss.R;
import com.galsavik.sso.model.Error;
import com.galsavik.sso.model.ErrorModel;
import com.galsavik.sso.model.response.OTPVerificationModel;

import java.util.ArrayList;

public class ParserRepostiry {

    private static ParserRepostiry mInstance;
    /**
     * Each parseAuthenticationResponse call replaces this with an instance that uses
     * ExclusionStraties, so after the first parse this public field no longer holds a default
     * Gson.
     */
    public Gson gson=new Gson();


    public static ParserRepostiry getInstance() {
        if (mInstance == null)
            mInstance = new ParserRepostiry();
        return mInstance;
    }

    /**
     * Any field named jToken is left unfilled, so a model built here carries no jToken;
     * getRefreshToken parses with a plain Gson when it needs that value.
     */
    public OTPVerificationModel parseAuthenticationResponse(String authResponse) {
        gson = new GsonBuilder().setExclusionStrategies(new ExclusionStraties()).create();
        return gson.fromJson(authResponse,OTPVerificationModel.class);
    }

    /**
     * Builds a single error with code 10111 and the connection message read from the context's
     * string resources.
     */
    public ErrorModel connectionError(Context context,Throwable t){
        ErrorModel errorModel=new ErrorModel();
        Error error=new Error();
        error.setCode("10111");
        error.setMessage(context.getString(R.string.sso_internet_connection_required_for_this_action));
        ArrayList<Error> errors=new ArrayList<>();
        errors.add(error);
        errorModel.setErrors(errors);
        return errorModel;

    }

    public ErrorModel invalidOTPError(Context context){
        ErrorModel errorModel=new ErrorModel();
        Error error=new Error();
        error.setCode("10112");
        error.setMessage("Invalid OTP");
        ArrayList<Error> errors=new ArrayList<>();
        errors.add(error);
        errorModel.setErrors(errors);
        return errorModel;
    }

    public ErrorModel userNotExits(Context context){
        ErrorModel errorModel=new ErrorModel();
        Error error=new Error();
        error.setCode("10113");
        error.setMessage("User not valid");
        ArrayList<Error> errors=new ArrayList<>();
        errors.add(error);
        errorModel.setErrors(errors);
        return errorModel;
    }

    /**
     * Unlike the other builders, this one sets no code and uses the caller's message unchanged.
     */
    public ErrorModel stackTraceError(String message){
        ErrorModel errorModel=new ErrorModel();
        Error error=new Error();
        error.setCode("");
        error.setMessage(message);
        ArrayList<Error> errors=new ArrayList<>();
        errors.add(error);
        errorModel.setErrors(errors);
        return errorModel;
    }

}
