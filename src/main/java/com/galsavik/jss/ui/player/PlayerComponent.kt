/*
 * Drives camera video playback on the player screen and switches between a live stream and archive
 * records. startPlayer picks the WebRTC player or the VLC player with its layout, wires the
 * buffering, error, position and completion listeners, and then requests a stream URL.
 * videoUrlListener loads each returned URL into the current player. isLiveMode, selection and
 * archiveSpeed shape every URL request, and updateRunnable reports the played time every 300 ms.
 * startPlayer must run before any member that reads player or playerLayout, because both stay null
 * until a player has been chosen.
 */
package com.galsavik.jss.ui.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.MainThread
import com.zentarix.sdk.demo.utils.Throttle
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.StreamingFormat
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.zentarix.sdk.panandzoom.PanAndZoomDetector
import com.zentarix.sdk.panandzoom.PanAndZoomEventsHandler
import com.zentarix.sdk.player.IVideoLayout
import com.zentarix.sdk.player.IVideoPlayer
import com.zentarix.sdk.player.PlayedTimeCalculator
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.zentarix.sdk.player.webrtc.WebrtcVideoLayout
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.takeSnapShot
import java.util.Date

/**
 * Implements the layout-changed and pan-and-zoom callbacks so it can report frame sizes and apply
 * crops to whichever player is current, while the constructor callbacks let the host screen react
 * to time, loading, errors and URL results.
 */
