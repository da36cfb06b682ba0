// Stand-in for Firebase Instance ID (not available here): only the members this app calls.
package com.google.firebase.iid;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

/**
 * Hands out one push token for this app install (this process): made here from random bytes, since
 * no push service can be reached. A test reads it with getInstance().getInstanceId().getResult().
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            token = randomText(11) + ":" + randomText(140);
        }
        final String t = token;
        return new Done(new InstanceIdResult() {
            @Override
            public String getToken() {
                return t;
            }
        });
    }

    private static String randomText(int length) {
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        SecureRandom random = new SecureRandom();
        StringBuilder b = new StringBuilder(length);
        for (int i = 0; i < length; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    /** A task that has already succeeded; listeners still run on the main thread. */
    private static final class Done extends Task<InstanceIdResult> {
        private final InstanceIdResult result;

        Done(InstanceIdResult result) {
            this.result = result;
        }

        @Override
        public Task<InstanceIdResult> addOnCompleteListener(final OnCompleteListener<InstanceIdResult> listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Done.this);
                }
            });
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public InstanceIdResult getResult() {
            return result;
        }

        @Override
        public Exception getException() {
            return null;
        }
    }
}
