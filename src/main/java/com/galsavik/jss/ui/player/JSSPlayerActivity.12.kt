package com.galsavik.jss.ui.player

import android.app.Application
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.bandwidth_stream.ConnectionClassManager
import com.galsavik.jss.bandwidth_stream.JSSNetworkSelection
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.ui.TimePickerView
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.AudioFocusHelper
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.KeyConstant
import com.galsavik.jss.uitls.ToastUtils
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.isAppOnForeground
import com.galsavik.jss.uitls.onTimeSelectedListener
import com.galsavik.jss.uitls.showUpdateDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener,
    PushToTalkHandler.PushToTalkListiner, NetworkStateReceiverListener,
    OnDateSelectedLisitner, OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback,
    onTimeSelectedListener {

    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent
    private var networkStateReceiver: JSSNetworkStateReceiver? = null
    var dialog: Dialog? = null
    var isReplayLoad = false;
    private var cameraId: String? = null
    private var cameraName: String? = null
    var isStopPlayer: Boolean = false
    private var mAudioFocusHelper: AudioFocusHelper? = null
    private var upadteHandler: Handler? = null
    var userEmail: String? = null
    private var callFrom: String = ""
    private var ioHandler: Handler? = null
    private var camera: Camera? = null
    private var currentTime: Date? = null;
    private var mConnectionClassManager: ConnectionClassManager? = null
    private var mDeviceBandwidthSampler: JSSNetworkSelection? = null
    var cameraServer: ServerCameraItems? = null
    var mHandler: PushToTalkHandler? = null
    var mIsResumed = false
    private var mListener: ConnectionChangedListener? = null
    var viewId = 0

    /**
     * Cleanup order matters: push-to-talk and the timeline stop first, then playback is decided by
     * mode, and only afterwards are the handler loopers, the permission poll and the receiver torn
     * down.
     */
    override fun onStop() {
        super.onStop()
        stopPtt()

        timelineComponent.timeline.onStop()
        if (isFinishing) {
            playerComponent.stopPlayback()
        } else {
            // Recorded (non-live) playback always stops and gives up audio focus when the screen
            // is left.
            if (!playerComponent.isLiveMode) {
                playerComponent.stopPlayback()
                mAudioFocusHelper?.abandonAudioFocus()
            } else {
                // Live playback keeps running in the background only when the BACKGROUND_AUDIO
                // preference is true; otherwise it stops like any other mode.
                if (getSharedPreferences().getValueBoolean(
                        JssSharedPreferenceUtils.BACKGROUND_AUDIO,
                        false
                    )
                ) {
                    playerComponent.removeUpdateHandler()
                    val isForeground =
                        isAppOnForeground(applicationContext, packageName)
                    // The notification is posted only when the app is really in the background,
                    // the camera grants "live" and the microphone is enabled.
                    if (!isForeground && camera?.permissions!!.contains("live")
                        && JssUtils.isMicroPhoneEnabled) {
                        showNotification(applicationContext)

                    }
                } else {
                    playerComponent.stopPlayback()
                }

            }
        }
        // Quitting the loopers ends their threads; the handlers are nulled just below so nothing
        // posts to a dead looper.
        if (ioHandler != null) {
            ioHandler?.looper?.quit()
        }
        if (upadteHandler != null) {
            upadteHandler?.looper?.quit()
        }

        // Stops the self-reposting permission poll; without this it would keep firing after the
        // activity stops.
        permissionHandler.removeCallbacks(permissionRunnable)
        upadteHandler = null
        ioHandler = null
        stopPlayerHandler()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the failure is swallowed here.
        try {
            unregisterReceiver(networkStateReceiver)
        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }

    override fun onTimeSelected(id: Int, time: String) {
        if (id == R.id.tv_start_time) {
            tvStartTime?.text = time

        }
        if (id == R.id.tv_end_time) {
            tvEndTime?.text = time
        }

    }

    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null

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
        // Only viewId picks the target field; any other id leaves both fields unchanged. For
        // example, 9, 5, 3 becomes "09:05:03".
        if (viewId == R.id.tv_start_time) {
            tvStartTime?.text = format

        }
        if (viewId == R.id.tv_end_time) {
            tvEndTime?.text = format
        }
    }

    override fun sendData(b: Boolean) {
        val status = b
        if (b) {
            mConnectionClassManager = ConnectionClassManager.getInstance()
            mDeviceBandwidthSampler = JSSNetworkSelection.getInstance()

            mConnectionClassManager!!.register(mListener)
            mDeviceBandwidthSampler!!.startSampling()
            mListener = ConnectionChangedListener(
                status,
                mConnectionClassManager,
                this,
                playerComponent,
                this,
                currentTime,
            )
            if (mListener != null) {
                mDeviceBandwidthSampler!!.startSampling()
            }
        }
        // The selection state is stored globally for both true and false, not only when sampling
        // starts.
        KeyConstant.player_selection_status = b
    }

    private val permissionHandler: Handler = Handler();
    /**
     * Repeats every broadcastApiDelay ms (10000 by default) until removed in onStop or the
     * activity is finishing or destroyed. A null permission list counts as permitted and clears
     * is_permission_reject.
     */
    private val permissionRunnable: Runnable = Runnable {

        val list = camera?.getPermissions()
        // Returning here also skips the repost, which ends the loop.
        if (isFinishing()||isDestroyed()) {
            return@Runnable
        }
        if (list != null && !list.contains("live")) {
            ToastUtils.showToast(this, resources.getString(R.string.no_permission))
        } else {
            JssSharedPreferenceUtils.getInstance(this@JSSPlayerActivity)!!.save(
                JssSharedPreferenceUtils.is_permission_reject,
                false
            )

        }

        permissionHandler.postDelayed(
            permissionRunnable,
            getSharedPreferences().getValueLong(JssSharedPreferenceUtils.broadcastApiDelay, 10000)
        )
    }


    lateinit var playerRunnable: Runnable
    fun showTimelineOnLandscape() {
        // The landscape controls toggle only while the push-to-talk panel is hidden. Showing them
        // starts the player handler and hiding them stops it, so the two stay paired.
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

        // The play/pause state is refreshed even when the toggle above was skipped.
        showPlayOrPause()
    }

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

                // "Later" stores false under ShowCameraUpdateDialog before dismissing.
                override fun onNegativeClick() {
                    getSharedPreferences().save(
                        JssSharedPreferenceUtils.showCameraUpdateDialog,
                        false
                    )
                    this@JSSPlayerActivity.dismissDialog()
                }
            }
        )

    }

    /**
     * Audio focus is released while the replay/continue choice is shown; isReplayLoad marks that
     * this choice is pending.
     */
    fun showReplayContinue() {
        mAudioFocusHelper?.abandonAudioFocus()
        findViewById<TextView>(R.id.txt_replay).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_continue).visibility = View.VISIBLE
        if (findViewById<ImageView>(R.id.iv_playOrPause).visibility == View.VISIBLE)
            findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        isReplayLoad = true
    }

    fun showTimePicker(view: View) {
        // The picker opens at the current hour, minute and second.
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


                    // The result goes to the field chosen by viewId, not to the view passed to
                    // showTimePicker.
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
        // The neutral button gets an empty label.
        builder.positiveAction("OK").negativeAction("CANCEL").neutralAction("")
        val fragment: DialogFragment = TimePickerView.DialogFragment.newInstance(builder)
        fragment.show(supportFragmentManager, null);
    }

    override fun surfaceCreated(holder: SurfaceHolder) {

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        JSSLogger.d("SCREEN_SIZE ", "Width $width" + "\t Height $height")
        // The surface size is passed as both the video size and the display size.
        findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).setSizes(width, height, width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
    }

    fun stopPtt() {
        if (mHandler != null) {
            // interrupt is sent only to a running handler, and the push-to-talk panel is hidden at
            // the same moment.
            if (mHandler!!.isRunning) {
                mHandler!!.interrupt()
                findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility = View.GONE
            }
        }
    }

    companion object {
        var fromNotification = false

        fun cancelNotification(context: Context?) {
            var notificationContext = context
            if (notificationContext == null) {
                // With no context given, the application context is used; that context must exist
                // for the !! to hold.
                notificationContext = JSSCommunicator.application?.applicationContext
            }
            // Cancels only the notification posted with id 1001 and no tag.
            NotificationManagerCompat.from(notificationContext!!).cancel(1001)
        }

        fun start(context: Context, bundle: Bundle, isFromNotification: Boolean) {
            fromNotification = true
            val intent = Intent(context, JSSPlayerActivity::class.java)
            // Missing bundle keys become null strings and false for IS_DOOR_BELL.
            intent.putExtra("CAMERA_ID_KEY", bundle.getString("CAMERA_ID_KEY"))
            intent.putExtra("CAMERA_NAME", bundle.getString("CAMERA_NAME"))
            intent.putExtra("IS_DOOR_BELL", bundle.getBoolean("IS_DOOR_BELL"))
            // Starting from a non-activity context requires a new task
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, cameraId: String, cameraName: String, timeStamp: Long) {
            val intent = Intent(context, JSSPlayerActivity::class.java)
            intent.putExtra("CAMERA_ID_KEY", cameraId)
            intent.putExtra("CAMERA_NAME", cameraName)
            intent.putExtra("TIME_STAMP", timeStamp)
            context.startActivity(intent)
        }

        fun start(context: Context, cameraId: String, cameraName: String, callFrom: String) {
            val intent = Intent(context, JSSPlayerActivity::class.java)
            // SINGLE_TOP reuses an instance already on top of the task, which then gets the extras
            // through onNewIntent instead of a new activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("CAMERA_ID_KEY", cameraId)
            intent.putExtra("CAMERA_NAME", cameraName)
            intent.putExtra("callFrom", callFrom)
            context.startActivity(intent)
        }
    }

}
