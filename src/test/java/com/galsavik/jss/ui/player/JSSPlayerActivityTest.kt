/*
 * Drives JSSPlayerActivity against the StandIn server and libVLC's MediaPlayer, signing in before
 * each screen is opened. open starts the player from a plain activity through the same start calls
 * the app uses, and keeps the controller in player so close can tear it down. openLive and
 * openEvent then wait until a live or archive media is loaded. The checks read what the player
 * asked for through the URI of the last active MediaPlayer, the server's request log counted by
 * substring and its store. They also read the views, dialogs, notifications and preferences the
 * screen changes.
 */
package com.galsavik.jss.ui.player

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galsavik.jss.R
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.zentarix.sdk.core.utils.DateTimeHelper
import com.zentarix.sdk.ui.timeline.Timeline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.videolan.libvlc.MediaPlayer
import testsupport.StandIn
import testsupport.StandInRunner
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The player screen, signed in as the stand-in's user 1001. */
@RunWith(StandInRunner::class)
class JSSPlayerActivityTest {
    /**
     * Holds the controller opened last; a test that tears the player down itself sets this to null
     * so close skips it.
     */
    private var player: org.robolectric.android.controller.ActivityController<JSSPlayerActivity>? = null

    /** Closes the player, so that its timers and calls don't run on into the next test. */
    @After
    fun close() {
        // The ?. chain makes close do nothing when no player was opened.
        player?.pause()?.stop()?.destroy()
    }

    /** Runs start from a screen, as the camera list does, and opens the player it asks for. */
    private fun open(start: (Activity) -> Unit): JSSPlayerActivity {
        StandIn.signIn()
        // A bare Activity serves as the launcher. Only the intent that start leaves in its shadow
        // is used to build the player.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(from)
        player = Robolectric.buildActivity(JSSPlayerActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        return player!!.get()
    }

    /** Opens a camera's live view and waits until the camera's details have reached the screen. */
    private fun openLive(id: String, name: String): JSSPlayerActivity {
        // An empty string as the last argument opens the live view; openEvent passes a Long time
        // instead.
        val p = open { JSSPlayerActivity.start(it, id, name, "") }
        // camera is a private field read by reflection; the wait treats it as loaded once it is
        // non-null.
        val field = JSSPlayerActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }
        // Both must hold: the camera is loaded and a media on a /live_stream/ URI is playing.
        StandIn.waitUntil { field.get(p) != null && playing()?.contains("/live_stream/") == true }
        return p
    }

    /** Opens a camera's recording at an event's time, as the event screens do. */
    private fun openEvent(id: String, name: String, at: Long): JSSPlayerActivity {
        val p = open { JSSPlayerActivity.start(it, id, name, at) }
        // the screen starts on the live stream; the event's archive replaces it 3 s later
        StandIn.waitUntil { loaded()?.contains("/live_stream/") == true }
        // Moves the looper clock by the 3 s after which the archive takes over from the live
        // stream.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        StandIn.waitUntil { loaded()?.contains("archive_stream") == true }
        return p
    }

    /**
     * The newest active player. last throws if none is active, so callers use it only after a load
     * has been seen.
     */
    private fun media(): MediaPlayer = MediaPlayer.active().last()

    /**
     * loaded looks only at which media is set, while playing also needs isPlaying; both return
     * null when no player is active.
     */
    private fun loaded(): String? = MediaPlayer.active().lastOrNull()?.media?.uri?.toString()

    private fun playing(): String? = MediaPlayer.active().lastOrNull()?.takeIf { it.isPlaying }?.media?.uri?.toString()

    /**
     * Counts the log lines that contain path anywhere, so a test takes a count first and then
     * waits for it to grow, ignoring requests from earlier tests.
     */
    private fun requests(path: String) = StandIn.server().log().count { path in it }

    private fun click(p: Activity, id: Int) = p.findViewById<View>(id).performClick()

