package com.galsavik.jss.ui.player

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.PopUpManager
import com.galsavik.jss.uitls.getCurrentDate
import com.galsavik.jss.uitls.getTimeBeforeAndAfterCurrentTime
import com.galsavik.jss.uitls.hideProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.showMessageDialog

import app.permission.c

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection,
    SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    companion object {
        /**
         * This flag lives in the companion, so all instances in the process share it, and it
         * outlasts any single activity.
         */
        private var fromNotification = false
    }

    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent
    private var cameraId: String? = ""
    private var cameraServer: ServerCameraItems? = null
    private var isMyCamera = false
    private var isUpgradeInProcess = false
    private var updatedVersion: String? = ""
    private var data: List<ServerCameraItems>? = null
    private var userEmail: String? = ""
    private var intervalCount = 0
    private lateinit var cameraHandler: CallStatusListener<Camera>
    private var tvEndDate: TextView? = null
    private var tvStartDate: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var isArchiveDownloadClicked: Boolean = false
    private var archiveStartDate: Long? = null
    private var archiveEndDate: Long? = null
    private var timer = Timer()
    private var popUpManager: PopUpManager? = null
    private var playingDuration: DurationViewModel? = null
    private var mCurrentTime = 0L
    private var currentTime: Date? = null

    private fun applyConstraintSet(block: ConstraintSet.() -> Unit) {
        ConstraintSet()
    }

    private fun archiveDownload() {

        // Orientation is fixed before leaving landscape, so the sensor cannot turn the screen
        // while the export dialog is open.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        if (JssUtils.isLandscapeMode())
            rotateScreen()
        isArchiveDownloadClicked = true
        openArchiveExportDialog()

        // The default export window spans -2.5 to +2.5 around the current time, with both dates
        // set to today.
        tvStartDate?.text = getCurrentDate()
        tvEndDate?.text = getCurrentDate()
        tvStartTime?.text = getTimeBeforeAndAfterCurrentTime(-2.5)
        tvEndTime?.text = getTimeBeforeAndAfterCurrentTime(2.5)
    }

    private fun askPermissionForPTT() {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread {
            val permissionRequest = c.a(this)
            permissionRequest.f(Manifest.permission.RECORD_AUDIO)
            permissionRequest.b(PttGrantedListener(this))
            permissionRequest.c(PttDeniedListener(this))
            permissionRequest.d(PttRationaleListener(this))
            permissionRequest.a()
        }
    }

    private fun askPermissionForSnapShot() {
        val permissionRequest = c.a(this)
        permissionRequest.f(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionRequest.f(Manifest.permission.READ_EXTERNAL_STORAGE)
        permissionRequest.b { takeSnapshot() }
        permissionRequest.c(SnapshotDeniedListener())
        permissionRequest.d(SnapshotRationaleListener())
        permissionRequest.a()
    }

    /**
     * Finds the server and camera named by the intent extra, then reacts to the server's
     * pending-update state. The work runs on the UI thread because it shows dialogs and reads
     * views.
     */
    private fun cameraHandler(serverList: ServerListResponse) {
        val cameraServerItem = serverList.result.items

        runOnUiThread {
            for (j in cameraServerItem.indices) {
                val cameraServerItem = cameraServerItem[j]
                // The camera id extra has the form "<server id>:<rest>"; a server matches on the
                // part before the first colon, e.g. "s1:7" picks server "s1". A missing extra
                // becomes the text "null".
                if (cameraServerItem.id == intent?.getStringExtra("CAMERA_ID_KEY").toString()
                        .substringBefore(":")
                ) {
                    for (k in cameraServerItem.cameras.indices) {
                        if (cameraServerItem.cameras[k].id.equals(intent?.getStringExtra("CAMERA_ID_KEY").toString())) {
                            this.cameraServer = cameraServerItem
                            // Camera settings load only while the access label is still empty, so
                            // repeated polls do not reload them.
                            if (findViewById<TextView>(R.id.tv_camera_access).text.toString() == "") {
                                manageCameraSetting()
                            }

                            var showUpdateDialog = sharedPreferences.getValueBoolean(
                                JssSharedPreferenceUtils.showCameraUpdateDialog, true
                            )
                            isMyCamera = userEmail.equals(cameraServerItem.owner)

                            // A null availableUpdates means no update is pending. If an upgrade
                            // was being polled, this is the point where it counts as finished.
                            if (cameraServerItem.availableUpdates == null) {
                                if (isUpgradeInProcess) {
                                    // A cancelled java.util.Timer cannot schedule again, so a
                                    // later upgrade poll needs a new Timer in this var.
                                    timer.cancel()
                                    isUpgradeInProcess = false
                                    showMessageDialog(this, "Camera updated Successfully")
                                    hideProgressDialogSoftwareUpdate()
                                }
                                // This break leaves only the camera loop; the outer server loop
                                // keeps scanning.
                                break
                            } else {
                                // While an upgrade runs, each poll counts; after 40 polls the upgrade is reported as failed
                                if (isMyCamera && cameraServerItem.cameras[k].connected && !fromNotification && showUpdateDialog)
                                    // The update prompt is shown only to the owner of a connected
                                    // camera. It is skipped when the activity was opened from a
                                    // notification or the preference turns the dialog off.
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
                                            this,
                                            getString(R.string.jss_software_update_error)
                                        )
                                        intervalCount = 0
                                        break
                                    } else {
                                        updatedVersion = cameraServerItem.availableUpdates
                                        break
                                    }
                                else {
                                    // This is the same 40-pass timeout as above, reached when the
                                    // update dialog conditions do not hold.
                                    if (((++intervalCount).toString() == "40") && isUpgradeInProcess) {
                                        timer.cancel()
                                        isUpgradeInProcess = false
                                        intervalCount.toString()
                                        hideProgressDialogSoftwareUpdate()
                                        showMessageDialog(
                                            this,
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
     * Sends {"options":{"rzoom":options}} as a PTZ command. Nothing is sent while cameraId is
     * null, and a JSON error is dropped.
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

    private fun checkArchiveExportTimeisValid(): Boolean {
        val startDate = tvStartDate?.text.toString()
        val startTime = tvStartTime?.text.toString()
        val endDateText = tvEndDate?.text.toString()
        val endTime = tvEndTime?.text.toString()
        val startingTime = "$startDate $startTime"
        val endingTime = "$endDateText $endTime"
        // The labels must read like "dd-MM-yyyy HH:mm:ss" in the default time zone. Text that does
        // not parse makes parse throw a ParseException.
        val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
        val strtDate = formatter.parse(startingTime)
        val endDate = formatter.parse(endingTime)

        // Both bounds are stored before the range is checked, so they hold the last parsed values
        // even when the range is rejected.
        this.archiveStartDate = strtDate.time
        this.archiveEndDate = endDate.time

        // Equal or reversed bounds are rejected. Only a strictly later end moves the timeline and
        // the playing position to the start.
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

    private fun checkCameraNetwork() {

        try {
            val cd = ConnectionDetector()
            val isInternetPresent = cd.isConnectingToInternet(this)
            if (isInternetPresent) {
                // The owner id is null when the SDK has no access token, and it is passed on as
                // null.
                settingViewModel.getServerList(
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
                )
            } else {
                // When offline, this path only shows a toast; no server list is requested.
                this.showToast(
                    resources.getString(R.string.please_connect_internet)
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkNetworkAndUpdateCameras() {

        val ct = ConnectionDetector()
        val isInternetConnected = ct.isConnectingToInternet(this)
        // Unlike checkCameraNetwork, this stays silent when there is no connection.
        if (isInternetConnected) {
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
            )
        }
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    private fun configureCamera() {
        val result = JSONObject()
        val clouds = JSONArray()
        // Maps the camera server id to a cloud list of ["0"]. A null cameraServer gives a null
        // name, which JSONObject rejects with a JSONException.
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
        // The whole request is URL-encoded into the _go parameter, e.g. "{" becomes "%7B" and a
        // space becomes "+".
        val encodedJson = URLEncoder.encode(json.toString(), "UTF-8")
        val configureUrl = "${JSS_URLGenerator.getReferenceJSS(CommonConstants.CLOUD_ARCHIVE_URL) + "/go/my-tariff/?_go=" + encodedJson}"
        val iConfig = Intent(Intent.ACTION_VIEW)
        iConfig.data = Uri.parse(configureUrl)
        startActivity(iConfig)
    }


    private fun createNotificationChannel(CHANNEL_ID: String, context: Context) {

        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // make a second one.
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

        // playingDuration and popUpManager must already be set before this runs, or the !! throws.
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
        jssPlayerActivity.playerComponent.fastForwarding(4, jssPlayerActivity.currentTime)
        jssPlayerActivity.popUpManager!!.dismiss()
    }

    private fun fastForwardingX4(jssPlayerActivity: JSSPlayerActivity, view: View) {
        jssPlayerActivity.hidePlayerMenu()

        jssPlayerActivity.findViewById<ImageView>(R.id.iv_fastForwarding).setImageResource(R.drawable.ic_zoom_4)
        jssPlayerActivity.playingDuration!!.playing.value = ForwardSelection.X4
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
}
