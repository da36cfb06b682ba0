/*
 * Wraps one status report of a network call as a value: the call, its status, payload and error.
 * Each subclass fixes the status and keeps only the fields that status uses: Prepared keeps
 * neither payload nor error, Succeeded keeps the payload and Failed keeps the error.
 * Companion.valueOf builds the matching subclass from raw listener arguments, and post replays a
 * state into a listener in that same argument form.
 */
package com.zentarix.sdk.network.networkcall;

import com.zentarix.sdk.network.data.error.NetworkError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkCallState<T> {
    public static final Companion Companion = new Companion(null);

    private final NetworkCall<T> call;
    private final NetworkError networkError;
    private final T payload;
    private final CallStatusListener.CallStatus status;

    private NetworkCallState(NetworkCall<T> call, CallStatusListener.CallStatus status, T payload, NetworkError networkError) {
        this.call = call;
        this.status = status;
        this.payload = payload;
        this.networkError = networkError;
    }

    /**
     * The cast to T is unchecked at runtime; a payload of the wrong type surfaces only where the
     * value is later used.
     */
    public NetworkCallState(NetworkCall<T> call, CallStatusListener.CallStatus status, Object obj, NetworkError networkError, DefaultConstructorMarker defaultConstructorMarker) {
        this(call, status, (T) obj, networkError);
    }

    public final NetworkCall<T> getCall() {
        return call;
    }

    public final NetworkError getNetworkError() {
        return networkError;
    }

    public final T getOrNull() {
        return payload;
    }

    public final CallStatusListener.CallStatus getStatus() {
        return status;
    }

    public final T getPayload() {
        return payload;
    }

    public static final class Prepared<T> extends NetworkCallState<T> {
        public Prepared(NetworkCall<T> call) {
            super(call, CallStatusListener.CallStatus.PREPARED, null, null, null);
        }
    }

    public static final class Succeeded<T> extends NetworkCallState<T> {
        public Succeeded(NetworkCall<T> call, T payload) {
            super(call, CallStatusListener.CallStatus.SUCCEEDED, payload, null, null);
        }

        /**
         * Throws if the call succeeded with a null payload; getOrNull is the accessor for cases
         * where null is possible.
         */
        public final T getValue() {
            T orNull = getOrNull();
            Intrinsics.checkNotNull(orNull);
            return orNull;
        }
    }

    public static final class Failed<T> extends NetworkCallState<T> {
        public Failed(NetworkCall<T> call, NetworkError networkError) {
            super(call, CallStatusListener.CallStatus.FAILED, null, networkError, null);
        }

        /**
         * Same contract for the error: a Failed state built with a null error throws here.
         */
        public final NetworkError getError() {
            NetworkError networkError = getNetworkError();
            Intrinsics.checkNotNull(networkError);
            return networkError;
        }
    }

    public final void post(CallStatusListener<T> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        listener.onChanged(call, status, payload, networkError);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final <T> NetworkCallState<T> valueOf(NetworkCall<T> call, CallStatusListener.CallStatus status, T payload, NetworkError networkError) {
            Intrinsics.checkNotNullParameter(status, "status");
            // Chooses by ordinal: 0 gives Prepared, 1 Succeeded, 2 Failed, so reordering the
            // CallStatus constants changes the mapping; any other ordinal throws
            // NoWhenBranchMatchedException.
            int typeOf = status.ordinal();
            if (typeOf == 0) {
                return new Prepared<>(call);
            }
            if (typeOf == 1) {
                // The error argument is dropped for Succeeded, and the payload for Failed.
                return new Succeeded<>(call, payload);
            }
            if (typeOf != 2) {
                throw new NoWhenBranchMatchedException();
            }
            return new Failed<>(call, networkError);
        }
    }
}
