// Stand-in for Google Play services Tasks (not available here): only the members this app calls.
package com.google.android.gms.tasks;

/** The outcome of an asynchronous call, read by its listeners. */
public abstract class Task<TResult> {
    /** Calls the listener on the main thread once the task has completed. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();
}
