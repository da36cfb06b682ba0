/*
 * Turns incoming push data maps into Android notifications. passData reads the push type and
 * event, bumps a per-type counter in shared preferences, fills one reused JSSPushNotificationModel
 * and routes it to a builder: ordinary pushes go through showNotification, recognition events
 * through showFaceNotificaiton, and doorbell rings through showDoorBell. A doorbell ring appears
 * as a call-style card with accept and reject broadcasts. A coroutine job kept in the companion
 * removes that card after 25 seconds and, while the shared isMissedDoorBell flag is still true,
 * posts a missed-call notice instead. Images are fetched with Glide's blocking get(), so building
 * a notification waits for each image on the thread that called passData.
 */
package com.galsavik.jss.ui.notificaitons

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.messaging.RemoteMessage
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.FaceEvent
import com.galsavik.jss.ui.face_event.FaceEventHandler
import com.galsavik.jss.uitls.CalendarUtils
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.getNotifictionTime
import com.galsavik.jss.uitls.isAppOnForeground
import com.galsavik.sso.util.StringUtils

import java.util.Calendar
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the working state for the pushes it handles: the context, the reused model and the local
 * broadcaster. Most methods dereference the context with !!, so it must not be null. State shared
 * between pushes lives in the companion.
 */
class JSSNotificationHelper(val context: Context?) {
    private val TAG = "JSSNotificationHelper"
    /**
     * Created on first use, so the context!! check here fires only when a counter is first read,
     * not at construction.
     */
    private val sharedPreferences by lazy {
        JssSharedPreferenceUtils(
            context!!
        )
    }
    /**
     * Filled field by field in passData and handed to every builder. Fields are only overwritten
     * when a branch sets them, so a value such as cameraId or notificationTime can survive from an
     * earlier push handled by the same helper.
     */
    private var pushNotificationModel = JSSPushNotificationModel()
    /**
     * context!! runs during construction, so a helper built with a null context throws before any
     * method can be called.
     */
    private var broadcaster: LocalBroadcastManager? = LocalBroadcastManager.getInstance(context!!)
    private var timer: CountDownTimer? = null
    var status: Int = 0b0
    /**
     * Only the EVENT_REC branch reads from it, taking the first face event it returns.
     */
    var faceEventHandler: FaceEventHandler? = FaceEventHandler(context)


    companion object {
        // The last notification ID chosen by passData. Each push type writes its own fixed value
        // here, so the field only reflects the most recent push.
        var notiId = 22222
        // Overwritten by every passData call, so the builders called for a push all post to that
        // push's channel.
        var channelId = "ANY"
        // Set true by every doorbell push and set false once a missed-doorbell notice is posted.
        // The 25-second timer reads it to decide whether to post that notice. Because it lives in
        // the companion, all helper instances share it.
        var isMissedDoorBell = true
        // Each push gets a new helper, so the ring timer is kept here for the next ring to cancel.
        var job: Job? = null

        // With isDoorBellCanceled true, only the missed-doorbell notice (ID 1000) is removed;
        // otherwise every notification the app has posted is cleared. Any exception, including the
        // one thrown by context!! on a null context, is printed and swallowed.
        fun cancelAllNotification(context: Context?, isDoorBellCanceled: Boolean = false) {
            try {
                if (isDoorBellCanceled) {
                    NotificationManagerCompat.from(context!!).cancel(BELL_MISSED_NOTIFICATION_ID)
                } else {
                    NotificationManagerCompat.from(context!!).cancelAll()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Unlike cancelAllNotification there is no try/catch here, so a null context throws to the
        // caller.
        fun cancelNotification(context: Context?, notificationId: Int) {
            NotificationManagerCompat.from(context!!).cancel(notificationId)
        }


        // Fixed IDs: every ringing card uses 9999 and every missed notice uses 1000. A new ring
        // therefore replaces the previous ring's card instead of stacking a second one.
        val BELL_PUSH_NOTIFICATION_ID = 9999
        val BELL_MISSED_NOTIFICATION_ID = 1000


    }

    /**
     * On Android O and later the check is per channel. An empty ID gives false, a channel that
     * does not exist yet gives true, and an existing channel counts as enabled unless its
     * importance is IMPORTANCE_NONE. Before O, only the app-wide notification switch is consulted
     * and channelId is ignored.
     */
    fun isNotificationChannelEnabled(
        context: Context,
        channelId: String
    ): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!StringUtils.isEmpty(channelId)) {
                val manager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel =
                    manager.getNotificationChannel(channelId)
                return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
            }
            return false
        } else {
            val compat =
                NotificationManagerCompat.from(context)
            return compat.areNotificationsEnabled()
        }
    }


