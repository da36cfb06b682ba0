/*
 * Turns an error code into user-facing text through a single static lookup. Callers pass the code
 * together with a fallback message. A recognised code replaces the fallback, and any other code
 * returns the fallback unchanged. The method therefore never makes up text of its own for an
 * unknown code.
 */
package com.galsavik.sso.model;

public class ErrorHandler {

    /**
     * Matching is exact, case-sensitive String switching, so "1" does not match "01" and
     * surrounding spaces prevent a match. errorCode must not be null, because switching on a null
     * String throws NullPointerException. Example: ("01006", "x") gives "Old Password does not
     * match", while ("99999", "Request failed") passes every case and returns "Request failed".
     */
    public static String getMessage(String errorCode, String message) {
        switch (errorCode) {
            case "00000":
                message="Unknown error";
                break;
            case "00001":
                message="Element not available";
                break;
            case "00005":
            case "077273":
            case "01030":
            case "05002":
            // Some labels are finished messages themselves, so passing text produced here back in
            // as the code returns that same text rather than the fallback.
            case "Authentication expired. Please login again.":
            case "01":
                message="Authentication expired. Please login again.";
                break;
            case "03000":
                message="Value not available";
                break;
            case "0403":
                message="Please enable storage permission";
                break;
            case "01000":
                message="Authentication error";
                break;
            case "01001":
                message="Invalid SSO Token";
                break;
            case "01002":
            case "01006":
                message="Old Password does not match";
                break;
            case "01003":
            case "02001":
                message="Authorization failed";
                break;
            case "01004":
            case "02002":
                message="Verification failed";
                break;
            case "01005":
                message="Password has to be alphanumeric with special characters. Must be at least 6 characters long &amp, is case sensitive.";
                break;
            case "01007":
                message="OTP destination is not set for this Id";
                break;
            case "01008":
                message="Operation Failed...!!!";
                break;
            case "01009":
                message="Temporary error in getting token, will be retried after some time!";
                break;
            case "01010":
            case "Password is not set for your account.":
                message="Password is not set for your account.";
                break;
            case "01011":
                message="User is not Valid";
                break;
            case "01042":
                message="OTP could not be sent due to many unverified OTP requests";
                break;
            case "05000":
                message="System error";
                break;
            case "05001":
                message="IO Error";
                break;
            case "07001":
                message="User is INACTIVE";
                break;
            case "09008":
                message="Telephony framework is not ready.. Please try again after some time!";
                break;
            case "09009":
                message="PGW Error. Please try later";
                break;
            case "09010":
                message="The device is not on Jio 4G";
                break;
            case "09011":
                message="Network error. We couldn't reach our backend systems. Please try again later.";
                break;
            case "09012":
                message="Network error. Please ensure you have an active internet connection and try again";
                break;
            case "09013":
                message="Please call init function first";
                break;
            case "11111":
                message="Please Enter a Jio Number";
                break;
            // Both keys share one message; each must equal the incoming string character for
            // character, including inner spacing.
            case "APP  not whitelisted":
            case "NOTWL":
                message="Not allowed to make this request";
                break;
            case "023007":
            case "042093":
                message="Contact information already exists.";
                break;

        }
        // With no default branch, an unmatched code returns the parameter as passed, which may
        // itself be null.
        return message;
    }
}
