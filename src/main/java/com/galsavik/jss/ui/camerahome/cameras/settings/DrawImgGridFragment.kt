/*
 * Lets the user mark motion-detection zones by toggling cells of a grid drawn over a camera
 * thumbnail, then sends the edited grid to the camera. On each resume it asks
 * CameraSettingViewModel for motion settings. The observed map supplies the Camera and its
 * thumbnail, whose zone string and range become the column count, row count and cell states shown
 * in PixelGridView and kept in the shared array. The done button flattens that array into a
 * '1'/'0' string and patches it through CameraShareViewModel. Its responses then close the screen,
 * show an error, or copy the sent grid into oldList.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.MotionDetectionReponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ptt.SimpleHttpClient
import com.galsavik.jss.ui.camerahome.cameras.settings.adapter.PixelGridView
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.adapter.CameraLayoutItemViewHolder
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel

import org.json.JSONObject

class DrawImgGridFragment : Fragment() {
    private var root: View? = null
    /**
     * Row-major grid with one BooleanArray per row. It is set by get2DArray or the delete dialog
     * and read by getStringArray and convertToList; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var array: Array<BooleanArray>
    /**
     * Mirrors the loader state through showLoader; while it is true, taps on the done button send
     * nothing.
     */
    private var inProgress: Boolean = false
    var toolbar_back: Toolbar? = null
    var toolbarDone: AppCompatImageView? = null
    var con: Context? = null
    /**
     * Created on first access and scoped to this fragment; the activity!! call means that first
     * access must happen while the fragment is attached.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    private val cameraSettingViewModel: CameraSettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            CameraSettingViewModel::class.java
        )
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_draw_img_grid, container, false)
        setUpToolbar()
        // If the intent has no such extra, toString on the null result yields the text "null",
        // which is then used as the id.
        cameraID = activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()
        showLoader(true)
        // Tied to viewLifecycleOwner, so updates stop after onDestroyView. Only a map holding both
        // a Camera and a Bitmap reaches updateDataV2; any other map is ignored.
        cameraSettingViewModel.motionSettingsData.observe(
            viewLifecycleOwner,
            object : Observer<Map<String, Any>?> {
                override fun onChanged(t: Map<String, Any>?) {
                    if ((t!!["camera_data"]) is Camera && (t["thumbnail"]) is Bitmap) {
                        val mCameraData: Camera = t["camera_data"] as Camera
                        val bmp: Bitmap = t["thumbnail"] as Bitmap
                        updateDataV2(mCameraData, bmp)
                    }
                }

            })

        return root
    }

    private val TAG = SimpleHttpClient::class.simpleName
    override fun onDestroyView() {
        super.onDestroyView()
        toolbarDone?.visibility = View.GONE
    }

    /**
     * Fetching here rather than once in onCreateView reloads the grid every time the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // shown once the motion screen this replaced has hidden it, on leaving
        toolbarDone?.visibility = View.VISIBLE
        val isInternetPresent = ConnectionDetector().isConnectingToInternet(
            con!!
        )
        if (isInternetPresent) {
            getData()
        } else {
            activity?.let {
                it.showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }
    private var cameraID = ""
    public lateinit var list: List<Char>
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarDone?.setOnClickListener {
            JSSLogger.d(TAG, array.toString())
        }

        // Read once when the view is created. With no arguments bundle isMotionOn is null, and a
        // missing sensitivity key gives 0.
        val isMotionOn = arguments?.getBoolean("motion_detection")
        val sensitivity = arguments?.getInt("motion_sensitivity")
        toolbarDone?.setOnClickListener {

            val isInternetPresent = ConnectionDetector().isConnectingToInternet(
                con!!
            )
            if (isInternetPresent) {
                if (!inProgress) {
                    showLoader(true)
                    // Builds {"patch": {"motion_detector/0/zones": "<grid string>"}}, the same key
                    // updateDataV2 reads the zones from.
                    val pathServer = JSONObject()
                    val payload = JSONObject()
                    payload.put(
                        "motion_detector/0/zones",
                        getStringArray()
                    )

                    pathServer.put(
                        "patch",
                        payload
                    )
                    // Motion on/off and sensitivity are sent only when the flag is true, while the
                    // zone patch below is sent on every accepted tap.
                    if (isMotionOn!!) {
                        cameraShareModel.setMotionData(
                            cameraID,
                            isMotionOn,
                            sensitivity,
                            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId }
                        )
                    }

                    cameraShareModel.setMotionZone(
                        cameraID,
                        pathServer,
                        activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId }
                    )
                }

            } else {
                activity?.let {
                    it.showToast(resources.getString(R.string.please_connect_internet))

                }

            }

        }
        view.findViewById<ImageView>(R.id.reload_btn).setOnClickListener {
            val isInternetPresent = ConnectionDetector().isConnectingToInternet(
                con!!
            )
            if (isInternetPresent) {
                showLoader(true)
                cameraSettingViewModel.getMotionSettingsData(cameraID)
            } else {
                activity?.let {
                    it.showToast(resources.getString(R.string.please_connect_internet))
                }

            }

        }



        // A MotionDetectionReponse closes this screen and a ServerErrorResponse shows a toast. Any
        // other successful Response records the sent grid in oldList.
        cameraShareModel.mResponse.observe(viewLifecycleOwner, Observer {

            showLoader(false)
            when (it) {
                is MotionDetectionReponse -> {
                    fragmentManager?.popBackStack()

                }
                is ServerErrorResponse -> {
                    activity?.showToast("Some error occured")

                }
                else -> {
                    if (it.success) {
                        convertToList()
                        showToast("Change Successful")
                    }

                }
            }

        })
        // Hands the thumbnail view and the selection grid to the zoomable_layout container.
        view.findViewById<CustomRelativeLayout>(R.id.zoomable_layout).setViews(
            context,
            view.findViewById(R.id.thumbnail_grid),
            view.findViewById(R.id.draw_area_selection)
        )

        view.findViewById<ImageView>(R.id.delete_btn).setOnClickListener {
            activity?.let {
                it.showDialog(
                    getString(R.string.jss_str_delete_motion),
                    getString(R.string.jss_delete_motion_msg),
                    getString(R.string.cancel),
                    getString(R.string.delete),
                    object : SignOutCallBack {
                        // Clears every zone by rebuilding an all-false grid with the current size.
                        // This changes only the screen until done is pressed.
                        override fun onSignOutClick() {
                            activity?.let { it.dismissDialog() }
                            array = Array(row) { BooleanArray(col) }
                            this@DrawImgGridFragment.view!!.findViewById<PixelGridView>(R.id.draw_area_selection)
                                .setData(col, row, array)
                        }

                    })
            }
        }
    }

    /**
     * Both stay 0 until updateDataV2 reads the zone range, so a delete before any data has loaded
     * produces an empty grid.
     */
    var col = 0
    var row = 0
    private fun getData() {
        showLoader(true)
        // The main layout stays hidden until updateDataV2 makes it visible again.
        view?.findViewById<RelativeLayout>(R.id.main_layout)?.visibility = View.INVISIBLE
        cameraSettingViewModel.getMotionSettingsData(cameraID)

    }

    private fun setUpToolbar() {

        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            resources.getString(R.string.motion_area_selection)
        toolbar_back = activity?.findViewById(R.id.toolbar)
        toolbar_back?.setNavigationOnClickListener { fragmentManager?.popBackStack() }
        toolbarDone = activity?.findViewById(R.id.iv_done)


    }

    /**
     * Writes cells row by row, so [[true,false],[false,true]] becomes "1001", matching the order
     * get2DArray reads.
     */
    private fun getStringArray(): String {
        val str = StringBuilder()
        for (i in array.indices) {
            for (j in array[i].indices) {
                str.append(if (array[i][j]) "1" else "0")
            }
        }
        return str.toString()
    }

    /**
     * Fills cells row-major from the list. Extra characters are ignored, missing ones leave cells
     * false, and any character other than '1' reads as false. For example, "10110" with 3 columns
     * and 2 rows gives [T,F,T] and [T,F,F]. It also stores the result in the array field.
     */
    private fun get2DArray(list: List<Char>, column: Int, rows: Int): Array<BooleanArray> {
        val array = Array(rows) { BooleanArray(column) }
        var count = 0
        for (i in 0 until rows) {
            for (j in 0 until column) {
                // If count < size of list
                if (count < list.size) {
                    array[i][j] = list[count] == '1'
                    count++
                }
            }
        }
        this.array = array
        return array
    }

    /**
     * inProgress is updated even when there is no view yet, so the done button's guard still holds
     * before the progress bar exists.
     */
    private fun showLoader(show: Boolean) {
        inProgress = show
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar) ?: return
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }


    private fun updateDataV2(cam: Camera?, srcBm: Bitmap?) {
        // Runs on the main thread so the view changes are allowed even if the observer was called
        // from another thread.
        activity?.runOnUiThread {

            view?.findViewById<RelativeLayout>(R.id.main_layout)?.visibility = View.VISIBLE
            showLoader(false)
            if (srcBm != null) {

                val dstBm = JssUtils.getResizedBitmap(activity, srcBm, 3)
                view!!.findViewById<ImageView>(R.id.thumbnail_grid).setImageBitmap(dstBm)
                // Gives the selection grid the resized bitmap's height so the grid lines up over
                // the thumbnail.
                view!!.findViewById<PixelGridView>(R.id.draw_area_selection).layoutParams.height =
                    dstBm.height

                // The zone value is the flattened cell string. The first element of its range is
                // the column count and the second is the row count.
                val test: String = cam?.rawConfigMap?.get("motion_detector/0/zones")?.value as String
                val rangeArr: List<Int> = cam?.rawConfigMap?.get("motion_detector/0/zones")?.range as List<Int>
                list = test.toMutableList()
                // Snapshot of the zones as loaded; convertToList replaces it after a successful
                // save.
                oldList.clear()
                oldList.addAll(list.toMutableList())
                col = rangeArr[0]
                row = rangeArr[1]

                view!!.findViewById<PixelGridView>(R.id.draw_area_selection)
                    .setData(col, row, get2DArray(list, col, row))


            } else {
                // Without a thumbnail only the image area shows the error color; the grid, col and
                // row keep their earlier values.
                view!!.findViewById<ImageView>(R.id.thumbnail_grid).setImageDrawable(null)
                view!!.findViewById<ImageView>(R.id.thumbnail_grid)
                    .setBackgroundColor(CameraLayoutItemViewHolder.ERROR_COLOR)

            }
        }


    }

    private val oldList = mutableListOf<Char>()
    /**
     * Rebuilds the snapshot from the current array in the same row-major order used for the server
     * string.
     */
    private fun convertToList() {
        oldList.clear()
        for (i in array.indices) {
            for (j in array[i].indices) {
                oldList.add(if (array[i][j]) '1' else '0')
            }
        }


    }

}
