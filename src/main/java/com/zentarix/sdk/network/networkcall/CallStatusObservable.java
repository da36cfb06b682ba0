/*
 * Fans out status changes of network calls to a set of subscribed listeners. The call machinery
 * reports to the single inner listener, which logs the call URL, status and subscriber list and
 * then notifies each subscriber. Changes to the set and reads of it lock the set itself, and
 * dispatch iterates a copy, so listeners may subscribe or unsubscribe while being notified.
 */
package com.zentarix.sdk.network.networkcall;

import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.network.data.error.NetworkError;


import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Request;

public final class CallStatusObservable<T> {

    private final Logger log;

    /**
     * Insertion-ordered; an equal listener added twice is kept once. Every access in this class
     * happens under this set's own monitor.
     */
    private Set<CallStatusListener<T>> outerCallbacks;

    /**
     * Listener that logs each status change of a network call and forwards it to the subscribers.
     */
    private final CallStatusListener<T> innerListener;

    public CallStatusObservable(Logger log) {
        Intrinsics.checkNotNullParameter(log, "log");
        this.log = log;
        this.outerCallbacks = new LinkedHashSet();
        this.innerListener = new CallStatusListener<T>() {
            @Override
            public void onChanged(NetworkCall<T> networkCall, CallStatusListener.CallStatus status, T networkCallValue, NetworkError networkError) {
                Intrinsics.checkNotNullParameter(status, "status");
                // Snapshot taken once, so the log line and the notification loop see the same
                // subscribers even if the set changes meanwhile.
                Set<CallStatusListener<T>> callbacks = CallStatusObservable.this.getCallbacks();
                Logger acquireLog = CallStatusObservable.this.log;
                StringBuilder builder = new StringBuilder("Call {");
                Request request = networkCall == null ? null : networkCall.request();
                builder.append(request == null ? null : request.url());
                builder.append("}\n                            |call ref: '");
                builder.append(networkCall);
                builder.append("',\n                            |has changed status to '");
                builder.append(status);
                builder.append("',\n                            |subscribers[");
                builder.append(callbacks.size());
                builder.append("]: ");
                builder.append(callbacks);
                // trimMargin strips each line's leading whitespace up to the | prefix, giving one
                // aligned multi-line log entry.
                acquireLog.debug(StringsKt.trimMargin(builder.toString(), "|"));
                // Runs outside the lock on the reporting thread; a listener that throws stops the
                // remaining ones from being notified.
                for (CallStatusListener<T> it : callbacks) {
                    it.onChanged(networkCall, status, networkCallValue, networkError);
                }
            }
        };
    }

    public final Set<CallStatusListener<T>> getCallbacks() {
        Set<CallStatusListener<T>> set;
        synchronized (this.outerCallbacks) {
            // Copy made under the lock; the caller gets a separate set that later subscribe or
            // unsubscribe calls do not alter.
            set = CollectionsKt.toSet(outerCallbacks);
        }
        return set;
    }

    public final CallStatusListener<T> getInnerListener() {
        return this.innerListener;
    }

    public final void subscribe(CallStatusListener<T> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        synchronized (this.outerCallbacks) {
            this.outerCallbacks.add(callback);
            this.log.debug("Subscribed[" + this.outerCallbacks.size() + "]: " + this.outerCallbacks);
        }
    }

    public final void unsubscribe(CallStatusListener<T> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        synchronized (this.outerCallbacks) {
            // Linear search by equals, then removal of the found element; an unknown callback
            // leaves the set unchanged but the log line is still written.
            Iterator<CallStatusListener<T>> it = this.outerCallbacks.iterator();
            Object found = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                if (Intrinsics.areEqual(candidate, callback)) {
                    found = candidate;
                    break;
                }
            }
            CallStatusListener<T> listener = (CallStatusListener) found;
            if (listener != null) {
                this.outerCallbacks.remove(listener);
            }
            this.log.debug("Unsubscribed[" + this.outerCallbacks.size() + "]: " + this.outerCallbacks);
        }
    }

}
