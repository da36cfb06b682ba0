package com.galsavik.jss.ui.smart_event

import android.annotation.SuppressLint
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
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.zentarix.sdk.network.service.v5.Api5Service
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.LineInvasionModel
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.smart_event.area.EditLineFragment
import com.galsavik.jss.uitls.DragRectView
import com.galsavik.jss.uitls.DrawLineView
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
import org.json.JSONObject

/**
 * Crossing Line Fragment
 */
class LineInvasionFragment : Fragment(), View.OnClickListener {


    private var drawRect: DragRectView? = null
    private var llMain: LinearLayout? = null
    private var imgTemp: ImageView? = null
    private var drawLineView: DrawLineView? = null
    private var swArea: SwitchCompat? = null
    private var pBar: ProgressBar? = null
    var sensitivity: Int? = null
    private var camera: Camera? = null

    private var cameraId: String? = null
    /**
     * True only while a disable patch from addAreaAPI is in flight. It tells the mResponse
     * observer to reload the camera rather than pop the fragment, and every failure path resets it
     * to false.
     */
    private var isDelete = false
    /**
     * Scaled line segments, rebuilt from scratch on each preview bitmap and drawn in one drawShape
     * call.
     */
    private val areaInvasionItemList = ArrayList<LineInvasionModel>()
    private var areaEnableList = ArrayList<Boolean>()
    /**
     * Direction strings read in updateImageIfActual. They are shown in the row labels and passed
     * as each LineInvasionModel title.
     */
    private var line_direction0: String?=null
    private var line_direction1: String?=null
    private var line_direction2: String?=null
    private var line_direction3: String?=null

    /**
     * Created on first access, which is the observe call in onCreate, so an attached activity is
     * needed by then. The model is scoped to this fragment through ViewModelProviders.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            CameraShareViewModel::class.java
        )
    }

    /**
     * Assigned in onCreateView. cameraHandler and updateSensitivityData read it, so they must not
     * run before the view exists.
     */
    lateinit var root: View

