/*
 * Shows and edits a camera's tampering detection settings: a global switch, a scene-change switch
 * with a sensitivity slider, and one tampering area drawn over a live preview image. The camera is
 * fetched through the network SDK; cameraHandler passes the result through an io handler thread
 * back to the UI thread, where rawConfigMap entries fill the switches, the seek bar and the area
 * overlay. The toolbar tick sends three patch bodies through the shared view model, and the delete
 * option sends a patch that disables area 0. Both results come back through the view model's
 * mResponse LiveData, where isDelete decides between reloading the camera and popping the back
 * stack. ioHandler exists only between onStart and onStop, so a camera response that arrives
 * outside that window sets a flag that reloads the camera at the next start.
 */
package com.galsavik.jss.ui.smart_event

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.model.TampringModel
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.smart_event.area.EditTampringFragment
import com.galsavik.jss.uitls.DrawTempringView
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.OkCallBack
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.handleOptions
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showDialogWithPositiveButton
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.json.JSONObject
import java.util.ArrayList

class TamperingFragment : Fragment(), View.OnClickListener {
    /**
     * Read from the "Camera_id" argument in onCreate and later used with !!, so a fragment built
     * without newInstance throws on the first click, save or camera load.
     */
    private var camera_id: String? = null
    /**
     * Created on first access and scoped to this fragment; activity!! requires the fragment to be
     * attached at that moment.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }

    /**
     * Set to true just before the disable-area request and reset to false before the tick save;
     * onViewCreated2 reads it to choose between reloading and leaving the screen.
     */
    private var isDelete = false
    var svTempringView: ScrollView? = null
    var tempringProgressBar: ProgressBar? = null
    var flImage: FrameLayout? = null
    var imgTempring: ImageView? = null
    /**
     * Whether area 0 is enabled on the camera. When true, adding an area shows the maximum-area
     * alert and the area rectangle is drawn; when false, the rl_alpha overlay is shown instead.
     */
    private var tampering_0_detection = false
    /**
     * Refilled with a single rectangle on each preview update and passed to drawShape.
     */
    var areaInvasionItemList = ArrayList<TampringModel>()
    private var camera: Camera? = null
    // Null until the threshold and its range are read. While it is null, the save leaves the
    // threshold out and the camera keeps its own.
    private var sensitivity: Int? = null

