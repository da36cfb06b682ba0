/*
 * Lets the user set the direction and segment of one of a camera's line detection lines, over the
 * camera's live preview and a DrawLine overlay. onCreate reads the camera id and line index from
 * the arguments and requests the camera. The reply passes through a background HandlerThread and
 * then back to the UI thread, where it supplies the stored direction, the segment range and then
 * the preview image. Tapping the toolbar tick sends three separate patches through
 * CameraShareViewModel: one enables the line, one writes its segment scaled to the camera's range,
 * and one writes its direction. A successful update response shows its state and pops this
 * fragment off the back stack.
 */
package com.galsavik.jss.ui.smart_event

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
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
import kotlinx.android.synthetic.main.fragment_edit_line.*
import kotlinx.android.synthetic.main.fragment_edit_line.view.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Listens for clicks on the three direction labels and on the activity's toolbar tick, and tells
 * them apart by view id.
 */
class AddLineFragment : Fragment(), View.OnClickListener {

    /**
     * Built on first use from the activity's application, so it must not be read before the
     * fragment is attached to an activity.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        return@lazy ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }

    private var camera_Id: String? = null
    /**
     * Index of the line being edited, taken from the "type" argument and put into every config key
     * as line_detection/<index>/...; newInstance defaults it to "1".
     */
    private var line_Segment: String? = null
    /**
     * Set only by taps on the three direction labels; setDirection colours the labels for a stored
     * value but leaves this field unchanged.
     */
    private var directiion: String? = null
    /**
     * End points in camera coordinates, filled by getXYCordinate just before the segment patch is
     * built.
     */
    private var xPos1: Double? = null
    private var yPos1: Double? = null
    private var xPos2: Double? = null
    private var yPos2: Double? = null
    /**
     * Per-axis range of the segments from the camera config; getXYCordinate reads the second entry
     * of each axis as the upper bound. It stays null until the camera reply arrives.
     */
    private var line_segment_range: ArrayList<ArrayList<Double>>? = null
    private var camera: Camera? = null

