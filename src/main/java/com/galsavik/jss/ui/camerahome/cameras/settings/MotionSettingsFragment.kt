/*
 * Shows and edits a camera's motion detection settings: an on/off switch, a sensitivity seek bar,
 * and a read-only zone grid laid over the camera thumbnail. Each onResume asks
 * CameraSettingViewModel for the motion data, and the motionSettingsData observer fills the screen
 * through updateDataV2 and updateSensitivityData. Changing the switch or seek bar sets interacted.
 * After that, the done icon sends the values through CameraShareViewModel, whose mResponse
 * observer pops back or reports the error. showLoader keeps isLoading in step with the progress
 * bar, and the done handler checks it so a second save is not sent while one is pending.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.MotionDetectionReponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.settings.adapter.PixelGridView
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.adapter.CameraLayoutItemViewHolder
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel

import com.galsavik.jss.R

class MotionSettingsFragment : Fragment() {
    private val TAG = MotionSettingsFragment::class.java.simpleName

    /**
     * Absolute sensitivity percentage, not seek bar progress; null until updateSensitivityData
     * runs, and passed as 0 to the zone screen when still null.
     */
    var sensitivity: Int? = null
    /**
     * Set by a switch click or by any seek bar progress change, since fromUser is not checked; it
     * decides whether done saves or just pops back.
     */
    var interacted: Boolean = false
    var isLoading = false
    private var cameraID: String = ""
    lateinit var root: View
    lateinit var con: Context
    var errorFetching: Boolean = false
    var toolbarDone: AppCompatImageView? = null
    val cameraRepo = CameraCacheRepository()
    var array: Array<BooleanArray>? = null
    /**
     * Lazily created and scoped to this fragment; activity!! throws if first touched while
     * detached, and the first access happens in onCreateView.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraShareViewModel::class.java)
    }
    private val cameraSettingViewModel: CameraSettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(CameraSettingViewModel::class.java)
    }
    var camera: Camera? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)

        con = context
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragmnet_motion_settings, container, false)
        // If the extra is missing, toString on the null result gives the text "null" instead of
        // throwing.
        cameraID = activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString()
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            resources.getString(R.string.motion_settings)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }

        toolbarDone = activity?.findViewById(R.id.iv_done)
        // The loader stays visible and the content stays hidden until updateDataV2 reveals them.
        showLoader(true)
        root.findViewById<LinearLayout>(R.id.main_layout).visibility = View.INVISIBLE


        (activity as JSSCameraSettingActivity).observer(cameraSettingViewModel)
        (activity as JSSCameraSettingActivity).observer(cameraShareModel)

        // Clears observers already registered for this view owner, so the handlers below run once
        // per update.
        cameraSettingViewModel.motionSettingsData.removeObservers(this.viewLifecycleOwner)
        cameraSettingViewModel.motionSettingsData.observe(this.viewLifecycleOwner, Observer {
            // Both entries must have the expected types; otherwise the payload is ignored and the
            // loader stays up.
            if (it["camera_data"] is Camera && it["thumbnail"] is Bitmap){
                updateDataV2(it["camera_data"] as Camera, it["thumbnail"] as Bitmap)
                updateSensitivityData(it["camera_data"] as Camera)
            }
        })
        cameraSettingViewModel.mException.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {

                showLoader(false)

                showToast("Something went wrong")
            }
        })
        cameraShareModel.mResponse.observe(this.viewLifecycleOwner, Observer {
            showLoader(false)
            // A MotionDetectionReponse means the save succeeded; a CAMERA_NOT_FOUND code closes
            // the whole activity.
            if (it is MotionDetectionReponse) {
                fragmentManager?.popBackStack()
            } else if (it is ServerErrorResponse) {
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity!!.finish()
                    } else {
                        activity?.showToast("Some error occured")
                        JSSLogger.e(TAG, JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it.code))
                    }
                }
        })
        cameraShareModel.mException.observe(this.viewLifecycleOwner, Observer {
            if (it != null) {
                showLoader(false)
                activity?.showToast("Some error occured")
                JSSLogger.e(TAG, JssUtils.formatLog("CAMERA_CONFIG_UPDATE", it.code))
            }
        })


        // Opens the zone grid screen; the unsaved switch and sensitivity values go along only
        // after an interaction, otherwise the bundle is empty.
        root.findViewById<ImageView>(R.id.right_arrow).setOnClickListener {
            val fragment: Fragment = DrawImgGridFragment()
            val bundle = Bundle()
            if (interacted) {
                bundle.putBoolean(
                    "motion_detection", root.findViewById<Switch>(R.id.motion_state_switch).isChecked
                )

                bundle.putInt("motion_sensitivity", sensitivity ?: 0)

            }
            fragment.arguments = bundle
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            con.replaceFragment(
                fragmentTransaction,
                fragment, "CameraMotionSettingsFragment"
            )
        }
        // The offline toast does not stop the change; the off-state panel is shown only while
        // checked and no config parse has failed.
        root.findViewById<Switch>(R.id.motion_state_switch).setOnClickListener {
            val cd = ConnectionDetector()
            if (!cd.isConnectingToInternet(con)) {
                activity?.showToast(resources.getString(R.string.please_connect_internet))
            }
            interacted = true
            if (root.findViewById<Switch>(R.id.motion_state_switch).isChecked && !errorFetching) {
                requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                    View.GONE
            }
        }
        // When offline this only warns and stays. When online, it saves only after an interaction
        // and with no request pending; otherwise it simply pops back.
        toolbarDone?.setOnClickListener {
            val cd = ConnectionDetector()
            if (!cd.isConnectingToInternet(con)) {
                activity?.showToast(resources.getString(R.string.please_connect_internet))
            } else {
                if (interacted && !isLoading) {
                    // The mResponse and mException observers hide this loader again, which lets
                    // the next save through.
                    showLoader(true)


                    cameraShareModel.setMotionData(
                        cameraID,
                        root.findViewById<Switch>(R.id.motion_state_switch).isChecked,
                        sensitivity,
                        activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId }
                    )
                } else {
                    fragmentManager?.popBackStack()
                }
            }
        }
        return root
    }

    /**
     * Fills a maskValue1 × maskValue grid row by row from the characters, '1' meaning true. A
     * short string leaves the remaining cells false and extra characters are ignored. For "101100"
     * with maskValue 3 and maskValue1 2 the grid is [[true,false,true],[true,false,false]]. The
     * grid is also kept in the array field.
     */
    private fun get2DArray(
        zoneString: List<Char>,
        maskValue: Int,
        maskValue1: Int
    ): Array<BooleanArray> {
        array = Array(maskValue1) { BooleanArray(maskValue) }
        var counter = 0
        for (i in 0 until maskValue1) {
            for (j in 0 until maskValue) {
                if (counter < zoneString.size) {
                    array!![i][j] = zoneString[counter] == '1'
                    counter++
                }
            }
        }
        return array!!
    }

    /**
     * The done icon belongs to the activity toolbar, so it is hidden here to keep it off other
     * screens.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbarDone?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // shown once the zone grid this comes back from has hidden it, on leaving
        toolbarDone?.visibility = View.VISIBLE
        val cd = ConnectionDetector()
        if (!cd.isConnectingToInternet(con)) {
            activity?.showToast(resources.getString(R.string.please_connect_internet))
        }
        // Reloads on every resume, including the return from the zone grid, so the screen shows
        // the server's values; a missing connection still lets the request go.
        showLoader(true)
        cameraSettingViewModel.getMotionSettingsData(cameraID)

    }

    /**
     * Runs on the UI thread because the observer's caller thread is not assumed. The enabled value
     * is cast to Boolean, so a missing or wrongly typed entry throws and the catch block handles
     * it.
     */
    private fun updateDataV2(camera: Camera, bitmap: Bitmap?) {
        activity?.runOnUiThread {
            try {
                showLoader(false)
                root.findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
                root.findViewById<Switch>(R.id.motion_state_switch).isChecked =
                    camera.rawConfigMap?.get("motion_detector/enabled")?.value as Boolean

                if (bitmap != null) {
                    // The grid height is matched to the resized thumbnail height so the zones line
                    // up with the image.
                    val resizedImage = JssUtils.getResizedBitmap(activity, bitmap, 4)
                    root.findViewById<ImageView>(R.id.img_thumbnail).setImageBitmap(resizedImage)
                    root.findViewById<PixelGridView>(R.id.motion_area_selection).layoutParams.height =
                        resizedImage.height
                    val zoneString =
                        (camera.rawConfigMap?.get("motion_detector/0/zones")?.value as String).toList()
                    // The first range entry is used as the column count and the second as the row
                    // count, matching get2DArray's arguments.
                    val mask = camera.rawConfigMap?.get("motion_detector/0/zones")?.range as List<Int>
                    // Consume touches so the zone grid stays read-only on this screen
                    root.findViewById<PixelGridView>(R.id.motion_area_selection)
                        .setOnTouchListener { _, _ ->
                            return@setOnTouchListener true
                        }
                    root.findViewById<PixelGridView>(R.id.motion_area_selection)
                        .setData(mask[0] , mask[1] , get2DArray(zoneString, mask[0], mask[1]))
                } else {
                    root.findViewById<ImageView>(R.id.img_thumbnail).setImageDrawable(null)
                    root.findViewById<ImageView>(R.id.img_thumbnail).setBackgroundColor(
                        CameraLayoutItemViewHolder.ERROR_COLOR
                    )
                }
                // The off-state panel follows the switch value that was just loaded.
                if (root.findViewById<Switch>(R.id.motion_state_switch).isChecked) {
                    requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                // Any failure, including a bad cast, ends here; content made visible before the
                // failure stays visible.
                errorFetching = true
                requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Maps the absolute sensitivity onto seek bar steps using the range's min, max and step. With
     * range [0,100,5] and value 35, max is (100-0)/5 = 20 and progress is (35-0)/5 = 7, shown as
     * "35%". Integer division truncates, so 37 also gives progress 7.
     */
    private fun updateSensitivityData(camera: Camera) {
        activity?.runOnUiThread {
            try {
                root.findViewById<TextView>(R.id.txt_sensitivity_value).text =
                    "${(camera.rawConfigMap?.get("motion_detector/0/sensitivity")?.value as Double).toInt()}%"
                // Range holds [min, max, step]
                val sensitivityRange =
                    camera.rawConfigMap?.get("motion_detector/0/sensitivity")?.range as List<Double>
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar).max =
                    ((sensitivityRange[1].toInt() - sensitivityRange[0].toInt()) / sensitivityRange[2].toInt())
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar).progress =
                    ((camera.rawConfigMap?.get("motion_detector/0/sensitivity")?.value as Double).toInt() - sensitivityRange[0].toInt()) / sensitivityRange[2].toInt()
                // Holds the unrounded loaded value until the user releases the seek bar.
                sensitivity =
                    (camera.rawConfigMap?.get("motion_detector/0/sensitivity")?.value as Double).toInt()
                // The listener is attached after max and progress are set, so that initial load
                // does not mark the screen as interacted.
                root.findViewById<SeekBar>(R.id.sensitivity_seekbar).setOnSeekBarChangeListener(
                    object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                            val cd = ConnectionDetector()
                            if (!cd.isConnectingToInternet(con)) {
                                activity?.showToast(resources.getString(R.string.please_connect_internet))
                            }
                            interacted = true
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        // Converts progress back as progress*step+min, so progress 7 on [0,100,5]
                        // gives 35. The text and sensitivity change only on release, not while
                        // dragging.
                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            root.findViewById<TextView>(R.id.txt_sensitivity_value).text =
                                "${if (seekBar == null) null else seekBar.progress * sensitivityRange[2].toInt() + sensitivityRange[0].toInt()}%"
                            sensitivity =
                                if (seekBar != null) seekBar.progress * sensitivityRange[2].toInt() + sensitivityRange[0].toInt() else null
                        }
                    })

            } catch (e: Exception) {
                errorFetching = true
                requireView().findViewById<LinearLayout>(R.id.ll_motion_detection_off).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Touches root, so it may be called only after onCreateView has inflated it.
     */
    private fun showLoader(toShow: Boolean) {
        val visibility = if (toShow) {
            isLoading = true
            View.VISIBLE
        } else {
            isLoading = false
            View.INVISIBLE
        }
        root.findViewById<ProgressBar>(R.id.progressBar).visibility = visibility
    }
}
