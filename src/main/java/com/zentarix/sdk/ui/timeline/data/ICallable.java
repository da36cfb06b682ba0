/*
 * Defines an asynchronous call: enqueue starts it, and the callback then gets either the data or
 * an error with a code name, a message and an HTTP code.
 */
package com.zentarix.sdk.ui.timeline.data;

import androidx.annotation.NonNull;

public interface ICallable<T> {
    interface ICallback<T> {
        void onSuccess(ICallable<T> theCall, T data);

        void onFailed(ICallable<T> theCall, ICallError error);
    }

    interface ICallError {
        String getCodeName();

        String getOriginMessage();

        int getHttpCode();
    }

    void enqueue(@NonNull final ICallback<T> innerCallback);
}
