/*
 * Holds small static helpers. One formats the current time, one reads the device's ANDROID_ID from
 * secure settings, and two turn a server ErrorModel into an ErrorEntity. getErrorCode walks the
 * first error of the response to pick a code, a message and details. getErrorEntity passes that
 * code and message through ErrorHandler.getMessage and returns an entity carrying the resulting
 * message.
 */
package com.galsavik.sso.util;

import android.content.Context;
import android.provider.Settings;

import com.galsavik.sso.model.ErrorEntity;
import com.galsavik.sso.model.ErrorHandler;
import com.galsavik.sso.model.ErrorModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {
    public static String getCurrentTime(){
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. The output uses the default locale and time zone: day/month/four-digit year and
        // a 24-hour clock with seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date d = Calendar.getInstance().getTime();
        String currentDateandTime = sdf.format(d);
        return currentDateandTime;
    }

    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Parse the response and give an entity out of it as error.
     *
     * @param response The web service response.
     *
     * @return The custom error built from the response.
     */
    public static ErrorEntity getErrorCode(ErrorModel response) {
        // Only the first error and the first entry of its message list are read. If details has a
        // non-empty message list, the code comes from detailedErrorIds.get(0) when that list is
        // non-null, otherwise from the error's own code. If details or its message list is missing
        // or empty, the error's plain message is used with null details. Every other gap gives
        // code "" and "Something went wrong".
        try {
            if (response != null) {
                if (response.getErrors() != null && response.getErrors().size() >0) {
                    if (response.getErrors().get(0) != null) {
                        if (response.getErrors().get(0).getDetails() != null) {
                            if (response.getErrors().get(0).getDetails().getMessage() != null && response.getErrors().get(0).getDetails().getMessage().size() >0) {
                                if (response.getErrors().get(0).getDetails().getMessage().get(0) != null) {
                                    if (response.getErrors().get(0).getDetails().getDetailedErrorIds() != null) {
                                        // An empty detailedErrorIds list makes get(0) throw, and
                                        // the catch below turns that into code "" with the
                                        // exception's message.
                                        return new ErrorEntity(response.getErrors().get(0).getDetails().getDetailedErrorIds().get(0), response.getErrors().get(0).getDetails().getMessage().get(0), response.getErrors().get(0).getDetails());
                                    } else {
                                        return new ErrorEntity(response.getErrors().get(0).getCode(), response.getErrors().get(0).getDetails().getMessage().get(0), response.getErrors().get(0).getDetails());
                                    }
                                } else {
                                    return new ErrorEntity("", "Something went wrong", null);
                                }
                            } else if (response.getErrors().get(0) != null && response.getErrors().get(0).getMessage() != null) {
                                return new ErrorEntity(response.getErrors().get(0).getCode(), response.getErrors().get(0).getMessage(), null);
                            } else {
                                return new ErrorEntity("", "Something went wrong", null);
                            }
                        } else if (response.getErrors().get(0) != null && response.getErrors().get(0).getMessage() != null) {
                            return new ErrorEntity(response.getErrors().get(0).getCode(), response.getErrors().get(0).getMessage(), null);
                        } else {
                            return new ErrorEntity("", "Something went wrong", null);
                        }
                    } else {
                        return new ErrorEntity("", "Something went wrong", null);
                    }
                } else {
                    return new ErrorEntity("", "Something went wrong", null);
                }
            } else {
                return new ErrorEntity("", "Something went wrong", null);
            }

        } catch (Exception e) {
            // Any exception thrown while walking the model ends here. The message is null when the
            // exception carries none.
            return new ErrorEntity("", e.getLocalizedMessage(), null);
        }
    }

    public static ErrorEntity getErrorEntity(ErrorModel errorResponse) {
        // The message comes from ErrorHandler.getMessage, given the parsed code and message. The
        // code and details are carried over unchanged.
        ErrorEntity errorEntity = getErrorCode(errorResponse);
        String message = ErrorHandler.getMessage(errorEntity.getCode(), errorEntity.getMessage());
        return new ErrorEntity(errorEntity.getCode(), message, errorEntity.getDetails());
    }
}
