/*
 * Decides what happens after one attempt of a network call finishes: deliver the result, refresh
 * the access token and retry, retry as is, or deliver the failure. Success and known domain errors
 * are posted straight to the call; auth errors go through the token refresh path; other 4xx codes
 * are final; remaining errors retry while tries are left. The refresh flag and remaining tries are
 * fixed per handler, and retries pass updated values back through the call's retry method.
 */
package com.zentarix.sdk.network.networkcall;

import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.network.data.error.AlreadyExistsError;
import com.zentarix.sdk.network.data.error.AuthError;
import com.zentarix.sdk.network.data.error.NetworkError;
import com.zentarix.sdk.network.data.error.NotFoundError;
import com.zentarix.sdk.network.data.error.OperationRestrictedError;
import com.zentarix.sdk.network.data.error.OtpError;
import com.zentarix.sdk.network.data.error.PasswordVulnerabilityError;
import com.zentarix.sdk.network.data.error.SecondAuthFactorRequired;
import com.zentarix.sdk.network.data.error.TwoFaError;
import com.zentarix.sdk.network.data.error.UsersExistsError;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class NetworkCallHandler<T> implements CallStatusListener<T> {

    private final ZentarixNetworkSdk zentarixNetworkSdk;

    private final NetworkCall<T> networkCall;

    private final Logger log;
    /**
     * Set once a token refresh has been attempted for this call chain, so an auth error after the
     * refresh is not refreshed again.
     */
    private final boolean triedUpdateAccessToken;
    /**
     * Retries still allowed for failures that are neither typed, auth nor 4xx; each retry passes
     * one less.
     */
    private final int triesLeft;

    private void logCall(String msg) {
        log.debug(networkCall + "::" + (networkCall.request().url()) + "; " + msg);
    }

    @Override
    public void onChanged(NetworkCall<T> call, CallStatusListener.CallStatus status, T networkCallValue, NetworkError networkError) {
        Intrinsics.checkNotNullParameter(status, "status");

        // Statuses that are not completed are ignored here; nothing is posted or retried.
        if (status.isCompleted()) {
            if (status == CallStatusListener.CallStatus.SUCCEEDED) {
                logCall(Intrinsics.stringPlus("proceed with status: ", status));
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            // The typed errors below are final: each is posted without a retry, and all are
            // checked before the AuthError and HTTP code rules.
            if (networkError instanceof NotFoundError) {
                logCall("proceed with status: FAILED, not found");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof AlreadyExistsError) {
                logCall("proceed with status: FAILED, already exists");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof PasswordVulnerabilityError) {
                logCall("proceed with status: FAILED, bad password");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof OperationRestrictedError) {
                logCall("proceed with status: FAILED, operation restricted");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof UsersExistsError) {
                logCall("proceed with status: FAILED, user already exists");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof OtpError) {
                logCall("otp call fail");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof SecondAuthFactorRequired) {
                logCall("2fa required");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof TwoFaError) {
                logCall("2fa error");
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            if (networkError instanceof AuthError) {
                // A deactivated account is posted as final before any token refresh is considered.
                if (((AuthError) networkError).isAccountDeactivated()) {
                    logCall("account deactivated, ot token revoked");
                    networkCall.postStatus(status, networkCallValue, networkError);
                    return;
                }

                // Uses the reporting call, not the field; a null call counts as not requiring
                // auth, so the error is posted as final.
                if (call == null ? false : call.isAuthRequired()) {
                    // Only a notice to the call when tokens are also refreshed before requests;
                    // control falls through to the refresh decision below.
                    if (zentarixNetworkSdk.getUpdateAccessTokenBeforeRequest()) {
                        logCall("unexpected access token update: by fact, BeforeRequest=true");
                        call.postUnexpectedAccessTokenUpdate(networkError);
                    }

                    // Update access token after UnauthorizedError
                    if (zentarixNetworkSdk.getUpdateAccessTokenOnAuthError() && !triedUpdateAccessToken) {
                        logCall("got status: " + status + ", try refresh access token");
                        logCall(Intrinsics.stringPlus("refreshAccessToken authError: ", networkError));
                        updateAccessTokenAndRetry(networkError);
                        return;
                    }
                    logCall(Intrinsics.stringPlus("proceed with status: FAILED; !!triedUpdateAccessToken=", triedUpdateAccessToken));
                    networkCall.postStatus(status, networkCallValue, networkError);
                    return;
                } else {
                    logCall("proceed with status: FAILED, !!auth request on non-auth request");
                    networkCall.postStatus(status, networkCallValue, networkError);
                    return;
                }
            }

            // A null error gives a null code, skips the 4xx rule and falls through to the retry
            // decision.
            Integer httpCode = networkError == null ? null : networkError.getHttpCode();
            IntProgression clientErrorCodes = new IntRange(400, 499);

            // 4xx codes reaching here are final, e.g. 404 without a NotFoundError or 429 are
            // posted, not retried; AuthError was handled above, so it never hits this rule.
            if (httpCode == null ? false : clientErrorCodes.getFirst() <= httpCode && httpCode <= clientErrorCodes.getLast()) {
                // check the fatal errors first
                logCall(Intrinsics.stringPlus("proceed with status: FAILED, HTTP code is ", httpCode));
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }

            // Retry if error not auth and not fatal
            if (triesLeft > 0) {
                logCall("retry after status: " + status + ", triesLeft: " + triesLeft);
                networkCall.retry(triedUpdateAccessToken, triesLeft - 1);
                return;
            } else {
                logCall(Intrinsics.stringPlus("proceed with status: FAILED, no more triesLeft: ", triesLeft));
                networkCall.postStatus(status, networkCallValue, networkError);
                return;
            }
        }
    }

    public NetworkCallHandler(
            ZentarixNetworkSdk zentarixNetworkSdk,
            NetworkCall<T> networkCall,
            Logger log,
            boolean triedUpdateAccessToken,
            int triesLeft
    ) {
        Intrinsics.checkNotNullParameter(zentarixNetworkSdk, "zentarixNetworkSdk");
        Intrinsics.checkNotNullParameter(networkCall, "networkCall");
        Intrinsics.checkNotNullParameter(log, "log");
        this.zentarixNetworkSdk = zentarixNetworkSdk;
        this.networkCall = networkCall;
        this.log = log;
        this.triedUpdateAccessToken = triedUpdateAccessToken;
        this.triesLeft = triesLeft;
    }

    /**
     * Bits of mask pick defaults: 8 resets triedUpdateAccessToken to false and 16 takes triesLeft
     * from sdk.getMaxRetriesAllowed(); other arguments pass through.
     */
    public NetworkCallHandler(ZentarixNetworkSdk sdk, NetworkCall call, Logger logger, boolean triedUpdateAccessToken, int triesLeft, int mask, DefaultConstructorMarker marker) {
        this(sdk, call, logger, (mask & 8) != 0 ? false : triedUpdateAccessToken, (mask & 16) != 0 ? sdk.getMaxRetriesAllowed() : triesLeft);
    }

    /**
     * Refresh access token and try request again on auth error
     */
    private void updateAccessTokenAndRetry(NetworkError networkError) {
        logCall("update access token - after actual request, on auth error");
        zentarixNetworkSdk.runWithFreshAccessToken(true, (acquiredToken, remoteTimestamp, success) -> {
            if (success) {
                logCall("retry after successful access token refresh");
                // A successful refresh retries with the refresh flag set and the retry count reset
                // to the SDK maximum, not the remaining triesLeft.
                networkCall.retry(true, zentarixNetworkSdk.getMaxRetriesAllowed());
            } else {
                logCall("proceed with refresh-status FAILED");
                // A failed refresh ends the call with FAILED, no payload and the original auth
                // error rather than any refresh error.
                networkCall.postStatus(CallStatusListener.CallStatus.FAILED, null, networkError);
            }
            return Unit.INSTANCE;
        });
    }

}
