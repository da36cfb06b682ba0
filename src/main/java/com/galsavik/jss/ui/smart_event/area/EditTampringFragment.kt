/*
 * Lets the user draw, adjust or turn off the tampering-detection area of one camera and save it to
 * the camera's config. onCreate reads the camera id from the arguments and fetches the camera. On
 * success it requests a live preview, and updateImageIfActual then sets up the sensitivity slider
 * from the threshold config and maps the stored field rectangle into view pixels for
 * DrawTempringView. The toolbar tick stays unclickable until the camera has loaded. Pressing it
 * converts the drawn corners back to camera units and sends the enabled flag, field and threshold
 * through CameraShareViewModel, while the delete row patches the enabled flag to false. Both
 * requests end in the mResponse observer, which hides the progress bar, re-enables the tick and
 * pops the back stack on success.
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
import android.os.Looper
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
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DrawTempringView
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.OkCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.uitls.showDialogWithPositiveButton
import com.galsavik.jss.viewmodel.CameraShareViewModel

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

/**
 * Besides its own layout, the fragment drives views of the host activity (back icon, title, tick)
 * through activity?.findViewById, so those calls do nothing when an id is absent.
 */
class EditTampringFragment : Fragment(), View.OnClickListener {

    /**
     * Camera id from the "param1" argument; onCreate copies it into cameraId and throws a
     * NullPointerException if the argument is missing.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Value of the "param2" argument; only "0" changes behaviour, relabelling the area and drawing
     * the stored field over the preview.
     */
    private var area_segment: String? = null
    /**
     * Set by the interval picker as the chosen seconds times 1000, so picking 3 stores 3000.
     */
    private var timeInterval: Int = 0
    private var tvSelectTimeInterval: TextView? = null
    private var rlEditArea: LinearLayout? = null
    /**
     * Set to true before a delete request and to false before a save request.
     */
    private var isDelete: Boolean = false
    private var pBar: ProgressBar? = null
    private var camera: Camera? = null
    private var ioHandler: Handler? = null
    private var cameraMap: Map<String, CameraConfig>? = null
    /**
     * Field corners in the camera's own coordinate units, written by getXYCordinate and read
     * straight after by setAreaField.
     */
    private var xVal1: Int =0
    private var xVal2: Int =0
    private var yVal1: Int =0
    private var yVal2: Int =0
    private var apiCount: Int = 0
    private var imgEditArea: ImageView? = null
    /**
     * Scaled copy of the preview frame; while it is null the save path does nothing.
     */
    var resizedBitmap: Bitmap? = null

    /**
     * Holds the user's box as point1 and point2 in view pixels; both must be set before a save is
     * sent.
     */
    private var drawTampringView : DrawTempringView? = null

    /**
     * Empty until onCreate copies the camera id into it; every fetch and update request uses it.
     */
    private var cameraId = ""
    private var areaFieldRange: ArrayList<ArrayList<Double>>? = null

    /**
     * Threshold in percent. It is null until a preview arrives, then takes the stored config
     * value, then the value the slider resolves to on release. setAreaField sends it as it stands.
     */
    var sensitivity: Int? = null
    /**
     * From the "param3" argument; picks the toolbar title and whether setXYCoordinate hands the
     * stored corners to editShape or calls drawShape without them.
     */
    private var isAddNewArea = false

