package com.galsavik.jss.ui.player

import android.app.Dialog
import android.content.Intent
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.galsavik.jss.R
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.archive_export.ArchiveExportActivity
import com.galsavik.jss.ui.events.SingleEventActivity
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.DatePickerFragment
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.getCameraOffTime
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.visible
import kotlinx.android.synthetic.main.activity_jss_player.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import java.util.Date

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener,
    OnDateSelectedLisitner, OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent

    private var isLoading = false
    private var cameraId: String? = null
    val TAG = CameraConfig.DEBUG_TAG + JSSPlayerActivity::class.java.simpleName

    /**
     * While true, failed video URL calls are not logged.
     */
    private var isNetworkError: Boolean = false

    private var currentTime: Date? = null

    private var playingDuration: DurationViewModel? = null


    private var isPlanExpired = false

    /**
     * Date the date picker opens on.
     */
    private var mCalenderEpoch: Long = 0

    private var archiveDatesList: List<ArchiveCalenderDetailsList>? = null
    private var archiveExportDialog: BottomSheetDialog? = null

    private var tvEndTime: TextView? = null
    private var tvStartTime: TextView? = null

    private var tvEndDate: TextView? = null
    private var tvStartDate: TextView? = null

    private var btnExportArchive: Button? = null
    private var ivCloseArchive: ImageView? = null
    private var progressBarArchive: ProgressBar? = null
    private var data: MutableList<ServerCameraItems> = mutableListOf()

    private var offlineTill: String? = null

    private var camera: Camera? = null
    private var callFrom: String=""

    private var dialog: Dialog? = null

    /**
     * Set when playback should stop; onPlayerLoading stops the player and clears it.
     */
    private var isStopPlayer = false

    private lateinit var cameraHandler: CallStatusListener<Camera>

    private fun cameraHandler(event: ServerListResponse) {
        // This logs the list from the previous response, because the caller assigns the new items
        // to data only after this method returns.
        JSSLogger.d("camera data", data.toString().trim())
        for (camera in event.result.items) {
            JSSLogger.d("WS_DEBUG_CAMERA", "$TAG\t${camera.id}")
            // The lifetime dialog is handled only when both terminal ids are saved; otherwise
            // every server in the list is skipped.
            if (!PreferenceManager.getTerminalServerId().isNullOrEmpty()
                && !PreferenceManager.getTerminalCameraId().isNullOrEmpty()
            ) {
                val terminalServerId = PreferenceManager.getTerminalServerId()
                val terminalCameraId = PreferenceManager.getTerminalCameraId()
                if (camera.id.equals(terminalServerId)) {
                    for (cam in camera.cameras) {
                        val cameraid = cam.id
                        if (cameraid.equals(terminalCameraId)) {
                            if (cam.is_blocked) {
                                // A camera blocked for the reason "user" leaves the dialog exactly
                                // as it is.
                                if (cam.blocked_reason != "user")
                                {
                                    if (dialog == null) {
                                        // Showing a dialog on a finishing activity would fail, so
                                        // every show is guarded by this check.
                                        if (!isFinishing) {
                                            // The dialog is created once and reused on later
                                            // responses.
                                            dialog = CompatUtils.getLifeTimeDialog(this)
                                            dialog?.show()
                                        }
                                    } else if (dialog?.isShowing == false) {
                                        if (!isFinishing) {
                                            dialog?.show()
                                        }
                                    } else {
                                        dialog?.dismiss()
                                        if (!isFinishing) {
                                            dialog?.show()
                                        }
                                    }
                                }
                            } else {
                                dialog?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun onPlayerError() {
        iv_playOrPause.visible(false)
    }

    private fun hideViewsIfPlanExpired() {
        if (isPlanExpired) {
            gp_plan_expired.visible(true)
            setCamFailedMessage(resources.getString(com.galsavik.jss.R.string.plan_expired))
            tv_camera_access.visible()
            // cameraId must be set before this is called; the !! throws otherwise.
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
     * These handlers take the activity as a parameter and write its fields directly.
     */
    companion object {

        private fun onResumeLoadCamera(activity: JSSPlayerActivity) {
            // Nothing is loaded when the camera id is null or empty.
            activity.cameraId?.let { id ->
                if (id.isNotEmpty()) {
                    activity.loadCameraDetails(id)
                }
            }
        }

        private fun onCreateArchiveCalenderResponse(activity: JSSPlayerActivity, event: Response) {
            if (event is ArchiveCalenderModel && event.success) {
                activity.timelineProgressBar.visible(false)
                activity.archiveDatesList = event.result.archiveCalenderList
                activity.initArchiveCalenderView(activity.archiveDatesList)
            } else if (event is ArchiveCalenderModel || event is ServerErrorResponse) {
                activity.timelineProgressBar.visible(false)
                Toast.makeText(activity, "Archive records not found", Toast.LENGTH_SHORT).show()
                activity.iv_openCalendar.isClickable=true
                JSSLogger.e(activity.TAG, JssUtils.getErrorLog("GET_ARCHIVE_CALENDER", event))
            }
        }

        private fun onCreateCameraListResponse(activity: JSSPlayerActivity, event: Response) {
            if (event is ServerListResponse) {
                activity.cameraHandler(event)
                // The newest camera list replaces the stored one.
                activity.data = event.result.items
                for (data in 0 until activity.data.size) {

                    if (activity.data[data].connected) {
                        val serverId = activity.data[data].id
                        // The server id is the part of CAMERA_ID_KEY before the first colon, e.g.
                        // "srv1:5" gives "srv1"; an id without a colon is used whole.
                        val serverIdFromCameraId = activity.intent?.getStringExtra("CAMERA_ID_KEY")?.substringBefore(":")

                        if (serverId == serverIdFromCameraId) {
                            for (i in 0 until activity.data[data].cameras.size) {
                                // A missing CAMERA_ID_KEY becomes the text "null", which no camera
                                // id is expected to match.
                                if (activity.data[data].cameras[i].id == activity.intent?.getStringExtra("CAMERA_ID_KEY").toString()) {
                                    // With no tariff at all, nothing about the plan changes and
                                    // the search stops at this camera.
                                    if (activity.data[data].cameras[i]._misc.tariff != null) {
                                        if (activity.data[data].cameras[i]._misc.tariff?.expired != null) {
                                            if (activity.data[data].cameras[i]._misc.tariff?.expired!!) {
                                                // callFrom is only overwritten when the extra is
                                                // present, so it otherwise keeps its previous value,
                                                // initially empty.
                                                if (activity.intent.hasExtra("callFrom")) {
                                                    activity.callFrom = activity.intent.getStringExtra("callFrom")!!
                                                }
                                                // Opening from AddCameraOptionFragment never marks
                                                // the plan as expired, even when the tariff says so.
                                                if (activity.callFrom != "AddCameraOptionFragment") {
                                                    activity.isPlanExpired = true
                                                }
                                            } else {
                                                // A plan that is not expired leaves the loop here,
                                                // so hideViewsIfPlanExpired runs only on the expired
                                                // path and the camera is not posted as active from
                                                // here.
                                                activity.isPlanExpired = false
                                                activity.gp_plan_expired.visible(false)
                                                break
                                            }
                                        } else {
                                            if (activity.intent.hasExtra("callFrom")) {
                                                activity.callFrom = activity.intent.getStringExtra("callFrom")!!
                                            }
                                            if (activity.callFrom != "AddCameraOptionFragment") {
                                                activity.isPlanExpired = true
                                            }
                                        }
                                        activity.hideViewsIfPlanExpired()
                                    }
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

    internal fun onPlayerLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        if (isLoading) {
            tv_camera_access.visible(false)
            if (iv_playOrPause.isVisible) iv_playOrPause.visible(false)
        } else {
            // A requested stop is only carried out once loading ends with the player actually
            // playing; otherwise the flag stays set and is checked again on the next load end.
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
            // The play/pause icon is restored only in the landscape view and only when it is
            // hidden.
            if (group_landsview.isVisible && !iv_playOrPause.isVisible) {
                iv_playOrPause.visible(true)
                showPlayOrPause()
            }
        }

        // The progress bar is only touched when its visibility differs from the loading state.
        if ((progressBar.visibility == View.VISIBLE) != isLoading) {
            progressBar.visible(isLoading)
        }
    }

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
                // Video URL failures are not logged during a network error, nor when the error has
                // no HTTP code.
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
        // With SINGLE_TOP, an ArchiveExportActivity already at the top of the stack is reused
        // instead of a new one being started.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    @Throws(JSONException::class)
    private fun openArchiveCalender() {
        timelineProgressBar.visible()

        cameraId?.let {
            getCameraViewModel().getArchiveCalenderDates(it)
        }
    }

    private fun openArchiveExportDialog() {
        // The bottom sheet is built once and reused; its views are looked up again on every open,
        // and all their clicks go to this activity's onClick.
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

    private fun openCalander(view: View): Unit? {
        val newFragment = DatePickerFragment.newInstance(mCalenderEpoch, view.id)
        // Returns null when no picker instance is created; the view id goes with it so the picked
        // date can be matched to its field.
        return newFragment?.show(supportFragmentManager, "Date")
    }

    private fun openEvent() {
        val intent = Intent(this, SingleEventActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.run {
            // The camera fields are sent as null when no camera has been loaded.
            putExtra("CAMERA_ID_KEY", cameraId)
            putExtra("SERVER_ID_KEY", camera?.serverId)
            putExtra("ownerName", camera?.ownerName)
            putExtra("ownerId", camera?.owner)
            putExtra("isCameraOnline", camera?.isOnline)
        }
        startActivity(intent)
    }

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
     * Regaining focus does not resume playback; the user has to press play again.
     */
    override fun onFocusGained() {
    }

    /**
     * Losing audio focus pauses the player and sets both playback buttons to the paused state.
     */
    override fun onFocusLoss() {
        playerComponent.pause()
        JssUtils.setUIPlaybackButtonsTo(iv_playOrPause,iv_play_pause,PlaybackState.State.Paused)
    }
}
