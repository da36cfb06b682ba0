// Stand-in for Firebase Cloud Messaging (not available here): only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push library's service: the library calls onMessageReceived for each push. Here no push server
 * is reached; a test (or a start) calls onMessageReceived with a RemoteMessage it builds.
 */
public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