    @Test
    fun liveViewOfACameraPlaysItsLiveStream() {
        val player = open { JSSPlayerActivity.start(it, "SRVA1001:0", "Front door", "") }
        // The camera id's colon becomes a dash in the stream path: SRVA1001:0 plays
        // /live_stream/SRVA1001-0.
        StandIn.waitUntil { playing()?.contains("/live_stream/SRVA1001-0") == true }
        StandIn.waitUntil { player.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
    }

    /** The optimized (WebRTC) player is on; the stand-in has no WebRTC signalling, so the stream's peer connection fails. */
    @Test
    fun anOptimizedStreamThatFailsIsAnErrorAndNotLoadedAgain() {
        // Saved before the screen opens, so the first stream already uses the optimized player.
        JssSharedPreferenceUtils(RuntimeEnvironment.getApplication()).save(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, true)
        // Both counts are taken before opening, so only this test's requests are measured.
        val streams = requests("GET /cameras/SRVA1001:1/live_stream -> 200")
        val sockets = requests("GET /media/live_stream/SRVA1001-1")
        open { JSSPlayerActivity.start(it, "SRVA1001:1", "Living room", "") }
        StandIn.waitUntil { requests("GET /media/live_stream/SRVA1001-1") > sockets }
        // About three seconds of sleeps and looper runs give the failed connection time to react.
        // Exactly one more stream request then shows the failure did not load the stream again.
        repeat(300) { Thread.sleep(10); ShadowLooper.idleMainLooper() }
        assertEquals(streams + 1, requests("GET /cameras/SRVA1001:1/live_stream -> 200"))
    }

    @Test
    fun anEventPlaysTheArchiveFromItsTimeThenReplayAndContinue() {
        // Each test that reaches the archive calls grantPlan for its camera first.
        StandIn.server().grantPlan("SRVA1001:1")
        // One hour ago in milliseconds; the archive URI carries it unchanged as start_time.
        val at = System.currentTimeMillis() - 3_600_000L
        val player = openEvent("SRVA1001:1", "Living room", at)
        assertTrue(loaded()!!.contains("start_time=$at"))
        StandIn.waitUntil { player.findViewById<View>(R.id.txt_replay).visibility == View.VISIBLE }
        assertEquals(player.getString(R.string.player_state_archive), player.findViewById<TextView>(R.id.tv_videoStatus).text.toString())

        // Replay loads the event's moment again
        val before = media().media
        click(player, R.id.txt_replay)
        StandIn.waitUntil { media().media !== before && media().media != null }
        assertTrue(loaded()!!.contains("start_time=$at"))

        // Continue plays on from where the event ended
        StandIn.waitUntil { player.findViewById<View>(R.id.txt_continue).visibility == View.VISIBLE }
        click(player, R.id.txt_continue)
        // Continue resumes playing; its button then hides.
        StandIn.waitUntil { media().isPlaying }
        assertEquals(View.GONE, player.findViewById<View>(R.id.txt_continue).visibility)
    }

    @Test
    fun aTapOnTheTimelinesRecordingPlaysTheArchiveFromThatTimeThenLiveReturns() {
        StandIn.server().grantPlan("SRVA1001:1")
        val player = openLive("SRVA1001:1", "Living room")
        val timeline = player.findViewById<Timeline>(R.id.timeline)
        // the day's recording, as the stand-in's archive_timeline answers it, is on the timeline where the tap will land
        val now = System.currentTimeMillis()
        // dayStart is the start of the day that holds now. The tap aims at the midpoint dayStart +
        // (now - dayStart) / 2, and the wait ensures a recording covers it, shown by
        // findSelectedDayArchiveRecordByTime returning something other than -1.
        val dayStart = DateTimeHelper.getDayStartMark(now)
        StandIn.waitUntil { timeline.findSelectedDayArchiveRecordByTime(dayStart + (now - dayStart) / 2) != -1 }
        // a tap halfway between the day's start and now; the day spans the timeline less a 16 dp margin each side
        val margin = 16 * player.resources.displayMetrics.scaledDensity
        // Maps the midpoint time onto the span between the margins: margin plus the span times the
        // midpoint's share of the whole day. At noon on a 1000-px span the midpoint is 06:00, a
        // quarter of the day, so x is margin + 250.
        val x = margin + (timeline.width - 2 * margin) * (now - dayStart) / 2f / (DateTimeHelper.getDayEndMark(now) - dayStart)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, timeline.height / 2f, 0))
        }
        // The tap replaces the live stream with an archive_stream load whose start_time is the
        // tapped time.
        StandIn.waitUntil { loaded()?.contains("archive_stream") == true }
        val at = android.net.Uri.parse(loaded()).getQueryParameter("start_time")!!.toLong()
        // A minute either way is allowed, since the pixel the tap lands on covers a range of
        // times.
        assertEquals(dayStart + (now - dayStart) / 2.0, at.toDouble(), 60_000.0)
        // 3 s on the looper let the status text move to the archive state before it is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(player.getString(R.string.player_state_archive), player.findViewById<TextView>(R.id.tv_videoStatus).text.toString())

        // back to Live
        click(player, R.id.tv_liveStatus)
        // Tapping the live status label loads the live stream again, and the status text returns
        // to live.
        StandIn.waitUntil { playing()?.contains("/live_stream/SRVA1001-1") == true }
        assertEquals(player.getString(R.string.player_state_live), player.findViewById<TextView>(R.id.tv_videoStatus).text.toString())
    }

    @Test
    fun fastForwardPlaysTheArchiveAtTheChosenSpeed() {
        StandIn.server().grantPlan("SRVA1001:1")
        val at = System.currentTimeMillis() - 1_800_000L
        val player = openEvent("SRVA1001:1", "Living room", at)
        click(player, R.id.iv_fastForwarding)
        val speeds = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        speeds.findViewById<View>(R.id.tv_x4).performClick()
        // Choosing x4 reloads the archive with speed=4 in its URI.
        StandIn.waitUntil { loaded()?.contains("speed=4") == true }
    }

    @Test
    fun eachQualityAsksForTheStreamAgainAndIsKept() {
        val player = openLive("SRVA1001:1", "Living room")
        val prefs = JssSharedPreferenceUtils(player)
        // For each row, the request count is taken before the tap, so each pass checks its own new
        // stream request along with the stored value and the button text.
        for ((row, quality) in listOf(R.id.ll_high to Auto.HIGH, R.id.ll_mid to Auto.MID, R.id.ll_low to Auto.LOW, R.id.ll_auto to Auto.AUTO)) {
            val streams = requests("/cameras/SRVA1001:1/live_stream -> 200")
            click(player, R.id.iv_openQuality)
            ShadowLooper.idleMainLooper()
            // The sheet is found by its fragment tag open_quality, the same tag the recreate test
            // expects to be gone.
            val sheet = player.supportFragmentManager.findFragmentByTag("open_quality") as DialogFragment
            sheet.requireView().findViewById<View>(row).performClick()
            StandIn.waitUntil { requests("/cameras/SRVA1001:1/live_stream -> 200") > streams }
            assertEquals(quality.value, prefs.getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, -1))
            assertEquals(quality.status, player.findViewById<TextView>(R.id.iv_openQuality).text.toString())
        }
    }

    /** The player is made again by the system (a rotation) while the quality sheet is open: no dead sheet stays. */
    @Test
    fun theQualitySheetClosesWhenThePlayerIsMadeAgain() {
        openLive("SRVA1001:1", "Living room")
        click(player!!.get(), R.id.iv_openQuality)
        ShadowLooper.idleMainLooper()
        // recreate destroys and rebuilds the activity as a configuration change does. player still
        // holds the same controller, whose get now returns the new instance.
        player!!.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(null, player!!.get().supportFragmentManager.findFragmentByTag("open_quality"))
    }

    @Test
    fun aClipIsExportedFromThePlayersControls() {
        StandIn.server().grantPlan("SRVA1001:0")
        val player = openLive("SRVA1001:0", "Front door")
        // The download button appears only once the camera's details allow it, so the test waits
        // before tapping.
        StandIn.waitUntil { player.findViewById<View>(R.id.ic_archive_download).visibility == View.VISIBLE }
        // Reads the store's exported records afresh on each call and keeps only this camera's, so
        // the counts before and after compare the same set.
        val exports = { StandIn.server().store().exportedRecordsSnapshot().map { it.asJsonObject }.filter { it["camera"].asString == "SRVA1001:0" } }
        val before = exports().size
        click(player, R.id.ic_archive_download)
        // Now in seconds with a fraction, taken right after the tap. The expected clip is 150 s
        // either side of it, and the 2 s tolerance covers the time in between.
        val now = System.currentTimeMillis() / 1000.0
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btn_export_archive).performClick()
        StandIn.waitUntil { exports().size > before }
        // the clip offered by default spans 2.5 minutes either side of now
        assertEquals(now - 150, exports().last()["start_time"].asDouble, 2.0)
        assertEquals(now + 150, exports().last()["end_time"].asDouble, 2.0)
        // The export sheet closes by itself once the export has gone through.
        StandIn.waitUntil { !sheet.isShowing }
    }

    @Test
    fun aSnapshotIsWrittenToTheGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers 1,000,000 blocks, 500,000 of them free and available, on the data directory
        // before the screen opens.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val player = openLive("SRVA1001:1", "Living room")
        StandIn.waitUntil { player.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        click(player, R.id.tv_snapshots)
        assertEquals(player.getString(R.string.snapshot_captured), ShadowToast.getTextOfLatestToast())
        // The saved file is found through the last media-scan broadcast, whose data URI holds the
        // file path.
        val scan = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .last { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE }
        val file = java.io.File(scan.data!!.path!!)
        assertTrue(file.path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path))
        // The file must lie under the public Pictures directory and must not be empty.
        assertTrue(file.length() > 0)
    }

    @Test
    fun aCameraWithoutAPlanOffersThePlanPage() {
        // SRVB1002:0 gets no grantPlan call, so the plan-expired group shows and the snapshot
        // button is hidden.
        val player = openLive("SRVB1002:0", "Garage")
        StandIn.waitUntil { player.findViewById<View>(R.id.gp_plan_expired).visibility == View.VISIBLE }
        assertEquals(View.GONE, player.findViewById<View>(R.id.tv_snapshots).visibility)
        // The plan button is tapped only after the servers FIND request has answered and a second
        // has passed on the looper; the page opened afterwards carries the server id in its query.
        StandIn.waitUntil { requests("/servers?op=FIND -> 200") > 0 }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        click(player, R.id.btn_configure)
        val page = shadowOf(player).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.contains("/go/my-tariff/?_go="))
        // The query is URL-encoded, so it is decoded before looking for the quoted server id.
        assertTrue(java.net.URLDecoder.decode(page.dataString, "UTF-8").contains("\"SRVB1002\""))
    }

    @Test
    fun ptzMovesAndZoomsTheCamera() {
        val player = openLive("SRVA1001:1", "Living room")
        // Reads, as JSON text, the options of the last PTZ command the server stored for the
        // camera, or null when none has been sent.
        val last = { StandIn.server().store().camera("SRVA1001:1")["last_ptz"]?.asJsonObject?.getAsJsonObject("options")?.toString() }
        click(player, R.id.tv_ptz)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.group_ptz).visibility)
        click(player, R.id.iv_moveLeftCamera)
        // A left move must be stored as exactly {"move":"left"}, while the zoom is only checked
        // for an rzoom key.
        StandIn.waitUntil { last() == "{\"move\":\"left\"}" }
        click(player, R.id.iv_zoomInVideo)
        StandIn.waitUntil { last()?.contains("rzoom") == true }
    }

    @Test
    fun pushToTalkOpensAVoiceChannel() {
        // RECORD_AUDIO is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val player = openLive("SRVA1001:1", "Living room")
        val starts = requests("/cameras/SRVA1001:1/voice_message?op=START -> 200")
        click(player, R.id.tv_ptt)
        // The count taken before the tap makes only this tap's START request count; the
        // push-to-talk panel then shows until done is tapped.
        StandIn.waitUntil { requests("/cameras/SRVA1001:1/voice_message?op=START -> 200") > starts }
        StandIn.waitUntil { player.findViewById<View>(R.id.const_pushToTalk).visibility == View.VISIBLE }
        click(player, R.id.tv_ptt_done)
        StandIn.waitUntil { player.findViewById<View>(R.id.const_pushToTalk).visibility != View.VISIBLE }
    }

    @Test
    fun aDoubleTapZoomsIntoThePicture() {
        val player = openLive("SRVA1001:1", "Living room")
        StandIn.waitUntil { player.findViewById<View>(R.id.progressBar).visibility != View.VISIBLE }
        val surface = player.findViewById<View>(R.id.surfaceView)
        val (x, y) = surface.width / 2f to surface.height / 2f
        // Event times 0, 50, 150 and 200 ms make two short taps 100 ms apart, within Android's
        // double-tap timeout, so a gesture detector reads them as a double tap.
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to 0L, MotionEvent.ACTION_UP to 50L, MotionEvent.ACTION_DOWN to 150L, MotionEvent.ACTION_UP to 200L)) {
            surface.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
        }
        // A crop value above zero on the media player shows that the picture was zoomed.
        assertTrue(media().crop.any { it > 0 })
    }

    @Test
    fun playPauseMuteRotateAndTimelineZoom() {
        val player = openLive("SRVA1001:1", "Living room")
        click(player, R.id.iv_playOrPause)
        StandIn.waitUntil { !media().isPlaying }
        click(player, R.id.iv_playOrPause)
        StandIn.waitUntil { media().isPlaying }

        val audio = player.getSystemService(AudioManager::class.java)
        // The mute state is read first, so the test works from whatever state it starts in: two
        // taps must flip it and then restore it.
        val muted = audio.isStreamMute(AudioManager.STREAM_MUSIC)
        click(player, R.id.iv_volumeSelection)
        assertNotEquals(muted, audio.isStreamMute(AudioManager.STREAM_MUSIC))
        click(player, R.id.iv_volumeSelection)
        assertEquals(muted, audio.isStreamMute(AudioManager.STREAM_MUSIC))

        click(player, R.id.iv_rotateCamera)
        // The rotate button asks for landscape through requestedOrientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)

        val timeline = player.findViewById<Timeline>(R.id.timeline)
        // Zooming out after zooming in must give back the same scale within 1e-6, so the two steps
        // undo each other.
        val scale = timeline.scaleFactor
        click(player, R.id.iv_zoomInTimeLine)
        assertTrue(timeline.scaleFactor > scale)
        click(player, R.id.iv_zoomOutTimeLine)
        assertEquals(scale, timeline.scaleFactor, 1e-6)
    }

    @Test
    fun settingsAndEventsOpenForTheCamera() {
        val player = openLive("SRVA1001:1", "Living room")
        click(player, R.id.iv_settingButton)
        val settings = shadowOf(player).nextStartedActivity
        assertEquals(JSSCameraSettingActivity::class.java.name, settings.component!!.className)
        // Both screens receive the camera id under the literal key CAMERA_ID_KEY.
        assertEquals("SRVA1001:1", settings.getStringExtra("CAMERA_ID_KEY"))
        click(player, R.id.tv_events)
        val events = shadowOf(player).nextStartedActivity
        // SingleEventActivity is named by its class name as a string, not through a class
        // reference.
        assertEquals("com.galsavik.jss.ui.events.SingleEventActivity", events.component!!.className)
        assertEquals("SRVA1001:1", events.getStringExtra("CAMERA_ID_KEY"))
    }

    @Test
    fun liveAudioGoesOnInTheBackgroundWithANotification() {
        val player = openLive("SRVA1001:1", "Living room")
        // Saved after the screen is open, so the setting must be read when the player stops, not
        // when it starts.
        JssSharedPreferenceUtils(player).save(JssSharedPreferenceUtils.BACKGROUND_AUDIO, true)
        // the user leaves the app: no process of it is in the foreground any more
        shadowOf(player.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        // A stop with no foreground process must post notification 1001 with the background-audio
        // text, while the media keeps playing.
        this.player!!.pause().stop()
        val shown = shadowOf(player.getSystemService(NotificationManager::class.java)).getNotification(1001)
        assertEquals(player.getString(R.string.jss_str_audio_playing_in_background), shadowOf(shown).contentText)
        assertTrue(media().isPlaying)
        // Destroyed here and set to null, so close does not tear it down a second time.
        this.player!!.destroy()
        this.player = null
    }

    @Test
    fun aCalendarDayLoadsThatDaysArchiveOnTheTimeline() {
        StandIn.server().grantPlan("SRVA1001:1")
        // the calendar finds today by the device's clock, which Robolectric starts in 1970
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))
        val player = openLive("SRVA1001:1", "Living room")

        click(player, R.id.iv_openCalendar)
        StandIn.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.calendarView) != null }
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.calendar_grid)
        val today = Calendar.getInstance()
        // The cell tag starts with year, month counted from 1 and day, joined by dashes with no
        // zero padding. The trailing space keeps day 1 from also matching days 10 to 19.
        val day = "${today[Calendar.YEAR]}-${today[Calendar.MONTH] + 1}-${today[Calendar.DAY_OF_MONTH]} "
        // Every cell's view is built from the adapter and searched; first throws if no cell is
        // today.
        val cell = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }
            .first { (it.findViewById<View>(R.id.calendar_date_id).tag as String).startsWith(day) }
        val loads = requests("/cameras/SRVA1001:1/archive_timeline")
        cell.findViewById<View>(R.id.ll_cell).performClick()
        // Picking a day closes the calendar at once, and an archive_timeline request follows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        StandIn.waitUntil { requests("/cameras/SRVA1001:1/archive_timeline") > loads }
    }

    @Test
    fun theOwnerIsOfferedAFirmwareUpdateAndInstallsIt() {
        // SRVA1001, since CameraSettingTest installs the seed's own offer on SRVB1002
        StandIn.server().store().offerUpdate("SRVA1001", "2.4.2")
        // the app-wide dialog flag outlives the screens of earlier tests in this JVM
        com.galsavik.jss.uitls.dialogShown = false
        // The live view of SRVA1001:0 is opened after the update offer and the cleared dialog
        // flag, so its update prompt can show.
        val player = openLive("SRVA1001:0", "Front door")
        val prompt = player.getString(R.string.new_update_available)
        StandIn.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text?.startsWith(prompt) == true }
        // The update prompt's button and then the notice's OK both have the id signOut, so the
        // same lookup on the latest dialog taps each in turn.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        // the notice before the update: OK sends it
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.signOut).performClick()
        val updating = ShadowDialog.getLatestDialog()
        assertEquals(player.getString(R.string.str_updating), updating.findViewById<TextView>(R.id.tv_title).text.toString())
        // Waits until the server's record of SRVA1001 reports the offered version 2.4.2.
        StandIn.waitUntil {
            StandIn.server().store().serversSnapshot().map { it.asJsonObject }
                .first { it["id"].asString == "SRVA1001" }["software_version"].asString == "2.4.2"
        }
        // the poll sees no update pending any more and closes the progress
        StandIn.waitUntil { !updating.isShowing }
    }
}