    /**
     * Routes taps on the tick, the delete row and the interval arrow. Both network actions make
     * the tick unclickable and show the progress bar before sending, and the mResponse observer in
     * onCreate restores both when a reply arrives, so the tick cannot fire again while a request
     * is pending.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.toolbartick->{
                // Connectivity is checked before any validation; offline taps only show a toast.
                if(ConnectionDetector().isConnectingToInternet(activity!!)){
                    val tvAreaSensitivity: TextView? = view!!.findViewById<TextView>(R.id.tvAreaSensitivity)
                    // Blocks saving while the selected threshold is 0.
                    if(sensitivity == 0) {
                        activity?.let { it.showDialogWithPositiveButton(getString(R.string.jss_alert),getString(R.string.jss_sensitivity_is_0),"OK",object:OkCallBack{
                            override fun onOkClick() {
                                activity?.let { it.dismissDialog() }
                            }
                        }) }
                    }else if(resizedBitmap == null || drawTampringView?.point1 == null || drawTampringView?.point2 == null){
                        // Nothing to save until a preview has loaded and a box is drawn.
                    }else{
                        isDelete = false
                        pBar?.visibility = View.VISIBLE
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                        // Sends the enabled flag, the field and the threshold together in one
                        // view-model call.
                        setAreaField(true)
                    }
                }else{
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }

            R.id.ll_delete_line->{
                // Delete checks neither the sensitivity nor the drawn box; it only needs a
                // connection.
                if(ConnectionDetector().isConnectingToInternet(activity!!)){
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    pBar?.visibility=View.VISIBLE
                    isDelete = true
                    enableAreaSegmentAPI(false)
                }else{
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }

            R.id.tv_arrow_right->{
                openIntervalPicker()
            }
        }
    }

    /**
     * Sends a patch holding the single key "tampering_detection/0/enabled" set to false; no field
     * or threshold values are included.
     */
    private fun enableAreaSegmentAPI(flag: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("tampering_detection/0/enabled", false)
        addLineAPI(jsonObject)
    }

