/*
 * Handles the broadcast sent when a notification action is tapped. It reads the action, a
 * background flag and the payload bundle from the intent's extras, and runs the matching action.
 * It then closes system dialogs, clears the missed-doorbell flag and cancels the bell push
 * notification.
 */
package com.galsavik.jss.ui.notificaitons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.galsavik.jss.NavigationDrawerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationMsgReceiver extends BroadcastReceiver {

    /**
     * The receive action opens the drawer activity with the payload. The cancel action dismisses
     * the missed-bell notification. Any other action string does nothing.
     */
    private final void performClickAction(Context context, String action, Bundle bundle, boolean fromBackground) {
        JssNotificationKeys jssNotificationKeys = JssNotificationKeys.INSTANCE;
        if (Intrinsics.areEqual(action, jssNotificationKeys.getCALL_RECEIVE_ACTION())) {
            Intent intent = new Intent(context, NavigationDrawerActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context. With
            // CLEAR_TASK, the activity replaces whatever task already exists.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("type", 1);
            intent.putExtra("from_notification", true);
            intent.putExtra("bundle", bundle);
            intent.putExtra(jssNotificationKeys.getKEY_FROM_BACKGROUND(), fromBackground);
            context.startActivity(intent);
        } else if (Intrinsics.areEqual(action, jssNotificationKeys.getCALL_CANCEL_ACTION())) {
            NotificationManagerCompat.from(context).cancel(JSSNotificationHelper.Companion.getBELL_MISSED_NOTIFICATION_ID());
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // An intent with no extras is ignored completely, cleanup included.
        if (intent.getExtras() != null) {
            JssNotificationKeys jssNotificationKeys = JssNotificationKeys.INSTANCE;
            String action = intent.getStringExtra(jssNotificationKeys.getCALL_RESPONSE_ACTION_KEY());
            boolean fromBackground = intent.getBooleanExtra(jssNotificationKeys.getKEY_FROM_BACKGROUND(), false);
            Bundle notificationData = intent.getBundleExtra(jssNotificationKeys.getKEY_NOTIFICATION_DATA());
            // Both the action and the payload must be present. If either is missing, the click
            // action is skipped, but the cleanup below still runs.
            if (!(action == null || notificationData == null)) {
                performClickAction(context, action, notificationData, fromBackground);
            }
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            JSSNotificationHelper.Companion companion = JSSNotificationHelper.Companion;
            companion.setMissedDoorBell(false);
            // Runs for every intent that has extras, whichever action was chosen.
            NotificationManagerCompat.from(context).cancel(companion.getBELL_PUSH_NOTIFICATION_ID());
        }
    }
}
