/*
 * Defines the error codes and user-facing messages of the SSO code as string constants. Codes are
 * strings, so leading zeros and length are part of each value. Most codes are five digits, but a
 * few have six digits, four digits, or are letters or words. Several names share one value, so a
 * code alone cannot tell those cases apart. Many codes have a matching MESSAGE_ or ERROR_MESSAGE_
 * constant holding the text shown for them.
 */
package com.galsavik.sso.util;

public class ErrorCodesConstant {

    /**
     * Error code for authenticated with invalid SSO Token.
     */

    public static final String INVALID_SSO_TOKEN = "01001";

    /**
     * Same value as ERROR_CODE_AUTHENTICATION, "01000".
     */
    public static final String NOT_AUTHENTICATED = "01000";

    public static final String OTP_DESTINATION_NOT_SET = "00005";

    public static final String AUTHORIZATION_FAILED = "02001";

    /**
     * VERIFICATION_FAILED is "02002", while ERROR_CODE_VERIFICATION_FAILED is "01004", so the two
     * names are not interchangeable.
     */
    public static final String VERIFICATION_FAILED = "02002";
    /**
     * Error code for component not found.
     */

    public static final String ELEMENT_NOT_FOUND = "00001";
    /**
     * Error code for identity already exists.
     */

    public static final String IDENTITY_TAKEN = "03001";

    /**
     * Unlike the numeric codes, this is a text prefix rather than a full code.
     */
    public static final String PREFIX_PGW_ERROR = "RIL4G_T_SECO";

    /**
     * Same value as ERROR_CODE_UNKNOWN_ERROR, "00000".
     */
    public static final String PARAMETERS_NOT_VALID = "00000";

    /**
     * Holds "01002", the same value as ERROR_CODE_NO_ACTIVE_USER, while
     * ERROR_CODE_OLD_PWD_MATCH_FAILED holds "01006".
     */
    public static final String OLD_PWD_ERROR = "01002";

    /**
     * Error code for Authentication error.
     */
    public static final String PREFIX_AUTHENTICATION = "01";
    /**
     * Error code for exception error.
     */
    public static final String ERROR_CODE_EXCEPTION = "05002";
    /**
     * Error code for IO error.
     */
    public static final String ERROR_CODE_IO = "05001";

    /**
     * Error code for System error.
     */
    public static final String ERROR_CODE_SYSTEM = "05000";

    /**
     * Same value as ERROR_CODE_PASSWORD_NOT_SET, "01010".
     */
    public static final String ERROR_CODE_INACTIVE = "01010";

    public static final String ERROR_CODE_VALUE_NOT_AVAILABLE = "03000";

    /**
     * Same value as ELEMENT_NOT_FOUND, "00001".
     */
    public static final String ERROR_CODE_MISSING_ELEMENT = "00001";

    /**
     * These two codes have six digits, so a check that expects five characters would not accept
     * them.
     */
    public static final String ERROR_CODE_CONTACT_EXISTS = "042093";
    public static final String ERROR_CODE_INVALID_ID = "042094";

    /**
     * MOBILE_TAKEN is "03006" and EMAIL_TAKEN is "03002". Both share the "030" start with
     * IDENTITY_TAKEN and ERROR_CODE_VALUE_NOT_AVAILABLE.
     */
    public static final String MOBILE_TAKEN = "03006";
    public static final String EMAIL_TAKEN = "03002";

    public static final String ERROR_CODE_UNKNOWN_ERROR = "00000";

    /**
     * Error code for authentication error.
     */
    public static final String ERROR_CODE_AUTHENTICATION = "01000";

    /**
     * Holds "01003", the same value as PWD_FORMAT_ERROR, while AUTHORIZATION_FAILED holds "02001".
     */
    public static final String ERROR_CODE_AUTHORIZATION_FAILED = "01003";

    public static final String ERROR_CODE_VERIFICATION_FAILED = "01004";

    /**
     * A six-digit code, like the contact codes above.
     */
    public static final String ERROR_CODE_BINDER_IS_NULL = "077273";

    /**
     * Error code for password strength check failure.
     */
    public static final String ERROR_CODE_PWD_FORMAT_ERROR = "01005";

    /**
     * Error code for old password does not match.
     */
    public static final String ERROR_CODE_OLD_PWD_MATCH_FAILED = "01006";