class PlayerComponent(
    val activity: Activity,
    private val progressBar: ProgressBar,
    private val vlcPlayerLayout: VlcVideoLayout,
    private val webrtcLayout: WebrtcVideoLayout,
    private val cameraId: String,
    private var selectedQuality: ImageQuality,
    private val timeListener: (Date) -> Unit,
    private val onPlayerLoading: (Boolean) -> Unit,
    private val errorListener: () -> Unit,
    private val playerUrlLoadStateListener: (NetworkCallState<VideoUrl>) -> Unit,
    private val switchToNextRecordListener: (Long) -> Date?,
    private val onVideoFrameSizeChanged: (Int, Int) -> Unit
) : IVideoLayout.ISurfaceLayoutChangedListener, PanAndZoomEventsHandler {
    private val TAG = PlayerComponent::class.simpleName
    /**
     * playerHolder and playerLayoutHolder are assigned together in startPlayer and stay null
     * before its first call.
     */
    private var playerHolder: IVideoPlayer? = null
    private var playerLayoutHolder: IVideoLayout? = null
    /**
     * Both players are created once and reused: startPlayer only swaps which one is current, and
     * dispose releases both.
     */
    private val webrtcPlayer: IVideoPlayer =
        JSSCommunicator.webrtcPlayerFactory.create(activity, webrtcLayout)
    private val libvlcPlayer: IVideoPlayer =
        ZentarixVlcPlayerSdk.factory.create(activity, vlcPlayerLayout)
    /**
     * Speed multiplier sent with every archive URL request; fastForwarding sets it, and it then
     * applies to every later archive load.
     */
    private var archiveSpeed = 1
    /**
     * These accessors throw NullPointerException if used before startPlayer has chosen a player.
     */
    val player: IVideoPlayer get() = playerHolder!!
    private val playerLayout: IVideoLayout get() = playerLayoutHolder!!
    /**
     * True only while the current live stream plays through the WebRTC player.
     */
    private var isOptimizedPlayer = false
    /**
     * Starts true, so zoom stays off until the buffering listener first reports a full buffer.
     */
    private var isBuffering = true
    private val updateHandler = Handler()
    private var panAndZoomDetector: PanAndZoomDetector? = null
    /**
     * Quality used for new URL requests; it starts from the constructor value and is replaced by
     * the selected* methods and fastForwarding.
     */
    private var selection: ImageQuality = selectedQuality

    var isLiveMode: Boolean = true
        private set

    /**
     * Throws when archive mode is combined with the WebRTC player.
     */
    private fun assertOptimizedPlayer() {
        if (!isLiveMode && isOptimizedPlayer) throw IllegalStateException("WebRTC doesn't support archive records playing.")
    }

    /**
     * Completion handling goes through a Throttle created with a 500 ms window.
     */
    private val completedEventThrottle = Throttle(500L)

    /**
     * A succeeded URL is loaded only while the activity is not finishing, but every state,
     * failures included, is still forwarded to the host listener.
     */
    private val videoUrlListener = adopt<VideoUrl> { state ->
        if (state is NetworkCallState.Succeeded && !activity.isFinishing) {
            player.load(state.value.url)
        }
        playerUrlLoadStateListener(state)
    }

    /**
     * Turns player positions into wall-clock archive times; startPlayer attaches it to the player
     * as the archive position listener.
     */
    val playedTimeCalculator = PlayedTimeCalculator(
        1,
        object : PlayedTimeCalculator.ArchiveRecordInfoListener {
            override fun onArchiveRecordInfo(record: PlayedTimeCalculator.ArchiveRecordInfo) {
                JSSLogger.d("Time Calculator", "onArchiveRecordInfo " + record)
                if (KeyConstant.isSingleClicked && (!KeyConstant.isSingleClicked || player.isPlaying)) {
                    // With a full buffer, a single click pauses playback behind the
                    // replay-continue prompt; otherwise an ended archive only shows a toast.
                    if (KeyConstant.isSingleClicked && !isBuffering) {
                        (activity as? JSSPlayerActivity)?.let {
                            it.showReplayContinue()
                        }
                        player.pause()
                    } else if (KeyConstant.isArchiveFinished) {
                        activity.showToast(
                            activity.resources.getString(R.string.archive_ended)
                        )
                    }
                }
            }
        }
    )

    /**
     * Returns the Throttle's result for the callback.
     */
    private fun onPlayerCompleted(): Boolean {
        return completedEventThrottle.runIfReady {
            playNextRecord()
        }
    }

    /**
     * Live mode reloads the same live stream. In archive mode the current position becomes
     * milliseconds, the host maps them to the next record's start, and a null answer from the host
     * loads nothing.
     */
    private fun playNextRecord() {
        if (isLiveMode) {
            loadLiveUrl(isOptimizedPlayer)
        } else {
            // Does nothing if the calculator has no time for the current position.
            val timeMillis = playedTimeCalculator.calculate(player.position) ?: return
            val nextRecordTime = switchToNextRecordListener(timeMillis)
            if (KeyConstant.isArchiveFinished) {
                activity.showToast(
                    activity.resources.getString(R.string.archive_ended)
                )
            } else {
                nextRecordTime?.let { loadArchiveUrl(it.time) }
            }
        }
    }

    /**
     * In live mode the device clock is reported. In archive mode the calculated time is reported,
     * with the device clock as the fallback when the calculator returns null. Reposting itself
     * keeps the loop running until removeUpdateHandler.
     */
    val updateRunnable = object : Runnable {
        override fun run() {
            val timeMillis = if (!isLiveMode) {
                playedTimeCalculator.calculate(player.position)
            } else {
                null
            }
            timeListener(Date(timeMillis ?: System.currentTimeMillis()))
            updateHandler.postDelayed(this, 300)
        }
    }

    /**
     * Crops are applied only when the host is JSSPlayerActivity and no replay load is in progress.
     */
    override fun cropSidesToZoom(left: Int, top: Int, right: Int, bottom: Int) {
        if (activity is JSSPlayerActivity && !activity.isReplayLoad) {
            player.setCrop(left, top, right, bottom)
        }
    }
    /**
     * Resets the request quality to the constructor's selectedQuality, then reloads the archive at
     * mCurrentTime with the new speed.
     */
    fun fastForwarding(archiveSpeed: Int,mCurrentTime: Date){
        this.selection = selectedQuality
        this.archiveSpeed = archiveSpeed
        this.onArchiveRecordSelected(mCurrentTime);
    }
    override fun getVideoHeight() = playerLayout.videoHeight

    override fun getVideoWidth() = playerLayout.videoWidth

    /**
     * Every call builds a new detector for surfaceView and installs it as the touch listener; the
     * detector calls back into this class for zoom, crop and clicks.
     */
    fun initPanAndZoom() {
        panAndZoomDetector = PanAndZoomDetector(
            activity.findViewById<SurfaceView>(R.id.surfaceView),
            activity.findViewById<SurfaceView>(R.id.surfaceView).context,
            this,
            AppLog()
        )
        activity.findViewById<SurfaceView>(R.id.surfaceView).setOnTouchListener(panAndZoomDetector)
    }

    /**
     * Zoom is allowed only once buffering has completed.
     */
    override fun isZoomEnabled() = !isBuffering

    /**
     * Requests a one-hour window: a start of 10:00 gives an end of 11:00, since 60 * 60 * 1000 =
     * 3,600,000 ms. The request uses the current archiveSpeed and selection.
     */
    fun loadArchiveUrl(startTimeMillis: Long) {
        Log.e("PLAYER_MOOD", "ARCHIVE")
        JSSCommunicator.getZentarixNetworkSdk(vlcPlayerLayout.context).api5Service!!.enqueueArchiveStreamUrl(
            videoUrlListener,
            cameraId,
            Date(startTimeMillis),
            Date(startTimeMillis + 60 * 60 * 1000),
            archiveSpeed,
            selection,
            "h265,h264",
            "pcma,pcmu,aac,mp3"
        )
    }

    /**
     * The WebRTC format is requested only when isOptimized is true; otherwise the default format
     * is used.
     */
    fun loadLiveUrl(isOptimized: Boolean) {
        Log.e("PLAYER_MOOD", "LIVE")
        val streamingFormat =
            if (isOptimized) StreamingFormat.WEBRTC else StreamingFormat.DEFAULT
        JSSCommunicator.getZentarixNetworkSdk(vlcPlayerLayout.context).api5Service!!.getLiveStreamUrl(
            cameraId, selection, streamingFormat, "h265,h264", "pcma,pcmu,aac,mp3"
        )
            .enqueue(videoUrlListener)
    }

    /**
     * Restarts the layout and the time loop, and after stopPlayback it requests a fresh URL. In
     * archive mode it resumes from the last calculated time unless the archive has finished. If
     * that time is null, the stopped flag stays set, so the next call tries again.
     */
    fun managePlayback() {
        playerLayout.startPlayback()
        updateHandler.post(updateRunnable)
        if (isPlayerStopped) {
            if (isLiveMode) {
                loadLiveUrl(isOptimizedPlayer)
                isPlayerStopped = false
            } else {
                val timeMillis = playedTimeCalculator.calculate(player.position)
                timeMillis?.let {
                    if (!KeyConstant.isArchiveFinished) loadArchiveUrl(it)
                    isPlayerStopped = false
                }
            }
        }
    }

    /**
     * The mode flips to archive before the request, and the request is posted to the UI thread, so
     * callers on any thread may use this.
     */
    fun onArchiveRecordSelected(timestamp: Date) {
        isLiveMode = false
        activity.runOnUiThread {
            loadArchiveUrl(timestamp.time)
        }
    }

    /**
     * Landscape gestures have no effect here.
     */
    override fun onLandscapeDoubleTap() {
    }

    override fun onLandscapeFling() {
    }

    override fun onLandscapeSideTap() {
    }

    /**
     * Plain taps are passed on only when the host is JSSPlayerActivity.
     */
    override fun onPanAndZoomClick() {
        if (activity is JSSPlayerActivity) {
            (activity).onPlayerClick()
        }
    }

    /**
     * The frame size is reported only when both dimensions are positive, so a 0x0 size during
     * setup is never forwarded.
     */
    override fun onSurfaceLayoutChanged(
        videoLayout: IVideoLayout,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val frameWidth = videoLayout.videoWidth
        val frameHeight = videoLayout.videoHeight
        if (frameWidth > 0 && frameHeight > 0) onVideoFrameSizeChanged(frameWidth, frameHeight)
    }

    fun playerInitStart() {
        playerLayout.startPlayback()
    }

    fun removeUpdateHandler() {
        updateHandler.removeCallbacks(updateRunnable)
    }

    /**
     * Clears the replay-continue prompt before loading the chosen quality at dateTime.
     */
    fun selectedArchiveStream(selectedQuality: ImageQuality, dateTime: Date) {
        this.selection = selectedQuality
        if (activity is JSSPlayerActivity) {
            activity.hideReplayContinue()
        }
        this.onArchiveRecordSelected(dateTime);
    }

    /**
     * Requests a live URL with the new quality without changing the mode; unlike loadLiveUrl, it
     * passes no codec lists.
     */
    fun selectedLiveStream(selectedQuality: ImageQuality) {
        this.selection = selectedQuality
        /*Select the stream to show*/
        val streamingFormat =
            if (isOptimizedPlayer) StreamingFormat.WEBRTC else StreamingFormat.DEFAULT
        JSSCommunicator.getZentarixNetworkSdk(activity).api5Service!!.getLiveStreamUrl(
            cameraId, selection, streamingFormat
        ).enqueue(videoUrlListener)
    }

    /**
     * Only sets the flag; no stream is requested.
     */
    fun setPlayerLiveMode(isLiveMode: Boolean) {
        this.isLiveMode = isLiveMode
    }

    fun startLive(isOptimized: Boolean) {
        isLiveMode = true
        startPlayer(StartPlayerOptions.LivePlayer(isOptimized = isOptimized))
    }

    /**
     * Detaches the old player's listeners and stops it before swapping, so its callbacks stop
     * reaching this state. It then shows the chosen layout, hides the other one, wires the new
     * listeners, and only then starts playback and requests a URL. Archive options always get the
     * VLC player, because isOptimizedPlayer is false for them.
     */
    @MainThread
    fun startPlayer(options: StartPlayerOptions) {
        val livePlayer = (options as? StartPlayerOptions.LivePlayer)
        isOptimizedPlayer = livePlayer?.isOptimized ?: false
        assertOptimizedPlayer()
        playerHolder?.let {
            player.setBufferingListener(null)
            player.setPositionChangedListener(null)
            player.setPlayerErrorListener(null)
            player.setCompleteListener(null)
            it.stop()
        }
        playerLayoutHolder?.let {
            it.setSurfaceLayoutChangedListener(null)
            it.stopPlayback()
        }
        playerLayoutHolder = if (isOptimizedPlayer) {
            vlcPlayerLayout.visibility = View.GONE
            webrtcLayout.visibility = View.VISIBLE
            webrtcPlayer.also { playerHolder = it }
            webrtcLayout
        } else {
            webrtcLayout.visibility = View.GONE
            vlcPlayerLayout.visibility = View.VISIBLE
            libvlcPlayer.also { playerHolder = it }
            vlcPlayerLayout
        }

        playerLayout.setSurfaceLayoutChangedListener(this)
        playerLayout.changeRatio(3)
        // A fraction below 1 shows the progress bar: 0.5 shows it, and 1.0 hides it and enables
        // zoom.
        player.setBufferingListener { _, fraction ->
            isBuffering = fraction < 1f
            progressBar.visibility = if (isBuffering) View.VISIBLE else View.GONE
            onPlayerLoading(isBuffering)
        }
        player.setPlayerErrorListener { errorListener() }

        player.setArchivePositionListener(playedTimeCalculator)
        player.setCompleteListener { onPlayerCompleted() }
        playerLayout.startPlayback()
        initPanAndZoom()

        // Clears the flag so managePlayback does not request the URL a second time.
        isPlayerStopped = false

        // A non-live option is cast to ArchivePlayer, the only other subclass of the sealed class.
        if (livePlayer != null) {
            loadLiveUrl(isOptimizedPlayer)
        } else {
            loadArchiveUrl(
                (options as StartPlayerOptions.ArchivePlayer).startFrom.time
            )
        }
    }

    /**
     * Set by stopPlayback and read by managePlayback to decide whether a new URL is needed.
     */
    private var isPlayerStopped = false

    /**
     * The update loop is removed first, so no tick reads the player after it stops.
     */
    fun stopPlayback() {
        removeUpdateHandler()
        player.stop()
        isPlayerStopped = true
        playerLayout.stopPlayback()
    }

    /** Stops playback and releases both players, for a screen that is destroyed. */
    fun dispose() {
        stopPlayback()
        libvlcPlayer.dispose()
        webrtcPlayer.dispose()
    }

    /**
     * Hands the current buffering state and the active player to the takeSnapShot helper and
     * returns its result.
     */
    fun takeSnapshot(context: Context, fileName: String): Boolean {
        return context.takeSnapShot(isBuffering, fileName, player)
    }
}
