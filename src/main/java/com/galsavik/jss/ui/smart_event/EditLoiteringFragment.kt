/*
 * Lets the user edit, save or delete one loitering-detection area of a camera. The camera is
 * fetched by id in onCreate, and fetched again in onStart if a result arrived while the fragment
 * was stopped. The result hops through a background Handler to the UI thread, where the config map
 * fills the sensitivity seekbar and requests a live preview. The preview's bitmap then draws the
 * stored area corners over the image. Saving converts the drawn corners back to camera field
 * coordinates and hands field, interval, enabled flag and sensitivity to
 * CameraShareViewModel.editAreaFields, while deleting patches the segment's enabled flag to false
 * through updateSmartEvent; both outcomes come back through the LiveData observers set up in
 * onCreate, which re-enable the toolbar tick and pop the fragment on success.
 */
package com.galsavik.jss.ui.smart_event

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DrawView2
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.OkCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.uitls.showDialogWithPositiveButton
import com.galsavik.jss.viewmodel.CameraShareViewModel

import org.json.JSONArray
import org.json.JSONObject

/**
 * Config keys follow the pattern loitering_detection/<segment>/<name>, where the segment is the
 * string index passed as param2 and kept in loiteringSegment.
 */
class EditLoiteringFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var pBar: ProgressBar? = null
    private var param2: String?=null
    /**
     * Field range of the camera coordinate space as two lists, x then y; index 1 of each is the
     * extent used for scaling in getXYCordinate. It stays null until a camera response has been
     * applied.
     */
    private var areaFieldRange: ArrayList<ArrayList<Double>>? = null
    /**
     * Sensitivity in config units, not seekbar steps; it is set from the camera config and from
     * seekbar drags, and setAreaField sends it as is, so it is still null if the config never
     * loaded.
     */
    var sensitivity: Int? = null
    /**
     * Corner coordinates in camera field units, filled by getXYCordinate and read by setAreaField;
     * they start at 0.
     */
    private var xVal1: Int = 0
    private var yVal1: Int = 0
    private var xVal2: Int = 0
    private var yVal2: Int = 0
    private var xVal3: Int = 0
    private var yVal3: Int = 0
    private var xVal4: Int = 0
    private var yVal4: Int = 0
    private var rlMain: RelativeLayout? = null
    private var apiCount = 0
    private var isDelete: Boolean = false
    var resizedBitmap: Bitmap? = null
    private var camera: Camera? = null
    private var ioHandler: Handler? = null
    /**
     * Set by cameraHandler when a camera response arrives while ioHandler is null, so that onStart
     * fetches the camera again.
     */
    private var reloadCameraOnStart = false
    private var cameraId: String = ""
    private var cameraMap: Map<String, CameraConfig>? = null

    /**
     * Created lazily on first access with the activity's application. The first access happens in
     * onCreate, so the fragment must already be attached or activity!! throws.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(
            activity!!.application)).get(CameraShareViewModel::class.java)
    }


    companion object {
        /**
         * param1 is the camera id, param2 the segment index string (only "0" to "3" get a label),
         * and param3 chooses drawing a new area instead of editing the stored corners.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, addNewArea: Boolean = false) =
                EditLoiteringFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                        putBoolean("param3", addNewArea)

                    }
                }
    }

    /**
     * Reads the arguments and starts the camera fetch before any view exists; the response is
     * applied later, once the widgets bound in onViewCreated are in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            loiteringSegment = it.getString("param2")
            isAddNewArea = it.getBoolean("param3")
        }
        // The camera id is required; a missing param1 throws here.
        cameraId = param1!!
        loadCameraDetails(param1)

        // Observed with the fragment as owner, so results are delivered only while it is at least
        // started, and the observer is removed on destroy.
        cameraShareModel.mResponse.observe(this, Observer {
            val pBarLocal = pBar
            if (it is SmartEventUpdateResponce) {
                // Only a successful update closes the screen; a failed one re-enables the tick so
                // the user can retry.
                if (it.success) {
                    pBarLocal?.visibility = View.GONE
                    showToast("success")

                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    fragmentManager?.popBackStack()
                }else{
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    pBarLocal?.visibility = View.GONE
                }
            } else if (it is ServerErrorResponse) {
                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                pBarLocal?.visibility = View.GONE
                it.code?.let { code -> showToast(code) }
                JSSLogger.e(
                    "TAG", JssUtils.formatLog(
                        "CAMERA_CONFIG_UPDATE", it.code
                    )
                )
            }
        })
        // Exceptions from the view model end the same way as server errors: the tick is
        // re-enabled, progress is hidden and a generic toast is shown.
        cameraShareModel.mException.observe(this, Observer {
            activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
            pBar?.visibility = View.GONE
            activity?.showToast("Some error occurred")
            JSSLogger.e(
                "TAG", JssUtils.formatLog(
                    "CAMERA_CONFIG_UPDATE", it!!.code
                )
            )
        })
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_lotering, container, false)
    }

    /**
     * Shows a bottom sheet with a NumberPicker over the loitering_threshold labels. On Done, the
     * selected minute count becomes timeInterval in milliseconds and is shown next to the row;
     * Cancel dismisses without changing timeInterval.
     */
    @SuppressLint("SetTextI18n")
    private fun openIntervalPicker() {
        val dialog = BottomSheetDialog(activity!!)
        val view = LayoutInflater.from(this.activity!!)
                .inflate(R.layout.jss_layout_number_picker, activity?.window?.decorView?.rootView as ViewGroup, false)
        dialog.setContentView(view)
        val behavior = BottomSheetBehavior.from(view.parent as View)
        // Once the sheet is shown, its peek height is set to the full content height, so the whole
        // picker is visible without dragging.
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialog1: DialogInterface? -> behavior.peekHeight = view.height  })
        val values = resources.getStringArray(R.array.loitering_threshold)
        // Picker values run from 1 to the array size, so value n shows array label n-1. The
        // numeric value, not the label, is used as the number of minutes.
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.maxValue = values.size
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.minValue = 1
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.displayedValues = values
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.setOnValueChangedListener { picker, oldVal, newVal -> println("onValueChange: $newVal num :$picker") }

        dialog.findViewById<TextView>(R.id.tv_done)!!.setOnClickListener {
            // Converts minutes to milliseconds: a picker value of 5 gives 5 * 60 * 1000 = 300000.
            timeInterval = dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value *60*1000
            this.tvSelectTimeInterval?.text = dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value.toString()+" Min"
            dialog.dismiss()
        }


        dialog.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dialog.dismiss() }
        dialog.show()

    }

    /**
     * A fresh HandlerThread is started on every start because onStop quits the previous looper;
     * cameraHandler posts camera results to this thread.
     */
    override fun onStart() {
        super.onStart()
        val handlerThread = HandlerThread("attachTokenHandlerThread")
        handlerThread.start()
        val looper = handlerThread.looper
        ioHandler = Handler(looper)
        if (reloadCameraOnStart) {
            reloadCameraOnStart = false
            loadCameraDetails(param1)
        }
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.run {
            looper?.quit()
        }
        // While stopped, a camera response finds ioHandler null and the post is skipped, so that
        // result is not applied; onStart then loads the camera again.
        ioHandler = null
    }

    /**
     * Binds the widgets that the camera and preview callbacks use. It also changes the host
     * activity's toolbar directly: icon, title and tick state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        drawView2 = view.findViewById(R.id.drawView1)

        pBar = view.findViewById(R.id.p_bar)
        rlMain = view.findViewById(R.id.rl_main)
        tvSelectTimeInterval = view.findViewById(R.id.tv_arrow_right)

        imgEditArea = view.findViewById(R.id.img_edit_area)
        tvAreaSensitivity = view.findViewById(R.id.tv_loitering_sensitivity)
        sensitivitySeekbarArea = view.findViewById(R.id.sensitivity_seekbar_loitering)

        this.tvSelectTimeInterval?.setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_select_min)?.setOnClickListener(this)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        // The tick stays unclickable until cameraHandler has applied a camera, so a save cannot
        // run before the field range and sensitivity are known.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.jss_ic_cross)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_loitering)

        // This replaces the loitering title set just above in both branches, so the toolbar ends
        // up showing either the edit title or the add title.
        if (isAddNewArea == false) {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_edit_area)
        } else {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_add_area)
        }

        // Only segments "0" to "3" get a label; any other value leaves the label as inflated.
        when (loiteringSegment) {
            "0" -> {
                view.findViewById<TextView>(R.id.tv_loitering_type).text = getString(R.string.jss_str_area1)
            }
            "1" -> {
                view.findViewById<TextView>(R.id.tv_loitering_type).text = getString(R.string.jss_str_area2)
            }
            "2" -> {
                view.findViewById<TextView>(R.id.tv_loitering_type).text = getString(R.string.jss_str_area3)
            }
            "3" -> {
                view.findViewById<TextView>(R.id.tv_loitering_type).text = getString(R.string.jss_str_area4)
            }
        }

        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_delete_line).setOnClickListener(this)
    }

    /**
     * Save and delete each check connectivity first, then disable the tick and show progress until
     * a view model observer restores them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toolbartick -> {
                val connectionDetector =  ConnectionDetector()
                if (connectionDetector.isConnectingToInternet(activity!!)) {
                    // The save is refused with an alert when the label text equals this exact
                    // literal. The check depends on the label being built in the same format as in
                    // updateSensitivityData.
                    if (tvAreaSensitivity?.text.toString() == "Sensitivity : 0%") {

                        activity?.run {
                            showDialogWithPositiveButton(
                                getString(R.string.jss_alert),
                                getString(R.string.jss_sensitivity_is_0),
                                "OK",
                                object : OkCallBack {
                                    override fun onOkClick() {
                                        this@EditLoiteringFragment.activity?.let { it.dismissDialog() }
                                    }
                                }
                            )
                        }
                    } else {
                        isDelete = false
                        pBar?.visibility = View.VISIBLE
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                        // Saves the drawn area with the segment enabled; the result arrives in the
                        // mResponse or mException observer.
                        setAreaField(true)
                    }
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            R.id.ll_delete_line -> {
                val connectionDetector =  ConnectionDetector()
                if (connectionDetector.isConnectingToInternet(activity!!)) {
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    pBar?.visibility = View.VISIBLE
                    isDelete = true
                    // The delete patch carries only this segment's enabled key set to false, with
                    // no field corners.
                    enableAreaSegmentAPI(false)


                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            R.id.iv_select_min, R.id.tv_arrow_right -> {
                openIntervalPicker()

            }
        }

    }


    /**
     * Callback for the getCamera request: Prepared is ignored, success applies the camera and
     * failure shows a toast.
     */
    private val cameraHandler =adopt<Camera>{
        state ->
            when(state){
                is NetworkCallState.Prepared -> {}
                is NetworkCallState.Succeeded<*> -> {
                    // The result hops to the background thread and then to the UI thread. Any
                    // exception inside hides the progress and shows an error; the tick stays
                    // disabled and no preview is loaded.
                    if (ioHandler == null) reloadCameraOnStart = true
                    ioHandler?.post {
                        activity?.runOnUiThread {
                            try {
                                // rawConfigMap maps config keys to entries that expose both a
                                // value and a range.
                                camera = state.value as Camera
                                cameraMap = camera?.rawConfigMap

                                // This cast throws when the enabled entry is missing or is not a
                                // Boolean, which sends the whole update to the catch below.
                                val loitering = (cameraMap!!["loitering_detection/enabled"]?.value as Boolean)

                                // The scaling range is read from area 0's field entry, whichever
                                // segment is being edited.
                                areaFieldRange =  cameraMap!!["loitering_detection/0/field"]?.range as ArrayList<ArrayList<Double>>
                                // Fills the sensitivity label and seekbar; livePreviewUpdate then
                                // fetches the image, and its callback draws the area.
                                updateSensitivityData(camera)
                                livePreviewUpdate()

                                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                            } catch (ex: Exception) {
                                pBar?.visibility = View.GONE
                                showToast("Some error occurred")
                            }
                        }
                    }
                }
                is NetworkCallState.Failed<*> -> {
                    // Failures skip ioHandler and go straight to the UI thread. A message
                    // containing CAMERA_NOT_FOUND maps to the localized string; any other failure
                    // shows its own message, or a generic one when the message is null.
                    activity?.runOnUiThread {
                        pBar?.visibility = View.GONE

                        showToast(
                            if ((state as NetworkCallState.Failed<Camera>).error.message?.contains("CAMERA_NOT_FOUND") == true) {
                                resources.getString(R.string.camera_not_found)
                            } else {
                                state.error.message ?: "Some error occurred"
                            }
                        )
                    }
                }
            }



}

    // Converts the drawn corner points from view pixels to camera field coordinates
    private fun getXYCordinate(range: ArrayList<ArrayList<Double>>) {
        // Each corner is scaled by its share of the image view size times index 1 of the range: x
        // = 540 in a 1080 px wide view with xRange [0, 1000] gives 540 / 1080 * 1000 = 500. All
        // four DrawView2 points and imgEditArea must be set, or the !! throws.
        val xRange = range[0]
        val yRange = range[1]
        val size = Point()
        size.x = imgEditArea!!.width
        size.y = imgEditArea!!.height

        val point1X = drawView2?.point1?.x!!.toDouble()
        val point1Y = drawView2?.point1?.y!!.toDouble()
        val point2X = drawView2?.point2?.x!!.toDouble()
        val point2Y = drawView2?.point2?.y!!.toDouble()
        val point3X = drawView2?.point3?.x!!.toDouble()
        val point3Y = drawView2?.point3?.y!!.toDouble()
        val point4X = drawView2?.point4?.x!!.toDouble()
        val point4Y = drawView2?.point4?.y!!.toDouble()

        val xStart = xRange[0]
        val xWidth = xRange[1]

        val yStart = yRange[0]
        val yHeight = yRange[1]
        xVal1 = ((point1X / imgEditArea?.width!!) * xWidth).toInt()
        yVal1 = (point1Y / imgEditArea?.height!! * yHeight).toInt()
        xVal2 = ((point2X / imgEditArea?.width!!) * xWidth).toInt()
        yVal2 = (point2Y / imgEditArea?.height!! * yHeight).toInt()
        xVal3 = ((point3X / imgEditArea?.width!!) * xWidth).toInt()
        yVal3 = (point3Y / imgEditArea?.height!! * yHeight).toInt()
        xVal4 = ((point4X / imgEditArea?.width!!) * xWidth).toInt()
        yVal4 = (point4Y / imgEditArea?.height!! * yHeight).toInt()

    }

    private var timeInterval: Int = 0
    /**
     * Sends only this segment's time interval as a one-key patch through addAreaAPI.
     */
    private fun setTimeInterval() {
        val jsonObj = JSONObject().apply {
            put(
                "loitering_detection/$loiteringSegment/time_interval",
                timeInterval
            )
        }
        addAreaAPI(jsonObj)

    }

    /**
     * Patches only this segment's enabled flag; the delete action calls it with false.
     */
    private fun enableAreaSegmentAPI(enable: Boolean) {
        var jsonObj = JSONObject().apply {
            put(
                "loitering_detection/$loiteringSegment/enabled",
                enable
            )
        }
        addAreaAPI(jsonObj)
    }

    private var drawView2: DrawView2? = null
    /**
     * Requests a preview bitmap for the camera. Success and error both go to updateImageIfActual,
     * the error path with a null bitmap so that the error background is shown.
     */
    private fun livePreviewUpdate(){
        LivePreviewUpdater.forCamera(cameraId)
            .onValue { id: String, bitmapLocal: Bitmap? ->
                updateImageIfActual(id, bitmapLocal)
            }
            .onError(activity!!){ id: String, _: Exception? ->
                updateImageIfActual(id, null)
            }.update()
    }

    /**
     * Queues getCamera on the SDK's v5 service. Both the service lookup and the id are forced
     * non-null, so this needs an attached activity and a camera id.
     */
    private fun loadCameraDetails(guid: String?) {
        val service = activity?.let {
            JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service
        }
        service!!
            .getCamera(guid!!)
            .enqueue(cameraHandler)
    }

    private fun addAreaAPI( jsonObj:JSONObject){
        val connectionDetector =  ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(activity!!.applicationContext)) {

            // The patch is sent as {"patch": {key: value}}, with the key built from
            // loiteringSegment.
            val payload = JSONObject().put("patch", jsonObj)
            cameraShareModel.updateSmartEvent(cameraId, payload)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }
    private var imgEditArea: ImageView? = null
    private var sensitivitySeekbarArea: SeekBar? = null
    var tvAreaSensitivity: TextView? = null
    private fun setXYCoordinate(range1: ArrayList<ArrayList<Double>>, range2: ArrayList<ArrayList<Double>>, color: Int){
        // range1 holds the four corner points of the area, range2 the x and y ranges of the camera field;
        // the points are scaled from field coordinates to the preview size
        val pos1 = range1[0]
        val pos2 = range1[1]
        val pos3 = range1[2]
        val pos4 = range1[3]
        val xRange = range2[0]
        val yRange = range2[1]

        val pos1X = pos1[0]
        val pos1Y = pos1[1]
        val pos2X = pos2[0]
        val pos2Y = pos2[1]
        val pos3X = pos3[0]
        val pos3Y = pos3[1]
        val pos4X = pos4[0]
        val pos4Y = pos4[1]

        val xStart = xRange[0]
        val xEnd = xRange[1]
        val yStart = yRange[0]
        val yEnd = yRange[1]

        // Field coordinates to view pixels: x scales by image width over xEnd, so 500 with xEnd
        // 1000 in a 1080 px wide view gives 540. The y axis uses a fixed 200dp converted to pixels
        // rather than the view's measured height.
        val point1X = pos1X * imgEditArea?.width!! / xEnd
        val point1Y = pos1Y * JssUtils.convertDpToPixel(200F) / yEnd
        val point2X = pos2X * imgEditArea?.width!! / xEnd
        val point2Y = pos2Y * JssUtils.convertDpToPixel(200F) / yEnd
        val point3X = pos3X * imgEditArea?.width!! / xEnd
        val point3Y = pos3Y * JssUtils.convertDpToPixel(200F) / yEnd
        val point4X = imgEditArea?.width!! * pos4X / xEnd
        val point4Y = pos4Y * JssUtils.convertDpToPixel(200F) / yEnd

        var point1 = Point()
        point1.x = point1X.toInt()
        point1.y = point1Y.toInt()
        var point2 = Point()
        point2.x = point2X.toInt()
        point2.y = point2Y.toInt()
        var point3 = Point()
        point3.x = point3X.toInt()
        point3.y = point3Y.toInt()
        var point4 = Point()
        point4.x = point4X.toInt()
        point4.y = point4Y.toInt()

        // A new area ignores the stored corners and starts a fresh shape; an edit passes the four
        // scaled corners to DrawView2.
        if (isAddNewArea) {
            drawView2?.drawShape(null, activity!!, true,color,imgEditArea)

        } else {

             drawView2?.editShape(point1, point2, point3, point4,activity!!,true,color,imgEditArea)
        }
    }
    /**
     * Builds four single-key objects (field, time interval, enabled and sensitivity) and hands
     * them to editAreaFields, which sends the request. The field is an array of four [x, y] pairs
     * in order from point1 to point4.
     */
    private fun setAreaField(enable: Boolean) {
        val jsonObj = JSONObject()
        // When no range has been loaded, the corners are not recomputed, and the previous
        // xVal/yVal values (initially 0) are sent.
        areaFieldRange?.let { range -> getXYCordinate(range) }
        val xyParentArray = JSONArray()
        val xy1Array = JSONArray()
        val xy2Array = JSONArray()
        val xy3Array = JSONArray()
        val xy4Array = JSONArray()

        xy1Array.put(xVal1)
        xy1Array.put(yVal1)
        xy2Array.put(xVal2)
        xy2Array.put(yVal2)
        xy3Array.put(xVal3)
        xy3Array.put(yVal3)
        xy4Array.put(xVal4)
        xy4Array.put(yVal4)

        xyParentArray.put(xy1Array)
        xyParentArray.put(xy2Array)
        xyParentArray.put(xy3Array)
        xyParentArray.put(xy4Array)

        jsonObj.put("loitering_detection/$loiteringSegment/field", xyParentArray)

        val timeIntervalObj = JSONObject().apply {
            put("loitering_detection/$loiteringSegment/time_interval", timeInterval)
        }

        val enabledObj = JSONObject().apply {
            put("loitering_detection/$loiteringSegment/enabled", enable)
        }

        val sensitivityObj = JSONObject().apply {
            // JSONObject.put with a null value removes the key, so this object is empty if
            // sensitivity was never set.
            put("loitering_detection/$loiteringSegment/sensitivity", sensitivity)
        }

        cameraShareModel
            .editAreaFields(cameraId, jsonObj, timeIntervalObj, enabledObj, sensitivityObj)
    }

    /**
     * When true, setXYCoordinate starts a new shape instead of editing the stored corners; it also
     * selects the add title instead of the edit title.
     */
    private var isAddNewArea: Boolean = false
    private var tvSelectTimeInterval: TextView? = null
    private var loiteringSegment: String? = null


    /**
     * Reads the segment's sensitivity entry: its value as a Double and its range as [min, max,
     * step]. Any failure, such as a missing entry, is swallowed and leaves the label, seekbar and
     * sensitivity field unchanged.
     */
    private fun updateSensitivityData(camera: Camera?) {

        activity?.runOnUiThread {
            try {
                tvAreaSensitivity?.text =
                    getString(R.string.sensitivity) + " : " + (camera?.rawConfigMap
                        ?.get("loitering_detection/${loiteringSegment}/sensitivity")?.value as Double).toInt().toString() + "%"
                val range =
                    camera!!.rawConfigMap?.get("loitering_detection/${loiteringSegment}/sensitivity")?.range as List<Double>

                sensitivitySeekbarArea?.run {
                    // The seekbar counts steps rather than values: a range [0, 100, 10] gives max
                    // (100 - 0) / 10 = 10, and a stored value of 70 gives progress 7.
                    max = (range[1].toInt() - range[0].toInt()) / range[2].toInt()
                }
                sensitivitySeekbarArea?.run {
                    // The progress is (value - min) / step; onStopTrackingTouch maps it back.
                    progress =
                        ((camera!!.rawConfigMap?.get("loitering_detection/${loiteringSegment}/sensitivity")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt())

                }

                sensitivity = (camera!!.rawConfigMap
                    ?.get("loitering_detection/${loiteringSegment}/sensitivity")?.value as Double).toInt()

                sensitivitySeekbarArea?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                    // Moving the bar only warns when offline; the value itself is taken when the
                    // drag stops.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                        val connectionDetector =  ConnectionDetector()
                        if (!connectionDetector.isConnectingToInternet(activity!!)) {
                            activity?.run {
                                showToast(resources.getString(R.string.please_connect_internet))
                            }
                        }

                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    // Maps progress back to a config value: progress 7 with range [0, 100, 10]
                    // gives 7 * 10 + 0 = 70, shown as 70% and stored for the next save. Nothing is
                    // sent until the tick is pressed.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {

                        tvAreaSensitivity?.text =
                            getString(R.string.sensitivity) + " : " + seekBar?.let { it.progress * range[2].toInt() + range[0].toInt() } + "%"
                        sensitivity = seekBar?.let { it.progress * range[2].toInt() + range[0].toInt() }


                    }

                })

            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Runs on the UI thread. It draws the preview, loads the segment's stored time interval and
     * corners from cameraMap, and reveals the content; with a null bitmap no area is drawn and the
     * image shows the error colour.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?){
        activity?.runOnUiThread {
            try {
            bitmap?.let {
                imgEditArea?.setImageBitmap(bitmap)
                when (loiteringSegment) {
                    "0" -> {
                        val range1 =cameraMap!!["loitering_detection/0/field"]?.value as ArrayList<ArrayList<Double>>
                        val range2 =cameraMap!!["loitering_detection/0/field"]?.range as ArrayList<ArrayList<Double>>
                        // A stored interval is in milliseconds and shown in whole minutes: 300000
                        // gives 300000 / 1000 / 60 = 5 Min. When it is absent, timeInterval keeps
                        // its previous value, initially 0.
                        if(cameraMap!!["loitering_detection/0/time_interval"]?.value!= null){
                            timeInterval =  (cameraMap!!["loitering_detection/0/time_interval"]?.value as Double).toInt()
                            tvSelectTimeInterval?.text = "${(timeInterval/1000)/60} Min"
                        }

                        // Each segment draws in its own colour: red, yellow, the ready colour and
                        // green for segments 0 to 3.
                        setXYCoordinate(range1, range2, activity!!.resources.getColor(R.color.jss_red))

                    }
                    "1" -> {

                        val range1 =cameraMap!!["loitering_detection/1/field"]?.value as ArrayList<ArrayList<Double>>
                        val range2 =cameraMap!!["loitering_detection/1/field"]?.range as ArrayList<ArrayList<Double>>
                        if(cameraMap!!["loitering_detection/1/time_interval"]?.value!= null){
                            timeInterval =  (cameraMap!!["loitering_detection/1/time_interval"]?.value as Double).toInt()
                            tvSelectTimeInterval?.text = "${(timeInterval/1000)/60} Min"
                        }
                        setXYCoordinate(range1, range2, activity!!.resources.getColor(R.color.jss_yellow))
                    }
                    "2" -> {
                        val range1 =cameraMap!!["loitering_detection/2/field"]?.value  as ArrayList<ArrayList<Double>>
                        val range2 =cameraMap!!["loitering_detection/2/field"]?.range as ArrayList<ArrayList<Double>>
                        if(cameraMap!!["loitering_detection/2/time_interval"]?.value!= null){
                            timeInterval =  (cameraMap!!["loitering_detection/2/time_interval"]?.value as Double).toInt()
                            tvSelectTimeInterval?.text = "${(timeInterval/1000)/60} Min"
                        }

                        setXYCoordinate(range1, range2, activity!!.resources.getColor(R.color.jss_back_color_ready))
                    }
                    "3" -> {
                        val range1 =cameraMap!!["loitering_detection/3/field"]?.value  as ArrayList<ArrayList<Double>>
                        val range2 =cameraMap!!["loitering_detection/3/field"]?.range as ArrayList<ArrayList<Double>>
                        if(cameraMap!!["loitering_detection/3/time_interval"]?.value!= null){
                            timeInterval =  (cameraMap!!["loitering_detection/3/time_interval"]?.value as Double).toInt()
                            tvSelectTimeInterval?.text = "${(timeInterval/1000)/60} Min"
                        }
                        setXYCoordinate(range1, range2, activity!!.resources.getColor(R.color.jss_green))
                    }
                }
            }

            if(bitmap == null){
                imgEditArea?.setImageDrawable(null)
                imgEditArea?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }

            // Reached both with a bitmap and with a null bitmap, so the content is revealed and
            // progress hidden either way.
            rlMain?.visibility = View.VISIBLE
            pBar?.visibility = View.GONE
            } catch (ex: Exception) {
                // A failure while restoring the area leaves the tick unclickable, which blocks a
                // save, while the content is still shown and progress hidden.
                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                rlMain?.visibility = View.VISIBLE
                pBar?.visibility = View.GONE
                showToast("Some error occurred")
            }
        }
    }
}