    /**
     * Same value as INVALID_SSO_TOKEN, "01001".
     */
    public static final String ERROR_CODE_INVALID_TOKEN = "01001";

    /**
     * A word rather than digits, as are ERROR_CODE_SECURITY and ERROR_CODE_NOT_WHITELISTED.
     */
    public static final String ERROR_CODE_FORBIDDEN = "AccessForbidden";


    /**
     * The MESSAGE_ strings from here on are display text, not codes.
     */
    public static final String MESSAGE_SYSTEM = "System error";

    public static final String MESSAGE_AUTHENTICATION = "Authentication error";

    public static final String MESSAGE_MOBILE_NO_NOT_VAID = "Mobile Number Not Valid";

    public static final String MESSAGE_IO = "IO Error";

    public static final String MESSAGE_UNKNOWN = "Unknown error";

    public static final String MESSAGE_TOKEN = "Invalid SSO Token";


    /**
     * Error message for no active user error.
     */
    public static final String MESSAGE_NO_ACTIVE_USER = "No Active User. Please login";
    /**
     * Pairs with MESSAGE_JTOKEN_RETRY, whose text tells the user the token fetch will be retried.
     */
    public static final String ERROR_CODE_JTOKEN_RETRY = "01009";
    public static final String MESSAGE_JTOKEN_RETRY = "Temporary error in getting token, will be retried after some time!";

    /**
     * Error message for no network error.
     */
    public static final String MESSAGE_NO_NETWORK = "Network error. Please ensure you have an active internet connection and try again";


    /**
     * "01002" is also OLD_PWD_ERROR, so this code does not separate a missing user from a password
     * mismatch.
     */
    public static final String ERROR_CODE_NO_ACTIVE_USER = "01002";

    public static final String MESSAGE_AUTHORIZATION_FAILED = "Authorization failed";


    public static final String MESSAGE_CONTACT_EXISTS = "Contact information already exists.";


    /**
     * Error message for forbidden access error.
     */
    public static final String MESSAGE_FORBIDDEN = "Access Forbidden";

    /**
     * Error message for value not available.
     */
    public static final String MESSAGE_VALUE_NOT_AVAILABLE = "Value not available";

    /**
     * Error message for element not found.
     */
    public static final String MESSAGE_MISSING_ELEMENT = "Element not available";

    /**
     * Error message for verification failed.
     */
    public static final String MESSAGE_VERIFICATION_FAILED = "Verification failed";

    /**
     * Error message for password format error.
     */
    public static final String MESSAGE_PWD_FORMAT = "Password has to be alphanumeric with special characters. "
            + "Must be at least 6 characters long &amp, is case sensitive.";

    /**
     * Error message for old password does not match.
     */
    public static final String MESSAGE_OLD_PWD_ERROR = "Old Password does not match";

    /**
     * Error code for account blocked.
     */
    public static final String ERROR_CODE_ACCOUNT_BLOCKED = "01011";

    /**
     * Error code for account locked for temporary.
     */
    public static final String ERROR_CODE_ACCOUNT_LOCKED_TEMP = "01012";


    /**
     * OTP destination errors use "01007" here, while OTP_DESTINATION_NOT_SET holds "00005".
     */
    public static final String ERROR_CODE_OTP_DESTINATION = "01007";

    public static final String ERROR_CODE_OTP_ID = "01008";

    /**
     * Error message for authentication expired.
     */
    public static final String ERROR_MESSAGE_AUTH_TOKEN_EXPIRED = "Authentication expired. Please login again.";
    /**
     * Pairs with ERROR_MESSAGE_AUTH_TOKEN_EXPIRED just above.
     */
    public static final String ERROR_CODE_AUTH_TOKEN_EXPIRED = "01030";

    public static final String ERROR_CODE_SECURITY = "SecurityError";


    /**
     * A six-digit code, and a different value from ERROR_CODE_CONTACT_EXISTS, "042093".
     */
    public static final String CONTACT_EXISTS = "023007";


    public static final String ERROR_CODE_NON_JIO = "09010";

    /**
     * Pairs with ERROR_MESSAGE_PGW_ERROR, and uses digits unlike PREFIX_PGW_ERROR.
     */
    public static final String ERROR_CODE_PGW_ERROR = "09009";

