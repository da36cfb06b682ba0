/*
 * Builds the camera settings screen: it inflates the layout, makes most rows open a per-camera
 * activity with the camera id as an extra, and registers observers on several view models'
 * mResponse streams. Loading starts with the progress layout shown and the scroll view hidden. A
 * later i == 0 result on cameraSettingViewModel.passData sets the LED, PIR, night-mode and sound
 * switches and reveals the content. The cameraShareModel observers form a chain: the first i == 0
 * emission adds a second observer, and that observer's first i == 0 emission carrying a config
 * list adds a third. Two local flags make sure each of these is added only once per inflated view.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.internal.LinkedTreeMap
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import kotlinx.android.synthetic.main.fragment_camera_setting.view.*
import java.io.IOException

// Excerpt: the last part of CameraSettingFragment. It holds the view
// wiring of the settings screen, the data observers and the lifecycle
// callbacks that start and stop the handler thread. Members used here
// and declared in other parts:
// private fun getUserDetails()
// private fun refreshCameraDetails()
// private val recordingViewModel: ScheduledRecordingViewModel
// private val settingViewModel: SettingViewModel
// private val sharedPreferences: JssSharedPreferenceUtils
// val cameraSettingViewModel: CameraSettingViewModel
// val cameraShareModel: CameraShareViewModel
// val ownerViewModel: BaseOwnerViewModel
// Left out of the merged CameraSettingFragment.kt: this second onCreateView inflates through
// synthetic views and opens another app's activities (and BaseActivity). Its rows are wired in
// CameraSettingFragment.kt to this app's screens instead.
class CameraSettingFragment : Fragment() {
    /**
     * Every listener and observer below captures root, so each one acts on the view instance
     * inflated by this call.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_camera_setting, container, false)

        // Opens the add-person screen for this camera.
        root.grant_access.setOnClickListener {
            val intent = Intent(activity, AddPersonActivity::class.java)
            // Passes cameraId, which is known before camera is loaded.
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)

            startActivity(intent)


        }
        // Unlike the other rows, this one sends camera?.id, so the extra is null until camera has
        // been set.
        root.relativeIrLed.setOnClickListener {
            val intentR =
                Intent(activity, CameraNightVisionSettingActivity::class.java)
            intentR.putExtra(CameraHomeFragment.CAMERA_ID, camera?.id)
            startActivity(intentR)
        }

        // Each row below sends the same CameraHomeFragment.CAMERA_ID extra, and every target
        // activity gets the camera from it.
        root.resolution_setting.setOnClickListener {
            val intent = Intent(activity, ResolutionSettingsActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }


        root.about_camera.setOnClickListener {
            val intent = Intent(activity, AboutCameraActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        // Delete, rename and software update open bottom sheets inside this fragment rather than
        // new activities.
        root.delete_camera.setOnClickListener { showDeleteCameraBottomSheet() }

        root.rename_camera.setOnClickListener { showRenameCameraBottomSheet() }

        root.software_updare.setOnClickListener { showSoftwareUpdateBottomSheet() }


        root.camera_led.setOnClickListener {
        }


        // Both branches save the negation of the stored value, so each click flips the preference.
        // Only switching it on shows a message. Example: stored false saves true and calls
        // BaseActivity.showMessage; stored true saves false with no message.
        root.switchOptimized.setOnClickListener {
            // Read the stored value on each click so that the toggle follows the saved state
            val isOptimizePlayer =
                sharedPreferences.getValueBoolean(JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER, false)
            if (isOptimizePlayer) {
                sharedPreferences.save(
                    JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER,
                    !isOptimizePlayer
                )
            } else {
                sharedPreferences.save(
                    JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER,
                    !isOptimizePlayer
                )
                (getActivity() as BaseActivity).showMessage(resources.getString(R.string.optimize_player_message))
            }

        }

        // Orientation and microphone both use request code 1, so a result handler cannot tell them
        // apart by code alone.
        root.camera_orientation_section.setOnClickListener {
            val intent = Intent(activity, OrientationSettingActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivityForResult(intent, 1)
        }

        root.micro_phone.setOnClickListener {
            val intent = Intent(activity, CameraMicrophoneLevelActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivityForResult(intent, 1)
        }

        root.cloud_archive.setOnClickListener {
            val intent = Intent(activity, CameraCloudArchiveActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        // The recording schedule uses request code 120, which is distinct from the code 1 used by
        // the orientation and microphone rows.
        root.ll_recording_schedule.setOnClickListener {
            val intent = Intent(activity, RecordingScheduleActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivityForResult(intent, 120)
        }
        root.ll_on_screen_display.setOnClickListener {
            val intent = Intent(activity, CameraOsdSettingActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)

        }
        // The smart-event row opens the clip margin settings screen.
        root.ll_smart_event.setOnClickListener {
            val intent = Intent(activity, ClipHeaderMarginSettingActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        root.relative_sound.setOnClickListener {
            val intent = Intent(activity, CameraEvents::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        root.sensor_linear.setOnClickListener {
        }
        // The setting row and the motion_detection row both open MotionDetectionActivity with the
        // same extra.
        root.setting.setOnClickListener {
            val intent = Intent(activity, MotionDetectionActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        root.audio_switch.setOnClickListener {
        }


        // The observer is registered only when passData is non-null, because of the safe call.
        cameraSettingViewModel.passData?.observe(
            viewLifecycleOwner,
            Observer<CameraSettingViewModel.PassData> {
                // Only i == 0 is handled here, and every other value is ignored.
                when (it.i) {
                    // The !! checks throw a NullPointerException if the config, hub, ledmode,
                    // passiveInfraredSensor, lightSensor, audio, soundDetection or their flags are
                    // null. Each switch mirrors one boolean, so a false value unchecks it.
                    0 -> {

                        //led
                        if (it.cameraConfig?.hub?.ledmode?.isOn!!)
                            root.switchCameraLed.isChecked = true
                        else
                            root.switchCameraLed.isChecked = false
                        //pir

                        if (it.cameraConfig?.hub?.passiveInfraredSensor?.enabled!!)
                            root.switch_infra_red.isChecked = true
                        else
                            root.switch_infra_red.isChecked = false

                        //lowlight
                        if (it.cameraConfig?.lightSensor!!.nightMode == "auto")
                            // Only the exact string "auto" checks the night-mode switch. Any other
                            // value, including null, unchecks it.
                            root.switchNightMode.isChecked = true
                        else
                            root.switchNightMode.isChecked = false

                        //sound
                        if (it.cameraConfig?.audio!!.soundDetection?.enabled!!)
                            root.soundMode.isChecked = true
                        else
                            root.soundMode.isChecked = false


                        // This undoes the loading state set before the request, and it happens
                        // only after all four switches have been set.
                        root.progrees_bar_Layout.visibility = View.GONE
                        root.scroll_view.visibility = View.VISIBLE

                        // isErrorMsg must be non-null. The alert appears on top of content that
                        // has already been filled in.
                        if (it.isErrorMsg!!)
                            (this@CameraSettingFragment.getActivity() as BaseActivity).showAlert(it.errorMsg!!)
                    }
                }

            })

        root.wifi_connection_layout.setOnClickListener {
            val intent = Intent(activity, CameraSetupConfig::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        root.motion_detection.setOnClickListener {
            val intent = Intent(activity, MotionDetectionActivity::class.java)
            intent.putExtra(CameraHomeFragment.CAMERA_ID, cameraId)
            this.startActivity(intent)
        }

        // Loading state is applied first. The passData observer above flips it back when the i ==
        // 0 result arrives.
        root.progrees_bar_Layout.visibility = View.VISIBLE
        root.scroll_view.visibility = View.GONE
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(con)) {
            // The id comes from the host activity's "CAMERA_ID_KEY" extra, not from cameraId. If
            // that extra is missing, the template produces the literal string "null", and that is
            // what gets passed.
            cameraSettingViewModel.cameraResponse("${activity?.intent?.getStringExtra("CAMERA_ID_KEY")}")
        } else {
            // Offline, both the progress layout and the content stay hidden, and only the toast is
            // shown.
            root.progrees_bar_Layout.visibility = View.GONE
            root.scroll_view.visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }


        // Every cameraShareModel.mResponse observer registered in this method receives each
        // emission, in registration order. The first one and those it adds are bound to the
        // view's lifecycle; the others stay registered until the fragment is destroyed.
        var shareResultObserverAdded = false
        // These flags are locals captured by the lambdas. Each onCreateView call starts with both
        // set to false, so a re-created view builds its own observer chain.
        var ownerDialogObserverAdded = false
        cameraShareModel.mResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response.i) {
                0 -> {
                    // This runs on every i == 0 emission, including those after the nested
                    // observers are registered. It shows both the progress layout and the
                    // activity's progress dialog.
                    root.progrees_bar_Layout.visibility = View.VISIBLE

                    (this@CameraSettingFragment.getActivity() as BaseActivity).showProgressDialog(
                        resources.getString(R.string.loadding)
                    )

                    // The first i == 0 emission adds one more observer to the same mResponse. Later
                    // emissions then reach it as well, so one emission can run
                    // several of these branches.
                    if (shareResultObserverAdded) return@Observer
                    shareResultObserverAdded = true
                    // The second observer handles the success, error, logout and progress codes.
                    // The first observer only handles i == 0.
                    cameraShareModel.mResponse.observe(viewLifecycleOwner, Observer<CameraShareViewModel.Response> { response ->
                        when (response.i) {
                            0 -> {
                                // It is registered after the first observer, so on a later i == 0
                                // emission it hides the layout that the first observer has just
                                // shown.
                                root.progrees_bar_Layout.visibility = View.GONE
                                // When cameraConfigList is null, emptyResponse is called only if
                                // errorMsg is non-null. Otherwise the emission has no further
                                // effect here.
                                if (response.cameraConfigList != null) {
                                    // The third observer is added only once, and only after the
                                    // first success that carries a config list.
                                    if (!ownerDialogObserverAdded) {
                                    ownerDialogObserverAdded = true
                                    cameraShareModel.mResponse.observe(viewLifecycleOwner, Observer<CameraShareViewModel.Response> { response ->

                                        when (response.i) {
                                            0 -> {

                                                // After it is added, every i == 0 emission shows
                                                // this dialog. It cannot be dismissed by back or an
                                                // outside tap. OK finishes the host activity, and
                                                // Cancel only closes the dialog. activity!! throws
                                                // if the fragment is detached.
                                                val dialog = AlertDialog.Builder(activity!!)
                                                dialog.setTitle(R.string.custom_retry)
                                                    .setMessage(
                                                        "only owner can change sharing settings"
                                                    )
                                                    .setPositiveButton(
                                                        android.R.string.ok
                                                    ) { dialog1, id ->
                                                        this@CameraSettingFragment.activity?.run {
                                                            finish()
                                                        }

                                                    }
                                                    .setNegativeButton(android.R.string.cancel, null)
                                                dialog.setCancelable(false)
                                                dialog.show()

                                            }
                                            1 -> {
                                                showText(response.errorMsg!!)
                                            }
                                            2 -> {
                                                // A code of 2 logs the user out through userlogin,
                                                // which must be non-null.
                                                userlogin!!.logout(activity)
                                            }
                                            3 -> {
                                                // A code of 3 turns on the progress dialog, and
                                                // nothing in these observers turns it off.
                                                setProgressDialog(true)
                                            }
                                        }
                                    })
                                    }
                                    response.cameraConfigList!!.onSuccess {

                                    }
                                } else
                                    response.errorMsg?.let { emptyResponse(activity!!, it) }
                            }
                            1 -> {
                                root.progrees_bar_Layout.visibility = View.GONE
                                // errorMsg must be non-null on an i == 1 response.
                                showText(response.errorMsg!!)

                            }
                            2 -> {
                                userlogin!!.logout(activity)
                            }
                            3 -> {
                                setProgressDialog(true)
                            }
                        }
                    })
                }
            }

        })
        // This observer handles only i == 0. On that code it hides the progress layout and checks
        // cameraStateConfigList.
        cameraShareModel.mResponse.observe(this, Observer { response ->
            when (response.i) {
                0 -> {
                    root.progrees_bar_Layout.visibility = View.GONE
                    if (response.cameraStateConfigList != null) {
                        response.cameraStateConfigList!!.onSuccess {

                        }
                    } else
                        response.errorMsg?.let { emptyResponse(activity!!, it) };
                }
            }
        })

        // The recording schedule observer handles codes 0, 1 and 3. Code 2 (logout) is ignored
        // here, unlike the share observers.
        recordingViewModel.mResponse.observe(this, Observer { response ->

            when (response.i) {
                0 -> {
                    root.progrees_bar_Layout.visibility = View.GONE
                    if (response.recordingScheduleConfigList != null) {
                        response.recordingScheduleConfigList!!.onSuccess {
                        }
                    } else
                        response.errorMsg?.let { emptyResponse(activity!!, it) };
                }
                1 -> {
                    root.progrees_bar_Layout.visibility = View.GONE
                    showText(response.errorMsg!!)

                }
                3 -> {
                    setProgressDialog(true)
                }
            }

        })

        // The settings view model's response is read through its recordingScheduleConfigList
        // field, and only i == 0 is handled.
        settingViewModel.mResponse.observe(this, Observer { response ->

            when (response.i) {
                0 -> {
                    root.progrees_bar_Layout.visibility = View.GONE
                    if (response.recordingScheduleConfigList != null) {
                        response.recordingScheduleConfigList!!.onSuccess {

                        }
                    } else
                        response.errorMsg?.let { emptyResponse(activity!!, it) };
                }
            }

        })

        // The click has already toggled the switch when this runs, so isEventClip holds the new
        // state. Example: unchecked, then tapped, becomes checked. isEventClip is true, the enable
        // message is shown, and Cancel sets the switch back to unchecked. Confirm only dismisses
        // the dialog and keeps the new state. When cameraId is null, the toggle stays and no
        // dialog appears.
        root.switchCameraEvent.setOnClickListener {

            if (cameraId != null) {
                isEventClip = root.switchCameraEvent.isChecked
                if (isEventClip) {
                    // context!! throws if the fragment is no longer attached when the switch is
                    // clicked.
                    val alertDialog =
                        AlertDialog.Builder(context!!).create()
                    alertDialog.setTitle(resources.getString(R.string.event_clip))
                    alertDialog.setMessage(resources.getString(R.string.enbale_event_clip_message))
                    alertDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        resources.getString(R.string.cancel),
                        { dialog, which ->

                            alertDialog.dismiss()
                            root.switchCameraEvent.isChecked = false

                        })

                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        resources.getString(R.string.confirm),
                        { dialog, which ->

                            alertDialog.dismiss()

                        })
                    alertDialog.show()
                } else {
                    val alertDialog =
                        AlertDialog.Builder(context!!).create()
                    alertDialog.setTitle(resources.getString(R.string.event_clip))
                    alertDialog.setMessage(resources.getString(R.string.disable_event_clip_message))
                    alertDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        resources.getString(R.string.cancel),
                        { dialog, which ->

                            alertDialog.dismiss()
                            // Cancelling the disable dialog restores the checked state the switch
                            // had before the click.
                            root.switchCameraEvent.isChecked = true

                        })

                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        resources.getString(R.string.confirm),
                        { dialog, which ->

                            alertDialog.dismiss()

                        })
                    alertDialog.show()

                }
            }

        }

        // ownerPermission receives the owner list before the onSuccess call, and only when the
        // list is non-null.
        ownerViewModel.mResponse.observe(this, Observer { response ->

            when (response.i) {
                0 -> {

                    if (response.ownerList != null) {
                        ownerPermission(response.ownerList)
                        response.ownerList!!.onSuccess {

                        }
                    } else
                        response.errorMsg?.let { emptyResponse(activity!!, it) };
                }

            }

        })

        // This is registered after the observer above, so the same i == 0 emission reaches both.
        // setValueCameraConfig runs only when the human_bot switch is checked and
        // cameraStateConfigList is non-null.
        cameraShareModel.mResponse.observe(this, Observer { response ->
            when (response.i) {
                0 -> {

                    if (response.cameraStateConfigList != null) {
                        if (root.human_bot.isChecked) {
                            setValueCameraConfig()
                        }

                        response.cameraStateConfigList!!.onSuccess {

                        }
                    } else
                        response.errorMsg?.let { emptyResponse(activity!!, it) };
                }
            }
        })
        // The view is returned with all listeners and observers already attached.
        return root
    }

}
