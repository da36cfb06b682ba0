/*
 * Lets the user edit one line-crossing rule of a camera's line detection, drawing the line over a
 * grayscale live preview and sending the edited settings back as config patches. onCreate reads
 * the arguments and fetches the camera, and the network callback then places the stored segment
 * and direction on the DrawLine and starts the preview. On the tick, getXYCordinate scales the
 * drawn points back into camera units and callParallelAPI sends four separate patches through the
 * shared view model. The observer set in onViewCreated handles each reply, re-enabling the tick
 * and popping the back stack on success.
 */
package com.galsavik.jss.ui.smart_event

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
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
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentarix.sdk.network.data.v5.Camera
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
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.viewmodel.CameraShareViewModel

import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class EditLineFragment : Fragment(), View.OnClickListener {

    private val TAG = "EditLineFragment"
    /**
     * Values read from the arguments in onCreate; line_segment is the line index as a string ("0"
     * to "3") and is used both to pick the label and to build every "line_detection/<index>/..."
     * config key.
     */
    private var camera_Id: String? = null
    private var line_segment: String? = null
    private var camera: Camera? = null
    private var sensitivity: Int? = 0
    private var colorCode: String? = null
    private var directiion: String? = null

    private var line_segment_range: ArrayList<Double>? = null

    /**
     * Line end points in camera units, written only by getXYCordinate and read by callParallelAPI.
     */
    private var xPos1: Double = 0.0
    private var xPos2: Double = 0.0
    private var yPos1: Double = 0.0
    private var yPos2: Double = 0.0

    /**
     * Size of the image frame, refreshed on every global layout pass; screenHeight is given to the
     * DrawLine in setXYCordinate.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Resolved on first access, so it needs an attached activity; the same instance backs both the
     * update calls and the mResponse observer.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }
    private var count = 0
    private var ioHandler: Handler? = null
    private var pbEditLine: ProgressBar? = null

    companion object {

        /**
         * Packs the arguments that onCreate reads back; the keys here must match those in
         * onCreate, and type defaults to the first line, "0".
         */
        fun newInstance(
            camera_id: String,
            type: String = "0",
            colorCode: String,
            sensitivity:Int
        ): EditLineFragment {
            val bundle = Bundle()
            bundle.putString("Camera_id", camera_id)
            bundle.putString("type", type)
            bundle.putString("color_code", colorCode)
            bundle.putInt("sensitivity", sensitivity)
            val fragment = EditLineFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            camera_Id = it.getString("Camera_id")
            line_segment = it.getString("type")
            colorCode = it.getString("color_code")
            sensitivity = it.getInt("sensitivity")

        }
        // Starts the camera fetch before any view exists; its result is applied only once the
        // ioHandler from onStart is running.
        loadCameraDetails(camera_Id)
    }


    /**
     * Sends a single patch that turns off this line; a successful reply reaches the same observer
     * as a save and also closes the screen.
     */
    private fun disableLineSegmentAPI() {
        val line_enable = JSONObject()
        line_enable.put("line_detection/" + line_segment + "/enabled", false)
        addLineAPI(line_enable)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_edit_line, container, false)

        // The tick and title live in the host activity's toolbar, so they are set here and reset
        // by nothing in this fragment.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "Edit Line"

        // Any index outside "0" to "3" leaves the layout's default label text.
        if (line_segment == "0") {
            rootView.findViewById<TextView>(R.id.tv_line_type).text = "Name   Line1"

        } else if (line_segment == "1") {
            rootView.findViewById<TextView>(R.id.tv_line_type).text = "Name   Line2"

        } else if (line_segment == "2") {
            rootView.findViewById<TextView>(R.id.tv_line_type).text = "Name   Line3"

        } else if (line_segment == "3") {
            rootView.findViewById<TextView>(R.id.tv_line_type).text = "Name   Line4"
        }
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_delete_line).setOnClickListener(this)

        rootView.findViewById<TextView>(R.id.tv_left).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_right).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_any).setOnClickListener(this)
        rootView.findViewById<DrawLine>(R.id.drawline).colorCode = colorCode
        pbEditLine = rootView.findViewById(R.id.pb_edit_line)
        // Runs on every layout pass, not just once, so screenWidth and screenHeight follow any
        // later resize of the frame.
        rootView.findViewById<FrameLayout>(R.id.fl_image).viewTreeObserver.addOnGlobalLayoutListener {
            rootView.findViewById<FrameLayout>(R.id.fl_image).also {
                screenWidth = it.width
                screenHeight = it.height
            }
        }

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // A fresh background thread per start; the camera callback posts to it before hopping back
        // to the UI thread.
        ioHandler = Handler(HandlerThread("attachTokenHandlerThread").apply { start() }.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread; with ioHandler null, any camera result that arrives
        // later is dropped by the safe-call post.
        ioHandler?.let {
            it.looper?.quit()
        }
        ioHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of the up to four patch replies lands here, so the progress bar hides and the tick
        // re-enables on the first reply of either kind.
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is SmartEventUpdateResponce -> {
                    pbEditLine?.visibility = View.GONE
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    // The first successful reply shows its state and pops this screen; later
                    // replies still arrive here while the fragment is observing.
                    if (it.success) {
                        showToast(it.result.state)
                        clearBackStack()
                    }
                }

                is ServerErrorResponse -> {
                    pbEditLine?.visibility = View.GONE
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    // Only the error code is shown to the user; the full message goes to the log.
                    it.code?.let { msg ->
                        showToast(msg)
                    }
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "CAMERA_CONFIG_UPDATE"))

                }
            }
        })
    }

    fun clearBackStack() {
        // Pops only when there is an entry, so a fragment added without the back stack stays on
        // screen.
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * Called from the preview updater, possibly off the main thread, so all view work is moved to
     * the UI thread and skipped once the view is gone.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            if (view == null) return@runOnUiThread
            if (bitmap != null) {
                view!!.findViewById<ImageView>(R.id.img_edit_line).also {
                    // Setting saturation to 0 renders the preview in grayscale so the colored line
                    // stands out.
                    it.setColorFilter(ColorMatrixColorFilter(ColorMatrix().apply {
                        setSaturation(0f)
                    }))
                }
                view!!.findViewById<ImageView>(R.id.img_edit_line).setImageBitmap(bitmap)
                // The DrawLine takes its drawing size from the image view as laid out at the
                // moment the bitmap arrives.
                view!!.findViewById<DrawLine>(R.id.drawline).screenWidth =
                    view!!.findViewById<ImageView>(R.id.img_edit_line).width.toFloat()
                view!!.findViewById<DrawLine>(R.id.drawline).screenHeight =
                    view!!.findViewById<ImageView>(R.id.img_edit_line).height.toFloat()
                view!!.findViewById<DrawLine>(R.id.drawline).invalidate()

            } else {
                // With no bitmap, the image is cleared and filled with the shared error color.
                view!!.findViewById<ImageView>(R.id.img_edit_line).setImageDrawable(null)
                view!!.findViewById<ImageView>(R.id.img_edit_line)
                    .setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }
            // Runs in both branches, undoing what livePreviewUpdate hid or showed before the
            // request.
            view?.findViewById<ProgressBar>(R.id.img_line_pb)?.visibility = View.GONE
            view?.findViewById<DrawLine>(R.id.drawline)?.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Checks connectivity once up front and disables the tick so repeated taps cannot
            // start a second batch until the observer re-enables it.
            R.id.toolbartick -> {
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    pbEditLine?.visibility = View.VISIBLE
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    callParallelAPI()
                }else{
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            R.id.ll_delete_line -> {
                disableLineSegmentAPI()
            }
            // Each direction button stores the choice, highlights itself, greys the other two and
            // redraws the line with the new direction; setDirection does the same when values come
            // from the camera.
            R.id.tv_left -> {
                directiion = "left"
                view!!.findViewById<TextView>(R.id.tv_left)
                    .setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_right).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.BLACK)
                view!!.findViewById<DrawLine>(R.id.drawline).direction = "left"
                view!!.findViewById<DrawLine>(R.id.drawline).invalidate()
            }
            R.id.tv_right -> {
                directiion = "right"
                view!!.findViewById<TextView>(R.id.tv_right)
                    .setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_left).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.BLACK)
                view!!.findViewById<DrawLine>(R.id.drawline).direction = "right"
                view!!.findViewById<DrawLine>(R.id.drawline).invalidate()
            }
            R.id.tv_any -> {
                directiion = "any"
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_left).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_right).setTextColor(Color.BLACK)
                view!!.findViewById<DrawLine>(R.id.drawline).direction = "any"
                view!!.findViewById<DrawLine>(R.id.drawline).invalidate()
            }
        }
    }

    /**
     * Both lists are read as nested pairs: lineSegment is [[startX, startY], [endX, endY]] and
     * lineSegmentRange is [[xMin, xMax], [yMin, yMax]]; only the maxima are used.
     */
    fun setXYCordinate(lineSegment: ArrayList<Double>, lineSegmentRange: ArrayList<Double>) {
        var startPoint = lineSegment[0]
        var endPoint = lineSegment[1]
        var xRange = lineSegmentRange[0]
        var yRange = lineSegmentRange[1]

        var xRangeMin = (xRange as ArrayList<Double>)[0]
        var xRangeMax = (xRange as ArrayList<Double>)[1]

        var startX = (startPoint as ArrayList<Double>)[0]
        var startY = (startPoint as ArrayList<Double>)[1]

        var yRangeMin = (yRange as ArrayList<Double>)[0]
        var yRangeMax = (yRange as ArrayList<Double>)[1]

        var endX = (endPoint as ArrayList<Double>)[0]
        var endY = (endPoint as ArrayList<Double>)[1]

        // Scale camera coordinates to the preview size
        var startXPx = ((startX) * resources.displayMetrics.widthPixels) / xRangeMax
        // X scales by the display width and Y by a fixed 200dp height; for example with xMax 1000
        // on a 1080 px wide display, startX 500 becomes 540 px, and with yMax 1000 and
        // convertDpToPixel(200f) returning 600, startY 250 becomes 150 px.
        var endXPx = ((endX) * resources.displayMetrics.widthPixels) / xRangeMax
        var startYPx = ((startY) * JssUtils.convertDpToPixel(200f)) / yRangeMax
        var endYPx = ((endY) * JssUtils.convertDpToPixel(200f)) / yRangeMax

        // Fall back to a default line when no segment is set
        if (startXPx == 0.0 && startYPx == 0.0 && endXPx == 0.0 && endYPx == 0.0) {
            // A segment stored as all zeros would draw nothing, so a fixed pixel line is shown
            // instead.
            startXPx = 174.0
            startYPx = 284.0
            endXPx = 878.0
            endYPx = 597.0

        }
        // Points are truncated to whole pixels here, so a round trip through getXYCordinate can
        // differ from the stored values by a fraction of a camera unit.
        view!!.findViewById<DrawLine>(R.id.drawline).point1.x = startXPx.toInt()
        view!!.findViewById<DrawLine>(R.id.drawline).point1.y = startYPx.toInt()
        view!!.findViewById<DrawLine>(R.id.drawline).point2.x = endXPx.toInt()
        view!!.findViewById<DrawLine>(R.id.drawline).point2.y = endYPx.toInt()
        view!!.findViewById<DrawLine>(R.id.drawline).colorCode = colorCode
        view!!.findViewById<DrawLine>(R.id.drawline).direction = directiion
        view!!.findViewById<DrawLine>(R.id.drawline).screenWidth =
            view!!.findViewById<ImageView>(R.id.img_edit_line).width.toFloat()
        view!!.findViewById<DrawLine>(R.id.drawline).screenHeight = screenHeight.toFloat()
        view!!.findViewById<DrawLine>(R.id.drawline).invalidate()
    }

    /**
     * Inverse of the scaling in setXYCordinate and must use the same width and 200dp height; for
     * example 540 px with xMax 1000 on a 1080 px display gives 500.0.
     */
    fun getXYCordinate(lineSegmentRange: ArrayList<Double>) {

        var startX: Double = view!!.findViewById<DrawLine>(R.id.drawline).point1.x.toDouble()
        var startY: Double = view!!.findViewById<DrawLine>(R.id.drawline).point1.y.toDouble()

        var xRangeMax = (lineSegmentRange[0] as ArrayList<Double>)[1]

        var endX: Double = view!!.findViewById<DrawLine>(R.id.drawline).point2.x.toDouble()
        var endY: Double = view!!.findViewById<DrawLine>(R.id.drawline).point2.y.toDouble()

        var yRangeMax = (lineSegmentRange[1] as ArrayList<Double>)[1]

        // Scale preview coordinates back to the camera's range
        xPos1 = (startX * xRangeMax) / resources.displayMetrics.widthPixels
        yPos1 = (startY * yRangeMax) / JssUtils.convertDpToPixel(200f)
        xPos2 = (endX * xRangeMax) / resources.displayMetrics.widthPixels
        yPos2 = (endY * yRangeMax) / JssUtils.convertDpToPixel(200f)

    }

    /**
     * Builds four single-key patch bodies (segments, sensitivity, enabled, direction) and sends
     * each as its own request, so they can succeed or fail independently.
     */
    fun callParallelAPI() {
        val line_data = JSONObject()
        val segment1 = JSONArray()
        val segment2 = JSONArray()
        var array = JSONObject()
        line_segment_range?.let { getXYCordinate(it) }

        // The segment is written as [[x1, y1], [x2, y2]] in whole camera units, truncating the
        // values from getXYCordinate.
        segment1.put(0, xPos1.toInt())
        segment1.put(1, yPos1.toInt())

        segment2.put(0, xPos2.toInt())
        segment2.put(1, yPos2.toInt())
        val list = ArrayList<Any>()
        list.add(segment1)
        list.add(segment2)

        var segement = JSONArray()
        segement.put(0, segment1)
        segement.put(1, segment2)


        line_data.put("line_detection/" + line_segment + "/segments", segement)
        // Sensitivity is the value passed in newInstance, sent back unchanged.
        array.put("line_detection/" + line_segment + "/sensitivity", sensitivity)

        val line_enable = JSONObject()
        line_enable.put("line_detection/" + line_segment + "/enabled", true)

        val line_direction = JSONObject()
        // If no direction was chosen or loaded, directiion is still null here.
        line_direction.put("line_detection/" + line_segment + "/direction", directiion)

        addLineAPI(line_data)
        addLineAPI(array)
        addLineAPI(line_enable)
        addLineAPI(line_direction)
    }


    /**
     * Wraps the body as {"patch": body}; nothing is sent when there is no connection or when
     * camera_Id is null.
     */
    private fun addLineAPI(body: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val jsonRequest = JSONObject()
            jsonRequest.put("patch", body)
            camera_Id?.let {
                cameraShareModel.updateSmartEvent(it, jsonRequest)
            }
        }else{
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun loadCameraDetails(cameraId: String?) {
        val zentaRixNetworkSdk =
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
        // Needs an attached activity and a non-null camera id; the reply is delivered to
        // cameraHandler.
        val call = zentaRixNetworkSdk?.api5Service!!.getCamera(cameraId!!)
        call.enqueue(cameraHandler)
    }

    /**
     * Maps each network state of the camera fetch; only Succeeded and Failed do anything.
     */
    private val cameraHandler = adopt<Camera> { callStatus ->
        when (callStatus) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                // The result goes through the background handler and then back to the UI thread,
                // since it changes views.
                ioHandler?.post {
                    activity?.runOnUiThread {
                        try {
                            camera = callStatus.value

                            // Config entries are looked up by flat keys such as
                            // "line_detection/0/segments", each with a value and a range.
                            var enabled: Boolean =
                                camera?.rawConfigMap!!["line_detection/enabled"]?.value as Boolean
                            line_segment_range =
                                camera!!.rawConfigMap!!["line_detection/0/segments"]?.range as ArrayList<Double>

                            // All four direction entries are read and cast to String, so a camera
                            // missing any of them goes to the catch block and no line is placed.
                            var lineDirection1 : String =
                                camera!!.rawConfigMap!!["line_detection/0/direction"]?.value as String
                            var lineDirection2 : String =
                                camera!!.rawConfigMap!!["line_detection/1/direction"]?.value as String
                            var lineDirection3 : String =
                                camera!!.rawConfigMap!!["line_detection/2/direction"]?.value as String
                            var lineDirection4 : String =
                                camera!!.rawConfigMap!!["line_detection/3/direction"]?.value as String


                            // Only the segment and direction of the line being edited are applied
                            // to the DrawLine.
                            if (line_segment == "0") {
                                var line_segment: ArrayList<Double> =
                                    camera!!.rawConfigMap!!["line_detection/0/segments"]?.value as ArrayList<Double>
                                setXYCordinate(
                                    line_segment,
                                    camera!!.rawConfigMap!!["line_detection/0/segments"]?.range as ArrayList<Double>
                                )
                                setDirection(lineDirection1)
                            } else if (line_segment == "1") {
                                var line_segment: ArrayList<Double> =
                                    camera!!.rawConfigMap!!["line_detection/1/segments"]?.value as ArrayList<Double>
                                setXYCordinate(
                                    line_segment,
                                    camera!!.rawConfigMap!!["line_detection/1/segments"]?.range as ArrayList<Double>
                                )

                                setDirection(lineDirection2)

                            } else if (line_segment == "2") {
                                var line_segment: ArrayList<Double> =
                                    camera!!.rawConfigMap!!["line_detection/2/segments"]?.value as ArrayList<Double>
                                setXYCordinate(
                                    line_segment,
                                    camera!!.rawConfigMap!!["line_detection/2/segments"]?.range as ArrayList<Double>
                                )
                                setDirection(lineDirection3)

                            } else if (line_segment == "3") {
                                var line_segment: ArrayList<Double> =
                                    camera!!.rawConfigMap!!["line_detection/3/segments"]?.value as ArrayList<Double>
                                setXYCordinate(
                                    line_segment,
                                    camera!!.rawConfigMap!!["line_detection/3/segments"]?.range as ArrayList<Double>
                                )
                                setDirection(lineDirection4)

                            }

                            // The preview is requested only after the line is placed; on any
                            // exception above it is not requested.
                            livePreviewUpdate()


                        } catch (e: Exception) {

                        }


                    }

                }
            }
            is NetworkCallState.Failed -> {

                // A not-found error is matched by text in the error's string form and shown with a
                // localized message; otherwise the error's message, or its string form, is shown.
                if (callStatus.error.toString().contains("CAMERA_NOT_FOUND")) {
                    var errorMessage = resources.getString(R.string.camera_not_found)
                    showToast(errorMessage)
                } else {
                    var errorMessage = callStatus.error.message
                    showToast(errorMessage ?: callStatus.error.toString())
                }
            }
        }
    }

    /**
     * Shows the spinner and hides the line until updateImageIfActual gets a bitmap or an error,
     * which reverses both.
     */
    private fun livePreviewUpdate() {
        view?.findViewById<ProgressBar>(R.id.img_line_pb)?.visibility = View.VISIBLE
        view?.findViewById<DrawLine>(R.id.drawline)?.visibility = View.GONE
        camera?.id?.let {
            LivePreviewUpdater.forCamera(it)
                .onValue(::updateImageIfActual)
                .onError(activity!!) { cameraId, _ ->
                    updateImageIfActual(cameraId, null)
                }
                .update()
        }
    }

    /**
     * A value other than "any", "left" or "right" leaves directiion and the button colors
     * unchanged but still pushes the current value to the DrawLine.
     */
    fun setDirection(line_direction: String) {
        when(line_direction){
            "any"->{
                directiion = "any"
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_right).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_left).setTextColor(Color.BLACK)
            }
            "left"->{
                directiion = "left"
                view!!.findViewById<TextView>(R.id.tv_left)
                    .setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_right).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.BLACK)
            }
            "right"->{
                directiion = "right"
                view!!.findViewById<TextView>(R.id.tv_right)
                    .setTextColor(Color.parseColor("#FF6868"))
                view!!.findViewById<TextView>(R.id.tv_left).setTextColor(Color.BLACK)
                view!!.findViewById<TextView>(R.id.tv_any).setTextColor(Color.BLACK)
            }

        }
        view!!.findViewById<DrawLine>(R.id.drawline).direction = directiion
        view!!.findViewById<DrawLine>(R.id.drawline).invalidate()

    }
}
