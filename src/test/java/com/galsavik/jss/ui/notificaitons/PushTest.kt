/*
 * Feeds pushes straight into JssFirebaseMessagingService.onMessageReceived and checks what the app
 * stores, shows and opens. One test signs in and opens the events list before a face push, to see
 * the open feed's new-event banner. Four others start a doorbell call with ring and then move the
 * main looper's clock to follow the ringing notification through accept, reject, the 25-second
 * timeout and a second ring. Notifications are read back by id through the shadow
 * NotificationManager.
 */
package com.galsavik.jss.ui.notificaitons

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.face_event.FaceEventHandler
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowLooper
import testsupport.StandIn
import testsupport.StandInRunner
import java.util.concurrent.TimeUnit

/** Pushes as the push library hands them to the app's service: face events, doorbell rings. */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(StandInRunner::class)
class PushTest {
    /**
     * Both fields are read when the runner creates each test instance, so they belong to that
     * test's application.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(vararg data: Pair<String, String>) {
        val message = RemoteMessage.Builder("app")
        data.forEach { message.addData(it.first, it.second) }
        // The time field is added after the caller's pairs, so every push carries the current time
        // in whole seconds.
        message.addData("time", (System.currentTimeMillis() / 1000).toString())
        // setupService creates a new service for each push, and onMessageReceived is then called
        // directly, the way the push library would call it.
        Robolectric.setupService(JssFirebaseMessagingService::class.java).onMessageReceived(message.build())
    }

    /**
     * The server and camera fields are the two parts that the accept test expects to find joined
     * as SRVA1001:0 in the opened screen's camera id.
     */
    private fun ring() = push("type" to "doorbell-call", "event" to "call", "server" to "SRVA1001", "camera" to "0",
        "camera_name" to "Front door")

    @Test
    fun aFacePushIsSavedShownAndAnnouncedInTheOpenFeed() {
        StandIn.signIn()
        val drawer = Robolectric.buildActivity(NavigationDrawerActivity::class.java).setup()
        drawer.get().findViewById<View>(R.id.nav_events).performClick()
        // Waits until the events list holds the server's 5 items, so the banner is later checked
        // against a feed that is already on screen.
        StandIn.waitUntil { drawer.get().findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 5 }

        push("type" to "face-recognized", "event" to "face-recognized", "camera" to "0", "server" to "SRVA1001",
            "camera_name" to "Front door", "person" to """{"name":"Ravi Rao","description":"Family"}""",
            "gallery" to """{"name":"Family","color":"#FF8800"}""")
        // Runs what the service posted to the main thread, so the saved event, the notification
        // and the banner are in place before the asserts.
        ShadowLooper.idleMainLooper()

        assertEquals("Ravi Rao", FaceEventHandler(app).fetchFaceEventList()[0].person.name)
        // The title joins the gallery name from the gallery JSON and the person's name from the
        // person JSON, separated by a colon and a space.
        assertEquals("Family: Ravi Rao", shadowOf(shadowOf(manager).getNotification(3)).contentTitle.toString())
        assertEquals(View.VISIBLE, drawer.get().findViewById<View>(R.id.rl_new_event_list).visibility)
        assertEquals("1 New Event", drawer.get().findViewById<TextView>(R.id.tv_new_event_list).text.toString())
        drawer.pause().stop().destroy()
    }

    @Test
    fun acceptOpensTheDoorbellsLiveView() {
        ring()
        // The ringing call is posted under BELL_PUSH_NOTIFICATION_ID, the id that every doorbell
        // test checks.
        val ringing = shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID)
        // the ringing notification's own tap is the Accept action
        ringing.contentIntent.send()
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(NavigationDrawerActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("type", 0))
        assertEquals("SRVA1001:0", opened.getBundleExtra("bundle")!!.getString(JssNotificationKeys.CAMERA_ID_KEY))
        // Accepting also clears the ringing notification, not only opening the drawer.
        assertNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID))
    }

    @Test
    fun rejectEndsTheRingWithoutAMissedCall() {
        ring()
        // FLAG_NO_CREATE returns only a PendingIntent the app already made with this request code
        // and a CANCEL_CALL intent, so send acts as the Reject action. If the app made none,
        // getBroadcast returns null and the send call throws.
        PendingIntent.getBroadcast(app, 1201, Intent(app, NotificationMsgReceiver::class.java).setAction("CANCEL_CALL"),
            PendingIntent.FLAG_NO_CREATE).send()
        // Moves the looper clock past the 25-second ring, so any timeout work would run; the sleep
        // gives work on other threads half a second to finish.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS)
        Thread.sleep(500)

        assertNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID))
        assertNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_MISSED_NOTIFICATION_ID))
    }

    @Test
    fun anUnansweredRingTurnsIntoAMissedDoorbellAfter25Seconds() {
        ring()
        assertNotNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID))
        // Advances the main looper's clock by 25 seconds, the ring length the test name gives.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS)

        // The missed notification is polled for rather than asserted at once, and only then is the
        // ring checked as gone.
        StandIn.waitUntil { shadowOf(manager).getNotification(JSSNotificationHelper.BELL_MISSED_NOTIFICATION_ID) != null }
        assertNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID))
    }

    @Test
    fun aSecondRingKeepsRingingPastTheFirstRingsTimer() {
        ring()
        // The second ring comes 20 s after the first, and 10 s more makes 30 s after the first
        // ring but only 10 s after the second. So the ring must still show and no missed call may
        // be posted.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        ring()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        Thread.sleep(500)

        assertNotNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_PUSH_NOTIFICATION_ID))
        assertNull(shadowOf(manager).getNotification(JSSNotificationHelper.BELL_MISSED_NOTIFICATION_ID))
    }
}