    companion object {
        /**
         * Puts the id under "Camera_id", the same key onCreate reads back.
         */
        fun newInstance(camera_id: String): TamperingFragment {
            val args = Bundle()
            args.putString("Camera_id", camera_id)
            val fragment = TamperingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var drawTampringView: DrawTempringView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            camera_id = arguments!!.getString("Camera_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restyles toolbar views owned by the host activity, so these changes persist after this
        // fragment is popped.
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.ic_left_arrow_white)
        // Inflate the layout for this fragment
        var view = inflater.inflate(R.layout.fragment_tampering, container, false)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_tampring_text)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        drawTampringView = view.findViewById(R.id.drawTampringView)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_add_tempring_area).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_options).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_tempring_area).setOnClickListener(this)
        // The load is asynchronous. Its result is applied through ioHandler, so it is dropped if
        // it arrives before onStart and then reloaded at the next start.
        loadCameraDetails(camera_id)
        areaInvasionItemList.clear()

        tempringProgressBar = view.findViewById(R.id.tempringProgressBar)
        svTempringView = view.findViewById(R.id.sv_tempring_detection)
        imgTempring = view.findViewById(R.id.img_tempring)
        flImage = view.findViewById(R.id.fl_image)
        // Keeps the settings scroll view hidden until the camera response hides the progress
        // again.
        showTempringProgress()
        return view
    }

    fun showTempringProgress() {
        tempringProgressBar?.visibility = View.VISIBLE
        svTempringView?.visibility = View.GONE
    }

    fun hideTempringProgress() {
        tempringProgressBar?.visibility = View.GONE
        svTempringView?.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_tempring_area -> {
                // Only area index 0 is handled, so once it is enabled no further area can be
                // added.
                if (tampering_0_detection) {
                    activity?.run {
                        showDialogWithPositiveButton(
                            getString(R.string.jss_alert),
                            getString(R.string.jss_maximum_area_alert),
                            "OK",
                            object : OkCallBack {
                                override fun onOkClick() {
                                    activity?.run {
                                        dismissDialog()
                                    }
                                }
                            }
                        )
                    }
                } else {
                    // Opens the area editor for index "0" with true, while the edit option passes
                    // false for an existing area.
                    Utils.addFragment(
                        activity as SmartEventActivity,
                        EditTampringFragment.Companion.newInstance(camera_id!!, "0", true),
                        true,
                        "TamperingFragment",
                        R.id.fragment_container_smart_events
                    )
                }

            }

            R.id.iv_options -> {
                // The title "0" is the area index, which later becomes part of the patch key.
                handleSmartEventOptions(view!!.findViewById(R.id.iv_options), "0")
            }

            R.id.toolbartick -> {
                val cd = ConnectionDetector()
                // A save is attempted only when connected. Offline, the progress is not shown and
                // nothing is sent.
                if (cd.isConnectingToInternet(activity!!)) {
                    showTempringProgress()
                    updateTempringDetails()
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
        }
    }

    /**
     * Builds three separate single-key patch bodies and hands them to the view model together.
     * org.json's put drops a key whose value is null, so a switch that can't be found leaves its
     * key out in the same way as an unread sensitivity.
     */
    private fun updateTempringDetails() {
        var enabledBody = JSONObject()
        // Reset so that a successful save pops the back stack rather than reloading the camera.
        isDelete = false
        enabledBody.put("patch", JSONObject().put("tampering_detection/enabled", view?.findViewById<SwitchCompat>(R.id.sw_line)?.isChecked))
        var thresholdBody = JSONObject()
        thresholdBody.put("patch", JSONObject().put("tampering_detection/0/global_scene_change/threshold", this.sensitivity))
        var sceneChangeBody = JSONObject()
        sceneChangeBody.put("patch", JSONObject().put("tampering_detection/0/global_scene_change/enabled", view?.findViewById<SwitchCompat>(R.id.sw_gl_scale)?.isChecked))

        cameraShareModel.updateTempringDetails(camera_id!!, enabledBody, thresholdBody, sceneChangeBody)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the tick save and the delete request report here; the `this` lifecycle owner keeps
        // the observers tied to the fragment rather than to its view.
        cameraShareModel.mResponse.observe(this, Observer { response -> onViewCreated2(response) })
        cameraShareModel.mException.observe(this, Observer { response -> onViewCreated3(response) })
    }

    /**
     * On SmartEventUpdateResponce the progress is always hidden. Only success goes further,
     * reloading the camera after a delete so the UI shows the disabled area, or popping back after
     * a save. Any other Response type is ignored.
     */
    private fun onViewCreated2(response: Response?) {
        when (response) {
            is SmartEventUpdateResponce -> {
                hideTempringProgress()
                if (response.success) {
                    showToast("Success")
                    if (isDelete) {
                        loadCameraDetails(camera_id)
                    }else {
                        clearBackStack()
                    }
                }
            }
            is ServerErrorResponse -> {
                // The server's error code itself is shown as the toast text when present.
                response.code?.let { it -> showToast(it) }
                hideTempringProgress()
                JSSLogger.e(
                    "TAG",
                    JssUtils.formatLog("CAMERA_CONFIG_UPDATE", response.code)
                )
            }
        }
    }

    /**
     * Handles exceptions reported by the view model; response!! throws if a null value is posted.
     */
    private fun onViewCreated3(response: ServerErrorResponse?) {
        hideTempringProgress()
        activity?.run {
            showToast("Some error occurred")
        }
        JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", response!!.code))

    }


    /**
     * Pops just the top entry, and only when the back stack is non-empty; count!! throws when
     * fragmentManager is null.
     */
    fun clearBackStack() {
        val count = fragmentManager?.backStackEntryCount
        if (count!! > 0) {
            fragmentManager?.popBackStackImmediate()
        }


    }


    /**
     * The SDK comes from the activity context, so calling this while detached makes sdk null and
     * the !! throw.
     */
    private fun loadCameraDetails(camera_id: String?) {
        val sdk = activity?.let { context -> JSSCommunicator.getZentarixNetworkSdk(context) }
        val call = sdk?.api5Service!!.getCamera(camera_id!!)
        call.enqueue(cameraHandler)
    }

    /**
     * Backed by a HandlerThread created in onStart and quit in onStop.
     */
    private var ioHandler: Handler? = null
    /**
     * Set when a camera response is dropped because ioHandler was null, so onStart can fetch the
     * camera again.
     */
    private var reloadCameraOnStart = false

    // Reads the tampering settings of the loaded camera on the io thread and applies them on the UI thread
    private val cameraHandler: CallStatusListener<Camera> = adopt { state: NetworkCallState<Camera> ->
        if (state is NetworkCallState.Succeeded) {
            // Runs only while ioHandler exists (between onStart and onStop). A response that
            // arrives after onStop is dropped, and the camera is reloaded at the next onStart.
            // The io thread only hops straight back to the UI thread.
            if (ioHandler == null) reloadCameraOnStart = true
            ioHandler?.post {
                activity?.runOnUiThread {
                    try {
                        this.camera = state.value
                        // A missing config map throws here, and the catch only hides the progress.
                        val configs = this.camera?.rawConfigMap!!
                        // A missing key yields null, and the Boolean cast then throws. The catch
                        // below hides the progress, but the UI calls that follow are skipped.
                        val globalTempring = configs["tampering_detection/enabled"]?.value as Boolean
                        // This field is assigned before the next cast, so it can already be
                        // updated even when the read of globalSceneChange fails.
                        tampering_0_detection = configs["tampering_detection/0/enabled"]?.value as Boolean
                        val globalSceneChange = configs["tampering_detection/0/global_scene_change/enabled"]?.value as Boolean
                        // Starts an asynchronous preview fetch whose callback reads this.camera
                        // and tampering_0_detection, which are both set above.
                        livePreviewUpdate()
                        // Posts its own UI-thread task, so the seek bar is filled after the
                        // switches below are set.
                        updateSensitivityData(this.camera)
                        showHideTempringUI(tampering_0_detection)
                        setVisibilityAddTempringArea(tampering_0_detection)
                        setEnableSwitch(globalSceneChange, globalTempring)
                        hideTempringProgress()
                    } catch (e: Exception) { hideTempringProgress() }
                }
            }
        } else if (state is NetworkCallState.Failed) {
            // Only the Failed state is handled here; other non-success states leave the progress
            // as it is.
            hideTempringProgress()
        }
    }

    /**
     * Reads the threshold value and its range list, which is used as [min, max, step]. The seek
     * bar max is (max - min) / step and the progress is (value - min) / step; for example, range
     * [0, 100, 5] and value 40 give max 20 and progress 8. Any missing or mistyped entry throws,
     * and the exception is swallowed.
     */
    private fun updateSensitivityData(camera: Camera?) {
        activity?.runOnUiThread {
            try {
                view?.findViewById<TextView>(R.id.tv_senc)?.text = "Sensitivity: ${(camera?.rawConfigMap?.get("tampering_detection/0/global_scene_change/threshold")?.value as Double).toInt()}%"
                var range = camera?.rawConfigMap?.get("tampering_detection/0/global_scene_change/threshold")?.range as List<Double>
                // Integer division truncates, so a span that is not a multiple of the step loses
                // its last partial step.
                view?.findViewById<SeekBar>(R.id.sb_tempring)?.max = (range[1].toInt() - range[0].toInt()) / range[2].toInt()
                view?.findViewById<SeekBar>(R.id.sb_tempring)?.progress = (camera?.rawConfigMap?.get("tampering_detection/0/global_scene_change/threshold")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt()
                // Starts sensitivity at the camera's current threshold, so a save without any drag
                // sends the same value back.
                this@TamperingFragment.sensitivity = (camera?.rawConfigMap?.get("tampering_detection/0/global_scene_change/threshold")?.value as Double).toInt()
                view?.findViewById<SeekBar>(R.id.sb_tempring)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Only warns when offline; neither the label nor sensitivity changes until the
                    // drag ends.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        var cd = ConnectionDetector()
                        if (!cd.isConnectingToInternet(activity!!)) {
                            activity?.showToast(resources.getString(R.string.please_connect_internet))
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Maps progress back to a percentage with the inverse of the formula used
                        // to set it.
                        view?.findViewById<TextView>(R.id.tv_senc)?.text = "Sensitivity: ${seekBar?.progress?.times(range[2].toInt())?.plus(range[0].toInt())}%"
                        // Sensitivity is only recorded when the drag ends. Progress 7 with range
                        // [0, 100, 5] gives 7 * 5 + 0 = 35, which the tick sends as the
                        // threshold.
                        this@TamperingFragment.sensitivity = seekBar?.progress!! * range[2].toInt() + range[0].toInt()
                    }

                })
            }catch (e: Exception) {}
        }
    }

    /**
     * Greys the add-area label and hides the configuration hint when area 0 is enabled; otherwise
     * it shows the label in green together with the hint.
     */
    private fun showHideTempringUI(tampering_0_detection: Boolean) {
        if (tampering_0_detection) {
            view?.findViewById<TextView>(R.id.tv_add_tempring_area)?.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.light_grey
                )
            )
            view!!.findViewById<LinearLayout>(R.id.ll_config_msg).visibility = View.GONE
        } else {
            view?.findViewById<TextView>(R.id.tv_add_tempring_area)?.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.jss_green
                )
            )
            view!!.findViewById<LinearLayout>(R.id.ll_config_msg).visibility = View.VISIBLE
        }
    }

    /**
     * The existing-area row, its divider and the choose-area label appear only while area 0 is
     * enabled.
     */
    private fun setVisibilityAddTempringArea(tampering_0_detection: Boolean) {
        val visibility = if (tampering_0_detection) View.VISIBLE else View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_tempring_area).visibility = visibility
        view!!.findViewById<View>(R.id.view_area1).visibility = visibility
        view!!.findViewById<TextView>(R.id.tv_choose_area).visibility = visibility
    }

    /**
     * Shows the preview spinner and requests one preview for the camera id. Both the value and the
     * error route to updateImageIfActual, and an error passes a null bitmap. When the camera or
     * its id is null, nothing is requested and the spinner stays visible.
     */
    private fun livePreviewUpdate() {
        view?.findViewById<ProgressBar>(R.id.pbTempring)?.visibility = View.VISIBLE
        camera?.let { t ->
            t.id?.let {
                LivePreviewUpdater.forCamera(it)
                    .onValue { cameraId, value ->
                        updateImageIfActual(
                            cameraId,
                            value
                        )
                    }
                    .onError(activity!!, { cameraId, exception ->
                        updateImageIfActual(cameraId, null)
                    }).update()
            }
        }
    }

    /**
     * Sets the preview image, or the error colour for a null bitmap, then rebuilds the area
     * rectangle from "tampering_detection/0/field". It draws the rectangle if area 0 is enabled
     * and otherwise shows the rl_alpha overlay. Any cast or index failure only hides the spinner.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            run {
                // Cleared first so that repeated previews don't stack rectangles in the list.
                areaInvasionItemList.clear()
                try {
                    if (bitmap != null) {
                        imgTempring?.setImageBitmap(bitmap)
                    } else {
                        imgTempring?.setImageDrawable(null)
                        imgTempring?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                    }
                    // The field is read as two points, [[x1, y1], [x2, y2]], in the camera's
                    // coordinate space.
                    val field0 =
                        camera?.rawConfigMap?.get("tampering_detection/0/field")?.value as ArrayList<ArrayList<Double>>
                    setRectangleXy(field0, camera?.rawConfigMap?.get("tampering_detection/0/field")?.range)
                    if (tampering_0_detection) {
                        view!!.findViewById<RelativeLayout>(R.id.rl_alpha).visibility = View.GONE
                        drawTampringView?.drawShape(
                            areaInvasionItemList,
                            activity!!,
                            false,
                            0,
                            imgTempring
                        )
                    } else {
                        view!!.findViewById<RelativeLayout>(R.id.rl_alpha).visibility = View.VISIBLE
                    }
                    view?.findViewById<ProgressBar>(R.id.pbTempring)?.visibility = View.GONE
                } catch (e: Exception) {
                    view?.findViewById<ProgressBar>(R.id.pbTempring)?.visibility = View.GONE
                }
            }
        }
    }

    // Scales the configured rectangle from the camera's coordinate range to the preview size
    private fun setRectangleXy(
        invasionArea: ArrayList<ArrayList<Double>>,
        range: List<Any?>?
    ) {
        // x values are scaled by the image view's width over the second value of range's first
        // entry, and y values by a fixed 200dp height over the second value of range's second
        // entry.
        val convertedStartXpos = invasionArea[0][0]
        val convertedStartYpos = invasionArea[0][1]
        val startXpos = (range?.get(0) as ArrayList<Double>)[1]
        val convertedStartDy = invasionArea[1][0]
        val convertedStartDyPos = invasionArea[1][1]
        val startXDpos = (range?.get(1) as ArrayList<Double>)[1]

        // For example, x 960 with a range entry of 1920 and a 1080px-wide view gives 960 * 1080 /
        // 1920 = 540. A view that has not been laid out yet has width 0, which puts both x values
        // at 0.
        val widthXpos = convertedStartXpos * imgTempring?.width?.toDouble()!! / startXpos
        // The height is the fixed 200dp, not the view's measured height.
        val heightYpos = (convertedStartYpos * JssUtils.convertDpToPixel(200f))/ startXDpos

        val widthXpos2 = convertedStartDy * imgTempring?.width?.toDouble()!! / startXpos
        val heightYpos2 = convertedStartDyPos * JssUtils.convertDpToPixel(200f) / startXDpos

        val startPos = Point()
        startPos.x = widthXpos.toInt()
        startPos.y = heightYpos.toInt()

        val endPos = Point()
        endPos.x = widthXpos2.toInt()
        endPos.y = heightYpos2.toInt()

        // The single rectangle is added in the area colour, and drawShape then draws it over
        // imgTempring.
        areaInvasionItemList.add(
            TampringModel(
                startPos,
                endPos,
                ContextCompat.getColor(activity!!, R.color.jss_area_yellow)
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // A fresh HandlerThread is started on every onStart because onStop quits the previous one.
        val thread = HandlerThread("attachTokenHandlerThread")
        thread.start()
        ioHandler = Handler(thread.looper)
        // Replays a camera load whose response was dropped while the fragment was stopped.
        if (reloadCameraOnStart) {
            reloadCameraOnStart = false
            loadCameraDetails(camera_id)
        }
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread. Nulling the handler makes cameraHandler set
        // reloadCameraOnStart instead of posting.
        ioHandler?.looper?.quit()
        ioHandler = null

    }

    /**
     * Sets the switches from the camera values; the tick later sends whatever states the switches
     * hold.
     */
    private fun setEnableSwitch(globalSceneChange: Boolean, globalTempring: Boolean) {
        view!!.findViewById<SwitchCompat>(R.id.sw_gl_scale).isChecked = globalSceneChange
        view!!.findViewById<SwitchCompat>(R.id.sw_line).isChecked = globalTempring
    }


    /**
     * "edit_smart_event" opens the area editor in edit mode. Every other option asks for
     * confirmation and then disables the area named by title through a patch.
     */
    private fun handleSmartEventOptions(it: ImageView, title: String) {
        handleOptions(it, title, requireContext()) { option ->
            when (option) {
                "edit_smart_event" -> {
                    Utils.addFragment(
                        activity as SmartEventActivity,
                        EditTampringFragment.newInstance(camera_id!!, title, false),
                        true,
                        "TamperingFragment",
                        R.id.fragment_container_smart_events
                    )
                }
                else -> {
                    activity?.run {
                        showDialog(
                            getString(R.string.jss_str_delete_line),
                            getString(R.string.jss_delete_line_msg),
                            getString(R.string.cancel),
                            getString(R.string.delete),
                            object : SignOutCallBack {
                                override fun onSignOutClick() {
                                    this@TamperingFragment.activity?.run {
                                        dismissDialog()
                                    }
                                    // Marks this as a delete so that a successful response reloads
                                    // the camera instead of popping the back stack.
                                    isDelete = true
                                    // Shows only the progress bar; unlike showTempringProgress, it
                                    // leaves the scroll view visible.
                                    tempringProgressBar?.visibility = View.VISIBLE
                                    enableAreaSegmentAPI(false, title)
                                }
                            }
                        )

                    }
                }
            }
        }
    }

    /**
     * For title "0" this builds the key "tampering_detection/0/enabled".
     */
    private fun enableAreaSegmentAPI(isEnable: Boolean, title: String) {
        var setBody = JSONObject()
        setBody.put("tampering_detection/${title}/enabled", isEnable)
        addLineAPI(setBody)

    }

    /**
     * Wraps the body under "patch" and sends it only when connected and when camera_id is
     * non-null; offline, it shows a toast and sends nothing.
     */
    private fun addLineAPI(setBody: JSONObject) {
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(activity!!.applicationContext)) {
            val requestBody = JSONObject().put("patch", setBody)
            camera_id?.let { cameraShareModel.updateSmartEvent(it, requestBody) }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }


}