    /**
     * Nests the given keys as {"patch": {...}} and sends them to updateSmartEvent for cameraId;
     * the reply reaches the mResponse observer set up in onCreate.
     */
    private fun addLineAPI(jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val body = JSONObject().put("patch", jsonObject)
            cameraShareModel.updateSmartEvent(cameraId,body)
        } else {
            showToast(getString(R.string.please_connect_internet))
        }
    }

    /**
     * Builds the same {"patch": ...} body as addLineAPI and sends it through the same
     * updateSmartEvent call.
     */
    private fun addAreaAPI(jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val body = JSONObject().put("patch", jsonObject)
            cameraShareModel.updateSmartEvent(cameraId,body)
        } else {
            showToast(getString(R.string.please_connect_internet))
        }
    }


    /**
     * Converts the drawn corners from view pixels to camera units by taking each pixel position as
     * a fraction of the image view's size and multiplying it by that axis's upper bound. range[0]
     * is the x range and range[1] the y range, and index 1 of each is the maximum. For example,
     * point1.x 540 in a 1080-pixel-wide view with an x maximum of 1920 gives xVal1 960. It throws
     * if the preview or either drawn point is null, which the save path checks first.
     */
    private fun getXYCordinate(range: ArrayList<ArrayList<Double>>) {
        val range1: List<Double> = range[0]
        val range2: List<Double> = range[1]
        var point = Point()
        point.x = imgEditArea!!.width
        point.y = imgEditArea!!.height
        val xImageScaleFactor = point.x/resizedBitmap!!.width
        val yImageScaleFactor = point.y/resizedBitmap!!.height
        val coordinateX1=  drawTampringView!!.point1!!.x
        val coordinateY1 = drawTampringView!!.point1!!.y
        val coordinateX2 = drawTampringView!!.point2!!.x
        val coordinateY2 = drawTampringView!!.point2!!.y
        val maxValueFieldX = range1[1]
        val maxValueFieldY = range2[1]
        // toInt truncates, so a corner can land up to one unit below the exact value.
        xVal1 = ((coordinateX1.toDouble()/imgEditArea!!.width)*maxValueFieldX).toInt()
        yVal1 = (((coordinateY1.toDouble()/imgEditArea!!.height)*maxValueFieldY)).toInt()
        xVal2 = (((coordinateX2.toDouble()/imgEditArea!!.width)*maxValueFieldX)).toInt()
        yVal2 = ((coordinateY2.toDouble()/imgEditArea!!.height)*maxValueFieldY).toInt()
    }

    /**
     * The arguments are read first because cameraId feeds both the camera fetch and every later
     * request. The response observer uses this fragment as its lifecycle owner, and the same
     * observer handles replies to both save and delete.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            area_segment = it.getString("param2")
            isAddNewArea = it.getBoolean("param3")
        }
        cameraId = param1!!
        loadCameraDetails(param1!!)
        cameraShareModel.mResponse.observe(this){response ->
            when (response) {
                is SmartEventUpdateResponce -> {
                    if (response.success) {
                        pBar?.visibility = View.GONE
                        showToast("success")
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                        // Popping the back stack closes the editor after either a save or a delete
                        // succeeds.
                        fragmentManager?.popBackStack()
                    } else {
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                        pBar?.visibility = View.GONE
                    }
                }
                is ServerErrorResponse -> {
                    // The server's error code itself becomes the toast text and is logged under
                    // CAMERA_CONFIG_UPDATE.
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    pBar?.visibility = View.GONE
                    response.code?.let {
                        showToast(it)
                    }
                    JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", response.code))
                }
            }
        }
    }

    /**
     * Created on first use, which is the observe call in onCreate. It needs an attached activity
     * for the application and is scoped to this fragment, so each new fragment gets its own view
     * model.
     */
    val cameraShareModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(CameraShareViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_tampring_edit, container, false
        )
    }

    /**
     * A new HandlerThread starts on every onStart and its looper is quit in onStop, so ioHandler
     * is only set while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        // Background thread used to handle camera loading results
        val thread = HandlerThread("attachTokenHandlerThread")
        thread.start()
        ioHandler = Handler(thread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Nulling the handler after quitting makes cameraHandler fall back to the main looper
        // instead of posting to a stopped thread.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Binds views and takes over the host activity's toolbar. The back icon becomes a cross, and
     * the tick is shown but stays unclickable until cameraHandler has loaded the camera.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawTampringView = view.findViewById(R.id.drawTampringView)
        rlEditArea = view.findViewById(R.id.rl_edit_area)
        pBar = view.findViewById(R.id.p_bar)
        tvSelectTimeInterval= view.findViewById(R.id.tv_arrow_right)
        imgEditArea = view.findViewById(R.id.img_edit_area)
        tvSelectTimeInterval?.setOnClickListener(this)

        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.jss_ic_cross)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility =View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable =false

        // This title is always replaced by one of the two below, chosen by isAddNewArea.
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_tampring_text)
        if(!isAddNewArea) {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_edit_area)
        }else{
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_add_area)
        }

        // Only segment "0" relabels the area; other values keep the layout's text.
        if (area_segment == "0")
            view.findViewById<TextView>(R.id.tv_area_type).text = getString(R.string.jss_str_area1)

        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_delete_line)
            .setOnClickListener(this)
    }

    /**
     * Shows a bottom sheet with a picker from 1 to 10. The peek height is set to the sheet's
     * measured height once it is shown, so it opens at full height. Done stores the choice in
     * milliseconds and shows it in seconds, and cancel leaves timeInterval unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun openIntervalPicker() {
        var mBottomSheetDialog = BottomSheetDialog(activity!!)
        var dialogView: View =
            LayoutInflater.from(activity!!).inflate(R.layout.jss_layout_number_picker, activity?.window?.decorView?.rootView as ViewGroup, false)
        mBottomSheetDialog.setContentView(dialogView)
        val mDialogBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(dialogView.parent as View)
        mBottomSheetDialog.setOnShowListener { dialogInterface ->
            mDialogBehavior.setPeekHeight(dialogView.height)
        }
        mBottomSheetDialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.maxValue = 10
        mBottomSheetDialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.minValue = 1
        mBottomSheetDialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!
            .setOnValueChangedListener { picker, oldVal, newVal ->
                System.out.println("onValueChange: ")
            }
        mBottomSheetDialog.findViewById<TextView>(R.id.tv_done)!!.setOnClickListener {
            // Choosing 3 stores 3000 and shows "3 Sec".
            timeInterval = ((mBottomSheetDialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value*1)*1000)
            tvSelectTimeInterval?.text = "${mBottomSheetDialog.findViewById<NumberPicker>(R.id.time_interval_picker)!!.value} Sec"
            mBottomSheetDialog.dismiss()
        }
        mBottomSheetDialog.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { mBottomSheetDialog.dismiss() }
        mBottomSheetDialog.show()
    }

    /**
     * Reads the field range from the loaded config, converts the drawn corners with getXYCordinate
     * and packs them as [[x1, y1], [x2, y2]]. The enabled flag, here always true, the field and
     * the threshold go to setTempringDetection as three separate JSON objects, and the reply
     * returns through mResponse. The save path only gets here once a preview exists, and a preview
     * is only requested after camera is set.
     */
    private fun setAreaField(flag: Boolean) {
        val jsonObject = JSONObject()
        val rangedata = camera?.rawConfigMap!!.get("tampering_detection/0/field")?.range
        getXYCordinate(rangedata as ArrayList<ArrayList<Double>>)
        var arrayPoint1 = JSONArray()
        var arrayPoint2 = JSONArray()
        arrayPoint1.put(0, xVal1)
        arrayPoint1.put(1, yVal1)
        arrayPoint2.put(0, xVal2)
        arrayPoint2.put(1, yVal2)
        val ycrop = ArrayList<Any>()
        ycrop.add(arrayPoint1)
        ycrop.add(arrayPoint2)

        var arrayMain = JSONArray()
        arrayMain.put(0, arrayPoint1)
        arrayMain.put(1, arrayPoint2)
        jsonObject.put("tampering_detection/0/field", arrayMain)

        var enabledObj = JSONObject()
        enabledObj.put("tampering_detection/0/enabled", true)
        var sensitivityObj = JSONObject()
        sensitivityObj.put("tampering_detection/0/threshold", sensitivity)

        cameraShareModel.setTempringDetection(cameraId,enabledObj,jsonObject,sensitivityObj)
    }

    /**
     * Fetches the camera through the network SDK's api5Service and hands the result to
     * cameraHandler. It is called from onCreate, so the activity must already be attached or the
     * !! throws.
     */
    private fun loadCameraDetails(cameraId: String) {
        val service = activity?.let {
            JSSCommunicator.getZentarixNetworkSdk(it)
        }?.api5Service
        service!!.getCamera(cameraId).enqueue(cameraHandler)
    }
    /**
     * A success result is posted through ioHandler. When ioHandler is null, before onStart or after
     * onStop, the main looper is used instead.
     */
    private val cameraHandler = adopt<Camera> { state ->
        when (state) {
            is NetworkCallState.Prepared -> {

            }
            is NetworkCallState.Succeeded -> (ioHandler ?: Handler(Looper.getMainLooper())).post {
                activity?.runOnUiThread {
                    // Any exception in this block, such as a missing config key or a failed cast,
                    // stops the remaining setup, leaving the tick unclickable and no preview
                    // requested.
                    try {
                        camera = state.value
                        cameraMap = camera?.rawConfigMap
                        // "tampering_detection/enabled" must be present with a Boolean value,
                        // otherwise the cast throws.
                        val areaOn = (cameraMap!!["tampering_detection/enabled"]?.value as Boolean)
                        areaFieldRange = (cameraMap!!["tampering_detection/0/field"]?.range as ArrayList<ArrayList<Double>>)

                        // The preview is requested only after camera and cameraMap are set,
                        // because updateImageIfActual reads the threshold and the field from them.
                        livePreviewUpdate()

                        // Saving still needs a preview and a drawn box beyond this point.
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true

                    } catch (e: Exception) {
                    }
                }
            }
            is NetworkCallState.Failed -> activity?.runOnUiThread {
                // A camera-not-found error shows a localized message; any other error shows its
                // message, or its string form when the message is null.
                pBar?.visibility = View.GONE
                showToast(
                    if (state.error.toString().contains("CAMERA_NOT_FOUND"))
                        resources.getString(R.string.camera_not_found) else (state.error.message ?: state.error.toString())
                )
            }
        }
    }

    /**
     * Asks LivePreviewUpdater for a preview of this camera. A bitmap goes to updateImageIfActual,
     * and an error calls the same method with null so the view shows the blank error state.
     */
    private fun livePreviewUpdate() {
        LivePreviewUpdater.forCamera(cameraId).onValue(this::updateImageIfActual).onError(
            activity!!
        ) { cameraId: String, e: Exception? ->
            updateImageIfActual(cameraId, null)
        }.update()
    }


    /**
     * Runs on the UI thread with a preview frame or null. With a frame it shows the image in
     * greyscale, sets up the sensitivity slider from the threshold config and, for segment "0",
     * draws the stored field. With null it blanks the image and fills it with the error colour.
     * Either way the edit area is then shown and the progress bar hidden; if anything throws, only
     * the progress bar is hidden.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            try {
                if(bitmap!=null) {
                    // The scaled copy is kept for the save path, while the full-size bitmap is the
                    // one displayed.
                    resizedBitmap = JssUtils.getResizedBitmap(activity,bitmap,4)
                    imgEditArea?.setImageBitmap(bitmap)

                    if(imgEditArea!=null) {
                        val matrix = ColorMatrix()
                        // Saturation 0 renders the preview in greyscale.
                        matrix.setSaturation(0f)
                        val filter = ColorMatrixColorFilter(matrix)
                        imgEditArea?.colorFilter = filter
                    }

                    imgEditArea?.setImageBitmap(bitmap)
                    drawTampringView?.invalidate()
                    val tvAreaSensitivity: TextView? = view!!.findViewById<TextView>(R.id.tvAreaSensitivity)
                    if (tvAreaSensitivity != null) {
                        tvAreaSensitivity.text =
                            getString(R.string.sensitivity) + " : " + (camera?.rawConfigMap?.get("tampering_detection/0/threshold")?.value as Double).toInt() + '%'
                    }
                    // The threshold range is read as [min, max, step]. With [0, 100, 5] the bar
                    // gets a maximum of 20, and a stored value of 50 puts it at progress 10.
                    val range = camera?.rawConfigMap?.get("tampering_detection/0/threshold")?.range as List<Double>
                    val seekBar: SeekBar? = view!!.findViewById<SeekBar>(R.id.sensitivity_seekbar_loitering)
                    if (seekBar != null) {
                        seekBar.max = (((range[1]).toInt() - (range[0]).toInt()) /(range[2]).toInt())
                    }


                    val seekBar1: SeekBar? = view!!.findViewById<SeekBar>(R.id.sensitivity_seekbar_loitering)
                    seekBar1?.let {
                        it.progress = (camera?.rawConfigMap?.get("tampering_detection/0/threshold")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt()
                    }
                    // Starting from the stored threshold means a save without moving the slider
                    // resends the same value.
                    sensitivity = (camera?.rawConfigMap?.get("tampering_detection/0/threshold")?.value as Double).toInt()
                    val seekBar2: SeekBar? = view!!.findViewById<SeekBar>(R.id.sensitivity_seekbar_loitering)
                    if (seekBar2 != null) {
                        seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(
                                seekBar: SeekBar?,
                                progress: Int,
                                b: Boolean
                            ) {
                                // Dragging while offline only warns; the slider still moves and
                                // its value is still taken on release.
                                if (ConnectionDetector().isConnectingToInternet(activity!!).not()) {
                                    activity?.let {
                                        it.showToast(
                                            resources.getString(R.string.please_connect_internet)
                                        )
                                    }
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) {

                            }

                            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                val tvAreaSensitivity: TextView? = view!!.findViewById<TextView>(R.id.tvAreaSensitivity)
                                if (tvAreaSensitivity != null) {
                                    // Converts steps back to a threshold as progress * step +
                                    // min. With min 0 and step 5, progress 10 gives 50%.
                                    // sensitivity only changes when the drag ends, so the value
                                    // sent on save is the last released one.
                                    tvAreaSensitivity.text = getString(R.string.sensitivity).toString() + " : " + seekBar?.let { it.progress * range[2].toInt() + range[0].toInt() } + '%'
                                }
                                sensitivity = seekBar?.let { it.progress * range[2].toInt() + range[0].toInt() }
                            }

                        })
                    }

                    // setXYCoordinate runs only for segment "0".
                    if (area_segment == "0") {
                        setXYCoordinate(cameraMap!!["tampering_detection/0/field"]?.value!!
                            as ArrayList<ArrayList<Double>>, cameraMap!!["tampering_detection/0/field"]?.range, activity!!.resources.getColor(R.color.jss_area_yellow))
                    }

                }else{
                    //when camera is off then making preview view blank
                    imgEditArea?.setImageDrawable(null)
                    // ERROR_COLOR from the camera list's view holder fills the empty preview.
                    imgEditArea?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }



                    // Reached for both a frame and a null bitmap, so the edit area shows even when
                    // no preview loaded.
                    rlEditArea?.visibility = View.VISIBLE
                    pBar?.visibility = View.GONE


            } catch (e: Exception) {
                pBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Inverse of getXYCordinate: it maps camera-unit corners to view pixels as value times size
     * divided by the axis maximum. Width comes from the image view, but height is a fixed 200dp
     * converted to pixels. For example, x 960 with a maximum of 1920 in a 1080-pixel-wide view
     * gives 540. When isAddNewArea is set, drawShape receives null instead of the points;
     * otherwise editShape gets both corners.
     */
    private fun setXYCoordinate(areaPoint: ArrayList<ArrayList<Double>>, areaRange: List<Any?>?, color: Int) {
        val pos1 = areaPoint[0]
        val pos2 = areaPoint[1]
        val range1 = areaRange?.get(0)
        val range2 = areaRange?.get(1)
        var coordinateX1: Double = pos1[0]
        var coordinateY1: Double = pos1[1]
        var coordinateX2 : Double = pos2[0]
        var coordinateY2: Double = pos2[1]

        // These casts throw if the range is not a list of lists, and the catch in
        // updateImageIfActual then stops the setup.
        var maxXValue= (range1 as ArrayList<Double>)[1]
        var maxYValue= (range2 as ArrayList<Double>)[1]

        val x1 = ((coordinateX1) * imgEditArea?.width!! / maxXValue)
        val y1 = ((coordinateY1) * JssUtils.convertDpToPixel(200.toFloat()) / maxYValue)
        val x2 = ((coordinateX2) * imgEditArea?.width!! / maxXValue)
        val y2 = ((coordinateY2) * JssUtils.convertDpToPixel(200.toFloat()) / maxYValue)

        var point = Point()
        point.x = x1.toInt()
        point.y = y1.toInt()

        var point2 = Point()
        point2.x = x2.toInt()
        point2.y = y2.toInt()

        if(isAddNewArea){
            drawTampringView?.drawShape(null,activity!!, true,color,imgEditArea)
        }else {
            drawTampringView?.editShape(point, point2, activity!!, true,color,imgEditArea)
        }
    }


    companion object {

        /**
         * Puts the camera id, area segment and add-new flag under the keys onCreate reads;
         * fromAddNew defaults to editing an existing area.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, fromAddNew: Boolean = false) =
            EditTampringFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putBoolean("param3", fromAddNew)
                }
            }
    }
}
