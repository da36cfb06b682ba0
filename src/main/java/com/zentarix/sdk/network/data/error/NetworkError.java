/*
 * Turns failed API responses into a typed NetworkError hierarchy. The body is parsed as JSON and
 * handed to fromBaseError, which picks a subclass in one of three ways. It uses the auth flag or
 * v5 auth reason, or the v5 code string, or, for v4 errors, the HTTP status and then the numeric
 * code, falling back to GenericError. Three static tables hold factory functions that take HTTP
 * status, code and message. Each error describes itself as domain.httpCode.codeName, where domain
 * is the runtime class's simple name.
 */
package com.zentarix.sdk.network.data.error;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zentarix.sdk.network.data.common.ApiBaseError;
import com.zentarix.sdk.network.data.v5.Api5Error;
import com.zentarix.sdk.network.data.v5.auth.Api5AuthError;
import com.zentarix.sdk.network.service.v4.Api4Error;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class NetworkError extends Exception {

    /**
     * Pre-call error codes are offsets from a negative base so they cannot collide with real HTTP
     * statuses; offset 0 gives -1000.
     */
    private static final int PRE_CALL_ERROR_BASE = -1000;
    public static final int UNINITIALISED_SERVICE_ERROR = PRE_CALL_ERROR_BASE + 0;
    /**
     * Compared with the v5 auth reason to choose the too-many-login-attempts error, which carries
     * a retry delay.
     */
    private static final String ERROR_REASON_FOR_LOGIN_LIMIT_EXCEED = "TOO_MANY_LOG_IN_ATTEMPTS";

    /**
     * The static entry point delegates to this holder; its methods are static, so the instance
     * carries no state.
     */
    public static final Companion Companion = new Companion();

    /**
     * Maps a v5 error code string to a factory called with (httpCode, code, message). Lookups are
     * exact string matches, which is why both the SIGN_UP_REQUIRED and SIGNUP_REQUIRED spellings
     * have entries. Codes not listed fall back to GenericError in fromBaseError.
     */
    private static final Map<String, Function3<Integer, String, String, NetworkError>> errorCodeToError
            = MapsKt.mapOf(
            new Pair("OPERATION_RESTRICTED", OperationRestrictedErrorFactory.INSTANCE),
            new Pair("SIGN_UP_REQUIRED", SignUpRequiredErrorFactory.INSTANCE),
            new Pair("SIGNUP_REQUIRED", SignUpRequiredNoUnderscoreErrorFactory.INSTANCE),
            new Pair("USER_NOT_FOUND", UserNotFoundErrorFactory.INSTANCE),
            new Pair("OTP_MISMATCH", OtpMismatchErrorFactory.INSTANCE),
            new Pair("PROVIDER_ERROR", ProviderErrorFactory.INSTANCE),
            new Pair("USER_EXISTS", UserExistsErrorFactory.INSTANCE),
            new Pair("FEATURE_NOT_SUPPORTED", FeatureNotSupportedErrorFactory.INSTANCE),
            new Pair("INACTIVE_SERVICE", InactiveServiceErrorFactory.INSTANCE),
            new Pair("GRANTEE_LIMIT_EXCEEDED", GranteeLimitExceededErrorFactory.INSTANCE),
            new Pair("LIMIT_EXCEEDED", LimitExceededErrorFactory.INSTANCE),
            new Pair("OTP_LOCKED", OtpLockedErrorFactory.INSTANCE),
            new Pair("SAME_ACCOUNT", SameAccountErrorFactory.INSTANCE),
            new Pair("EMPTY_INTERVAL", EmptyIntervalErrorFactory.INSTANCE),
            new Pair("RECORD_ALREADY_EXISTS", RecordAlreadyExistsErrorFactory.INSTANCE),
            new Pair("RECORD_QUOTA_EXHAUSTED", RecordQuotaExhaustedErrorFactory.INSTANCE),
            new Pair("CHALLENGE_NOT_FOUND", ChallengeNotFoundErrorFactory.INSTANCE),
            new Pair("CHALLENGE_EXPIRED", ChallengeExpiredErrorFactory.INSTANCE),
            new Pair("TWO_FACTOR_METHOD_NOT_FOUND", TwoFactorMethodNotFoundErrorFactory.INSTANCE),
            new Pair("TOO_FREQUENT", TooFrequentErrorFactory.INSTANCE),
            new Pair("TWO_FACTOR_METHOD_NOT_SELECTED", TwoFactorMethodNotSelectedErrorFactory.INSTANCE),
            new Pair("INVALID_CODE", InvalidCodeErrorFactory.INSTANCE),
            new Pair("NO_ATTEMPTS_LEFT", NoAttemptsLeftErrorFactory.INSTANCE),
            new Pair("UNRECOGNIZED_FORMAT", UnrecognizedFormatErrorFactory.INSTANCE),
            new Pair("UNSUPPORTED_DEVICE", UnsupportedDeviceErrorFactory.INSTANCE),
            new Pair("VULNERABLE_PASSWORD", VulnerablePasswordErrorFactory.INSTANCE),
            new Pair("MALFORMED_SCHEDULE", MalformedScheduleErrorFactory.INSTANCE),
            new Pair("VENDOR_NOT_FOUND", VendorNotFoundErrorFactory.INSTANCE),
            new Pair("DEVICE_NOT_ALLOWED", DeviceNotAllowedErrorFactory.INSTANCE),
            new Pair("SERVER_OFFLINE", ServerOfflineErrorFactory.INSTANCE),
            new Pair("BAD_REQUEST", BadRequestErrorFactory.INSTANCE));

    /**
     * Consulted first for v4 errors, keyed by HTTP status.
     */
    private static final Map<Integer, Function3<Integer, String, String, NetworkError>> httpCodeToError
            = MapsKt.mapOf(
            new Pair(403, HttpCode403ErrorFactory.INSTANCE),
            new Pair(404, HttpCode404ErrorFactory.INSTANCE),
            new Pair(409, HttpCode409ErrorFactory.INSTANCE));

    /**
     * Consulted for v4 errors only when the HTTP status has no entry, keyed by the body's numeric
     * code.
     */
    private static final Map<Integer, Function3<Integer, String, String, NetworkError>> codeNumberToError
            = MapsKt.mapOf(
            new Pair(10004, CodeNumber10004ErrorFactory.INSTANCE),
            new Pair(10005, CodeNumber10005ErrorFactory.INSTANCE),
            new Pair(10008, CodeNumber10008ErrorFactory.INSTANCE),
            new Pair(20001, CodeNumber20001ErrorFactory.INSTANCE),
            new Pair(20003, CodeNumber20003ErrorFactory.INSTANCE),
            new Pair(10020, CodeNumber10020ErrorFactory.INSTANCE));

    public static NetworkError fromErrorBody(String jsonString, int httpCode) {
        return Companion.fromErrorBody(jsonString, httpCode);
    }

    public abstract int getHttpCode();

    public abstract String getCodeName();

    public abstract String getOriginMessage();

    /**
     * Wraps toString in a user-facing sentence, so the reference shown is domain.httpCode.codeName
     * rather than the server's text, which subclasses expose through getOriginMessage.
     */
    @Override
    public String getMessage() {
        return "An error occurred (ref: " + toString() + "). If the problem persists, contact to "
                + "support or try again later.";
    }

    /**
     * Uses the Kotlin class of the runtime subclass, not this abstract type; its simple name is
     * null for anonymous classes, hence the fallback.
     */
    public final String getDomain() {
        String b = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
        if (b == null) {
            b = "NetworkError";
        }
        return b;
    }

    /**
     * For a subclass named X with HTTP 404 and code name Y this gives "X.404.Y".
     */
    @Override
    public String toString() {
        return getDomain() + '.' + getHttpCode() + '.' + getCodeName();
    }

    public static final class Companion {

        private Companion() {
        }

        public static NetworkError fromErrorBody(String jsonString,
                int httpCode) {
            NetworkError error;
            JsonElement json;
            // A null body throws NullPointerException here rather than producing an error object.
            Intrinsics.checkNotNullParameter(jsonString, "jsonString");
            try {
                // Only syntax failures are caught; valid JSON of any shape goes on to ApiBaseError
                // parsing.
                json = new JsonParser().parse(jsonString);
            } catch (JsonSyntaxException exception) {
                // The raw body is kept so an unparseable response can still be inspected.
                return new JsonMalformedError(httpCode, jsonString);
            }

            error = fromBaseError(httpCode,
                    ApiBaseError.Companion.fromJson(json));

            return error;

        }

        public static NetworkError fromBaseError(int httpCode,
                ApiBaseError baseError) {

            NetworkError error;
            Intrinsics.checkNotNullParameter(baseError, "baseError");

            String code = baseError.getCode();

            String message = baseError.getMessage();
            // A missing message becomes "unknown" so every constructed error gets a non-null
            // message.
            if (message == null) {
                message = "unknown";
            }

            // Branch order decides the result: the generic auth flag wins over every type check,
            // and Api5AuthError is tested before Api5Error, so an object matching both never
            // reaches the code table.
            if (baseError.isAuthError()) {
                error = new AuthError(httpCode, code, message);
            } else if (baseError instanceof Api5AuthError) {
                if (Intrinsics.areEqual(((Api5AuthError) baseError).getReason(),
                        ERROR_REASON_FOR_LOGIN_LIMIT_EXCEED)) {
                    // A missing retry delay becomes 0.0.
                    Double retryIn = ((Api5AuthError) baseError).getRetryIn();
                    double retryInForTmla = retryIn == null ? 0.0 : retryIn.doubleValue();
                    error = new TwoFaError.TooManyLoginAttemptsError(httpCode,
                            code, message, retryInForTmla);
                } else {
                    // Any other v5 auth reason gives a plain AuthError.
                    error = new AuthError(httpCode, code, message);
                }
            } else if (baseError instanceof Api5Error) {
                Function3<Integer, String, String, NetworkError> transform =
                        errorCodeToError.get(code);
                // A code without a mapping yields GenericError carrying the same three values.
                error = transform == null ? new GenericError(httpCode, code, message) :
                        transform.invoke(httpCode, code, message);
            } else {
                if (baseError instanceof Api4Error) {
                    // the HTTP status takes precedence over the v4 numeric error code
                    Function3<Integer, String, String, NetworkError> transform =
                            httpCodeToError.get(httpCode);
                    // Example: status 404 with code number 10004 uses the 404 factory; status 500
                    // with 10004 uses the 10004 factory; status 500 with an unlisted number yields
                    // GenericError.
                    if (transform == null) {
                        transform = codeNumberToError.get(
                                ((Api4Error) baseError).getCodeNumber());
                    }
                    error = transform == null ? new GenericError(httpCode, code, message) :
                            transform.invoke(httpCode, code, message);
                } else {
                    // Base errors of any other type are never mapped to a more specific subclass.
                    error = new GenericError(httpCode, code, message);
                }
            }
            return error;
        }
    }
}
