package com.galsavik.jss.ui.player

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.LivePreviewChannel
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.custom_calander.CalenderCustom
import com.galsavik.jss.uitls.custom_calander.onDateClickListener
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.viewmodel.ArchiveExportViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.CameraViewModel
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener,
    PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection,
    SurfaceHolder.Callback2 , AudioFocusCallback , onTimeSelectedListener{

    private val cameraViewModel by viewModel<CameraViewModel>()
    private val recordingViewModel by viewModel<ScheduledRecordingViewModel>()
    private val settingViewModel by viewModel<SettingViewModel>()
    private val cameraShareViewModel by viewModel<CameraShareViewModel>()
    private val sharedPreferences by inject<JssSharedPreferenceUtils>()
    private var archiveCalenderDialog: Dialog? = null
    private var cameraId: String? = null
    private var cameraName: String? = null
    private var initialOptimized: Boolean = false
    private var isMuteOrUnmute = false
    private var audioManager: AudioManager? = null
    private var videoQuality: ImageQuality? = null
    private var mCurrentTime: Long = 0
    private var mCalenderEpoch: Long = 0
    private var isLivePlayer = false
    private var landscapeSet = ConstraintSet()
    private var portraitSet = ConstraintSet()
    private var isArchiveAvbl: Boolean = false
    private var networkStateReceiver: JSSNetworkStateReceiver? = null
    private var data: List<ServerCameraItems>? = null
    private var isArchiveDownloadClicked: Boolean = false
    private var handlePlayOrPause = true
    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent

    private val archiveExportViewModel by viewModel<ArchiveExportViewModel>()
    private var archiveExportDialog: BottomSheetDialog? = null
    private var progressBarArchive: ProgressBar? = null

    private var playingDuration: DurationViewModel?=null

    private var mAudioFocusHelper: AudioFocusHelper? = null

    /**
     * Both outcomes close the PTT layout; on failure the PTT button is enabled again so the user
     * can retry.
     */
    private val pushToTalkHandler = object : CallStatusListener<LivePreviewChannel> {
        override fun onSuccess(result: LivePreviewChannel) {
            hidePTTActiveLayout()
            playerComponent.player.setVoiceMessageChannel(result)
        }

        override fun onFailed(error: Throwable) {
            hidePTTActiveLayout()
            findViewById<TextView>(R.id.tv_ptt).isEnabled = true
        }
    }

    private var ioHandler: Handler? = Handler(Looper.getMainLooper())

    companion object {
        // Only the label that matches the selected speed is recolored. X3 maps to tv_x4, X4 to
        // tv_x8, and so on up to X7 and tv_x64. The other labels keep their colors, and a status
        // that matches nothing changes nothing.
        private fun fastForwarding(tv_x1: TextView, context: JSSPlayerActivity, tv_x2: TextView, tv_x4: TextView, tv_x8: TextView, tv_x16: TextView, tv_x32: TextView, tv_x64: TextView, string: ForwardSelection) {
            when {
                string.status==ForwardSelection.X1.status -> {
                    tv_x1.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X2.status -> {
                    tv_x2.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X3.status -> {
                    tv_x4.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X4.status -> {
                    tv_x8.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X5.status -> {
                    tv_x16.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X6.status -> {
                    tv_x32.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
                string.status==ForwardSelection.X7.status -> {
                    tv_x64.setTextColor(ContextCompat.getColor(context,R.color.jssbutton_bg_1))
                }
            }
        }
    }

    /**
     * Offline, only a toast is shown; with a null cameraId nothing is requested.
     */
    private fun getCameraDetails() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            cameraId?.let {
                recordingViewModel.getCameraDetailsWithRecording(it, JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId, GetCloudRecordingDetailsRequest(ProjectionCameraDetails()))
            }
        }else{
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * The runnable reposts itself only while the access token is valid; once the token expires the
     * 10 s polling chain stops for good.
     */
    private fun getRunnableValue(): Runnable {
        return (object : Runnable {
            override fun run() {
                if (JSSCommunicator.getZentarixNetworkSdk(this@JSSPlayerActivity).isAccessTokenExpired()) {
                } else {
                    this@JSSPlayerActivity.runOnUiThread {
                        checkNetworkAndUpdateCameras()
                    }
                    // Reschedules this same runnable 10,000 ms (10 s) later on the main looper.
                    ioHandler?.postDelayed(this, 10000)
                }
            }
        })
    }

    /**
     * handlePlayOrPause is true while playing, so the first call pauses.
     */
    private fun handelPlayOrPause() {
        if (handlePlayOrPause) {
            handlePlayOrPause = false
            findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_play)
            // Focus is released on pause so other apps can take the audio back.
            mAudioFocusHelper?.abandonAudioFocus()
            playerComponent.player.pause()
        } else {
            handlePlayOrPause = true
            findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_pause)
            // In live mode the play/pause button is hidden again once playback resumes.
            if (isLivePlayer) {
                findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
            }
            // no need to request audio focus when we are playing for live streaming.
            if (playerComponent.isLiveMode) {
                playerComponent.startLive(initialOptimized)
            } else {
                // Archive playback starts only when audio focus is granted.
                if (mAudioFocusHelper?.requestAudioFocus()!!) {
                    playerComponent.player.play()
                }
            }
        }
    }

    private fun handleArchiveDownloadView() {
        isArchiveDownloadClicked = false
        progressBarArchive?.visibility = View.GONE
        archiveExportDialog?.dismiss()
        // The export dialog is finished, so the orientation goes back to following the sensor.
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // Fast-forward is shown only for archive playback when archive records exist.
        if (playerComponent.isLiveMode || !isArchiveAvbl) {
            findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
        }else{
            findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.VISIBLE
        }
        if (playerComponent.isLiveMode) {
            findViewById<TextView>(R.id.tv_liveStatus).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_liveStatus).visibility = View.VISIBLE
        }
    }

    /**
     * isMuteOrUnmute is true while muted, so each call flips the state. This mutes the device-wide
     * STREAM_MUSIC, not just this player.
     */
    private fun handleAudioSound() {
        if (isMuteOrUnmute) {
            if (Build.VERSION.SDK_INT >= 23) {
                // API 23 and above use ADJUST_UNMUTE; older versions use setStreamMute.
                audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            } else {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            isMuteOrUnmute = false
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_sound)
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
            } else {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
            isMuteOrUnmute = true
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_mute)

        }
    }

    /**
     * With no cameraId no request is sent, and a toast is shown instead.
     */
    internal fun handlePTT() {
        cameraId?.let {
            JSSCommunicator.getZentarixNetworkSdk(this).api5Service
                ?.startVoiceMessage(it, "realtime", "opus", 480)
                ?.enqueue(pushToTalkHandler)
        } ?: showToast("Exception")
    }

    private fun hidePlayerMenu() {
        if (findViewById<Group>(R.id.group_landsview).visibility == View.VISIBLE) {
            findViewById<Group>(R.id.group_landsview).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        stopPlayerHandler()
        hideReplayContinue()
    }

    /**
     * The timeline and the status texts are made INVISIBLE rather than GONE, so they keep their
     * space in the layout.
     */
    private fun hideViewsIfPlanExpired() {
        findViewById<ImageView>(R.id.ic_archive_download).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
        findViewById<TextView>(R.id.tv_ptt).visibility = View.GONE
        findViewById<TextView>(R.id.tv_events).visibility = View.GONE
        findViewById<TextView>(R.id.tv_snapshots).visibility = View.GONE
        findViewById<TextView>(R.id.tv_ptz).visibility = View.GONE
        findViewById<Group>(R.id.gp_plan_expired).visibility = View.VISIBLE
        timelineComponent.timeline.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_videoStatus)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_videoTimer)?.visibility = View.INVISIBLE
    }

    /**
     * Each call creates and shows a new full-screen dialog. The dialog's views are looked up only
     * after setContentView.
     */
    private fun initArchiveCalenderView(firedStorageEvents: List<ArchiveCalenderDetailsList>) {
        archiveCalenderDialog = Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen)
        archiveCalenderDialog?.window?.setBackgroundDrawableResource(R.color.transparent_black)
        archiveCalenderDialog?.setContentView(R.layout.dialog_archive_calender)
        archiveCalenderDialog?.show()
        val calendarView: CalenderCustom = archiveCalenderDialog!!.findViewById(R.id.calendarView)
        val cancel: Button = archiveCalenderDialog!!.findViewById(R.id.btn_cancel)
        // The calendar opener becomes clickable again once the dialog is showing.
        findViewById<ImageView>(R.id.iv_openCalendar).isClickable = true


        calendarView.highLightDates(firedStorageEvents, object : onDateClickListener {
            override fun onDateClick(dateView: View?, date: String?) {
                val outDate = SimpleDateFormat("yyyy-MM-dd")
                val milli = milliseconds(date!!)
                // The timeline, the duration and the calendar epoch all take the same millisecond
                // value for the picked date.
                mCurrentTime = milli
                timelineComponent.timeline.setDate(mCurrentTime)
                playingDuration?.getDuration()?.value = mCurrentTime
                mCalenderEpoch = milli
                // Forces the archive records for the picked day to reload, even if the timeline
                // already holds data.
                timelineComponent.timeline.forceArchiveRecordsUpdateForDay(mCalenderEpoch)

                archiveCalenderDialog?.dismiss()

            }

        })
        cancel.setOnClickListener { archiveCalenderDialog?.dismiss() }
    }
    private fun initPlayerComponent() {
        networkStateReceiver = JSSNetworkStateReceiver()
        // Both sets are cloned from the current layout, so they start identical.
        landscapeSet.clone(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
        portraitSet.clone(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
        findViewById<TextView>(R.id.tv_cameraName).text = cameraName

        playerComponent = PlayerComponent(
            this,
            progressBar = findViewById(R.id.progressBar),
            findViewById(R.id.vlcPlayerLayout),
            findViewById(R.id.webrtcLayout),
            cameraId!!,
            videoQuality,
            onliveStatus = {
                runOnUiThread {
                    // timelineComponent is assigned only after PlayerComponent is built, so it can
                    // be read here only because this callback runs later.
                    playerComponent.timeline = timelineComponent.timeline
                    // update Live UI
                    findViewById<TextView>(R.id.tv_liveStatus).text = "Live"
                    findViewById<TextView>(R.id.tv_liveStatus).setBackgroundResource(R.drawable.oval_green)
                    findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_pause)
                    findViewById<TextView>(R.id.tv_videoStatus)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_videoTimer)?.visibility = View.VISIBLE
                    sharedPreferences.setLivePlayerStatus(true)
                    isLivePlayer = true
                    updateRightViews()
                }
            },
            onPlayerError = {
                runOnUiThread {
                    showViewErrorPlayer()
                }
            },
            onChangeTimeText = {
                if (playerComponent.isLiveMode) {
                    runOnUiThread {

                        val recordingDuration = playerComponent.getRecordingTimer()
                        // Only durations from 1 s up to 86,399,000 ms (23:59:59) are marked valid
                        // for the formatter.
                        val formattedDuration = timerFormat(recordingDuration in 1000..86399000, recordingDuration)
                        findViewById<TextView>(R.id.tv_videoTimer).text = "$formattedDuration"
                    }
                } else findViewById<TextView>(R.id.tv_videoTimer).text = "--:--"
            },
                    onSeekTime = {
                seektime -> timelineComponent.timeline.setDate(mCurrentTime + seektime)
                playingDuration?.getDuration()?.value = mCurrentTime + seektime
            },
                    onLoadStart = { },
                    onLoadEnd = { })
                    timelineComponent = TimelineComponent(
                            this,
                    cameraId!!,
                    findViewById(R.id.timeline),
                    OnNewCalenderRecords = { list ->
                    runOnUiThread {
                    if (list != null) {
                    // An empty list marks the archive as unavailable but still builds the
                    // calendar; a null list is ignored.
                    isArchiveAvbl = list.isNotEmpty()
                    initArchiveCalenderView(list)
                }
            }
            },
                    OnUpdateRightViews = {
                    updateRightViews()
            }
            )
            // The player starts by following the sensor; only later requests force an orientation.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            // Hands orientation back to the sensor once the device is physically turned to the forced orientation.
            object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles 60–119 and 241–300 count as landscape, so 90 and 270 are landscape while
                // 0, 180 and the -1 reported for a flat or unknown position are not.
                val isLandscape = orientation <= 300 && orientation >= 60 && (orientation < 120 || orientation >= 241)
                // A forced portrait or landscape request is lifted only once the physical angle
                // matches it, so the screen does not flip back straight away.
                if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && !isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                } else if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
        }.enable()
    }

}
