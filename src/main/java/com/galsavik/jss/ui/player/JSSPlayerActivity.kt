package com.galsavik.jss.ui.player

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
import com.galsavik.jss.bandwidth_stream.ConnectionClassManager
import com.galsavik.jss.bandwidth_stream.JSSNetworkSelection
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

class JSSPlayerActivity : JSSBaseActivity(),
    View.OnClickListener,PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener,
    OnDateSelectedLisitner,OnAutoSelection,
    SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener{
    private var EVENT_STATUS=0
    private var mIsResumed=false
    private var IS_PLAYER_RUNING=false
    private var isPopupShowing=false
    private var isArchiveDownloadClicked=false
    private var isStopPlayer=false
    private var popUpManager:PopUpManager?=null
    private var isMuteOrUnmute=false
    private var userEmail:String?=null
    /**
     * Lazy because the activity has no usable context while its fields are initialised. The
     * preferences can only be fetched after the activity is attached.
     */
    private val sharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private var isVideoAvbl=false
    private var isEventAvbl=false
    private var isLiveAvbl=false
    private var isArchiveAvbl=false
    private  var   audioManager: AudioManager?=null
    internal var isPttEnable=false
    private var isCameraDeleted=false
    private   var isUpgradeInProcess=false
    private var   updatedVersion:String?=null
    private val settingViewModel: SettingViewModel by viewModels()
    private var initialOptimized=false
    private var isAdminRights=false
    private var isMyCamera=false
    private var isLoading=false
    private val archiveExportViewModel: ArchiveExportViewModel by viewModels()
    private var timelineComponent: TimelineComponent?=null
    private var intervalCount=0
    private var isNetworkError: Boolean = false
    private val cameraShareViewModel: CameraShareViewModel by viewModels()
    private var isPtzSupport: Boolean=false
    private var isPttSupport: Boolean=false
    internal var mHandler:PushToTalkHandler?=null
    private var playerComponent: PlayerComponent?=null
    private var viewId = 0
    private var isLivePlayer = false
    private lateinit var mConnectionClassManager: ConnectionClassManager
    private lateinit var mDeviceBandwidthSampler: JSSNetworkSelection
    private val writeRequestCode=1001
    private var mListener: ConnectionChangedListener?=null
    private var camera: Camera?=null
    private var cameraId: String?=null
    private var cameraName: String?=null
    private var playingDuration:DurationViewModel?=null
    private  var archiveStartDate:Long?=null
    private var archiveEndDate:Long?=null
    private var networkStateReceiver:JSSNetworkStateReceiver?=null
    private  var tvStartTime:TextView?=null
    private var tvStartDate:TextView?=null
    private var archiveCalenderDialog: Dialog?=null
    private var dialog: Dialog?=null
    private var tvEndTime:TextView?=null
    private var tvEndDate:TextView?=null
    private val recordingViewModel: RecordingViewModel by viewModels()
    private var btnExportArchive:Button?=null
    private var archiveDatesList: List<ArchiveCalenderDetailsList>?=null
    private var archiveExportDialog:BottomSheetDialog?=null
    private var archiveExportLimit=2
    private var ivCloseArchive:ImageView?=null
    private var  progressBarArchive:ProgressBar?=null
    private var isReplayLoad=false
    private val landBtnList: ArrayList<Int> = ArrayList()
    private var   portraitSet: ConstraintSet?=null
    private var   landscapeSet: ConstraintSet?=null
    private var videoQuality:ImageQuality?=null
    private var cameraServer:ServerCameraItems?=null
    private  var fromEvent=false
    internal lateinit var TAG:String
    private  var currentTime: Date?=null
    private lateinit var liveTimeFormat:String
    private lateinit var archiveTimeFormat:String
    private var mCalenderEpoch:Long=0
    /**
     * Suppresses the lint API-level check for the java.time calls below.
     */
    @SuppressLint("NewApi")
    private var mCurrentTime:Long= LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
    private var mAudioFocusHelper: AudioFocusHelper? = null
    /**
     * 60000 is 60 × 1000, one minute if read as milliseconds.
     */
    private val CAMERA_INTERVAL: Long = 60000L
    private var data: List<ServerCameraItems>? = null
    private var isPlanExpired=false
    private var ioHandler:Handler?=null
    private var upadteHandler :  Handler?=null
    private var offlineTill: String?=null

    private lateinit var playeyHandler: Handler
    private lateinit var permissionRunnable : Runnable
    private lateinit var permissionHandler: Handler
    /**
     * 5000 is five seconds if read as milliseconds.
     */
    private val TIME_TO_GONE: Long = 5000L
    private var playerRunnable: Runnable?=null

    private var isCameraOnline=false
    private var timer: Timer?=null
    private var handlePlayOrPause = false
    private val cameraViewModel: CameraViewModel by viewModels()

    private var callFrom="";

    private lateinit var pushToTalkHandler: CallStatusListener<LivePreviewChannel>

    private lateinit var cameraHandler: CallStatusListener<Camera>
    /**
     * Rebuilds which controls belong to the landscape overlay group and sets each control's own
     * visibility. PTT and PTZ are offered only during live, non-archive playback while the camera
     * is online.
     */
    private fun showHideCameraButton(isArchivePlayback:Boolean) {
        // Cleared first so ids from the previous orientation or playback mode don't stay in the
        // group.
        landBtnList.clear()

        // In portrait, the group holds only the player and rotate button, and the other controls
        // are toggled one by one below.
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
            landBtnList.addAll(
                listOf(
                    R.id.cons_timeline,
                    R.id.view_player,
                    R.id.iv_rotateCamera,
                    R.id.tv_videoTimer,
                    R.id.iv_settingButton,R.id.tv_videoStatus
                )
            )

            // PTT and PTZ join the landscape group only when the camera object exists and reports
            // itself connected.
            if (camera != null) {
                if(camera!!.isConnected){
                    if (isPttSupport && !isArchivePlayback && isCameraOnline)
                        landBtnList.add(R.id.tv_ptt)
                    if (isPtzSupport && !isArchivePlayback && isCameraOnline)
                        landBtnList.add(R.id.tv_ptz)
                }
            }

            // The events button is left out of the group when playback was opened from an event.
            if(!fromEvent && isEventAvbl){
                landBtnList.add(R.id.tv_events)
            }

            if(isVideoAvbl){
                landBtnList.add(R.id.tv_snapshots)
            }

        }
        // The visibility set here also requires isLivePlayer, which the landscape group membership
        // above does not check.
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

        // Runs after every VISIBLE assignment above, so an expired plan always has the last word.
        // In portrait it runs a second time, after the first call inside the portrait branch.
        if(isPlanExpired) { //If plan is expired, hide the affected views.
            hideViewsIfPlanExpired()
        }
        // The group takes exactly this id list, so a view that was dropped from the list is no
        // longer controlled by the group's visibility.
        findViewById<Group>(R.id.group_landsview).referencedIds = landBtnList.toIntArray()

    }
    companion object{
        const val CAMERA_ID_KEY="CAMERA_ID_KEY"
        const val CAMERA_NAME="CAMERA_NAME"
        const val IS_DOOR_BELL="IS_DOOR_BELL"
        const val SERVER_ID_KEY="SERVER_ID_KEY"
        const val TIME_STAMP="TIME_STAMP"
        /**
         * Lives in the companion object, so it is shared by every instance of this activity and
         * survives the activity being recreated within the same process.
         */
        private var fromNotification=false
    }

}
