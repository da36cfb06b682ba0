/*
 * Shows and edits a camera's area-invasion settings for up to four detection areas. When the view
 * is created, the camera is fetched through the network SDK. The result passes through
 * cameraHandler, which posts from a background HandlerThread to the UI thread. There it reads each
 * area's enabled flag, sensitivity and time interval from the raw config map, shows or hides the
 * area rows, and starts a live preview whose bitmap callback draws the enabled areas over the
 * image. Changes go through CameraShareViewModel: deleting an area patches its enabled flag to
 * false and reloads the camera on success, while the toolbar tick sends the switch state and
 * sensitivity and pops the back stack on success. The background handler exists only between
 * onStart and onStop, and a result that arrives outside that window sets a flag so onStart reloads
 * the camera.
 */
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
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.AreaInvasionModel
import com.galsavik.jss.model.SmartEventUpdateResponce
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.smart_event.area.EditAreaFragment
import com.galsavik.jss.uitls.DragRectView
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
 * Implements View.OnClickListener so that one onClick handles the add-area row, the four edit
 * icons and the activity's toolbar tick.
 */
class AreaInvasionFragment : Fragment(), View.OnClickListener {

    /**
     * Rebuilt on every non-null preview bitmap. setXYCoordinate appends one entry per enabled
     * area, in area order 0 to 3, and the list is then handed to drawView2.
     */
    private val areaInvasionItemList = ArrayList<AreaInvasionModel>()
    lateinit var root: View
    /**
     * Comes from the "Camera_id" argument set by newInstance. Several calls dereference it with
     * !!, so the fragment needs that argument.
     */
    private var cameraId: String? = null
    /**
     * The last successful getCamera result. livePreviewUpdate and the preview callback read their
     * ids and config from it, so they always use the most recently loaded config.
     */
    private var camera: Camera? = null
    private var swArea: SwitchCompat? = null
    private var drawView2: DrawView2? = null
    private var llMain: LinearLayout? = null
    private var pBar: ProgressBar? = null
    private var imgTemp: ImageView? = null
    /**
     * Sensitivity percentage that changeSetting sends. It starts from area 0's config value, the
     * seekbar replaces it, and it stays null until a config has been parsed.
     */
    var sensitivity: Int? = null
    private var drawRect: DragRectView? = null
    /**
     * Non-null only between onStart and onStop. Each onStart creates a new HandlerThread and a
     * handler on its looper.
     */
    private var ioHandler: Handler? = null
    /**
     * Set when a camera result arrives while ioHandler is null, so that the next onStart fetches
     * the camera again instead of losing the result.
     */
    private var reloadCameraOnStart = false
    /**
     * Marks the pending config update as an area deletion. A successful response then reloads the
     * camera instead of leaving the screen. Every failure path resets it.
     */
    private var isDelete: Boolean= false
    /**
     * Enabled flags of areas 0 to 3, in that order, rebuilt on each successful load. It is empty
     * until the first load, and areaField reads it.
     */
    private var areaEnableList= ArrayList<Boolean>()
    /**
     * Lazy, so the view model is created on first access in onCreate, when the activity is
     * attached. It is scoped to this fragment.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }

    /**
     * Adapts the SDK callback into a state handler. Failures are shown only while the fragment is
     * added, because resources and toasts need an attached context.
     */
    @SuppressLint("LogNotTimber")
    private val cameraHandler: CallStatusListener<Camera> = adopt { state ->
        when (state) {

            is NetworkCallState.Failed -> if (isAdded) {

                pBar?.visibility = View.GONE

                // The not-found case is recognised by searching the state's string form. Any other
                // failure shows the error message, or the generic text when the message is null.
                if (state.toString().contains("CAMERA_NOT_FOUND")) {
                    showToast(resources.getString(R.string.camera_not_found))
                } else {
                    showToast(state.error.message ?: resources.getString(R.string.jss_str_something_wrong))
                }
            }
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                // Parse the configuration off the main thread's queue, then update the views on the UI thread
                if (ioHandler == null) reloadCameraOnStart = true
                ioHandler?.post {
                    // ioHandler is null after onStop, so a result that arrives while the fragment
                    // is stopped is dropped and the camera is reloaded at the next onStart.
                    activity?.runOnUiThread {
                        // Every lookup below casts a config value to a non-null type, so a missing
                        // key or an unexpected type throws. The catch then hides the progress bar
                        // and shows the generic error, and llMain stays hidden.
                        try {
                            camera = state.value
                            // rawConfigMap is dereferenced with !!, so a camera without a raw
                            // config ends up in the catch below.
                            val cc = camera?.rawConfigMap!!
                            val smaartEventActivated =
                                cc["field_detection/enabled"]?.value as Boolean
                            val enableArea1 = cc["field_detection/0/enabled"]?.value as Boolean
                            val enableArea2 = cc["field_detection/1/enabled"]?.value as Boolean
                            val enableArea3 = cc["field_detection/2/enabled"]?.value as Boolean
                            val enableArea4 = cc["field_detection/3/enabled"]?.value as Boolean
                            // Cleared first so the list always holds exactly four flags after a
                            // successful load.
                            areaEnableList.clear()
                            areaEnableList.add(enableArea1)
                            areaEnableList.add(enableArea2)
                            areaEnableList.add(enableArea3)
                            areaEnableList.add(enableArea4)

                            // areaField reads the list filled just above, so the add-area label
                            // turns grey only when all four areas are in use and green otherwise.
                            if(areaField == "allEnabled") root.findViewById<TextView>(R.id.tv_add_area).setTextColor(ContextCompat.getColor(activity!!,R.color.light_grey)) else  root.findViewById<TextView>(R.id.tv_add_area).setTextColor(ContextCompat.getColor(activity!!,R.color.jss_green))
                            updateSensitivityData(camera)
                            // Sensitivities are stored as Double and truncated, so 49.9 is shown
                            // as 49%.
                            root.findViewById<TextView>(R.id.tv_sensitivity1).text = "${getString(R.string.sensitivity)} : ${(camera?.rawConfigMap?.get("field_detection/0/sensitivity")?.value as Double).toInt()}%"
                            root.findViewById<TextView>(R.id.tv_sensitivity2).text = "${getString(R.string.sensitivity)} : ${(camera?.rawConfigMap?.get("field_detection/1/sensitivity")?.value as Double).toInt()}%"
                            root.findViewById<TextView>(R.id.tv_sensitivity3).text = "${getString(R.string.sensitivity)} : ${(camera?.rawConfigMap?.get("field_detection/2/sensitivity")?.value as Double).toInt()}%"
                            root.findViewById<TextView>(R.id.tv_sensitivity4).text = "${getString(R.string.sensitivity)} : ${(camera?.rawConfigMap?.get("field_detection/3/sensitivity")?.value as Double).toInt()}%"

                            // The time interval is divided by 1000 and truncated, so 2500 is shown
                            // as 2 Sec.
                            root.findViewById<TextView>(R.id.tv_threshold1).text = "${getString(R.string.jss_threshold)} : ${((camera?.rawConfigMap?.get("field_detection/0/time_interval")?.value as Double)/1000.0).toInt()} Sec"
                            root.findViewById<TextView>(R.id.tv_threshold2).text = "${getString(R.string.jss_threshold)} : ${((camera?.rawConfigMap?.get("field_detection/1/time_interval")?.value as Double)/1000.0).toInt()} Sec"
                            root.findViewById<TextView>(R.id.tv_threshold3).text = "${getString(R.string.jss_threshold)} : ${((camera?.rawConfigMap?.get("field_detection/2/time_interval")?.value as Double)/1000.0).toInt()} Sec"
                            root.findViewById<TextView>(R.id.tv_threshold4).text = "${getString(R.string.jss_threshold)} : ${((camera?.rawConfigMap?.get("field_detection/3/time_interval")?.value as Double)/1000.0).toInt()} Sec"

                            // Started only after camera has been assigned, because the preview
                            // callback reads its field coordinates from camera's config.
                            livePreviewUpdate()
                            swArea?.isChecked = smaartEventActivated

                            // Each row is paired with the view below it. The fourth row passes
                            // null because it has no following view.
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_1), requireView().findViewById(R.id.ll_view1), enableArea1)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_2), requireView().findViewById(R.id.ll_view2), enableArea2)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_3), requireView().findViewById(R.id.ll_view3), enableArea3)
                            setVisibilityLinerLayout(requireView().findViewById(R.id.ll_area_4), null, enableArea4)


                            // The empty-state message is shown only when none of the four areas is
                            // enabled. Otherwise the group of rows is shown.
                            if (enableArea1 || enableArea2 || enableArea3 || enableArea4) {
                                requireView().findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.GONE
                            }
                            pBar?.visibility = View.GONE
                            llMain?.visibility = View.VISIBLE

                        } catch (e: Exception) {
                            pBar?.visibility = View.GONE
                            showToast(resources.getString(R.string.jss_str_something_wrong))
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The observers are registered here with the fragment as lifecycle owner, so they are added
     * once per fragment instance rather than once per created view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cameraId = it.getString("Camera_id")
        }
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is SmartEventUpdateResponce -> {
                    // A success from a deletion stays on this screen and reloads the camera. A
                    // success from the toolbar save leaves the screen.
                    if (it.success) {
                        pBar?.visibility = View.GONE
                        showToast("Success")
                        if(isDelete) {
                            isDelete = false
                            // The drawing is invalidated before the reload, and the new preview
                            // bitmap then redraws only the areas that remain enabled.
                            drawView2?.invalidate()
                            loadCameraDetails(cameraId)
                        }else {
                            // After the toolbar save succeeds, the fragment removes itself from
                            // the back stack.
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

                    // The server error code is shown as the toast text only when it is non-null.
                    // It is always logged.
                    it.code?.let { code -> showToast(code) }
                    JSSLogger.e(
                        "TAG",
                        JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it.code)
                    )
                }
            }
        })
        // Any exception from the view model ends the progress state and clears the deletion flag,
        // the same as a server error.
        cameraShareModel.mException.observe(this, Observer {
            pBar?.visibility = View.GONE
            isDelete = false
            activity?.showToast("Some error occurred")
            JSSLogger.e("TAG", JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it!!.code))

        })

    }

    /**
     * Caches the views that the config and preview callbacks update later, and wires this fragment
     * as the click listener of the activity-owned toolbar tick.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_area_invasion, container, false)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            resources.getString(R.string.jss_str_area_invasion)
        root.findViewById<LinearLayout>(R.id.ll_add_area).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area1).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area2).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area3).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area4).setOnClickListener(this)
        // Cleared because a recreated view starts with no drawn areas until the next preview
        // bitmap arrives.
        areaInvasionItemList.clear()
        imgTemp = root.findViewById(R.id.img_temp)
        drawRect = root.findViewById(R.id.draw_rect)
        drawView2 = root.findViewById(R.id.drawView1)
        swArea = root.findViewById(R.id.sw_area)
        llMain = root.findViewById(R.id.ll_main)
        pBar = root.findViewById(R.id.pBar)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this)
        // The fetch starts before onStart. If the result arrives while ioHandler is still null, it
        // is dropped and onStart fetches again.
        loadCameraDetails(cameraId)
        return root
    }

    /**
     * Sets the activity's back icon each time this fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<ImageView>(R.id.iv_back)?.setImageResource(R.drawable.ic_left_arrow_white)
    }

    override fun onStart() {
        super.onStart()
        // A new thread is started on every onStart because onStop quits the previous looper.
        val attachTokenHandlerThread = HandlerThread("attachTokenHandlerThread")
        attachTokenHandlerThread.start()
        ioHandler = Handler(attachTokenHandlerThread.looper)
        // Fetches again a camera result that arrived while no handler existed.
        if (reloadCameraOnStart) {
            reloadCameraOnStart = false
            loadCameraDetails(cameraId)
        }

    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread and drops any posted config work that has not run
        // yet.
        ioHandler?.looper?.quit()
        ioHandler = null

    }


    private fun setSensitivity(){
        JSONObject()
    }

    /**
     * Builds a one-key enabled patch. For example, (false, "2", true) gives
     * {"field_detection/2/enabled": false}. With isSegment false, the key is
     * "field_detection/enabled" and segmentNumber is ignored.
     */
    fun enableAreaSegmentAPI (status: Boolean, segmentNumber: String, isSegment: Boolean =false){
        JSONObject().apply {
            put( if (!isSegment) "field_detection/enabled" else "field_detection/$segmentNumber/enabled",status)
            addAreaAPI(this)
        }
    }

    /**
     * Wraps the changes as {"patch": {...}} and sends them through the view model. The response
     * arrives in the mResponse observer registered in onCreate. When offline, it only shows a
     * toast.
     */
    private fun addAreaAPI (jsonObject: JSONObject) {
        if (ConnectionDetector().isConnectingToInternet(activity!!.applicationContext)) {
            val patchRequest = JSONObject().put("patch", jsonObject)
            cameraShareModel.updateSmartEvent(cameraId!!, patchRequest)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    companion object {
        /**
         * The camera id is passed as an argument under "Camera_id", and onCreate reads it back
         * from there.
         */
        fun newInstance(camera_id: String) =
            AreaInvasionFragment().apply {
                arguments = Bundle().apply {
                    putString("Camera_id", camera_id)
                }
            }
    }

    // Index of the first disabled area, "allEnabled" when every area is in use, "false" before the config is loaded
    private val areaField:String
        get(){
           // For example, flags [true, false, true, true] give "1", and four true flags give
           // "allEnabled".
           return if(areaEnableList.isNotEmpty()) {
               for(i in 0 until areaEnableList.size){
                   if(!areaEnableList[i]){
                       return i.toString()
                   }
               }
                "allEnabled"
            }else{
               "false"
            }
        }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_area -> {
                // The first free area index from areaField becomes the slot of the new area, and
                // true is passed as the third argument to EditAreaFragment.
                if(areaField != "allEnabled") {
                    val fr = EditAreaFragment.newInstance(cameraId!!, areaField,true)

                    Utils.addFragment(
                        activity as SmartEventActivity,
                        fr,
                        true,
                        "AddAreaFragment",
                        R.id.fragment_container_smart_events
                    )
                }else{
                    // When all four areas are in use, an alert is shown instead of the editor, and
                    // OK only dismisses it.
                    activity?.showDialogWithPositiveButton(getString(R.string.jss_alert),getString(R.string.jss_maximum_area_alert),"OK",object : OkCallBack {

                        override fun onOkClick() {
                            activity?.dismissDialog()
                        }

                    })
                }
            }
            R.id.img_edit_area1 -> {
                // findViewById on v with v's own id returns v itself. The string is the area index
                // used in config keys, from "0" to "3".
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area1), "0")
            }
            R.id.img_edit_area2 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area2), "1")
            }
            R.id.img_edit_area3 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area3), "2")
            }
            R.id.img_edit_area4 -> {
                handleSmartEventOptions(v!!.findViewById(R.id.img_edit_area4), "3")
            }
            R.id.toolbartick -> {
                // The progress bar is shown before the request, and the mResponse or mException
                // observer hides it again.
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    pBar?.visibility = View.VISIBLE
                    changeSetting()
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
        }
    }

    /**
     * handleOptions reports the chosen option. "edit_smart_event" opens the editor for this area
     * index. Any other choice asks to confirm a deletion, which disables that area's enabled flag.
     */
    private fun handleSmartEventOptions(view: ImageView, position: String) {
        handleOptions(view, position, requireContext()) {
            if (it == "edit_smart_event") {
                val fr = EditAreaFragment.newInstance(cameraId!!, position)
                Utils.addFragment(
                    activity as SmartEventActivity,
                    fr,
                    true,
                    "AddAreaFragment",
                    R.id.fragment_container_smart_events
                )
            } else {
                activity?.showDialog(
                    getString(R.string.jss_str_delete_line),
                    getString(R.string.jss_delete_line_msg),
                    getString(R.string.cancel),
                    getString(R.string.delete),
                    object :
                        SignOutCallBack {
                        override fun onSignOutClick() {
                            activity?.dismissDialog()
                            // Set before the request so that the success observer reloads the
                            // camera instead of popping the back stack.
                            isDelete = true
                            pBar?.visibility = View.VISIBLE
                            enableAreaSegmentAPI(false,position,true)
                        }
                    })
            }
        }
    }

    /**
     * Shows or hides a row together with its optional companion view. A null view only affects the
     * row.
     */
    private fun setVisibilityLinerLayout(layout: LinearLayout, view: View? = null, status: Boolean) {
        if (status) {
            layout.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
            layout.visibility = View.GONE
        }
    }

    /**
     * Must be called while an activity is attached and cameraId is set, because both the service
     * and the id are dereferenced with !!. The result is delivered to cameraHandler.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val service =
            activity?.let {
                JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service
            }
        service!!.getCamera(cameraId!!).enqueue(cameraHandler)
    }

    /**
     * Each coordinate entry is an [x, y] list. Element 1 of the first and second dimension lists
     * gives the x and y maximum used for scaling.
     */
    private fun setXYCoordinate(
        listCoordinate: ArrayList<Any>,
        listDimension: ArrayList<Any>,
        colorAreaInt: Int
    ){
        val coordinate_1 = listCoordinate[0] as ArrayList<Double>
        val coordinate_2 = listCoordinate[1] as ArrayList<Double>
        val coordinate_3 = listCoordinate[2] as ArrayList<Double>
        val coordinate_4 = listCoordinate[3] as ArrayList<Double>

        val dimension_1 = listDimension[0] as ArrayList<Double>
        val dimension_2 = listDimension[1] as ArrayList<Double>
        val x1dotsFirst = coordinate_1[0]
        val y1dotsFirst = coordinate_1[1]
        val x1dotsSecond = coordinate_2[0]
        val y1dotsSecond = coordinate_2[1]
        val x1dotsThird = coordinate_3[0]
        val y1dotsThird = coordinate_3[1]
        val x1dotsFourth = coordinate_4[0]
        val y1dotsFourth = coordinate_4[1]

        val xdotsDimension = dimension_1[1]
        val ydotsDimension = dimension_2[1]

        // Scale camera coordinates to the preview: full image width, 200dp height
        val x1dots = (x1dotsFirst * imgTemp!!.width) / xdotsDimension
        val y1dots = (y1dotsFirst * JssUtils.convertDpToPixel(200f)) / ydotsDimension
        val xad1dots = (x1dotsSecond * imgTemp!!.width) / xdotsDimension
        val yad1dots = (y1dotsSecond * JssUtils.convertDpToPixel(200f)) / ydotsDimension
        val xad2dots = (x1dotsThird * imgTemp!!.width) / xdotsDimension
        val yad2dots = (y1dotsThird * JssUtils.convertDpToPixel(200f)) / ydotsDimension
        val xad3dots = (x1dotsFourth * imgTemp!!.width) / xdotsDimension
        val yad3dots = (y1dotsFourth * JssUtils.convertDpToPixel(200f)) / ydotsDimension

        // The scaled values are truncated toward zero when stored in Point.
        val p1 = Point()
        p1.x = x1dots.toInt()
        p1.y = y1dots.toInt()

        val p2 = Point()
        p2.x = xad1dots.toInt()
        p2.y = yad1dots.toInt()

        val p3 = Point()
        p3.x = xad2dots.toInt()
        p3.y = yad2dots.toInt()

        val p4 = Point()
        p4.x = xad3dots.toInt()
        p4.y = yad3dots.toInt()
        // Appended in call order, so each drawn area keeps the colour its caller picked.
        areaInvasionItemList.add(
            AreaInvasionModel(
                p1,
                p2,
                p3,
                p4,
                colorAreaInt
            )
        )
    }

    /**
     * Runs only when the camera has an id. A delivered bitmap goes to updateImageIfActual, and an
     * error calls it with null.
     */
    private fun livePreviewUpdate() {
        camera?.id?.let { id ->
            LivePreviewUpdater.forCamera(id).onValue(::updateImageIfActual).onError(
                activity!!
            ) { cameraId, _ ->
                updateImageIfActual(cameraId, null)
            }.update()
        }
    }


    /**
     * Runs on the UI thread because it touches views. Any exception while reading the config or
     * drawing is caught and ignored.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
            activity?.runOnUiThread {
                try {
                    if (bitmap != null) {
                        // Cleared so repeated preview updates do not add duplicate shapes to the
                        // list.
                        areaInvasionItemList.clear()
                        requireView().findViewById<ImageView>(R.id.img_temp)?.setImageBitmap(bitmap)
                        val cc = camera?.rawConfigMap!!


                        // The field value and range of each area are read even when that area is
                        // disabled. A missing key therefore throws and abandons drawing for every
                        // area.
                        val coordinate_1 =
                            cc["field_detection/0/field"]?.value as ArrayList<Any>
                        val dimension_1 = cc["field_detection/0/field"]?.range as ArrayList<Any>
                        // Each area has a fixed colour: area 0 yellow, 1 red, 2 green, 3 blue.
                        if (cc["field_detection/0/enabled"]?.value as Boolean) {
                            setXYCoordinate(
                                coordinate_1, dimension_1,
                                ContextCompat.getColor(activity!!, R.color.jss_area_yellow)
                            )
                        }

                        val coordinate_2 =
                            cc["field_detection/1/field"]?.value as ArrayList<Any>
                        val dimension_2 = cc["field_detection/1/field"]?.range as ArrayList<Any>
                        if (cc["field_detection/1/enabled"]?.value as Boolean) {
                            setXYCoordinate(
                                coordinate_2, dimension_2,
                                ContextCompat.getColor(activity!!, R.color.jss_area_red)
                            )
                        }

                        val coordinate_3 =
                            cc["field_detection/2/field"]?.value as ArrayList<Any>
                        val dimension_3 = cc["field_detection/2/field"]?.range as ArrayList<Any>
                        if (cc["field_detection/2/enabled"]?.value as Boolean) {
                            setXYCoordinate(
                                coordinate_3, dimension_3,
                                ContextCompat.getColor(activity!!, R.color.jss_area_green)
                            )
                        }

                        val coordinate_4 =
                            cc["field_detection/3/field"]?.value as ArrayList<Any>
                        val dimension_4 = cc["field_detection/3/field"]?.range as ArrayList<Any>
                        if (cc["field_detection/3/enabled"]?.value as Boolean) {
                            setXYCoordinate(
                                coordinate_4, dimension_4,
                                ContextCompat.getColor(activity!!, R.color.jss_area_blue)
                            )
                        }

                        // All enabled areas are drawn in one call over imgTemp.
                        if (drawView2 != null) {
                            drawView2!!.drawShape(
                                areaInvasionItemList,
                                activity!!,
                                false,
                                0,
                                imgTemp
                            )
                        }
                    } else {
                        // On a preview error, the image is cleared and the view is filled with the
                        // shared error colour.
                        requireView().findViewById<ImageView>(R.id.img_temp)
                            ?.setImageDrawable(null)
                        requireView().findViewById<ImageView>(R.id.img_temp)
                            ?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                    }
                } catch (e: Exception) {
                }
            }

    }
    /**
     * Drives the single seekbar from area 0's sensitivity only. The range list is read as [min,
     * max, step].
     */
    private fun updateSensitivityData(camera: Camera?) {

        activity?.runOnUiThread {
            try {
                root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                    "${(camera?.rawConfigMap?.get("field_detection/0/sensitivity")?.value as Double).toInt()}%"
                val range =
                    camera!!.rawConfigMap?.get("field_detection/0/sensitivity")?.range as List<Double>

                // The seekbar counts steps. For example, range [0, 100, 5] gives max (100 - 0) / 5
                // = 20.
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area).max =
                    ((range[1].toInt() - range[0].toInt()) / range[2].toInt())

                // A value of 35 with range [0, 100, 5] gives progress (35 - 0) / 5 = 7.
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area)
                    .progress =
                    (camera.rawConfigMap?.get("field_detection/0/sensitivity")?.value as Double).toInt().minus(range[0].toInt()) /
                            range[2].toInt()

                sensitivity =
                    (camera.rawConfigMap?.get("field_detection/0/sensitivity")?.value as Double
                        ).toInt()

                // The listener is attached after the progress is set, so the initial value set
                // above does not trigger it.
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar_area)
                    .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {

                            // Moving the seekbar only checks connectivity here. Nothing is sent
                            // until the toolbar tick.
                            if (!ConnectionDetector().isConnectingToInternet(activity!!)) activity?.showToast(
                                resources.getString(R.string.please_connect_internet)
                            )
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            // The step count is turned back into a percentage, e.g. progress 7
                            // with range [0, 100, 5] gives 7 * 5 + 0 = 35%.
                            root.findViewById<TextView>(R.id.tv_sensitivity_val).text =
                                "${seekBar?.progress?.let { it * range[2].toInt() + range[0].toInt() }}%"
                            sensitivity =
                                seekBar?.progress?.let { it * range[2].toInt() + range[0].toInt() }

                        }
                    })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Sends the switch state and the current sensitivity, which is null if no config has been
     * parsed. Success pops the back stack through the mResponse observer.
     */
    private fun changeSetting() {
        cameraShareModel.updateAreaInvasionDetails(
            cameraId!!,
            swArea?.isChecked!!,
            sensitivity
        )
    }


}
