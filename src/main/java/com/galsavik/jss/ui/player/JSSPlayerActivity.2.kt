package com.galsavik.jss.ui.player

import android.os.Handler
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.LivePreviewChannel
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.WaveDrawable
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.viewmodel.ArchiveExportViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.CameraViewModel
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import java.util.Date
import java.util.Timer

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection,
    SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    private lateinit var playerComponent: PlayerComponent
    private var cameraId: String? = null
    private var camera: Camera? = null
    private var ioHandler: Handler? = null
    private var isCameraDeleted = false
    private val writeRequestCode = 123
    private var isNetworkError = false
    internal val TAG = JSSPlayerActivity::class.simpleName
    internal var mHandler: PushToTalkHandler? = null

    private var cameraServer: ServerCameraItems? = null

    /**
     * currentTime, mCalenderEpoch and mCurrentTime all start at the moment the activity is
     * instantiated.
     */
    private var currentTime: Date = Date(System.currentTimeMillis())

    private val liveTimeFormat = "dd-MMM-yyyy h:mm:ss a"
    private val archiveTimeFormat = "HH:mm:ss a"
    private var mCalenderEpoch = System.currentTimeMillis()
    private var mCurrentTime = System.currentTimeMillis()
    private var isLivePlayer = true
    private val landBtnList = arrayListOf<Int>()
    private var portraitSet = ConstraintSet()
    private var landscapeSet = ConstraintSet()
    private var videoQuality = ImageQuality.LOW
    private var archiveDatesList: List<ArchiveCalenderDetailsList> = ArrayList()
    /**
     * These view models are created lazily on first access, scoped to this activity, and all built
     * with the same factory.
     */
    private val cameraViewModel: CameraViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraViewModel::class.java)
    }

    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(ScheduledRecordingViewModel::class.java)
    }
    private val archiveExportViewModel: ArchiveExportViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(ArchiveExportViewModel::class.java)
    }

    private val cameraShareViewModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraShareViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(SettingViewModel::class.java)
    }
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }
    private val CAMERA_INTERVAL = 30000L //30 sec
    /**
     * Reloads the camera every CAMERA_INTERVAL and reposts itself after each run, even when the
     * session check fails, so the loop continues until it is removed from permissionHandler.
     */
    private val permissionRunnable: Runnable = object : Runnable {
        override fun run() {
            JSSLogger.e("CAMERA_LOAD_TIME", System.currentTimeMillis().toString())
            if (JSSCommunicator.getZentarixNetworkSdk(this@JSSPlayerActivity).api5Service == null) {
                sessionNotValidDialog()
            } else {
                cameraId?.let { loadCameraDetails(it) }
            }
            permissionHandler.postDelayed(this, CAMERA_INTERVAL)
        }
    }

    private val cameraHandler: CallStatusListener<Camera> = adopt {
        when (it) {
            is NetworkCallState.Prepared -> {
                // While handlePlayOrPause is false, the periodic reload runs without showing the
                // progress bar.
                if (handlePlayOrPause)
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            is NetworkCallState.Succeeded -> {
                // If ioHandler is null, the result is dropped: camera stays unchanged and the
                // progress bar stays visible. View updates are posted back to the UI thread.
                ioHandler?.post {
                    runOnUiThread {
                        if (findViewById<ProgressBar>(R.id.progressBar).isVisible) {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }
                        camera = it.value
                        // The microphone flag changes only when the key is present. Any value
                        // other than the string "false" enables it, including a null value, which
                        // prints as "null".
                        if (camera?.rawConfigMap!!.containsKey("microphone/enabled")) {
                            val value = camera?.rawConfigMap!!["microphone/enabled"]?.value
                            JssUtils.isMicroPhoneEnabled = value.toString() != "false"
                        }
                        // A camera without a plan is treated as expired. Rotation, the offline
                        // text, the permission check and the settings menu are then skipped.
                        if (camera!!.plan == null) {
                            isPlanExpired = true
                            hideViewsIfPlanExpired()
                        } else {
                            // Only 180 is applied. Any other rotation value, such as 90, resets
                            // the player to 0.
                            if (camera!!.rotation == 180)
                                playerComponent.player.setRotation(180)
                            else
                                playerComponent.player.setRotation(0)
                            if (findViewById<Group>(R.id.group_landsview).isVisible) {
                                showPlayOrPause()
                            }
                            // The offline text appears only in live mode and only when the
                            // camera's server is known. A connected server means the camera itself
                            // is offline, so offlineTill is appended; otherwise the server has no
                            // connection.
                            if (getCameraServer() != null && !camera!!.isOnline && playerComponent.isLiveMode()) {
                                if (getCameraServer()!!.connected) {
                                    findViewById<TextView>(R.id.tv_camera_access).text =
                                        resources.getString(R.string.str_camera_offline) + " " + offlineTill
                                } else {
                                    findViewById<TextView>(R.id.tv_camera_access).text =
                                        resources.getString(R.string.no_camera_connection)
                                }

                                findViewById<TextView>(R.id.tv_camera_access).visibility =
                                    View.VISIBLE
                            }
                            // An online camera without the full permission set drops the cached camera data
                            if (camera!!.isOnline && !(camera?.permissions!!.contains("live") && camera?.permissions!!.contains(
                                    "archive"
                                ) && camera?.permissions!!.contains(
                                    "events"
                                ) && camera?.permissions!!.contains("ptz") && camera?.permissions!!.contains(
                                    "admin"
                                ))
                            ) {
                                CameraCacheRepository().clear()
                            }
                            //handle camera setting menu
                            manageCameraSetting()
                        }

                    }
                }
            }

            is NetworkCallState.Failed -> {

                // The order of checks matters. Network loss, or an httpCode of 0, is reported
                // before any error code name is read.
                if (isNetworkError || it.error.httpCode == 0) {
                    showToast(resources.getString(R.string.msg_no_internet_available))
                } else if (it.error.codeName.contains("SUBJECT_RIGHT_MISSING_FOR_CAMERA")) {
                    if (!isCameraDeleted) {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                    }
                    finish()
                } else if (it.error.codeName.contains("CAMERA_NOT_FOUND")) {
                    showToast(resources.getString(R.string.primary_user_deleted_camera))
                    finish()
                } else if (it.error.codeName == "TOKEN_REVOKED") {
                    sessionNotValidDialog()
                } else if (it.error.httpCode != 500) {
                    Toast.makeText(this, it.error.message, Toast.LENGTH_LONG).show()
                } else {
                    showToast(resources.getString(R.string.str_jss_500_error_text))
                }

            }
        }
    }

    /**
     * The quality label is hidden only when a camera server is known.
     */
    private var playerRunnable: Runnable? = Runnable {
        getCameraServer()?.let {
            (findViewById<TextView>(R.id.tv_video_quality)).setVisibility(View.GONE)
        }
    }
    /**
     * Constructing a java.util.Timer starts its background thread at once, even before any task is
     * scheduled.
     */
    private var timer: Timer? = Timer()
    internal var isPttEnable = false
    private val pushToTalkHandler: CallStatusListener<LivePreviewChannel> = adopt {

        when (it) {
            is NetworkCallState.Prepared -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    runOnUiThread {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        hidePlayerMenu()
                        findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility =
                            View.VISIBLE
                        val pulsator = WaveDrawable(resources.getColor(R.color.white), 140)
                        findViewById<LinearLayout>(R.id.pulsator_view).setBackgroundDrawable(
                            pulsator
                        )
                        pulsator.setWaveInterpolator(LinearInterpolator())
                        pulsator.startAnimation()
                        val mConnectionInfo = it.value
                        val url = mConnectionInfo.url
                        // Each successful start creates a new handler, and mHandler keeps only the
                        // latest one.
                        mHandler = PushToTalkHandler(this, this)
                        mHandler?.startRecording(true, url)
                        // The mic must be set as the top drawable (index 1) before it is tinted.
                        // The tint is white in landscape and green in portrait.
                        findViewById<TextView>(R.id.tv_ptt).setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.ic_mic,
                            0,
                            0
                        )
                        if (JssUtils.isLandscapeMode()) {
                            findViewById<TextView>(R.id.tv_ptt).compoundDrawables[1].setTint(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.white
                                )
                            )
                        } else {
                            findViewById<TextView>(R.id.tv_ptt).compoundDrawables[1].setTint(
                                ContextCompat.getColor(
                                    applicationContext,
                                    R.color.jss_green
                                )
                            )
                        }
                        // This is set last, so the flag is true only after recording has started
                        // and the UI has switched.
                        isPttEnable = true
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // Only failures other than network loss are logged.
                if (isNetworkError || it.error.httpCode == 0) {
                    showToast(resources.getString(R.string.msg_no_internet_available))
                } else {
                    Toast.makeText(this, it.error.message, Toast.LENGTH_LONG).show()
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it.error, "START_PUSH_TO_TALK"))
                }
            }
        }
    }
    private var data: List<ServerCameraItems> = ArrayList()
    private var offlineTill = ""
    private var isPlanExpired = false
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity.
     */
    private val playeyHandler = Handler()
    private val permissionHandler = Handler()
    /**
     * 10,000 ms is 10 seconds.
     */
    private val TIME_TO_GONE = 10000L
    private var handlePlayOrPause = true

}
