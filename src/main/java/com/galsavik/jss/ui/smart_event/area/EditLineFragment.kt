/*
 * Lets the user edit, add or delete one line-crossing segment of a camera's line detection
 * settings over a greyscale live preview. onCreate reads the camera id and segment index from the
 * arguments and fetches the camera; cameraHandler stores its raw config map, fills the sensitivity
 * bar and starts the preview, and the preview callback hands the stored endpoints and direction to
 * DrawLineView. The tick button converts the drawn points back into camera coordinates and sends
 * segments, direction and sensitivity through CameraShareViewModel, while delete sends only an
 * enabled=false patch. Both requests report back through mResponse, observed in onCreate.
 * cameraMap, line_segment, directiion and the xVal/yVal fields are shared across these steps, so
 * the camera must load before the preview is drawn and the tick is pressed.
 */
package com.galsavik.jss.ui.smart_event.area

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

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
import com.galsavik.jss.uitls.DrawLineView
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
 * Implements View.OnClickListener itself, so every button, including the activity's toolbar tick,
 * is routed through onClick by view id.
 */
class EditLineFragment : Fragment(), View.OnClickListener {

    /**
     * Lazy and built with activity!!, so its first access, in onCreate, needs the fragment to be
     * attached.
     */
    val cameraShareModel by lazy {
        ViewModelProviders.of(this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }

    var tvLineSensitivity: TextView? = null
    private var sensitivitySeekbarLine: SeekBar? = null
    private var timeInterval = 0

    private var apiCount: Int = 0
    /**
     * Holds "right", "left" or "any" once a direction button or setDirection picks one; it stays
     * null until then and is sent as the segment's direction on save.
     */
    private var directiion: String? = null
    private var pBar: ProgressBar? = null
    private var imgEditArea: ImageView? = null
    private var drawLineView: DrawLineView? = null
    private var rlEditArea: LinearLayout? = null
    /**
     * Endpoint coordinates in the camera's own units, written by getXYCordinate and read by
     * setAreaField; they stay 0 if no conversion ran.
     */
    private var xVal1 = 0
    private var xVal2 = 0
    private var yVal1 = 0
    private var yVal2 = 0
    private var isDelete: Boolean = false
    private var camera: Camera? = null
    var resizedBitmap: Bitmap? = null
    /**
     * Flat camera settings keyed by path strings such as "line_detection/<index>/segments", each
     * entry carrying a value and a range.
     */
    private var cameraMap: Map<String, CameraConfig>? = null
    /**
     * Handler on a background thread that lives only between onStart and onStop.
     */
    private var ioHandler: Handler? = null
    /**
     * Segment index "0" to "3" taken from the "param2" argument; it is spliced into every config
     * key this fragment reads or writes.
     */
    private var line_segment: String? = null

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Range entry of this segment's "segments" key: index 0 is the x range and index 1 the y
     * range, each read at index 1 as its maximum.
     */
    private var areaFieldRange: ArrayList<ArrayList<Double>>? = null
    /**
     * Sensitivity percentage to save, first taken from the camera config and then from the seek
     * bar when the user releases it.
     */
    var sensitivity: Int? = null
    private var cameraId: String=""
    /**
     * True when a new line is being added; it picks drawShape over editShape and the toolbar
     * title.
     */
    private var isAddNewArea: Boolean = false//by default set to false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            line_segment = it.getString("param2")
            isAddNewArea = it.getBoolean("param3")
        }
        // Throws if the fragment was built without a "param1" argument, so newInstance must be
        // used.
        cameraId = param1!!
        // The request is started before the view exists; its result is only applied when
        // cameraHandler runs, by which point the views are normally bound.
        loadCameraDetails(cameraId)
        // Observed with the fragment as lifecycle owner, so updates stop when it is destroyed.
        // Every outcome hides the progress bar and makes the tick clickable again; only a
        // successful SmartEventUpdateResponce also pops this fragment off the back stack.
        cameraShareModel.mResponse.observe(this, Observer {
            if (it is SmartEventUpdateResponce) {
                if (it.success) {
                    pBar?.visibility = View.GONE
                    showToast("success")
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    fragmentManager?.popBackStack()
                } else {
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    pBar?.visibility = View.GONE
                }
            } else if (it is ServerErrorResponse) {
                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                pBar?.visibility = View.GONE
                // Only the server's error code is shown; a response without one shows no toast.
                it.code?.let { code -> showToast(code) }

                JSSLogger.d("TAG", "CAMERA_CONFIG_UPDATE" + JssUtils.toJson(it))
            }
        })
    }

    /**
     * Network listener for the camera request, built from a lambda with adopt. Prepared is
     * ignored, Succeeded loads the config, and Failed shows a message.
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt { callState ->
        when (callState) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                // Results go through the io thread and then back to the UI thread. When ioHandler
                // is null, before onStart or after onStop, the main looper is used instead.
                (ioHandler ?: Handler(Looper.getMainLooper())).post {
                    // The camera data is applied on the UI thread because it touches views;
                    // nothing runs if the fragment is already detached.
                    activity?.runOnUiThread {
                        try {
                            camera = callState.value
                            cameraMap = camera?.rawConfigMap

                            // The result is not kept. A missing or non-Boolean value throws here,
                            // the catch below skips the rest, and then the preview never loads and
                            // the tick stays unclickable.
                            cameraMap!!["line_detection/enabled"]?.value as Boolean
                            areaFieldRange =
                                cameraMap!!["line_detection/" + line_segment + "/segments"]?.range as ArrayList<ArrayList<Double>>

                            // Runs after cameraMap is set; updateImageIfActual, reached through
                            // livePreviewUpdate, reads cameraMap with !!, so this order matters.
                            updateSensitivityData(camera)

                            livePreviewUpdate()
                            // Re-enables the tick that onViewCreated disabled, now that there is a
                            // config to save against.
                            activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true

                        } catch (e: Exception) {

                        }
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    pBar?.visibility = View.GONE
                    // The error's string form is searched for "CAMERA_NOT_FOUND" to pick a
                    // localised message; other errors show their own message, or their string form
                    // when the message is null.
                    val msg = if (callState.error.toString().contains("CAMERA_NOT_FOUND")) {
                        resources.getString(R.string.camera_not_found)
                    } else {
                        callState.error.message ?: callState.error.toString()
                    }
                    showToast(msg)
                }
            }
        }
    }

    /**
     * Fills the sensitivity label and seek bar from this segment's "sensitivity" entry and
     * installs the listener that turns bar positions back into percentages.
     */
    private fun updateSensitivityData(camera: Camera?) {
        activity?.runOnUiThread {
            try {
                // The current value is read as a Double and shown truncated to an Int, for example
                // 40.0 shown as "<sensitivity> : 40%".
                if (tvLineSensitivity != null) {
                    tvLineSensitivity!!.text =
                        "${getString(R.string.sensitivity)} : ${(camera?.rawConfigMap?.get(
                            "line_detection/" + line_segment + "/sensitivity"
                        )?.value as Double).toInt()}%"
                }

                // The range list is taken as [min, max, step]; a missing entry or a different type
                // throws into the catch and leaves the bar as it was.
                val sensitivityRange = camera!!.rawConfigMap?.get(
                    "line_detection/" + line_segment + "/sensitivity"
                )?.range as List<Double>

                // The bar counts steps rather than percent: with range [0, 100, 5] the max is (100
                // - 0) / 5 = 20.
                sensitivitySeekbarLine?.max =
                    (sensitivityRange!![1].toInt() - sensitivityRange!![0].toInt()) / sensitivityRange!![2].toInt()
                // Current value converted to a step index: value 40 with min 0 and step 5 gives
                // progress 8.
                sensitivitySeekbarLine?.progress = (camera.rawConfigMap?.get(
                    "line_detection/" + line_segment + "/sensitivity"
                )?.value as Double).toInt().minus(sensitivityRange!![0].toInt()) / sensitivityRange!![2].toInt()
                sensitivity = (camera.rawConfigMap?.get(
                    "line_detection/" + line_segment + "/sensitivity"
                )?.value as Double).toInt()

                sensitivitySeekbarLine?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // Only warns when offline; the bar still moves, and the value is still
                        // stored on release.
                        if (!ConnectionDetector()
                                .isConnectingToInternet(activity!!)
                        ) {
                            activity?.let {
                                resources.getString(R.string.please_connect_internet)
                                    .showToast(it)
                            }
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    // Labels and the saved value update only when the drag ends, not on each
                    // progress change.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (tvLineSensitivity != null) {
                            tvLineSensitivity!!.text =
                                "${getString(R.string.sensitivity)} : ${seekBar?.progress?.times(sensitivityRange!![2].toInt())
                                    ?.plus(sensitivityRange!![0].toInt())}%"
                        }
                        // This maps the bar back to a percentage as progress * step + min, so
                        // progress 8 with min 0 and step 5 gives 40. This field is what
                        // setAreaField sends.
                        sensitivity =
                            seekBar?.progress?.times(sensitivityRange!![2].toInt())
                                ?.plus(sensitivityRange!![0].toInt())
                    }
                })
            } catch (e: Exception) {

            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_line_edit, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        drawLineView = view.findViewById(R.id.drawViewLine)
        rlEditArea = view.findViewById(R.id.rl_edit_area)
        tvLineSensitivity = view.findViewById(R.id.tv_line_sensitivity)
        sensitivitySeekbarLine = view.findViewById(R.id.sensitivity_seekbar_line)
        pBar = view.findViewById(R.id.p_bar)
        imgEditArea = view.findViewById(R.id.img_edit_area)
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.jss_ic_cross)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            getString(R.string.jss_txt_line_crossing)
        // The zero-based segment index is shown to the user one-based; an index outside "0" to "3"
        // keeps "1" and leaves the area label unset.
        var lineNumber = "1"
        when (line_segment) {
            "0" -> {
                view.findViewById<TextView>(R.id.tv_area_type)
                    .setText(getString(R.string.jss_str_line1))
                lineNumber = "1"
            }
            "1" -> {
                view.findViewById<TextView>(R.id.tv_area_type)
                    .setText(getString(R.string.jss_str_line2))
                lineNumber = "2"
            }
            "2" -> {
                view.findViewById<TextView>(R.id.tv_area_type)
                    .setText(getString(R.string.jss_str_line3))
                lineNumber = "3"
            }
            "3" -> {
                view.findViewById<TextView>(R.id.tv_area_type)
                    .setText(getString(R.string.jss_str_line4))
                lineNumber = "4"
            }
        }

        if(!isAddNewArea) {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
                getString(R.string.jss_str_edit_line) + " " + lineNumber
        } else {
            activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
                getString(R.string.jss_str_add_line)
        }

        // The toolbar tick belongs to the activity, so this replaces whatever click listener it
        // had before.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_any).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_delete_line).setOnClickListener(this)
    }

    /**
     * Starts a preview fetch for the current camera; on error the callback is called with a null
     * bitmap so the error colour is shown.
     */
    private fun livePreviewUpdate() {
        val cameraId = cameraId
        LivePreviewUpdater.forCamera(cameraId)
            .onValue(::updateImageIfActual)
            .onError(activity!!) { s, exception ->
                updateImageIfActual(s, null)
            }.update()
    }

    /**
     * When the fragment is detached or the SDK or service is unavailable, the safe-call chain
     * yields null and no request is enqueued.
     */
    private fun loadCameraDetails(cameraId: String?) {
        activity?.let {
            JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service?.getCamera(
                cameraId!!
            )
        }?.enqueue(cameraHandler)
    }

    /**
     * Preview callback that shows the frame and places the line for this segment; the cameraId
     * argument is not compared with anything.
     */
    fun updateImageIfActual(
        cameraId: String,
        bitmap: Bitmap?
    ) {
        activity?.runOnUiThread {
            try {
                if (bitmap != null) {
                    // resizedBitmap also acts as a readiness flag: the tick does nothing while it
                    // is null, and getXYCordinate reads its size.
                    resizedBitmap = JssUtils.getResizedBitmap(activity, bitmap, 4)
                    imgEditArea?.setImageBitmap(bitmap)
                    imgEditArea?.let {
                        // Zero saturation draws the frame in greyscale so the coloured line stands
                        // out.
                        it.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                            setSaturation(0F)
                        })
                    }
                    imgEditArea?.setImageBitmap(bitmap)
                    drawLineView?.invalidate()
                    // All four direction values are read whichever line is being edited. One that
                    // is missing or not a String is read as empty, which setDirection ignores.
                    val direction0 = cameraMap!!["line_detection/0/direction"]?.value as? String ?: ""
                    val direction1 = cameraMap!!["line_detection/1/direction"]?.value as? String ?: ""
                    val direction2 = cameraMap!!["line_detection/2/direction"]?.value as? String ?: ""
                    val direction3 = cameraMap!!["line_detection/3/direction"]?.value as? String ?: ""

                    // Each segment index has its own colour (yellow, red, green, blue for 0 to 3);
                    // any other index draws nothing.
                    when (line_segment) {
                        "0" -> {
                            setDirection(direction0)
                            // Its value holds the stored endpoints [[x1, y1], [x2, y2]] in camera
                            // units; its range holds the x and y limits used for scaling.
                            setXYCoordinate(
                                //Area points
                                cameraMap!!["line_detection/0/segments"]?.value as ArrayList<ArrayList<Double>>,//areaPoint
                                cameraMap!!["line_detection/0/segments"]?.range as ArrayList<ArrayList<Double>>,//areaRange
                                activity!!.resources.getColor(R.color.jss_area_yellow)//areaYellowColor
                            )
                        }
                        "1" -> {
                            setDirection(direction1)
                            setXYCoordinate(
                                //Area points
                                cameraMap!!["line_detection/1/segments"]?.value as ArrayList<ArrayList<Double>>,//areaPoint
                                cameraMap!!["line_detection/1/segments"]?.range as ArrayList<ArrayList<Double>>,//areaRange
                                activity!!.resources.getColor(R.color.jss_area_red)
                            )
                        }
                        "2" -> {
                            setDirection(direction2)
                            setXYCoordinate(
                                //Area points
                                cameraMap!!["line_detection/2/segments"]?.value as ArrayList<ArrayList<Double>>,//areaPoint
                                cameraMap!!["line_detection/2/segments"]?.range as ArrayList<ArrayList<Double>>,//areaRange
                                activity!!.resources.getColor(R.color.jss_area_green)//areaGreenColor
                            )
                        }
                        "3" -> {
                            setDirection(direction3)
                            setXYCoordinate(
                                //Area points
                                cameraMap!!["line_detection/3/segments"]?.value as ArrayList<ArrayList<Double>>,//areaPoint
                                cameraMap!!["line_detection/3/segments"]?.range as ArrayList<ArrayList<Double>>,//areaRange
                                activity!!.resources.getColor(R.color.jss_area_blue)//areaBlueColor
                            )
                        }
                        else -> null
                    }

                } else {
                    // With no frame, the image is cleared and filled with the camera list's error
                    // colour.
                    imgEditArea?.setImageDrawable(null)
                    imgEditArea?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }
            } catch (e: Exception) {

            } finally {
                // Runs even when an exception was swallowed above, so the edit area always appears
                // and the spinner always stops.
                rlEditArea?.visibility = View.VISIBLE
                pBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Scales stored camera coordinates to view pixels and hands them to DrawLineView, which draws
     * or edits the line.
     */
    private fun setXYCoordinate(
        areaPoints: ArrayList<ArrayList<Double>>,
        range: ArrayList<ArrayList<Double>>,
        colorPerArea: Int
    ) {

        // Needs at least two points in the value and two ranges; fewer throws, which the caller's
        // catch absorbs.
        val pos1 = areaPoints!![0]
        val pos2 = areaPoints!![1]
        val _rangeX = range!![0]
        val _rangeY = range!![1]

        val x1 = pos1[0]
        val y1 = pos1[1]
        val x2 = pos2[0]
        val y2 = pos2[1]
        val maxX = _rangeX[1]
        val maxY = _rangeY[1]

        // y values are scaled to a fixed 200dp preview height
        var xVal1 = x1.toDouble() * imgEditArea?.width!! / maxX
        var yVal1 = y1.toDouble() * JssUtils.convertDpToPixel(200F) / maxY
        var xVal2 = x2.toDouble() * imgEditArea?.width!! / maxX
        var yVal2 = y2.toDouble() * JssUtils.convertDpToPixel(200F) / maxY

        val startPoint = Point().apply {
            x = xVal1.toInt()
            y = yVal1.toInt()
        }
        val endPoint = Point().apply {
            x = xVal2.toInt()
            y = yVal2.toInt()
        }

       // A new line gets no start point and only its colour and direction; an existing one gets
       // both scaled endpoints.
       if(isAddNewArea) {
           drawLineView?.drawShape(null, activity!!, true, colorPerArea, imgEditArea, directiion)
       } else {
           drawLineView?.editShape(
               startPoint,
               endPoint,
               activity!!,
               true,
               colorPerArea,
               imgEditArea,
               directiion
           )
       }
    }

    /**
     * Handles the delete, direction and tick buttons; each network action first checks
     * connectivity and shows a toast when offline.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Deleting sends only an enabled=false patch; the stored segment points are not
            // touched.
            R.id.ll_delete_line -> {
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    pBar?.visibility = View.VISIBLE
                    isDelete = true
                    enableAreaSegmentAPI(false)
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            // The three direction buttons set directiion, highlight the chosen button and redraw
            // the line with the new direction.
            R.id.tv_right -> {
                directiion = "right"
                setSelected(
                    view!!.findViewById(R.id.tv_right),
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_any)
                )
                drawLineView?.direction = directiion
                drawLineView?.invalidate()
            }
            R.id.tv_left -> {
                directiion = "left"
                setSelected(
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_right),
                    view!!.findViewById(R.id.tv_any)
                )
                drawLineView?.direction = directiion
                drawLineView?.invalidate()
            }
            R.id.tv_any -> {
                directiion = "any"
                setSelected(
                    view!!.findViewById(R.id.tv_any),
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_right)
                )
                drawLineView?.direction = directiion
                drawLineView?.invalidate()
            }
            R.id.toolbartick -> {
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    // Saving at 0% is refused with a dialog; the check compares the label text, so
                    // it relies on the label format set in updateSensitivityData.
                    if (tvLineSensitivity?.text.toString() == getString(R.string.sensitivity) + " : 0%") {
                       (activity ?: return).showDialogWithPositiveButton(
                            getString(R.string.jss_alert),
                            getString(R.string.jss_sensitivity_is_0),"OK", object : OkCallBack{
                                override fun onOkClick() {
                                    activity?.let { it.dismissDialog() }
                                }
                            }
                        )
                        return
                    }
                    // Stops silently until a preview frame exists and the user has placed both
                    // endpoints, because getXYCordinate dereferences them with !!.
                    if (resizedBitmap == null || drawLineView?.point1 == null || drawLineView?.point2 == null) {
                        return
                    }
                    isDelete = false
                    pBar?.visibility = View.VISIBLE
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    // The request always marks the segment enabled; setAreaField writes true
                    // directly into its enabled key.
                    setAreaField(true)
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            else -> {

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A new background thread starts on each onStart and is quit in onStop, so results
        // arriving while stopped fall back to the main looper in cameraHandler.
        ioHandler = Handler(HandlerThread("attachTokenHandlerThread").apply { start() }.looper)
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Collects the drawn segment, direction and sensitivity into JSON objects and passes them to
     * the view model's editLineFields.
     */
    private fun setAreaField(isEnabled: Boolean) {
        val json = JSONObject()
        // Without a range the x/y fields keep their earlier values, 0 if never set, and those are
        // what gets sent.
        if (areaFieldRange != null) {
            getXYCordinate(this.areaFieldRange!!)
        }

        // Sent as [[x1, y1], [x2, y2]], the same shape the config stores under this segment's
        // "segments" key.
        val rangeObject = JSONArray().apply {
            put(JSONArray().apply {
                put(xVal1)
                put(yVal1)
            })
            put(JSONArray().apply {
                put(xVal2)
                put(yVal2)
            })
        }

        json.put(
            "line_detection/" + line_segment + "/segments",
            rangeObject
        )

        val data = JSONObject().apply {
            put(
                "line_detection/" + line_segment + "/enabled",
                true
            )
        }
        val direction = JSONObject().apply {
            put(
                "line_detection/" + line_segment + "/direction",
                directiion
            )
        }
        // The sensitivity key goes into the direction object below, and this empty object is
        // passed as the last argument.
        val sensitivity = JSONObject().apply { }
        direction.put(
            "line_detection/" + line_segment + "/sensitivity",
            this.sensitivity
        )
        // The result comes back through mResponse, which the observer set up in onCreate handles.
        cameraShareModel.editLineFields(cameraId, data, json, direction, sensitivity)
    }



    /**
     * The first view gets a green background with white text, and the other two a white background
     * with green text.
     */
    @SuppressLint("StringFormatInvalid")
    private fun setSelected(view1: TextView?, view2: TextView?, view3: TextView?) {
        setbackground(view1)
        setUnselectedBackground(view2)
        setUnselectedBackground(view3)
        view1?.setTextColor(ContextCompat.getColor(activity!!, android.R.color.white))
        view2?.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.jss_green
            )
        )
        view3?.setTextColor(
            ContextCompat.getColor(
                activity!!,
                R.color.jss_green
            )
        )
    }

    /**
     * Recolours the view's existing background in place; only ShapeDrawable, GradientDrawable and
     * ColorDrawable backgrounds are changed, and other types are left as they are.
     */
    private fun setbackground(textView: TextView?) {
        val backgroundShape = textView?.getBackground()

        if (backgroundShape is ShapeDrawable) {
            val shaderFactory = backgroundShape.paint
            shaderFactory.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.jss_green
                )
            )
        } else if (backgroundShape is GradientDrawable) {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.jss_green
                )
            )
        } else if (backgroundShape is ColorDrawable) {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.jss_green
                )
            )
        }
    }

    private fun setUnselectedBackground(textView: TextView?) {
        val backgroundShape = textView?.getBackground()
        if (backgroundShape is ShapeDrawable) {
            val shaderFactory = backgroundShape.paint
            shaderFactory.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
        } else if (backgroundShape is GradientDrawable) {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
        } else if (backgroundShape is ColorDrawable) {
            backgroundShape.setColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.white
                )
            )
        }

    }

    /**
     * Reverses setXYCoordinate: converts DrawLineView's pixel endpoints into camera units using
     * the segment's x and y maxima.
     */
    private fun getXYCordinate(segmentsRange: ArrayList<ArrayList<Double>>) {
        val xRange = segmentsRange[0]
        val yRange = segmentsRange[1]
        var point: Point = Point()
        point.x = imgEditArea!!.width
        point.y = imgEditArea!!.height
        val scaleX = point.x / resizedBitmap?.getWidth()!!
        val scaleY = point.y / resizedBitmap?.getHeight()!!

        // Called only from setAreaField after onClick has checked that both points exist;
        // otherwise these !! would throw.
        val startX =
            drawLineView?.point1?.x?.toDouble()!!
        val startY =
            drawLineView?.point1?.y?.toDouble()!!
        val endX =
            drawLineView?.point2?.x?.toDouble()!!
        val endY =
            drawLineView?.point2?.y?.toDouble()!!


        val xmax = xRange.get(1)

        val ymax = yRange.get(1)

        var imageWidth = imgEditArea?.width!!.toDouble()
        // A start x of 200 px on an 800 px wide view with xmax 1000 gives 200 / 800 * 1000 = 250,
        // truncated to an Int.
        xVal1 = (startX.toDouble() / imageWidth * xmax).toInt()

        var imageHeight = imgEditArea?.height!!.toDouble()
        // y is divided by the image view's measured height, while setXYCoordinate multiplies by a
        // fixed 200dp.
        yVal1 = (startY.toDouble() / imageHeight * ymax).toInt()

        imageWidth = imgEditArea?.width!!.toDouble()
        xVal2 = (endX.toDouble() / imageWidth * xmax).toInt()

        imageHeight = imgEditArea?.height!!.toDouble()
        yVal2 = (endY.toDouble() / imageHeight * ymax).toInt()
    }

    /**
     * Applies a stored direction to the buttons and the line. Any other string, such as the empty
     * fallback, leaves directiion and the buttons unchanged but still pushes the current
     * directiion to the view. view!! needs the fragment's view to exist.
     */
    fun setDirection(line_direction: String) {
        when (line_direction) {
            "right" -> {
                directiion = "right"
                setSelected(
                    view!!.findViewById(R.id.tv_right),
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_any)
                )
            }
            "left" -> {
                directiion = "left"
                setSelected(
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_right),
                    view!!.findViewById(R.id.tv_any)
                )
            }
            "any" -> {
                directiion = "any"
                setSelected(
                    view!!.findViewById(R.id.tv_any),
                    view!!.findViewById(R.id.tv_left),
                    view!!.findViewById(R.id.tv_right)
                )
            }

        }
        drawLineView?.direction = directiion
        drawLineView?.invalidate()
    }


    /**
     * Wraps the changed keys as {"patch": data} and sends them through updateSmartEvent; the reply
     * arrives on mResponse.
     */
    private fun addAreaAPI(data: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {

            val operation = JSONObject().apply { put("patch", data) }
            val cameraId = cameraId
            cameraShareModel.updateSmartEvent(cameraId, operation)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Builds a one-key patch that sets this segment's enabled flag.
     */
    private fun enableAreaSegmentAPI(isEnable: Boolean) {
        val data = JSONObject().apply {
            put("line_detection/" + line_segment + "/enabled", isEnable)
        }
        addAreaAPI(data)
    }


    companion object {

        /**
         * Builds the fragment with the camera id as "param1", the segment index as "param2" and
         * the add-new flag as "param3", the keys onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String,isAddNewArea: Boolean = false) =
            EditLineFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putBoolean("param3", isAddNewArea)
                }
            }
    }
}
