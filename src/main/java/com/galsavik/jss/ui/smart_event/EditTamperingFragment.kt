/*
 * Edits a camera's two-point tampering-detection area. On view creation it fetches the camera
 * through the network SDK, scales the stored field points from camera units to screen pixels, and
 * hands them to DrawArea before loading a live preview image behind it. The toolbar tick converts
 * the DrawArea points back to camera units and passes enable and field bodies to
 * CameraShareViewModel. The delete row sends a patch that turns detection off. Replies arrive
 * through the view model's mResponse. The camera callback runs through a HandlerThread that exists
 * only between onStart and onStop, then hops back to the UI thread.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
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
import org.json.JSONArray
import org.json.JSONObject

/**
 * A simple [Fragment] subclass.
 * Use the [EditTamperingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EditTamperingFragment : Fragment(), View.OnClickListener {
    /**
     * Tag passed to JSSLogger when a ServerErrorResponse arrives.
     */
    private val TAG = "EditTamperingFragment"
    /**
     * The tick checks connectivity here before building the area body. The delete path runs its
     * own connectivity check inside addLineAPI.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.ll_delete_tempring -> {
                disableLineSegmentAPI()
            }

            R.id.toolbartick -> {
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    setTempringAreaAPI()
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
        }
    }

    /**
     * Read from the "param1" argument in onCreate and used as the id for every camera request.
     */
    private var cameraID: String? = null
    private var param2: String? = null
    /**
     * Camera-unit coordinates written only by getXYCordinate and read by setTempringAreaAPI. The
     * same-named locals in cameraHandler are pixel values and do not touch these fields.
     */
    private var xPos1: Double = 0.0
    private var xPos2: Double = 0.0
    private var yPos1: Double = 0.0
    private var yPos2: Double = 0.0
    /**
     * Built on first access, so it needs an attached activity at that moment.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this
            , JSSViewModelFactory(
                activity!!.application
            )
        ).get(CameraShareViewModel::class.java)
    }
    /**
     * Set only when the camera request succeeds. setTempringAreaAPI dereferences it with !!, so
     * the tick must come after loading finishes.
     */
    private var camera: Camera? = null
    /**
     * Non-null only between onStart and onStop. cameraHandler posts through it, so a result that
     * arrives while it is null is dropped.
     */
    private var ioHandler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys match those written by newInstance.
        arguments?.let {
            cameraID = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    private var tempring_field_range: ArrayList<Double>? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(R.layout.fragment_edit_tampering, container, false)
        // The title and tick icon belong to the host activity's toolbar, not to this fragment's
        // layout.
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "Edit Area"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        mainView.findViewById<LinearLayout>(R.id.ll_delete_tempring).setOnClickListener(this)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        // Starts the request. The result is applied only if onStart has created ioHandler by the
        // time it arrives.
        loadCameraDetails(cameraID)

        return mainView
    }

    override fun onStart() {
        super.onStart()
        // A new thread is started on every onStart. The matching quit happens in onStop.
        val handlerThread = HandlerThread("attachTokenHandlerThread")
        handlerThread.start()
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread. Clearing the field makes later posts in
        // cameraHandler no-ops.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Success shows the returned state and leaves the screen. A SmartEventUpdateResponce with
        // success false does nothing.
        cameraShareModel.mResponse.observe(this) {
            when (it) {
                is SmartEventUpdateResponce -> {
                    if (it.success!!) {
                        showToast(it.result!!.state!!)
                        clearBackStack()
                    }
                }
                is ServerErrorResponse -> {
                    it.code?.let { code -> showToast(code) }
                    JSSLogger.e(TAG, "CAMERA_CONFIG_UPDATE")
                }
            }
        }
    }

    private fun loadCameraDetails(cameraID: String?) {
        activity?.let {
            // The !! covers the whole chain, so a missing activity or SDK fails here rather than
            // skipping the call.
            JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service
        }!!.getCamera(cameraID!!).enqueue(cameraHandler)
    }

    /**
     * Succeeded posts through ioHandler and then runs on the UI thread, because it reads resources
     * and views. Failed shows a toast directly.
     */
    private val cameraHandler = adopt<Camera> { state ->
        when (state) {
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    activity?.runOnUiThread {
                        camera = state.value
                        val configMap = camera?.rawConfigMap!!
                        val sceneChangeEnabled =
                            configMap["tampering_detection/0/global_scene_change/enabled"]?.value as Boolean
                        // The field holds two [x, y] points. Its range holds an [min, max] pair
                        // for x and one for y. Only each max is used for scaling.
                        val field = configMap["tampering_detection/0/field"]?.value as ArrayList<*>
                        val range = configMap["tampering_detection/0/field"]?.range
                        val pos1 = field[0]
                        val pos2 = field[1]
                        val range1 = range?.get(0)
                        val range2 = range?.get(1)
                        val pos1X = (pos1 as ArrayList<Double>)[0]
                        val pos1Y = pos1[1]
                        val xMin = (range1 as ArrayList<Double>)[0]
                        val xMax = range1[1]
                        val pos2X = (pos2 as ArrayList<Double>)[0]
                        val pos2Y = pos2[1]
                        val yMin = (range2 as ArrayList<Double>)[0]
                        val yMax = range2[1]
                        // Scale camera coordinates to the on-screen preview area
                        val xPos1 = pos1X * resources.displayMetrics.widthPixels / xMax
                        val yPos1 = pos1Y * JssUtils.convertDpToPixel(200f) / yMax
                        val xPos2 = pos2X * resources.displayMetrics.widthPixels / xMax
                        val yPos2 = pos2Y * JssUtils.convertDpToPixel(200f) / yMax
                        // Pixel values are truncated to whole numbers when stored in Point.
                        val ptone = Point()
                        val pttwo = Point()
                        ptone.x = xPos1.toInt()
                        ptone.y = yPos1.toInt()

                        pttwo.x = xPos2.toInt()
                        pttwo.y = yPos2.toInt()
                        // The points are set first and invalidate follows so that DrawArea redraws
                        // with them.
                        requireView().findViewById<DrawArea>(R.id.area_drawView)
                            .setPointCordinate(ptone, pttwo)
                        requireView().findViewById<DrawArea>(R.id.area_drawView).invalidate()

                        // The preview loads only after the points are placed.
                        livePreviewUpdate()
                    }
                }
            }

            is NetworkCallState.Failed -> {
                // Matches on the state's string form rather than a typed error code.
                if (state.toString().contains("CAMERA_NOT_FOUND"))
                    showToast(resources.getString(R.string.camera_not_found))
                else
                    showToast(state.error.message!!)
            }
        }
    }

    /**
     * This inverts the scaling in cameraHandler, reading the max of each axis from index 1 of the
     * range pairs. Taking the 540 px from the earlier example on a 1080 px width with xMax 1000
     * gives back 500.
     */
    fun getXYCordinate(lineSegmentRange: ArrayList<Double>) {
        val xMax = lineSegmentRange[0] as ArrayList<Double>
        val yMax = lineSegmentRange[1] as ArrayList<Double>

        val drawview = requireView().findViewById<DrawArea>(R.id.area_drawView)
        val point1x = drawview.points[0].x
        val point1y = drawview.points[0].y
        val point2x = drawview.points[1].x
        val point2y = drawview.points[1].y

        val xPos1 = point1x * xMax[1] / resources.displayMetrics.widthPixels
        val yPos1 = point1y * yMax[1] / JssUtils.convertDpToPixel(200f)
        val xPos2 = point2x * xMax[1] / resources.displayMetrics.widthPixels
        val yPos2 = point2y * yMax[1] / JssUtils.convertDpToPixel(200f)

        // Results go into the fields so that setTempringAreaAPI can read them right after this
        // call.
        this.xPos1 = xPos1
        this.xPos2 = xPos2
        this.yPos1 = yPos1
        this.yPos2 = yPos2
    }

    /**
     * Only the enabled flag is changed. The stored field points are left as they are.
     */
    private fun disableLineSegmentAPI() {
        val enable = JSONObject()
        enable.put("tampering_detection/0/enabled", false)
        addLineAPI(enable)
    }

    /**
     * Requires a loaded camera and a laid-out DrawArea holding at least two points.
     */
    fun setTempringAreaAPI() {
        val lineSegmentRange =
            camera?.rawConfigMap!!["tampering_detection/0/field"]?.range
        getXYCordinate(lineSegmentRange as ArrayList<Double>)

        val tempringlineexistestingmans = JSONArray()
        val xj1mans = JSONArray()
        val xj2mans = JSONArray()

        // Camera-unit coordinates are truncated to integers before being sent.
        xj1mans.put(0, xPos1.toInt())
        xj1mans.put(1, yPos1.toInt())


        xj2mans.put(0, xPos2.toInt())
        xj2mans.put(1, yPos2.toInt())

        val pointsList = ArrayList<JSONArray>()
        pointsList.add(xj1mans)
        pointsList.add(xj2mans)

        tempringlineexistestingmans.put(0, xj1mans)
        tempringlineexistestingmans.put(1, xj2mans)

        //Update Body
        val updateSettingsBody = JSONObject()
        updateSettingsBody.put(
            "tampering_detection/0/field",
            tempringlineexistestingmans
        )

        val enableSettingsBody = JSONObject()
        enableSettingsBody.put("tampering_detection/0/enabled", true)

        val disableSettingsBody = JSONObject()
        disableSettingsBody.put("tampering_detection/0/enabled", true)

        // The three bodies are handed to the view model, and its reply comes back through
        // mResponse to the observer in onViewCreated.
        cameraShareModel.setTempringDetection(
            cameraID!!,
            enableSettingsBody,
            updateSettingsBody,
            disableSettingsBody
        )
    }

    private fun livePreviewUpdate() {
        // The spinner stays visible until updateImageIfActual hides it on both the success and the
        // error path.
        view?.let { it.findViewById<ProgressBar>(R.id.img_tempring_pb) }?.visibility = View.VISIBLE
        // Both callbacks end in updateImageIfActual. The error path passes null to show the error
        // colour.
        camera?.id?.let { id ->
            LivePreviewUpdater.forCamera(id).onValue { cameraId, bitmap ->
                updateImageIfActual(cameraId, bitmap)
            }.onError(activity!!) { cameraId, exception ->
                updateImageIfActual(cameraId, null)
            }.update()
        }
    }

    /**
     * This hops to the UI thread and returns early if the fragment's view is already gone, so late
     * preview results are ignored.
     */
    fun updateImageIfActual(cameraId: String, imageBitmap: Bitmap?) {
        activity?.runOnUiThread {
            if (view == null) return@runOnUiThread
            if (imageBitmap != null) {
                requireView().findViewById<ImageView>(R.id.img_edit_tempring)
                    .setImageBitmap(imageBitmap)
                // The ImageView's measured size is copied to DrawArea before it redraws.
                requireView().findViewById<DrawArea>(R.id.area_drawView).screenWidth =
                    requireView().findViewById<ImageView>(R.id.img_edit_tempring).width.toFloat()
                requireView().findViewById<DrawArea>(R.id.area_drawView).screenHeight =
                    requireView().findViewById<ImageView>(R.id.img_edit_tempring).height.toFloat()
                requireView().findViewById<DrawArea>(R.id.area_drawView).invalidate()
            } else {
                // With no bitmap the image is cleared and the error colour is shown instead.
                requireView().findViewById<ImageView>(R.id.img_edit_tempring)
                    .setImageDrawable(null)
                requireView().findViewById<ImageView>(R.id.img_edit_tempring)
                    .setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }
            view?.let { it.findViewById<ProgressBar>(R.id.img_tempring_pb) }?.visibility =
                View.GONE
        }
    }


    /**
     * Pops one back-stack entry immediately, and only if at least one exists.
     */
    fun clearBackStack() {
        val stackCount = fragmentManager?.getBackStackEntryCount()
        if (stackCount!! > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * The settings are wrapped as {"patch": settings} before being passed to updateSmartEvent.
     * Nothing is sent when cameraID is null.
     */
    private fun addLineAPI(enable: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val body: JSONObject = JSONObject().put(
                "patch",
                enable
            )
            cameraID?.let {
                cameraShareModel.updateSmartEvent(
                    it,
                    body
                )
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Camera id.
         * @param param2 Parameter 2.
         * @return A new instance of fragment EditTamperingFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EditTamperingFragment().apply {
                // These keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