    private fun showDefaultNotification() {
        val intent = Intent(context, NavigationDrawerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
        val strDescp =
            context?.getString(R.string.app_name)!!
        val strName =
            context?.getString(R.string.app_name)!!
        val notificationBuilder =
            NotificationCompat.Builder(
                context!!,
                channelId
            )
        val notificationChannel: NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                channelId,
                strDescp,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationBuilder.setSmallIcon(R.drawable.ic_app_icon)
                .setContentIntent(pendingIntent)
                .setContentTitle("Notification Article")
                .setContentText("Learn How To Manage And Display Notifications in Android")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        } else {
            throw NotImplementedError(
                "An operation is not implemented: " + "VERSION.SDK_INT < O"
            )
        }
        val notificationManager =
            NotificationManagerCompat.from(
                context
            )
        notificationManager.createNotificationChannel(notificationChannel)
        notificationManager.notify(
            notiId,
            notificationBuilder.build()
        )

    }

    /**
     * Entry point for one push. A missing type or event key, or a null channelId, throws inside
     * the try and ends in the catch below, so nothing is shown. Counters are saved before any
     * notification is built, so a failure while building still leaves the count increased.
     */
    fun passData(mPush: Map<String, String?>, channelId: String?, remotedata: RemoteMessage) {
        try {
            remoteMessage = remotedata
            JSSNotificationHelper.channelId = channelId!!
            // error("") throws IllegalStateException when the type key is absent; the outer catch
            // then logs it.
            var notificationType = NotificationType.getNotificationType(
                mPush.get(JssNotificationKeys.KEY_PUSH_TYPE) ?: error("")
            )
            val notificationEvent =
                mPush.get(JssNotificationKeys.KEY_PUSH_EVENT) ?: error("")
            // These are defaults for every type; most branches below assign title and body again.
            pushNotificationModel.title = mPush.get("description")
            pushNotificationModel.gatewayName = "Test Camera"
            pushNotificationModel.details =
                " Time :" + CalendarUtils.getTime(mPush.get(JssNotificationKeys.KEY_TIMESTAMP))
            pushNotificationModel.type = notificationType;
            // The helper's public status value is copied into the model at this point, so it must
            // be set before passData is called to take effect.
            pushNotificationModel.status = status
            pushNotificationModel.body = context?.getString(R.string.str_jss_app_name).toString();
            // The model is an instance field that is reused across calls. When "preview" is
            // absent, image_url is cleared so that no earlier picture carries over.
            pushNotificationModel.image_url =
                mPush.get("preview")
            if (pushNotificationModel.body != null) {
                var notificationCount: Int
                var intent: Intent
                when (pushNotificationModel.type) {
                    // Doorbell branch: it uses the doorbell_count counter and fixed ID 9999, and
                    // it is the only branch that sends no local broadcast. A failure inside
                    // showDoorBell is printed and swallowed here, so the outer catch and JSSLogger
                    // never see it.
                    NotificationType.DOOR_BELL -> {
                        // Re-armed for each ring, so the timer this ring starts will post a missed
                        // notice unless the flag is cleared first.
                        isMissedDoorBell = true
                        notiId = BELL_PUSH_NOTIFICATION_ID
                        // Worked example: a stored doorbell_count of 3 becomes 4 and is saved
                        // back, and the card then shows the camera name followed by (4).
                        notificationCount =
                            sharedPreferences.getValueInt("doorbell_count", 0)
                        notificationCount++
                        sharedPreferences.save("doorbell_count", notificationCount)
                        pushNotificationModel.body = "Doorbell rings"
                        // Built as server:camera. A missing key contributes the text null, for
                        // example null:7.
                        pushNotificationModel.cameraId =
                            mPush.get("server") + ":" + mPush.get(
                                "camera"
                            )
                        pushNotificationModel.cameraName = mPush.get("camera_name")
                        // Treated as seconds, since showDoorBell multiplies it by 1000. When the
                        // key is absent the field keeps its previous value. A non-numeric value
                        // throws NumberFormatException, which the outer catch handles.
                        if (mPush.get("time") != null)
                            pushNotificationModel.notificationTime =
                                (mPush.get("time") ?: error("")).toLong()
                        try {
                            showDoorBell(
                                notiId, pushNotificationModel,
                                JSSNotificationHelper.channelId,

                                notificationCount
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Motion and the other plain types share one pattern. Each reads, increments
                    // and saves its own counter, sets a fixed ID, shows through showNotification
                    // with startApp false, and then broadcasts Intent_SAS_Notification. Because
                    // the ID is fixed per type, a new motion push replaces the previous motion
                    // notification.
                    NotificationType.MOTION -> {

                        notiId = 1
                        notificationCount =
                            sharedPreferences.getValueInt("motion_count", 0)
                        notificationCount++
                        sharedPreferences.save("motion_count", notificationCount)
                        pushNotificationModel.title = mPush.get("description")
                        // Concatenating with an empty string turns a missing camera_name into the
                        // text null rather than a null body.
                        pushNotificationModel.body = "" + mPush.get("camera_name")

                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        // Sent through LocalBroadcastManager, so only receivers registered in this
                        // process see it. It goes out after the notification has been posted.
                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    NotificationType.SOUND -> {
                        notiId = 2
                        notificationCount =
                            sharedPreferences.getValueInt("sound_count", 0)
                        notificationCount++
                        sharedPreferences.save("sound_count", notificationCount)
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = "" + mPush.get("camera_name")
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }


                    // Recognition events take the first entry of fetchFaceEventList. A null or
                    // empty list throws here, after the counter was saved, so that push gets
                    // neither a notification nor a broadcast.
                    NotificationType.EVENT_REC -> {
                        notificationCount =
                            sharedPreferences.getValueInt("event_count", 0)
                        notificationCount++
                        sharedPreferences.save("event_count", notificationCount)
                        val eventData = faceEventHandler?.fetchFaceEventList()
                        val event = eventData!!.get(0)
                        notiId = 3
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = "" + mPush.get("camera_name")
                        val i = getIntent(
                            notiId,
                            pushNotificationModel,
                            isDoorBell = false,
                            isFaceEvent = false,
                            isNetwork = true
                        )
                        if (i != null) {
                            showFaceNotificaiton(
                                notiId,
                                pushNotificationModel, i, JSSNotificationHelper.channelId,
                                notificationCount,
                                event
                            )
                        }


                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    // Besides title and body, network status also stores cameraId and cameraName,
                    // which then travel inside the parcelled model in the intent bundle.
                    NotificationType.NETWORK_STATUS -> {
                        notificationCount =
                            sharedPreferences.getValueInt("network_count", 0)
                        notificationCount++
                        sharedPreferences.save("network_count", notificationCount)
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        pushNotificationModel.cameraId =
                            mPush.get("server") + ":" + mPush.get(
                                "camera"
                            )
                        pushNotificationModel.cameraName = mPush.get("camera_name")
                        notiId = 4
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    NotificationType.ALERT -> {

                        notificationCount =
                            sharedPreferences.getValueInt("alert_count", 0)
                        notificationCount++
                        sharedPreferences.save("alert_count", notificationCount)
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notiId = 5
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    // System pushes keep no counter and always show (1). A missing event key was
                    // already rejected by the check near the top of passData.
                    NotificationType.SYSTEM -> {
                        notiId = 6

                        val event = mPush.get(JssNotificationKeys.KEY_PUSH_EVENT) ?: error("")
                        // containsValue searches every value in the map, so camera_shared matches
                        // under any key, not only under the event key.
                        if (mPush.containsValue("camera_shared")) {
                            pushNotificationModel.title =
                                context?.getString(R.string.str_jss_app_name) + ": " + "Camera shared"
                            pushNotificationModel.body = mPush["camera_name"]
                            showNotification(
                                notiId,
                                pushNotificationModel,
                                JSSNotificationHelper.channelId,
                                notificationCount = 1,
                                startApp = false
                            )
                        } else if (event == "archive-export-completed") {
                            // Export completion gets its own ID 7 and startApp true.
                            // showNotification passes startApp on as isFaceEvent, which gives the
                            // intent type 4.
                            notiId = 7
                            pushNotificationModel.title =
                                "Export is ready"
                            pushNotificationModel.body =
                                "Download on Archive export screen"
                            showNotification(
                                notiId,
                                pushNotificationModel,
                                JSSNotificationHelper.channelId,
                                notificationCount = 1,
                                startApp = true
                            )
                        } else {
                            // Other system events keep the defaults set above: the description as
                            // title and the app name string as body.
                            showNotification(
                                notiId,
                                pushNotificationModel,
                                JSSNotificationHelper.channelId,
                                notificationCount = 1,
                                startApp = false
                            )
                        }

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    NotificationType.SCENE -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("scene_count", 0)
                        notificationCount++
                        sharedPreferences.save("scene_count", notificationCount)
                        notiId = 8
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )
                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    NotificationType.HIGH_TEMPERATURE -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("temp_count", 0)
                        notificationCount++
                        sharedPreferences.save("temp_count", notificationCount)
                        notiId = 9
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    NotificationType.LOITERING -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("loitering_count", 0)
                        notificationCount++
                        sharedPreferences.save("loitering_count", notificationCount)
                        notiId = 10
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    NotificationType.AREA_INVASION -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("area_invasion_count", 0)
                        notificationCount++
                        sharedPreferences.save("area_invasion_count", notificationCount)
                        notiId = 11
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)

                    }
                    NotificationType.LINE_CROSSING -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("line_crossing_count", 0)
                        notificationCount++
                        sharedPreferences.save("line_crossing_count", notificationCount)
                        notiId = 12
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    NotificationType.GLOBAL_SCENE_CHANGE -> {

                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("global_scene_count", 0)
                        notificationCount++
                        sharedPreferences.save(
                            "global_scene_count",
                            notificationCount
                        )
                        notiId = 13
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }

                    // The billing text is built here, with the when value inserted as received.
                    // Only the exact event camera-tariff-expiration-coming gets the expiring
                    // wording; any other billing event is worded as expired. These two exact
                    // titles also make showNotificaiton use BigTextStyle.
                    NotificationType.BILLING -> {

                        if (notificationEvent == "camera-tariff-expiration-coming") {
                            val time = mPush.get(JssNotificationKeys.KEY_PUSH_WHEN) ?: error("")
                            pushNotificationModel.title = "Camera plan expiring"
                            pushNotificationModel.body =
                                "Subscription on camera expiring $time.\nRenew to restore Nimbus service"
                        } else {
                            val time = mPush.get(JssNotificationKeys.KEY_PUSH_WHEN) ?: error("")
                            pushNotificationModel.title = "Camera plan expired"
                            pushNotificationModel.body =
                                "Subscription on camera expired $time. \nRenew to restore Nimbus service"
                        }

                        notificationCount =
                            sharedPreferences.getValueInt("billing", 0)
                        notificationCount++
                        sharedPreferences.save("billing", notificationCount)
                        notiId = 14
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }


                    NotificationType.THERMAL -> {

                        // Thermal sets only the title, so the body stays the app name string
                        // assigned among the defaults.
                        pushNotificationModel.title = mPush.get("description")
                        notificationCount =
                            sharedPreferences.getValueInt("thermal", 0)
                        notificationCount++
                        sharedPreferences.save("thermal", notificationCount)
                        notiId = 15
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    NotificationType.ANY -> {

                        pushNotificationModel.title =
                            "${context?.getString(R.string.str_jss_app_name)}: " + notificationEvent
                        notificationCount =
                            sharedPreferences.getValueInt("any", 0)
                        notificationCount++
                        sharedPreferences.save("any", notificationCount)
                        notiId = 16
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )
                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                    else -> {
                        // Any type not listed above shares the default counter and ID 17.
                        pushNotificationModel.title = mPush.get("description")
                        pushNotificationModel.body = mPush.get("camera_name")
                        notificationCount =
                            sharedPreferences.getValueInt("default", 0)
                        notificationCount++
                        sharedPreferences.save("default", notificationCount)
                        notiId = 17
                        showNotification(
                            notiId,
                            pushNotificationModel,
                            JSSNotificationHelper.channelId,
                            notificationCount,
                            startApp = false
                        )

                        intent = Intent("Intent_SAS_Notification")
                        broadcaster!!.sendBroadcast(intent)
                    }
                }

            }
        } catch (e: java.lang.Exception) {
            // Only the exception's string form goes to JSSLogger; printStackTrace writes the full
            // trace to standard error.
            e.printStackTrace()
            var message = "$e"
            JSSLogger.i("JssNotificationHelper", message);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun getPendingIntent(
        context: Context?,
        intent: Intent?, requestCode: Int
    ): PendingIntent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getService(
                context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }


    private fun showDoorBell(
        notificationId: Int,
        pushNotificationModel: JSSPushNotificationModel,
        channelId: String,
        notificationCount: Int
    ) {
        // isDoorBell true puts the camera ID, the camera name and the doorbell flag into the
        // bundle that opens the app.
        val intent = getIntent(notificationId, pushNotificationModel, true)
        if (intent != null) {
            // notificationTime is converted from seconds to milliseconds. Example: a ring stamped
            // 150 s before now gives a diff of 150000, which is at least 120000, so the missed
            // notice is posted at once. A ring stamped 30 s ago gives 30000 and rings. A timestamp
            // in the future gives a negative diff and also rings.
            val receivedMilliSecond = pushNotificationModel.notificationTime * 1000
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = receivedMilliSecond
            val currentMilliSecond = Calendar.getInstance().timeInMillis
            val diff = currentMilliSecond - calendar.timeInMillis
            // A ring older than two minutes is shown as missed right away
            if (diff >= 120000L) {
                displayMissedDoorbellCall(
                    BELL_MISSED_NOTIFICATION_ID,
                    pushNotificationModel,
                    channelId,
                    intent,
                    notificationCount
                )
            } else {
                displayPush(
                    notificationId,
                    pushNotificationModel,
                    channelId,
                    intent,
                    notificationCount
                )
            }


        }
    }

    /**
     * Posts the call-style doorbell card. It builds accept and reject broadcast intents and a
     * custom expanded layout, loads the preview image, plays a bundled sound, and posts under
     * notificationId. It then starts the timer that may later turn the card into a missed notice.
     */
    private fun displayPush(
        notificationId: Int, pushNotificationModel: JSSPushNotificationModel,
        channelId: String, intent: Intent, notificationCount: Int
    ) {
        // Local clock time when the card is built, shown as its time label; it is not the push's
        // own timestamp.
        var startTimeStamp = System.currentTimeMillis()

        // getIntentReceiver stores the response in an extra. The Intent action set here also keeps
        // the two intents apart, because PendingIntent matching compares actions but not extras.
        val callReceiveIntent = getIntentReceiver(
            notificationId,
            pushNotificationModel,
            true,
            JssNotificationKeys.CALL_RECEIVE_ACTION
        )!!.apply {
            action = "RECEIVE_CALL"
        }
        val callCancelIntent = getIntentReceiver(
            notificationId,
            pushNotificationModel,
            true,
            JssNotificationKeys.CALL_CANCEL_ACTION
        )!!.apply {
            action = "CANCEL_CALL"
        }
        // Fixed request codes 1200 and 1201 with FLAG_UPDATE_CURRENT mean a later ring's extras
        // replace those of any pending intent left from an earlier ring. The accept intent is also
        // the content intent, so tapping the card body acts like accept.
        val callReceivePendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            1200,
            callReceiveIntent,
            PendingIntent.FLAG_UPDATE_CURRENT

        )
        val callCancelPendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            1201,
            callCancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        // This layout is used only as the expanded view. The collapsed card uses the builder's
        // title and text, which repeat the same strings.
        val callView =
            RemoteViews(context?.packageName, R.layout.jss_custom_noti_calling_expanded)

        callView.setOnClickPendingIntent(R.id.btnReject, callCancelPendingIntent);
        callView.setOnClickPendingIntent(R.id.btnAccept, callReceivePendingIntent);
        callView.setTextViewText(R.id.tv_push_time, getNotifictionTime(startTimeStamp))
        callView.setTextViewText(
            R.id.tv_messageBody,
            "${pushNotificationModel.cameraName} ($notificationCount)"
        );
        callView.setTextViewText(
            R.id.tv_header,
            "${context?.getString(R.string.str_jss_app_name)}:  ${pushNotificationModel.body}"
        );

        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(context!!, channelId)
            .setSmallIcon(R.drawable.smart_security)
            .setColor(34167)
            .setAutoCancel(true)
            .setContentIntent(callReceivePendingIntent)
            .setContentText("${pushNotificationModel.cameraName} ($notificationCount)")
            .setContentTitle("${context.getString(R.string.str_jss_app_name)}:  ${pushNotificationModel.body}")
            .setCustomBigContentView(callView)
            .setNumber(notificationCount)
            .setChannelId(channelId)
        // Pattern: wait 1000 ms, then vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s. On Android O
        // and later the channel's settings take precedence over the builder's pattern.
        val pattern: LongArray = longArrayOf(
            1000, 1000, 1000, 1000, 1000
        );
        builder.setVibrate(pattern)

        // A null or empty image_url skips the picture. Otherwise target.get() blocks until Glide
        // returns the bitmap. If the load fails, the exception is printed and the card is posted
        // without a picture.
        if (pushNotificationModel.image_url == null || pushNotificationModel.image_url == "") {
        } else {
            val target: FutureTarget<Bitmap> =
                Glide.with(context).asBitmap().load(pushNotificationModel.image_url)
                    .submit()
            try {
                val bitmap: Bitmap? = target.get()
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                    callView.setImageViewBitmap(R.id.iv_caller_expanded, bitmap)
                    callView.setImageViewBitmap(R.id.iv_cusotm_logo, bitmap)
                    Glide.with(context).clear(target)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        try {
            // Builds an android.resource URI from the package name and the ting_tong raw resource
            // ID. If getRingtone returns null, play() throws, and the catch below swallows the
            // error, so no sound plays.
            val soundUri: Uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE +
                        "://" + context.packageName + "/" + R.raw.ting_tong
            )
            val r = RingtoneManager.getRingtone(context, soundUri)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cancelling first makes the card post anew under the same ID instead of being updated in
        // place.
        notificationManager.cancel(notificationId)
        notificationManager.notify(notificationId, builder.build())
        if (timer != null) {
            timer?.cancel()
        }
        // Stops the previous ring's timer, which is kept in the companion. Without this, an older
        // timer would cancel ID 9999 and remove the newest ring's card early.
        job?.cancel()

        // After 25 seconds the ringing notification is removed and, if still unanswered, shown as missed
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(25 * 1000L)
            // This IO coroutine runs in a new scope, not as a child of job, so cancelling job
            // after the 25 s delay has passed does not stop it. getIntent also re-evaluates the
            // foreground state at this moment.
            CoroutineScope(Dispatchers.IO).launch {
                notificationManager.cancel(notificationId)
                // Read at the 25-second mark. displayMissedDoorbellCall sets the flag false, so
                // each arming of the flag yields at most one missed notice.
                if (isMissedDoorBell) {
                    displayMissedDoorbellCall(
                        BELL_MISSED_NOTIFICATION_ID,
                        pushNotificationModel,
                        channelId,
                        getIntent(notificationId, pushNotificationModel, true),
                        notificationCount
                    )
                }
            }
        }

    }


    /**
     * Posts the missed-doorbell notice, under ID 1000 in both calls made in this class, with the
     * preview as a big picture. The content intent uses notificationId as its request code with
     * FLAG_UPDATE_CURRENT, so a later missed ring refreshes the extras of the same pending intent.
     * A null context, intent or channelId throws on the !! checks.
     */
    internal fun displayMissedDoorbellCall(
        notificationId: Int, pushNotificationModel: JSSPushNotificationModel,
        channelId: String?, intent: Intent?, notificationCount: Int
    ) {
        val pendingIntent = PendingIntent.getActivity(
            context!!,
            notificationId,
            intent!!,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(context, channelId!!)
            .setSmallIcon(R.drawable.smart_security)
            .setColor(34167)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setContentText("${pushNotificationModel.cameraName} ($notificationCount)")
            .setContentTitle(context.getString(R.string.str_jss_app_name) + ":  " + context.getString(R.string.jss_str_missed_doorbell_call))
            .setNumber(notificationCount)
            .setChannelId(channelId)
        if (pushNotificationModel.image_url == null || pushNotificationModel.image_url == "") {
        } else {
            val target: FutureTarget<Bitmap> =
                Glide.with(context).asBitmap().load(pushNotificationModel.image_url)
                    .submit()
            try {
                val bitmap: Bitmap? = target.get()
                if (bitmap != null) {
                    // The preview appears as the expanded picture and also as the large icon in
                    // the collapsed view.
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    builder.setLargeIcon(bitmap)
                    Glide.with(context).clear(target)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        val pattern: LongArray = longArrayOf(
            1000, 1000, 1000, 1000, 1000
        );
        builder.setVibrate(pattern)
        notificationManager.notify(notificationId, builder.build());
        // Cleared after posting; the next doorbell push in passData sets it true again.
        isMissedDoorBell = false
    }


    private fun getDoorbellReject(context: Context, intent: Intent, rejectId: Int): PendingIntent {
        val stopIntent = Intent(intent).apply {
            action = JssHandlePushService.ACTION_DOOR_BELL
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                context,
                rejectId,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getService(
                context,
                rejectId,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }


    /**
     * Posts a face-recognition card. Its expanded view shows the person's description and name,
     * the camera, two bitmaps built from the gallery color, and up to two pictures. Missing person
     * fields or camera name show as -. A null gallery color throws on !!, and that exception ends
     * in passData's catch.
     */
    @SuppressLint("RemoteViewLayout")
    private fun showFaceNotificaiton(
        notificationId: Int, pushNotificationModel: JSSPushNotificationModel,
        intent: Intent, channelId: String, notificationCount: Int,
        event: FaceEvent
    ) {


        val callView =
            RemoteViews(context?.packageName, R.layout.jss_custom_noti_face_event_expanded_small)

        val expandedView =
            RemoteViews(context?.packageName, R.layout.jss_custom_noti_face_event_expanded)

        var startTimeStamp = System.currentTimeMillis()

        // The request code is the notification ID, 3 when called from passData. Each new face push
        // therefore reuses one pending intent, and FLAG_UPDATE_CURRENT refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            context!!,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.smart_security)
            .setColor(34167)
            .setAutoCancel(true)

        expandedView.setTextViewText(
            R.id.tv_header,
            "${event.person?.description ?: "-"}: ${event.person?.name ?: "-"}"
        );
        expandedView.setTextViewText(
            R.id.tv_messageBody,
            event.camera_name ?: "-"
        );
        expandedView.setImageViewBitmap(
            R.id.txt_view_img_bg,
            JssUtils.getDrawableBitmap(
                context, R.drawable.jss_line_view_status,
                event.gallery.color!!
            )
        )

        expandedView.setImageViewBitmap(
            R.id.txt_view_bg,
            JssUtils.getDrawableBitmapDot(
                context, R.drawable.jss_event_face_bg,
                event.gallery.color!!
            )
        )


        // DecoratedCustomViewStyle keeps the system header around the custom expanded view. The
        // plain title and text set here are what the collapsed notification shows.
        builder.setContentText("${event.camera_name ?: "-"}")
            .setContentTitle("${event.person?.description ?: "-"}: ${event.person?.name ?: "-"}")
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(expandedView)
            .setNumber(notificationCount)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setContentIntent(pendingIntent)
            .setChannelId(channelId)


        val pattern: LongArray = longArrayOf(
            1000, 1000, 1000, 1000, 1000
        );
        builder.setVibrate(pattern)

        // Both pictures load through blocking Glide gets before the card is posted. A missing URL
        // or a failed load leaves that image view as the layout defines it.
        if (event.event_image_url == null || event.event_image_url == "") {
        } else {
            val target: FutureTarget<Bitmap> =
                Glide.with(context).asBitmap().load(event.event_image_url)
                    .submit()
            try {
                val bitmap: Bitmap? = target.get()
                if (bitmap != null) {
                    expandedView.setImageViewBitmap(
                        R.id.iv_expanded1,
                        JssUtils.getRoundedTopRightCornerBitmap(bitmap, 10)
                    )
                    Glide.with(context).clear(target)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        if (event.person.imageUrl == null || event.person.imageUrl == "") {
        } else {
            val target: FutureTarget<Bitmap> =
                Glide.with(context).asBitmap().load(event.person.imageUrl)
                    .submit()
            try {
                val bitmap: Bitmap? = target.get()
                if (bitmap != null) {
                    expandedView.setImageViewBitmap(
                        R.id.iv_expanded2,
                        JssUtils.getRoundedCornerBitmap(bitmap, 10)
                    )
                    Glide.with(context).clear(target)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        // Plays the default notification sound directly, on top of the DEFAULT_SOUND set on the
        // builder. A null ringtone makes play() throw, and the catch swallows it.
        try {
            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(context, soundUri)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // As in displayPush, cancelling before notify reposts the card under the same ID instead
        // of updating it.
        notificationManager.cancel(notificationId)
        notificationManager.notify(notificationId, builder.build());

    }


    /**
     * Builds a standard notification. The text is the body, two spaces and the count in
     * parentheses: body Front with count 5 gives "Front  (5)". The count is also passed to
     * setNumber.
     */
    private fun showNotificaiton(
        notificationId: Int, pushNotificationModel: JSSPushNotificationModel,
        intent: Intent, channelId: String, notificationCount: Int
    ) {
        // The request code equals the type's fixed ID, so each type keeps one pending intent whose
        // extras FLAG_UPDATE_CURRENT replaces with the newest push of that type.
        val pendingIntent = PendingIntent.getActivity(
            context!!,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.smart_security)
            .setColor(34167)
            .setAutoCancel(true)
            .setContentText("" + pushNotificationModel.body + "  (" + notificationCount + ")")
            .setContentTitle(pushNotificationModel.title)
            .setNumber(notificationCount)
            .setContentIntent(pendingIntent)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)
            .setDefaults(Notification.DEFAULT_SOUND)
            .setChannelId(channelId)

        // The two billing titles select BigTextStyle so the two-line body is not cut off. The test
        // reads the helper's own model field, which is the same object passData passes in.
        if (this.pushNotificationModel.title == "Camera plan expired") {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushNotificationModel.body.toString()))
        } else if (this.pushNotificationModel.title == "Camera plan expiring") {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushNotificationModel.body.toString()))
        }


        // When a picture loads, setStyle is called again with BigPictureStyle, which replaces any
        // BigTextStyle chosen above; only the last style applies.
        if (pushNotificationModel.image_url == null || pushNotificationModel.image_url == "") {
        } else {
            val target: FutureTarget<Bitmap> =
                Glide.with(context).asBitmap().load(pushNotificationModel.image_url)
                    .submit()
            try {
                val bitmap: Bitmap? = target.get()
                if (bitmap != null) {
                    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    builder.setLargeIcon(bitmap)
                    Glide.with(context).clear(target)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }


        // Same direct ringtone playback as in the face card, with a null ringtone caught the same
        // way.
        try {
            val soundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(context, soundUri)
            r.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // No cancel before notify here, so a repeat push of the same type updates the existing
        // notification under its fixed ID.
        notificationManager.notify(notificationId, builder.build());
    }


    /**
     * Builds the open-app intent and passes it to showNotificaiton. startApp goes into the
     * isFaceEvent position of getIntent, so true yields extra type 4 and false yields type 2.
     */
    private fun showNotification(
        notificationId: Int, pushNotificationModel: JSSPushNotificationModel,
        channelId: String, notificationCount: Int, startApp: Boolean = false
    ) {
        val intent = getIntent(notificationId, pushNotificationModel, false, startApp)
        if (intent != null) {
            showNotificaiton(
                notificationId,
                pushNotificationModel,
                intent,
                channelId,
                notificationCount
            )
        }

    }

    /**
     * The "type" extra marks the source: 1 for doorbell, 5 for network, 4 for face event, and 2
     * otherwise. Doorbell takes precedence over the other flags. NavigationDrawerActivity opens
     * face events for 5 (face pushes pass isNetwork), archive export for 4 and the event list for 2.
     */
    private fun getIntent(
        notificationId: Int,
        pushNotificationModel: JSSPushNotificationModel,
        isDoorBell: Boolean,
        isFaceEvent: Boolean = false,
        isNetwork: Boolean = false
    ): Intent? {
        val intent = Intent(this.context, NavigationDrawerActivity::class.java)
        // The clear-top, new-task and clear-task flags are added only when the helper holds an
        // Application context; with any other context the intent carries none of them.
        if (context is Application) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }

        // The model is stored as a Parcelable. The same bundle is attached twice below, under
        // KEY_NOTIFICATION_DATA and under "bundle", so code reading either key finds the same
        // data.
        val bundle = Bundle()
        bundle.putParcelable(JssNotificationKeys.KEY_NOTIFICATION_DATA, pushNotificationModel)
        bundle.putInt(JssNotificationKeys.KEY_NOTIFICATION_ID, notificationId)

        if (isDoorBell) {
            bundle.putString(JssNotificationKeys.CAMERA_ID_KEY, pushNotificationModel.cameraId)
            bundle.putString(JssNotificationKeys.CAMERA_NAME, pushNotificationModel.cameraName)
            bundle.putBoolean(JssNotificationKeys.IS_DOOR_BELL, true)
            intent.putExtra("type", 1)
        } else {
            if (isNetwork) {
                intent.putExtra("type", 5)
            } else if (isFaceEvent) {
                intent.putExtra("type", 4)
            } else
                intent.putExtra("type", 2)
        }

        intent.putExtra(JssNotificationKeys.KEY_NOTIFICATION_DATA, bundle)
        intent.putExtra("from_notification", true)
        intent.putExtra("bundle", bundle)
        // Evaluated when the intent is built: true when the app is not in the foreground at that
        // moment. For the doorbell timer's intent this is checked 25 seconds after the ring.
        intent.putExtra(
            JssNotificationKeys.KEY_FROM_BACKGROUND,
            !isAppOnForeground(context!!.applicationContext, context!!.packageName)
        )
        return intent
    }

    /**
     * Builds the explicit broadcast intent for NotificationMsgReceiver that the accept and reject
     * buttons send. The bundle has the same layout as in getIntent, but there is no type or
     * from_notification extra, and displayPush sets the action afterwards. In this code it always
     * returns an intent.
     */
    private fun getIntentReceiver(
        notificationId: Int,
        pushNotificationModel: JSSPushNotificationModel,
        isDoorBell: Boolean,
        action: String
    ): Intent? {
        val intent = Intent(context, NotificationMsgReceiver::class.java)
        intent.putExtra(
            JssNotificationKeys.CALL_RESPONSE_ACTION_KEY,
            action
        )
        val bundle = Bundle()
        bundle.putParcelable(JssNotificationKeys.KEY_NOTIFICATION_DATA, pushNotificationModel)
        bundle.putInt(JssNotificationKeys.KEY_NOTIFICATION_ID, notificationId)

        if (isDoorBell) {
            bundle.putString(JssNotificationKeys.CAMERA_ID_KEY, pushNotificationModel.cameraId)
            bundle.putString(JssNotificationKeys.CAMERA_NAME, pushNotificationModel.cameraName)
            bundle.putBoolean(JssNotificationKeys.IS_DOOR_BELL, true)
        }

        intent.putExtra(JssNotificationKeys.KEY_NOTIFICATION_DATA, bundle)

        intent.putExtra(
            JssNotificationKeys.KEY_FROM_BACKGROUND,
            !isAppOnForeground(context!!.applicationContext, context!!.packageName)
        )
        return intent
    }

    private var remoteMessage: RemoteMessage? = null


}
