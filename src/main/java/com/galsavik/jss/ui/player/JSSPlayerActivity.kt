package com.galsavik.jss.ui.player

import app.network.auth.ApiClientHolder
import android.annotation.SuppressLint
import android.app.Dialog
import android.media.AudioManager
import android.os.Handler
import android.preference.PreferenceManager
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.zentarix.sdk.network.data.v5.LivePreviewChannel
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.PopUpManager
import com.galsavik.jss.uitls.onTimeSelectedListener
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Date
import java.util.Timer
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.WaveDrawable
import com.galsavik.jss.viewmodel.ArchiveExportViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.CameraViewModel
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.getCurrentDate
import com.galsavik.jss.uitls.getTimeBeforeAndAfterCurrentTime
import com.galsavik.jss.uitls.hideProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showMessageDialog
import app.permission.request.PermissionRequest
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import android.os.Looper
import android.view.OrientationEventListener
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.uitls.custom_calander.CalenderCustom
import com.galsavik.jss.uitls.custom_calander.onDateClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.model.ArchiveExportResponse
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.UpdateCameraSoftwareResponse
import com.galsavik.jss.uitls.KeyConstant
import kotlinx.android.synthetic.main.activity_jss_player.*
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.galsavik.jss.ui.archive_export.ArchiveExportActivity
import com.galsavik.jss.ui.events.SingleEventActivity
import com.galsavik.jss.uitls.DatePickerFragment
import com.galsavik.jss.uitls.getCameraOffTime
import com.galsavik.jss.uitls.visible
import org.greenrobot.eventbus.EventBus
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.TimePickerFragment
import com.galsavik.jss.uitls.showProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showUpdateDialog
import java.util.TimerTask
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.zentarix.sdk.ui.timeline.Timeline
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.uitls.MemoryStatus
import com.galsavik.jss.uitls.OkCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialogWithPositiveButton
import java.text.ParseException
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import android.content.res.Configuration
import android.view.WindowManager
import android.widget.FrameLayout
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.os.HandlerThread
import android.view.SurfaceView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.PermissionUtils
import com.galsavik.jss.uitls.getDateFromLong
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.theme_change.JSSLifeCycleController
import android.app.Application
import android.app.TimePickerDialog
import androidx.fragment.app.DialogFragment
import com.galsavik.jss.ui.TimePickerView
import com.galsavik.jss.uitls.ToastUtils
import com.galsavik.jss.uitls.isAppOnForeground
import java.util.Calendar

