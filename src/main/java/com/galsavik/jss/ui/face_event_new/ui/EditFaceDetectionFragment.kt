/*
 * Shows a grayscale live preview of one camera with a four-corner face-detection area drawn over
 * it, lets the user reshape and name that area, and saves the camera's full area list to the
 * server. Arguments give the camera id, the area segment, whether a new area is being added, and a
 * color. On view creation the screen requests the camera's current settings and observes the view
 * models. The first settings reply stores the area list and loads the preview, and
 * updateImageIfActual then draws either the stored area for the segment, converted from
 * percentages to pixels, or a default shape. Tapping done converts the drawn corners back to
 * percentages and sends the list; with isAreaAdded now set, the same observer treats the next
 * reply as the save result and leaves the screen, while delete goes through the camera share model
 * as a patch that disables the segment.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment is also its own click listener, so onClick dispatches on view id for done, cancel,
 * delete and the back arrow.
 */
class EditFaceDetectionFragment : Fragment(), View.OnClickListener {
    companion object {
        /**
         * Packs the four values under fixed keys that onCreate reads back; param2 becomes
         * area_segment, an index string such as "1" that setAreaText, setAreaField and
         * updateImageIfActual interpret.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, isAddNewArea: Boolean = false, colorCode: String) =
            EditFaceDetectionFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putBoolean("param3", isAddNewArea)
                    putString("param4", colorCode)
                }
            }
    }

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Only "0" to "10" can select a stored area, and only when the server returned an area at that
     * index; any other value leads to adding a new one.
     */
    private var area_segment: String? = null
    var resizedBitmap: Bitmap? = null
    private var tvAreaSensitivity: TextView? = null
    private var drawView: DrawFaceDetectionShape? = null
    private var sensitivitySeekbarArea: SeekBar? = null
    private var ioHandler: Handler? = null
    private var pBar: ProgressBar? = null
    private var rlEditArea: LinearLayout? = null
    var sensitivity: Int? = null
    /**
     * Corner coordinates as whole percentages of the preview size, refreshed by getXYCoordinate
     * right before a save; xVal1 and yVal1 come from the view's point1, xVal2 and yVal2 from
     * point2, and so on.
     */
    private var xVal1 = 0
    private var yVal1 = 0
    private var xVal2 = 0
    private var yVal2 = 0
    private var xVal3 = 0
    private var yVal3 = 0
    private var xVal4 = 0
    private var yVal4 = 0
    private var timeInterval = 0
    private var isDelete = false
    private var tvSelectTimeInterval: TextView? = null
    private var ivSelectMin: ImageView? = null
    private var imgEditArea: ImageView? = null
    private var apiCount = 0
    /**
     * Switches the meaning of the next FaceDetectionSettingResponse: false means it is the initial
     * settings load, true means it answers a save.
     */
    private var isAreaAdded = false
    private var camera: Camera? = null
    private var areaFieldRange: ArrayList<Double>? = null
    private var roiJsonArray: JSONArray? = null
    private var isAddNewArea = false
    /**
     * Replaced by the argument in onCreate and, when an existing area is loaded, by that area's
     * stored color.
     */
    private var colorCode: String? = "#2E57FF"
    private var cameraMap: Map<String, CameraConfig>? = null
    /**
     * Replaced by the first settings reply and edited in place when an existing area is saved.
     */
    private var areaList: MutableList<FaceDetectionSettingResponse.Result.Roi>? = mutableListOf()
    private var cameraId: String = ""

    /**
     * Both view models are created lazily on first use and need an attached activity, since
     * activity!! throws otherwise.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(this.activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(this.activity!!.application))
            .get(NewFaceEventsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            area_segment = it.getString("param2")
            isAddNewArea = it.getBoolean("param3")
            colorCode = it.getString("param4")
        }
        // Throws if the camera id argument is missing; newInstance always supplies it.
        cameraId = param1!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_face_detection_area, container, false)
    }

    override fun onStart() {
        super.onStart()
        // A new worker thread is started on every onStart and its looper is quit in onStop, so
        // each visible period gets its own thread.
        val workerThread = HandlerThread("attachTokenHandlerThread").apply { start() }
        ioHandler = Handler(workerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the host activity's search, filter and header controls for this screen.
        activity?.run {

            findViewById<SearchView>(R.id.mSearch_view)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_header_text)?.text = "Detection areas"
            findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
            findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
            findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
            findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE

            // The drawer icon becomes a back arrow whose tap is handled in onClick.
            this.findViewById<ImageView>(R.id.drawer_icon)?.run {
                visibility = View.VISIBLE
                this.setImageResource(R.drawable.ic_left_arrow_white)
                setOnClickListener(this@EditFaceDetectionFragment)
            }
            this.findViewById<ImageView>(R.id.jio_send_icon)?.run {
                visibility = View.GONE
                this.setImageResource(R.drawable.ic_tickmark_white)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_done)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(this)
        drawView = view.findViewById(R.id.view_edit_face_detection)
        rlEditArea = view.findViewById(R.id.rl_edit_area)
        pBar = view.findViewById(R.id.p_bar)
        tvSelectTimeInterval = view.findViewById(R.id.tv_arrow_right)
        ivSelectMin = view.findViewById(R.id.iv_select_min)
        imgEditArea = view.findViewById(R.id.img_edit_area)
        tvSelectTimeInterval?.setOnClickListener(this)
        ivSelectMin?.setOnClickListener(this)

        tvAreaSensitivity = view.findViewById(R.id.tv_sensitivity)
        sensitivitySeekbarArea = view.findViewById(R.id.sensitivity_seekbar_line)

        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.jss_ic_cross)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "Detection areas"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        // The tick stays non-clickable until the first settings reply arrives and re-enables it.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
        setAreaText(view)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)

        view.findViewById<LinearLayout>(R.id.ll_delete_line).setOnClickListener(this)
        // The request is sent before the observers are attached; this still works because LiveData
        // hands its latest value to an observer when it becomes active.
        callFaceDetectionSetting()
        setObservable()
    }

    private fun setObservable() {
        // One LiveData carries both the initial settings and the save reply, and isAreaAdded
        // decides which one this is.
        faceEventViewModel.mFaceEvent.observe(this,
            Observer<Response> { responseObject ->
                when (responseObject) {
                    is FaceDetectionSettingResponse -> {
                        when (isAreaAdded) {
                            false -> {
                                // The list must be stored before livePreviewUpdate, because
                                // drawing the preview looks up the segment in it.
                                areaList =
                                    responseObject.result.roiList as MutableList<FaceDetectionSettingResponse.Result.Roi>?
                                livePreviewUpdate()
                                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                            }
                            true -> {
                                // After a save the edited name is shown as fixed text, then the
                                // back stack is popped to leave the screen.
                                requireView().findViewById<TextView>(R.id.tv_area_Name).visibility =
                                    View.VISIBLE
                                requireView().findViewById<EditText>(R.id.edit_area_name).visibility =
                                    View.GONE
                                requireView().findViewById<TextView>(R.id.tv_area_Name).text =
                                    requireView().findViewById<EditText>(R.id.edit_area_name).text
                                showToast("success")
                                activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                                fragmentManager?.popBackStack()
                            }
                        }
                        pBar?.visibility = View.GONE
                    }
                    is ServerErrorResponse -> {
                        pBar?.visibility = View.GONE
                    }
                }
            })
        // Delete's reply comes from the camera share model. Either outcome hides the progress bar
        // and enables the tick again.
        cameraShareModel.mResponse.observe(this,
            Observer<Response> { responseObject ->
                when (responseObject) {
                    is SmartEventUpdateResponce, is ServerErrorResponse -> {
                        pBar?.visibility = View.GONE
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
                    }
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun setAreaText(view: View) {
        // Segments "0" and "1" prefill the name field, and "2" and "3" set the area type label
        // from string resources; any other segment leaves both untouched. The name may later be
        // overwritten with the stored name in updateImageIfActual.
        when (area_segment) {
            "0" -> {
                view.findViewById<EditText>(R.id.edit_area_name).setText("Area1")
            }
            "1" -> {
                view.findViewById<EditText>(R.id.edit_area_name).setText("Area2")
            }
            "2" -> {
                view.findViewById<TextView>(R.id.tv_area_type).text =
                    getString(R.string.jss_str_area3)
            }
            "3" -> {
                view.findViewById<TextView>(R.id.tv_area_type).text =
                    getString(R.string.jss_str_area4)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_delete_line -> {
                // Delete is sent only when online; the tick is disabled and progress shown until
                // the camera share model replies.
                if (ConnectionDetector().isConnectingToInternet(this.activity!!)) {
                    activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                    pBar?.visibility = View.VISIBLE
                    isDelete = true
                    // For segment "1" this ends up sending {"patch": {"field_detection/1/enabled":
                    // false}} through addAreaAPI.
                    enableAreaSegmentAPI(false)
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            R.id.tv_done -> {
                if (ConnectionDetector().isConnectingToInternet(this.activity!!)) {
                    val areTxt = requireView().findViewById<EditText>(R.id.edit_area_name).text
                    // A blank or whitespace-only name is rejected before any state changes.
                    if (areTxt.trim().isNotEmpty()) {
                        isDelete = false
                        // Set before the request so the observer treats the next settings reply as
                        // the save result.
                        isAreaAdded = true
                        pBar?.visibility = View.VISIBLE
                        activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = false
                        setAreaField(isAddNewArea)
                    } else {
                        showToast("Please enter area name")
                    }
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            R.id.tv_cancel -> {
                // Pops only when there is an entry to pop; with an empty back stack the tap does
                // nothing. The back arrow below behaves the same way.
                val count = fragmentManager?.backStackEntryCount!!
                if (count <= 0) return
                val fm = fragmentManager ?: return
                fm.popBackStackImmediate()
            }
            R.id.drawer_icon -> {
                val count = fragmentManager?.backStackEntryCount!!
                if (count <= 0) return
                val fm = fragmentManager ?: return
                fm.popBackStackImmediate()
            }
        }
    }

    private fun callFaceDetectionSetting() {
        // Needs an attached activity: without one, isNetworkAvailable is null and the !! throws.
        val isNetworkAvailable = activity?.let { ConnectionDetector().isConnectingToInternet(it) }
        if (isNetworkAvailable!!) {
            val apiObj = JSONObject()
            apiObj.put("camera_id", cameraId)
            // The reply arrives through mFaceEvent and is handled in setObservable.
            faceEventViewModel.getFaceDetectionSetting(apiObj)
        } else {
            showToast(getString(R.string.please_connect_internet))
        }
    }

    /**
     * Builds the save request. A segment "0" to "10" that exists in areaList replaces that entry in
     * place and keeps its stored color. Any other segment appends a new area in colorCode after the
     * existing ones. The request always carries the whole roi_list, so areas that were not edited
     * are sent back unchanged.
     */
    private fun setAreaField(add_new_area: Boolean) {
        try {
            val gson = Gson()
            val apiObject = JSONObject()
            val jPoint = JSONObject()
            // Must run first so xVal1 to yVal4 hold the current drawing; if a corner point is
            // missing it throws, and the catch below turns that into an error toast.
            getXYCoordinate()
            val vertex1: ArrayList<Double> = ArrayList()
            vertex1.add(xVal1.toDouble())
            vertex1.add(yVal1.toDouble())
            val vertex2: ArrayList<Double> = ArrayList()
            vertex2.add(xVal2.toDouble())
            vertex2.add(yVal2.toDouble())

            val vertex3: ArrayList<Double> = ArrayList()
            vertex3.add(xVal3.toDouble())
            vertex3.add(yVal3.toDouble())

            val vertex4: ArrayList<Double> = ArrayList()
            vertex4.add(xVal4.toDouble())
            vertex4.add(yVal4.toDouble())

            val mListVertice: MutableList<ArrayList<Double>> = ArrayList()
            mListVertice.add(vertex1)
            mListVertice.add(vertex2)
            mListVertice.add(vertex3)
            mListVertice.add(vertex4)

            // Example with three stored areas: "1" gives 1 and replaces that area, keeping its
            // color; "3" gives 3, which is not below the size, so a new area is appended; "11" or
            // non-numeric text gives null and also appends.
            val segment = when (area_segment) {
                "0" -> 0
                "1" -> 1
                "2" -> 2
                "3" -> 3
                else -> area_segment?.toIntOrNull()?.takeIf { it in 4..10 }
            }
            if (segment != null && segment < areaList!!.size) {
                // Replace the existing area with the edited one
                val color = areaList!![segment].color
                val name =
                    requireView().findViewById<EditText>(R.id.edit_area_name).text.toString()
                val roiResponse =
                    FaceDetectionSettingResponse.Result.Roi(color, name, mListVertice)
                // The in-memory list is changed before the request is sent.
                areaList?.set(segment, roiResponse)
                // Gson serializes the list, which is then reparsed as an org.json JSONArray so it
                // can be nested in the JSONObject request.
                val type = object : TypeToken<List<FaceDetectionSettingResponse.Result.Roi>>() {}.type
                val areaListJson = gson.toJson(areaList, type)
                roiJsonArray = JSONArray(areaListJson)
                apiObject.put("roi_list", roiJsonArray)
                apiObject.put("camera_id", cameraId)
            } else {
                // Append a new area to the existing ones
                roiJsonArray = if (areaList!!.size > 0) {
                    val gsonBuilder = Gson()
                    val type = object :
                        TypeToken<ArrayList<FaceDetectionSettingResponse.Result.Roi>>() {}.type
                    val areaListJson = gsonBuilder.toJson(areaList, type)
                    JSONArray(areaListJson)
                } else {
                    JSONArray()
                }

                // Unlike the replace branch, these vertices are integer percentages rather than
                // doubles.
                val arrVertices = JSONArray()
                val vert1 = JSONArray()
                val vert2 = JSONArray()
                val vert3 = JSONArray()
                val vert4 = JSONArray()
                vert1.put(xVal1)
                vert1.put(yVal1)
                vert2.put(xVal2)
                vert2.put(yVal2)
                vert3.put(xVal3)
                vert3.put(yVal3)
                vert4.put(xVal4)
                vert4.put(yVal4)
                arrVertices.put(vert1)
                arrVertices.put(vert2)
                arrVertices.put(vert3)
                arrVertices.put(vert4)
                jPoint.put("vertices", arrVertices)
                jPoint.put("name", requireView().findViewById<EditText>(R.id.edit_area_name).text)
                apiObject.put("camera_id", cameraId)
                jPoint.put("color", colorCode)
                // The new area lands last, so its index equals the previous list size.
                roiJsonArray?.put(jPoint)
                apiObject.put("roi_list", roiJsonArray)
            }
            // Both the replace and append paths end here, and the reply comes back through
            // mFaceEvent.
            faceEventViewModel.getFaceDetectionMode(apiObject)
        } catch (e: Exception) {
            // Any exception while building the request restores the progress bar and tick so the
            // user can try again.
            pBar?.visibility = View.GONE
            activity?.findViewById<ImageView>(R.id.toolbartick)?.isClickable = true
            showToast("Unable to save area")
        }
    }

    // Converts the drawn corner points into percentages of the preview size
    private fun getXYCoordinate() {
        // Reads point1 to point4 in order; every point must exist or the !! throws.
        val ax: Double = drawView!!.point1?.x!!.toDouble()
        val ay: Double = drawView!!.point1?.y!!.toDouble()
        val cx: Double = drawView!!.point2?.x!!.toDouble()
        val cy: Double = drawView!!.point2?.y!!.toDouble()

        val bx: Double = drawView!!.point3?.x!!.toDouble()
        val by: Double = drawView!!.point3?.y!!.toDouble()
        val dx: Double = drawView!!.point4?.x!!.toDouble()
        val dy: Double = drawView!!.point4?.y!!.toDouble()

        // Example: on a 400 by 300 preview, point1 at (100, 150) gives xVal1 25 and yVal1 50.
        // Fractions are truncated, so 99.9 percent becomes 99.
        xVal1 = ((ax * 100) / imgEditArea!!.width).toInt()
        yVal1 = ((ay * 100) / imgEditArea!!.height).toInt()
        xVal2 = ((cx * 100) / imgEditArea!!.width).toInt()
        yVal2 = ((cy * 100) / imgEditArea!!.height).toInt()

        xVal3 = ((bx * 100) / imgEditArea!!.width).toInt()
        yVal3 = ((by * 100) / imgEditArea!!.height).toInt()
        xVal4 = ((dx * 100) / imgEditArea!!.width).toInt()
        yVal4 = ((dy * 100) / imgEditArea!!.height).toInt()
    }

    private fun enableAreaSegmentAPI(status: Boolean) {
        val apiObj = JSONObject()
        // The segment string is spliced into the key path, so the patch touches only that area's
        // enabled flag.
        apiObj.put("field_detection/" + area_segment + "/enabled", status)
        addAreaAPI(apiObj)
    }

    /**
     * Wraps the given fields under a single "patch" key; the reply is observed on
     * cameraShareModel.mResponse.
     */
    private fun addAreaAPI(apiObj: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(this.activity!!.applicationContext)) {
            val patchObj = JSONObject()
            patchObj.put("patch", apiObj)
            cameraShareModel.updateSmartEvent(cameraId, patchObj)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun livePreviewUpdate() {
        // A failed preview is passed on as a null bitmap, so updateImageIfActual handles both
        // outcomes.
        LivePreviewUpdater
            .forCamera(cameraId)
            .onValue(
                this::updateImageIfActual
            )
            .onError(this.activity!!) { cameraId, _ ->
                updateImageIfActual(
                    cameraId,
                    null
                )
            }
            .update()
    }

    /**
     * Can be called off the main thread because all work goes through runOnUiThread; when the
     * fragment is detached, activity is null and nothing runs.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            if (bitmap != null) {
                resizedBitmap = JssUtils.getResizedBitmap(activity, bitmap, 4)
                imgEditArea?.setImageBitmap(bitmap)
                imgEditArea?.let {
                    // Saturation 0 renders the preview in grayscale so the colored shape stands
                    // out.
                    val colorMatrix = ColorMatrix()
                    colorMatrix.setSaturation(0f)
                    it.colorFilter = ColorMatrixColorFilter(colorMatrix)
                }
                imgEditArea?.setImageBitmap(bitmap)
                drawView?.invalidate()

                // Segments "0" to "10" select an existing area, but only when the server returned
                // an area at that index. Otherwise segment is null and a new default shape is drawn in
                // colorCode.
                val segment =
                    if (areaList!!.size > 0) {
                        when (area_segment) {
                            "0" -> 0
                            "1" -> 1
                            "2" -> 2
                            "3" -> 3
                            "4" -> 4
                            "5" -> 5
                            "6" -> 6
                            "7" -> 7
                            "8" -> 8
                            "9" -> 9
                            "10" -> 10
                            else -> null
                        }?.takeIf { it < areaList!!.size }
                    } else null

                // A stored area also overwrites colorCode and the name field, so the swatch and a
                // later save use the stored values.
                when (segment) {
                    null -> drawView?.drawShape(
                        null, this.activity!!, true, colorCode, imgEditArea
                    )
                    else -> {
                        colorCode = areaList!![segment].color
                        requireView().findViewById<EditText>(R.id.edit_area_name)
                            .setText(areaList!![segment].name)
                        setXYCoordinate(areaList!![segment].vertices, colorCode)
                    }
                }
                // Tints the swatch with whichever color was settled on above.
                setColorImage(
                    requireView().findViewById(R.id.img_edit_face_detection),
                    colorCode!!
                )
            } else {
                // With no bitmap the preview is cleared to the error color and no shape is drawn.
                imgEditArea?.setImageDrawable(null)
                imgEditArea?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                showToast(getString(R.string.make_sure_camera_is_online))
            }
            // Both branches reveal the edit panel and hide the progress bar.
            rlEditArea?.visibility = View.VISIBLE
            pBar?.visibility = View.GONE
        }
    }

    // Converts stored percentage vertices back into pixel points on the preview
    private fun setXYCoordinate(vertex: List<List<Double?>>, color: String?) {
        // Needs at least four vertices, each a list of at least two numbers; any further vertices
        // are ignored.
        val pos1 = vertex[0]
        val pos2 = vertex[1]
        val pos3 = vertex[2]
        val pos4 = vertex[3]
        // The casts require the parsed vertex lists to be ArrayLists.
        val xP1: Double = (pos1 as ArrayList<Double>)[0]
        val yP1: Double = pos1[1]
        val xP2 = (pos2 as ArrayList<Double>)[0]
        val yP2 = pos2[1]
        val xP3 = (pos3 as ArrayList<Double>)[0]
        val yP3 = pos3[1]
        val xP4 = (pos4 as ArrayList<Double>)[0]
        val yP4 = pos4[1]

        // Example: on a 400 by 300 preview, a stored vertex (25, 50) becomes pixel (100, 150), the
        // inverse of getXYCoordinate.
        val widthMulti = imgEditArea!!.width / 100.0
        val heightMulti = imgEditArea!!.height / 100.0
        val point1 = Point()
        point1.x = (xP1 * widthMulti).toInt()
        point1.y = (yP1 * heightMulti).toInt()

        val point2 = Point()
        point2.x = (xP2 * widthMulti).toInt()
        point2.y = (yP2 * heightMulti).toInt()

        val point3 = Point()
        point3.x = (xP3 * widthMulti).toInt()
        point3.y = (yP3 * heightMulti).toInt()

        val point4 = Point()
        point4.x = (xP4 * widthMulti).toInt()
        point4.y = (yP4 * heightMulti).toInt()

        // When a new area is being added, the converted corners are not drawn; a default shape in
        // the given color is drawn instead.
        when (isAddNewArea) {
            true -> drawView?.drawShape(
                null,
                this.activity!!,
                true,
                color,
                imgEditArea
            )
            false -> drawView?.editShape(
                point1,
                point2,
                point3,
                point4,
                this.activity!!,
                true,
                color,
                imgEditArea
            )
        }

    }
}

/**
 * SRC_IN tints the image's opaque pixels with the color; Color.parseColor accepts forms like
 * "#2E57FF" and throws IllegalArgumentException on a string it does not recognize.
 */
fun setColorImage(imgEditFaceDetection: ImageView, color: String) {
    imgEditFaceDetection.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
}
