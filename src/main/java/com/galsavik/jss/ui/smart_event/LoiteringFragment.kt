/*
 * Shows and edits a camera's loitering-detection settings: a master switch, up to four detection
 * areas drawn over a live preview, and one sensitivity slider. Opening the screen fetches the
 * camera through the network SDK. The result goes through a background handler and back to the UI
 * thread, where rawConfigMap entries under "loitering_detection/..." keys fill the switch, area
 * rows, labels and slider. The live preview callback then scales each enabled area's four corner
 * points onto the image and hands them to DrawView2. The toolbar tick saves the switch and
 * sensitivity through CameraShareViewModel, and deleting an area sends a patch that disables it;
 * one response observer handles both and tells them apart by isDelete.
 */
package com.galsavik.jss.ui.smart_event

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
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
import com.galsavik.jss.model.AreaInvasionModel
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DrawView2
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

/**
 * One click listener serves the add-area row, the four area rows and the activity's toolbar tick,
 * and onClick dispatches on the view id.
 */
class LoiteringFragment : Fragment(), View.OnClickListener {
    /**
     * activity!! requires the fragment to be attached on first access; onCreate is the first place
     * that reads it.
     */
    private val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))[CameraShareViewModel::class.java]
    }

    /**
     * Shown while a save or delete is in flight. The response observers hide it again, and so does
     * the end of a camera load.
     */
    var pBar: ProgressBar? = null
    private var apiCount: Int = 0
    /**
     * Read from the "Camera_id" argument set by newInstance. Several paths use it with !!, so the
     * fragment has to be created through newInstance with a non-null id.
     */
    private var cameraId: String? = null
    lateinit var root: View
    /**
     * Sensitivity of area 0, first taken from the camera and then from the slider; the toolbar
     * save sends it.
     */
    var sensitivity: Int? = null
    /**
     * Set just before an area-disable request so the response observer reloads the camera instead
     * of leaving the screen. Every response branch and the exception observer clear it.
     */
    var isDelete = false
    private var camera: Camera? = null
    private var imgLoitering: ImageView? = null
    private var llMainLoitering: LinearLayout? = null
    private var drawView2: DrawView2? = null
    /**
     * Enabled flags of areas 0 to 3 in index order, refilled on each camera load. It stays empty
     * until the first load, and getAreaField reports that state as "false".
     */
    private var areaEnableList: ArrayList<Boolean> = ArrayList()
    /**
     * Scaled corner points of the enabled areas for the current preview frame. It is rebuilt on
     * each non-null image and then passed to DrawView2.
     */
    private val areaInvasionItemList = ArrayList<AreaInvasionModel>()
    /**
     * Backed by a HandlerThread created in onStart and quit in onStop. It is null while the
     * fragment is stopped, and the camera callback checks that to defer its work.
     */
    private var ioHandler: Handler? = null
    /**
     * Set when a camera arrives while ioHandler is null, so that onStart fetches it again.
     */
    private var reloadCameraOnStart = false


    companion object {
        /**
         * Stores the id under "Camera_id", the same key onCreate reads back.
         */
        fun newInstance(camera_id: String): LoiteringFragment {
            val args = Bundle()
            args.putString("Camera_id", camera_id)
            val fragment = LoiteringFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cameraId = it.getString("Camera_id")
        }
        // Observed with the fragment as lifecycle owner, so responses arrive only while it is at
        // least started. A successful save pops this screen, and a successful delete reloads the
        // camera to refresh the rows.
        cameraShareModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is SmartEventUpdateResponce -> {
                    if (response.success) {
                        pBar?.visibility = View.GONE
                        showToast("Success")
                        if (isDelete) {
                            isDelete = false
                            loadCameraDetails(cameraId)
                        } else {
                            fragmentManager?.popBackStack()
                        }
                    } else {
                        pBar?.visibility = View.GONE
                        isDelete = false
                    }
                }
                is ServerErrorResponse -> {
                    pBar?.visibility = View.GONE
                    isDelete = false
                    // The server's code string is shown to the user as is, when present.
                    response.code?.let { showToast(it) }
                    JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", response.code))
                }
            }
        })
        // Any exception from the view model ends the pending save or delete the same way: the
        // spinner is hidden, the delete flag is reset and a generic toast is shown.
        cameraShareModel.mException.observe(this, Observer { response ->
            pBar?.visibility = View.GONE
            isDelete = false
            activity?.showToast("Some error occurred")
            JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", response!!.code))
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_loitering, container, false)
        // Starts with no area shapes; the list is refilled only when a preview image arrives.
        areaInvasionItemList.clear()
        root.findViewById<LinearLayout>(R.id.ll_add_area).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.ll_area_1).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.ll_area_2).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.ll_area_3).setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.ll_area_4).setOnClickListener(this)
        drawView2 = root.findViewById(R.id.drawView1)
        imgLoitering = root.findViewById(R.id.img_temp)
        llMainLoitering = root.findViewById(R.id.ll_main_loitering)
        pBar = root.findViewById(R.id.pBar)
        // The toolbar belongs to the host activity, so its title and tick are reached through
        // activity rather than root; taps on the tick come to onClick.
        this.activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = getString(R.string.jss_str_loitering)
        this.activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        this.activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        root.findViewById<LinearLayout>(R.id.ll_add_area).setOnClickListener(this)
        // Fetches the camera each time the view is created; cameraHandler fills in the UI when the
        // result arrives.
        loadCameraDetails(cameraId)
        return root
    }

    /**
     * Enqueues an asynchronous getCamera call with cameraHandler as its callback. Nothing is sent
     * if the fragment has no activity or the SDK or its service comes back null, and a null id
     * throws.
     */
    private fun loadCameraDetails(camera_id: String?) {
        activity?.let {
            JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service?.getCamera(camera_id!!)?.enqueue(cameraHandler)
        }
    }

    /**
     * The success branch hops to ioHandler and then back to the UI thread. ioHandler only exists
     * between onStart and onStop, so a camera that arrives while the fragment is stopped is
     * dropped and reloaded at the next onStart.
     */
    private val cameraHandler = adopt<Camera> { state ->
        when (state) {
            is NetworkCallState.Succeeded -> {
                // A null ioHandler means the fragment is stopped. The result is dropped, and the
                // flag asks onStart to fetch it again.
                if (this.ioHandler == null) reloadCameraOnStart = true
                this.ioHandler?.post {
                    // activity is read when the posted task runs, so a fragment that was detached
                    // in the meantime skips the update.
                    this.activity?.runOnUiThread {
                        // Any exception here (a missing key, a null cast to Boolean or Double, a
                        // detached view) abandons the rest of the update, so the main layout is
                        // not shown. The progress bar is hidden and an error is shown instead.
                        try {
                            camera = state.value
                            val rawConfigMap = camera?.rawConfigMap
                            // Keys follow "loitering_detection/<area>/<field>" with areas 0 to 3;
                            // the master flag has no area index.
                            val situation = rawConfigMap?.get("loitering_detection/enabled")?.value as Boolean
                            // Starts a preview fetch whose image comes back through
                            // updateImageIfActual. That method reads camera, so camera is assigned
                            // first.
                            livePreviewUpdate()
                            requireView().findViewById<SwitchCompat>(R.id.sw_loitering).isChecked = situation
                            requireView().findViewById<LinearLayout>(R.id.ll_add_area).visibility = View.VISIBLE
                            val situation1 = rawConfigMap?.get("loitering_detection/0/enabled")?.value as Boolean
                            val situation2 = rawConfigMap?.get("loitering_detection/1/enabled")?.value as Boolean
                            val situation3 = rawConfigMap?.get("loitering_detection/2/enabled")?.value as Boolean
                            val situation4 = rawConfigMap?.get("loitering_detection/3/enabled")?.value as Boolean
                            // Filled in area order so that an index in areaEnableList matches the
                            // area number used in the config keys.
                            areaEnableList.clear()
                            areaEnableList.add(situation1)
                            areaEnableList.add(situation2)
                            areaEnableList.add(situation3)
                            areaEnableList.add(situation4)
                            // Greyed out when getAreaField reports every area enabled, the same
                            // case in which onClick refuses to add one.
                            root.findViewById<TextView>(R.id.tvAddArea).setTextColor(
                                ContextCompat.getColor(activity!!, if (getAreaField() == "allEnabled") R.color.light_grey else R.color.jss_green)
                            )
                            // Sensitivity values are truncated to Int for display; for example,
                            // 75.6 shows as 75%.
                            root.findViewById<TextView>(R.id.tv_sensitivity1).text = getString(R.string.sensitivity)+" : " + (camera?.rawConfigMap?.get("loitering_detection/0/sensitivity")?.value as Double).toInt() + '%'
                            root.findViewById<TextView>(R.id.tv_sensitivity2).text = getString(R.string.sensitivity)+" : " + (camera?.rawConfigMap?.get("loitering_detection/1/sensitivity")?.value as Double).toInt() + '%'
                            root.findViewById<TextView>(R.id.tv_sensitivity3).text = getString(R.string.sensitivity)+" : " + (camera?.rawConfigMap?.get("loitering_detection/2/sensitivity")?.value as Double).toInt() + '%'
                            root.findViewById<TextView>(R.id.tv_sensitivity4).text = getString(R.string.sensitivity)+" : " + (camera?.rawConfigMap?.get("loitering_detection/3/sensitivity")?.value as Double).toInt() + '%'
                            // time_interval is divided by 60000 and truncated, so 300000.0 shows
                            // as 5 Min and 90000.0 as 1 Min.
                            root.findViewById<TextView>(R.id.tv_threshold1).text = getString(R.string.jss_threshold)+" : " + ((camera?.rawConfigMap?.get("loitering_detection/0/time_interval")?.value as Double)/60000).toInt() + " Min"
                            root.findViewById<TextView>(R.id.tv_threshold2).text = getString(R.string.jss_threshold)+" : " + ((camera?.rawConfigMap?.get("loitering_detection/1/time_interval")?.value as Double)/60000).toInt() + " Min"
                            root.findViewById<TextView>(R.id.tv_threshold3).text = getString(R.string.jss_threshold)+" : " + ((camera?.rawConfigMap?.get("loitering_detection/2/time_interval")?.value as Double)/60000).toInt() + " Min"
                            root.findViewById<TextView>(R.id.tv_threshold4).text = getString(R.string.jss_threshold)+" : " + ((camera?.rawConfigMap?.get("loitering_detection/3/time_interval")?.value as Double)/60000).toInt() + " Min"
                            // Sets up the slider from area 0's sensitivity. This code already runs
                            // on the UI thread, so the runOnUiThread inside that method runs at
                            // once.
                            updateSensitivityData(camera)
                            livePreviewUpdate()
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_1), requireView().findViewById(R.id.ll_view1), situation1)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_2), requireView().findViewById(R.id.ll_view2), situation2)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_3), requireView().findViewById(R.id.ll_view3), situation3)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_4), null, situation4)
                            // With no area enabled, the empty message and the overlay are shown in
                            // place of the area list.
                            if (!situation1 && !situation2 && !situation3 && !situation4) {
                                requireView().findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.rl_alpha).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.rl_alpha).visibility = View.GONE
                            }
                            pBar?.visibility = View.GONE
                            llMainLoitering?.visibility = View.VISIBLE
                        } catch (e: Exception) {
                            pBar?.visibility = View.GONE
                            activity?.showToast("Some error occurred")
                        }
                    }
                }
            }

            is NetworkCallState.Failed -> if (isAdded) {
                // Failures are reported only while the fragment is attached. Error text containing
                // CAMERA_NOT_FOUND gets a localized message; any other failure shows the error's
                // own message.
                if (state.error.toString().contains("CAMERA_NOT_FOUND"))
                    showToast(resources.getString(R.string.camera_not_found))
                else showToast(state.error?.message ?: "Some error occurred")
            }
        }
    }

    /**
     * Preview callback, called with a frame or with null on error, and run on the UI thread. It
     * shows the frame, then scales each enabled area onto the image in a fixed color: yellow, red,
     * green and blue for areas 0 to 3. All shapes are drawn at the end.
     */
    fun updateImageIfActual(cameraId: String, image: Bitmap?) {
        this.activity?.runOnUiThread {
            try {
                if (image != null) {
                    // Cleared for every frame so each call draws only this frame's areas rather
                    // than adding them to the shapes from earlier frames.
                    areaInvasionItemList.clear()
                    JssUtils.getResizedBitmap(this.activity, image, 4)
                    requireView().findViewById<ImageView>(R.id.img_temp)?.setImageBitmap(image)
                    // Needs camera from the last load. Without it the !! throws, and the catch
                    // below drops the whole frame silently.
                    val map = camera?.rawConfigMap!!
                    // Each field value is a list of [x, y] pairs, and its range holds one list for
                    // x and one for y; setXYCoordinate takes index 1 of each as that axis's
                    // maximum.
                    val areaPoints_Area_1 = map["loitering_detection/0/field"]?.value as ArrayList<ArrayList<Double>>
                    val range1: ArrayList<ArrayList<Double>> = map["loitering_detection/0/field"]?.range as ArrayList<ArrayList<Double>>
                    if ((map["loitering_detection/0/enabled"]?.value as Boolean)) setXYCoordinate(
                        areaPoints_Area_1, range1,
                        ContextCompat.getColor(activity!!, R.color.jss_area_yellow)
                    )
                    val areaPoints_Area_2 =
                        map["loitering_detection/1/field"]?.value as ArrayList<ArrayList<Double>>
                    val range2: ArrayList<ArrayList<Double>> = map["loitering_detection/1/field"]?.range as ArrayList<ArrayList<Double>>
                    if ((map["loitering_detection/1/enabled"]?.value as Boolean)) setXYCoordinate(
                        areaPoints_Area_2, range2, ContextCompat.getColor(
                            activity!!,
                            R.color.jss_area_red
                        )
                    )
                    val areaPoints_Area_3 =
                        map["loitering_detection/2/field"]?.value as ArrayList<ArrayList<Double>>
                    val range3: ArrayList<ArrayList<Double>> = map["loitering_detection/2/field"]?.range as ArrayList<ArrayList<Double>>
                    if ((map["loitering_detection/2/enabled"]?.value as Boolean)) setXYCoordinate(
                        areaPoints_Area_3, range3, ContextCompat.getColor(
                            activity!!,
                            R.color.jss_area_green
                        )
                    )
                    val areaPoints_Area_4 =
                        map["loitering_detection/3/field"]?.value as ArrayList<ArrayList<Double>>
                    val range4: ArrayList<ArrayList<Double>> = map["loitering_detection/3/field"]?.range as ArrayList<ArrayList<Double>>
                    if ((map["loitering_detection/3/enabled"]?.value as Boolean)) setXYCoordinate(
                        areaPoints_Area_4, range4, ContextCompat.getColor(
                            activity!!,
                            R.color.jss_area_blue
                        )
                    )
                    // All collected shapes are drawn in one call over imgLoitering, which is the
                    // same view as img_temp.
                    drawView2?.drawShape(areaInvasionItemList, activity!!, false, 0, imgLoitering)
                } else {
                    // A failed fetch clears the image and paints the error color in its place.
                    requireView().findViewById<ImageView>(R.id.img_temp)?.setImageDrawable(null)
                    requireView().findViewById<ImageView>(R.id.img_temp)
                        ?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing until camera has an id. Errors pass null into updateImageIfActual so that the
     * error background shows.
     */
    private fun livePreviewUpdate() {
        camera?.id?.let {
            LivePreviewUpdater.forCamera(it).onValue(::updateImageIfActual).onError(this.activity!!) { id, error ->
                updateImageIfActual(id, null)
            }.update()
        }
    }

    /**
     * Both views always end up with the same visibility. The fourth area has no divider after it,
     * so its line2 is null.
     */
    private fun setVisibilityLinerLayout(line1: LinearLayout, line2: View?, situation: Boolean) {
        if (situation) {
            line1.visibility = View.VISIBLE
            line2?.visibility = View.VISIBLE
        } else {
            line2?.visibility = View.GONE
            line1.visibility = View.GONE
        }
    }

    // Scales the area's corner points from the camera's coordinate range to the preview image size.
    private fun setXYCoordinate(coordinate: ArrayList<ArrayList<Double>>, range: ArrayList<ArrayList<Double>>, color: Int) {
        // Reads exactly four points of two values each; fewer points or values throw
        // IndexOutOfBoundsException.
        val senX0: Double = coordinate[0][0]
        val senY0: Double = coordinate[0][1]

        val senX1: Double = coordinate[1][0]
        val senY1: Double = coordinate[1][1]

        val senX2: Double = coordinate[2][0]
        val senY2: Double = coordinate[2][1]

        val senX3: Double = coordinate[3][0]
        val senY3: Double = coordinate[3][1]

        // Only the upper bound of each axis is used, so coordinates are scaled as if each axis
        // starts at zero.
        val xRangeMax: Double = range[0][1]
        val yRangeMax: Double = range[1][1]

        // X scales to the view's width. For example, x 960 with an x maximum of 1920 on a
        // 1000-pixel-wide image gives 500. Y scales to 200 dp passed through
        // JssUtils.convertDpToPixel rather than to the view's height: if that gives 600, y 540 of
        // 1080 gives 300.
        val newX1 = ((senX0) * (requireView().findViewById<ImageView>(R.id.img_temp)?.width!!))  / (xRangeMax)
        val newY1 = ((senY0) * (JssUtils.convertDpToPixel(200F))) / (yRangeMax)

        val newX2 = ((senX1) * (requireView().findViewById<ImageView>(R.id.img_temp)?.width!!)) / (xRangeMax)
        val newY2 = ((senY1) * (JssUtils.convertDpToPixel(200F))) / (yRangeMax)

        val newX3 = ((senX2) * (requireView().findViewById<ImageView>(R.id.img_temp)?.width!!)) / (xRangeMax)
        val newY3 = ((senY2) * (JssUtils.convertDpToPixel(200F))) / (yRangeMax)

        val newX4 = ((senX3) * (requireView().findViewById<ImageView>(R.id.img_temp)?.width!!)) / (xRangeMax)
        val newY4 = ((senY3) * (JssUtils.convertDpToPixel(200F))) / (yRangeMax)

        val item1 = Point()
        // toInt truncates toward zero, so 499.9 becomes 499.
        item1.x = newX1.toInt()
        item1.y = newY1.toInt()
        val item2 = Point()
        item2.x = newX2.toInt()
        item2.y = newY2.toInt()
        val item3 = Point()
        item3.x = newX3.toInt()
        item3.y = newY3.toInt()
        val item4 = Point()
        item4.x = newX4.toInt()
        item4.y = newY4.toInt()
        // Each shape carries its area's color, so DrawView2 can draw the areas apart.
        areaInvasionItemList.add(
            AreaInvasionModel(
                point1 = item1,
                point2 = item2,
                point3 = item3,
                point4 = item4,
                colorCode = color
            )
        )
    }

    private fun crearPunto(startX: Float, startY: Float, stopX: Float, stopY: Float, color: Int) {
        val bitmap = Bitmap.createBitmap(
            requireView().findViewById<ImageView>(R.id.img_temp).width,
            requireView().findViewById<ImageView>(R.id.img_temp).height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        requireView().findViewById<ImageView>(R.id.img_temp).draw(canvas)
        val paint = Paint()
        paint.strokeWidth = 5F
        paint.color = color
        canvas.drawLine(startX, startY, stopX, stopY, paint)
        requireView().findViewById<ImageView>(R.id.img_temp).setImageBitmap(bitmap)
    }

    /**
     * Binds the slider to area 0's sensitivity, reading its range list as minimum, maximum and
     * step. Any failure, such as a missing key or a zero step, is caught and leaves the slider as
     * it was.
     */
    private fun updateSensitivityData(camera: Camera?) {
        this.activity?.runOnUiThread {
            try {
                root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                    (camera?.rawConfigMap?.get("loitering_detection/0/sensitivity")?.value as Double).toInt()
                        .toString() + '%'
                val range: List<Double> =
                    (camera!!.rawConfigMap?.get("loitering_detection/0/sensitivity")?.range) as List<Double>
                // Slider positions count steps. With range [0, 100, 5], max becomes 20, and a
                // value of 35 sits at progress 7.
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).max =
                    (range[1].toInt() - range[0].toInt()) / (range[2].toInt())
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).progress =
                    (camera.rawConfigMap?.get("loitering_detection/0/sensitivity")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt()
                sensitivity = (camera.rawConfigMap?.get("loitering_detection/0/sensitivity")?.value as Double).toInt()
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Only warns when offline; the value itself is taken when the drag ends.
                    override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (ConnectionDetector().isConnectingToInternet(activity!!))
                        else activity?.let {
                            it.showToast(resources.getString(R.string.please_connect_internet))
                        }
                    }

                    override fun onStartTrackingTouch(seek: SeekBar?) {
                    }


                    // Maps progress back to a value: progress 7 with minimum 0 and step 5 gives
                    // 35. The result is kept in sensitivity for the next save, and nothing is sent
                    // until the toolbar tick.
                    override fun onStopTrackingTouch(seek: SeekBar?) {
                        root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                            seek?.let { it.progress * range[2].toInt() + range[0].toInt() }.toString() + '%'
                        sensitivity = seek?.let { it.progress * range[2].toInt() + range[0].toInt() }
                    }
                })

            } catch (e: Exception) {

            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_area -> {
                // Adding is refused when all four areas are enabled. Otherwise getAreaField's
                // result is handed to EditLoiteringFragment as the area to create: the first
                // disabled index, or "false" before any load.
                if (getAreaField() == "allEnabled") {
                    activity?.let {

                        it.showDialogWithPositiveButton(getString(R.string.jss_alert), getString(R.string.jss_maximum_area_alert),"OK", object :
                            OkCallBack {
                            override fun onOkClick() {
                                activity?.dismissDialog()
                            }

                        })
                    }
                } else {
                    // The cast assumes the host is SmartEventActivity; any other host throws
                    // ClassCastException.
                    val smartEventActivity = activity as SmartEventActivity
                    val fragment = EditLoiteringFragment.newInstance(
                        cameraId!!,
                        getAreaField(),
                        true)
                    Utils.addFragment(
                        smartEventActivity,
                        fragment,
                        true,
                        "AddLoiteringFragment",
                        R.id.fragment_container_smart_events
                    )
                }
            }
            R.id.ll_area_1 -> {
                // Each row passes its own edit icon as the menu anchor, and its area index as a
                // string that matches the key segment in the config.
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area1), "0")
            }
            R.id.ll_area_2 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area2), "1")
            }
            R.id.ll_area_3 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area3), "2")
            }
            R.id.ll_area_4 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area4), "3")
            }
            R.id.toolbartick -> {
                // Saves the switch state and the slider sensitivity together; on success the
                // response observer leaves the screen.
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    pBar?.visibility = View.VISIBLE
                    changeSetting()
                } else
                    showToast(getString(R.string.msg_no_internet_available))
            }
        }
    }

    /**
     * Builds a single-key patch. With isAreaField false the key is the master
     * "loitering_detection/enabled"; otherwise the field is inserted, so field "2" gives
     * "loitering_detection/2/enabled".
     */
    private fun enableAreaSegmentAPI(isEnable: Boolean, field: String, isAreaField: Boolean) {
        val jsonObject = JSONObject()
        when (isAreaField) {
            false -> {
                jsonObject.put("loitering_detection/enabled", isEnable)
            }
            true -> {
                jsonObject.put("loitering_detection/"+field+"/enabled", isEnable)
            }
        }
        addAreaAPI(jsonObject)
    }

    private fun setSensitivity() {
        val jsonObject = JSONObject()
        jsonObject.put("loitering_detection/0/sensitivity", sensitivity)
        addAreaAPI(jsonObject)
    }

    /**
     * Wraps the keys as {"patch": {...}} before sending them to the view model. When offline, only
     * a toast is shown and no request is made.
     */
    private fun addAreaAPI(jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val jsonObjParamsPatch = JSONObject()
            jsonObjParamsPatch.put("patch", jsonObject)
            cameraShareModel.updateSmartEvent(cameraId!!, jsonObjParamsPatch)
        } else
            showToast(resources.getString(R.string.please_connect_internet))
    }


    /**
     * Reads the switch at the moment of the tap. sensitivity is null if no camera load has reached
     * the slider setup.
     */
    private fun changeSetting() {
        cameraShareModel.updateLoiteringDetails(cameraId!!, requireView().findViewById<SwitchCompat>(R.id.sw_loitering)?.isChecked!!,sensitivity)
    }

    override fun onResume() {
        super.onResume()
        this.activity?.findViewById<ImageView>(R.id.iv_back)
            ?.setImageResource(R.drawable.ic_left_arrow_white)
    }

    /**
     * Starts a new background thread on each start; the camera callback posts to it only to be
     * handed back to the UI thread. A result dropped while the fragment was stopped is fetched
     * again here.
     */
    override fun onStart() {
        super.onStart()
        val tokenThread = HandlerThread("attachTokenHandlerThread")
        tokenThread.start()
        ioHandler = Handler(tokenThread.looper)
        if (reloadCameraOnStart) {
            reloadCameraOnStart = false
            loadCameraDetails(cameraId)
        }
    }

    /**
     * Quitting the looper drops any posted camera task that has not run yet. Nulling ioHandler
     * makes later results set reloadCameraOnStart instead.
     */
    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Returns "false" before any load, the index of the first disabled area as a string, or
     * "allEnabled". For example, [true, false, false, true] gives "1".
     */
    private fun getAreaField(): String {
        if (areaEnableList.isEmpty()) return "false"
        areaEnableList.forEachIndexed { index, bool ->
            if (!bool) return index.toString()
        }
        return "allEnabled"
    }

    private fun handleSmartEventOptions(view: ImageView, area: String) {
        // handleOptions shows the per-area menu. "edit_smart_event" opens the editor for that
        // area, and any other item asks for delete confirmation.
        handleOptions(view, area,requireContext()) { menuItem ->
            when (menuItem) {
                "edit_smart_event" -> {
                    val smartEventActivity = activity as SmartEventActivity
                    val fragment = EditLoiteringFragment.newInstance(
                        cameraId!!,
                        area)
                        Utils.addFragment(
                            smartEventActivity,
                            fragment,
                            true,
                            "AddLoiteringFragment",
                            R.id.fragment_container_smart_events
                        )

                }
                else -> {
                    activity?.let {
                        it.showDialog(
                            getString(R.string.jss_str_delete_line),
                            getString(R.string.jss_delete_line_msg),
                            getString(R.string.cancel),
                            getString(R.string.delete),
                            object : SignOutCallBack {
                                override fun onSignOutClick() {
                                    activity?.dismissDialog()
                                    // The area is disabled rather than having its points removed.
                                    // The reload that follows hides its row because its enabled
                                    // flag is now false.
                                    isDelete = true
                                    pBar?.visibility = View.VISIBLE
                                    enableAreaSegmentAPI(false, area, true)
                                }

                            })

                    }
                }
            }
        }
    }
}
