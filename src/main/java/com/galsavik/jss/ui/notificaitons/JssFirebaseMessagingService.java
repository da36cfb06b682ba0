package com.galsavik.jss.ui.notificaitons;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.ui.face_event.FaceEventHandler;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the app's pushes and shows them through JSSNotificationHelper, on the channel of the
 * push's type.
 */
public class JssFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String type = remoteMessage.getData().get(JssNotificationKeys.KEY_PUSH_TYPE);
        if (type == null) {
            return;
        }
        String channelId = NotificationType.Companion.getChannelId(type);
        if (channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
        // the helper shows the newest saved face event for a face push
        if (NotificationType.EVENT_REC.getType().equals(type)) {
            new FaceEventHandler(getApplicationContext()).saveNotificationforFaceEvent(remoteMessage.getData());
        }
        new JSSNotificationHelper(getApplicationContext()).passData(remoteMessage.getData(), channelId, remoteMessage);
        // an open events feed shows its "N New Event" banner
        JSSCommunicator.INSTANCE.getNotificationEvent();
    }
}