    /**
     * Receives the camera fetched by loadCameraDetails. On success, the work is posted through
     * ioHandler and then back onto the UI thread. If it arrives after onStop has cleared
     * ioHandler, the post is skipped and the camera is reloaded at the next onStart.
     */
    @SuppressLint("LogNotTimber")
    private val cameraHandler: CallStatusListener<Camera> = adopt { state: NetworkCallState<Camera> ->
        if (state is NetworkCallState.Prepared) {
        } else if (state is NetworkCallState.Succeeded) {
            // A null ioHandler means the fragment is stopped. Nothing is posted, and the flag
            // makes the next onStart fetch the camera again instead of losing the result.
            if (ioHandler == null) reloadCameraOnStart = true
            ioHandler?.post {
                // The background hop gives no work of its own. All view access happens inside
                // runOnUiThread, because Views may only be touched on the main thread.
                activity?.runOnUiThread {
                    try {
                        camera = state.value
                        // The !! and the Boolean casts throw if a key is missing or holds another
                        // type. The catch below then hides the progress bar and shows a generic
                        // toast.
                        val rawConfigMap = camera?.rawConfigMap!!
                        val is_enabled = rawConfigMap["line_detection/enabled"]?.value as Boolean
                        val is_0_enabled = rawConfigMap["line_detection/0/enabled"]?.value as Boolean
                        val is_1_enabled = rawConfigMap["line_detection/1/enabled"]?.value as Boolean
                        val is_2_enabled = rawConfigMap["line_detection/2/enabled"]?.value as Boolean
                        val is_3_enabled = rawConfigMap["line_detection/3/enabled"]?.value as Boolean

                        // Clearing first keeps exactly four entries after every reload, which
                        // getAreaField and enableAddNewLine depend on.
                        areaEnableList.clear()
                        areaEnableList.add(is_0_enabled)
                        areaEnableList.add(is_1_enabled)
                        areaEnableList.add(is_2_enabled)
                        areaEnableList.add(is_3_enabled)

                        // These calls must come after camera and areaEnableList are set.
                        // livePreviewUpdate reads camera.id, and its callback later reads
                        // camera.rawConfigMap.
                        enableAddNewLine()
                        updateSensitivityData(camera)
                        livePreviewUpdate()


                        // Sensitivity is stored as a Double and truncated for display. For
                        // example, 45.0 appears after the sensitivity label and " : " as 45%.
                        root.findViewById<TextView>(R.id.tv_line_sensitivity1).text =
                            StringBuilder().append(getString(R.string.sensitivity)).append(" : ")
                                .append((rawConfigMap["line_detection/0/sensitivity"]?.value as Double).toInt())
                                .append('%').toString()
                        root.findViewById<TextView>(R.id.tv_line_sensitivity2).text =
                            StringBuilder().append(getString(R.string.sensitivity)).append(" : ")
                                .append((rawConfigMap["line_detection/1/sensitivity"]?.value as Double).toInt())
                                .append('%').toString()
                        root.findViewById<TextView>(R.id.tv_line_sensitivity3).text =
                            StringBuilder().append(getString(R.string.sensitivity)).append(" : ")
                                .append((rawConfigMap["line_detection/2/sensitivity"]?.value as Double).toInt())
                                .append('%').toString()
                        root.findViewById<TextView>(R.id.tv_line_sensitivity4).text =
                            StringBuilder().append(getString(R.string.sensitivity)).append(" : ")
                                .append((rawConfigMap["line_detection/3/sensitivity"]?.value as Double).toInt())
                                .append('%').toString()
                        swArea?.isChecked = is_enabled

                        // Each row follows its own flag. Each divider view_lineN follows the flag
                        // of line N, the row below it, so a divider shows only when the next row
                        // is shown.
                        setVisibilityLinerLayout(
                            view!!.findViewById<LinearLayout>(R.id.ll_area_1),
                            is_0_enabled
                        )
                        setViewVisibility(
                            view!!.findViewById<View>(R.id.view_line1),
                            is_1_enabled
                        )

                        setVisibilityLinerLayout(
                            view!!.findViewById<LinearLayout>(R.id.ll_area_2),
                            is_1_enabled
                        )
                        setViewVisibility(
                            view!!.findViewById<View>(R.id.view_line2),
                            is_2_enabled
                        )

                        setVisibilityLinerLayout(
                            view!!.findViewById<LinearLayout>(R.id.ll_area_3),
                            is_2_enabled
                        )
                        setViewVisibility(
                            view!!.findViewById<View>(R.id.view_line3),
                            is_3_enabled
                        )

                        setVisibilityLinerLayout(
                            view!!.findViewById<LinearLayout>(R.id.ll_area_4),
                            is_3_enabled
                        )

                        // If any line is enabled, the group is shown and both the empty message
                        // and the rl_alpha overlay are hidden. If none is enabled, the reverse
                        // applies.
                        if (is_0_enabled || is_1_enabled || is_2_enabled || is_3_enabled) {
                            view!!.findViewById<LinearLayout>(R.id.ll_area_msg).visibility =
                                View.GONE
                            view!!.findViewById<RelativeLayout>(R.id.rl_alpha).visibility =
                                View.GONE
                            view!!.findViewById<LinearLayout>(R.id.ll_area_group).visibility =
                                View.VISIBLE
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.ll_area_msg).visibility =
                                View.VISIBLE
                            view!!.findViewById<RelativeLayout>(R.id.rl_alpha).visibility =
                                View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.ll_area_group).visibility =
                                View.GONE
                        }

                        pBar?.visibility = View.GONE
                        llMain?.visibility = View.VISIBLE

                    } catch (e: Exception) {
                        pBar?.visibility = View.GONE
                        "$e"
                        showToast(resources.getString(R.string.jss_str_something_wrong))
                    }
                }
            }


        } else if (state is NetworkCallState.Failed && isAdded) {
            pBar?.visibility = View.GONE
            if (state.error.toString().contains("CAMERA_NOT_FOUND")) {
                showToast(resources.getString(R.string.camera_not_found))
            } else {
                showToast(state.error.message ?: resources.getString(R.string.jss_str_something_wrong))
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a disabled row takes no space in the list.
     */
    private fun setVisibilityLinerLayout(view: LinearLayout, is_enabled: Boolean) {
        if (is_enabled) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    private fun setViewVisibility(view: View, is_enabled: Boolean) {
        if (is_enabled) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Stores the id under "Camera_id", the same key onCreate reads back, so the two must stay
         * in step.
         */
        fun newInstance(camera_id: String): LineInvasionFragment {
            val args = Bundle()
            args.putString("Camera_id", camera_id)
            val fragment = LineInvasionFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reads the camera id, then registers both observers with the fragment itself as
     * LifecycleOwner, so they last for the fragment's whole life rather than one view's life.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            cameraId = arguments!!.getString("Camera_id")

        }
        // observe success responce
        cameraShareModel.mResponse.observe(this, Observer {
            if (it is SmartEventUpdateResponce) {
                // The same success event serves two flows. After a delete, the camera is reloaded
                // to refresh the rows and enable list. After a tick save, the fragment pops itself
                // off the back stack.
                if (it.success) {
                    pBar?.visibility = View.GONE
                    showToast("Success")
                    if (isDelete) {
                        pBar?.visibility = View.GONE
                        isDelete = false
                        loadCameraDetails(cameraId)
                    } else {
                        fragmentManager?.popBackStack()
                    }
                } else {
                    // An unsuccessful response only clears the progress bar and the delete flag,
                    // with no message.
                    pBar?.visibility = View.GONE
                    isDelete = false
                }
            } else if (it is ServerErrorResponse) {
                // Shows the server error code as a toast and logs it under the config-update tag.
                if (isDelete) {
                    isDelete = false
                }
                pBar?.visibility = View.GONE
                it.code?.let { code -> showToast(code) }
                JSSLogger.e(
                    "TAG",
                    JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it.code)
                )
            }
        })
        // observe exception responce
        cameraShareModel.mException.observe(this, Observer {
            // Every exception resets the progress bar and delete flag. The !! on the event assumes
            // mException never emits null.
            pBar?.visibility = View.GONE
            isDelete = false
            activity?.let { activity -> activity.showToast("Some error occurred") }
            JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it!!.code))
        })
    }

    /**
     * Binds the views, takes over the activity toolbar's title, back icon and tick, then starts a
     * camera fetch. A fetch runs again every time the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_line_invasion, container, false)
        root = view

        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            resources.getString(R.string.jss_txt_line_crossing)
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.ic_left_arrow_white)
        root.findViewById<LinearLayout>(R.id.ll_add_area).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.iv_line1_edit).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.iv_line2_edit).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.iv_line3_edit).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.iv_line4_edit).setOnClickListener(this)

        // Clearing here keeps a recreated view from drawing segments left from the previous one.
        areaInvasionItemList.clear()
        imgTemp = root.findViewById<ImageView>(R.id.img_temp)
        drawRect = root.findViewById<DragRectView>(R.id.draw_rect)
        drawLineView = root.findViewById<DrawLineView>(R.id.drawViewLine)
        swArea = root.findViewById<SwitchCompat>(R.id.sw_area)
        llMain = root.findViewById<LinearLayout>(R.id.ll_main)
        pBar = root.findViewById(R.id.pBar)
        // The tick lives in the activity toolbar, so this fragment replaces its click listener
        // while shown.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)

        loadCameraDetails(cameraId)

        return view
    }

    /**
     * A bitmap goes to updateImageIfActual. On error the same method gets a null bitmap, which
     * paints the error colour. Nothing happens while camera or its id is null.
     */
    private fun livePreviewUpdate() {
        camera?.id?.let { id ->
            LivePreviewUpdater.forCamera(id)
                .onValue(this::updateImageIfActual)
                .onError(activity!!) { cameraId, _ ->
                    updateImageIfActual(cameraId, null)
                }
                .update()
        }
    }

    /**
     * The range list is read as [min, max, step]. With range [0, 100, 5] and value 45, max = (100
     * - 0) / 5 = 20 and progress = (45 - 0) / 5 = 9. Integer division means an off-step value such
     * as 47 also lands on 9. Any exception is swallowed and leaves the bar as it was.
     */
    private fun updateSensitivityData(camera: Camera?) {
        activity?.runOnUiThread {
            try {
                root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                    (camera?.rawConfigMap?.get("line_detection/0/sensitivity")?.value as Double).toInt()
                        .toString() + "%"
                val range =
                    camera.rawConfigMap?.get("line_detection/0/sensitivity")?.range as List<Double>
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).max =
                    (range[1].toInt() - range[0].toInt()) / range[2].toInt()
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).progress =
                    (camera.rawConfigMap?.get("line_detection/0/sensitivity")?.value as Double).toInt().minus(range[0].toInt()) / range[2].toInt()
                sensitivity =
                    (camera.rawConfigMap?.get("line_detection/0/sensitivity")?.value as Double).toInt()
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area)
                    .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {
                            // Moving the bar only warns when offline. The value itself is taken in
                            // onStopTrackingTouch.
                            if (!ConnectionDetector().isConnectingToInternet(activity!!)) {
                                activity?.let {
                                    it.showToast(
                                        this@LineInvasionFragment.resources.getString(R.string.please_connect_internet)
                                    )
                                }
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                        // Converts the bar position back to a percentage. With range [0, 100, 5],
                        // progress 9 gives 9 * 5 + 0 = 45. The value is sent only when the
                        // toolbar tick calls changeSetting.
                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            var progressValue: Int? = null
                            if (seekBar != null) {
                                progressValue = seekBar.progress * range[2].toInt() + range[0].toInt()
                            }
                            root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                                progressValue.toString() + "%"
                            sensitivity = progressValue

                        }
                    })
            } catch (e: Exception) {
            }
        }

    }

    /**
     * The request runs asynchronously, and its result reaches cameraHandler. Both !! operators
     * throw when the fragment has no activity or no camera id argument.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val service: Api5Service? =
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service }
        service!!.getCamera(cameraId!!).enqueue(cameraHandler)
    }

    /**
     * Set in onStart and cleared in onStop. cameraHandler treats null as "stopped".
     */
    private var ioHandler: Handler? = null
    /**
     * Set when a camera result is dropped while stopped, and consumed by the next onStart.
     */
    private var reloadCameraOnStart = false

    override fun onStart() {
        super.onStart()
        // A new thread starts on every onStart because onStop quits the previous looper.
        val thread = HandlerThread("attachTokenHandlerThread")
        thread.start()
        ioHandler = Handler(thread.looper)
        if (reloadCameraOnStart) {
            reloadCameraOnStart = false
            loadCameraDetails(cameraId)
        }
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper drops any pending posts. Nulling the field is what cameraHandler
        // checks.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            try {
                if (bitmap != null) {
                    // Clearing before rebuilding stops repeated preview updates from piling up
                    // duplicate segments.
                    areaInvasionItemList.clear()
                    this.view!!.findViewById<ImageView>(R.id.img_temp)?.setImageBitmap(bitmap)

                    val rawConfigMap = camera?.rawConfigMap!!
                    run {
                        val perimeterPoints =
                            rawConfigMap["line_detection/0/segments"]?.value as ArrayList<Any>
                        val rangePoints =
                            rawConfigMap["line_detection/0/segments"]?.range as ArrayList<Any>
                        val is_enabled =
                            rawConfigMap["line_detection/0/enabled"]?.value as Boolean
                        // All four directions are read whether or not their line is enabled. A
                        // missing direction key throws, and the catch then skips the drawing.
                        line_direction0 = rawConfigMap["line_detection/0/direction"]?.value as String
                        line_direction1 = rawConfigMap["line_detection/1/direction"]?.value as String
                        line_direction2 = rawConfigMap["line_detection/2/direction"]?.value as String
                        line_direction3 = rawConfigMap["line_detection/3/direction"]?.value as String

                        // capitalizeWords turns, for example, "left to right" into "Left To
                        // Right".
                        this.view!!.findViewById<TextView>(R.id.tv_line1).text = "Direction : "+line_direction0!!.capitalizeWords
                        this.view!!.findViewById<TextView>(R.id.tv_line2).text = "Direction : "+line_direction1!!.capitalizeWords
                        this.view!!.findViewById<TextView>(R.id.tv_line3).text = "Direction : "+line_direction2!!.capitalizeWords
                        this.view!!.findViewById<TextView>(R.id.tv_line4).text = "Direction : "+line_direction3!!.capitalizeWords

                        if (is_enabled) {
                            val color: Int =
                                ContextCompat.getColor(activity!!, R.color.jss_area_yellow)
                            setXYCoordinate(perimeterPoints, rangePoints, color, line_direction0!!)
                        }
                    }
                    run {
                        val perimeterPoints =
                            rawConfigMap["line_detection/1/segments"]?.value as ArrayList<Any>
                        val rangePoints =
                            rawConfigMap["line_detection/1/segments"]?.range as ArrayList<Any>
                        val is_enabled =
                            rawConfigMap["line_detection/1/enabled"]?.value as Boolean
                        if (is_enabled) {
                            val color: Int =
                                ContextCompat.getColor(activity!!, R.color.jss_area_red)
                            setXYCoordinate(perimeterPoints, rangePoints, color, line_direction1!!)
                        }
                    }
                    run {
                        val perimeterPoints =
                            rawConfigMap["line_detection/2/segments"]?.value as ArrayList<Any>
                        val rangePoints =
                            rawConfigMap["line_detection/2/segments"]?.range as ArrayList<Any>
                        val is_enabled =
                            rawConfigMap["line_detection/2/enabled"]?.value as Boolean
                        if (is_enabled) {
                            val color: Int =
                                ContextCompat.getColor(activity!!, R.color.jss_area_green)
                            setXYCoordinate(perimeterPoints, rangePoints, color, line_direction2!!)
                        }
                    }
                    run {
                        val perimeterPoints =
                            rawConfigMap["line_detection/3/segments"]?.value as ArrayList<Any>
                        val rangePoints =
                            rawConfigMap["line_detection/3/segments"]?.range as ArrayList<Any>
                        val is_enabled =
                            rawConfigMap["line_detection/3/enabled"]?.value as Boolean
                        if (is_enabled) {
                            val color: Int =
                                ContextCompat.getColor(activity!!, R.color.jss_area_blue)
                            setXYCoordinate(perimeterPoints, rangePoints, color, line_direction3!!)
                        }
                    }


                    // The call comes after all four blocks, so one call draws every enabled line
                    // over imgTemp.
                    drawLineView?.drawShape(
                        areaInvasionItemList,
                        activity!!,
                        false,
                        0,
                        imgTemp,
                        ""
                    )
                } else {
                    // This is the error path from livePreviewUpdate, where the preview could not
                    // be fetched.
                    val imageView: ImageView? = view!!.findViewById(R.id.img_temp)
                    imageView?.setImageDrawable(null)
                    imageView?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Only points 0 and 1 of the segment are used, and only the maximum of each range. x is scaled
     * to the image width and y to a fixed 200 dp in pixels. For example, with x = 250 of 1000 and
     * width 800, x = 200. With y = 500 of 1000 and 200 dp = 400 px, y = 200. Results are truncated
     * by toInt.
     */
    private fun setXYCoordinate(
        perimeterPoints: ArrayList<Any>,
        rangePoints: ArrayList<Any>,
        color: Int,
        title: String
    ) {
        val startPoint = perimeterPoints[0] as ArrayList<Double>
        val re_x1 = startPoint[0]
        val re_y1 = startPoint[1]

        val endPoint = perimeterPoints[1] as ArrayList<Double>
        val re_x2 = endPoint[0]
        val re_y2 = endPoint[1]

        val xRange = rangePoints[0] as ArrayList<Double>
        val rw_x = xRange[1]
        val yRange = rangePoints[1] as ArrayList<Double>
        val rh_y = yRange[1]

        val w_x = (re_x1 * imgTemp!!.width) / rw_x
        val h_y = (re_y1 * JssUtils.convertDpToPixel(200F)) /rh_y

        val w_x2 = (re_x2 * imgTemp!!.width) / rw_x
        val h_y2 = (re_y2 * JssUtils.convertDpToPixel(200F)) /rh_y

        var point1 = Point()
        point1.x = w_x.toInt()
        point1.y = h_y.toInt()
        var point2 = Point()
        point2.x = w_x2.toInt()
        point2.y = h_y2.toInt()
        areaInvasionItemList.add(LineInvasionModel(point1, point2, color, title))

    }

    override fun onClick(v: View?) {
        // Each handler branches on the clicked view's id. The tick is included because this
        // fragment registered itself on the activity toolbar.
        when (v?.id) {
            R.id.ll_add_area -> {
                // When all four lines are in use, only an alert is shown. Otherwise
                // EditLineFragment opens for the first unused line index.
                if (getAreaField() == "allEnabled") {

                    activity?.let {
                        it.showDialogWithPositiveButton(
                            getString(R.string.jss_alert),
                            getString(R.string.jss_maximum_line_alert),
                            "OK", object : OkCallBack {
                                override fun onOkClick() {
                                    activity?.let { it.dismissDialog() }
                                }
                            })
                    }
                } else {
                    "" + getAreaField()
                    Utils.addFragment(
                        activity as SmartEventActivity,
                        EditLineFragment.newInstance(
                            cameraId!!,
                            getAreaField(),
                            true
                        ), true, "AddAreaFragment", R.id.fragment_container_smart_events
                    )
                }
            }

            R.id.toolbartick -> {
                // The save runs only when online. The result arrives through the observers, and
                // because isDelete is false there, success pops the fragment.
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    pBar?.visibility = View.VISIBLE
                    changeSetting()
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }

            R.id.iv_line1_edit -> {
                // Each icon maps to a line index string, "0" to "3", that matches the index used
                // in the config keys. findViewById on v returns v itself, since its id matches.
                handleSmartEventOptions(v!!.findViewById<ImageView>(R.id.iv_line1_edit),"0")
            }

            R.id.iv_line2_edit -> {
                handleSmartEventOptions(v!!.findViewById<ImageView>(R.id.iv_line2_edit),"1")
            }

            R.id.iv_line3_edit -> {
                handleSmartEventOptions(v!!.findViewById<ImageView>(R.id.iv_line3_edit),"2")
            }

            R.id.iv_line4_edit -> {
                handleSmartEventOptions(v!!.findViewById<ImageView>(R.id.iv_line4_edit),"3")
            }

        }
    }

    /**
     * Returns the first disabled index as a string. For example, [true, false, true, false] gives
     * "1", all true gives "allEnabled", and an empty list gives "false".
     */
    private fun getAreaField(): String {
        if (areaEnableList.isNotEmpty()) {
            for (i in areaEnableList.indices) {
                if (areaEnableList[i] == false) {
                    return i.toString()
                }
            }
            return "allEnabled"
        }
        return "false"
    }

    /**
     * Wraps the keys as {"patch": ...} and sets isDelete so a success reloads the camera. For
     * example, enableAreaSegmentAPI(false, "2") sends
     * {"patch":{"line_detection/2/enabled":false}}. When offline, only a toast is shown and
     * isDelete is not touched.
     */
    private fun addAreaAPI(jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            pBar?.visibility = View.VISIBLE
            val data: JSONObject =
                JSONObject().put("patch", jsonObject)
            isDelete = true
            cameraId?.let {
                cameraShareModel.updateSmartEvent(
                    it,
                    data
                )
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Builds two separate patches, for example {"patch":{"line_detection/enabled":true}} and
     * {"patch":{"line_detection/0/sensitivity":45}}, and hands both to one updateLineDetails call.
     * With org.json, putting a null value leaves the key out, so a null sensitivity gives an empty
     * inner patch.
     */
    private fun changeSetting() {
        val rootPayload: JSONObject = JSONObject()

        val patchPayload: JSONObject = JSONObject()
        patchPayload.put("line_detection/enabled", swArea?.isChecked)

        rootPayload.put("patch", patchPayload)

        val sensitivityPatchPayload: JSONObject = JSONObject()
        sensitivityPatchPayload.put("line_detection/0/sensitivity", sensitivity)

        val sensitivityRootPayload: JSONObject = JSONObject()
        sensitivityRootPayload.put("patch", sensitivityPatchPayload)

        cameraShareModel.updateLineDetails(cameraId!!, rootPayload, sensitivityRootPayload)

    }

    /**
     * Greys the add-line label when getAreaField reports all four lines in use, and shows it green
     * otherwise. It runs after each camera load.
     */
    private fun enableAddNewLine() {
        if (getAreaField() == "allEnabled") {
            root.findViewById<TextView>(R.id.ll_add_line).setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.light_grey
                )
            )
        } else {
            root.findViewById<TextView>(R.id.ll_add_line).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.jss_green
                )
            )
        }
    }

    /**
     * Applies the same colour rule to the add-line label as enableAddNewLine.
     */
    private fun setAddNewLine() {
        if (getAreaField() == "allEnabled") {
            root.findViewById<TextView>(R.id.ll_add_line).setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.light_grey
                )
            )
        } else {
            root.findViewById<TextView>(R.id.ll_add_line).setTextColor(
                ContextCompat.getColor(
                    activity!!, R.color.jss_green
                )
            )
        }
    }


    /**
     * The "edit_smart_event" choice opens EditLineFragment for this line index. Any other choice
     * asks for confirmation and then disables that line.
     */
    private fun handleSmartEventOptions(view: ImageView, position: String) {

        handleOptions(view, position, requireContext()) {
            if (it == "edit_smart_event") {
                Utils.addFragment(
                    activity as SmartEventActivity,
                    EditLineFragment.newInstance(
                        cameraId!!,
                        position
                    ), true, "AddAreaFragment", R.id.fragment_container_smart_events
                )
            } else {
                activity?.let {
                    it.showDialog(getString(R.string.jss_str_delete_line),
                        getString(R.string.jss_delete_line_msg),
                        getString(R.string.cancel),
                        getString(R.string.delete),
                        object : SignOutCallBack {
                            // The dialog is dismissed before the disable patch is sent, and the
                            // progress bar then shows the request.
                            override fun onSignOutClick() {
                                activity?.let { it.dismissDialog() }
                                enableAreaSegmentAPI(false,position)
                            }
                        })
                }
            }

        }
    }


    /**
     * Deleting a line is done by sending a patch that sets only that line's enabled key. Success
     * then reloads the camera, because addAreaAPI sets isDelete.
     */
    fun enableAreaSegmentAPI(value: Boolean, position: String) {

        val data: JSONObject = JSONObject()
        data.put("line_detection/$position/enabled", value)
        addAreaAPI(data)

    }

    // Lower-cases the text and capitalizes each space-separated word
    val String.capitalizeWords: String
        get() = this.toLowerCase().split(" ").joinToString(" ") { it.capitalize() }
}
