/*
 * Gathers the shared string and number constants of the SSO code: SharedPreferences file names and
 * keys, request tags, validation regexes, HTTP status codes and timeout values. SPManager uses
 * PREFS as its file name and JTOKEN_SSO as its token key. The interface has no methods, so every
 * field here is implicitly public static final.
 */
package com.galsavik.sso.util;

public interface CommonConstants {
    String REFRESH_TOKEN_RESPONSE = "REFRESH_TOKEN_RESPOSE";
    int HTTP_MULT_CHOICE = 300;

    /**
     * RESPONSE_204 and RESPONSE_201 below hold the same numbers as HTTP_NO_CONTENT and
     * HTTP_CREATED, so either name gives the same status.
     */
    int RESPONSE_204 = 204;

    int WIFI_SETTING_CHANGES = 0xCF;
    int HTTP_SEE_OTHER = 303;
    String VERIFY_OTP_RESPONSE = "VERIFY_OTP_RESPONSE";
    boolean DEBUG = true;
    String PREFFERED_LOCALE = "preferredLocale";
    String LB_COOKIE = "lbCookie";
    int HTTP_TEMPORARY_REDIRECT = 307;
    String PASSWORD_EXPIRY = "passwordExpiry";
    String USER_VERIFY_IDENTIFIERS = "identifiers";
    int RESPONSE_201 = 201;
    int PASSWORD_CHANGE_FAILED = 0xD0;
    /**
     * Matches a string made only of digits and spaces, and also matches the empty string because
     * of the star.
     */
    String DIGIT_CHARACTERS = "^[0-9 ]*$";
    /**
     * Matches exactly ten digits whose first digit is 6 to 9: "9876543210" matches, while
     * "5876543210" and "+919876543210" do not.
     */
    String MOBILE_CHARACTERS = "^[6-9]\\d{9}$";
    String USER_UNIQUE = "UserUnique";
    String RETROFIT_CALL_CANCEL = "Canceled";
    String JIO_DEVICE_COUNTERY_CODE = "jiodevicesuser91";
    String COUNTERY_CODE = "+91";
    String APP_NAME = null;
    String TAG = "JioMesh";
    String RETROFIT_REQUEST_TAG_OTP_SEND = "OTPSend";
    String RETROFIT_REQUEST_TAG_OTP_VERIFY = "OtpVerify";
    String TERMS_AND_CONDITIONS = "=8od9IXZmFWZq9bew9Wc0nGZw92YvQodj1aevJXZ01CeyFWLp5Wc2nGdvQpej12ev8Wcs9kdr1kdn9SdxNoLxnocwe3f39aL6MHe0RHc:";
    /**
     * Opened by the SPManager constructor in private mode, so all SPManager instances share this
     * one file.
     */
    String PREFS = "sso";
    String SSO_TOKEN = "ssoToken";
    String PROFILE_ID = "profileId";
    String SUBSCRIBER_ID = "subscriberId";
    String PROFILE_NAME = "profileName";
    String USER_UID = "userUid";
    String CLIENT_CONNECTED_STATE = "connected";
    String USER_SSO_LEVEL = "userSSOLevel";

    String OTP_BASE_AUTHENTICATION = "otpbasedauthn";
    String JTOKEN = "j_token";
    /**
     * Key under which SPManager.getJToken reads the stored token.
     */
    String JTOKEN_SSO = "jtoken_sso";
    String OTP_VALIDATED_DATE = "otpValidatedDate";
    String SSO_LEVEL = "sso_level";
    String BILLING_ID = "billingId";
    String MOBILE = "mobile";
    String COMMON_NAME = "commonName";

    String EMPTY_STRING = "";

    // HTTP request response codes...
    int HTTP_OK = 200;
    int HTTP_CREATED = 201;
    int HTTP_ACCEPTED = 202;
    int HTTP_NOT_AUTHORITATIVE = 203;
    int HTTP_NO_CONTENT = 204;
    int HTTP_RESET = 205;
    int HTTP_PARTIAL = 206;

    int HTTP_MOVED_PERM = 301;
    int HTTP_MOVED_TEMP = 302;
    int HTTP_NOT_MODIFIED = 304;
    int HTTP_USE_PROXY = 305;
    int HTTP_BAD_REQUEST = 400;
    int HTTP_UNAUTHORIZED = 401;

    String SHARED_PREFERENCE = "SSOPreference";

    int SCREEN_TIMEOUT_IN_SEC = 4;
    long PRODUCTION_CONNECTION_TIME_OUT = 15;
    long PRODUCTION_WRITE_TIME_OUT = 15;
    long PRODUCTION_READ_TIME_OUT = 15;
}
