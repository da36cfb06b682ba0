/*
 * A LiveData that delivers each set value at most once. setValue raises the shared mPending flag,
 * and every observer is wrapped so it clears the flag with compareAndSet before forwarding. A
 * value already consumed is therefore not passed on again when LiveData redelivers its latest
 * value to an observer that becomes active again. call() emits null as an event with no payload.
 */
package com.galsavik.jss.core;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "SingleLiveEvent";
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @MainThread
    public final void call() {
        // Observers must accept null, because this event carries no value.
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        hasActiveObservers();
        // Each value set is delivered only once.
        super.observe(lifecycleOwner, value -> {
            // The flag is shared, so when several observers are registered only the first to run
            // receives the value. The others see false and get nothing.
            if (this.mPending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    @MainThread
    public void setValue(T t) {
        // The flag must be raised before super.setValue, which dispatches to active observers
        // right away. In the reverse order, observers would find the flag false and drop the
        // value.
        this.mPending.set(true);
        super.setValue(t);
    }
}