    public static final String ERROR_MESSAGE_PGW_ERROR = "PGW Error. Please try later";

    public static final String MESSAGE_NON_JIO = "The device is not on Jio 4G";

    /**
     * Same value as INACTIVE_CAF_USER, "08001".
     */
    public static final String ERROR_CODE_CAF_USER_INACTIVE = "08001";


    public static final String MESSAGE_SIM_NOT_READY = "Telephony framework is not ready.. Please try again after some time!";
    /**
     * Pairs with MESSAGE_SIM_NOT_READY just above.
     */
    public static final String ERRROR_CODE_SIM_CARD_NOT_READY = "09008";
    /**
     * The no-network and time-out codes pair with MESSAGE_NO_NETWORK and MESSAGE_TIMEOUT_ERROR.
     */
    public static final String ERROR_CODE_NO_NETWORK = "09012";
    public static final String ERROR_CODE_TIME_OUT = "09011";
    /**
     * Same value as ERROR_CODE_USER_INACTIVE, "07001", and pairs with MESSAGE_INACTIVE_USER.
     */
    public static final String INACTIVE_USER = "07001";
    public static final String MESSAGE_TIMEOUT_ERROR = "Network error. We couldn't reach our backend systems. Please try again later.";
    public static final String INACTIVE_CAF_USER = "08001";

    public static final String MESSAGE_INACTIVE_USER = "User is INACTIVE";

    public static final String MESSAGE_ACCOUNT_BLOCKED = "User is not Valid";


    /**
     * A four-character code, shared with ERROR_CODE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED.
     */
    public static final String ERROR_CODE_PERMISSION_NOT_GRANTED = "0403";

    public static final String ERROR_CODE_USER_INACTIVE = "07001";

    public static final String MESSAGE_NON_JIO_NUMBER = "Please Enter a Jio Number";


    /**
     * The code paired with MESSAGE_NON_JIO_NUMBER.
     */
    public static final String ERROR_CODE_NON_JIO_NUMBER = "11111";

    public static final String PWD_FORMAT_ERROR = "01003";
    /**
     * Error code for password not set.
     */
    public static final String ERROR_CODE_PASSWORD_NOT_SET = "01010";

    /**
     * Pairs with ERROR_MESSAGE_ENV_NOT_SET, whose text asks the caller to run init before any
     * other call.
     */
    public static final String ERROR_CODE_ENV_NOT_SET = "09013";

    public static final String ERROR_CODE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED = "0403";

    public static final String ERROR_MESSAGE_ENV_NOT_SET = "Please call init function first";

    public static final String MESSAGE_READ_PHONE_STATE_PERMISSION_NOT_GRANTED = "Please enable storage permission";
    /**
     * Error message for password not set.
     */
    public static final String ERROR_MSG_PASSWORD_NOT_SET = "Password is not set for your account.";

    public static final String MESSAGE_OTP_DESTINATION_ERROR = "OTP destination is not set for this Id";

    public static final String MESSAGE_OTP_ID_ERROR = "Operation Failed...!!!";

    public static final String MESSAGE_SEND_OTP_CURRENTLY_LOCKED = "OTP could not be sent due to many unverified OTP requests";
    /**
     * Pairs with MESSAGE_SEND_OTP_CURRENTLY_LOCKED just above.
     */
    public static final String SEND_OTP_CURRENTLY_LOCKED ="01042";

    public static final String ERROR_CODE_NOT_WHITELISTED = "NOTWL";

    public static final String ERROR_CODE_NOT_WHITELISTED_APP = "APP  not whitelisted";

    public static final String ERROR_MESSAGE_WHITELISTED = "Not allowed to make this request";
    public static final String ERROR_CODE_DATASTORE_UNAVAILABLE = "Unable to load datastore please reboot device and try again";

    /**
     * The three device codes 01050 to 01052 share the "01" start of PREFIX_AUTHENTICATION.
     */
    public static final String ERROR_CODE_DEVICE_NOT_FOUND = "01052";

    public static final String ERROR_CODE_DEVICE_AUTHN_DISABLED = "01050";

    public static final String ERROR_CODE_DEVICE_NOT_ACTIVE = "01051";

}
