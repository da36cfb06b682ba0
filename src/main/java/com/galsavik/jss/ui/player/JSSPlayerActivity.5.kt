package com.galsavik.jss.ui.player

import android.Manifest
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ArchiveExportResponse
import com.galsavik.jss.model.GetCloudRecordingDetailsResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.UpdateCameraSoftwareResponse
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.hideProgressDialogSoftwareUpdate
import kotlinx.android.synthetic.main.activity_jss_player.*
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener,
    PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener, OnDateSelectedLisitner,
    OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {


    private var isCameraOnline = false
    private var isLiveAvbl = false
    private var isEventAvbl = false
    private var isArchiveAvbl = false
    private var isVideoAvbl = false
    private var isPlanExpired = false
    private var isPttSupport = false
    private var isPtzSupport = false
    private var isAdminRights = false
    private var isReplayLoad = false
    private var currentTime: Date? = null
    private val writeRequestCode: Int = 0
    private var isLivePlayer = false
    private var cameraId: String? = null
    private var fromEvent = false
    private var isLoading = false
    private var isMuteOrUnmute = false
    internal var isPttEnable = false

    // Live mode needs the camera online; archive mode needs an unfinished archive
    private fun isPlayCamera() =
        !isReplayLoad && (playerComponent.isLiveMode || !KeyConstant.isArchiveFinished()) && (!playerComponent.isLiveMode || camera!!.isOnline)


    private val cameraHandler = object : CallStatusListener<Camera> {
        override fun onSuccess(response: Camera?) {
            // Expects a non-null camera; a null response throws here.
            camera = response!!
            manageCameraSetting()
        }

        override fun onFail() {
        }
    }

    /**
     * If api5Service is null no request is sent and cameraHandler never runs.
     */
    private fun loadCameraDetails(id: String) = JSSCommunicator.getZentarixNetworkSdk(this).api5Service?.getCamera(id)
        ?.enqueue(cameraHandler)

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
        checkCameraNetwork()
        // checkCameraNetwork runs even when camera or server is not loaded yet. During replay
        // nothing below is touched.
        if (cameraServer == null || camera == null) return
        if (isReplayLoad) return
        // Cleared before recomputing so values from an earlier camera response cannot carry over.
        isPttSupport = false
        isPtzSupport = false
        isArchiveAvbl = false
        tv_cameraName.text = camera?.name

        val usersPermission = camera?.permissions
        val cameraFeatures = camera?.features

        isCameraOnline = camera!!.isOnline
        isAdminRights = camera!!.permissions.contains("admin")

        // Admin implies events, archive and live. Video counts as available if either live or
        // archive is allowed.
        isEventAvbl = usersPermission!!.contains("events") || isAdminRights
        isArchiveAvbl = usersPermission.contains("archive") || isAdminRights
        isLiveAvbl = usersPermission.contains("live") || isAdminRights
        isVideoAvbl = isLiveAvbl || isArchiveAvbl
        // The offline branch below is reachable only while handlePlayOrPause is true, since an
        // online camera fails its first test.
        if (camera!!.isOnline || handlePlayOrPause) {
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
        if (camera!!.isOnline) if (tv_camera_access.visibility == View.VISIBLE) tv_camera_access.visibility =
            View.GONE
        // Push-to-talk needs the feature, an online camera, live mode and admin. PTZ also accepts
        // an explicit "ptz" permission.
        if (cameraFeatures!!.contains("push_to_talk") && camera!!.isOnline) {
            if (playerComponent.isLiveMode && isAdminRights) isPttSupport = true
        }
        if (cameraFeatures.contains("ptz") && camera!!.isOnline) {
            if (playerComponent.isLiveMode && (isAdminRights || usersPermission.contains("ptz")))
                isPtzSupport = true
        }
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
            // The live badge is shown only while viewing archive and live access exists.
            tv_liveStatus.visibility = if (!isLivePlayer && isLiveAvbl) View.VISIBLE else View.GONE
            if (cameraFeatures.contains("mute_sound")) {
                iv_volumeSelection.visibility = View.VISIBLE
                // The sound icon needs the "sound" feature and no user mute. Otherwise the mute
                // icon is shown.
                iv_volumeSelection.setImageResource(
                    if (cameraFeatures.contains("sound") && !isMuteOrUnmute) R.drawable.jss_ic_sound
                    else R.drawable.jss_ic_mute
                )
            } else iv_volumeSelection.visibility = View.GONE
            iv_openQuality.visibility = View.VISIBLE
            tv_videoTimer.visibility = View.VISIBLE
            if (isPlanExpired) tv_videoTimer.visibility = View.INVISIBLE
        }
        // Runs after the archive block so an expired plan hides timeline controls even when
        // archive is permitted.
        if (isPlanExpired) {
            tv_timeline_access.visibility = View.GONE
            timelineProgressBar.visibility = View.GONE
            iv_openCalendar.visibility = View.GONE
            iv_zoomInTimeLine.visibility = View.GONE
            iv_zoomOutTimeLine.visibility = View.GONE
            ic_archive_download.visibility = View.GONE
        }
        showHideCameraButton(!playerComponent.isLiveMode)
    }

    /**
     * Toggles the PTZ group; opening it hides the player menu first.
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
     * Sends {"options":{"move":type}}. Nothing is sent when cameraId is null.
     */
    private fun moveCamera(type: String) {
        try {
            val jsonObject = JSONObject()
            val jsonData = JSONObject()
            jsonData.put("move", type)
            jsonObject.put("options", jsonData)
            cameraId?.let {
                getCameraViewModel().cameraPTZ(
                    it,
                    jsonObject,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
                )
            }
        } catch (ex: JSONException) {
            ex.localizedMessage
        }
    }


    internal fun onArchiveRecordLoading(isLoading: Boolean) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread { timelineProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE }
    }

    internal fun onArchiveRecordSelected(date: Date) {
        runOnUiThread {
            mCurrentTime = date.time
            currentTime = date
            // Switches to archive before handing the date to the player so it is handled in
            // archive mode.
            if (isLivePlayer) switchToArchive()
            playerComponent.onArchiveRecordSelected(date)
            // The counter only advances while the single-click flag is set, because &&
            // short-circuits. Replay-continue is hidden when it reaches exactly 2, and then the
            // flag is cleared.
            if (KeyConstant.isSingleClicked() && ++EVENT_STATUS == 2) {
                hideReplayContinue()
                KeyConstant.setSingleClicked(false)
            }
        }
    }

    private var mCurrentTime: Long = 0
    private var handlePlayOrPause: Boolean = false

    /**
     * Success stores the dialog flag as false, shows progress and returns without logging. A null
     * response returns silently. A failure hides the dialog, and other types are toasted; both are
     * then logged.
     */
    private fun handleUpdateSoftwareResponse(response: Response?) {
        when (response) {
            is UpdateCameraSoftwareResponse -> {
                if (response.success) {
                    getSharedPreferences().save(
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

    private var progressBarArchive: ProgressBar? = null
    private var archiveExportLimit = 0
    private var btnExportArchive: Button? = null

    /**
     * An export error re-enables the button and hides its progress. EMPTY_INTERVAL gets a
     * localized message, other codes are shown raw, and a null code shows nothing. Other response
     * types are ignored.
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
                    // Audio, events and push-to-talk are stopped or disabled before leaving for
                    // the archive screen.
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
                if (response.code.equals("EMPTY_INTERVAL")) {
                    val mesage = getString(R.string.str_archive_export_error)
                    showCustomToast(mesage)
                } else response.code?.let { showToast(it) }
            }
        }
    }


    /**
     * On success the limit becomes archive_export.mins. A null archive_export or an unknown/null
     * response returns before assignment and keeps the previous limit. A server error sets it to
     * 0.
     */
    private fun handleCloudRecordingResponse(response: Response?) {
        archiveExportLimit = when (response) {
            is GetCloudRecordingDetailsResponse -> {
                response.result.cloudArchiveMode.current
                val archiveExport = response.result.services.archive_export ?: return
                archiveExport.mins
            }
            is ServerErrorResponse -> 0
            else -> {
                return
            }
        }
    }

    private var EVENT_STATUS = 0
    internal val TAG = ""

    private var cameraServer: ServerCameraItems? = null
    private var camera: Camera? = null
    private lateinit var timelineComponent: TimelineComponent
    private lateinit var playerComponent: PlayerComponent
}
