/*
 * Shows the face detection areas saved for one camera, drawn over a preview image, and lets the
 * user add, edit or delete them. On view creation it asks NewFaceEventsViewModel for the camera's
 * settings. The observed response replaces areaList and starts a preview fetch. Each fetched image
 * calls updateImageIfActual, which rebuilds the pixel-space shapes in areaInvasionItemList, fills
 * up to four area rows and hands the shapes to FaceEventDrawView. Adding or editing opens
 * EditFaceDetectionFragment, and deleting sends the shortened areaList back through the view
 * model. The size of areaList picks a new area's color, caps adding at four and decides which rows
 * are visible.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionAreaModel
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.DragRectView
import com.galsavik.jss.uitls.FaceEventDrawView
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

import org.json.JSONArray
import org.json.JSONObject

class FaceDetectionAreaFragment : Fragment(), View.OnClickListener {

    var isDelete = false
    /**
     * Passed unchanged to updateAreaInvasionDetails; it stays null unless a caller assigns it,
     * since nothing here sets it.
     */
    var sensitivity: Int? = null
    /**
     * Read from the arguments in onCreate. Every request and every editor launch depends on it,
     * and several of them use it with a non-null assertion.
     */
    private var cameraId: String? = null
    private var swArea: SwitchCompat? = null
    private var colorCode = ""
    lateinit var root: View
    private var areaname = ""
    private var faceDrawView: FaceEventDrawView? = null
    private var imgTemp: ImageView? = null
    private var drawRect: DragRectView? = null
    private var llMain: LinearLayout? = null
    private var ioHandler: Handler? = null
    private var pBar: ProgressBar? = null
    /**
     * Areas as returned by the server, in display order. Each settings response replaces the whole
     * list. A delete removes one entry and then sends what remains.
     */
    var areaList = mutableListOf<FaceDetectionSettingResponse.Result.Roi>()
    /**
     * Pixel-space shapes derived from areaList. setXYCoordinate appends to it, so it must be
     * cleared before each rebuild.
     */
    private val areaInvasionItemList = ArrayList<FaceDetectionAreaModel>()
    private var areaEnableList = ArrayList<Boolean>()

    /**
     * Connected case: serializes the given areas with Gson into a JSON array and sends them with
     * the camera id. Offline case: only shows a toast. Every area missing from the list is dropped
     * on the server side of this request.
     */
    fun callApiDeleteDetectionArea(roilist: List<FaceDetectionSettingResponse.Result.Roi>) {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val array = JSONArray(Gson().toJson(roilist))
            val parameters = JSONObject().apply {
                put("camera_id", cameraId)
                put("roi_list", array)
            }

            faceEventViewModel.getFaceDetectionMode(parameters)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Asks for this camera's saved areas when online. The reply arrives through mFaceEvent, which
     * setObservable handles.
     */
    private fun callFaceDetectionSetting() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val parameters = JSONObject().apply {
                put("camera_id", cameraId)
            }

            faceEventViewModel.getFaceDetectionSetting(parameters)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Created on first use and scoped to this fragment through the app's factory. The first access
     * needs an attached activity, because of the non-null assertion.
     */
    val cameraShareModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }
    private val faceEventViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(NewFaceEventsViewModel::class.java)
    }

    private var camera: Camera? = null

    /**
     * Sends the switch state and sensitivity for this camera. It returns without a request when
     * cameraId or swArea is null.
     */
    private fun changeSetting() {

        val cameraIdLocal = cameraId ?: return
        val sw = swArea ?: return

        val isChecked = sw.isChecked
        cameraShareModel.updateAreaInvasionDetails(cameraIdLocal, isChecked, sensitivity)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_add_area -> {
                // areaList holds one entry per saved area. At four or more areas, no further
                // area can be added and only an alert is shown.
                if (areaList.size >= 4) {

                    activity?.let {
                        it.showDialogWithPositiveButton(
                            getString(R.string.jss_alert),
                            getString(R.string.jss_maximum_area_alert),
                            "OK",
                            object : OkCallBack {
                                override fun onOkClick() {
                                    activity?.let {
                                        it.dismissDialog()
                                    }
                                }
                            })
                    }

                } else {
                    // The color must be picked before the editor opens, because colorCode is
                    // passed along and depends on how many areas exist right now.
                    setColorCode()
                    Utils.addFragment(
                        activity as NavigationDrawerActivity,
                        EditFaceDetectionFragment.newInstance(
                            cameraId!!,
                            getAreaField(),
                            true,
                            colorCode
                        ),
                        true,
                        EditFaceDetectionFragment.TAG(),
                        R.id.frame_layout_navigation
                    )
                }
            }
            // Each edit icon maps to the zero-based index of its row, passed as a string; for
            // example, the third icon gives "2".
            R.id.img_edit_area1 -> {
                val img = view!!.findViewById<ImageView>(R.id.img_edit_area1)
                handleSmartEventOptions(img, "0")
            }
            R.id.img_edit_area2 -> {
                val img = view!!.findViewById<ImageView>(R.id.img_edit_area2)
                handleSmartEventOptions(img, "1")
            }
            R.id.img_edit_area3 -> {
                val img = view!!.findViewById<ImageView>(R.id.img_edit_area3)
                handleSmartEventOptions(img, "2")
            }
            R.id.img_edit_area4 -> {
                val img = view!!.findViewById<ImageView>(R.id.img_edit_area4)
                handleSmartEventOptions(img, "3")
            }
            // The progress bar is shown before the request and only when online; offline, only a
            // toast appears.
            R.id.jio_send_icon -> {
                val connetionDetector = ConnectionDetector()
                if (connetionDetector.isConnectingToInternet(activity!!)) {
                    pBar?.visibility = View.VISIBLE
                    changeSetting();
                } else {
                    showToast(getString(R.string.msg_no_internet_available))
                }
            }
            // Acts as the back arrow set up in onCreateView. It pops this fragment only when the
            // back stack has entries.
            R.id.drawer_icon -> {
                val backStackCount = fragmentManager?.backStackEntryCount!!

                if (backStackCount > 0) {
                    val fragmentManager = fragmentManager ?: return
                    fragmentManager.popBackStackImmediate()
                }
            }
        }
    }

    /**
     * handleOptions reports the menu choice to the lambda. Only "edit_smart_event" opens the
     * editor. Any other value is treated as a delete request and asks for confirmation first. For
     * edits, the row index goes in the area field with the add flag set to false. colorCode holds
     * whatever the last add left there, or is empty if no add has happened.
     */
    private fun handleSmartEventOptions(imageview: ImageView, id: String) {
        handleOptions(
            imageview,
            id,
            requireContext()
        ) { selectedItem: String? ->
            when (selectedItem) {
                "edit_smart_event" -> {
                    Utils.addFragment(
                        activity as NavigationDrawerActivity,
                        EditFaceDetectionFragment.newInstance(
                            cameraId!!,
                            id,
                            false,
                            colorCode
                        ),
                        true,
                        EditFaceDetectionFragment.TAG(),
                        R.id.frame_layout_navigation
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
                                    activity?.let {
                                        it.dismissDialog()
                                    }
                                    isDelete = true
                                    pBar?.visibility = View.VISIBLE
                                    // The row index is parsed back to an int. Removing it shifts
                                    // every later area down one place; for example, deleting index
                                    // 1 of four areas leaves three, and the old fourth area
                                    // becomes index 2.
                                    areaList.removeAt(Integer.parseInt(id))
                                    // The whole remaining list is sent, not just the removed
                                    // entry.
                                    callApiDeleteDetectionArea(areaList)
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Fetches a preview image for the camera. A fetched image goes to updateImageIfActual. A
     * failure calls it with a null image, so the preview is blanked instead of redrawn. It does
     * nothing when cameraId is null.
     */
    private fun livePreviewUpdate() {
        val cameraIdLocal = cameraId ?: return

        LivePreviewUpdater.forCamera(cameraIdLocal)
            .onValue(this::updateImageIfActual)
            .onError(activity!!) { id, _ ->
                updateImageIfActual(id, null)
            }.update()
    }

    /**
     * Gives each area slot a fixed color chosen by how many areas already exist. For example, with
     * two saved areas the new one gets the third color. Sizes of four or more fall back to the
     * first color, though onClick blocks adding at four.
     */
    private fun setColorCode() {
        when {
            areaList.size == 0 -> {
                colorCode = "#FF6804"
            }
            areaList.size == 1 -> {
                colorCode = "#FCB900"
            }
            areaList.size == 2 -> {
                colorCode = "#7BDDB4"
            }
            areaList.size == 3 -> {
                colorCode = "#02D083"
            }
            else -> {
                colorCode = "#FF6804"
            }
        }
    }

    // Index of the first disabled area, "allEnabled" if none, "false" if the list is empty
    private fun getAreaField(): String {
        var colorField: String = "false"

        if (!areaEnableList.isNullOrEmpty()) {
            // The loop sets "allEnabled" on each pass and overwrites it at the first false, then
            // stops. For example, [true, false, true] returns "1", and [true, true] returns
            // "allEnabled".
            for (i in 0 until areaEnableList.size) {
                colorField = "allEnabled"
                if (!areaEnableList[i]) {
                    colorField = i.toString()
                    break
                }
            }
        } else {
            colorField = "false"
        }

        return colorField
    }

    /**
     * Tints the icon with the area's color. API 29 and later use BlendModeColorFilter; older
     * versions use the PorterDuff form with the same SRC_ATOP mode. Color.parseColor throws on a
     * malformed color string.
     */
    private fun setColorImage(img_temp: ImageView, color: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            img_temp.colorFilter =
                BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_ATOP)
        } else {
            img_temp.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Reads the camera id stored by newInstance; without arguments it stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cameraId = it.getString(CAMERA_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_detection_area, container, false)
        // Adapts the host activity's shared toolbar: it sets the title and hides the controls this
        // screen does not use.
        getActivity()?.findViewById<TextView>(R.id.tv_header_text)?.setText("Detection areas")
        getActivity()?.findViewById<ImageView>(R.id.filter_icon)?.setVisibility(View.GONE)
        getActivity()?.findViewById<ImageView>(R.id.iv_close)?.setVisibility(View.GONE)
        getActivity()?.findViewById<ImageView>(R.id.turnOff)?.setVisibility(View.GONE)
        getActivity()?.findViewById<SearchView>(R.id.search_view)?.setVisibility(View.GONE)
        getActivity()?.findViewById<ImageView>(R.id.jiohome_icon)?.setVisibility(View.GONE)
        // The drawer icon becomes a back arrow and routes clicks to onClick.
        getActivity()?.findViewById<ImageView>(R.id.drawer_icon)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_left_arrow_white)
            setOnClickListener(this@FaceDetectionAreaFragment)
        }
        // This control is hidden here but still gets a listener, so onClick handles it whenever it
        // is shown.
        getActivity()?.findViewById<ImageView>(R.id.jio_send_icon)?.apply {
            visibility = View.GONE
            setImageResource(R.drawable.ic_tickmark_white)
            setOnClickListener(this@FaceDetectionAreaFragment)
        }
        getActivity()?.findViewById<SearchView>(R.id.mSearch_view)?.setVisibility(View.GONE)

        root.findViewById<LinearLayout>(R.id.ll_add_area).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area1).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area2).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area3).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.img_edit_area4).setOnClickListener(this)
        // Clears shapes left from a previous view, so a recreated view does not draw stale areas.
        areaInvasionItemList.clear()
        imgTemp = root.findViewById(R.id.img_temp)
        drawRect = root.findViewById(R.id.draw_rect)
        faceDrawView = root.findViewById(R.id.drawView1)
        llMain = root.findViewById(R.id.ll_main)
        pBar = root.findViewById(R.id.pBar)
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.setOnClickListener(this@FaceDetectionAreaFragment)
        // The request is sent before the observer is registered. LiveData still delivers the
        // latest value once observing starts, so the reply is not lost.
        callFaceDetectionSetting()
        setObservable()

        return root
    }

    /**
     * Observes with the fragment as owner. The result arrives as one stream; only the settings
     * response type fills areaList, and a server error just hides the progress bar.
     */
    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(this) {
            when (it) {
                is FaceDetectionSettingResponse -> {
                    // Replaces the list instead of merging into it. The preview fetch that follows
                    // redraws the screen from this new list.
                    areaList =
                        it.result.roiList as MutableList<FaceDetectionSettingResponse.Result.Roi>
                    livePreviewUpdate()
                    pBar?.visibility = View.GONE
                }
                is ServerErrorResponse -> {
                    pBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Fills one row per area, up to four. It also adds one shape per area to areaInvasionItemList
     * before drawing them all at once. Zero areas show the empty message instead of the group.
     */
    private fun setDetectionArea() {

        if (areaList.count() > 0) {
            val count = areaList.count()
            when (count) {
                // Counts from four to ten show exactly the first four areas, and any extra areas
                // are neither listed nor drawn. Counts above ten fall to the else branch, so no
                // row is filled or drawn, yet the group is still made visible.
                10,9,8,7,6,5,4 -> {
                    root.findViewById<TextView>(R.id.tv_area1).text = areaList[0].name
                    root.findViewById<TextView>(R.id.tv_area2).text = areaList[1].name
                    root.findViewById<TextView>(R.id.tv_area3).text = areaList[2].name
                    root.findViewById<TextView>(R.id.tv_area4).text = areaList[3].name
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection1),areaList[0].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection2),areaList[1].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection3),areaList[2].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection4),areaList[3].color)
                    setXYCoordinate(areaList[0].vertices as ArrayList<Double>,areaList[0].color)
                    setXYCoordinate(areaList[1].vertices as ArrayList<Double>,areaList[1].color)
                    setXYCoordinate(areaList[2].vertices as ArrayList<Double>,areaList[2].color)
                    setXYCoordinate(areaList[3].vertices as ArrayList<Double>,areaList[3].color)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_1),root.findViewById<View>(R.id.ll_view1),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_2),root.findViewById<View>(R.id.ll_view2),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_3),root.findViewById<View>(R.id.ll_view3),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_4),null,true)
                }

                3->{
                    root.findViewById<TextView>(R.id.tv_area1).text = areaList[0].name
                    root.findViewById<TextView>(R.id.tv_area2).text = areaList[1].name
                    root.findViewById<TextView>(R.id.tv_area3).text = areaList[2].name
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection1),areaList[0].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection2),areaList[1].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection3),areaList[2].color)
                    setXYCoordinate(areaList[0].vertices as ArrayList<Double>,areaList[0].color)
                    setXYCoordinate(areaList[1].vertices as ArrayList<Double>,areaList[1].color)
                    setXYCoordinate(areaList[2].vertices as ArrayList<Double>,areaList[2].color)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_1),root.findViewById<View>(R.id.ll_view1),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_2),root.findViewById<View>(R.id.ll_view2),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_3),root.findViewById<View>(R.id.ll_view3),true)
                    // Each row except the fourth has a separator view, which is why the fourth row
                    // is passed a null view.
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_4),null,false)

                }
                // For two areas: rows one and two are filled and shown, and rows three and four
                // are hidden.
                2->{
                    root.findViewById<TextView>(R.id.tv_area1).text = areaList[0].name
                    root.findViewById<TextView>(R.id.tv_area2).text = areaList[1].name
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection1),areaList[0].color)
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection2),areaList[1].color)
                    setXYCoordinate(areaList[0].vertices as ArrayList<Double>,areaList[0].color)
                    setXYCoordinate(areaList[1].vertices as ArrayList<Double>,areaList[1].color)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_1),root.findViewById<View>(R.id.ll_view1),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_2),root.findViewById<View>(R.id.ll_view2),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_3),root.findViewById<View>(R.id.ll_view3),false)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_4),null,false)
                }

                1->{
                    root.findViewById<TextView>(R.id.tv_area1).text = areaList[0].name
                    setColorImage(root.findViewById<ImageView>(R.id.img_face_detection1),areaList[0].color)
                    setXYCoordinate(areaList[0].vertices as ArrayList<Double>,areaList[0].color)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_1),root.findViewById<View>(R.id.ll_view1),true)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_2),root.findViewById<View>(R.id.ll_view2),false)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_3),root.findViewById<View>(R.id.ll_view3),false)
                    setVisibilityLinerLayout(root.findViewById(R.id.ll_area_4),null,false)
                }
                else -> null
            }

            // Draws whatever setXYCoordinate collected above, sized against imgTemp.
            faceDrawView?.drawShape(areaInvasionItemList, activity!!, false, 0, imgTemp)
            root.findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.GONE
            root.findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.VISIBLE
        } else {
            // Drawing an empty list here clears any shapes from an earlier, non-empty state.
            faceDrawView?.drawShape(areaInvasionItemList, activity!!, false, 0, imgTemp)
            root.findViewById<LinearLayout>(R.id.ll_area_msg).visibility = View.VISIBLE
            root.findViewById<LinearLayout>(R.id.ll_area_group).visibility = View.GONE
        }

        llMain?.visibility = View.VISIBLE
    }

    /**
     * Shows or hides an area row together with its separator; a null separator is skipped.
     */
    private fun setVisibilityLinerLayout(linerLayout:LinearLayout,view:View?,status:Boolean){
        if (status) {
            linerLayout.visibility = View.VISIBLE
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
            linerLayout.visibility = View.GONE
        }
    }

    // Vertices are given in percent of the image size; convert them to pixel points
    private fun setXYCoordinate(vertices:ArrayList<Double>,color:String){
        // Each of the first four elements is itself treated as a list holding x then y. Fewer than
        // four vertices, or a vertex with fewer than two values, throws here.
        val topLeftX = (vertices[0] as ArrayList<Double>)[0]
        val topLeftY = (vertices[0] as ArrayList<Double>)[1]

        val topRightX = (vertices[1] as ArrayList<Double>)[0]
        val topRightY = (vertices[1] as ArrayList<Double>)[1]

        val bottomRightX = (vertices[2] as ArrayList<Double>)[0]
        val bottomRightY = (vertices[2] as ArrayList<Double>)[1]

        val bottomLeftX = (vertices[3] as ArrayList<Double>)[0]
        val bottomLeftY = (vertices[3] as ArrayList<Double>)[1]

        // Percent-to-pixel scale factors taken from the preview view's current size. If that view
        // has not been laid out yet, its size is 0 and every point collapses to 0,0. The non-null
        // assertions throw if imgTemp is null.
        val top_bottom_per = imgTemp?.width!!.div(100.0)
        val left_right_per = imgTemp?.height!!.div(100.0)
        val verticesHeight = imgTemp?.height
        val verticesWidth = imgTemp?.width

        // Worked example: for an 800x450 view, the scales are 8.0 and 4.5, so a vertex of 25.0,
        // 50.0 maps to 200, 225.
        val topLeftX1 = topLeftX * top_bottom_per
        val topLeftY1 = topLeftY * left_right_per

        val topRightX1 = topRightX * top_bottom_per
        val topRightY1 = topRightY * left_right_per

        val bottomRightX1 = bottomRightX * top_bottom_per
        val bottomRightY1 = bottomRightY * left_right_per

        val bottomLeftX1 = bottomLeftX * top_bottom_per
        val bottomLeftY1 = bottomLeftY * left_right_per

        // toInt truncates toward zero, so 12.9 becomes pixel 12.
        val topLeft = Point()
        topLeft.x = topLeftX1.toInt()
        topLeft.y = topLeftY1.toInt()
        val topRight = Point()
        topRight.x = topRightX1.toInt()
        topRight.y = topRightY1.toInt()
        val bottomRight = Point()
        bottomRight.x = bottomRightX1.toInt()
        bottomRight.y = bottomRightY1.toInt()
        val bottomLeft = Point()
        bottomLeft.x = bottomLeftX1.toInt()
        bottomLeft.y = bottomLeftY1.toInt()

        // Shapes are appended in the same order as the area list, which keeps each shape paired
        // with its row and color.
        areaInvasionItemList.add(
            FaceDetectionAreaModel(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft,
                color
            )
        )
    }

    override fun onStart() {
        super.onStart()

    }

    /**
     * Resets the activity's back icon each time the screen resumes, if the activity has one.
     */
    override fun onResume() {
        super.onResume()
        val vNavigationBack =
            activity?.findViewById<ImageView>(R.id.iv_back) ?: return
        vNavigationBack.setImageResource(R.drawable.ic_left_arrow_white)
    }

    override fun onStop() {
        super.onStop()

    }

    companion object {
        private const val CAMERA_ID = "Camera_id"

        /**
         * The only place that stores the camera id; onCreate reads it back under the same key.
         */
        fun newInstance(camera_id: String): FaceDetectionAreaFragment {
            val fragment = FaceDetectionAreaFragment()
            val args = Bundle()
            args.putString(CAMERA_ID, camera_id)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called from the preview updater's callbacks. All view work is posted to the UI thread, and
     * it is skipped when the fragment has no activity.
     */
    fun updateImageIfActual(cameraId: String, image: Bitmap?) {

        activity?.runOnUiThread {
            // Every exception in this block is caught and ignored, including a bad vertex list or
            // a malformed color. In that case the redraw simply stops partway.
            try {
                if (image != null) {
                    // Must run before setDetectionArea, because setXYCoordinate appends; without
                    // this, each preview refresh would add a duplicate set of shapes.
                    areaInvasionItemList.clear()
                    setDetectionArea()
                    // The bitmap is set after the shapes are computed, so scaling uses the view's
                    // size from before this image was applied.
                    getView()?.findViewById<ImageView>(R.id.img_temp)?.setImageBitmap(image)
                    getView()?.findViewById<ImageView>(R.id.img_temp)?.invalidate()
                } else {
                    // With no image, the preview is cleared and filled with the camera list's
                    // error color, and the areas are left as they were.
                    getView()?.findViewById<ImageView>(R.id.img_temp)?.setImageDrawable(null)
                    getView()?.findViewById<ImageView>(R.id.img_temp)
                        ?.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR);
                }
            } catch (exception: Exception) {
            }
        }
    }
}
