package com.galsavik.jss.ui.player

import android.Manifest
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.SurfaceHolder
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.zentarix.sdk.network.data.v5.ImageQuality
import com.galsavik.jss.R
import com.galsavik.jss.bandwidth_stream.ConnectionClassManager
import com.galsavik.jss.bandwidth_stream.JSSNetworkSelection
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.TimePickerFragment
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.showProgressDialogSoftwareUpdate
import com.galsavik.jss.uitls.showUpdateDialog
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener, OnDateSelectedLisitner, OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    private lateinit var timelineComponent: TimelineComponent
    private lateinit var playerComponent: PlayerComponent

    internal val TAG: String
    private var cameraId: String? = null
    private var cameraName: String? = null
    private var mDeviceBandwidthSampler: JSSNetworkSelection? = null
    private var mListener: ConnectionChangedListener? = null
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mCurrentTime: Long = 0
    private var mCalenderEpoch: Long = 0
    private var isLiveAvbl: Boolean = false
    private var isLivePlayer: Boolean = false
    private var isPlanExpired: Boolean = false
    internal var isPttEnable: Boolean = false
    private var isUpgradeInProcess: Boolean = false
    private var videoQuality: ImageQuality? = null
    private var currentTime: Date? = null
    private var isNetworkError: Boolean = false
    private var isStopPlayer: Boolean = false
    private var timer: Timer = Timer()

    // Hides the landscape controls once the delay has elapsed
    private var playerRunnable: Runnable = Runnable {
        findViewById<Group>(R.id.group_landsview).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        // Clearing the flag lets startPlayerHandler schedule the next hide.
        IS_PLAYER_RUNING = false
    }
    private val playeyHandler: Handler = Handler(Looper.getMainLooper())
    private var landscapeSet: ConstraintSet = ConstraintSet()
    private var IS_PLAYER_RUNING: Boolean = false
    private val TIME_TO_GONE: Long

    internal fun showUpdatingDialog() {

        showProgressDialogSoftwareUpdate(
            getString(R.string.str_updating),
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    // The warning appears only while an upgrade is in progress; otherwise the
                    // click does nothing. The supplied action finishes this activity.
                    if (isUpgradeInProcess) {
                        this@JSSPlayerActivity.showUpdateDialog(
                            getString(R.string.str_warning),
                            getString(R.string.jss_firmware_update_msg),
                            getString(R.string.str_no),
                            getString(R.string.str_yes),
                            { finish() }
                        )
                    }
                }
            })
    }


    private fun setupPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showCameraUpdateProgress() {
        // Set before the first check runs, so the update dialog's callback already sees an upgrade
        // in progress.
        isUpgradeInProcess = true
        val timerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    checkNetworkAndUpdateCameras()
                }
            }
        }
        // Runs once at once and then every 10 seconds. TimerTask runs on the Timer's own thread,
        // so runOnUiThread moves each check onto the main thread.
        timer.schedule(timerTask, 0, 10000)
    }

    private var dialog: Dialog? = null
    /**
     * Display the No internet dialog
     */
    private fun showDialogNoInternet(headerText: String, messageText: String) {
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the OK button closes it. Each call replaces the stored dialog
        // reference.
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.no_internet_dialog)

        dialog!!.findViewById<TextView>(R.id.header).text = headerText
        // An empty message hides the message view entirely rather than showing a blank line.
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

    private fun stopPlayerHandler() {
        // Cancels any pending hide and clears the flag, so a later start posts a fresh delay.
        playeyHandler.removeCallbacks(playerRunnable)
        IS_PLAYER_RUNING = false
    }

    private fun startPlayerHandler() {
        // The flag keeps a second postDelayed from being queued while a hide is pending.
        // playerRunnable clears it when it fires.
        if (!IS_PLAYER_RUNING) {
            playeyHandler.postDelayed(playerRunnable, TIME_TO_GONE)
            IS_PLAYER_RUNING = true
        }

    }

    private fun showPlayOrPause() {
        // The play/pause icon follows playback only once the thumbnail is gone. While the
        // thumbnail shows, the button is hidden.
        if (findViewById<ImageView>(R.id.iv_load_thumb).visibility == View.GONE) {
            if (playerComponent.player.isPlaying)
                findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_pause)
            else findViewById<ImageView>(R.id.iv_playOrPause).setImageResource(R.drawable.ic_play)
        } else {
            if (findViewById<ImageView>(R.id.iv_playOrPause).visibility == View.VISIBLE)
                findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        }
    }

    private fun rotateScreen() {
        if (JssUtils.isPortraitMode())
            JssUtils.switchToLandScape(this)
        else JssUtils.switchToPortrait(this)
    }

    /**
     * If newInstance returns null, no picker is shown.
     */
    private fun openTimePicker(view: View) = TimePickerFragment.newInstance(mCalenderEpoch, view.id)?.show(supportFragmentManager, "Date")

    private fun removeTextFromIcon(view: TextView) {
        view.text = ""
        // A zero height with a dimension ratio makes ConstraintLayout derive the height from the
        // wrapped width. "5:5" is a 1:1 ratio, so the icon becomes square.
        landscapeSet.constrainHeight(view.id, 0)
        landscapeSet.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
        landscapeSet.setDimensionRatio(view.id, "5:5")
    }


    private fun restartPlayerHandler() {
        // Only a pending hide is pushed back by another TIME_TO_GONE. If none is pending, nothing
        // is scheduled here.
        if (IS_PLAYER_RUNING) {
            playeyHandler.removeCallbacks(playerRunnable)
            playeyHandler.postDelayed(playerRunnable, TIME_TO_GONE)
        }
    }

    private fun stopBackgroundAudioPlayer() {
        // The timeline is stopped before playback. isStopPlayer records that playback was halted.
        timelineComponent.timeline.onStop()
        playerComponent.stopPlayback()
        isStopPlayer = true
    }

    private fun resumePlayerState() {
        // Acts only after a network error was recorded. Clearing the flag keeps a repeated connect
        // callback from restarting the timeline again.
        if (isNetworkError) {
            showToast("Network Connected")
            timelineComponent.timeline.onStart(mCurrentTime)
            isNetworkError = false
            if (playerComponent.isLiveMode) {
                if (KeyConstant.player_selection_status) {
                    // mListener is set only by the AUTO branch of setCameraQuality, so sampling
                    // restarts only in live mode with auto quality. mDeviceBandwidthSampler must
                    // be non-null here.
                    if (mListener != null) {
                        mDeviceBandwidthSampler!!.startSampling()
                    }
                }
            }
            showPlayOrPause()
        }
    }

    private fun setCameraQuality() {
        // With no stored preference this falls back to AUTO. Fixed levels turn auto selection off.
        when (getSharedPreferences().getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.value)) {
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
            Auto.AUTO.value -> {
                KeyConstant.player_selection_status = true
                // The listener receives currentTime as it is at this moment.
                // mDeviceBandwidthSampler must already be set, or the next line throws.
                mListener = ConnectionChangedListener(KeyConstant.player_selection_status, mConnectionClassManager, this@JSSPlayerActivity, playerComponent, this@JSSPlayerActivity, currentTime)
                mDeviceBandwidthSampler!!.startSampling()
                findViewById<TextView>(R.id.iv_openQuality).text = Auto.AUTO.status
                // Auto mode starts at MEDIUM until bandwidth sampling selects a level.
                videoQuality = ImageQuality.MEDIUM
            }

        }

    }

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
            // The package URI opens this app's own details page in system settings.
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            dialog.dismiss()
        }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showPTTStopImage() {
        try {
            // runOnUiThread runs the block at once on the main thread, so the catch covers it
            // there. From another thread the block is only posted, and its exceptions escape this
            // try.
            runOnUiThread {
                isPttEnable = false
                stopPtt()
                findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility = View.GONE
            }
        } catch (e: Exception) {
            JSSLogger.d("Live Video", e.localizedMessage)

        }
    }

    private fun showNotification(context: Context) {
        val b = Bundle()

        b.putString("CAMERA_ID_KEY", cameraId)
        b.putString("CAMERA_NAME", cameraName)
        b.putBoolean("IS_DOOR_BELL", isPttEnable)
        val channelId = "smart_security"
        createNotificationChannel(channelId, context)
        // The target activity depends on the host package. It is loaded by name at runtime; if the
        // class is absent, the trace is printed and i stays null.
        val mainActivity = if (packageName.equals("com.galsavik.home")) {
            "com.galsavik.home.ui.activity.JioHomeMainActivity"
        } else {
            "com.galsavik.jss.NavigationDrawerActivity"
        }
        var i: Intent? = null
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
            // Request code 101 with FLAG_UPDATE_CURRENT makes a later call reuse the same pending
            // intent and replace its extras.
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
            // The fixed id 1001 makes each call replace the previous notification rather than add
            // another.
            notificationManager.notify(1001, mBuilder.build())
        } catch (ne: NullPointerException) {
            JSSLogger.e(TAG, ne.message)

        } catch (ae: ActivityNotFoundException) {
            JSSLogger.e(TAG, ae.message)
        }

    }

    private fun switchToArchive() {
        val handler = Handler(Looper.getMainLooper())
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
        // Runs 3 seconds later on the main thread. Flags such as isPlanExpired and isLivePlayer
        // are read when it runs, not when it is posted.
        handler.postDelayed(runnable, 3000)

    }
}
