/*
 * A closed family of two-factor login errors, each a nested final subclass of the abstract base.
 * Every subclass forwards HTTP code, code name and server message to GenericError, checks the code
 * name and message for null, and overrides getMessage with its own fixed text. Only
 * TooManyLoginAttemptsError adds state: a retry delay in seconds, offered both raw and converted
 * to milliseconds.
 */
package com.zentarix.sdk.network.data.error;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public abstract class TwoFaError extends GenericError {
    /**
     * The private constructor means only the classes nested here can extend TwoFaError, so this
     * file holds the whole set of subtypes.
     */
    private TwoFaError(int httpCode, String codeName, String originMessage) {
        // The base does no null checks; each subclass checks codeName and originMessage itself
        // after this call.
        super(httpCode, codeName, originMessage);
    }

    public static final class TooManyLoginAttemptsError extends TwoFaError {
        /**
         * Delay in seconds as a double, so fractions are kept; getRetryInMillis scales it by 1000.
         */
        private final double retryIn;

        public TooManyLoginAttemptsError(int httpCode, String codeName, String originMessage, double retryIn) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
            this.retryIn = retryIn;
        }

        @Override
        public String getMessage() {
            // The retry delay is not part of this text; callers read it through getRetryIn or
            // getRetryInMillis.
            return "our request was rate limited";
        }

        public final double getRetryIn() {
            return retryIn;
        }

        public final long getRetryInMillis() {
            // SECONDS.toMillis(1) is 1000, and the cast truncates the product: 2.5 gives 2500, and
            // 0.0004 gives 0.
            return (long) (retryIn * TimeUnit.SECONDS.toMillis(1));
        }
    }

    /**
     * The two-factor error for having no code-sending attempts left.
     */
    public static final class NoAttemptsLeft extends TwoFaError {
        public NoAttemptsLeft(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "no send code attempt left";
        }
    }

    /**
     * The two-factor error for a code that is rejected as invalid.
     */
    public static final class InvalidCode extends TwoFaError {
        public InvalidCode(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "two factor code is invalid";
        }
    }

    /**
     * The two-factor error for a login attempted before a method was chosen.
     */
    public static final class TwoFactorMethodNotSelected extends TwoFaError {
        public TwoFactorMethodNotSelected(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "method not selected";
        }
    }

    /**
     * The two-factor error for code requests sent too often; unlike TooManyLoginAttemptsError it
     * carries no retry delay.
     */
    public static final class TooFrequentCodeRequest extends TwoFaError {
        public TooFrequentCodeRequest(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "too frequent code requests";
        }
    }

    public static final class TwoFactorNotFound extends TwoFaError {
        public TwoFactorNotFound(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "two factor method not found";
        }
    }

    /**
     * Challenge expiry and challenge not found are kept as separate types so callers can tell them
     * apart by class.
     */
    public static final class ChallengeExpiredError extends TwoFaError {
        public ChallengeExpiredError(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "challenge expired";
        }
    }

    public static final class ChallengeNotFoundError extends TwoFaError {

        public ChallengeNotFoundError(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }

        @Override
        public String getMessage() {
            return "challenge not found";
        }
    }

}
