package com.galsavik.jss.ui.notificaitons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandInRunner;

/** Pushes, as the push library hands them to the app's service, are shown on their channel with the camera's name. */
@RunWith(StandInRunner.class)
public class JSSNotificationHelperTest {

    /** Hands the app's service a push of this type and returns what it shows. */
    private Notification receive(String type) {
        Application app = RuntimeEnvironment.getApplication();
        RemoteMessage push = new RemoteMessage.Builder("app").addData("type", type).addData("event", type)
                .addData("description", "Detected").addData("camera_name", "Front door")
                .addData("time", String.valueOf(System.currentTimeMillis() / 1000)).build();

        Robolectric.setupService(JssFirebaseMessagingService.class).onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(shown.get(0).getChannelId(), manager.getNotificationChannel(shown.get(0).getChannelId()).getId());
        // the camera name and the count of these pushes so far
        assertEquals("Front door  (1)", shadowOf(shown.get(0)).getContentText().toString());
        return shown.get(0);
    }

    @Test
    public void motionPushIsShown() {
        assertEquals("Motion", receive("motion").getChannelId());
    }

    @Test
    public void objectRemovalPushIsShownOnTheAnalyticsChannel() {
        assertEquals("Analytics", receive("analytics-object-removal").getChannelId());
    }
}
