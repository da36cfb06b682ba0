package com.galsavik.jss.ui.player

import android.content.Intent
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.zentarix.sdk.ui.timeline.Timeline
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.model.ArchiveExportRequest
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.PopUpManager
import com.galsavik.jss.uitls.onTimeSelectedListener
import java.text.SimpleDateFormat
import java.util.Date

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener,PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback , onTimeSelectedListener {

    private var cameraId:String?=null
    private var archiveExportLimit=0
    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent
    private var camera: Camera? = null
    private var popUpManager: PopUpManager? = null
    var isPttEnable: Boolean = false
    private var isPopupShowing = false
    private var isReplayLoad = false
    private var mAudioFocusHelper: AudioFocusHelper? = null
    private var btnExportArchive: Button? = null
    private var archiveStartDate: Long? = null
    private var archiveEndDate: Long? = null
    private var tvStartDate: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndDate: TextView? = null
    private var tvEndTime: TextView? = null
    private var viewId = 0
    private var progressBarArchive: ProgressBar? = null

    // Maps each clicked view id to its player action
    override fun onClick(view: View?) {
        // A null view matches no branch, so the click is ignored.
        when(view?.id)
        {
            R.id.surfaceView->
            {
                // While a replay is loaded, taps on the video surface do nothing.
                if(!isReplayLoad) {
                    showTimelineOnLandscape()
                }
            }
            R.id.playerLayout ->
            {
                // While a replay is loaded, taps on the player layout neither toggle the controls
                // nor reset pan and zoom.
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
            R.id.iv_fastForwarding->{
                // If the speed popup is already open, a second tap only dismisses it. With no
                // popup manager yet, the tap always opens it.
                if(popUpManager!=null){
                    if(isPopupShowing) {
                        popUpManager?.dismiss()
                        isPopupShowing = false
                    }else{
                        fastForwarding(view)
                        if(JssUtils.isLandscapeMode){
                            restartPlayerHandler()
                        }
                    }
                }else{
                    fastForwarding(view)
                    if(JssUtils.isLandscapeMode){
                        restartPlayerHandler()
                    }
                }
            }
            R.id.iv_zoomOutTimeLine->{
                findViewById<Timeline>(R.id.timeline).applyZoom(zoomIn = false)
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.iv_zoomInTimeLine->{
                findViewById<Timeline>(R.id.timeline).applyZoom(zoomIn = true)
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.iv_openCalendar->{
                // The icon is made unclickable before opening, so repeated taps cannot open a
                // second calendar.
                findViewById<ImageView>(R.id.iv_openCalendar).isClickable = false
                openArchiveCalender()
            }
            R.id.iv_volumeSelection->{
                handleAudioSound()
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.iv_openQuality->{
                openQualitySelection()
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.iv_zoomOutVideo->{
                cameraZoomInZoomOut(CommonConstants.CAMERA_ZOOM_OUT)
            }
            R.id.iv_zoomInVideo->{
                cameraZoomInZoomOut(CommonConstants.CAMERA_ZOOM_IN)
            }
            R.id.tv_events->{
                stopBackgroundAudioPlayer()
                // The button is disabled and push-to-talk is turned off before leaving, so a
                // double tap cannot start two event screens.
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
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.tv_ptt->{
                // With no camera loaded, the tap is ignored with no toast.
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
            R.id.tv_liveStatus->{
                // Clears the single-event replay flag before going back to live.
                KeyConstant.setSingleClicked(false)
                hideReplayContinue()
                cameraId?.let { loadCameraDetails(it) }
                switchToLive()
                if(JssUtils.isLandscapeMode){
                    restartPlayerHandler()
                }
            }
            R.id.iv_backButton->{
                onBackPressed()
            }
            R.id.iv_settingButton->{
                stopBackgroundAudioPlayer()
                // The button is disabled before launching, so a double tap cannot start settings
                // twice.
                findViewById<ImageView>(R.id.iv_settingButton).isEnabled= false
                isPttEnable=false
                val intent = Intent(this, JSSCameraSettingActivity::class.java)
                intent.putExtra("intentFrom", "JssPlayer")
                intent.putExtra("CAMERA_ID_KEY",cameraId)
                // Request code 2 identifies the result that comes back from the settings screen.
                startActivityForResult(intent,2)
            }


            R.id.txt_replay->
            {
                if (ConnectionDetector().isConnectingToInternet(this)) {
                    // Marks single-event replay mode. Continue and live both clear it.
                    KeyConstant.setSingleClicked(true)
                    hideReplayContinue()
                    // mAudioFocusHelper must be set by now, because a null helper throws here.
                    // Playback only restarts if audio focus is granted.
                    if(mAudioFocusHelper?.requestAudioFocus()!!){
                        val date = Date(KeyConstant.singleEventTimestamp)
                        // The player is restarted before it seeks to the event timestamp. The
                        // slider is then moved to the same moment.
                        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).restartPlayback()
                        playerComponent.onArchiveRecordSelected(date)
                        timelineComponent.timeline.updateSliderTimestamp(KeyConstant.singleEventTimestamp)
                    }
                } else {
                    showToast(this.resources.getString(R.string.internet_check)
                    )
                }
            }
            R.id.txt_continue->
            {
                if (!ConnectionDetector().isConnectingToInternet(this)) {
                    showToast(this.resources.getString(R.string.internet_check)
                    )
                } else {
                    KeyConstant.setSingleClicked(false)
                    hideReplayContinue()
                    // The player position is mapped to a wall-clock time. A null result throws at
                    // the `!!` below.
                    val time = playerComponent.playedTimeCalculator
                        .calculate(playerComponent.player.position)
                    if(!KeyConstant.isArchiveFinished) {
                        timelineComponent.timeline
                            .updateSliderTimestamp(time!!)
                        timelineComponent
                            .switchToNextRecord(
                                time!!)
                        // Playback resumes only when audio focus is granted. A null helper throws.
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

            R.id.btn_export_archive -> {
                var startTime = tvStartDate?.text.toString() + " " + tvStartTime?.text.toString()
                var endTime = tvEndDate?.text.toString() + " " + tvEndTime?.text.toString()
                // Both fields must match this pattern exactly, or parse throws. For example,
                // 10:00:00 to 11:30:00 on the same day gives 5,400,000 ms, which is 5400 s.
                val format = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                val date1 = format.parse(startTime)
                val date2 = format.parse(endTime)
                val difference: Long = date2.time - date1.time
                val differenceInSec: Long = difference / 1000
                // archiveExportLimit is in minutes, and 0 means no limit is checked. For example,
                // a limit of 120 allows up to 7200 s and shows "2.0-hour" in the message.
                if(archiveExportLimit!=0) {
                    var clip = archiveExportLimit / 60.0
                    if (differenceInSec > (archiveExportLimit * 60)) {
                        showCustomToast(this, "Your plan allow maximum $clip-hour fragments.")
                        return
                    }
                }
                if (checkArchiveExportTimeisValid()) {

                    // Both timestamps are cleared when a new start date is chosen. Export is
                    // skipped until they are set again.
                    if(archiveEndDate ==null || archiveStartDate ==null){
                        return
                    }
                    if (ConnectionDetector().isConnectingToInternet(this)) {
                        progressBarArchive?.visibility = View.VISIBLE
                        // The button stays unclickable while the request runs, so the same export
                        // cannot be sent twice.
                        btnExportArchive?.isClickable = false
                        val cameraId = cameraId ?: return
                        getArchiveExportViewModel().archiveExport(cameraId,
                            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                            ArchiveExportRequest(start = archiveStartDate!! / 1000, end = archiveEndDate!! / 1000,stream = true))

                    } else {
                        showToast(resources.getString(R.string.msg_no_internet_available))
                    }

                } else {
                    showToast(
                        getString(R.string.jss_str_start_date_must_be_greater)
                    )
                }



            }
            R.id.tv_start_date -> {
                // Picking a new start date throws away the previous range, so an old end date
                // cannot pair with a new start.
                archiveStartDate=null
                archiveEndDate=null
                openCalander(view)
            }

            R.id.tv_end_date -> openCalander(view)
            R.id.tv_start_time->
            {
                // Records which time field opened the picker, since both fields share
                // showTimePicker.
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

}
