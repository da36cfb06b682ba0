/*
 * Adapts a function that takes a NetworkCallState into a CallStatusListener, so callers handle one
 * state value instead of four arguments; each change is converted with
 * NetworkCallState.Companion.valueOf before the function runs, and its exceptions propagate.
 */
package com.zentarix.sdk.network.networkcall;

import com.zentarix.sdk.network.data.error.NetworkError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCallStateKt {

    public static final <T> CallStatusListener<T> adopt(Function1<? super NetworkCallState<T>, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<this>");
        return new CallStatusListener<T>() {
            @Override
            public void onChanged(NetworkCall<T> networkCall, CallStatus status, T networkCallValue, NetworkError networkError) {
                Intrinsics.checkNotNullParameter(status, "status");
                function1.invoke(NetworkCallState.Companion.valueOf(networkCall, status, networkCallValue, networkError));
            }
        };
    }

}
