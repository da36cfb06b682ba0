package com.galsavik.jss.ui.player

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.ui.timeline.Timeline
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.MemoryStatus
import com.galsavik.jss.uitls.OkCallBack
import com.galsavik.jss.uitls.PopUpManager
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.hideProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showDialogWithPositiveButton
import com.galsavik.jss.uitls.onTimeSelectedListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * Camera player screen: it switches between live and archive playback, keeps the timeline and
 * timer in step with the player, and reacts to audio focus, network and back-key events.
 */
class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection,
    SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    lateinit var permissionRunnable:Runnable
    private var currentTime: Date? = null
    var mIsResumed: Boolean = false
    var userEmail: String? = null
    private var camera: Camera? = null
    private var isLivePlayer = true
    /**
     * Archive position in ms since the epoch, used by loadURL.
     */
    private var mCurrentTime: Long = 0
    private var isNetworkError: Boolean = false
    private var isMuteOrUnmute: Boolean = false
    private var mAudioFocusHelper: AudioFocusHelper? = null
    private var popUpManager: PopUpManager? = null
    var cameraServer: ServerCameraItems? = null
    var isReplayLoad = false
    var dialog: Dialog? = null
    private lateinit var archiveTimeFormat: String
    private lateinit var liveTimeFormat: String
    var isStopPlayer: Boolean = false
    private var cameraId: String? = null
    private var isUpgradeInProcess: Boolean = false
    private var updatedVersion: String? = null
    private var initialOptimized: Boolean = false
    private var isPopupShowing: Boolean = false
    private var isArchiveDownloadClicked: Boolean = false
    private var isPlanExpired: Boolean = false
    private var isCameraDeleted: Boolean = false
    var viewId: Int = 0
    private var offlineTill: String?= null

    private var playingDuration: DurationViewModel? = null

    private lateinit var timelineComponent: TimelineComponent
    private lateinit var playerComponent: PlayerComponent
    var playerRunnable: Runnable ?= null

    private fun switchToLive() {
        showHideCameraButton(isHide = false)


        // Nothing changes when camera is null, and isLivePlayer keeps its old value.
        camera?.let { cameraLocal ->
            if (cameraLocal.isOnline()) {
                    findViewById<TextView>(R.id.tv_videoStatus).text = getString(R.string.player_state_live)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_videoStatus).text = getString(R.string.offline)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_camera_access).text = "Camera Offline " + offlineTill
                findViewById<TextView>(R.id.tv_camera_access).visibility = View.VISIBLE

            }
            // Checked after the online/offline branch so an expired plan hides the timer even when
            // the camera is online.
            if (isPlanExpired)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_liveStatus).visibility = View.GONE

            // Live mode resets mCurrentTime to now, so a later loadURL in archive mode starts from
            // the moment live was entered, not from an older archive position.
            mCurrentTime = System.currentTimeMillis()

            // The archive record time is cleared and the slider and day's records are moved to
            // now, so the timeline shows live time and not the last archive position.
            timelineComponent.setArchiveRecordTime(0)
            timelineComponent.timeline.updateSliderTimestamp(System.currentTimeMillis())
            timelineComponent.timeline.forceArchiveRecordsUpdateForDay(System.currentTimeMillis())


            playerComponent.startLive(initialOptimized = initialOptimized)

            isLivePlayer = true
        }
    }
    /**
     * Returns the start of the next record after continuousTime, or null when there is none.
     */
    internal fun switchToNextRecord(continuousTime: Long): Date? {
        val recordStartDate = timelineComponent.switchToNextRecord(time = continuousTime)
        if (recordStartDate != null){
            return recordStartDate
        } else return null
    }


    private fun takeSnapshot() {
        val msg:String

        // The no-memory message is shown only when both external and internal free space are at or
        // below MAX_FILE_SIZE. If either one has room, the capture is attempted.
        if (MemoryStatus.getAvailableExternalMemorySize() <= KeyConstant.MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() <= KeyConstant.MAX_FILE_SIZE) {

            msg = getString(R.string.no_memory_avilable)

        } else {

             // Every ':' becomes '-', for example "10:15:30" becomes "10-15-30".
             val s = JSSDateUtils.generateFileTime(System.currentTimeMillis()).replace(':', '-')
             // A false result from takeSnapshot is reported as a failure. No exception is expected
             // here.
             msg = if (!playerComponent.takeSnapshot(context = this, date = s)) {
                 "Failed to save snapshot"
             } else resources.getString(R.string.snapshot_captured)

        }
        showToast(msg)

    }


    internal fun updateAspectRatio(width: Int, height: Int) {
        applyConstraintSet { constraintSet ->
            constraintSet.setDimensionRatio(R.id.surfaceView, "$width:$height")
        }
    }

    private fun updateSoftware() {
        val title = resources.getString(R.string.alert)
        val description = resources.getString(R.string.decription_alert)
        showDialogWithPositiveButton(
                title,
                description,
                "OK",
                object : OkCallBack{
                    override fun onOkClick() {
                        // The connection is checked only when OK is tapped. Offline, only a toast
                        // is shown and isUpgradeInProcess stays false.
                        if (ConnectionDetector().isConnectingToInternet(context = this@JSSPlayerActivity)) {
                            // isUpgradeInProcess is set and the progress dialog shown before the
                            // request is sent; networkUnavailable hides that progress dialog.
                            isUpgradeInProcess = true
                            showUpdatingDialog()

                            val softwareUpload = JSONObject()
                            softwareUpload.put("version", updatedVersion)
                            cameraShareViewModel.updateServerSoftware(
                                    camera!!.serverId,
                                    softwareUpload,
                                    JSSCommunicator.getZentarixNetworkSdk(this@JSSPlayerActivity).accessTokenId
                            )
                            this@JSSPlayerActivity.dismissDialog()

                        } else {
                            showToast(resources.getString(R.string.please_connect_internet))
                        }
                    }

                })

    }

    internal fun updateTimestamp(time: Date) {
        currentTime = time
        findViewById<Timeline>(R.id.timeline).updateSliderTimestamp(time.getTime())
        val checkStatus = findViewById<TextView>(R.id.tv_videoStatus).text.toString()

        // The timer is forced visible on every update, which undoes the INVISIBLE set by
        // switchToLive for an offline camera or expired plan once timestamps arrive.
        if (findViewById<TextView>(R.id.tv_videoTimer).visibility != View.VISIBLE)
            findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE

        // Branch order matters: live and not offline shows the live format; a stopped player
        // blanks the timer; a live but offline camera also blanks it; only archive playback that
        // is running shows the archive format.
        if (checkStatus != "Offline" && playerComponent.isLiveMode()) {
            findViewById<TextView>(R.id.tv_videoTimer).text = JSSDateUtils.getTimeInFormat(time, liveTimeFormat)
        } else if (!playerComponent.player.isPlaying) {
            findViewById<TextView>(R.id.tv_videoTimer).text = ""
        } else if (playerComponent.isLiveMode()) {
            findViewById<TextView>(R.id.tv_videoTimer).text = ""
        }
        else {
            findViewById<TextView>(R.id.tv_videoTimer).text = JSSDateUtils.getTimeInFormat(time, archiveTimeFormat)
        }
    }

    override fun audioFocusGain() {
        // Playback resumes on gain only if it is not already running, so play is not called twice.
        if (!playerComponent.player.isPlaying) {
            playerComponent.player.play()
            showPlayOrPause()
        }

    }

    override fun audioFocusLoss() {
        if (playerComponent.player.isPlaying) {
            playerComponent.player.stop()
            showPlayOrPause()
        }
    }

    /**
     * On a transient loss, focus is given up and playback is paused, not stopped. A full loss
     * stops playback.
     */
    override fun audioFocusLossTransit() {
        if (mAudioFocusHelper != null)
            mAudioFocusHelper!!.abandonAudioFocus()
        playerComponent.player.pause()
        showPlayOrPause()

    }

    /**
     * Ducking is ignored; playback goes on at full volume.
     */
    override fun audioFocusLossTransitCanDuck() {
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event!!.keyCode
        val action = event.action
        // When isMuteOrUnmute is set, only the ACTION_DOWN of a volume key reaches
        // handleAudioSound, so a press and release counts once. The event is still passed on, so
        // the system volume changes as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (isMuteOrUnmute)
                    handleAudioSound()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    @SuppressLint("InflateParams")
     fun fastForwarding(view: View) {
        val popUpView = LayoutInflater.from(this).inflate(R.layout.forward_menu_selection, null)

        popUpManager = PopUpManager(this)
        popUpManager!!.isFocusable = false
        if (popUpManager != null && popUpManager!!.isShowing) {
            popUpManager!!.dismiss()
        }
        popUpManager!!.showAtLocation(
                findViewById<ImageView>(R.id.iv_fastForwarding),
                Gravity.TOP,
                0,
                findViewById<ImageView>(R.id.iv_fastForwarding).height
        )
        isPopupShowing = true
        val tv_x1 = popUpView.findViewById<TextView>(R.id.tv_x1)
        val tv_x2 = popUpView.findViewById<TextView>(R.id.tv_x2)
        val tv_x4 = popUpView.findViewById<TextView>(R.id.tv_x4)
        val tv_x8 = popUpView.findViewById<TextView>(R.id.tv_x8)
        val tv_x16 = popUpView.findViewById<TextView>(R.id.tv_x16)
        val tv_x32 = popUpView.findViewById<TextView>(R.id.tv_x32)
        val tv_x64 = popUpView.findViewById<TextView>(R.id.tv_x64)
        // A selection of X1 is set when none exists yet. LiveData hands the current value to a
        // newly active observer, so the observer below applies it right away.
        if (playingDuration!!.playing.value == null) {
            playingDuration!!.playing.value = ForwardSelection.X1
        }
        tv_x1.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X1
        }
        tv_x2.setOnClickListener{
            playingDuration!!.playing.value = ForwardSelection.X2
        }
        tv_x4.setOnClickListener {
            playingDuration!!.playing.value= ForwardSelection.X4
        }
        tv_x8.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X8
        }
        tv_x16.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X16
        }
        tv_x32.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X32
        }
        tv_x64.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X64
        }

        popUpManager!!.contentView = popUpView
        popUpManager!!.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpManager!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popUpManager!!.isOutsideTouchable = true
        popUpManager!!.setBackgroundDrawable(ColorDrawable())
        popUpManager!!.isClippingEnabled = true
        if (JssUtils.isLandscapeMode()) {
            popUpManager!!.showOnAnchor(
                    findViewById(R.id.iv_fastForwarding),
                    PopUpManager.VerticalPosition.ABOVE,
                    PopUpManager.HorizontalPosition.CENTER
            )
        } else {
            popUpManager!!.showOnAnchor(
                    findViewById(R.id.iv_fastForwarding),
                    PopUpManager.VerticalPosition.ABOVE,
                    PopUpManager.HorizontalPosition.CENTER,
                    true
            )
        }

        // Each speed first clears every button's highlight through clearValues, then highlights
        // its own button and sets the playback speed. X1 turns forwarding off and brings back the
        // icon; the other speeds hide the icon.
        val observer = Observer<ForwardSelection> { fastForwardSelection ->
            when (fastForwardSelection) {
                ForwardSelection.X1 -> {
                    clearValues()
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.fast_forward_timer_background
                    )
                    findViewById<TextView>(R.id.tv_videoTimer).let {
                        // Start and end padding are 10 px; top and bottom keep their current
                        // values.
                        it.setPaddingRelative(10, it.paddingTop, 10, it.paddingBottom)
                    }
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.VISIBLE

                    if (JssUtils.isLandscapeMode()) {

                        findViewById<ImageView>(R.id.iv_fastForwarding).setImageDrawable(
                                ContextCompat.getDrawable(
                                        this@JSSPlayerActivity,
                                        R.drawable.fast_forward_icon_landscape
                                )
                        )
                    } else {

                        findViewById<ImageView>(R.id.iv_fastForwarding).setImageDrawable(
                                ContextCompat.getDrawable(
                                        this@JSSPlayerActivity,
                                        R.drawable.fast_forward_icon
                                )
                        )
                    }
                    tv_x1.setTextColor(resources.getColor(R.color.white))
                    tv_x1.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOff()
                }

                ForwardSelection.X2 -> {
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_2x_timer_background
                    )
                    findViewById<TextView>(R.id.tv_forward_speed).text =
                            resources.getString(R.string.fast_forward_speed_multiplier_2)
                    tv_x2.setTextColor(resources.getColor(R.color.white))
                    tv_x2.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 2)
                }

                ForwardSelection.X4 -> {
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_4x_timer_background
                    )
                    findViewById<TextView>(R.id.tv_forward_speed).text =
                            resources.getString(R.string.fast_forward_speed_multiplier_4)
                    tv_x4.setTextColor(resources.getColor(R.color.white))
                    tv_x4.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 4)
                }

                ForwardSelection.X8 -> {
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_8x_timer_background
                    )
                    tv_x8.setTextColor(resources.getColor(R.color.white))
                    tv_x8.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 8)
                }

                // The 8x timer background is reused for 16x, 32x and 64x.
                ForwardSelection.X16 ->{
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_8x_timer_background
                    )
                    tv_x16.setTextColor(resources.getColor(R.color.white))
                    tv_x16.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 16)
                }

                ForwardSelection.X32 ->{
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_8x_timer_background
                    )
                    tv_x32.setTextColor(resources.getColor(R.color.white))
                    tv_x32.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 32)
                }

                ForwardSelection.X64 ->{
                    clearValues()
                    findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.forwarding_8x_timer_background
                    )
                    tv_x64.setTextColor(resources.getColor(R.color.white))
                    tv_x64.background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.seelcted_bg_fast_forwarding
                    )
                    playerComponent.setForwardOn(advanceSpeed = 64)
                }

                else -> {}
            }

        }
        playingDuration!!.playing.observe(this, observer)
    }

    /**
     * Resets all seven speed buttons to the unselected look; the text colour depends on
     * orientation.
     */
    private fun clearValues() {
        findViewById<TextView>(R.id.tv_x1).background = null
        findViewById<TextView>(R.id.tv_x2).background = null
        findViewById<TextView>(R.id.tv_x4).background = null
        findViewById<TextView>(R.id.tv_x8).background = null
        findViewById<TextView>(R.id.tv_x16).background = null
        findViewById<TextView>(R.id.tv_x32).background = null
        findViewById<TextView>(R.id.tv_x64).background = null

        if (JssUtils.isLandscapeMode()) {

            findViewById<TextView>(R.id.tv_x1).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x2).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x4).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x8).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x16).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x32).setTextColor(resources.getColor(R.color.forward_landscape_color))
            findViewById<TextView>(R.id.tv_x64).setTextColor(resources.getColor(R.color.forward_landscape_color))

        } else {

            findViewById<TextView>(R.id.tv_x1).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x2).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x4).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x8).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x16).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x32).setTextColor(resources.getColor(R.color.forward_portrait_color))
            findViewById<TextView>(R.id.tv_x64).setTextColor(resources.getColor(R.color.forward_portrait_color))
        }
    }

    fun hideReplayContinue() {
        // Runs only once per replay load, because the flag is cleared here.
        if (isReplayLoad) {
            findViewById<TextView>(R.id.txt_replay).visibility = View.GONE
            findViewById<TextView>(R.id.txt_continue).visibility = View.GONE
            isReplayLoad = false
        }
    }

    fun loadURL() {
        // Live reloads with the current optimisation setting; archive reloads from mCurrentTime in
        // ms.
        if (playerComponent.isLiveMode()) {
            playerComponent.loadLiveUrl(initialOptimized)
        } else {
            playerComponent.loadArchiveUrl(mCurrentTime)
        }
    }

    fun milliseconds(date: String): Long {
        // Parsed with the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            return format.parse(date).time
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable input returns 0, which callers cannot tell apart from the epoch.
            return 0
        }
    }

    override fun networkUnavailable() {
        timelineComponent.timeline.onStop()
        playerComponent.stopPlayback()
        hideProgressDialogSoftwareUpdate()
        if (!isNetworkError) {
            val offlineMsg = getString(R.string.msg_no_internet_available)
            showDialogNoInternet(message = offlineMsg, title = "")
        }
        // The flag is set only after the check, so repeated loss callbacks show the no-internet
        // dialog once instead of stacking dialogs.
        isNetworkError = true
        // onPause is called directly here because the activity stays in the foreground while the
        // network is down, so the normal pause work would not run otherwise.
        onPause()

    }

    override fun networkAvailable() {

        // Closes the no-internet dialog, restarts playback, then reloads camera details if a
        // camera id is known.
        dialog?.dismiss()
        playerComponent.managePlayback()
        resumePlayerState()
        checkNetworkAndUpdateCameras()
        cameraId?.let {
            loadCameraDetails(cameraId = it)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result with this extra counts, whatever the request or result code. Playback stops
        // before leaving, and CLEAR_TOP removes the activities above an existing
        // NavigationDrawerActivity.
        if (data != null && data.hasExtra("isCameraDeleted")) {
            isCameraDeleted = true
            playerComponent.stopPlayback()
            val goHome = Intent(this, NavigationDrawerActivity::class.java)
            goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(goHome)
        }
    }

    override fun onBackPressed() {
        // Back first closes the archive download view, then leaves landscape, and only in portrait
        // finishes the activity.
        if (isArchiveDownloadClicked)
            handleArchiveDownloadView()
        else {
            if (JssUtils.isLandscapeMode()) {
                JssUtils.switchToPortrait(this)
            } else
                super.onBackPressed()
        }
    }


}
