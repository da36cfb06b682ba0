/*
 * Shows a camera's line-crossing setup: it loads the camera config, lists up to four detection
 * lines with their directions, draws those lines over a live preview image and sends changes back
 * to the camera. onCreateView starts the load, and cameraHandler copies the per-slot enabled flags
 * and direction strings into fields, fills the rows and then calls livePreviewUpdate. The preview
 * callback updateImageIfActual draws each enabled line through setupViewLine, setXYCordinate and
 * createLine, so the fields must be set before a preview arrives. Row taps open EditLineFragment,
 * while the switch and the toolbar tick send patches through CameraShareViewModel, whose responses
 * are observed in onViewCreated.
 */
package com.galsavik.jss.ui.smart_event

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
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
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.json.JSONObject

/**
 * Serves as its own click listener for the line rows, the add row and the toolbar tick, and as its
 * own checked-change listener for the enable switch.
 */
class LineCrosingFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private val TAG = LineCrosingFragment::class.java.simpleName

    /**
     * Created on first access and scoped to this fragment, so the fragment must be attached to an
     * activity by then or activity!! throws.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(CameraShareViewModel::class.java)
    }

    private var camera_id: String? = null
    private var camera: Camera? = null

    /**
     * Enabled flags for line slots 0 to 3, read from "line_detection/N/enabled"; they decide which
     * rows show, which lines are drawn and which slot the add row picks.
     */
    private var line_detection0: Boolean = false
    private var line_detection1: Boolean = false
    private var line_detection2: Boolean = false
    private var line_detection3: Boolean = false

    /**
     * Direction strings for slots 0 to 3; createLine draws arrows only for "left", "right" and
     * "any", so any other value gives a bare line.
     */
    private var line_direction0: String? = null
    private var line_direction1: String? = null
    private var line_direction2: String? = null
    private var line_direction3: String? = null
    /**
     * Both are filled by setLineNumber just before the add row opens EditLineFragment.
     */
    private var lineNumber: String? = null
    private var colourCode: String? = null
    internal var sensitivity: Int = 0

    /**
     * On success, the config is read with !! and casts. Any missing key or other type throws into
     * the catch below, which skips everything after it but still hides the progress.
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt<Camera> { callState ->
        when (callState) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                // The work is handed to the UI thread because it touches views.
                run {
                    activity?.runOnUiThread {
                        try {

                            // Kept so that updateImageIfActual can reread the config when a
                            // preview bitmap arrives.
                            camera = callState.value
                            val cameraConfig = camera!!.rawConfigMap
                            val isEnable = cameraConfig!!.get("line_detection/enabled")!!.value as Boolean

                            line_detection0 = cameraConfig.get("line_detection/0/enabled")!!.value as Boolean
                            line_detection1 = cameraConfig!!.get("line_detection/1/enabled")!!.value as Boolean
                            line_detection2 = cameraConfig!!.get("line_detection/2/enabled")!!.value as Boolean
                            line_detection3 = cameraConfig!!.get("line_detection/3/enabled")!!.value as Boolean

                            line_direction0 = cameraConfig!!.get("line_detection/0/direction")!!.value as String
                            line_direction1 = cameraConfig!!.get("line_detection/1/direction")!!.value as String
                            line_direction2 = cameraConfig!!.get("line_detection/2/direction")!!.value as String
                            line_direction3 = cameraConfig!!.get("line_detection/3/direction")!!.value as String

                            val sensitivity = cameraConfig!!.get("line_detection/0/sensitivity")?.value
                            // Already on the UI thread, so runOnUiThread inside it runs at once;
                            // its own try/catch keeps a bad sensitivity entry from reaching the
                            // catch here.
                            updateSensitivityData(camera)

                            // Each row is shown only when its slot is enabled, so tapping a hidden
                            // slot is impossible.
                            setVisiblityLinerLayout(requireView().findViewById<LinearLayout>(R.id.ll_line_1) as LinearLayout, line_detection0!!)
                            setVisiblityLinerLayout(requireView().findViewById<LinearLayout>(R.id.ll_line_2) as LinearLayout, line_detection1!!)
                            setVisiblityLinerLayout(requireView().findViewById<LinearLayout>(R.id.ll_line_3) as LinearLayout, line_detection2!!)
                            setVisiblityLinerLayout(requireView().findViewById<LinearLayout>(R.id.ll_line_4) as LinearLayout, line_detection3!!)

                            requireView().findViewById<TextView>(R.id.tv_line1).setText("Direction : " + getCapitalizeWords(line_direction0!!))
                            requireView().findViewById<TextView>(R.id.tv_line2).setText("Direction : " + getCapitalizeWords(line_direction1!!))
                            requireView().findViewById<TextView>(R.id.tv_line3).setText("Direction : " + getCapitalizeWords(line_direction2!!))
                            requireView().findViewById<TextView>(R.id.tv_line4).setText("Direction : " + getCapitalizeWords(line_direction3!!))

                            // Called only after the direction fields are set, because the preview
                            // callback reads them with !! when it draws the lines.
                            livePreviewUpdate()

                            // With all four slots in use there is no free slot left for
                            // setLineNumber, so the add row is hidden.
                            if (line_detection0 == true && line_detection1 == true && line_detection2 == true && line_detection3 == true)
                                requireView().findViewById<LinearLayout>(R.id.ll_add_line).visibility = View.GONE
                            else requireView().findViewById<LinearLayout>(R.id.ll_add_line).visibility = View.VISIBLE


                            // With no line enabled, a config message takes the place of the line
                            // list.
                            if (line_detection0 == false && line_detection1 == false && line_detection2 == false && line_detection3 == false) {
                                requireView().findViewById<LinearLayout>(R.id.ll_config_msg).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.ll_line_group).visibility = View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_config_msg).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ll_line_group).visibility = View.VISIBLE
                            }


                            val segment: ArrayList<ArrayList<Double>> = cameraConfig!!.get("line_detection/" + 0 + "/segments")!!.value as ArrayList<ArrayList<Double>>
                            val pos0: ArrayList<Double> = segment.get(0)
                            val pos1: ArrayList<Double> = segment.get(1)
                            val xPos0 = pos0.get(0)
                            val yPos0 = pos0.get(1)
                            val xPos1 = pos1.get(0)
                            val yPos1 = pos1.get(1)


                            // Set in code, so the switch is not pressed and onCheckedChanged sends
                            // no patch for this change.
                            requireView().findViewById<SwitchCompat>(R.id.sw_line).isChecked = isEnable

                            // Progress is hidden only after every view is filled; on an exception
                            // the catch hides it instead.
                            hideLineProgress()


                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            hideLineProgress()
                        }
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // On failure the content is still revealed, with the rows left as they were in the
                // layout.
                JSSLogger.e(TAG, "Camera details request failed")
                activity?.runOnUiThread {
                    hideLineProgress()
                }
            }
        }
    }

    companion object {
        /**
         * The id is stored under "Camera_id" and read back under the same key in onCreate.
         */
        fun newInstance(camera_id: String): LineCrosingFragment {
            val fragment = LineCrosingFragment()
            val args = Bundle()
            args.putString("Camera_id", camera_id)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Maps a segment from config units to preview pixels: each coordinate is scaled by screen
     * width or preview height and then divided by the upper bound at index 1 of its range.
     * Example: x 0.5 with range [0, 1] on a 1080 px wide screen gives 540; y 50 with range [0,
     * 100] and a 600 px high preview gives 300.
     */
    fun setXYCordinate(lineSegment: ArrayList<Double>, lineSegmentRange: ArrayList<Double>, color: Int, lineDirection: String) {
        // Each element is itself a list of coordinates
        val pos0: Any? = lineSegment.get(0)
        val pos1: Any? = lineSegment.get(1)
        val range0: Any? = lineSegmentRange.get(0)
        val range1: Any? = lineSegmentRange.get(1)
        val xPos0 = (pos0 as ArrayList<Double>)[0]
        val yPos0 = pos0[1]
        val xRangeMax = (range0 as ArrayList<Double>).get(1)
        val xPos1 = (pos1 as ArrayList<Double>)[0]
        val yPos1 = pos1[1]
        val yRangeMax = (range1 as ArrayList<Double>).get(1)
        // The full screen width is used as the preview width.
        val width = resources.displayMetrics.widthPixels

        // The preview height is fixed at 200 dp and converted to pixels by JssUtils.
        val windowHeight = 200.0f
        val height = JssUtils.convertDpToPixel(windowHeight)

        val x = width * xPos0
        val y = height * yPos0
        val x1 = width * xPos1
        val y1 = height * yPos1

        // createLine draws onto whatever the image view currently shows, so calls made one after
        // another stack their lines.
        createLine((x / xRangeMax).toFloat(), (y / yRangeMax).toFloat(), (x1 / xRangeMax).toFloat(), (y1 / yRangeMax).toFloat(), color, lineDirection)


    }

    /**
     * Receives the live preview result: the spinner is hidden, the bitmap or an error colour is
     * shown, and then the enabled lines are drawn over it.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {

        activity?.runOnUiThread {
            val progress = view?.findViewById<ProgressBar>(R.id.linepB)

                if (progress != null) {
                    progress.visibility = View.GONE
                }
                if (bitmap != null) {
                    imgLineCrossing?.setImageBitmap(bitmap)
                } else {
                    imgLineCrossing?.setImageDrawable(null)
                    imgLineCrossing?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }

                var cameraConfig = camera?.rawConfigMap
                // Lines are drawn after the image is set, because createLine copies the view's
                // current drawing; the !! needs cameraHandler to have read the directions first.
                setupViewLine(cameraConfig, line_direction0!!, line_direction1!!, line_direction2!!, line_direction3!!)

        }

    }

    /**
     * Shows the image spinner and requests a preview; both the value and the error path end in
     * updateImageIfActual, the error one with a null bitmap. With no camera or id nothing is
     * requested and the spinner stays visible.
     */
    private fun livePreviewUpdate() {
        val progress = view?.findViewById<ProgressBar>(R.id.linepB)
        progress?.visibility = View.VISIBLE

        if (camera != null) {
            val cameraid = camera!!.id
            if (cameraid != null) {
                LivePreviewUpdater.forCamera(cameraid).onValue(this::updateImageIfActual)
                    .onError(activity!!) { cameraId, t ->
                        updateImageIfActual(cameraId, null)
                    }
                    .update()
            }

        }

    }

    /**
     * Lower-cases the text and upper-cases the first letter of each space-separated word, e.g.
     * "LEFT" becomes "Left" and "any" becomes "Any".
     */
    fun getCapitalizeWords(text: String): String {
        return text.toLowerCase().split(" ").joinToString(" ") { it.capitalize() }
    }

    /**
     * Enqueues the camera request with cameraHandler, which receives the result; the !! throws
     * when there is no activity or camera id.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val sdk = activity?.let {

            JSSCommunicator.getZentarixNetworkSdk(it)
        }

        val api5Service = sdk?.api5Service

        api5Service!!.getCamera(cameraId!!).enqueue(cameraHandler)
    }

    /**
     * Swaps the spinner for the scroll content; before onCreateView assigns the views both calls
     * do nothing.
     */
    fun hideLineProgress() {
        lineProgressBar?.visibility = View.GONE
        svLineCrossing?.visibility = View.VISIBLE
    }

    /**
     * Opposite of hideLineProgress: hides the content while a request is running.
     */
    fun showLineProgress() {
        lineProgressBar?.visibility = View.VISIBLE
        svLineCrossing?.visibility = View.GONE
    }

    /**
     * The view references below are assigned in onCreateView and used by the progress and drawing
     * helpers.
     */
    var lineProgressBar: ProgressBar? = null

    var svLineCrossing: ScrollView? = null

    var imgLineCrossing: ImageView? = null

    var flLineCrossing: FrameLayout? = null

    var lineCrossingImgPB: ProgressBar? = null


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Id passed in by newInstance; it stays null when the fragment was created without
            // arguments.
            camera_id = getArguments()!!.getString("Camera_id")


        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_line_crossing, container, false)
        // The activity's toolbar tick is shown and routed to onClick, where it saves the switch
        // state and sensitivity.
        getActivity()?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE

        view.findViewById<LinearLayout>(R.id.ll_add_line).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_line_1).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_line_2).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_line_3).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_line_4).setOnClickListener(this)
        view.findViewById<SwitchCompat>(R.id.sw_line).setOnCheckedChangeListener(this)
        getActivity()?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        getActivity()?.findViewById<TextView>(R.id.tv_toolbar)?.setText(getString(R.string.jss_line_crossing))

        // The request is only enqueued here, and its result comes back later through
        // cameraHandler; until then showLineProgress keeps the content hidden.
        loadCameraDetails(camera_id)
        lineProgressBar = view.findViewById(R.id.lineProgressBar)
        svLineCrossing = view.findViewById(R.id.sv_line_crossing)
        imgLineCrossing = view.findViewById(R.id.img_line_crossing)
        showLineProgress()



        return view
    }


    /**
     * For each enabled slot, reads the value and range of "line_detection/N/segments" and draws
     * the line in that slot's colour, the same colour onClick gives EditLineFragment for that
     * slot.
     */
    private fun setupViewLine(cameraConfig: Map<String, CameraConfig>?, line0Direction: String, line1Direction: String, line2Direction: String, line3Direction: String) {

        if (line_detection0 == true) {
            val segment0 = cameraConfig!!.get("line_detection/" + 0 + "/segments")?.value as ArrayList<Double>
            val range0 = cameraConfig!!.get("line_detection/" + 0 + "/segments")?.range as ArrayList<Double>
            setXYCordinate(segment0, range0, Color.parseColor("#FF6804"), line0Direction)
        }
        if (line_detection1 == true) {
            val segment1 = cameraConfig!!.get("line_detection/" + 1 + "/segments")?.value as ArrayList<Double>
            val range1 = cameraConfig!!.get("line_detection/" + 1 + "/segments")?.range as ArrayList<Double>
            setXYCordinate(segment1, range1, Color.parseColor("#FCB900"), line1Direction)
        }
        if (line_detection2 == true) {
            val segment2 = cameraConfig!!.get("line_detection/" + 2 + "/segments")?.value as ArrayList<Double>
            val range2 = cameraConfig!!.get("line_detection/" + 2 + "/segments")?.range as ArrayList<Double>
            setXYCordinate(segment2, range2, Color.parseColor("#7BDDB4"), line2Direction)
        }
        if (line_detection3 == true) {
            val segment3 = cameraConfig!!.get("line_detection/" + 3 + "/segments")?.value as ArrayList<Double>
            val range3 = cameraConfig!!.get("line_detection/" + 3 + "/segments")?.range as ArrayList<Double>
            setXYCordinate(segment3, range3, Color.parseColor("#02D083"), line3Direction)
        }


    }

    /**
     * Draws the shaft from the start to the end point, then a filled triangular head at the end
     * point whose two other corners sit 50 px back along directions turned 27.5 degrees to each
     * side of the shaft angle, giving a 55 degree head.
     */
    private fun drawArrow(paint: Paint, canvas: Canvas, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // Angle from p1 to p2
        val angle = Math.atan2(toY.toDouble() - fromY, toX.toDouble() - fromX).toFloat()
        canvas.drawLine(fromX, fromY, toX, toY, paint)
        val head = Path()
        head.fillType = Path.FillType.EVEN_ODD
        head.moveTo(toX, toY)
        // The arrowhead angle
        val angleRadians = (Math.PI * 55.0f / 180.0f).toFloat()
        val lineLen = 50f
        // First side of the dart
        head.lineTo((toX - lineLen * Math.cos(angle - angleRadians / 2.0)).toFloat(), (toY - lineLen * Math.sin(angle - angleRadians / 2.0)).toFloat())
        // Second side of the dart
        head.lineTo((toX - lineLen * Math.cos(angle + angleRadians / 2.0)).toFloat(), (toY - lineLen * Math.sin(angle + angleRadians / 2.0)).toFloat())
        head.close()
        canvas.drawPath(head, paint)

    }

    /**
     * Used for "any": arrows are drawn on both sides of the line.
     */
    private fun anyArrow(x1: Float, x2: Float, y1: Float, y2: Float, paint: Paint, canvas: Canvas) {
        leftArrow(x1, x2, y1, y2, paint, canvas)
        rightArrow(x1, x2, y1, y2, paint, canvas)
    }

    /**
     * Passes the endpoints to getPerpendicularPoint in reverse order, so the normal points to the
     * side opposite leftArrow; the arrow runs 100 px from the segment midpoint.
     */
    private fun rightArrow(x1: Float, x2: Float, y1: Float, y2: Float, paint: Paint, canvas: Canvas) {

        val point = getPerpendicularPoint(x2.toInt(), y2.toInt(), x1.toInt(), y1.toInt(), 100f)

        drawArrow(paint, canvas, (x2 + x1) / 2, (y2 + y1) / 2, point.x, point.y)
    }

    /**
     * Same as rightArrow with the endpoints in their given order, so the arrow points to the other
     * side.
     */
    private fun leftArrow(x1: Float, x2: Float, y1: Float, y2: Float, paint: Paint, canvas: Canvas) {

        val point = getPerpendicularPoint(x1.toInt(), y1.toInt(), x2.toInt(), y2.toInt(), 100f)

        drawArrow(paint, canvas, (x2 + x1) / 2, (y2 + y1) / 2, point.x, point.y)
    }


    /**
     * Works only once the image view has been measured; it copies the view's current drawing into
     * a new bitmap, draws the line and its arrows with a 5 px stroke, and sets that bitmap as the
     * image.
     */
    private fun createLine(x1: Float, y1: Float, x2: Float, y2: Float, color: Int, lineDirection: String) {
        if (imgLineCrossing?.measuredHeight!! > 0 && imgLineCrossing?.measuredWidth!! > 0) {
            val bitmap = Bitmap.createBitmap(imgLineCrossing?.width!!, imgLineCrossing?.height!!, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap as Bitmap)
            imgLineCrossing?.draw(canvas)

            val paint = Paint()
            paint.strokeWidth = 5f
            paint.setColor(color)
            canvas.drawLine(x1, y1, x2, y2, paint)

            // The arrow helpers take x, x, y, y in that order, and the line's endpoints are passed
            // swapped, so the arrow's first point is the line's end.
            if (lineDirection == "left") {
                leftArrow(x2, x1, y2, y1, paint, canvas)
            } else if (lineDirection == "right") {
                rightArrow(x2, x1, y2, y1, paint, canvas)
            } else if (lineDirection == "any") {
                anyArrow(x2, x1, y2, y1, paint, canvas)
            }
            imgLineCrossing?.setImageBitmap(bitmap)
        }

    }

    /**
     * Returns the point lineLength away from the midpoint along a normal: the vector first minus
     * second is turned 90 degrees and divided by its length, truncated to an integer. Example: (0,
     * 0) and (100, 0) with length 100 give midpoint (50, 0), vector (-100, 0), normal (0, -1) and
     * result (50, -100); swapping the points gives (50, 100).
     */
    private fun getPerpendicularPoint(x0: Int, y0: Int, x1: Int, y1: Int, lineLength: Float): PointF {

        val p = PointF(((x0 + x1) / 2).toFloat(), ((y0 + y1) / 2).toFloat())
        val n = PointF((x0 - x1).toFloat(), (y0 - y1).toFloat())

        // Rotate between x & y, and make it a unit normal (by dividing
        // by the sqrt of the original x^2+y^2
        val un = PointF(-1 * n.y, n.x)
        val l = Math.sqrt((un.x * un.x).toDouble() + un.y * un.y).toInt()
        un.x = un.x / l
        un.y = un.y / l
        // scale by the length
        return PointF(un.x * lineLength + p.x, un.y * lineLength + p.y)
    }

    /**
     * Save results arrive here: a successful update shows its state and pops back, an unsuccessful
     * one only hides progress, and a server error shows its code and is logged.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraShareModel.mResponse.observe(this, Observer {

            when (it) {
                is SmartEventUpdateResponce -> {
                    hideLineProgress()
                    if (it.success) {
                        showToast(it.result.state)
                        clearBackStack()
                    }
                }
                is ServerErrorResponse -> {
                    it.code?.let { code ->
                        showToast(code)
                    }

                    hideLineProgress()
                    JSSLogger.e(TAG, JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it.code))
                }

            }
        })
    }

    /**
     * Wraps the given fields as {"patch": json} and sends them only when online and the camera id
     * is known; offline it shows a toast.
     */
    private fun addLineAPI(json: JSONObject) {

        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(activity!!.applicationContext)) {
            val patchJson = JSONObject()
            patchJson.put("patch", json)
            if (camera_id != null) {
                cameraShareModel.updateSmartEvent(camera_id!!, patchJson)
            }

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onCheckedChanged(view: CompoundButton?, isOn: Boolean) {
        // isPressed is true only for a user touch, so the programmatic set in cameraHandler sends
        // nothing; a user toggle is sent at once.
        if (view?.isPressed!!) {
            val json_enable = JSONObject()
            json_enable.put("line_detection/enabled", isOn)
            addLineAPI(json_enable)
        }
    }

    /**
     * Each line row opens EditLineFragment for its fixed slot index and colour, the add row uses
     * the slot chosen by setLineNumber, and every fragment is added with a back stack entry.
     */
    override fun onClick(view: View?) {

        view?.let {
            val fragment: Fragment

            when (view.id) {
                R.id.ll_add_line -> {
                    setLineNumber()
                    // setLineNumber assigns both fields on every path, so the !! here holds after
                    // that call.
                    fragment = EditLineFragment.newInstance(camera_id!!, lineNumber!!, colourCode!!, sensitivity)
                    Utils.addFragment(activity as SmartEventActivity, fragment, true, LineCrosingFragment::class.java.simpleName, R.id.fragment_container_smart_events)
                }
                R.id.ll_line_1 -> {
                    fragment = EditLineFragment.newInstance(camera_id!!, "0", "#FF6804", sensitivity)
                    Utils.addFragment(activity as SmartEventActivity, fragment, true, LineCrosingFragment::class.java.simpleName, R.id.fragment_container_smart_events)
                }
                R.id.ll_line_2 -> {
                    fragment = EditLineFragment.newInstance(camera_id!!, "1", "#FCB900", sensitivity)
                    Utils.addFragment(activity as SmartEventActivity, fragment, true, LineCrosingFragment::class.java.simpleName, R.id.fragment_container_smart_events)
                }
                R.id.ll_line_3 -> {
                    fragment = EditLineFragment.newInstance(camera_id!!, "2", "#7BDDB4", sensitivity)
                    Utils.addFragment(activity as SmartEventActivity, fragment, true, LineCrosingFragment::class.java.simpleName, R.id.fragment_container_smart_events)
                }
                R.id.ll_line_4 -> {
                    fragment = EditLineFragment.newInstance(camera_id!!, "3", "#02D083", sensitivity)
                    Utils.addFragment(activity as SmartEventActivity, fragment, true, LineCrosingFragment::class.java.simpleName, R.id.fragment_container_smart_events)
                }
                // The tick saves only when online; showLineProgress stays on until the response
                // observed in onViewCreated hides it.
                R.id.toolbartick -> {
                    val cd = ConnectionDetector()
                    if (cd.isConnectingToInternet(activity!!)) {
                        showLineProgress()
                        updateLineCrossing()
                    } else {
                        showToast(getString(R.string.msg_no_internet_available))
                    }
                }

            }
        }

    }

    private fun updateLineCrossing() {

        val jsonLine = JSONObject()
        val patchJSON = JSONObject()
        patchJSON.put("line_detection/enabled", requireView().findViewById<SwitchCompat>(R.id.sw_line).isChecked)
        jsonLine.put("patch", patchJSON)


        val jsonSenc = JSONObject()
        val patchJSONWeb = JSONObject()
        patchJSONWeb.put("line_detection/0/sensitivity", sensitivity)
        jsonSenc.put("patch", patchJSONWeb)

        cameraShareModel.updateLineDetails(camera_id!!, jsonLine, jsonSenc)
    }


    /**
     * Picks the slot and colour for a new line from the enabled flags. Examples: only slot 0
     * enabled gives "1"; slots 0 and 1 give "2"; slots 0, 1 and 2 give "3"; only slot 3 gives "2";
     * none enabled gives "0".
     */
    private fun setLineNumber() {
        when {
            line_detection0 == true || line_detection1 == true || line_detection2 == true || line_detection3 == true -> {
                if (line_detection1 == true && line_detection2 == true && line_detection3 == true) {

                    lineNumber = "0"
                    colourCode = "#FF6804"
                } else if (line_detection0 == true && line_detection2 == true && line_detection3 == true) {

                    lineNumber = "1"
                    colourCode = "#FCB900"
                } else if (line_detection0 == true && line_detection1 == true && line_detection2 == true) {

                    lineNumber = "3"
                    colourCode = "#02D083"
                } else if (line_detection1 == true && line_detection2 == true) {

                    lineNumber = "0"
                    colourCode = "#FF6804"
                } else if (line_detection0 == true && line_detection2 == true) {

                    lineNumber = "1"
                    colourCode = "#FCB900"
                } else if (line_detection0 == true && line_detection1 == true) {

                    lineNumber = "2"
                    colourCode = "#7BDDB4"
                } else if ((line_detection2 == true && line_detection3 == true) || (line_detection1 == true && line_detection3 == true)) {

                    lineNumber = "0"
                    colourCode = "#FF6804"
                } else if (line_detection0 == true) {

                    lineNumber = "1"
                    colourCode = "#FCB900"
                } else if (line_detection1 == true) {

                    lineNumber = "0"
                    colourCode = "#FF6804"
                } else if (line_detection2 == true) {

                    lineNumber = "1"
                    colourCode = "#FCB900"
                } else if (line_detection3 == true) {

                    lineNumber = "2"
                    colourCode = "#7BDDB4"
                }
            }
            else -> {
                lineNumber = "0"
                colourCode = "#FF6804"
            }
        }


    }

    private fun updateSensitivityData(camera: Camera?) {
        activity?.runOnUiThread {
            try {

                val senceValue = camera?.rawConfigMap?.get("line_detection/0/sensitivity")?.value
                view?.findViewById<TextView>(R.id.tv_senc)?.setText("Sensitivity: " + (senceValue as Double).toInt() + "%")
                val rangeValue = camera?.rawConfigMap?.get("line_detection/0/sensitivity")?.range as List<Double>
                // Integer division, so a span that is not a multiple of the step is rounded down
                // to whole steps.
                view?.findViewById<SeekBar>(R.id.sb_line)?.max = (rangeValue[1].toInt() - rangeValue[0].toInt()) / rangeValue[2].toInt()
                view?.findViewById<SeekBar>(R.id.sb_line)?.progress = (camera!!.rawConfigMap?.get("line_detection/0/sensitivity")?.value as Double).toInt().minus(rangeValue[0].toInt()) / rangeValue[2].toInt()

                sensitivity = (camera!!.rawConfigMap?.get("line_detection/0/sensitivity")?.value as Double).toInt()

                view?.findViewById<SeekBar>(R.id.sb_line)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Only checks the connection on each move and shows a toast when offline; the
                    // label and field change only when the touch ends.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                        val cd = ConnectionDetector()
                        if (cd.isConnectingToInternet(activity!!)) {

                        } else {
                            activity?.showToast(resources.getString(R.string.please_connect_internet))
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        // Maps progress back to a percentage as progress * step + min. Example:
                        // progress 10 with [0, 100, 5] gives 50.
                        view?.findViewById<TextView>(R.id.tv_senc)?.setText("Sensitivity: " + seekBar?.progress?.times(rangeValue[2].toInt())?.plus(rangeValue[0].toInt()) + "%")
                        // This value is sent only when the toolbar tick runs updateLineCrossing,
                        // not when the thumb is released.
                        sensitivity = seekBar?.progress?.times(rangeValue[2].toInt())?.plus(rangeValue[0].toInt())!!
                    }
                })


            } catch (e: Exception) {
            }
        }
    }

    /**
     * A true flag shows the layout and a false one removes it from the layout with GONE.
     */
    fun setVisiblityLinerLayout(llView: LinearLayout, isEnable: Boolean) {
        if (isEnable == true) {
            llView.visibility = View.VISIBLE
        } else {
            llView.visibility = View.GONE
        }


    }

    /**
     * Pops one entry immediately, returning to the screen under this one; with an empty back stack
     * nothing happens.
     */
    fun clearBackStack() {
        val count = fragmentManager!!.getBackStackEntryCount()
        if (count > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }
}