    private val TAG = "AddLineFragment"
    /**
     * Handler on a HandlerThread that exists only between onStart and onStop; successful camera
     * replies are routed through it.
     */
    private var ioHandler: Handler? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_edit_line, container, false)
        // The tick lives in the activity's toolbar, so each time this view is made it is shown and
        // its clicks are sent to this fragment.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        // Any type outside "0" to "3" keeps the label text from the layout.
        when (line_Segment) {
            "0" -> {
                view.tv_line_type.text = "Name   Line1"

            }
            "1" -> {
                view.tv_line_type.text = "Name   Line2"

            }
            "2" -> {
                view.tv_line_type.text = "Name   Line3"

            }
            "3" -> {
                view.tv_line_type.text = "Name   Line4"

            }
        }

        view.tv_left.setOnClickListener(this)
        view.tv_right.setOnClickListener(this)
        view.tv_any.setOnClickListener(this)


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A successful update shows its state and leaves the screen. An update response whose
        // success is false is ignored. A server error shows its code when it has one and is
        // logged.
        cameraShareModel.mResponse.observe(this) {
            when (it) {
                is SmartEventUpdateResponce -> {
                    if (it.success) {
                        showToast(it.result.state)
                        clearBackStack()
                    }
                }
                is ServerErrorResponse -> {
                    it.code?.let { error -> showToast(error) }
                    JSSLogger.e(TAG, "CAMERA_CONFIG_UPDATE")
                }
            }

        }
    }

    /**
     * Pops a single entry at once, and only when the back stack is not empty, which returns to the
     * previous screen.
     */
    fun clearBackStack() {
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }


    private fun setLineDirection() {
        val obj = JSONObject()
        // The key embeds the line index, so for type "2" this patch sets
        // line_detection/2/direction to the chosen value.
        obj.put("line_detection/$line_Segment/direction", directiion)
        addLineAPI(obj)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Three separate patches are sent in this order: enable, segment, direction. Each one
            // goes through addLineAPI and its own connectivity check.
            R.id.toolbartick -> {
                enableLineSegmentAPI()
                callSetSegmentXYAPI()
                setLineDirection()
            }
            // Each label tap records the direction, highlights that label and resets the other two
            // to black.
            R.id.tv_right -> {
                directiion = "right"
                tv_right.setTextColor(Color.parseColor("#FF6868"))
                tv_left.setTextColor(Color.BLACK)
                tv_any.setTextColor(Color.BLACK)
            }
            R.id.tv_left -> {
                directiion = "left"
                tv_left.setTextColor(Color.parseColor("#FF6868"))
                tv_right.setTextColor(Color.BLACK)
                tv_any.setTextColor(Color.BLACK)
            }
            R.id.tv_any -> {
                directiion = "any"
                tv_any.setTextColor(Color.parseColor("#FF6868"))
                tv_left.setTextColor(Color.BLACK)
                tv_right.setTextColor(Color.BLACK)
            }
        }
    }

    private fun enableLineSegmentAPI() {
        var obj = JSONObject()
        obj.put("line_detection/$line_Segment/enabled", true)
        addLineAPI(obj)
    }


    /**
     * Takes the drawn line's points from the preview (the display width by 200dp) to the camera's
     * range, whose x and y entries each end with their upper bound, as the line editor does.
     */
    fun getXYCordinate(lineSegmentRange: ArrayList<ArrayList<Double>>) {
        val drawLine = view!!.findViewById<DrawLine>(R.id.drawline)
        // For example, on a screen 1080 pixels wide with an x range ending at 1920, a point at x
        // 540 maps to 540 * 1920 / 1080 = 960.
        xPos1 = drawLine.point1.x * lineSegmentRange.get(0)[1] / resources.displayMetrics.widthPixels
        // If 200dp is 600 pixels and the y range ends at 1080, then y 300 gives 300 * 1080 / 600 =
        // 540.
        yPos1 = drawLine.point1.y * lineSegmentRange.get(1)[1] / JssUtils.convertDpToPixel(200f)
        xPos2 = drawLine.point2.x * lineSegmentRange.get(0)[1] / resources.displayMetrics.widthPixels
        yPos2 = drawLine.point2.y * lineSegmentRange.get(1)[1] / JssUtils.convertDpToPixel(200f)
    }

    private fun callSetSegmentXYAPI() {
        var obj = JSONObject()
        // Without a range the positions keep their previous values, which are null on first use.
        line_segment_range?.let { getXYCordinate(it) }
        // Coordinates are truncated, not rounded, and sent as a list of two points, as the camera
        // stores them. For example, 12.7, 40.2, 300.9, 41.0 gives [[12,40],[300,41]]. A null
        // position is sent as null.
        var x1: String = "[[" + xPos1?.toInt() + "," + yPos1?.toInt() + "],["
        var x2: String = "" + xPos2?.toInt() + "," + yPos2?.toInt() + "]]"
        // The built string is parsed by JSONArray, so the patch holds a nested array rather than
        // text.
        obj.put("line_detection/$line_Segment/segments", JSONArray(x1 + x2))
        addLineAPI(obj)
    }

    companion object {
        /**
         * The camera id and line type go into the arguments bundle, and onCreate reads them back.
         */
        fun newInstance(camera_id: String, type: String = "1"): AddLineFragment {
            var bundle = Bundle()
            bundle.putString("Camera_id", camera_id)
            bundle.putString("type", type)
            val instance = AddLineFragment()
            instance.arguments = bundle
            return instance
        }
    }

    //Camera line creation--------------------------------------------------------------------

    private fun createLine(
        startX: Float,
        startY: Float,
        stopX: Float,
        stopY: Float,
        color: Int
    ) {
        // Copies what img_temp currently draws into a new bitmap of the same size and then adds a
        // 5-pixel line, so lines from earlier calls remain.
        val bitmap = Bitmap.createBitmap(
            img_temp.width,
            img_temp.height, Bitmap.Config.ARGB_8888
        )
        var canvas = Canvas(bitmap)
        img_temp.draw(canvas)
        val paint = Paint()
        paint.strokeWidth = 05f
        paint.color = color
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        img_temp.setImageBitmap(bitmap)
    }

    //API Calling-----------------------------------------------------------

    private fun loadCameraDetails(cameraId: String?) {
        activity?.apply {
            JSSCommunicator.getZentarixNetworkSdk(this)?.api5Service?.getCamera(cameraId!!)
                ?.enqueue(cameraHandler)
        }
    }

    /**
     * On success the work is posted to ioHandler and from there to the UI thread. If ioHandler is
     * null because the fragment is stopped, the reply is dropped.
     */
    private val cameraHandler = adopt<Camera> { response ->
        when (response) {
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    activity?.runOnUiThread {
                        camera = response.value
                        // Config entries are looked up by their full key; each entry carries a
                        // value and, for segments, a range.
                        val cameraConfig = camera?.rawConfigMap!!

                        val isLineEnabled =
                            cameraConfig.get("line_detection/enabled")?.value as Boolean
                        val line_segments =
                            cameraConfig.get("line_detection/0/segments")?.value as ArrayList<ArrayList<Double>>
                        val pos1 = line_segments[0]
                        val pos2 = line_segments[1]
                        val point_a_x: Double = (pos1 as ArrayList<Double>).get(0)
                        val point_a_y: Double = (pos1 as ArrayList<Double>).get(1)
                        val point_b_x: Double = (pos2 as ArrayList<Double>).get(0)
                        val point_b_y: Double = (pos2 as ArrayList<Double>).get(1)

                        line_segment_range =
                            cameraConfig.get("line_detection/0/segments")?.range as ArrayList<ArrayList<Double>>

                        val line_Direction =
                            cameraConfig.get("line_detection/0/direction")?.value as String
                        val line_Direction1 =
                            cameraConfig.get("line_detection/1/direction")?.value as String
                        val line_Direction2 =
                            cameraConfig.get("line_detection/2/direction")?.value as String
                        val line_Direction3 =
                            cameraConfig.get("line_detection/3/direction")?.value as String

                        // Types "0" to "3" select the stored direction at the same index, the
                        // one the tick saves. Any other type leaves all three buttons black.
                        if (line_Segment == "0")
                            setDirection(line_Direction)
                        if (line_Segment == "1")
                            setDirection(line_Direction1)
                        if (line_Segment == "2")
                            setDirection(line_Direction2)
                        if (line_Segment == "3")
                            setDirection(line_Direction3)


                        // The preview is requested only after camera has been assigned, because
                        // livePreviewUpdate reads its id.
                        livePreviewUpdate()
                    }
                }

            }
            is NetworkCallState.Failed -> {
                // A missing camera is recognised from the text of the failure and shown with a
                // localised message; other failures show the error's own message.
                if (response.toString().contains("CAMERA_NOT_FOUND")) {
                    val toast =
                        resources.getString(R.string.camera_not_found)
                    showToast(toast)
                } else
                    showToast(response.error.message!!)
            }
        }
    }

    private fun livePreviewUpdate() {
        // Does nothing until camera has been loaded. Errors are passed on as a null image, so
        // updateImageIfActual paints the error background.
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
     * The cameraId argument is not checked, so any image delivered here is shown.
     */
    fun updateImageIfActual(cameraId: String, image: Bitmap?) {
        activity?.runOnUiThread {
            if (image != null) {
                img_edit_line.setImageBitmap(image)
                // The drawn line takes the preview's size; until then DrawLine drops every drag.
                view!!.findViewById<DrawLine>(R.id.drawline).screenWidth = img_edit_line.width.toFloat()
                view!!.findViewById<DrawLine>(R.id.drawline).screenHeight = img_edit_line.height.toFloat()
            } else {
                img_edit_line.setImageDrawable(null)
                img_edit_line.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }
        }
    }

    /**
     * Each settings object is wrapped as {"patch": settings} before it is sent. With no connection
     * only a toast is shown, and with no camera id nothing is sent.
     */
    private fun addLineAPI(mySettings: JSONObject) {
        val cd = ConnectionDetector()

        val isInternetPresent = cd.isConnectingToInternet(activity!!.applicationContext)

        if (isInternetPresent) {
            val obj = JSONObject()
            obj.put("patch", mySettings)
            camera_Id?.let { cameraShareModel.updateSmartEvent(it, obj) }
        } else {

            val toast =
                resources.getString(R.string.please_connect_internet)
            showToast(toast)
        }
    }

    /**
     * Colours the label that matches a stored direction; any other value leaves the colours as
     * they are.
     */
    fun setDirection(line_direction: String) {
        when (line_direction) {
            "any" -> {
                tv_any.setTextColor(Color.parseColor("#FF6868"))
                tv_right.setTextColor(Color.BLACK)
                tv_left.setTextColor(Color.BLACK)
            }
            "left" -> {
                tv_left.setTextColor(Color.parseColor("#FF6868"))
                tv_right.setTextColor(Color.BLACK)
                tv_any.setTextColor(Color.BLACK)
            }
            "right" -> {
                tv_right.setTextColor(Color.parseColor("#FF6868"))
                tv_left.setTextColor(Color.BLACK)
                tv_any.setTextColor(Color.BLACK)
            }
        }

    }

    //Thread handling-------------------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            camera_Id = it.getString("Camera_id")
            line_Segment = it.getString("type")
        }
        // The camera is requested once, when the fragment is created; the reply is handled through
        // the ioHandler that onStart creates.
        loadCameraDetails(camera_Id)

    }

    override fun onStart() {
        super.onStart()
        // A new thread is started on every onStart and its looper is quit in onStop, so each start
        // and stop cycle gets its own thread.
        val ioThread = HandlerThread("attachTokenHandlerThread")
        ioThread.start()
        ioHandler = Handler(ioThread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting discards messages still queued, and clearing the field makes later camera
        // replies skip the post.
        ioHandler?.looper?.quit()
        ioHandler = null
    }


}
