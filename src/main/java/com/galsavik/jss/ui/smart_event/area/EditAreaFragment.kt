/*
 * Lets the user draw or adjust one field-detection area of a camera over a greyscale preview, then
 * saves its corners, time interval and sensitivity to the camera config. On create it reads the
 * camera id, segment index and add flag from the arguments and fetches the camera through the
 * network SDK. A successful fetch fills the sensitivity controls and starts a live preview fetch.
 * When the preview bitmap arrives, the segment's stored polygon is scaled from camera coordinates
 * to view pixels and handed to the drawing view; on save, the drawn corners are scaled back and
 * sent with the other settings through the shared view model. Save and delete results come back
 * through the view model's response LiveData, which re-enables the toolbar tick and pops the back
 * stack on success.
 */
package com.galsavik.jss.ui.smart_event.area

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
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
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.networkcall.CallStatusListener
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
 * Handles its own clicks for the interval row, the toolbar tick and the delete row; the toolbar
 * views belong to the host activity, so their state is shared with whatever else that activity
 * shows.
 */
class EditAreaFragment : Fragment(),View.OnClickListener {
    /**
     * Companion object to create a new instance of EditAreaFragment
     */
    companion object {
        /**
         * param1 becomes the camera id and param2 the field-detection segment index (only "0" to
         * "3" get a label and a colour); param3 chooses between drawing a new area and editing the
         * stored one.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String,param3: Boolean=false) : EditAreaFragment {
            return EditAreaFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putBoolean("param3", param3)
                }
            }
        }
    }

    /**
     * Function to update UI only when data is updated
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt<Camera> { state ->
        when (state) {
            is NetworkCallState.Prepared<*> -> {
            }
            is NetworkCallState.Succeeded<Camera> -> {
                // With ioHandler null (after onStop) the result is dropped and requested again on
                // the next start, so the UI is never updated from a stopped fragment.
                if (ioHandler == null) reloadOnStart = true
                // The result goes through ioHandler's thread and then onto the UI thread; once
                // onStop has quit that looper, a post still waiting there is dropped.
                ioHandler?.post {
                    activity?.runOnUiThread {
                        camera = state.value
                        cameraMap = camera?.rawConfigMap
                        cameraMap!!["field_detection/enabled"]?.value as Boolean
                        // The range used later for saving is read from segment 0's field entry,
                        // whatever area_segment is.
                        areaFieldRange = cameraMap!!["field_detection/0/field"]?.range as ArrayList<ArrayList<Double>>
                        updateSensitivityData(camera)
                        // Started only after cameraMap is set, since updateImageIfActual reads the
                        // segment's points and range from it.
                        livePreviewUpdate()

                        // The tick becomes usable only at this point, once the config needed for
                        // saving has loaded.
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    pBar?.visibility = View.GONE
                    // The error is matched by substring: any message containing CAMERA_NOT_FOUND
                    // shows the localised text, other messages are shown as they are, and a null
                    // message shows nothing.
                    if (state.error.message.toString().contains("CAMERA_NOT_FOUND")){
                        showToast(resources.getString(R.string.camera_not_found))
                    } else {
                        state.error.message?.let { showToast(it) }
                    }
                }
            }
        }
    }
    private var param1: String? = null
    private var param2: String? = null
    private var isDelete=false


    /**
     * Built on first access from the activity's application, so it must not be read before the
     * fragment is attached.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            CameraShareViewModel::class.java)
    }
    /**
     * Set from param1 in onCreate; every load, preview and update request in this class uses it.
     */
    private var cameraId = ""
    private var drawView2: DrawView2? = null
    private var rlEditArea: LinearLayout? = null
    private var pBar: ProgressBar? = null
    private var tvSelectTimeInterval: TextView? = null
    private var ivSelectMin: ImageView? = null
    private var sensitivitySeekbarArea: SeekBar? = null
    private  var tvAreaSensitivity: TextView?=null
    private var camera: Camera? = null
    private var ioHandler: Handler? = null
    private var imgEditArea: ImageView? = null
    /**
     * Config entries keyed by paths such as field_detection/<segment>/field, replaced on each
     * successful camera load.
     */
    private var cameraMap: Map<String, CameraConfig>? = null
    /**
     * Non-null once a preview has arrived; onClick will not save before then.
     */
    var resizedBitmap: Bitmap? = null
    /**
     * Segment index kept as a string and spliced into every config key this class reads or writes.
     */
    private var area_segment: String? = null
    private var isAddNewArea = false
    /**
     * Absolute sensitivity (min + progress * step), not seek bar progress; it is sent as it stands
     * on save.
     */
    var sensitivity: Int? = null
    /**
     * Corners 1 to 4 in camera coordinates, written by getXYCordinate and read by setAreaField in
     * that order.
     */
    private var xVal1=0
    private var yVal1=0
    private var xVal2=0
    private var yVal2=0
    private var xVal3=0
    private var yVal3=0
    private var xVal4=0
    private var yVal4=0
    /**
     * Milliseconds: the picker stores its value times 1000 and the label shows timeInterval /
     * 1000.
     */
    private var timeInterval=0
    private var apiCount:Int=0
    private var areaFieldRange: ArrayList<ArrayList<Double>>? = null
    @Volatile
    private var reloadOnStart = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            area_segment = it.getString("param2")
            isAddNewArea=it.getBoolean("param3")
        }
        // A missing camera id throws here.
        cameraId = param1!!
        // The load starts before any view or ioHandler exists; a result that arrives before
        // onStart is dropped and requested again in onStart.
        loadCameraDetails(cameraId)
        // Observe on response
        cameraShareModel.mResponse.observe(this,
            Observer { response ->
                when (response) {
                    is SmartEventUpdateResponce -> {
                         // Success hides the spinner, re-enables the tick and pops the top back
                         // stack entry; this path serves both a save and a delete.
                         if (response.success) {
                            pBar?.visibility = View.GONE
                            showToast("success")
                            activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true

                            fragmentManager?.popBackStack()
                        } else {
                            activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                            pBar?.visibility=View.GONE
                        }

                    }
                    is ServerErrorResponse -> {
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                        pBar?.visibility=View.GONE
                        // The server's code string is shown to the user, while the full error text
                        // goes to the log.
                        response.code?.let { showToast(it) }

                        JSSLogger.e(JSSLogger.JSS_TAG, JssUtils.getErrorMessage(response, "CAMERA_CONFIG_UPDATE"))
                    }
                    else -> {

                    }
                }

            })
    }

    /**
     * Sends only the enabled key for this segment; called with false by the delete row, so a
     * successful delete closes through the observer in onCreate.
     */
    private fun enableAreaSegmentAPI(status: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("field_detection/$area_segment/enabled", status)

        addAreaAPI(jsonObject)
    }

    /**
     * Sends only the time interval key, in milliseconds.
     */
    private fun setTimeInterval() {
        val jsonObject = JSONObject()
        jsonObject.put("field_detection/$area_segment/time_interval", timeInterval)

        addAreaAPI(jsonObject)
    }

    /**
     * Every patch is wrapped as {"patch": {...}} before it reaches the view model; when offline
     * only a toast is shown and nothing is sent.
     */
    private fun addAreaAPI(jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {

            val `object` = JSONObject().put("patch", jsonObject)
                cameraShareModel.updateSmartEvent(cameraId, `object`)


        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_edit_area, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawView2 = view.findViewById(R.id.drawView1)
        rlEditArea = view.findViewById(R.id.rl_edit_area)
        pBar = view.findViewById(R.id.p_bar)
        tvSelectTimeInterval = view.findViewById(R.id.tv_arrow_right)
        ivSelectMin = view.findViewById(R.id.iv_select_min)
        imgEditArea = view.findViewById(R.id.img_edit_area)
        tvSelectTimeInterval?.setOnClickListener(this)
        ivSelectMin?.setOnClickListener(this)
        tvAreaSensitivity = view.findViewById(R.id.tv_sensitivity)
        sensitivitySeekbarArea = view.findViewById(R.id.sensitivity_seekbar_line)
        // These are the activity's toolbar views: the back icon becomes a cross, and the tick is
        // shown but stays unclickable until the camera has loaded.
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.jss_ic_cross)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text=resources.getString(R.string.jss_str_area_invasion)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility=View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
        if (!isAddNewArea){
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text=getString(R.string.jss_str_edit_area)
        } else {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text=getString(R.string.jss_str_add_area)
        }
        // Any segment value other than "0" to "3" leaves the layout's default label text.
        when (area_segment) {
            "0" -> view.findViewById<TextView>(R.id.tv_area_type).text = getString(R.string.jss_str_area1)
            "1" -> view.findViewById<TextView>(R.id.tv_area_type).text = getString(R.string.jss_str_area2)
            "2" -> view.findViewById<TextView>(R.id.tv_area_type).text = getString(R.string.jss_str_area3)
            "3" -> view.findViewById<TextView>(R.id.tv_area_type).text = getString(R.string.jss_str_area4)
        }
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)


        view.findViewById<LinearLayout>(R.id.ll_delete_line).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // A new thread is made on each start, because onStop quits the previous looper and a quit
        // looper runs no further posts.
        ioHandler = Handler(HandlerThread("attachTokenHandlerThread").apply { start() }.looper)
        if (reloadOnStart) {
            reloadOnStart = false
            loadCameraDetails(cameraId)
        }
    }

    override fun onStop() {
        super.onStop()
        // Quitting discards posts still queued, and with ioHandler null the success callback sets
        // reloadOnStart instead of touching views.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    private fun updateSensitivityData(camera: Camera?) {
        activity?.runOnUiThread {
            // Any exception in this block, for example a missing sensitivity key failing the
            // Double cast, is caught below and leaves the label and bar as they were.
            try {
                // The stored sensitivity is a Double shown truncated to Int, so 70.0 appears as
                // "... : 70%".
                tvAreaSensitivity?.let {
                    it.text = getString(R.string.sensitivity) + " : " +  (camera?.rawConfigMap?.get("field_detection/$area_segment/sensitivity")?.value as Double).toInt() + '%'
                }

                // range is [min, max, step].
                val range = camera?.rawConfigMap?.get("field_detection/$area_segment/sensitivity")?.range as List<Double>
                // The seek bar counts steps from 0, so range [0, 100, 10] gives max 10.
                sensitivitySeekbarArea?.max = (range[1].toInt() - range[0].toInt()) / range[2].toInt()
                // Progress is (value - min) / step, so a stored 70 with step 10 sets progress 7.
                sensitivitySeekbarArea?.progress = (camera?.rawConfigMap?.get("field_detection/$area_segment/sensitivity")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt()


                // Starts as the stored value, so a save without moving the bar sends the same
                // sensitivity back.
                sensitivity = (camera?.rawConfigMap?.get("field_detection/$area_segment/sensitivity")?.value as Double).toInt()
                sensitivitySeekbarArea?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Moving the bar only warns when offline; the value is taken on release in
                    // onStopTrackingTouch.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                        if (!ConnectionDetector().isConnectingToInternet(activity!!)) {
                            activity?.let { it.showToast(resources.getString(R.string.please_connect_internet)) }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {


                        tvAreaSensitivity?.let {
                            // The shown percent is progress * step + min; with range [0, 100,
                            // 10] and progress 7 this gives 70%.
                            it.text = getString(R.string.sensitivity) + " : " + "${seekBar?.progress?.times(range[2].toInt())?.plus(range[0].toInt())}" + '%'

                        }
                        // Kept in the config's own units: progress 3 with range [10, 100, 5] gives
                        // 25.
                        sensitivity = seekBar?.progress?.times(range[2].toInt())?.plus(range[0].toInt())

                    }
                })
            } catch (exception: Exception) {

            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_select_min ->
            {
                openIntervalPicker()
            }
            // Saving needs a connection, a non-zero sensitivity, a loaded preview and a drawn
            // first point, checked in that order.
            R.id.toolbartick ->
            {
                if(ConnectionDetector().isConnectingToInternet(activity!!)) {
                    // This matches the displayed text as built from R.string.sensitivity.
                    if (String.format("%s", tvAreaSensitivity?.text) == getString(R.string.sensitivity) + " : 0%") {
                        activity?.let {
                            it.showDialogWithPositiveButton(
                                getString(R.string.jss_alert),
                                getString(R.string.jss_sensitivity_is_0),
                                "OK",
                                object : OkCallBack {
                                    override fun onOkClick() {
                                        activity?.let { it.dismissDialog() }

                                    }
                                })

                        }
                    } else if (resizedBitmap == null || drawView2?.point1 == null) {
                        // Nothing to save until a preview has loaded and the area is drawn.
                    } else {
                        isDelete = false
                        pBar?.visibility = View.VISIBLE
                        // The tick stays disabled until the response observer in onCreate
                        // re-enables it, so a second save cannot start while one is pending.
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false

                         // Passing true also sends enabled=true for this segment along with the
                         // area.
                         setAreaField(true)
                    }
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }

            }
            R.id.ll_delete_line ->{
                if(ConnectionDetector().isConnectingToInternet(activity!!)) {

                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    pBar?.visibility = View.VISIBLE
                    // Delete sends only enabled=false for the segment; the stored corners,
                    // interval and sensitivity are not sent.
                    isDelete = true
                    enableAreaSegmentAPI(false)

                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }

            }


        }
    }

    private fun livePreviewUpdate() {
       // Both outcomes end in updateImageIfActual: the bitmap on success, null on error.
       LivePreviewUpdater.forCamera(cameraId)
            .onValue(this::updateImageIfActual)
            .onError(activity!!) { cameraId, _ ->
                updateImageIfActual(
                    cameraId,
                    null
                )
            }
            .update()

    }

    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        // All view work runs through runOnUiThread, and nothing happens once the fragment has no
        // activity.
        activity?.let { act ->
            act.runOnUiThread {


                if (bitmap != null) {
                    // The resized copy is kept as the marker that a preview exists and for
                    // getXYCordinate, while the full bitmap is the one displayed.
                    resizedBitmap = JssUtils.getResizedBitmap(activity, bitmap, 4)
                    imgEditArea?.setImageBitmap(bitmap)
                    // Saturation 0 turns the preview greyscale.
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    imgEditArea?.colorFilter = ColorMatrixColorFilter(matrix)

                    imgEditArea?.setImageBitmap(bitmap)
                    drawView2?.invalidate()
                    // Each branch reads its own segment's field points, range and optional time
                    // interval and draws in its own colour; the four differ only in index and
                    // colour.
                    when (area_segment) {
                        "0" -> {
                            var fieldPoints = cameraMap!!["field_detection/0/field"]?.value as ArrayList<ArrayList<Double>>
                            val fieldRange= cameraMap!!["field_detection/0/field"]?.range as ArrayList<ArrayList<Double>>
                            // A stored 5000.0 gives timeInterval 5000 and the label "5 Sec"; when
                            // the key is absent, both keep their previous values.
                            if(cameraMap!!["field_detection/0/time_interval"]?.value!=null) {
                                timeInterval = (cameraMap!!["field_detection/0/time_interval"]?.value as Double).toInt()
                                tvSelectTimeInterval?.text = "${timeInterval/1000}" +" Sec"
                            }
                            setXYCoordinate(fieldPoints,fieldRange,activity!!.resources.getColor(R.color.jss_area_yellow))
                        }
                        "1" -> {
                            val fieldPoints = cameraMap!!["field_detection/1/field"]?.value as ArrayList<ArrayList<Double>>
                            val fieldRange= cameraMap!!["field_detection/1/field"]?.range as ArrayList<ArrayList<Double>>
                            if(cameraMap!!["field_detection/1/time_interval"]?.value!=null) {
                                timeInterval = (cameraMap!!["field_detection/1/time_interval"]?.value as Double).toInt()
                                tvSelectTimeInterval?.text ="${timeInterval/1000}" +" Sec"
                            }
                            setXYCoordinate(fieldPoints,fieldRange,activity!!.resources.getColor(R.color.jss_area_red))
                        }
                        "2" -> {
                            val fieldPoints = cameraMap!!["field_detection/2/field"]?.value as ArrayList<ArrayList<Double>>
                            val fieldRange= cameraMap!!["field_detection/2/field"]?.range as ArrayList<ArrayList<Double>>
                            if(cameraMap!!["field_detection/2/time_interval"]?.value!=null) {
                                timeInterval = (cameraMap!!["field_detection/2/time_interval"]?.value as Double).toInt()
                                tvSelectTimeInterval?.text = "${timeInterval/1000}" +" Sec"
                            }
                            setXYCoordinate(fieldPoints,fieldRange,activity!!.resources.getColor(R.color.jss_area_green))
                        }
                        "3" -> {
                            val fieldPoints = cameraMap!!["field_detection/3/field"]?.value as ArrayList<ArrayList<Double>>
                            val fieldRange= cameraMap!!["field_detection/3/field"]?.range as ArrayList<ArrayList<Double>>
                            if(cameraMap!!["field_detection/3/time_interval"]?.value!=null) {
                                timeInterval = (cameraMap!!["field_detection/3/time_interval"]?.value as Double).toInt()
                                tvSelectTimeInterval?.text = "${timeInterval/1000}" +" Sec"
                            }
                            setXYCoordinate(fieldPoints,fieldRange,activity!!.resources.getColor(R.color.jss_area_blue))
                        }
                    }

                } else {
                    // A failed preview clears the image and paints the error colour; resizedBitmap
                    // is not updated, so on a first failure it stays null and saving stays
                    // blocked.
                    imgEditArea?.setImageDrawable(null)
                    imgEditArea?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }

                // The edit layout is shown and the spinner hidden whether or not a preview
                // arrived.
                rlEditArea?.visibility=View.VISIBLE
                pBar?.visibility=View.GONE
            }


        }



    }


    /**
     * Expects at least four [x, y] points and a range with x and y entries; fewer entries throw an
     * index exception.
     */
    private fun setXYCoordinate(fieldPoints: ArrayList<ArrayList<Double>>, fieldRange: ArrayList<ArrayList<Double>>, color: Int) {
        val p1 = fieldPoints[0]
        val p2 = fieldPoints[1]
        val p3 = fieldPoints[2]
        val p4 = fieldPoints[3]

        val xRange = fieldRange[0]
        val yRange = fieldRange[1]

        val p1x1 = p1[0].toDouble()
        val p1y1 = p1[1].toDouble()

        val p2x2 = p2[0].toDouble()
        val p2y2 = p2[1].toDouble()

        val p3x3 = p3[0].toDouble()
        val p3y3 = p3[1].toDouble()

        val p4x4 = p4[0].toDouble()
        val p4y4 = p4[1].toDouble()

        // fieldRange holds one [min, max] pair per axis; only the max is used, so a point (960, 540)
        // with maxima 1920 x 1080 on a 720px view of 600px height lands at (360, 300).
        val maxW = xRange[1].toDouble()
        val maxH = yRange[1].toDouble()

        // Scale from the camera's coordinate range to the preview size
        val x1 =p1x1 * imgEditArea!!.width.toDouble() / maxW
        // y is scaled to a fixed 200dp, not to the image view's measured height.
        val y1 =p1y1 * JssUtils.convertDpToPixel(200f).toDouble() / maxH

        val x2 =p2x2 * imgEditArea!!.width.toDouble() / maxW
        val y2 =p2y2 * JssUtils.convertDpToPixel(200f).toDouble() / maxH

        val x3 =p3x3 * imgEditArea!!.width.toDouble() / maxW
        val y3 =p3y3 * JssUtils.convertDpToPixel(200f).toDouble() / maxH

        val x4 =p4x4 * imgEditArea!!.width.toDouble() / maxW
        val y4 =p4y4 * JssUtils.convertDpToPixel(200f).toDouble() / maxH


        val px1=Point()
        // The conversion to Int truncates toward zero, so 359.9 becomes 359.
        px1.x=x1.toInt()
        px1.y=y1.toInt()

        val px2=Point()
        px2.x=x2.toInt()
        px2.y=y2.toInt()

        val px3=Point()
        px3.x=x3.toInt()
        px3.y=y3.toInt()

        val px4=Point()
        px4.x=x4.toInt()
        px4.y=y4.toInt()

        // A new area passes no points to drawShape, while editing passes the four scaled corners
        // to editShape.
        if (isAddNewArea){
            drawView2?.drawShape(null, activity!!, true, color,imgEditArea)
        } else {
            drawView2?.editShape(px1,px2,px3,px4,activity!!, true, color,imgEditArea)
        }



    }

    /**
     * Does nothing while there is no activity or the SDK or its service is null; otherwise the
     * result arrives in cameraHandler.
     */
    private fun loadCameraDetails(cameraId: String) {
        activity?.let { activity ->
            val camera = JSSCommunicator.getZentarixNetworkSdk(activity)?.api5Service
                ?.getCamera(cameraId)
            camera?.enqueue(cameraHandler)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun openIntervalPicker() {
        val dialog = BottomSheetDialog(activity!!)
        val inflater = LayoutInflater.from(activity!!)
        // The window root is passed only for layout params; attachToRoot is false, and the dialog
        // takes the view through setContentView.
        val view = inflater.inflate(R.layout.jss_layout_number_picker, activity?.window?.decorView?.rootView  as ViewGroup, false)

        dialog.setContentView(view)
        val parent = view.parent as View
        val behaviour = BottomSheetBehavior.from(parent)
        // Peek height is set once the dialog is shown, when the view has been measured, so the
        // collapsed sheet is as tall as the whole picker.
        dialog.setOnShowListener {
            behaviour.peekHeight = view.height
        }
        // Picker values run from 1 to days.size, one per invasion_threshold entry, with those
        // strings shown in place of the numbers; the chosen value itself is read as seconds.
        val days = resources.getStringArray(R.array.invasion_threshold)
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.maxValue = days.size
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.minValue = 1
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.displayedValues = days
        dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.setOnValueChangedListener { picker, oldVal, newVal ->
            println("onValueChange: ")
        }

        dialog.findViewById<TextView>(R.id.tv_done)!!.setOnClickListener {
            // Only Done commits a value, so 3 gives 3000 ms, and Cancel leaves timeInterval as it
            // was; the new value is sent only with the next save.
            timeInterval=(dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value)*1000

            tvSelectTimeInterval?.let { it.text =dialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value.toString() + " Sec" }
            dialog.dismiss()

        }
        dialog.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {

            dialog.dismiss()
        }


        dialog.show()
    }

    /**
     * Converts the drawn corners, then passes the field, time interval, enabled flag and
     * sensitivity to editAreaFields as four separate objects.
     */
    private fun setAreaField(status: Boolean) {
        val jsonObject = JSONObject()
        // With no range loaded, conversion is skipped and the xVal/yVal fields keep their previous
        // values, which start at zero.
        areaFieldRange?.let { range -> getXYCordinate(range) }

        val outerArray = JSONArray()

    // Inner arrays
         val array1 = JSONArray()
         val array2 = JSONArray()
         val array3 = JSONArray()
         val array4 = JSONArray()


    // Adding elements to the inner arrays
         array1.put(xVal1)
         array1.put(yVal1)
         array2.put(xVal2)
         array2.put(yVal2)
         array3.put(xVal3)
         array3.put(yVal3)
         array4.put(xVal4)
         array4.put(yVal4)


    // Adding inner arrays to the outer array
         outerArray.put(array1)
         outerArray.put(array2)
         outerArray.put(array3)
         outerArray.put(array4)

        jsonObject.put("field_detection/$area_segment/field", outerArray)

        val timeIntervalObject = JSONObject()
        timeIntervalObject.put("field_detection/$area_segment/time_interval", timeInterval)
        val enabledObject = JSONObject()
        enabledObject.put("field_detection/$area_segment/enabled", status)
        val sensitivityObject = JSONObject()
        sensitivityObject.put("field_detection/$area_segment/sensitivity", sensitivity)
        cameraShareModel.editAreaFields(cameraId, jsonObject,timeIntervalObject,enabledObject,sensitivityObject)
    }

    /**
     * Reverses the drawing scale: each point's fraction of the view's size is multiplied by that
     * axis's max from the range.
     */
    private fun getXYCordinate(areaFieldRange: ArrayList<ArrayList<Double>>) {
        val xRange = areaFieldRange[0]
        val yRange =areaFieldRange[1]
        val size = Point()
        // Uses the view's measured size, so it has to run after layout.
        size.x = imgEditArea!!.width
        size.y = imgEditArea!!.height

        val widthMultiplire: Int = size.x / resizedBitmap!!.width
        val heightMultiplire: Int = size.y / resizedBitmap!!.height

        // All four points must be set when this runs, since the !! conversions below require them.
        val p1x=drawView2?.point1?.x?.toDouble()
        val p1y=drawView2?.point1?.y?.toDouble()
        val p2x2=drawView2?.point2?.x?.toDouble()
        val p2y2=drawView2?.point2?.y?.toDouble()
        val p3x3=drawView2?.point3?.x?.toDouble()
        val p3y3= drawView2?.point3?.y?.toDouble()
        val p4x4=drawView2?.point4?.x?.toDouble()
        val p4y4=drawView2?.point4?.y?.toDouble()


        // Only each axis max is used; the min in the range plays no part.
        val xMax = xRange[1].toDouble()
        val yMax = yRange[1].toDouble()


        // Scale the drawn points back to the camera's coordinate range
        xVal1 =(p1x!! /imgEditArea!!.width * xMax).toInt()
        // y is divided by the view's measured height: (180, 150) on a 720 x 600 view with maxima
        // 1920 x 1080 becomes (480, 270).
        yVal1 =(p1y!!/imgEditArea!!.height * yMax).toInt()

        xVal2 =(p2x2!!/imgEditArea!!.width * xMax).toInt()
        yVal2 =(p2y2!!/imgEditArea!!.height * yMax).toInt()

        xVal3 =(p3x3!!/imgEditArea!!.width * xMax).toInt()
        yVal3 =(p3y3!!/imgEditArea!!.height * yMax).toInt()

        xVal4 =(p4x4!!/imgEditArea!!.width * xMax).toInt()
        yVal4 =(p4y4!!/imgEditArea!!.height * yMax).toInt()



    }

}