class JSSPlayerActivity : JSSBaseActivity(),
    View.OnClickListener,PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener,
    OnDateSelectedLisitner,OnAutoSelection,
    SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener{
    /**
     * Counts archive-record selections, but only while KeyConstant.isSingleClicked is set, because
     * the && short-circuits before the increment. When an increment makes it exactly 2,
     * onArchiveRecordSelected hides replay and continue and clears the single-click flag.
     */
    private var EVENT_STATUS=0
    var mIsResumed=false
    /**
     * True while playerRunnable waits on playeyHandler. startPlayerHandler posts only when this is
     * false, so the hide timer is never queued twice. restartPlayerHandler re-arms the timer only
     * when this is true, so a tap on a control pushes the 5 s hide back only if the hide was
     * already pending.
     */
    private var IS_PLAYER_RUNING=false
    /**
     * Lets the fast-forward icon toggle the speed popup. fastForwarding(view) sets it when the
     * popup opens; onClick dismisses the popup and clears it when it is set, and opens the popup
     * again when it is clear.
     */
    private var isPopupShowing=false
    /**
     * True from archiveDownload until handleArchiveDownloadView closes the export sheet. While it
     * is set, onConfigurationChanged keeps orientation locked and reopens the sheet after rotating
     * to portrait, onBackPressed closes the sheet instead of leaving, and showHideCameraButton
     * leaves the fast-forward icon untouched.
     */
    private var isArchiveDownloadClicked=false
    /**
     * Set by stopBackgroundAudioPlayer when the user leaves for events, settings or the export
     * list, and cleared in onResume. While it is set, any load that finishes in onPlayerLoading
     * and leaves the player running is stopped again, so no stream keeps playing behind the next
     * screen.
     */
    var isStopPlayer=false
    private var popUpManager:PopUpManager?=null
    /**
     * True when this screen has muted the music stream. handleAudioSound flips it and swaps the
     * volume icon; dispatchKeyEvent unmutes first when a volume key is pressed while it is true.
     */
    private var isMuteOrUnmute=false
    /**
     * Loaded from preferences in onCreate with an empty default. cameraHandler(serverList)
     * compares it with the server owner to set isMyCamera, and only the owner is offered firmware
     * updates.
     */
    var userEmail:String?=null
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }
    /**
     * Access flags that manageCameraSetting recomputes from the camera's permissions, with admin
     * granting events, archive and live. isVideoAvbl is true when live or archive is allowed.
     * showHideCameraButton and onConfigurationChanged read these flags to show events, snapshots,
     * the timeline and the archive icons.
     */
    private var isVideoAvbl=false
    private var isEventAvbl=false
    private var isLiveAvbl=false
    private var isArchiveAvbl=false
    private  var   audioManager: AudioManager?=null
    /**
     * Starts from the IS_DOOR_BELL extra; when it is true, onResume asks for the microphone
     * permission right away. A successful voice channel sets it, and stopping PTT or leaving for
     * another screen clears it. showNotification also puts it back into the IS_DOOR_BELL extra.
     */
    var isPttEnable=false
    /**
     * Set by onActivityResult when the settings screen reports that the camera was deleted. It
     * keeps cameraHandler from showing the permission-removed toast when the follow-up getCamera
     * fails.
     */
    private var isCameraDeleted=false
    /**
     * True from the moment the user confirms an update (updateSoftware, showCameraUpdateProgress)
     * until a server-list answer shows no pending update, or until the 40-poll limit in
     * cameraHandler(serverList) gives up. While it is set, the updating dialog's button asks
     * before finishing the activity.
     */
    private   var isUpgradeInProcess=false
    /**
     * Version string copied from the server's availableUpdates. updateSoftware sends it as the
     * "version" value of the update request.
     */
    private var   updatedVersion:String?=null
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(SettingViewModel::class.java)
    }
    /**
     * Value of KEY_OPTIMIZE_PLAYER, read once in onCreate and passed to every startLive and
     * loadLiveUrl call, so all live starts in this screen use the same setting.
     */
    private var initialOptimized=false
    private var isAdminRights=false
    /**
     * True when the logged-in email equals the server owner. It is one of the four conditions for
     * offering a firmware update.
     */
    private var isMyCamera=false
    /**
     * Last loading state reported through onPlayerLoading. manageCameraSetting skips its
     * stop-and-restart of playback while a load is still running, so a camera refresh does not cut
     * off a stream that is starting.
     */
    private var isLoading=false
    private val archiveExportViewModel: ArchiveExportViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(ArchiveExportViewModel::class.java)
    }

    /**
     * Created with playerComponent in initPlayerComponent; every method that touches the timeline
     * needs that call to have happened first.
     */
    private lateinit var timelineComponent: TimelineComponent
    /**
     * Counts server-list answers while a firmware upgrade runs. With only the 10 s Timer polling,
     * forty answers take about 400 s before the upgrade is reported as failed and the count
     * returns to 0.
     */
    private var intervalCount=0
    /**
     * Set by networkUnavailable and cleared by resumePlayerState once the network returns. While
     * it is set, failure handlers show the no-internet text instead of the server message, and a
     * second outage report does not open a second offline dialog.
     */
    private var isNetworkError: Boolean = false
    private val cameraShareViewModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraShareViewModel::class.java)
    }

    /**
     * PTZ and PTT availability, reset to false and recomputed on each manageCameraSetting pass.
     * Both need the feature, an online camera and live mode; PTT also needs admin rights, while
     * PTZ takes admin rights or the "ptz" permission.
     */
    private var isPtzSupport: Boolean=false
    private var isPttSupport: Boolean=false
    /**
     * Recorder for the current push-to-talk session. A new one is created on each successful
     * voice-channel answer, and stopPtt interrupts it only while it reports isRunning.
     */
    var mHandler:PushToTalkHandler?=null
    private lateinit var playerComponent: PlayerComponent
    /**
     * Id of the time field (start or end) that the time picker is filling. onClick stores it
     * before showTimePicker, and the picker callbacks compare against it.
     */
    var viewId = 0
    /**
     * The screen's own idea of the mode, separate from playerComponent.isLiveMode. switchToArchive
     * clears it only after its 3 s delay, and switchToLive sets it. showHideCameraButton and
     * handelPlayOrPause read it to decide PTT/PTZ visibility and whether the play icon hides.
     */
    private var isLivePlayer = true
    /**
     * Bandwidth objects fetched with getInstance in onStart (again in sendData). onResume and
     * onPause call them through !!, so they depend on onStart having set them.
     */
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mDeviceBandwidthSampler: DeviceBandwidthSampler? = null
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * results carrying this code.
     */
    private val writeRequestCode=1001
    /**
     * Bandwidth listener that adapts quality. It is created only when quality is AUTO
     * (setCameraQuality) or when sendData(true) turns auto on; otherwise it keeps its old value or
     * stays null, and register and remove in onResume/onPause are handed that value as it is.
     */
    private var mListener: ConnectionChangedListener?=null
    /**
     * Last camera returned by getCamera, null until the first success. Many UI paths use camera!!,
     * and manageCameraSetting returns early while it is null.
     */
    private var camera: Camera?=null
    /**
     * Taken from CAMERA_ID_KEY. The part before ':' is matched against server ids; for example
     * "S1:cam2" belongs to server "S1", and an id without ':' is compared whole, because
     * substringBefore returns the full string when the delimiter is absent.
     */
    private var cameraId: String?=null
    private var cameraName: String?=null
    /**
     * Activity-scoped view model holding the playback speed (playing) and the playback position
     * (duration). The quality dialog receives the same instance.
     */
    private lateinit var playingDuration: DurationViewModel
    /**
     * Export range in epoch milliseconds, filled by checkArchiveExportTimeisValid and cleared when
     * the start date is tapped again. The request divides both by 1000 to send seconds.
     */
    private  var archiveStartDate:Long?=null
    private var archiveEndDate:Long?=null
    private var networkStateReceiver:JSSNetworkStateReceiver?=null
    /**
     * Text fields of the export bottom sheet, looked up in openArchiveExportDialog and null until
     * the sheet has been opened once. Their texts are parsed with the dd-MM-yyyy and HH:mm:ss
     * patterns, so anything written into them must follow those forms.
     */
    private  var tvStartTime:TextView?=null
    private var tvStartDate:TextView?=null
    private var archiveCalenderDialog: Dialog?=null
    /**
     * No-internet dialog opened by networkUnavailable; networkAvailable dismisses it when the
     * connection returns.
     */
    var dialog: Dialog?=null
    private var tvEndTime:TextView?=null
    private var tvEndDate:TextView?=null
    private val recordingViewModel: ScheduledRecordingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(ScheduledRecordingViewModel::class.java)
    }
    private var btnExportArchive:Button?=null
    private var archiveDatesList: List<ArchiveCalenderDetailsList> = ArrayList()
    private var archiveExportDialog:BottomSheetDialog?=null
    /**
     * Largest export length in minutes, from the archive_export service in the cloud recording
     * details; 0 skips the check. For example, 90 means at most 5400 s, and the message shows
     * "1.5-hour".
     */
    private var archiveExportLimit = 0
    private var ivCloseArchive:ImageView?=null
    private var  progressBarArchive:ProgressBar?=null
    var isReplayLoad=false
    /**
     * Ids given to group_landsview. It is rebuilt on every showHideCameraButton call, and a Group
     * applies its own visibility to every referenced view, so showing or hiding the group shows or
     * hides exactly these controls.
     */
    private val landBtnList: ArrayList<Int> = ArrayList()
    /**
     * Both sets are cloned from the inflated layout in initPlayerComponent, before any rotation.
     * Each orientation change edits the matching set and applies it to cons_mainLayout.
     */
    private var portraitSet = ConstraintSet()
    private var landscapeSet = ConstraintSet()
    /**
     * Quality passed to PlayerComponent when it is built. onCreate maps the stored preference,
     * with AUTO requesting MEDIUM.
     */
    private var videoQuality = ImageQuality.LOW
    /**
     * Server entry from the server list that contains this camera; null until
     * cameraHandler(serverList) finds it. manageCameraSetting requests the list and waits while it
     * is null.
     */
    var cameraServer:ServerCameraItems?=null
    /**
     * Set when the screen opens with TIME_STAMP, that is, from an event. It keeps the events
     * button hidden in both orientations and keeps the offline text from replacing the status.
     */
    private  var fromEvent=false
    val TAG: String? = JSSPlayerActivity::class.simpleName

    /**
     * Position last reported by the player or chosen on the timeline. Speed changes, the quality
     * dialog and the bandwidth listener all start from it.
     */
    private var currentTime: Date = Date(System.currentTimeMillis())
    private val liveTimeFormat = "dd-MMM-yyyy h:mm:ss a"
    /**
     * Archive timer shows only the clock time, for example 03:07:09 PM; live uses liveTimeFormat,
     * which adds the day.
     */
    private val archiveTimeFormat = "hh:mm:ss a"
    /**
     * Day shown to the date and time pickers. The archive calendar sets it to the chosen day,
     * which the timeline then reloads.
     */
    private var mCalenderEpoch = System.currentTimeMillis()
    /**
     * Playback position in epoch milliseconds. It is the time loadArchiveUrl resumes from, the
     * time the timeline restarts at in onStart and after an outage, and the base for
     * switchToArchive.
     */
    private var mCurrentTime = System.currentTimeMillis()
    private var mAudioFocusHelper: AudioFocusHelper? = null
    /**
     * Delay between the repeated camera reloads of permissionRunnable and updateCameraResponse;
     * 30000 ms means one getCamera request every 30 s while the screen is started.
     */
    private val CAMERA_INTERVAL = 30000L //30 sec
    private var data: List<ServerCameraItems> = ArrayList()
    /**
     * Set when the camera has no plan or its tariff is expired. hideViewsIfPlanExpired and the
     * layout code then hide the archive, PTT, PTZ, events and snapshot controls and show the
     * plan-expired group.
     */
    private var isPlanExpired=false
    /**
     * Starts on the main looper; onStart replaces it with a handler on a new HandlerThread, and
     * onStop quits that looper and sets it to null. The network answers post through
     * ioHandler?.post, so an answer that arrives while it is null is dropped.
     */
    private var ioHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * Second background handler, created on its own HandlerThread in onStart and shut down with
     * the same steps as ioHandler in onStop.
     */
    private var upadteHandler :  Handler?=null
    /**
     * Formatted time until which the camera is turned off, set from turned_off_until in the
     * server-list answer and appended to the offline message.
     */
    private var offlineTill: String?=null

    /**
     * Main-looper handler used only for the landscape controls' auto-hide timer.
     */
    private val playeyHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs checkReadAndCameraPermission. A true status recreates the activity; otherwise
     * updateCameraResponse reloads the camera and posts this runnable again after CAMERA_INTERVAL.
     * onResume starts the chain, immediately or after 15 s, and onStop removes it.
     */
    val permissionRunnable: Runnable =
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

    /**
     * Handler() with no looper binds to the thread that builds the activity, which is the main
     * thread, so permissionRunnable and its reposts run on the UI thread.
     */
    private val permissionHandler = Handler()
    /**
     * Reloads the camera and checks again after CAMERA_INTERVAL, even when the session check
     * fails, so the loop continues until permissionRunnable is removed from permissionHandler.
     */
    private fun updateCameraResponse() {
        JSSLogger.e("CAMERA_LOAD_TIME", System.currentTimeMillis().toString())
        // A null api5Service means the SDK has no usable session, so the session dialog is shown
        // instead of a camera request.
        if (JSSCommunicator.getZentarixNetworkSdk(this@JSSPlayerActivity).api5Service == null) {
            sessionNotValidDialog()
        } else {
            cameraId?.let { loadCameraDetails(it) }
        }
        permissionHandler.postDelayed(permissionRunnable, CAMERA_INTERVAL)
    }
    /**
     * Landscape controls disappear 5000 ms after they were last shown or touched.
     */
    private val TIME_TO_GONE: Long = 5000L
    // Hides the landscape controls once the delay has elapsed
    var playerRunnable: Runnable = Runnable {
        findViewById<Group>(R.id.group_landsview).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        IS_PLAYER_RUNING = false
    }
    /**
     * Copy of camera.isOnline taken in manageCameraSetting; showHideCameraButton and
     * onConfigurationChanged use it to decide whether PTT and PTZ may show.
     */
    private var isCameraOnline = false
    /**
     * Runs the 10 s update polls. A java.util.Timer takes no new tasks once cancel() has been
     * called; cancel is called when an upgrade ends and in onDestroy.
     */
    private var timer: Timer = Timer()
    private var orientationListener: OrientationEventListener? = null
    /**
     * Observer currently attached to the speed LiveData. fastForwarding removes it before
     * attaching a new one, so one observer reacts to each speed change even after the popup has
     * been opened several times.
     */
    private var speedObserver: Observer<ForwardSelection>? = null

    /**
     * True while the user wants playback running and false after pausing with the play button. It
     * decides whether loading shows the spinner, whether manageCameraSetting may restart playback,
     * and whether the offline check runs at all.
     */
    private var handlePlayOrPause = true
    private val cameraViewModel: CameraViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraViewModel::class.java)
    }

    /**
     * Origin tag from the "callFrom" extra. For "AddCameraOptionFragment", onResume delays the
     * first permission check to 15 s and the server-list answer does not mark an expired tariff as
     * expired.
     */
    private var callFrom="";

    /**
     * Answers startVoiceMessage. Prepared shows the spinner. Succeeded opens the talk panel with a
     * pulsing background, starts a PushToTalkHandler on the returned channel url and marks PTT
     * active. Failed shows either the no-internet text or the server message.
     */
    private val pushToTalkHandler: CallStatusListener<LivePreviewChannel> = adopt {

        when (it) {
            is NetworkCallState.Prepared -> {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            is NetworkCallState.Succeeded -> {
                // The success work is posted to ioHandler and then run on the UI thread, so it is
                // skipped when ioHandler is null after onStop.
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
                        // The recorder reports back through this activity's PushToTalkListiner
                        // callbacks (onRecordingEnd, onConnectionLost, onRecordingCancelled),
                        // which close the panel again.
                        mHandler = PushToTalkHandler(this, this)
                        mHandler?.startRecording(true, url)
                        findViewById<TextView>(R.id.tv_ptt).setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            R.drawable.ic_mic,
                            0,
                            0
                        )
                        // Index 1 of compoundDrawables is the top drawable, the ic_mic icon just
                        // set; it is tinted white in landscape and green in portrait to match the
                        // styling onConfigurationChanged applies.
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
                        isPttEnable = true
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // An httpCode of 0 means no HTTP response came back, so it is reported like a
                // known network outage; other failures show the server's message and are logged.
                if (isNetworkError || it.error.httpCode == 0) {
                    showToast(resources.getString(R.string.msg_no_internet_available))
                } else {
                    Toast.makeText(this, it.error.message, Toast.LENGTH_LONG).show()
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it.error, "START_PUSH_TO_TALK"))
                }
            }
        }
    }
    /**
     * Answers getCamera, which runs at start, every 30 s through permissionRunnable, on network
     * return and when switching to live. On success it stores the camera, reads the microphone
     * setting, handles a missing plan or applies rotation and offline text, and calls
     * manageCameraSetting. On failure it maps the error code to a message and, for lost rights or
     * a deleted camera, closes the screen.
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt {
        when (it) {
            is NetworkCallState.Prepared -> {
                // The spinner appears only when the user has not paused, so a background refresh
                // does not cover a paused frame.
                if (handlePlayOrPause)
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            }

            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    runOnUiThread {
                        if (findViewById<ProgressBar>(R.id.progressBar).isVisible) {
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        }
                        camera = it.value
                        // The key is optional; when it is present, any value other than "false"
                        // (for example "true") enables the microphone flag, and when it is absent
                        // the previous value stays. onStop needs this flag for the
                        // background-audio notification.
                        if (camera?.rawConfigMap!!.containsKey("microphone/enabled")) {
                            val value = camera?.rawConfigMap!!["microphone/enabled"]?.value
                            JssUtils.isMicroPhoneEnabled = value.toString() != "false"
                        }
                        // With no plan, only the expired views are applied; manageCameraSetting is
                        // not called on this answer, so the access flags keep their previous
                        // values.
                        if (camera!!.plan == null) {
                            isPlanExpired = true
                            hideViewsIfPlanExpired()
                        } else {
                            // Only 180 turns the picture; every other rotation value shows it
                            // upright.
                            if (camera!!.rotation == 180)
                                playerComponent.player.setRotation(180)
                            else
                                playerComponent.player.setRotation(0)
                            if (findViewById<Group>(R.id.group_landsview).isVisible) {
                                showPlayOrPause()
                            }
                            // The offline text is written only in live mode once the server entry
                            // is known: a connected server shows "offline" plus offlineTill, and a
                            // disconnected one shows the no-connection text.
                            if (cameraServer != null && !camera!!.isOnline && playerComponent.isLiveMode) {
                                if (cameraServer!!.connected) {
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

                // Checks run in order: network trouble first, then the two codes matched by
                // contains, then TOKEN_REVOKED matched exactly, then any non-500 status shown with
                // its own message, and last the generic 500 text. For example, CAMERA_NOT_FOUND
                // sent with status 404 closes the screen and never reaches the 404 branch.
                if (isNetworkError || it.error.httpCode == 0) {
                    showToast(resources.getString(R.string.msg_no_internet_available))
                } else if (it.error.codeName.contains("SUBJECT_RIGHT_MISSING_FOR_CAMERA")) {
                    if (!isCameraDeleted) {
                        showToast(resources.getString(R.string.primary_user_removed_permission))
                    }
                    // Without rights to the camera there is nothing to show, so the screen closes
                    // whether or not the toast appeared.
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
     * Decides which camera controls are visible in the current orientation. In portrait the
     * landscape Group holds only the player frame and rotate button, and snapshots and events are
     * shown directly. In landscape the Group collects the timeline, status, timer, settings and
     * every allowed action icon. The argument means archive playback, which hides PTT and PTZ and
     * allows the speed icon.
     */
    private fun showHideCameraButton(isArchivePlayback:Boolean) {
        landBtnList.clear()

        // JssUtils reports the current orientation, and each orientation builds a different member
        // list for group_landsview.
        if (JssUtils.isPortraitMode()) {
            landBtnList.addAll(listOf(R.id.view_player, R.id.iv_rotateCamera))


            if(isVideoAvbl){
                findViewById<TextView>(R.id.tv_snapshots).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_snapshots).visibility = View.GONE
            }

            if(isEventAvbl){
                findViewById<TextView>(R.id.tv_events).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_events).visibility = View.GONE
            }

            if(isPlanExpired) { //If plan is expired, hide the affected views.
                hideViewsIfPlanExpired()
            }
        } else {
            // Landscape members: these six are always included; PTT, PTZ, events and snapshots are
            // added below only when allowed, so hiding or showing the Group never reveals a
            // forbidden icon.
            landBtnList.addAll(
                listOf(
                    R.id.cons_timeline,
                    R.id.view_player,
                    R.id.iv_rotateCamera,
                    R.id.tv_videoTimer,
                    R.id.iv_settingButton,R.id.tv_videoStatus
                )
            )

            // PTT and PTZ need a known camera that is connected, the matching support flag, live
            // playback and the online flag taken by manageCameraSetting.
            if (camera != null) {
                if(camera!!.isConnected){
                    if (isPttSupport && !isArchivePlayback && isCameraOnline)
                        landBtnList.add(R.id.tv_ptt)
                    if (isPtzSupport && !isArchivePlayback && isCameraOnline)
                        landBtnList.add(R.id.tv_ptz)
                }
            }

            // An event-started screen never lists the events icon, even when the user has the
            // events permission.
            if(!fromEvent && isEventAvbl){
                landBtnList.add(R.id.tv_events)
            }

            if(isVideoAvbl){
                landBtnList.add(R.id.tv_snapshots)
            }

        }
        // Direct visibility also needs isLivePlayer, so during the 3 s delay in switchToArchive
        // both icons can stay visible until the delayed run calls this again with true.
        if (isPttSupport && !isArchivePlayback && isCameraOnline && isLivePlayer) {
            findViewById<TextView>(R.id.tv_ptt).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_ptt).visibility = View.GONE
        }
        if (isPtzSupport && !isArchivePlayback && isCameraOnline && isLivePlayer) {
            findViewById<TextView>(R.id.tv_ptz).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_ptz).visibility = View.GONE
        }

        //Configure archive buttons, which appear for archive recording only.

        if(!isArchiveDownloadClicked) {
            // The speed icon is shown only during archive playback with archive access, and only
            // while the export sheet is closed.
            if (isArchivePlayback && isArchiveAvbl) {
                findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_fastForwarding).visibility = View.GONE
            }
        }

        if(isArchiveAvbl && !isArchiveDownloadClicked){
            findViewById<ImageView>(R.id.ic_archive_download).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.ic_archive_download).visibility = View.GONE
        }

        if(isArchiveAvbl){
            findViewById<ImageView>(R.id.ic_archive_download).visibility = View.VISIBLE
        }else{
            findViewById<ImageView>(R.id.ic_archive_download).visibility = View.GONE
        }

        // Runs last so that an expired plan hides whatever the steps above made visible.
        if(isPlanExpired) { //If plan is expired, hide the affected views.
            hideViewsIfPlanExpired()
        }
        // Assigning referencedIds is what makes later group visibility changes act on the list
        // built above.
        findViewById<Group>(R.id.group_landsview).referencedIds = landBtnList.toIntArray()

    }
    /**
     * Intent keys, the shared notification flag and the start helpers; the private helpers take
     * the activity as a parameter so they can work on its fields.
     */
    companion object {
        const val CAMERA_ID_KEY="CAMERA_ID_KEY"
        const val CAMERA_NAME="CAMERA_NAME"
        const val IS_DOOR_BELL="IS_DOOR_BELL"
        const val SERVER_ID_KEY="SERVER_ID_KEY"
        const val TIME_STAMP="TIME_STAMP"

        /**
         * Static, so it survives between screens: only the bundle-based start sets it, and the
         * other start overloads leave the last value in place. cameraHandler(serverList) offers no
         * update while it is true.
         */
        var fromNotification = false

        /**
         * Cancels notification id 1001, the id showNotification posts with, so onStart removes the
         * background-audio notice; a null context falls back to the application context.
         */
        fun cancelNotification(context: Context?) {
            var notificationContext = context
            if (notificationContext == null) {
                notificationContext = JSSCommunicator.application?.applicationContext
            }
            NotificationManagerCompat.from(notificationContext!!).cancel(1001)
        }

        /**
         * Copies the id, name and door-bell flag from the bundle into the intent and records
         * whether the launch came from a notification.
         */
        fun start(context: Context, bundle: Bundle, isFromNotification: Boolean) {
            fromNotification = isFromNotification
            val intent = Intent(context, JSSPlayerActivity::class.java)
            intent.putExtra("CAMERA_ID_KEY", bundle.getString("CAMERA_ID_KEY"))
            intent.putExtra("CAMERA_NAME", bundle.getString("CAMERA_NAME"))
            intent.putExtra("IS_DOOR_BELL", bundle.getBoolean("IS_DOOR_BELL"))
            // Starting from a non-activity context requires a new task
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The TIME_STAMP extra makes onCreate open in archive mode at that time, with the replay
         * state of a single event.
         */
        fun start(context: Context, cameraId: String, cameraName: String, timeStamp: Long) {
            val intent = Intent(context, JSSPlayerActivity::class.java)
            intent.putExtra("CAMERA_ID_KEY", cameraId)
            intent.putExtra("CAMERA_NAME", cameraName)
            intent.putExtra("TIME_STAMP", timeStamp)
            context.startActivity(intent)
        }

        /**
         * SINGLE_TOP reuses an instance already at the top of the task instead of stacking
         * another; the callFrom value reaches onResume and the server-list answer.
         */
        fun start(context: Context, cameraId: String, cameraName: String, callFrom: String) {
            val intent = Intent(context, JSSPlayerActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("CAMERA_ID_KEY", cameraId)
            intent.putExtra("CAMERA_NAME", cameraName)
            intent.putExtra("callFrom", callFrom)
            context.startActivity(intent)
        }

        /**
         * Colors the label of the given speed selection with the button color and leaves the other
         * labels as they are.
         */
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
                string.status==ForwardSelection.X3.status -> {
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


        /**
         * Reloads the camera only for a non-empty id; a null or empty id sends nothing.
         */
        private fun onResumeLoadCamera(activity: JSSPlayerActivity) {
            activity.cameraId?.let { id ->
                if (id.isNotEmpty()) {
                    activity.loadCameraDetails(id)
                }
            }
        }

        /**
         * On success, hides the timeline spinner and opens the calendar with the returned days,
         * dropping null entries. A failed calendar answer or a server error shows "not found" and
         * makes the calendar icon tappable again, since onClick disables it while a request is
         * open. Other response types are ignored.
         */
        private fun onCreateArchiveCalenderResponse(activity: JSSPlayerActivity, event: Response) {
            if (event is ArchiveCalenderModel && event.success) {
                activity.timelineProgressBar.visible(false)
                activity.archiveDatesList = event.result.archiveCalenderList.filterNotNull()
                activity.initArchiveCalenderView(activity.archiveDatesList)
            } else if (event is ArchiveCalenderModel || event is ServerErrorResponse) {
                activity.timelineProgressBar.visible(false)
                Toast.makeText(activity, "Archive records not found", Toast.LENGTH_SHORT).show()
                activity.iv_openCalendar.isClickable=true
                JSSLogger.e(activity.TAG, JssUtils.getErrorLog("GET_ARCHIVE_CALENDER", event))
            }
        }

        /**
         * Handles the server list. It runs cameraHandler(serverList) first, stores the items, then
         * looks through connected servers for the one whose id is the camera id's prefix and reads
         * the camera's tariff. An expired or undefined tariff marks the plan expired unless the
         * screen came from AddCameraOptionFragment; an unexpired tariff clears the flag.
         */
        private fun onCreateCameraListResponse(activity: JSSPlayerActivity, event: Response) {
            if (event is ServerListResponse) {
                // Server and update handling runs before the tariff walk, so cameraServer is set
                // by the time plan views are changed.
                activity.cameraHandler(event)
                activity.data = event.result.items
                for (data in 0 until activity.data.size) {

                    // Disconnected servers are skipped, so their cameras' tariffs are never read
                    // here.
                    if (activity.data[data].connected) {
                        val serverId = activity.data[data].id
                        val serverIdFromCameraId = activity.intent?.getStringExtra("CAMERA_ID_KEY")?.substringBefore(":")

                        // A camera id such as "S1:cam2" only searches server "S1".
                        if (serverId == serverIdFromCameraId) {
                            for (i in 0 until activity.data[data].cameras.size) {
                                if (activity.data[data].cameras[i].id == activity.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                                    // A camera with no tariff object leaves isPlanExpired as it
                                    // was and stops the search.
                                    if (activity.data[data].cameras[i]._misc.tariff != null) {
                                        if (activity.data[data].cameras[i]._misc.tariff?.expired != null) {
                                            // expired = true marks the plan expired; for example,
                                            // a camera opened right after being added (callFrom
                                            // "AddCameraOptionFragment") keeps the flag false even
                                            // with an expired tariff.
                                            if (activity.data[data].cameras[i]._misc.tariff?.expired!!) {
                                                if (activity.intent.hasExtra("callFrom")) {
                                                    activity.callFrom = activity.intent.getStringExtra("callFrom")!!
                                                }
                                                if (activity.callFrom != "AddCameraOptionFragment") {
                                                    activity.isPlanExpired = true
                                                }
                                            } else {
                                                // An unexpired tariff clears the flag, hides the
                                                // expired group and ends the search without calling
                                                // hideViewsIfPlanExpired.
                                                activity.isPlanExpired = false
                                                activity.gp_plan_expired.visible(false)
                                                break
                                            }
                                        } else {
                                            // A tariff whose expired value is null is treated the
                                            // same as an expired one.
                                            if (activity.intent.hasExtra("callFrom")) {
                                                activity.callFrom = activity.intent.getStringExtra("callFrom")!!
                                            }
                                            if (activity.callFrom != "AddCameraOptionFragment") {
                                                activity.isPlanExpired = true
                                            }
                                        }
                                        // Runs for both outcomes above. When the flag stayed false
                                        // (the add-camera case) it takes the else branch and posts
                                        // the camera as active.
                                        activity.hideViewsIfPlanExpired()
                                    }
                                    // One matching camera is enough; the loop over that server's
                                    // cameras stops here.
                                    break
                                } else {
                                    if(activity.data[data].cameras[i].id==activity.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                                        if(!activity.data[data].cameras[i].online) {
                                            if (activity.playerComponent?.isLiveMode == true && activity.camera != null) {

                                                if (activity.data[data].cameras[i].turned_off_until.toInt() != -1 && activity.data[data].cameras[i].turned_off_until.toInt() != 0) {
                                                    val time = Date(activity.data[data].cameras[i].turned_off_until * 1000)
                                                    activity.offlineTill = getCameraOffTime(time)
                                                    activity.tv_camera_access.text = activity.resources.getString(R.string.str_camera_offline) + " " + activity.offlineTill
                                                } else {
                                                    if (activity.data[data].cameras[i].connected) {
                                                        break
                                                    }
                                                    if (activity.data[data].cameras[i].turned_off_until.toInt() == 0) {
                                                        activity.tv_camera_access.text = activity.resources.getString(R.string.no_camera_connection)
                                                    } else if (activity.data[data].cameras[i].turned_off_until.toInt() == -1) {
                                                        activity.tv_camera_access.text = activity.resources.getString(R.string.str_camera_offline)
                                                    }
                                                }
                                                activity.tv_camera_access.visible(true)
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clones the live layout's constraints, lets block change some of them and applies the result
     * back, so constraints the block does not touch stay as they are.
     */
    private fun applyConstraintSet(block: (ConstraintSet) -> Unit) {
        val layout = findViewById<ConstraintLayout>(R.id.cons_mainLayout)
        ConstraintSet().apply { clone(layout); block(this); applyTo(layout) }
    }

    /**
     * Fixes the orientation first and rotates a landscape screen back to portrait, then opens the
     * export sheet with both dates set to today and start and end times from
     * getTimeBeforeAndAfterCurrentTime(-2.5) and (2.5). After the rotation, onConfigurationChanged
     * calls this again while isArchiveDownloadClicked is set, refilling the same values.
     */
    private fun archiveDownload() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        if (JssUtils.isLandscapeMode())
            rotateScreen()
        isArchiveDownloadClicked = true
        openArchiveExportDialog()

        tvStartDate?.text = getCurrentDate()
        tvEndDate?.text = getCurrentDate()
        tvStartTime?.text = getTimeBeforeAndAfterCurrentTime(-2.5)
        tvEndTime?.text = getTimeBeforeAndAfterCurrentTime(2.5)
    }

    /**
     * Builds the RECORD_AUDIO request on the UI thread; the grant, deny and forever-deny outcomes
     * go to the three listener objects created on this activity.
     */
    private fun askPermissionForPTT() {
        runOnUiThread {
            val permissionRequest = PermissionRequest.create(this)
            permissionRequest.permission(Manifest.permission.RECORD_AUDIO)
            permissionRequest.onGranted(PttPermissionGrantedListener(this))
            permissionRequest.onDenied(PttPermissionDeniedListener(this))
            permissionRequest.onForeverDenied(PttPermissionSettingsListener(this))
            permissionRequest.request()
        }
    }

    /**
     * Asks for both storage permissions and takes the snapshot when they are granted; one listener
     * handles both a plain and a permanent denial.
     */
    private fun askPermissionForSnapShot() {
        val permissionRequest = PermissionRequest.create(this)
        permissionRequest.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionRequest.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionRequest.onGranted { takeSnapshot() }
        permissionRequest.onDenied(SnapShotPermissionDeniedListener)
        permissionRequest.onForeverDenied(SnapShotPermissionDeniedListener)
        permissionRequest.request()
    }

    /**
     * Processes the server list on the UI thread. It finds the server and camera that match
     * CAMERA_ID_KEY, stores the server and fills settings when no access message is showing, then
     * handles firmware updates. A null availableUpdates ends a running upgrade as a success.
     * Otherwise the update is offered to the owner, or polls are counted during an upgrade, and
     * after 40 of them the upgrade is reported as failed.
     */
    private fun cameraHandler(serverList: ServerListResponse) {
        val cameraServerItem = serverList.result.items

        runOnUiThread {
            for (j in cameraServerItem.indices) {
                val cameraServerItem = cameraServerItem[j]
                // Servers are matched by the camera id's prefix before ':', and cameras by the
                // full id.
                if (cameraServerItem.id == intent?.getStringExtra("CAMERA_ID_KEY").toString()
                        .substringBefore(":")
                ) {
                    for (k in cameraServerItem.cameras.indices) {
                        if (cameraServerItem.cameras[k].id.equals(intent?.getStringExtra("CAMERA_ID_KEY").toString())) {
                            this.cameraServer = cameraServerItem
                            // An empty access text means no offline or no-access message is set
                            // yet, so settings are applied now; otherwise cameraHandler's next
                            // success does it.
                            if (findViewById<TextView>(R.id.tv_camera_access).text.toString() == "") {
                                manageCameraSetting()
                            }

                            var showUpdateDialog = sharedPreferences.getValueBoolean(
                                JssSharedPreferenceUtils.showCameraUpdateDialog, true
                            )
                            // Only the server owner is offered an update.
                            isMyCamera = userEmail.equals(cameraServerItem.owner)

                            // No pending update: a running upgrade has finished, so polling stops
                            // and the success message replaces the progress dialog.
                            if (cameraServerItem.availableUpdates == null) {
                                if (isUpgradeInProcess) {
                                    timer.cancel()
                                    isUpgradeInProcess = false
                                    showMessageDialog("Camera updated Successfully")
                                    hideProgressDialogSoftwareUpdate()
                                }
                                break
                            } else {
                                // While an upgrade runs, each poll counts; after 40 polls the upgrade is reported as failed
                                if (isMyCamera && cameraServerItem.cameras[k].connected && !fromNotification && showUpdateDialog)
                                    // The offer needs owner, connected camera, no notification
                                    // launch and the preference still allowing the dialog. The
                                    // version is stored after the dialog is shown, which works
                                    // because updateSoftware reads it only when the user taps
                                    // Update.
                                    if (!isUpgradeInProcess) {
                                        showCameraUpdateDialog()
                                        updatedVersion = cameraServerItem.availableUpdates
                                        break
                                    } else if (((++intervalCount).toString() == "40") && isUpgradeInProcess) {
                                        timer.cancel()
                                        isUpgradeInProcess = false
                                        intervalCount.toString()
                                        hideProgressDialogSoftwareUpdate()
                                        showMessageDialog(
                                            getString(R.string.jss_software_update_error)
                                        )
                                        intervalCount = 0
                                        break
                                    } else {
                                        updatedVersion = cameraServerItem.availableUpdates
                                        break
                                    }
                                else {
                                    if (((++intervalCount).toString() == "40") && isUpgradeInProcess) {
                                        timer.cancel()
                                        isUpgradeInProcess = false
                                        intervalCount.toString()
                                        hideProgressDialogSoftwareUpdate()
                                        showMessageDialog(
                                            getString(R.string.jss_software_update_error)
                                        )
                                        intervalCount = 0
                                        break
                                    } else {
                                        updatedVersion = cameraServerItem.availableUpdates
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends {"options":{"rzoom":options}} to the camera's PTZ endpoint with the current access
     * token; JSON building errors are caught and nothing is sent.
     */
    private fun cameraZoomInZoomOut(options: String) {
        try {
            val jsonObject = JSONObject()
            val optionsJson = JSONObject()
            optionsJson.put("rzoom", options)
            jsonObject.put("options", optionsJson)

            this.cameraId?.let {
                cameraViewModel.cameraPTZ(
                    it,
                    jsonObject,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
                )
            }
        } catch (e: JSONException) {
            e.localizedMessage
        }
    }

    /**
     * Reads the sheet's four texts as "dd-MM-yyyy HH:mm:ss", stores both instants in milliseconds
     * and returns true only when the start is strictly earlier. For example, start 10:00:00 and
     * end 09:59:59 on the same day return false. On true it also moves the timeline and the
     * duration LiveData to the start time.
     */
    private fun checkArchiveExportTimeisValid(): Boolean {
        val startDate = tvStartDate?.text.toString()
        val startTime = tvStartTime?.text.toString()
        val endDateText = tvEndDate?.text.toString()
        val endTime = tvEndTime?.text.toString()
        val startingTime = "$startDate $startTime"
        val endingTime = "$endDateText $endTime"
        // The date texts come from getDateFromLong or getCurrentDate and the time texts from the
        // pickers in HH:mm:ss; text that does not match makes parse throw, since nothing catches
        // it here.
        val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        val strtDate = formatter.parse(startingTime)
        val endDate = formatter.parse(endingTime)

        this.archiveStartDate = strtDate.time
        this.archiveEndDate = endDate.time

        // Equal instants and a reversed range both return false, and onClick then shows the
        // start-must-be-earlier message.
        when {
            strtDate == endDate -> return false
            strtDate.after(endDate) -> return false
            strtDate.before(endDate) -> {
                mCurrentTime = strtDate.time
                timelineComponent.timeline.setDate(mCurrentTime)
                playingDuration?.duration?.value = mCurrentTime

                return true
            }
        }
        return false
    }

    /**
     * Requests the server list when a connection is present and otherwise shows a toast; the
     * answer reaches onCreateCameraListResponse through settingViewModel. manageCameraSetting
     * calls this while cameraServer is still unknown.
     */
    private fun checkCameraNetwork() {

        try {
            val cd = ConnectionDetector()
            val isInternetPresent = cd.isConnectingToInternet(this)
            if (isInternetPresent) {
                settingViewModel.getServerList(
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
                )
            } else {
                this.showToast(
                    resources.getString(R.string.please_connect_internet)
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Silent version of checkCameraNetwork, used by onCreate, network recovery and the 10 s update
     * polls; without a connection it does nothing.
     */
    private fun checkNetworkAndUpdateCameras() {

        val ct = ConnectionDetector()
        val isInternetConnected = ct.isConnectingToInternet(this)
        if (isInternetConnected) {
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
            )
        }
    }

    /**
     * Builds {session, src:{client, event}, action:"configure", cameras:{serverId:["0"]}},
     * URL-encodes it as UTF-8 and opens the cloud archive "/go/my-tariff/" page with it as the _go
     * parameter in whatever app handles ACTION_VIEW. It runs from btn_configure and uses
     * cameraServer's id as the key.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    private fun configureCamera() {
        val result = JSONObject()
        val clouds = JSONArray()
        clouds.put("0")
        result.put(this.cameraServer?.id, clouds)
        val src = JSONObject()
        src.put("type", "mobile")
        src.put("platform", "android")
        src.put("version", "1.9.50")
        val evt = JSONObject()
        evt.put("client", src)
        evt.put("event", "camera-cloud-recording-manage")
        val json = JSONObject()
        json.put("session", JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId)
        json.put("src", evt)
        json.put("action", "configure")
        json.put("cameras", result)
        // The whole JSON travels as one query value, so it is encoded to keep its quotes and
        // braces from breaking the URL.
        val encodedJson = URLEncoder.encode(json.toString(), "UTF-8")
        val configureUrl = "${JSS_URLGenerator.getReferenceJSS(CommonConstants.CLOUD_ARCHIVE_URL) + "/go/my-tariff/?_go=" + encodedJson}"
        val iConfig = Intent(Intent.ACTION_VIEW)
        iConfig.data = Uri.parse(configureUrl)
        startActivity(iConfig)
    }


    /**
     * Creates the channel only on API 26 and newer, where channels exist; repeating the call for
     * an existing id leaves the channel in place and updates only its name and description.
     */
    private fun createNotificationChannel(CHANNEL_ID: String, context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create the NotificationChannel
            val name = getString(R.string.app_name)
            val descriptionText = "Home Camera Viewer"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
            mChannel.description = descriptionText
            // Register the channel with the system
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    // Playback speed menu handlers: each sets the speed, updates the icon and closes the menu
    private fun fastForwardingX1(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X1
        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_1)
        jssPlayerActivity.playerComponent.fastForwarding(1, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX2(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_2)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X2
        jssPlayerActivity.playerComponent.fastForwarding(2, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX3(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_3)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X3
        // The third menu entry corresponds to 4x, which matches the tv_x4 label and the observer
        // mapping in fastForwarding.
        jssPlayerActivity.playerComponent.fastForwarding(4, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX4(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_4)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X3
        jssPlayerActivity.playerComponent.fastForwarding(8, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX5(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_5)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X5
        jssPlayerActivity.playerComponent.fastForwarding(16, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX6(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_6)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X6
        jssPlayerActivity.playerComponent.fastForwarding(32, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX7(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_7)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X7
        jssPlayerActivity.playerComponent.fastForwarding(64, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }
    /**
     * Requests the camera's cloud recording details when online; handleCloudRecordingResponse
     * reads the export length limit from the answer.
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
     * Returns a runnable that refreshes the server list on the UI thread and re-posts itself on
     * ioHandler every 10000 ms as long as the access token has not expired; once the token expires
     * it stops re-posting, and a null ioHandler ends it too.
     */
    private fun getRunnableValue(): Runnable {
        return (object : Runnable {
            override fun run() {
                if (JSSCommunicator.getZentarixNetworkSdk(this@JSSPlayerActivity).isAccessTokenExpired()) {
                } else {
                    this@JSSPlayerActivity.runOnUiThread {
                        checkNetworkAndUpdateCameras()
                    }
                    ioHandler?.postDelayed(this, 10000)
                }
            }
        })
    }

    /**
     * Toggles between paused and playing. Pausing releases audio focus and pauses the player.
     * Resuming starts a fresh live stream in live mode, or plays the archive only when audio focus
     * is granted.
     */
    private fun handelPlayOrPause() {
        if (handlePlayOrPause) {
            handlePlayOrPause = false
            findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_play)
            mAudioFocusHelper?.abandonAudioFocus()
            playerComponent.player.pause()
        } else {
            handlePlayOrPause = true
            findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_pause)
            // In live mode the play icon hides as soon as playback resumes.
            if (isLivePlayer) {
                findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
            }
            // no need to request audio focus when we are playing for live streaming.
            if (playerComponent.isLiveMode) {
                playerComponent.startLive(initialOptimized)
            } else {
                // Archive playback resumes only after focus is granted; if focus is refused the
                // icon already shows pause while the player stays paused. mAudioFocusHelper is
                // created in onCreate, which the !! relies on.
                if (mAudioFocusHelper?.requestAudioFocus()!!) {
                    playerComponent.player.play()
                }
            }
        }
    }

    /**
     * Closes the export sheet, hands orientation back to the sensor and restores the speed icon
     * and live-status link for the current mode. The back button, the close icon and a successful
     * export all use it.
     */
    private fun handleArchiveDownloadView() {
        isArchiveDownloadClicked = false
        progressBarArchive?.visibility = View.GONE
        archiveExportDialog?.dismiss()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // The speed icon returns only for archive playback with archive access, and the live link
        // shows only while archive is playing.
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
     * Flips the mute state of STREAM_MUSIC, which is the device's music stream as a whole and not
     * only this player. API 23 and newer use ADJUST_MUTE/ADJUST_UNMUTE; older versions use
     * setStreamMute.
     */
    private fun handleAudioSound() {
        if (isMuteOrUnmute) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
            } else {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
            }
            isMuteOrUnmute = false
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_sound)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
            } else {
                audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, true)
            }
            isMuteOrUnmute = true
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_mute)

        }
    }

    /**
     * Opens a voice channel for the camera; pushToTalkHandler handles the answer. The toast
     * appears when cameraId is null and also when the chain inside yields null, because the let
     * block's result is what the elvis tests.
     */
    internal fun handlePTT() {
        cameraId?.let {
            JSSCommunicator.getZentarixNetworkSdk(this).api5Service
                ?.startVoiceMessage(it, "realtime", "opus", 480)
                ?.enqueue(pushToTalkHandler)
        } ?: showToast("Exception")
    }

    /**
     * Hides the landscape controls and play icon, cancels the auto-hide timer and removes any
     * replay overlay (which also clears isReplayLoad).
     */
    private fun hidePlayerMenu() {
        if (findViewById<Group>(R.id.group_landsview).visibility == View.VISIBLE) {
            findViewById<Group>(R.id.group_landsview).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        stopPlayerHandler()
        hideReplayContinue()
    }

    private fun setCamFailedMessage(message: String) {
        tv_camera_access.text = message
    }

    /**
     * For an expired plan, hides every paid control, shows the plan-expired group and message, and
     * posts ActivateCamera(id, false) on the default EventBus; otherwise hides those indicators
     * and posts ActivateCamera(id, true). cameraId must be set. Each call posts a new event, even
     * when the state is unchanged.
     */
    private fun hideViewsIfPlanExpired() {
        if (isPlanExpired) {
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
            setCamFailedMessage(resources.getString(com.galsavik.jss.R.string.plan_expired))
            tv_camera_access.visible()
            // ActivateCamera comes from the jss_ui module; its listeners live outside this
            // activity.
            val cameraOnlineStatus = com.galsavik.jss_ui.model.ActivateCamera(cameraId!!, false)
            EventBus.getDefault().post(cameraOnlineStatus)
        } else {
            gp_plan_expired.visible(false)
            tv_camera_access.visible(false)
            val cameraOnlineStatus = com.galsavik.jss_ui.model.ActivateCamera(cameraId!!, true)
            EventBus.getDefault().post(cameraOnlineStatus)
        }
    }

    /**
     * Opens a full-screen calendar that highlights the given archive days. Choosing a day moves
     * the timeline, the duration LiveData and mCalenderEpoch to that time and forces the timeline
     * to reload that day's records before closing.
     */
    private fun initArchiveCalenderView(firedStorageEvents: List<ArchiveCalenderDetailsList>) {
        archiveCalenderDialog = Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen)
        archiveCalenderDialog?.window?.setBackgroundDrawableResource(R.color.transparent_black)
        archiveCalenderDialog?.setContentView(R.layout.dialog_archive_calender)
        archiveCalenderDialog?.show()
        val calendarView: CalenderCustom = archiveCalenderDialog!!.findViewById(R.id.calendarView)
        val cancel: Button = archiveCalenderDialog!!.findViewById(R.id.btn_cancel)
        findViewById<ImageView>(R.id.iv_openCalendar).isClickable = true


        calendarView.highLightDates(firedStorageEvents, object : onDateClickListener {
            override fun onDateClick(dateView: View?, date: String?) {
                val outDate = SimpleDateFormat("yyyy-MM-dd")
                // milliseconds expects "yyyy-MM-dd HH:mm:ss" and returns 0 when the text does not
                // parse, which would move the timeline to epoch 0.
                val milli = milliseconds(date!!)
                mCurrentTime = milli
                timelineComponent.timeline.setDate(mCurrentTime)
                playingDuration?.getDuration()?.value = mCurrentTime
                mCalenderEpoch = milli
                // Reloading the day's records is what fills the timeline for the newly chosen day.
                timelineComponent.timeline.forceArchiveRecordsUpdateForDay(mCalenderEpoch)

                archiveCalenderDialog?.dismiss()

            }

        })
        cancel.setOnClickListener { archiveCalenderDialog?.dismiss() }
    }
    /**
     * Builds the player and timeline on the layout's views, takes both constraint sets from the
     * freshly inflated layout and installs a listener that returns orientation control to the
     * sensor. onCreate calls it before any use of the two lateinit components.
     */
    private fun initPlayerComponent() {
        networkStateReceiver = JSSNetworkStateReceiver()
        // Both sets start as the same clone; onConfigurationChanged then edits one or the other.
        landscapeSet.clone(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
        portraitSet.clone(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
        findViewById<TextView>(R.id.tv_cameraName).text = cameraName

        // The player reports timestamps, loading, errors, URL state, end of record and video size
        // back through the callback objects built on this activity (updateTimestamp,
        // onPlayerLoading, onPlayerError and so on).
        playerComponent = PlayerComponent(
            this,
            findViewById(R.id.progressBar),
            findViewById(R.id.vlcPlayerLayout),
            findViewById(R.id.webrtcLayout),
            cameraId!!,
            videoQuality,
            UpdateTimestampFunction(this),
            OnPlayerLoadingFunction(this),
            OnPlayerErrorFunction(this),
            OnVideoUrlStateChangedFunction(this),
            SwitchToNextRecordFunction(this),
            UpdateAspectRatioFunction(this)
        )
        // The timeline reports archive loading and record selection through onArchiveRecordLoading
        // and onArchiveRecordSelected.
        timelineComponent = TimelineComponent(
            this,
            cameraId!!,
            findViewById(R.id.timeline),
            OnArchiveRecordLoadingFunction(this),
            OnArchiveRecordSelectedFunction(this)
        )
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            // Hands orientation back to the sensor once the device is physically turned to the forced orientation.
            orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Angles are in degrees from OrientationEventListener. 60–119 and 241–300 count as
                // landscape, and 0–59, 120–240 and 301 upward do not; for example 90 and 270 are
                // landscape while 0, 180 and 330 are not. A forced orientation is released to the
                // sensor once the device matches it, so the button's choice holds until the user
                // turns the phone that way.
                val isLandscape = orientation <= 300 && orientation >= 60 && (orientation < 120 || orientation >= 241)
                if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && !isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                } else if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) && isLandscape) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            }
        }
        orientationListener?.enable()
    }

    // Live mode needs the camera online; archive mode needs an unfinished archive
    private fun isPlayCamera() =
        !isReplayLoad && (playerComponent.isLiveMode || !KeyConstant.isArchiveFinished) && (!playerComponent.isLiveMode || camera!!.isOnline)


    /**
     * Enqueues getCamera; cameraHandler receives the answer. A null api5Service sends nothing.
     */
    private fun loadCameraDetails(id: String) = JSSCommunicator.getZentarixNetworkSdk(this).api5Service?.getCamera(id)
        ?.enqueue(cameraHandler)

    /**
     * Asks for both storage permissions with writeRequestCode; the snapshot is taken in
     * onRequestPermissionsResult when the first one is granted.
     */
    private fun makeRequest() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            writeRequestCode
        )
    }

    private fun manageCameraSetting() {
        // The server list is asked for only while the server is unknown: its answer calls this
        // again, so asking every time would loop. During replay nothing below is touched.
        if (cameraServer == null) checkCameraNetwork()
        if (cameraServer == null || camera == null) return
        if (isReplayLoad) return
        // The three flags are cleared first so that a camera that went offline or lost a feature
        // turns them off; isEventAvbl and the others are rewritten just below.
        isPttSupport = false
        isPtzSupport = false
        isArchiveAvbl = false
        tv_cameraName.text = camera?.name

        val usersPermission = camera?.permissions
        val cameraFeatures = camera?.features

        // isCameraOnline keeps this value for later layout passes.
        isCameraOnline = camera!!.isOnline
        isAdminRights = camera!!.permissions.contains("admin")

        // Admin implies all three. For example, permissions ["live"] give live true, archive
        // false, events false and video true, so the timeline hides and the live view plays.
        isEventAvbl = usersPermission!!.contains("events") || isAdminRights
        isArchiveAvbl = usersPermission.contains("archive") || isAdminRights
        isLiveAvbl = usersPermission.contains("live") || isAdminRights
        isVideoAvbl = isLiveAvbl || isArchiveAvbl
        // The offline checks run when the camera is online or the user has not paused; a paused,
        // offline camera is only logged.
        if (camera!!.isOnline || handlePlayOrPause) {
            // An offline camera outside an event launch shows the offline status and stops the
            // player; the no-connection text is used only when the server itself is disconnected
            // and the player is live.
            if (!(isCameraOnline) && !fromEvent) {
                tv_videoStatus.text = getString(R.string.offline)
                tv_camera_access.visibility = View.VISIBLE
                if (cameraServer != null) {
                    if (!cameraServer!!.connected) {
                        if (playerComponent.isLiveMode) tv_camera_access.text =
                            resources.getString(R.string.no_camera_connection)
                    }
                }
                if (const_pushToTalk.visibility == View.VISIBLE) const_pushToTalk.visibility =
                    View.GONE
                tv_videoTimer.visibility = View.INVISIBLE
                playerComponent.player.stop()
            } else {
                tv_videoTimer.visibility = View.VISIBLE
                if (isPlanExpired) tv_videoTimer.visibility = View.INVISIBLE
            }
        } else JSSLogger.d("IS_PAUSED", "$handlePlayOrPause")
        // Coming back online clears any access message that was shown.
        if (camera!!.isOnline) if (tv_camera_access.visibility == View.VISIBLE) tv_camera_access.visibility =
            View.GONE
        // PTT needs the feature, an online camera, live mode and admin rights; a shared user
        // without admin never gets it.
        if (cameraFeatures!!.contains("push_to_talk") && camera!!.isOnline) {
            if (playerComponent.isLiveMode && isAdminRights) isPttSupport = true
        }
        // PTZ needs the feature, an online camera, live mode and admin rights or the "ptz"
        // permission.
        if (cameraFeatures.contains("ptz") && camera!!.isOnline) {
            if (playerComponent.isLiveMode && (isAdminRights || usersPermission.contains("ptz")))
                isPtzSupport = true
        }
        // Archive access decides between the timeline tools and the no-access text below the
        // player.
        if (isArchiveAvbl) {
            timelineComponent.timeline.visibility = View.VISIBLE
            tv_timeline_access.visibility = View.GONE
            iv_openCalendar.visibility = View.VISIBLE
            iv_zoomInTimeLine.visibility = View.VISIBLE
            iv_zoomOutTimeLine.visibility = View.VISIBLE
            ic_archive_download.visibility = View.VISIBLE
        } else {
            timelineComponent.timeline.visibility = View.INVISIBLE
            tv_timeline_access.visibility = View.VISIBLE
            timelineProgressBar.visibility = View.GONE
            iv_openCalendar.visibility = View.GONE
            iv_zoomInTimeLine.visibility = View.GONE
            iv_zoomOutTimeLine.visibility = View.GONE
            ic_archive_download.visibility = View.GONE
        }

        // With neither live nor archive access the player stops and all playback controls hide.
        if (!isVideoAvbl) {
            tv_camera_access.text = resources.getString(R.string.no_access)
            tv_camera_access.visibility = View.VISIBLE
            playerComponent.player.stop()
            tv_videoTimer.visibility = View.INVISIBLE
            tv_liveStatus.visibility = View.GONE
            iv_openQuality.visibility = View.GONE
            iv_volumeSelection.visibility = View.GONE
        } else {
            // No access to the mode that is currently shown
            if (if (isLivePlayer) !isLiveAvbl else !isArchiveAvbl) {
                tv_camera_access.text = resources.getString(R.string.no_access)
                tv_camera_access.visibility = View.VISIBLE
                playerComponent.player.stop()
            } else if (!playerComponent.player.isPlaying && isPlayCamera() && handlePlayOrPause && !isLoading) {
                playerComponent.stopPlayback()
                playerComponent.managePlayback()
            }
            // The live link appears only during archive playback for users allowed to watch live.
            tv_liveStatus.visibility = if (!isLivePlayer && isLiveAvbl) View.VISIBLE else View.GONE
            // The volume button exists only for cameras with "mute_sound". Its icon shows sound
            // only when the camera also has "sound" and the screen has not muted the stream.
            if (cameraFeatures.contains("mute_sound")) {
                iv_volumeSelection.visibility = View.VISIBLE
                iv_volumeSelection.setImageResource(
                    if (cameraFeatures.contains("sound") && !isMuteOrUnmute) R.drawable.jss_ic_sound
                    else R.drawable.jss_ic_mute
                )
            } else iv_volumeSelection.visibility = View.GONE
            iv_openQuality.visibility = View.VISIBLE
            tv_videoTimer.visibility = View.VISIBLE
            if (isPlanExpired) tv_videoTimer.visibility = View.INVISIBLE
        }
        // An expired plan hides every timeline tool even when archive access is set.
        if (isPlanExpired) {
            tv_timeline_access.visibility = View.GONE
            timelineProgressBar.visibility = View.GONE
            iv_openCalendar.visibility = View.GONE
            iv_zoomInTimeLine.visibility = View.GONE
            iv_zoomOutTimeLine.visibility = View.GONE
            ic_archive_download.visibility = View.GONE
        }
        // The argument is true during archive playback, which hides PTT and PTZ.
        showHideCameraButton(!playerComponent.isLiveMode)
    }

    /**
     * Toggles the PTZ pad; opening it first hides the landscape controls so the two do not
     * overlap.
     */
    private fun managePtz() {
        if (group_ptz.visibility == View.VISIBLE) {
            group_ptz.visibility = View.GONE
        } else {
            hidePlayerMenu()
            group_ptz.visibility = View.VISIBLE
        }
    }

    /**
     * Sends {"options":{"move":type}} to the camera's PTZ endpoint; JSON errors are caught and
     * nothing is sent.
     */
    private fun moveCamera(type: String) {
        try {
            val jsonObject = JSONObject()
            val jsonData = JSONObject()
            jsonData.put("move", type)
            jsonObject.put("options", jsonData)
            cameraId?.let {
                cameraViewModel.cameraPTZ(
                    it,
                    jsonObject,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
                )
            }
        } catch (ex: JSONException) {
            ex.localizedMessage
        }
    }


    /**
     * runOnUiThread runs at once on the main thread and posts otherwise, so the timeline may call
     * this from any thread.
     */
    internal fun onArchiveRecordLoading(isLoading: Boolean) {
        runOnUiThread { timelineProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE }
    }

    /**
     * A timeline selection stores the time in both time fields. When the screen is still live, it
     * starts the delayed switch to archive, then asks the player for the record at that time.
     */
    internal fun onArchiveRecordSelected(date: Date) {
        runOnUiThread {
            mCurrentTime = date.time
            currentTime = date
            // switchToArchive runs its work after 3 s and selects the record again at
            // mCurrentTime, so a selection made from live mode reaches the player twice.
            if (isLivePlayer) switchToArchive()
            playerComponent.onArchiveRecordSelected(date)
            // Only selections made during single-event replay count toward the second-selection
            // reset.
            if (KeyConstant.isSingleClicked && ++EVENT_STATUS == 2) {
                hideReplayContinue()
                KeyConstant.setSingleClicked(false)
            }
        }
    }

    /**
     * Update request answers: success stops the dialog from being offered again and starts the 10
     * s polling, failure closes the progress dialog and logs, a null answer is ignored, and any
     * other response shows its message and is logged.
     */
    private fun handleUpdateSoftwareResponse(response: Response?) {
        when (response) {
            is UpdateCameraSoftwareResponse -> {
                if (response.success) {
                    // Saving false keeps cameraHandler(serverList) from offering the same update
                    // again while it is being installed.
                    sharedPreferences.save(
                        JssSharedPreferenceUtils.showCameraUpdateDialog,
                        false
                    )
                    showCameraUpdateProgress()
                    return
                } else hideProgressDialogSoftwareUpdate()
            }
            null -> {
                return
            }
            else -> showToast(response.message)
        }
        JSSLogger.d(
            TAG,
            "UPDATE_SERVER_SOFTWARE" + JssUtils.toJson(response)
        )
    }

    /**
     * A successful export closes the sheet and shows a snackbar whose Open action stops playback
     * and opens the export list. A server error re-enables the export button; EMPTY_INTERVAL gets
     * its own message and other codes are shown as they are.
     */
    private fun handleArchiveExportResponse(response: Response?) {
        when (response) {
            is ArchiveExportResponse -> {
                handleArchiveDownloadView()
                Snackbar.make(
                    findViewById(R.id.cons_mainLayout),
                    getString(R.string.jss_str_put_in_export_queue), Snackbar.LENGTH_LONG
                ).apply {
                    view.background =
                        ContextCompat.getDrawable(applicationContext, R.drawable.contianer_snackbar)
                    // The same steps as leaving for events: stop playback, block a second tap,
                    // switch PTT off, then open the other screen.
                    setAction("Open") {
                        stopBackgroundAudioPlayer()
                        tv_events.isEnabled = false
                        isPttEnable = false
                        openArchive()
                    }
                    show()
                }
            }
            is ServerErrorResponse -> {
                btnExportArchive?.isClickable = true
                progressBarArchive?.visibility = View.GONE
                // code is nullable, so equals is used and a null code shows nothing.
                if (response.code.equals("EMPTY_INTERVAL")) {
                    val mesage = getString(R.string.str_archive_export_error)
                    showCustomToast(mesage)
                } else response.code?.let { showToast(it) }
            }
        }
    }


    /**
     * Sets archiveExportLimit from the details answer: the archive_export service's minutes when
     * present, 0 for a server error. Other answers, and a details answer without archive_export,
     * return before the assignment and leave the limit unchanged.
     */
    private fun handleCloudRecordingResponse(response: Response?) {
        archiveExportLimit = when (response) {
            is GetCloudRecordingDetailsResponse -> {
                response.result.cloudArchiveMode.current
                // The return here leaves the function, so the limit keeps its previous value when
                // the plan has no export service.
                val archiveExport = response.result.services.archive_export ?: return
                archiveExport.mins
            }
            is ServerErrorResponse -> 0
            else -> {
                return
            }
        }
    }

    internal fun onPlayerError() {
        iv_playOrPause.visible(false)
    }

    /**
     * Records the loading state and tidies the overlays. While loading, the access text and play
     * icon hide. When loading ends, a stream that should already have stopped is stopped, the
     * thumbnail and access text hide, and the play icon returns if the controls are visible. The
     * spinner is changed only when its state differs.
     */
    internal fun onPlayerLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        if (isLoading) {
            tv_camera_access.visible(false)
            if (iv_playOrPause.isVisible) iv_playOrPause.visible(false)
        } else {
            // isStopPlayer means the user has left for another screen, so a stream that finished
            // loading afterwards is stopped again and the flag cleared.
            if (isStopPlayer) {
                if (playerComponent.player.isPlaying)
                {
                    timelineComponent.timeline.onStop()
                    playerComponent!!.stopPlayback()
                    isStopPlayer = false
                }
            }
            if (iv_load_thumb!!.isVisible) iv_load_thumb?.visible(false)
            if (tv_camera_access.isVisible) tv_camera_access.visible(false)
            // A control overlay opened while loading gets its play icon once the stream is ready.
            if (group_landsview.isVisible && !iv_playOrPause.isVisible) {
                iv_playOrPause.visible(true)
                showPlayOrPause()
            }
        }

        // Comparing first avoids redundant visibility writes on every loading report.
        if ((progressBar.visibility == View.VISIBLE) != isLoading) {
            progressBar.visible(isLoading)
        }
    }

    /**
     * URL request states: Prepared shows the spinner and hides refresh, Succeeded sets the status
     * to live or archive, and Failed hides the spinner and play icon.
     */
    internal fun onVideoUrlStateChanged(state: NetworkCallState<VideoUrl>) {
        when (state) {
            is NetworkCallState.Prepared -> {
                progressBar.visible()
                iv_refresh.visible(false)
            }
            is NetworkCallState.Succeeded -> {
                tv_videoStatus.text = getString(
                    if (playerComponent.isLiveMode)
                        R.string.player_state_live
                    else
                        R.string.player_state_archive
                )
                progressBar.visible(false)
                if (group_landsview.isVisible) {
                    showPlayOrPause()
                }
            }
            is NetworkCallState.Failed -> {
                progressBar.visible(false)
                iv_playOrPause.visible(false)
                // Only failures with an HTTP status and no known outage are logged.
                if (!isNetworkError) {
                    if (state.error.httpCode != 0) {
                        JSSLogger.e(TAG, JssUtils.getErrorLog("VIDEO_URL_STATE_CHANGE", state))
                    }
                }
            }
        }
    }

    private fun openArchive() {
        val intent = Intent(this@JSSPlayerActivity, ArchiveExportActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Shows the timeline spinner and requests the archive calendar;
     * onCreateArchiveCalenderResponse handles the answer and opens the calendar.
     */
    @Throws(JSONException::class)
    private fun openArchiveCalender() {
        timelineProgressBar.visible()

        cameraId?.let {
            cameraViewModel.getArchiveCalenderDates(it)
        }
    }

    /**
     * Opens the export sheet, creating it once and reusing it afterwards. Its views are looked up
     * again each time and all of them use this activity as click listener, so onClick handles
     * export, pickers and close.
     */
    private fun openArchiveExportDialog() {
        // The sheet is built on the first call only, so field texts written later stay in the same
        // views.
        if (archiveExportDialog == null) {
            archiveExportDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
            archiveExportDialog?.setContentView(R.layout.dialog_archive_export)
        }
        archiveExportDialog?.setCancelable(true)
        archiveExportDialog?.let {
            tvEndTime = it.findViewById(R.id.tv_end_time)
            tvStartTime = it.findViewById(R.id.tv_start_time)
            tvEndDate = it.findViewById(R.id.tv_end_date)
            tvStartDate = it.findViewById(R.id.tv_start_date)
            btnExportArchive = it.findViewById(R.id.btn_export_archive)
            ivCloseArchive = it.findViewById(R.id.iv_close_archive)
            progressBarArchive = it.findViewById(R.id.progress_bar_archive)
        }

        btnExportArchive?.setOnClickListener(this)
        tvEndTime?.setOnClickListener(this)
        tvStartTime?.setOnClickListener(this)
        tvEndDate?.setOnClickListener(this)
        tvStartDate?.setOnClickListener(this)
        ivCloseArchive?.setOnClickListener(this)

        archiveExportDialog?.show()
    }

    /**
     * Shows the date picker at mCalenderEpoch and passes the tapped view's id; onDateSelected
     * matches that id against tv_start_date and tv_end_date.
     */
    private fun openCalander(view: View): Unit? {
        val newFragment = DatePickerFragment.newInstance(mCalenderEpoch, view.id)
        return newFragment?.show(supportFragmentManager, "Date")
    }

    /**
     * Opens the event list for this camera with its server, owner and online state; fields of a
     * camera that has not loaded yet are sent as null.
     */
    private fun openEvent() {
        val intent = Intent(this, SingleEventActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.run {
            putExtra("CAMERA_ID_KEY", cameraId)
            putExtra("SERVER_ID_KEY", camera?.serverId)
            putExtra("ownerName", camera?.ownerName)
            putExtra("ownerId", camera?.owner)
            putExtra("isCameraOnline", camera?.isOnline)
        }
        startActivity(intent)
    }

    /**
     * The quality sheet gets the same player, speed model and quality label, so its choice applies
     * to this screen directly.
     */
    private fun openQualitySelection() {
        JSSStreamBottomDialog.newInstance(
            playerComponent,
            playingDuration,
            iv_openQuality,
            playerComponent.isLiveMode,
            currentTime,
            this@JSSPlayerActivity,
            camera
        ).show(supportFragmentManager, "open_quality")
    }

    /**
     * Shows the updating progress dialog; its button asks for confirmation while an upgrade runs
     * and finishes the activity on yes, and does nothing once isUpgradeInProcess is false.
     */
    internal fun showUpdatingDialog() {

        showProgressDialogSoftwareUpdate(
            getString(R.string.str_updating),
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    // Leaving is confirmed only during an upgrade, since isUpgradeInProcess is
                    // what keeps polling for the result.
                    if (isUpgradeInProcess) {
                        this@JSSPlayerActivity.showUpdateDialog(
                            getString(R.string.str_warning),
                            getString(R.string.jss_firmware_update_msg),
                            getString(R.string.str_no),
                            getString(R.string.str_yes),
                            object : DialogCallBack {
                                override fun onPositiveClick() = finish()

                                override fun onNegativeClick() {}
                            }
                        )
                    }
                }
            })
    }


    /**
     * Only the write permission is checked before a snapshot; makeRequest asks for read and write
     * together.
     */
    private fun setupPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Marks the upgrade as running and polls the server list right away, then every 10000 ms, on
     * the Timer's thread, handing each poll to the UI thread. cameraHandler(serverList) cancels
     * the Timer when the upgrade ends either way.
     */
    private fun showCameraUpdateProgress() {
        isUpgradeInProcess = true
        val timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    checkNetworkAndUpdateCameras()
                }
            }
        }
        // Delay 0 runs the first poll at once; with period 10000 the 40-poll limit is reached
        // after about 400 s.
        timer.schedule(timerTask, 0, 10000)
    }

    /**
     * Display the No internet dialog
     */
    private fun showDialogNoInternet(headerText: String, messageText: String) {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.no_internet_dialog)

        dialog!!.findViewById<TextView>(R.id.header).text = headerText
        val messIsEmpty = messageText.isEmpty()
        if (messIsEmpty) {
            dialog!!.findViewById<TextView>(R.id.message).visibility = View.GONE

        } else {
            dialog!!.findViewById<TextView>(R.id.message).visibility = View.VISIBLE
            dialog!!.findViewById<TextView>(R.id.message).text = messageText

        }


        dialog!!.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dialog!!.dismiss()
        }
        val window = dialog!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.show()


    }

    /**
     * Cancels the pending auto-hide and marks the timer as idle, so the next startPlayerHandler
     * can post again.
     */
    private fun stopPlayerHandler() {
        playeyHandler.removeCallbacks(playerRunnable)
        IS_PLAYER_RUNING = false
    }

    /**
     * Posts the 5 s auto-hide only when none is pending.
     */
    private fun startPlayerHandler() {
        if (!IS_PLAYER_RUNING) {
            playeyHandler.postDelayed(playerRunnable, TIME_TO_GONE)
            IS_PLAYER_RUNING = true
        }

    }

    /**
     * While the preview thumbnail is visible the play icon stays hidden; once the thumbnail is
     * gone the icon mirrors the player, showing pause while playing and play otherwise.
     */
    private fun showPlayOrPause() {
        if (findViewById<ImageView>(R.id.iv_load_thumb).visibility == View.GONE) {
            if (playerComponent.player.isPlaying)
                findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_pause)
            else findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_play)
        } else {
            if (findViewById<ImageView>(R.id.iv_playOrPause).visibility == View.VISIBLE)
                findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        }
    }

    /**
     * Forces the opposite orientation; the orientation listener hands control back to the sensor
     * once the device is turned to match.
     */
    private fun rotateScreen() {
        if (JssUtils.isPortraitMode())
            JssUtils.switchToLandScape(this)
        else JssUtils.switchToPortrait(this)
    }

    /**
     * Opens the time picker at mCalenderEpoch with the tapped view's id, as openCalander does for
     * dates.
     */
    private fun openTimePicker(view: View) = TimePickerFragment.newInstance(mCalenderEpoch, view.id)?.show(supportFragmentManager, "Date")

    /**
     * Turns a labelled button into a square icon in the landscape set: the text is cleared, height
     * 0 lets the constraints size it, and the 5:5 ratio makes the height equal to the width.
     */
    private fun removeTextFromIcon(view: TextView) {
        view.text = ""
        landscapeSet.constrainHeight(view.id, 0)
        landscapeSet.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
        landscapeSet.setDimensionRatio(view.id, "5:5")
    }


    /**
     * A tap only extends the hide delay when the delay is already running; controls that are
     * hidden stay hidden.
     */
    private fun restartPlayerHandler() {
        if (IS_PLAYER_RUNING) {
            playeyHandler.removeCallbacks(playerRunnable)
            playeyHandler.postDelayed(playerRunnable, TIME_TO_GONE)
        }
    }

    /**
     * Stops timeline and playback before another screen opens, and sets isStopPlayer so a load
     * that completes afterwards is stopped too.
     */
    private fun stopBackgroundAudioPlayer() {
        timelineComponent.timeline.onStop()
        playerComponent.stopPlayback()
        isStopPlayer = true
    }

    /**
     * Acts only after networkUnavailable: it restarts the timeline at mCurrentTime, resumes
     * bandwidth sampling for auto quality in live mode and refreshes the play icon.
     */
    private fun resumePlayerState() {
        if (isNetworkError) {
            showToast("Network Connected")
            timelineComponent.timeline.onStart(mCurrentTime)
            isNetworkError = false
            if (playerComponent.isLiveMode) {
                if (KeyConstant.player_selection_status) {
                    if (mListener != null) {
                        mDeviceBandwidthSampler!!.startSampling()
                    }
                }
            }
            showPlayOrPause()
        }
    }

    /**
     * Applies the stored quality. HIGH, MID and LOW switch auto off and set the label and quality.
     * AUTO switches it on, creates a bandwidth listener tied to the player and starts sampling,
     * with MEDIUM as the quality label. onStart calls it after fetching the bandwidth objects that
     * the !! needs.
     */
    private fun setCameraQuality() {
        when (sharedPreferences.getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.value)) {
            Auto.HIGH.value -> {
                KeyConstant.player_selection_status = false
                findViewById<TextView>(R.id.iv_openQuality).text = Auto.HIGH.status
                videoQuality = ImageQuality.HIGH
            }
            Auto.MID.value -> {
                KeyConstant.player_selection_status = false
                findViewById<TextView>(R.id.iv_openQuality).text = Auto.MID.status
                videoQuality = ImageQuality.MEDIUM
            }
            Auto.LOW.value -> {
                KeyConstant.player_selection_status = false
                findViewById<TextView>(R.id.iv_openQuality).text = Auto.LOW.status
                videoQuality = ImageQuality.LOW
            }
            // Auto mode builds a new listener each time onStart runs, with the current position.
            Auto.AUTO.value -> {
                KeyConstant.player_selection_status = true
                mListener = ConnectionChangedListener(KeyConstant.player_selection_status, mConnectionClassManager, this@JSSPlayerActivity, playerComponent, this@JSSPlayerActivity, currentTime)
                mDeviceBandwidthSampler!!.startSampling()
                findViewById<TextView>(R.id.iv_openQuality).text = Auto.AUTO.status
                videoQuality = ImageQuality.MEDIUM
            }

        }

    }

    /**
     * Shown when the microphone permission is permanently denied: OK opens this app's system
     * settings page so the user can allow it there.
     */
    internal fun openSettinDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.jss_cutsom_alert)
        dialog.findViewById<TextView>(R.id.header).text = resources.getString(R.string.forever_deny_header)
        dialog.findViewById<TextView>(R.id.message).text = resources.getString(R.string.forever_micro_deny_msg)
        dialog.findViewById<TextView>(R.id.cancel).text = resources.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.signOut).setText(R.string.ok)
        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Stops push-to-talk and closes its panel on the UI thread; the recorder's end and
     * connection-loss callbacks use it.
     */
    private fun showPTTStopImage() {
        try {
            runOnUiThread {
                isPttEnable = false
                stopPtt()
                findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility = View.GONE
            }
        } catch (e: Exception) {
            JSSLogger.d("Live Video", e.localizedMessage)

        }
    }

    /**
     * Posts an ongoing notification saying audio is playing in the background. Tapping it opens
     * the app's main activity with this camera's bundle and type 3. onStop calls it for a live
     * stream kept playing after leaving the app, and onStart's cancelNotification removes it
     * through the shared id 1001.
     */
    private fun showNotification(context: Context) {
        val b = Bundle()

        b.putString("CAMERA_ID_KEY", cameraId)
        b.putString("CAMERA_NAME", cameraName)
        b.putBoolean("IS_DOOR_BELL", isPttEnable)
        val channelId = "smart_security"
        createNotificationChannel(channelId, context)
        // The main activity class depends on the package name and is loaded by name with
        // Class.forName, so the class does not have to be present at compile time.
        val mainActivity = if (packageName.equals("com.galsavik.home")) {
            "com.galsavik.home.ui.activity.JioHomeMainActivity"
        } else {
            "com.galsavik.jss.NavigationDrawerActivity"
        }
        var i: Intent? = null
        // If the class cannot be loaded, the intent stays null and only the stack trace is
        // printed.
        try {
            val c = Class.forName(mainActivity)
            i = Intent(context, c)
            i.putExtra("bundle", b)
            i.putExtra("type", 3)
            i.putExtra("fromBackground", false)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        i?.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK

        try {
            // Request code 101 with FLAG_UPDATE_CURRENT means each new notification replaces the
            // extras of the previous pending intent instead of adding another.
            val pendingIntent = PendingIntent.getActivity(applicationContext, 101, i,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, channelId)
                    .setContentText(getString(R.string.jss_str_audio_playing_in_background))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true).setContentIntent(pendingIntent)


            // Every package other than com.galsavik.home gets the smart-security title and icon.
            if (packageName.toString().compareTo("com.galsavik.home") != 0) {
                mBuilder.setContentTitle(getString(R.string.str_jss_smart_security))
                mBuilder.setSmallIcon(R.drawable.smart_security)
                mBuilder.setColor(45211)
            } else {
                mBuilder.setContentTitle(getString(R.string.app_name))
                mBuilder.setSmallIcon(R.drawable.ic_jiohome_white)
                mBuilder.setColor(5460991)
            }
            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManager.notify(1001, mBuilder.build())
        } catch (ne: NullPointerException) {
            JSSLogger.e(TAG, ne.message)

        } catch (ae: ActivityNotFoundException) {
            JSSLogger.e(TAG, ae.message)
        }

    }

    /**
     * Switches the screen to archive after a 3000 ms delay on the main looper. The delayed run
     * sets the timer, status and live link, hides offline messages and the thumbnail, moves the
     * slider, and plays either the single-event time or mCurrentTime. When coming from live it
     * also ends PTT and PTZ and recomputes the buttons. isLivePlayer turns false only at the end
     * of that run.
     */
    private fun switchToArchive() {
        val handler = Handler(Looper.getMainLooper())
        // Every call posts its own run, so two calls within 3 s apply the switch twice.
        val runnable = {
            if (!isPlanExpired) {
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_liveStatus).visibility = if (isLiveAvbl) View.VISIBLE else View.GONE
            } else {
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE

            }
            if (findViewById<TextView>(R.id.tv_camera_access).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_camera_access).visibility = View.GONE
            }
            if (findViewById<ImageView>(R.id.iv_load_thumb).visibility == View.VISIBLE) {
                findViewById<ImageView>(R.id.iv_load_thumb).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_videoStatus).text = getString(R.string.player_state_archive)
            timelineComponent.timeline.updateSliderTimestamp(mCurrentTime)
            if (KeyConstant.isSingleClicked) {
                // During single-event replay the event's timestamp is played instead of the last
                // timeline time.
                timelineComponent.setArchiveRecordTime(KeyConstant.singleEventTimestamp)
                playerComponent.onArchiveRecordSelected(Date(KeyConstant.singleEventTimestamp))
            } else {
                timelineComponent.setArchiveRecordTime(mCurrentTime)
                playerComponent.onArchiveRecordSelected(Date(mCurrentTime))
            }
            if (isLivePlayer) {
                stopPtt()
                isPttEnable = false
                findViewById<Group>(R.id.group_ptz).visibility = View.GONE
                showHideCameraButton(true)
            }
            isLivePlayer = false

        }
        // Nothing is cancelled if the activity goes away during these 3 s; the run still executes.
        handler.postDelayed(runnable, 3000)

    }
    /**
     * Recomputes live buttons, sets the live or offline status and starts live playback. The
     * timeline is reset to now, with no archive record selected and today's records reloaded.
     * Apart from the buttons, nothing happens while camera is null.
     */
    private fun switchToLive() {
        showHideCameraButton(isArchivePlayback = false)


        camera?.let { cameraLocal ->
            if (cameraLocal.isOnline) {
                    findViewById<TextView>(R.id.tv_videoStatus).text = getString(R.string.player_state_live)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_videoStatus).text = getString(R.string.offline)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_camera_access).text = "Camera Offline " + offlineTill
                findViewById<TextView>(R.id.tv_camera_access).visibility = View.VISIBLE

            }
            if (isPlanExpired)
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_liveStatus).visibility = View.GONE

            // Live time starts at now, so a later return to archive without a selection starts
            // from the present.
            mCurrentTime = System.currentTimeMillis()

            // 0 clears the selected archive record on the timeline.
            timelineComponent.setArchiveRecordTime(0)
            timelineComponent.timeline.updateSliderTimestamp(System.currentTimeMillis())
            timelineComponent.timeline.forceArchiveRecordsUpdateForDay(System.currentTimeMillis())


            playerComponent.startLive(isOptimized = initialOptimized)

            isLivePlayer = true
        }
    }
    /**
     * Asks the timeline for the record that follows continuousTime and returns its start; null
     * means no later record exists.
     */
    internal fun switchToNextRecord(continuousTime: Long): Date? {
        val recordStartDate = timelineComponent.switchToNextRecord(time = continuousTime)
        if (recordStartDate != null){
            return recordStartDate
        } else return null
    }


    private fun takeSnapshot() {
        val msg:String

        // The no-memory message appears only when both external and internal free space are at or
        // below MAX_FILE_SIZE; either one having room is enough.
        if (MemoryStatus.getAvailableExternalMemorySize() <= KeyConstant.MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() <= KeyConstant.MAX_FILE_SIZE) {

            msg = getString(R.string.no_memory_avilable)

        } else {

             // Colons are replaced by dashes so the time text can serve as a file name.
             val s = JSSDateUtils.INSTANCE.generateFileTime(System.currentTimeMillis()).replace(':', '-')
             msg = if (!playerComponent.takeSnapshot(context = this, fileName = s)) {
                 "Failed to save snapshot"
             } else resources.getString(R.string.snapshot_captured)

        }
        showToast(msg)

    }


    /**
     * Sets the surface view's ratio from the video size, for example 1920×1080 becomes
     * "1920:1080".
     */
    internal fun updateAspectRatio(width: Int, height: Int) {
        applyConstraintSet { constraintSet ->
            constraintSet.setDimensionRatio(R.id.surfaceView, "$width:$height")
        }
    }

    /**
     * Confirms and starts the firmware update. With a connection, OK marks the upgrade as running,
     * shows the progress dialog and sends updatedVersion to the camera's server;
     * handleUpdateSoftwareResponse receives the answer. camera must be loaded by then, as the !!
     * requires.
     */
    private fun updateSoftware() {
        val title = resources.getString(R.string.alert)
        val description = resources.getString(R.string.decription_alert)
        showDialogWithPositiveButton(
                title,
                description,
                "OK",
                object : OkCallBack{
                    override fun onOkClick() {
                        if (ConnectionDetector().isConnectingToInternet(context = this@JSSPlayerActivity)) {
                            // The upgrade flag is set before the request so the progress dialog's
                            // button already asks before leaving.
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

    /**
     * Stores the reported time, moves the slider and writes the timer text. Live and not "Offline"
     * gives date and time. A stopped player gives an empty timer. Live and playing while the
     * status reads "Offline" also gives an empty timer. Archive playback shows the clock time.
     */
    internal fun updateTimestamp(time: Date) {
        currentTime = time
        findViewById<Timeline>(R.id.timeline).updateSliderTimestamp(time.getTime())
        val checkStatus = findViewById<TextView>(R.id.tv_videoStatus).text.toString()

        if (findViewById<TextView>(R.id.tv_videoTimer).visibility != View.VISIBLE)
            findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE

        // The status text is compared with the literal "Offline", so the check depends on the
        // status label's exact wording.
        if (checkStatus != "Offline" && playerComponent.isLiveMode) {
            findViewById<TextView>(R.id.tv_videoTimer).text = JSSDateUtils.INSTANCE.getTimeInFormat(time, liveTimeFormat)
        } else if (!playerComponent.player.isPlaying) {
            findViewById<TextView>(R.id.tv_videoTimer).text = ""
        } else if (playerComponent.isLiveMode) {
            findViewById<TextView>(R.id.tv_videoTimer).text = ""
        }
        else {
            findViewById<TextView>(R.id.tv_videoTimer).text = JSSDateUtils.INSTANCE.getTimeInFormat(time, archiveTimeFormat)
        }
    }

    /**
     * Regaining focus resumes a stopped player and refreshes the icon.
     */
    override fun audioFocusGain() {
        if (!playerComponent.player.isPlaying) {
            playerComponent.player.play()
            showPlayOrPause()
        }

    }

    /**
     * Losing focus for good stops playback; a transient loss below only pauses.
     */
    override fun audioFocusLoss() {
        if (playerComponent.player.isPlaying) {
            playerComponent.player.stop()
            showPlayOrPause()
        }
    }

    /**
     * A transient loss gives focus back and pauses, so play must ask for focus again.
     */
    override fun audioFocusLossTransit() {
        if (mAudioFocusHelper != null)
            mAudioFocusHelper!!.abandonAudioFocus()
        playerComponent.player.pause()
        showPlayOrPause()

    }

    override fun audioFocusLossTransitCanDuck() {
    }

    /**
     * Pressing volume up or down while this screen has muted the stream unmutes it first; the
     * event is still passed on, so the key also changes the volume. event must be non-null for the
     * !!.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val keyCode = event!!.keyCode
        val action = event.action
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (isMuteOrUnmute)
                    handleAudioSound()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Opens the speed popup above the speed icon. Each label sets the speed LiveData, and a new
     * observer maps the speed to a player rate, highlights the label and restyles the timer. A new
     * PopUpManager is built on every call, and the previous observer is removed before the new one
     * is attached.
     */
    @SuppressLint("InflateParams")
     fun fastForwarding(view: View) {
        val popUpView = LayoutInflater.from(this).inflate(R.layout.forward_menu_selection, null)

        // The popup is recreated each time, so the isShowing check below looks at the new, unshown
        // popup.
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
        // With no speed chosen yet, 1x is set as the starting value.
        if (playingDuration!!.playing.value == null) {
            playingDuration!!.playing.value = ForwardSelection.X1
        }
        // The labels only write the LiveData; the observer below does the actual switch, so the
        // quality dialog or the menu handlers can change speed the same way.
        tv_x1.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X1
        }
        tv_x2.setOnClickListener{
            playingDuration!!.playing.value = ForwardSelection.X2
        }
        tv_x4.setOnClickListener {
            playingDuration!!.playing.value= ForwardSelection.X3
        }
        tv_x8.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X4
        }
        tv_x16.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X5
        }
        tv_x32.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X6
        }
        tv_x64.setOnClickListener {
            playingDuration!!.playing.value = ForwardSelection.X7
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

        // Mapping: X1→1, X2→2, X3→4, X4→8, X5→16, X6→32, X7→64. LiveData delivers its current
        // value to a new active observer, so opening the popup applies the current speed once
        // right away.
        val observer = Observer<ForwardSelection> { fastForwardSelection ->
            when (fastForwardSelection) {
                ForwardSelection.X1 -> {
                    // X1 returns to normal: the plain timer background and the speed icon come
                    // back, with its orientation variant.
                    clearValues()
                    findViewById<TextView>(R.id.tv_videoTimer).background = ContextCompat.getDrawable(
                            this@JSSPlayerActivity,
                            R.drawable.fast_forward_timer_background
                    )
                    findViewById<TextView>(R.id.tv_videoTimer).let {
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
                    playerComponent.fastForwarding(1, currentTime)
                }

                // Every faster speed hides the speed icon and shows the rate on the timer
                // background; 16x, 32x and 64x reuse the 8x background.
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
                    playerComponent.fastForwarding(2, currentTime)
                }

                ForwardSelection.X3 -> {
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
                    playerComponent.fastForwarding(4, currentTime)
                }

                ForwardSelection.X4 -> {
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
                    playerComponent.fastForwarding(8, currentTime)
                }

                ForwardSelection.X5 ->{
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
                    playerComponent.fastForwarding(16, currentTime)
                }

                ForwardSelection.X6 ->{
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
                    playerComponent.fastForwarding(32, currentTime)
                }

                ForwardSelection.X7 ->{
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
                    playerComponent.fastForwarding(64, currentTime)
                }

                else -> {}
            }

        }
        // Removing the old observer keeps earlier popups from reacting to the same change.
        speedObserver?.let { playingDuration!!.playing.removeObserver(it) }
        speedObserver = observer
        playingDuration!!.playing.observe(this, observer)
    }

    /**
     * Resets all seven speed labels to no background and the orientation's default color before
     * one is highlighted again.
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

    /**
     * Removes the replay and continue buttons and clears isReplayLoad; nothing happens when they
     * are not showing.
     */
    fun hideReplayContinue() {
        if (isReplayLoad) {
            findViewById<TextView>(R.id.txt_replay).visibility = View.GONE
            findViewById<TextView>(R.id.txt_continue).visibility = View.GONE
            isReplayLoad = false
        }
    }

    /**
     * Used by the refresh button: live reloads the live URL with the optimize setting, and archive
     * reloads the URL at mCurrentTime.
     */
    fun loadURL() {
        if (playerComponent.isLiveMode) {
            playerComponent.loadLiveUrl(initialOptimized)
        } else {
            playerComponent.loadArchiveUrl(mCurrentTime)
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone; text that does not parse gives 0.
     */
    fun milliseconds(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            return format.parse(date).time
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * On loss of network, stops timeline and playback, closes any update progress dialog and shows
     * the offline dialog once per outage. It then runs onPause directly, releasing focus, pausing
     * the timeline, stopping PTT and removing the bandwidth listener.
     */
    override fun networkUnavailable() {
        timelineComponent.timeline.onStop()
        playerComponent.stopPlayback()
        hideProgressDialogSoftwareUpdate()
        if (!isNetworkError) {
            val offlineMsg = getString(R.string.msg_no_internet_available)
            showDialogNoInternet(headerText = "", messageText = offlineMsg)
        }
        isNetworkError = true
        // onPause's sampler calls use !!, so this path also depends on onStart having run.
        onPause()

    }

    /**
     * On network return, closes the offline dialog, resumes playback and player state, and
     * refreshes the server list and camera.
     */
    override fun networkAvailable() {

        dialog?.dismiss()
        playerComponent.managePlayback()
        resumePlayerState()
        checkNetworkAndUpdateCameras()
        cameraId?.let {
            loadCameraDetails(id = it)
        }

    }

    /**
     * The settings screen signals a deleted camera with the "isCameraDeleted" extra; playback
     * stops and the home screen opens with CLEAR_TOP, dropping the screens above it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && data.hasExtra("isCameraDeleted")) {
            isCameraDeleted = true
            playerComponent.stopPlayback()
            val goHome = Intent(this, NavigationDrawerActivity::class.java)
            goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(goHome)
        }
    }

    /**
     * Back closes the export sheet first, then leaves landscape, and only in portrait leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (isArchiveDownloadClicked)
            handleArchiveDownloadView()
        else {
            if (JssUtils.isLandscapeMode()) {
                JssUtils.switchToPortrait(this)
            } else
                super.onBackPressed()
        }
    }


    // Maps each clicked view id to its player action
    override fun onClick(view: View?) {
        when(view?.id)
        {
            // Taps are ignored while replay/continue is showing, so the overlay stays in front.
            R.id.surfaceView->
            {
                if(!isReplayLoad) {
                    showTimelineOnLandscape()
                }
            }
            // A player tap toggles the controls and resets pan and zoom.
            R.id.playerLayout ->
            {
                if(!isReplayLoad) {
                    onPlayerClick()
                    playerComponent.initPanAndZoom()
                }
            }
            R.id.iv_moveLeftCamera ->{
                moveCamera(CommonConstants.CAMERA_LEFT)
            }
            R.id.iv_moveRightCamera ->{
                moveCamera(CommonConstants.CAMERA_RIGHT)
            }
            R.id.iv_moveTopCamera ->{
                moveCamera(CommonConstants.CAMERA_TOP)
            }
            R.id.iv_moveDownCamera->{
                moveCamera(CommonConstants.CAMERA_DOWN)
            }
            // Toggling play resets the auto-hide delay so the controls stay while the user acts.
            R.id.iv_playOrPause->{
                handelPlayOrPause()
                restartPlayerHandler()
            }
            R.id.iv_refresh->{
                if (ConnectionDetector().isConnectingToInternet(this)) {
                    findViewById<ImageView>(R.id.iv_refresh).visibility = View.GONE
                    loadURL()
                } else {
                    showToast(this.resources.getString(R.string.internet_check))
                }
            }
            R.id.iv_rotateCamera->{
                rotateScreen()
            }
            // With an open popup, a second tap closes it; otherwise a new popup opens, and in
            // landscape the hide delay is extended.
            R.id.iv_fastForwarding->{
                if(popUpManager!=null){
                    if(isPopupShowing) {
                        popUpManager?.dismiss()
                        isPopupShowing = false
                    }else{
                        fastForwarding(view)
                        if(JssUtils.isLandscapeMode()){
                            restartPlayerHandler()
                        }
                    }
                }else{
                    fastForwarding(view)
                    if(JssUtils.isLandscapeMode()){
                        restartPlayerHandler()
                    }
                }
            }
            R.id.iv_zoomOutTimeLine->{
                findViewById<Timeline>(R.id.timeline).applyZoom(false)
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            R.id.iv_zoomInTimeLine->{
                findViewById<Timeline>(R.id.timeline).applyZoom(true)
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            // The icon is disabled until the calendar answer arrives, which blocks duplicate
            // requests; both the success and failure paths enable it again.
            R.id.iv_openCalendar->{
                findViewById<ImageView>(R.id.iv_openCalendar).isClickable = false
                openArchiveCalender()
            }
            R.id.iv_volumeSelection->{
                handleAudioSound()
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            R.id.iv_openQuality->{
                openQualitySelection()
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            R.id.iv_zoomOutVideo->{
                cameraZoomInZoomOut(CommonConstants.CAMERA_ZOOM_OUT)
            }
            R.id.iv_zoomInVideo->{
                cameraZoomInZoomOut(CommonConstants.CAMERA_ZOOM_IN)
            }
            // Events: stop playback, block a second tap until onResume enables it again, switch
            // PTT off and open the event list.
            R.id.tv_events->{
                stopBackgroundAudioPlayer()
                findViewById<TextView>(R.id.tv_events).isEnabled= false
                isPttEnable=false
                openEvent()
            }
            R.id.tv_snapshots->{
                if (setupPermissions()) {
                    takeSnapshot()
                } else {
                    makeRequest()
                }
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            // PTT and PTZ do nothing before the camera loads and show "Camera Offline" for an
            // offline one.
            R.id.tv_ptt->{
                if(camera ==null)
                    return
                if (camera?.isOnline == true){
                    askPermissionForPTT()
                }else{
                    showToast("Camera Offline")
                }
            }
            R.id.tv_ptz->{
                if(camera==null)
                    return
                if(camera?.isOnline==true)
                    managePtz()
                else{
                    showToast("Camera Offline")
                }
            }
            R.id.tv_ptt_done->{
                showPTTStopImage()
            }
            // Leaves single-event replay, reloads the camera and switches to live.
            R.id.tv_liveStatus->{
                KeyConstant.setSingleClicked(false)
                hideReplayContinue()
                cameraId?.let { loadCameraDetails(it) }
                switchToLive()
                if(JssUtils.isLandscapeMode()){
                    restartPlayerHandler()
                }
            }
            R.id.iv_backButton->{
                onBackPressed()
            }
            // The result comes back in onActivityResult, which only looks for the deleted-camera
            // extra.
            R.id.iv_settingButton->{
                stopBackgroundAudioPlayer()
                findViewById<ImageView>(R.id.iv_settingButton).isEnabled= false
                isPttEnable=false
                val intent = Intent(this, JSSCameraSettingActivity::class.java)
                intent.putExtra("intentFrom", "JssPlayer")
                intent.putExtra("CAMERA_ID_KEY",cameraId)
                startActivityForResult(intent,2)
            }


            // Replay starts the single event again: the VLC layout restarts and the event's
            // timestamp is played and shown on the slider, but only after audio focus is granted.
            R.id.txt_replay->
            {
                if (ConnectionDetector().isConnectingToInternet(this)) {
                    KeyConstant.setSingleClicked(true)
                    hideReplayContinue()
                    if(mAudioFocusHelper?.requestAudioFocus()!!){
                        val date = Date(KeyConstant.singleEventTimestamp)
                        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).restartPlayback()
                        playerComponent.onArchiveRecordSelected(date)
                        timelineComponent.timeline.updateSliderTimestamp(KeyConstant.singleEventTimestamp)
                    }
                } else {
                    showToast(this.resources.getString(R.string.internet_check)
                    )
                }
            }
            // Continue plays on from where the replay stopped, unless the archive has already
            // finished.
            R.id.txt_continue->
            {
                if (!ConnectionDetector().isConnectingToInternet(this)) {
                    showToast(this.resources.getString(R.string.internet_check)
                    )
                } else {
                    KeyConstant.setSingleClicked(false)
                    hideReplayContinue()
                    // The player's position is turned into an absolute time; the slider and the
                    // next record are taken from that time, and the !! needs the calculation to
                    // return a value.
                    val time = playerComponent.playedTimeCalculator
                        .calculate(playerComponent.player.position)
                    if(!KeyConstant.isArchiveFinished) {
                        timelineComponent.timeline
                            .updateSliderTimestamp(time!!)
                        timelineComponent
                            .switchToNextRecord(
                                time!!)
                        if(mAudioFocusHelper?.requestAudioFocus()!!){
                            playerComponent.player.play()
                        }
                    } else {
                        showToast(this.resources.getString(R.string.archive_ended)
                        )
                    }
              }
            }
            R.id.ic_archive_download -> archiveDownload()

            // Checks the range against the plan limit, then its order, then the connection before
            // sending the export. Example: a 90-minute limit allows 5400 s, so a 100-minute range
            // (6000 s) shows "maximum 1.5-hour fragments" and stops.
            R.id.btn_export_archive -> {
                var startTime = tvStartDate?.text.toString() + " " + tvStartTime?.text.toString()
                var endTime = tvEndDate?.text.toString() + " " + tvEndTime?.text.toString()
                val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                val date1 = format.parse(startTime)
                val date2 = format.parse(endTime)
                val difference: Long = date2.time - date1.time
                val differenceInSec: Long = difference / 1000
                // A limit of 0 skips the length check.
                if(archiveExportLimit!=0) {
                    var clip = archiveExportLimit / 60.0
                    if (differenceInSec > (archiveExportLimit * 60)) {
                        showCustomToast("Your plan allow maximum $clip-hour fragments.")
                        return
                    }
                }
                if (checkArchiveExportTimeisValid()) {

                    if(archiveEndDate ==null || archiveStartDate ==null){
                        return
                    }
                    if (ConnectionDetector().isConnectingToInternet(this)) {
                        progressBarArchive?.visibility = View.VISIBLE
                        btnExportArchive?.isClickable = false
                        val cameraId = cameraId ?: return
                        // Sends the range in seconds and asks to be notified when done; the
                        // progress bar shows and the button stays blocked until
                        // handleArchiveExportResponse answers.
                        archiveExportViewModel.archiveExport(cameraId,
                            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                            ArchiveExportRequest(start_time = archiveStartDate!! / 1000, end_time = archiveEndDate!! / 1000, need_notify = true))

                    } else {
                        showToast(resources.getString(R.string.msg_no_internet_available))
                    }

                } else {
                    showToast(
                        getString(R.string.jss_str_start_date_must_be_greater)
                    )
                }



            }
            // Tapping the start date clears the stored range, which checkArchiveExportTimeisValid
            // fills again.
            R.id.tv_start_date -> {
                archiveStartDate=null
                archiveEndDate=null
                openCalander(view)
            }

            R.id.tv_end_date -> openCalander(view)
            // viewId tells the picker callbacks which field to fill.
            R.id.tv_start_time->
            {
                viewId=view.id
                showTimePicker(view)
            }
            R.id.tv_end_time ->
            {
                viewId=view.id
               showTimePicker(view)

            }
            R.id.iv_close_archive -> handleArchiveDownloadView()
            R.id.btn_configure -> configureCamera()
        }



    }

    // Rebuilds the player layout (controls, colors, constraints) for the new orientation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // While the export sheet is open the orientation stays locked, so the sensor cannot rotate
        // it away again.
        if (isArchiveDownloadClicked) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        // The speed popup's position depends on the old layout, so it is closed on every rotation.
        popUpManager?.apply {
            if (isShowing)
                dismiss()
        }
        // Landscape: full screen, with the player and PTZ pad filling the screen and the action
        // icons in a row along the top right. Rotate sits at the corner, then settings, events,
        // snapshots, PTT and PTZ each to the left of the previous one, and timeline and talk panel
        // at the bottom. The icons are GONE in the set; group_landsview decides when they show.
        if (JssUtils.isLandscapeMode()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            landscapeSet.setVisibility(R.id.group_portview, View.GONE)
            landscapeSet.clear(R.id.tv_videoStatus)
            landscapeSet.clear(R.id.tv_videoTimer)
            landscapeSet.clear(R.id.tv_events)
            landscapeSet.clear(R.id.tv_ptt)
            landscapeSet.clear(R.id.tv_ptz)
            landscapeSet.clear(R.id.tv_snapshots)
            landscapeSet.clear(R.id.iv_rotateCamera)
            landscapeSet.clear(R.id.iv_settingButton)
            landscapeSet.clear(R.id.view_player)
            landscapeSet.clear(R.id.cons_timeline)
            landscapeSet.clear(R.id.tv_videoTimer)
            landscapeSet.clear(R.id.const_pushToTalk)
            landscapeSet.clear(R.id.layout_ptz)
            landscapeSet.clear(R.id.playerLayout)
            findViewById<ImageView>(R.id.iv_rotateCamera).setBackground(getDrawable(R.drawable.player_button_background))
            findViewById<ImageView>(R.id.iv_rotateCamera).setImageResource(R.drawable.ic_minimise_screen)
            findViewById<ImageView>(R.id.iv_rotateCamera).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_ptt).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_events).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_snapshots).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_ptz).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            // Height 0 with a 5:5 ratio gives a square button whose size follows its width.
            landscapeSet.constrainHeight(R.id.iv_rotateCamera, 0)
            landscapeSet.constrainWidth(R.id.iv_rotateCamera, ConstraintSet.WRAP_CONTENT)
            landscapeSet.setDimensionRatio(R.id.iv_rotateCamera, "5:5")
            landscapeSet.connect(R.id.iv_rotateCamera, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.iv_rotateCamera, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.constrainHeight(R.id.playerLayout, 0)
            landscapeSet.constrainWidth(R.id.playerLayout, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            findViewById<ImageView>(R.id.iv_settingButton).setBackground(getDrawable(R.drawable.player_button_background))
            findViewById<ImageView>(R.id.iv_settingButton).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            landscapeSet.constrainHeight(R.id.iv_settingButton, 0)
            landscapeSet.constrainWidth(R.id.iv_settingButton, ConstraintSet.WRAP_CONTENT)
            landscapeSet.setDimensionRatio(R.id.iv_settingButton, "5:5")
            landscapeSet.connect(R.id.iv_settingButton, ConstraintSet.RIGHT, R.id.iv_rotateCamera, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.iv_settingButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // Each icon loses its text and is chained to the left of the previous one, so hidden
            // icons do not leave gaps beside the shown ones.
            removeTextFromIcon(findViewById<TextView>(R.id.tv_events))
            landscapeSet.connect(R.id.tv_events, ConstraintSet.RIGHT, R.id.iv_settingButton, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_events, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_events, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_snapshots))
            landscapeSet.connect(R.id.tv_snapshots, ConstraintSet.RIGHT, R.id.tv_events, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_snapshots, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_snapshots, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_ptt))
            landscapeSet.connect(R.id.tv_ptt, ConstraintSet.RIGHT, R.id.tv_snapshots, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_ptt, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_ptt, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_ptz))
            landscapeSet.connect(R.id.tv_ptz, ConstraintSet.RIGHT, R.id.tv_ptt, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_ptz, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_ptz, View.GONE)
            // The PTZ pad covers the whole player area in landscape.
            landscapeSet.constrainHeight(R.id.layout_ptz, 0)
            landscapeSet.constrainWidth(R.id.layout_ptz, 0)
            landscapeSet.connect(
                    R.id.layout_ptz,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    0
            )
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            landscapeSet.constrainHeight(R.id.view_player, 0)
            landscapeSet.constrainWidth(R.id.view_player, 0)
            landscapeSet.connect(R.id.view_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.view_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.view_player, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
            landscapeSet.connect(R.id.view_player, ConstraintSet.BOTTOM, R.id.iv_rotateCamera, ConstraintSet.BOTTOM)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(getApplicationContext().getColor(R.color.white))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(getApplicationContext().getColor(R.color.white))
            } else{
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white))
            }

            // Status sits at the top left and the timer to its right, centred on the player frame.
            landscapeSet.constrainHeight(R.id.tv_videoStatus, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.tv_videoStatus, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainHeight(R.id.tv_videoTimer, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.tv_videoTimer, ConstraintSet.WRAP_CONTENT)
            landscapeSet.connect(R.id.tv_videoStatus, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_videoStatus, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.LEFT, R.id.tv_videoStatus, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.TOP, R.id.view_player, ConstraintSet.TOP)
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.BOTTOM, R.id.view_player, ConstraintSet.BOTTOM)
            landscapeSet.constrainHeight(R.id.cons_timeline, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.cons_timeline, 0)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            landscapeSet.constrainHeight(R.id.const_pushToTalk, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.const_pushToTalk, 0)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // The talk panel keeps its current visibility, so a session that is running stays
            // visible through the rotation.
            if (findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility == View.VISIBLE) {
                landscapeSet.setVisibility(R.id.const_pushToTalk, View.VISIBLE)

            } else {
                landscapeSet.setVisibility(R.id.const_pushToTalk, View.GONE)
            }

            // Rebuilding the button list before applyTo lets the Group reference the landscape
            // members when the set hides it.
            showHideCameraButton(!playerComponent.isLiveMode)
            landscapeSet.setVisibility(findViewById<Group>(R.id.group_landsview).id, View.GONE)


            landscapeSet.constrainHeight(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.WRAP_CONTENT)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(
                findViewById<ImageView>(R.id.iv_playOrPause).id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(3)
            findViewById<FrameLayout>(R.id.view_player).setBackgroundColor(ContextCompat.getColor(this, R.color.view_player_color_landscape))
            landscapeSet.applyTo(findViewById<ConstraintLayout>(R.id.cons_mainLayout))

            // An expired plan keeps its notice and hides the timeline after the set is applied.
            if (isPlanExpired) {
                findViewById<Group>(R.id.gp_plan_expired).visibility = View.VISIBLE
                timelineComponent.timeline.visibility = View.INVISIBLE
            }
        } else {
            // Portrait: leaves full screen, restores labelled buttons and portrait colors, sets
            // visibility from the current flags and reapplies portrait constraints.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            findViewById<ImageView>(R.id.iv_rotateCamera).setBackground(null)
            findViewById<ImageView>(R.id.iv_settingButton).setBackground(null)
            findViewById<ImageView>(R.id.iv_rotateCamera).setImageResource(R.drawable.ic_maximise)
            findViewById<ImageView>(R.id.iv_rotateCamera).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<ImageView>(R.id.iv_settingButton).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_ptt).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_events).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_snapshots).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_ptz).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(getApplicationContext().getColor(R.color.jss_grey))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(getApplicationContext().getColor(R.color.black))
            } else{
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.jss_grey))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.black))
            }
            findViewById<TextView>(R.id.tv_events).setText(getString(R.string.txt_events))
            findViewById<TextView>(R.id.tv_snapshots).setText(getString(R.string.txt_snapshot))
            findViewById<TextView>(R.id.tv_ptt).setText(getString(R.string.txt_talk))
            findViewById<TextView>(R.id.tv_ptz).setText(getString(R.string.txt_ptz))
            // The portrait button list is rebuilt before the portrait set decides PTT, PTZ,
            // snapshot and events visibility.
            showHideCameraButton(!playerComponent.isLiveMode)
            portraitSet.setVisibility(findViewById<Group>(R.id.group_landsview).id, View.GONE)
            if (isPttSupport && playerComponent.isLiveMode && isCameraOnline) {
                portraitSet.setVisibility(R.id.tv_ptt, View.VISIBLE)
            }
            if (isPtzSupport && playerComponent.isLiveMode && isCameraOnline) {
                portraitSet.setVisibility(R.id.tv_ptz, View.VISIBLE)
            }
            if (isVideoAvbl) {
                portraitSet.setVisibility(R.id.tv_snapshots, View.VISIBLE)
            } else {
                portraitSet.setVisibility(R.id.tv_snapshots, View.GONE)
            }
            portraitSet.setVisibility(R.id.tv_events, if (fromEvent || !isEventAvbl) View.GONE else View.VISIBLE)
            if (!isPlanExpired) {
                findViewById<TextView>(R.id.tv_videoStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ic_archive_download).visibility =
                    if (isArchiveAvbl) View.VISIBLE else View.GONE
            } else {
                findViewById<TextView>(R.id.tv_videoStatus).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ic_archive_download).visibility = View.GONE
            }
            // Edits the live layout's constraints first; portraitSet, a copy of the layout as
            // inflated, is applied after them below.
            applyConstraintSet {
                it.clear(R.id.tv_videoStatus)
                it.clear(R.id.tv_videoTimer)
                it.clear(R.id.tv_events)
                it.clear(R.id.tv_ptt)
                it.clear(R.id.tv_ptz)
                it.clear(R.id.tv_snapshots)
                it.clear(R.id.iv_rotateCamera)
                it.clear(R.id.iv_settingButton)
                it.clear(R.id.view_player)
                it.clear(R.id.const_pushToTalk)
                it.clear(R.id.cons_timeline)
                it.clear(R.id.layout_ptz)
                it.clear(R.id.playerLayout)
                it.constrainHeight(R.id.layout_ptz, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.layout_ptz, ConstraintSet.WRAP_CONTENT)
                it.constrainHeight(R.id.playerLayout, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.playerLayout, ConstraintSet.WRAP_CONTENT)
                it.connect(R.id.playerLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.playerLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.playerLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                it.connect(R.id.playerLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                it.setDimensionRatio(R.id.view_player, "")
                it.constrainHeight(R.id.view_player, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.view_player, 0)
                it.connect(R.id.view_player, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.view_player, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.view_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                it.connect(R.id.view_player, ConstraintSet.BOTTOM, R.id.cons_timeline, ConstraintSet.TOP)
                it.connect(R.id.tv_videoStatus, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 10)
                it.connect(R.id.tv_videoStatus, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
                it.connect(R.id.tv_videoTimer, ConstraintSet.START, R.id.tv_videoStatus, ConstraintSet.END, 10)
                it.connect(R.id.tv_videoTimer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.tv_videoTimer, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
                it.connect(R.id.tv_videoTimer, ConstraintSet.BOTTOM, R.id.iv_rotateCamera, ConstraintSet.BOTTOM)
                it.connect(R.id.cons_timeline, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.cons_timeline, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.cons_timeline, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                it.constrainHeight(R.id.const_pushToTalk, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.const_pushToTalk, 0)
                it.connect(R.id.const_pushToTalk, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.const_pushToTalk, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.const_pushToTalk, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            // The player frame gets the portrait panel color again.
            findViewById<FrameLayout>(R.id.view_player).setBackgroundColor(ContextCompat.getColor(this, R.color.surveillance_control_pannel))
            portraitSet.setVisibility(
                R.id.const_pushToTalk,
                if (findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            )
            portraitSet.applyTo(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
            findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(0)
            // The sheet was closed during the rotation and is reopened once portrait is reached.
            if (isArchiveDownloadClicked) {
                archiveDownload()
            }
        }
        val surfaceView = findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).getSurfaceView()
        val surfaceParent: View = findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).getSurfaceView().parent as View
        // Both the surface and its parent fill the available space in either orientation.
        arrayOf<View>(surfaceView, surfaceParent).forEach { view ->
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
        }


        // The replay overlay follows isReplayLoad, so a replay in progress keeps its buttons after
        // rotating.
        if (isReplayLoad) showReplayContinue()
        else hideReplayContinue()


        // Every rotation starts with hidden controls and no pending auto-hide.
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        stopPlayerHandler()
        if (isPlanExpired){
            findViewById<Group>(R.id.gp_plan_expired)?.visibility = View.VISIBLE
            timelineComponent.timeline.visibility = View.INVISIBLE
        }
    }

    // PTT
    override fun onRecordingCancelled() {
        // A cancelled recording stops PTT but leaves isPttEnable as it is.
        stopPtt()
    }

    /**
     * A lost connection or end of recording closes the panel and clears isPttEnable through
     * showPTTStopImage.
     */
    override fun onConnectionLost(e: Exception?) {
        showPTTStopImage()
    }

    override fun onRecordingEnd() {
        showPTTStopImage()
    }

    /**
     * Builds the screen, loads camera data, starts the player and wires the observers. It starts
     * in live mode, or in single-event archive mode when the intent has TIME_STAMP.
     * initPlayerComponent runs before startPlayer and before the archive branch, which both use
     * the components.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jssplayer)
        // An empty default leaves the owner comparison false when no user is stored.
        userEmail = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        lifecycle.addObserver(JSSLifeCycleController(TAG!!, this))
        JSSCommunicator.listner?.handleJioHomeCommunication(true)
        cameraId = intent.getStringExtra("CAMERA_ID_KEY")
        cameraName = intent.getStringExtra("CAMERA_NAME")
        // The export length limit is requested early so it is known before the sheet can be
        // opened.
        getCameraDetails()
        // Keeps the separate surface above the window with a transparent format, and listens to
        // its size changes through surfaceChanged.
        val holder = findViewById<SurfaceView>(R.id.surfaceView).holder
        findViewById<SurfaceView>(R.id.surfaceView).setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
        holder.addCallback(this)
        // The first server-list request supplies cameraServer, the plan state and update offers.
        checkNetworkAndUpdateCameras()
        observer(recordingViewModel)
        observer(settingViewModel)
        observer(archiveExportViewModel)
        observer(cameraViewModel)
        // Read before initPlayerComponent and startPlayer, which both use it.
        initialOptimized = sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)
        // Show the stored preview image of the camera until playback starts
        if (JssUtils.photoThumbnails[cameraId] != null) {
            // The preview is fetched from the live_preview endpoint with the access token as a
            // query parameter and shown until playback starts; the placeholder appears on failure.
            Glide.with(findViewById<ImageView>(R.id.iv_load_thumb).context)
                .load(
                    ApiClientHolder.baseUrl.toString() +
                            "/cameras/" + cameraId.toString() + "/live_preview?access_token=" +
                            JSSCommunicator.getZentarixNetworkSdk(findViewById<ImageView>(R.id.iv_load_thumb).context).accessTokenId
                )
                .apply(
                    RequestOptions().placeholder(R.drawable.jss_camera_place_holder)
                        .error(R.drawable.jss_camera_place_holder)
                )
                .into(findViewById<ImageView>(R.id.iv_load_thumb))
            // The thumbnail is rotated by the stored thumbnail's rotation, which must be set for
            // this camera, as the !! requires.
            findViewById<ImageView>(R.id.iv_load_thumb).rotation =
                JssUtils.photoThumbnails[cameraId]?.rotation!!
        }
        // The quality must be known before PlayerComponent is built, so the preference is mapped
        // here as well as in setCameraQuality.
        when (sharedPreferences.getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.value)) {
            Auto.HIGH.value -> videoQuality = ImageQuality.HIGH
            Auto.MID.value -> videoQuality = ImageQuality.MEDIUM
            Auto.LOW.value -> videoQuality = ImageQuality.LOW
            Auto.AUTO.value -> videoQuality = ImageQuality.MEDIUM
        }
        // startPlayer needs the component that initPlayerComponent creates, so the order of these
        // two lines is fixed.
        initPlayerComponent()
        playerComponent.startPlayer(StartPlayerOptions.LivePlayer(initialOptimized))
        // The duration model is activity-scoped, so the quality sheet receives the same instance.
        playingDuration = ViewModelProviders.of(this).get(DurationViewModel::class.java)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (JssUtils.isAudioMute(audioManager!!)) {
            isMuteOrUnmute = true
            handleAudioSound()
        }
        // Update, export and recording-details answers each go to their own handler.
        cameraShareViewModel.mResponse.observe(this) { response -> handleUpdateSoftwareResponse(response) }
        archiveExportViewModel.mResponse.observe(this) { response -> handleArchiveExportResponse(response) }
        recordingViewModel.mResponse.observe(this) { response -> handleCloudRecordingResponse(response) }
        // An event launch plays the archive at the event time: single-event state is set, live
        // mode is turned off and the player restarted, then switchToArchive applies the archive UI
        // after its delay.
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
        // Calendar answers arrive on cameraViewModel and server-list answers on settingViewModel.
        cameraViewModel.mResponse.observe(this) { response -> onCreateArchiveCalenderResponse(this, response) }
        settingViewModel.mResponse.observe(this) { response -> onCreateCameraListResponse(this, response) }
        // A door-bell launch sets isPttEnable, so onResume asks for the microphone and starts
        // talking.
        isPttEnable = intent.getBooleanExtra("IS_DOOR_BELL", false)
        findViewById<TextView>(R.id.tv_events).visibility = View.GONE
        // Clearing the timeline container's listener keeps taps on it from reaching onClick.
        findViewById<ConstraintLayout>(R.id.cons_timeline).setOnClickListener(null)
        // The focus helper reports back through this activity's audioFocus callbacks.
        mAudioFocusHelper = AudioFocusHelper(this)
        mAudioFocusHelper?.initCallBack(this)
        findViewById<ImageView>(R.id.ic_archive_download).setOnClickListener(this)
        findViewById<Button>(R.id.btn_configure).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_fastForwarding).setOnClickListener(this)
        // The layout names no onClick, so the other controls onClick handles are registered here.
        listOf(
            R.id.iv_backButton, R.id.iv_moveDownCamera, R.id.iv_moveLeftCamera, R.id.iv_moveRightCamera,
            R.id.iv_moveTopCamera, R.id.iv_openCalendar, R.id.iv_openQuality, R.id.iv_playOrPause,
            R.id.iv_refresh, R.id.iv_rotateCamera, R.id.iv_settingButton, R.id.iv_volumeSelection,
            R.id.iv_zoomInTimeLine, R.id.iv_zoomInVideo, R.id.iv_zoomOutTimeLine, R.id.iv_zoomOutVideo,
            R.id.playerLayout, R.id.tv_events, R.id.tv_liveStatus, R.id.tv_ptt, R.id.tv_ptt_done,
            R.id.tv_ptz, R.id.tv_snapshots, R.id.txt_continue, R.id.txt_replay
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    /**
     * Writes the chosen date into the start or end field by view id and also moves mCurrentTime to
     * the chosen time; errors are printed and the field stays unchanged.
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

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Timer stops update polling. The static KeyConstant flags are reset
        // because they would otherwise carry the archive-finished, auto-quality and single-event
        // state into the next player.
        timer.cancel()
        orientationListener?.disable()
        KeyConstant.isArchiveFinished = false
        KeyConstant.player_selection_status = false
        mAudioFocusHelper?.abandonAudioFocus()
        // Checked because the lateinit field may be unset if creation did not reach
        // initPlayerComponent. Archive-record answers still on their way no longer reach this
        // screen's timeline delegate, and the players are released.
        if (::playerComponent.isInitialized) {
            timelineComponent.timeline.setDelegate(null)
            playerComponent.dispose()
        }
        KeyConstant.isSingleClicked = false
        KeyConstant.singleEventTimestamp = 0L
    }

    /**
     * Releases audio focus, pauses the timeline and stops PTT. The bandwidth listener is removed
     * and sampling stopped outside the try, which relies on onStart having set both objects.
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
     * Tap on the player: hides visible controls, or else hides the PTZ pad, or else shows the
     * controls with the auto-hide timer. Taps are ignored while talking, during replay, and in
     * portrait while an access message is showing.
     */
    fun onPlayerClick() {
        val isPlaceCameraShowed = findViewById<TextView>(R.id.tv_camera_access).isVisible
        val isSpectacleHidden = JssUtils.isLandscapeMode().not()

        // The portrait access message blocks taps; in landscape the controls can still be opened
        // over it.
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
                if (playerComponent.isLiveMode || !KeyConstant.isArchiveFinished)
                    findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.VISIBLE
                startPlayerHandler()
            }
            showPlayOrPause()
        }
    }

    /**
     * Handles the storage request made by makeRequest; only the first result, the write
     * permission, decides the outcome.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == writeRequestCode) {
            // A grant takes the snapshot right away.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeSnapshot()
            } else {
                PermissionUtils.setShouldShowStatus(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // When no rationale should be shown, the user is sent to app settings through a
                // dialog; otherwise a toast asks to enable storage.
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
                        positiveButton = resources.getString(R.string.str_permit_manually),
                    )
                } else {
                    showToast(resources.getString(R.string.str_enable_storage_msg))
                }
            }
        }
    }

    /**
     * Re-enables the buttons disabled when leaving, resumes audio focus and bandwidth sampling,
     * restarts the periodic camera check and hides the controls. A door-bell launch asks for the
     * microphone.
     */
    override fun onResume() {
        super.onResume()
        mIsResumed = true
        // Coming back clears the background-stop flag so new loads may play again.
        isStopPlayer = false
        mAudioFocusHelper?.requestAudioFocus()
        // Events and settings were disabled on tap to stop double opening; they are enabled again
        // here.
        findViewById<ImageView>(R.id.iv_settingButton).isEnabled = true
        findViewById<TextView>(R.id.tv_events).isEnabled = true

        // callFrom is re-read from the intent on every resume.
        if (intent.hasExtra("callFrom")) {
            callFrom = intent.getStringExtra("callFrom")!!
        }

        if (callFrom == "AddCameraOptionFragment") {
            if (callFrom == "AddCameraOptionFragment") {

                // Right after adding a camera the first check waits 15000 ms; otherwise it runs at
                // once. Either way it then repeats every 30 s through updateCameraResponse.
                permissionHandler.postDelayed(permissionRunnable, 15000)
            }
        } else {
            permissionHandler.post(permissionRunnable)

        }
        // Registers the listener built by setCameraQuality in onStart; it may be null for a fixed
        // quality.
        mConnectionClassManager!!.register(mListener)
        mDeviceBandwidthSampler!!.startSampling()
        hidePlayerMenu()
        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(3)
        // A door-bell launch asks for the microphone on every resume while the flag is still set.
        if (isPttEnable)
            askPermissionForPTT()
    }


    /**
     * Prepares the screen to play again. It removes the background-audio notification, restarts a
     * stream that kept playing, registers the network receiver, starts the timeline at
     * mCurrentTime and starts the player. It also creates the two background handlers and the
     * bandwidth objects, then applies the stored quality.
     */
    override fun onStart() {
        super.onStart()
        // A background live stream started a notification in onStop; returning removes it.
        cancelNotification(this)
        // A stream still running from the background is stopped so playerInitStart below starts
        // from a clean state.
        if (playerComponent.player.isPlaying)
            playerComponent.stopPlayback()
        networkStateReceiver!!.addListener(this)
        // Register broadcast receiver
        this.registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The timeline resumes at the last known position.
        timelineComponent.timeline.onStart(mCurrentTime)
        playerComponent.playerInitStart()
        // Two new HandlerThreads are started on every onStart and their loopers are quit in
        // onStop; thread names may repeat.
        val ht=HandlerThread("CamerasActivityHandlerThread")
        ht.start()
        val ht2 = HandlerThread("CamerasActivityHandlerThread")
        ht2.start()
        ioHandler = Handler(ht.looper)
        upadteHandler = Handler(ht2.looper)
        // The sampler objects must exist before setCameraQuality, which uses
        // mDeviceBandwidthSampler with !!.
        mConnectionClassManager = ConnectionClassManager.getInstance()
        mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()
        // Quality is applied on each start, so changes made on another screen take effect on
        // return.
        setCameraQuality()
        if (isMuteOrUnmute)
            findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_mute)
        else findViewById<ImageView>(R.id.iv_volumeSelection).setImageResource(R.drawable.jss_ic_sound)

        if (findViewById<Group>(R.id.group_ptz).visibility == View.VISIBLE)
            findViewById<Group>(R.id.group_ptz).visibility = View.GONE
    }

    /**
     * Stops PTT and the timeline. Playback stops when finishing, during archive playback, or in
     * live mode without the background-audio preference. A live stream with that preference keeps
     * playing and may show a notification. The background handlers, the camera check loop, the
     * auto-hide timer and the network receiver are then shut down.
     */
    override fun onStop() {
        super.onStop()
        stopPtt()

        timelineComponent.timeline.onStop()
        // A finishing activity always stops playback, whatever the background-audio setting.
        if (isFinishing) {
            playerComponent.stopPlayback()
        } else {
            if (!playerComponent.isLiveMode) {
                playerComponent.stopPlayback()
                mAudioFocusHelper?.abandonAudioFocus()
            } else {
                // With the preference on, live audio continues: the update handler is removed, and
                // a notification appears when the app is no longer in the foreground, the user has
                // live permission and the microphone flag from cameraHandler is on.
                if (sharedPreferences.getValueBoolean(
                        JssSharedPreferenceUtils.BACKGROUND_AUDIO,
                        false
                    )
                ) {
                    playerComponent.removeUpdateHandler()
                    val isForeground =
                        isAppOnForeground(applicationContext, packageName)
                    if (!isForeground && camera?.permissions?.contains("live") == true
                        && JssUtils.isMicroPhoneEnabled) {
                        showNotification(applicationContext)

                    }
                } else {
                    playerComponent.stopPlayback()
                }

            }
        }
        // Quitting the loopers ends both threads; pending posts are dropped, which is why later
        // network answers skip their UI work.
        if (ioHandler != null) {
            ioHandler?.looper?.quit()
        }
        if (upadteHandler != null) {
            upadteHandler?.looper?.quit()
        }

        // Removing the runnable ends the 30 s camera checks until onResume posts it again.
        permissionHandler.removeCallbacks(permissionRunnable)
        upadteHandler = null
        ioHandler = null
        stopPlayerHandler()
        // The receiver may already be unregistered, so the failure is only printed.
        try {
            unregisterReceiver(networkStateReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }

    /**
     * Fills the start or end time field that matches the picker's view id.
     */
    override fun onTimeSelected(id: Int, time: String) {
        if (id == R.id.tv_start_time) {
            tvStartTime?.text = time

        }
        if (id == R.id.tv_end_time) {
            tvEndTime?.text = time
        }

    }

    /**
     * Formats the picked time as HH:mm:ss into the field chosen by viewId, for example 9, 5, 7
     * gives "09:05:07".
     */
    fun onTimeSet(
        dialog: TimePickerDialog?,
        hourOfDay: Int,
        minute: Int,
        seconds: Int
    ) {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = hourOfDay
        cal[Calendar.MINUTE] = minute
        cal[Calendar.SECOND] = seconds
        val format = SimpleDateFormat("HH:mm:ss").format(cal.time)
        if (viewId == R.id.tv_start_time) {
            tvStartTime?.text = format

        }
        if (viewId == R.id.tv_end_time) {
            tvEndTime?.text = format
        }
    }

    /**
     * Turns auto quality on or off from the quality sheet. On true it fetches the bandwidth
     * objects, replaces and registers the listener and starts sampling. The flag is stored either
     * way.
     */
    override fun sendData(b: Boolean) {
        val status = b
        if (b) {
            mConnectionClassManager = ConnectionClassManager.getInstance()
            mDeviceBandwidthSampler = DeviceBandwidthSampler.getInstance()

            // The old listener is removed before the new one is registered.
            mConnectionClassManager!!.remove(mListener)
            mDeviceBandwidthSampler!!.startSampling()
            mListener = ConnectionChangedListener(
                status,
                mConnectionClassManager,
                this,
                playerComponent,
                this,
                currentTime,
            )
            mConnectionClassManager!!.register(mListener)
            if (mListener != null) {
                mDeviceBandwidthSampler!!.startSampling()
            }
        }
        // player_selection_status is static and read elsewhere to know whether auto quality is on;
        // onDestroy resets it.
        KeyConstant.player_selection_status = b
    }

    /**
     * In landscape without the talk panel, toggles the controls and the auto-hide timer; the play
     * icon is refreshed in every case.
     */
    fun showTimelineOnLandscape() {
        if (findViewById<ConstraintLayout>(R.id.const_pushToTalk).getVisibility() != View.VISIBLE && JssUtils.isLandscapeMode()) {
            when (findViewById<Group>(R.id.group_landsview).getVisibility()) {

                View.VISIBLE -> {
                    findViewById<Group>(R.id.group_landsview).setVisibility(View.GONE)
                    stopPlayerHandler()
                }

                else -> {
                    findViewById<Group>(R.id.group_landsview).setVisibility(View.VISIBLE)
                    startPlayerHandler()
                }
            }
        }

        showPlayOrPause()
    }

    /**
     * Update asks for confirmation and starts the update; Later saves the preference so the dialog
     * is not offered again.
     */
    fun showCameraUpdateDialog() {
        showUpdateDialog(
            resources.getString(R.string.alert),
            resources.getString(R.string.new_update_available) + "\n" + resources.getString(R.string.updated_process_time),
            resources.getString(R.string.later), resources.getString(R.string.update),
            object : DialogCallBack {
                override fun onPositiveClick() {
                    this@JSSPlayerActivity.dismissDialog()
                    updateSoftware()
                }

                override fun onNegativeClick() {
                    // Choosing Later switches the offer off for good through the saved preference.
                    sharedPreferences.save(
                        JssSharedPreferenceUtils.showCameraUpdateDialog,
                        false
                    )
                    this@JSSPlayerActivity.dismissDialog()
                }
            }
        )

    }

    /**
     * Shows replay and continue after an event clip. It releases audio focus and hides the play
     * icon, and sets isReplayLoad, which makes player taps and manageCameraSetting ignore the
     * screen until hideReplayContinue.
     */
    fun showReplayContinue() {
        mAudioFocusHelper?.abandonAudioFocus()
        findViewById<TextView>(R.id.txt_replay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_continue).visibility = View.VISIBLE
        if (findViewById<ImageView>(R.id.iv_playOrPause).visibility == View.VISIBLE)
            findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        isReplayLoad = true
    }

    /**
     * Opens the time picker at the current time; OK writes the time as HH:mm:ss into the field
     * chosen by viewId, which onClick sets before calling.
     */
    fun showTimePicker(view: View) {
        val calendar = Calendar.getInstance()
        val builder: TimePickerView.Dialog.Builder =
            object : TimePickerView.Dialog.Builder(
                R.style.Material_App_Dialog_TimePicker_Light,
                calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE],
                calendar[Calendar.SECOND]
            ) {
                override fun onPositiveActionClicked(fragment: TimePickerView.DialogFragment) {
                    val dialog: TimePickerView.Dialog = fragment.dialog as TimePickerView.Dialog
                    val formattedTime: String =
                        dialog.getFormattedTime(SimpleDateFormat("HH:mm:ss"))


                    // viewId is read when OK is pressed, so it must still name the field that
                    // opened the picker.
                    if (viewId == R.id.tv_start_time) {
                        tvStartTime?.text = formattedTime

                    }
                    if (viewId == R.id.tv_end_time) {
                        tvEndTime?.text = formattedTime
                    }
                    super.onPositiveActionClicked(fragment)
                }

                override fun onNegativeActionClicked(fragment: TimePickerView.DialogFragment) {
                    super.onNegativeActionClicked(fragment)
                }

                override fun onNeutralActionClicked(fragment: TimePickerView.DialogFragment) {
                    super.onNeutralActionClicked(fragment)
                }
            }
        builder.positiveAction("OK").negativeAction("CANCEL").neutralAction("")
        val fragment: DialogFragment = TimePickerView.DialogFragment.newInstance(builder)
        fragment.show(supportFragmentManager, null);
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

    }

    /**
     * Logs the new surface size and passes the width and height to the VLC layout.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        JSSLogger.d("SCREEN_SIZE ", "Width $width" + "\t Height $height")
        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).setSizes(width, height, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
    }

    /**
     * Interrupts the recorder only while it is running and hides the talk panel; without a running
     * recorder it does nothing.
     */
    fun stopPtt() {
        if (mHandler != null) {
            if (mHandler!!.isRunning) {
                mHandler!!.interrupt()
                findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility = View.GONE
            }
        }
    }
}
