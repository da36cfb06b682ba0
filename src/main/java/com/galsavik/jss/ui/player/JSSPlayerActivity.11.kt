package com.galsavik.jss.ui.player

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.bandwidth_stream.ConnectionClassManager
import com.galsavik.jss.bandwidth_stream.JSSNetworkSelection
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.PermissionUtils
import com.galsavik.jss.uitls.getDateFromLong
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.theme_change.JSSLifeCycleController

/**
 * Screen that plays one camera live or from its archive and drives push-to-talk, quality,
 * snapshots and network-change handling through the callbacks it implements.
 */
class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener,
    PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener, OnDateSelectedLisitner,
    OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    val TAG: String? = JSSPlayerActivity::class.simpleName
    private var networkStateReceiver: JSSNetworkStateReceiver? = null
    private val writeRequestCode = 0
    private var cameraName: String? = null
    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent
    private var audioManager: AudioManager? = null
    private var mAudioFocusHelper: AudioFocusHelper? = null
    private var isStopPlayer: Boolean = false
    private var mIsResumed: Boolean = false
    private var isMuteOrUnmute: Boolean = false
    private var userEmail: String? = null
    private lateinit var playingDuration: DurationViewModel
    private var initialOptimized = false
    private var isReplayLoad = false
    var isPttEnable = false
    private var cameraId: String? = null
    private var ioHandler: Handler? = null
    private var upadteHandler: Handler? = null
    private var mDeviceBandwidthSampler: JSSNetworkSelection? = null
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mListener: ConnectionChangedListener? = null
    private var callFrom: String = ""
    private var fromEvent: Boolean = false
    private val permissionHandler: Handler = Handler()
    /**
     * Once the read and camera permissions are granted, the activity is recreated so its setup
     * runs again with them in place; otherwise the camera response is refreshed as it stands.
     */
    private val permissionRunnable: Runnable =
        Runnable {
            PermissionUtils.apply {
                checkReadAndCameraPermission(this@JSSPlayerActivity) { status ->
                    if (status) {
                        this@JSSPlayerActivity.recreate()
                    } else
                        updateCameraResponse()
                }
            }
        }

    // PTT
    override fun onRecordingCancelled() {
        stopPtt()
    }

    override fun onConnectionLost(e: Exception?) {
        showPTTStopImage()
    }

    override fun onRecordingEnd() {
        showPTTStopImage()
    }

    private var mCurrentTime: Long = 0L
    private var isLivePlayer = false

    private var tvStartDate: TextView? = null
    private var tvEndDate: TextView? = null
    private var videoQuality: ImageQuality? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jssplayer)
        userEmail = getSharedPreferences().getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        lifecycle.addObserver(JSSLifeCycleController(TAG!!, this))
        JSSCommunicator.listner?.handleJioHomeCommunication(true)
        cameraId = intent.getStringExtra("CAMERA_ID_KEY")
        cameraName = intent.getStringExtra("CAMERA_NAME")
        getCameraDetails()
        val holder = findViewById<SurfaceView>(R.id.surfaceView).holder
        // The surface is drawn above the window, and its transparent format lets only what is
        // painted on it cover the video beneath.
        findViewById<SurfaceView>(R.id.surfaceView).setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(this)
        checkNetworkAndUpdateCameras()
        observer(getRecordingViewModel())
        observer(getSettingViewModel())
        observer(getArchiveExportViewModel())
        observer(getCameraViewModel())
        initialOptimized = getSharedPreferences().getValueBoolean(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)
        // Show the stored preview image of the camera until playback starts
        if (JssUtils.photoThumbnails[cameraId] != null) {
            Glide.with(findViewById<ImageView>(R.id.iv_load_thumb).context)
                .load(
                    JSS_URLGenerator.getReferenceJSS("\n    ==QdxNoLnNodjzGdrVofaV3exnocwQWfxz2YwmGej9aL6MHe0RHc:").toString() +
                            "/cameras/" + cameraId.toString() + "/live_preview?access_token=" +
                            JSSCommunicator.getZentarixNetworkSdk(findViewById<ImageView>(R.id.iv_load_thumb).context).accessTokenId
                )
                .apply(
                    RequestOptions().placeholder(R.drawable.jss_camera_place_holder)
                        .error(R.drawable.jss_camera_place_holder)
                )
                .into(findViewById<ImageView>(R.id.iv_load_thumb))
            // Entering this branch already means the stored thumbnail entry exists, so only its
            // rotation is read here.
            findViewById<ImageView>(R.id.iv_load_thumb).rotation =
                JssUtils.photoThumbnails[cameraId]?.rotation!!
        }
        // A missing setting falls back to AUTO, which maps to MEDIUM the same as MID. A stored
        // value matching none of the four leaves videoQuality null.
        when (getSharedPreferences().getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.value)) {
            Auto.HIGH.value -> videoQuality = ImageQuality.HIGH
            Auto.MID.value -> videoQuality = ImageQuality.MEDIUM
            Auto.LOW.value -> videoQuality = ImageQuality.LOW
            Auto.AUTO.value -> videoQuality = ImageQuality.MEDIUM
        }
        // playerComponent is lateinit, so it must be initialized before the first call on it.
        initPlayerComponent()
        playerComponent.startPlayer(StartPlayerOptions.LivePlayer(initialOptimized))
        playingDuration = ViewModelProviders.of(this).get(DurationViewModel::class.java)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (JssUtils.isAudioMute(audioManager!!)) {
            isMuteOrUnmute = true
            handleAudioSound()
        }
        getCameraShareViewModel().mResponse.observe(this) { response -> handleCameraShareResponse(response) }
        getArchiveExportViewModel().mResponse.observe(this) { response -> handleArchiveExportResponse(response) }
        getRecordingViewModel().mResponse.observe(this) { response -> handleRecordingResponse(response) }
        // A TIME_STAMP extra means the screen was opened from an event. Live playback is stopped
        // and the player restarted so archive playback begins at that moment rather than showing
        // live video.
        if (intent.hasExtra("TIME_STAMP")) {
            mCurrentTime = intent.getLongExtra("TIME_STAMP", System.currentTimeMillis())
            fromEvent = true
            playerComponent.setPlayerLiveMode(false)
            isLivePlayer = false
            KeyConstant.isSingleClicked = true
            KeyConstant.singleEventTimestamp = mCurrentTime
            playerComponent.stopPlayback()
            playerComponent.playerInitStart()
            switchToArchive()
        } else {
            findViewById<TextView>(R.id.tv_liveStatus).visibility = View.GONE
            showHideCameraButton(false)
        }
        getCameraViewModel().mResponse.observe(this) { response -> handleCameraResponse(response) }
        getSettingViewModel().mResponse.observe(this) { response -> handleSettingResponse(response) }
        isPttEnable = intent.getBooleanExtra("IS_DOOR_BELL", false)
        findViewById<TextView>(R.id.tv_events).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cons_timeline).setOnClickListener(null)
        mAudioFocusHelper = AudioFocusHelper(this)
        mAudioFocusHelper?.initCallBack(this)
        findViewById<ImageView>(R.id.ic_archive_download).setOnClickListener(this)
        findViewById<Button>(R.id.btn_configure).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_fastForwarding).setOnClickListener(this)
    }

    /**
     * mCurrentTime changes for any id, even when neither date field matches it.
     */
    override fun onDateSelected(id:Int, timestamp:Long) {
        try {
            mCurrentTime = timestamp
            if (id == R.id.tv_start_date)
                tvStartDate?.text = getDateFromLong(timestamp)
            if (id == R.id.tv_end_date)
                tvEndDate?.text = getDateFromLong(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The KeyConstant values are static and outlive this activity, so they are reset here to keep
     * the next player screen from inheriting them.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyConstant.isArchiveFinished = false
        KeyConstant.player_selection_status = false
        mAudioFocusHelper?.abandonAudioFocus()
        // Checked because the lateinit field may be unset if creation did not reach
        // initPlayerComponent.
        if (::playerComponent.isInitialized)
            playerComponent.stopPlayback()
        KeyConstant.isSingleClicked = false
        KeyConstant.singleEventTimestamp = 0L
    }

    /**
     * Exceptions from the pause steps are swallowed so that the bandwidth listener and sampler
     * below are always stopped. Both are assigned in onStart, which always comes before onPause.
     */
    override fun onPause() {
        mIsResumed = false
        try {
            super.onPause()
            mAudioFocusHelper?.abandonAudioFocus()
            timelineComponent.timeline.onPause()
            stopPtt()
        } catch (e: Exception) {
            e.localizedMessage
        }
        mConnectionClassManager!!.remove(mListener)
        mDeviceBandwidthSampler!!.stopSampling()
    }


    /**
     * Toggles the overlay controls. Taps are ignored while the push-to-talk panel is open, while a
     * replay is loading, or while the camera-access notice shows in portrait. The landscape
     * controls are hidden first, then the PTZ group, and only when neither is showing are the
     * controls brought back.
     */
    fun onPlayerClick() {
        val isPlaceCameraShowed = findViewById<TextView>(R.id.tv_camera_access).isVisible
        val isSpectacleHidden = JssUtils.isLandscapeMode().not()

        val isHideBtn: Boolean = isPlaceCameraShowed && isSpectacleHidden

        if (!findViewById<ConstraintLayout>(R.id.const_pushToTalk).isVisible && !isHideBtn && !isReplayLoad) {
            if (findViewById<Group>(R.id.group_landsview).isVisible) {
                findViewById<Group>(R.id.group_landsview).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
                stopPlayerHandler()
            } else if (findViewById<Group>(R.id.group_ptz).isVisible) {
                findViewById<Group>(R.id.group_ptz).visibility = View.GONE
            } else {
                findViewById<Group>(R.id.group_landsview).visibility = View.VISIBLE
                // Play/pause is offered in live mode, or in archive mode until the archive has
                // finished.
                if (playerComponent.isLiveMode() || !KeyConstant.isArchiveFinished)
                    findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.VISIBLE
                startPlayerHandler()
            }
            showPlayOrPause()
        }
    }

    /**
     * Only results for writeRequestCode are handled, and a grant goes straight to taking the
     * snapshot.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == writeRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeSnapshot()
            } else {
                PermissionUtils.setShouldShowStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // When no rationale may be shown (for example after "don't ask again"), the system
                // will not prompt again, so the user is sent to the app's settings page. Otherwise
                // a toast asks them to allow storage.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showCustomDialog(
                        resources.getString(R.string.str_warning),
                        resources.getString(R.string.str_storage_permission),
                        object : DialogCallBack {
                            override fun onPositiveClick() {
                                startActivity(Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    data = Uri.fromParts("package", packageName, null)
                                })
                            }

                            override fun onNegativeClick() {
                            }
                        },
                        positiveText = resources.getString(R.string.str_permit_manually),
                    )
                } else {
                    showToast(resources.getString(R.string.str_enable_storage_msg))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mIsResumed = true
        isStopPlayer = false
        mAudioFocusHelper?.requestAudioFocus()
        findViewById<ImageView>(R.id.iv_settingButton).isEnabled = true
        findViewById<TextView>(R.id.tv_events).isEnabled = true

        // callFrom keeps its last value when the extra is absent.
        if (intent.hasExtra("callFrom")) {
            callFrom = intent.getStringExtra("callFrom")!!
        }

        if (callFrom == "AddCameraOptionFragment") {
            if (callFrom == "AddCameraOptionFragment") {

                // Coming from camera setup, the permission check waits 15000 ms (15 s) instead of
                // running at once as it does in the other branch.
                Handler().postDelayed({
                    PermissionUtils.checkReadAndCameraPermission(this@JSSPlayerActivity) { status ->
                        if (status)
                            recreate()
                        else
                            updateCameraResponse()
                    }
                }, 15000)
            }
        } else {
            permissionHandler.post(permissionRunnable)

        }
        // These instances are fetched in onStart, which always precedes onResume, and the listener
        // is removed again in onPause.
        mConnectionClassManager!!.register(mListener)
        mDeviceBandwidthSampler!!.startSampling()
        hidePlayerMenu()
        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(3)
        if (isPttEnable)
            askPermissionForPTT()
    }


    override fun onStart() {
        super.onStart()
        cancelNotification(this)
        // Any playback still running is stopped before the player is initialized again below.
        if (playerComponent.player.isPlaying)
            playerComponent.stopPlayback()
        networkStateReceiver!!.addListener(this)
        // Register broadcast receiver
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        timelineComponent.timeline.onStart(mCurrentTime)
        playerComponent.playerInitStart()
        // Two separate threads, each with its own looper, so work posted to ioHandler and to
        // upadteHandler runs independently. Thread names do not have to be unique.
        val ht=HandlerThread("CamerasActivityHandlerThread")
        ht.start()
        val ht2 = HandlerThread("CamerasActivityHandlerThread")
        ht2.start()
        ioHandler = Handler(ht.looper)
        upadteHandler = Handler(ht2.looper)
        // These must be assigned here, because onResume and onPause dereference them with !!.
        mConnectionClassManager = ConnectionClassManager.getInstance()
        mDeviceBandwidthSampler = JSSNetworkSelection.getInstance()
        setCameraQuality()
        if (isMuteOrUnmute)
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_mute)
        else findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_sound)

        if (findViewById<Group>(R.id.group_ptz).visibility == View.VISIBLE)
            findViewById<Group>(R.id.group_ptz).visibility = View.GONE
    }

}
