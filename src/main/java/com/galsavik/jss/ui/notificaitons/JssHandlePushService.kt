package com.galsavik.jss.ui.notificaitons

import android.app.ActivityManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.PRIORITY_MIN
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator

/**
 * @Class :- JssHandlePushService
 * @usage :- This class is used for Handling the "Notification" or the "Data" payload passed
 * with the intent in background thread.
 **/

class JssHandlePushService : IntentService {

    /**
     * Default constructor
     * */
    constructor() : super(JssHandlePushService::class.java.name)

    /**
     * Constructor with the name of the worker thread
     * */
    constructor(s: String) : super(s)


    /**
     * Creates the notification channel and returns its channel id.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelID: String, channelName: String): String {
        // IMPORTANCE_NONE means notifications posted to this channel are not shown to the user;
        // the channel still lets the service notification below be built on Android O and later.
        val channel = NotificationChannel(
                channelID,
                channelName,
                NotificationManager.IMPORTANCE_NONE
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        service.createNotificationChannel(channel)
        // Returns the id it was given, so the caller can pass it straight to the builder.
        return channelID
    }

    /**
     * This will see if app is on foreground or not
     */
    private fun isAppOnForeground(context: Context, appPackageName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list is treated as the app not being in the foreground.
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            // Only a process whose name equals the package name exactly counts, so a process named
            // with a ":" suffix never matches.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == appPackageName) {
                return true
            }
        }
        return false
    }

    /**
     * THis is the responsible for start the service as Foreground
     */
    private fun startForeground() {
        val channelId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel("my_service", "My Background Service")
                } else {
                    // If earlier version channel ID is not used
                    ""
                }

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        val notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_app_icon)
                .setPriority(PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build()
        startForeground(101, notification)
    }

    /**
     * Called by the system when the service is first created.
     */
    override fun onCreate() {
        super.onCreate()
        // The service is promoted to foreground only on O and later; on earlier versions it runs
        // without the ongoing notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground()
        }
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself
     * @param intent :- the activity intent data
     */
    public override fun onHandleIntent(intent: Intent?) {


        // An intent without the notification bundle is ignored entirely: nothing is cancelled and
        // no screen is launched.
        if (intent != null && intent.getBundleExtra(JssNotificationKeys.KEY_NOTIFICATION_DATA) != null) {

            val bundle = intent.getBundleExtra(JssNotificationKeys.KEY_NOTIFICATION_DATA)

            // Bundle.getInt yields 0 when the key is absent, so this is never null here and
            // notification 0 is cancelled in that case.
            val notificationId = bundle?.getInt(JssNotificationKeys.KEY_NOTIFICATION_ID)

            if (notificationId != null) {
                JSSNotificationHelper.cancelNotification(applicationContext, notificationId)
            }

            // A doorbell reject only dismisses the notification and clears the missed-doorbell
            // flag; no screen is opened.
            if (intent.action == ACTION_DOOR_BELL) {
                JSSNotificationHelper.isMissedDoorBell = false
                return
            }

            // The model is read from the inner bundle under the same key as the outer extra; if it
            // is missing, the !! below throws.
            val notificationModel =
                    bundle!!.getParcelable<JSSPushNotificationModel>(JssNotificationKeys.KEY_NOTIFICATION_DATA)

            // A doorbell push takes the argument-1 launch only while the missed-doorbell flag is
            // set. The flag is cleared first, so a repeat delivery falls through to the argument-2
            // path.
            if (notificationModel!!.type == NotificationType.DOOR_BELL) {
                if (JSSNotificationHelper.isMissedDoorBell) {

                    JSSNotificationHelper.isMissedDoorBell = false

                    // In the foreground, a local "handlePushService" broadcast is sent before the
                    // launch; the last argument is true only when the app is not in the
                    // foreground.
                    if (isAppOnForeground(applicationContext, packageName)) {
                        val localIntent = Intent("handlePushService")
                        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent)
                        JSSCommunicator.startActivityFromNotification(
                                applicationContext,
                                bundle,
                                1,
                                false
                        )
                    } else {

                        JSSCommunicator.startActivityFromNotification(
                                applicationContext,
                                bundle,
                                1,
                                true
                        )

                    }

                    // Returning here skips cancelAllNotification, so the app's other notifications
                    // stay posted.
                    return
                }
            }


            if (isAppOnForeground(applicationContext, packageName)) {
                JSSCommunicator.startActivityFromNotification(
                        applicationContext,
                        bundle,
                        2,
                        false
                )
            } else {
                JSSCommunicator.startActivityFromNotification(
                        applicationContext,
                        bundle,
                        2,
                        true
                )
            }

            // Every notification of the app is cleared after the launch, not only notificationId.
            JSSNotificationHelper.cancelAllNotification(applicationContext)
        }

    }

    companion object {
        /**
         * Compared by content with intent.action, so the sender must set this exact string.
         */
        var ACTION_DOOR_BELL = "com.intent.jio.smartsurveillance.doorbell.reject"
    }

}
