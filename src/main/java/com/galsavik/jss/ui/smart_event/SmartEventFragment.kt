/*
 * Shows the smart-event menu for one camera and opens a detail fragment for whichever of the four
 * rows is tapped. The camera id goes into the arguments in newInstance, is read back in onCreate,
 * and is used both for navigation and for the camera fetch in onResume. A successful fetch is
 * posted to a handler thread that exists between onStart and onStop, then moved to the UI thread.
 * There the raw config map decides which rows become visible and whether each reads Enable or
 * Disable. Failures show a toast only while the fragment is still added.
 */
package com.galsavik.jss.ui.smart_event

import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.viewmodel.CameraShareViewModel

class SmartEventFragment : Fragment(), View.OnClickListener {
    /**
     * Stays null until onCreate reads the argument. onClick and loadCameraDetails both use !!, so
     * a fragment built without newInstance throws as soon as either runs.
     */
    private var camera_id: String? = null
    /**
     * Built lazily on first access. That access needs an attached activity, because activity!!
     * throws otherwise.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    companion object {
        fun newInstance(camera_id: String): SmartEventFragment {
            val args = Bundle()
            // This key must match the one read in onCreate, or camera_id stays null.
            args.putString("Camera_id", camera_id)
            val fragment = SmartEventFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments bundle the block is skipped and camera_id keeps its null.
        arguments?.apply {
            camera_id = getString("Camera_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_smart_event, container, false)
        // These calls change views owned by the host activity's toolbar. The safe calls skip the
        // change quietly if either view is missing.
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "Smart Event"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE

        // Each row passes itself to onClick, which tells the rows apart by view id.
        view.findViewById<LinearLayout>(R.id.ll_line_crossing).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_area_invasion).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_tampering_detection).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_loitering_detection).setOnClickListener(this)


        return view
    }


    override fun onClick(v: View?) {
        // Each branch pushes a detail fragment for the same camera into
        // fragment_container_smart_events under its own tag. The cast throws ClassCastException if
        // the host activity is not a SmartEventActivity.
        when (v?.id) {
            R.id.ll_line_crossing -> {
                Utils.addFragment(
                    activity as SmartEventActivity,
                    LineInvasionFragment.newInstance(camera_id!!),
                    true,
                    "LineCrosingFragment",
                    R.id.fragment_container_smart_events
                )
            }
            R.id.ll_area_invasion -> {
                Utils.addFragment(
                    activity as SmartEventActivity,
                    AreaInvasionFragment.newInstance(camera_id!!),
                    true, "AreaInvasionFragment",
                    R.id.fragment_container_smart_events
                )
            }

            R.id.ll_tampering_detection -> {
                Utils.addFragment(
                    activity as SmartEventActivity,
                    TamperingFragment.newInstance(camera_id!!),
                    true, "TamperingFragment",
                    R.id.fragment_container_smart_events
                )
            }

            R.id.ll_loitering_detection -> {
                Utils.addFragment(
                    activity as SmartEventActivity,
                    LoiteringFragment.newInstance(camera_id!!),
                    true,
                    "LoiteringFragment",
                    R.id.fragment_container_smart_events
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the rows are refreshed after returning from a detail fragment.
        loadCameraDetails(camera_id)
    }

    private fun loadCameraDetails(id: String?) {
        // service is null when there is no activity or the SDK gives none. The !! on the next line
        // then throws, as it does for a null id.
        val service = activity?.let {
            JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service
        }
        service!!.getCamera(id!!).enqueue(
            cameraHandler
        )
    }

    /**
     * Created in onStart and cleared in onStop. A Succeeded result that arrives while this is null
     * is dropped without any view update.
     */
    private var ioHandler: Handler? = null
    /**
     * Built once when the fragment is constructed and reused for every enqueue. Prepared needs no
     * action. The posted block only forwards to the UI thread, where the map is read and the views
     * are set.
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt { callState ->
        when (callState) {
            is NetworkCallState.Prepared -> {
            }
            // Config is read on the io thread, views are updated on the UI thread
            is NetworkCallState.Succeeded -> ioHandler?.post {
                activity?.runOnUiThread {
                    try {
                        callState.value.rawConfigMap?.let {
                            // These flags are locals reset on every result. Only the views carry
                            // the state forward.
                            var isLineDetection = false
                            var isAreaDetection = false
                            var isTamparingEnable = false
                            var isLoiteringEnable = false
                            // A row is shown only when its key is present, and an absent key
                            // leaves that row at its layout visibility. For example, a map holding
                            // only field_detection/enabled = true shows the area row as Enable and
                            // leaves the other three unchanged.
                            if (it.containsKey("line_detection/enabled")) {
                                // A value that is null or not a Boolean is shown as disabled, so
                                // the pass goes on to the later rows.
                                isLineDetection = it.get("line_detection/enabled")?.value as? Boolean ?: false
                                val tvEnableLineDetect = view?.findViewById<TextView>(R.id.tv_line_enable)
                                val rl_line_detection = view?.findViewById<LinearLayout>(R.id.ll_line_crossing)
                                // If the view was destroyed before this runs, the !! throws. The
                                // empty catch then ends the pass quietly, leaving the later rows
                                // unchanged.
                                setEnableDesabel(tvEnableLineDetect!!,isLineDetection,rl_line_detection!!)
                            }
                            if (it.containsKey("field_detection/enabled")) {
                                isAreaDetection = it.get("field_detection/enabled")?.value as? Boolean ?: false
                                val tvEnableAreaDetect = view?.findViewById<TextView>(R.id.tv_field_enable)
                                val rl_area_detection = view?.findViewById<LinearLayout>(R.id.ll_area_invasion)
                                setEnableDesabel(tvEnableAreaDetect!!,isAreaDetection,rl_area_detection!!)
                            }

                            if (it.containsKey("tampering_detection/enabled")) {
                                isTamparingEnable = it.get("tampering_detection/enabled")?.value as? Boolean ?: false
                                val tvEnableTamparingDetect = view?.findViewById<TextView>(R.id.tv_tampering_enable)
                                val rlTamparingDetect = view?.findViewById<LinearLayout>(R.id.ll_tampering_detection)
                                setEnableDesabel(tvEnableTamparingDetect!!,isTamparingEnable,rlTamparingDetect!!)
                            }

                            if (it.containsKey("loitering_detection/enabled")) {
                                isLoiteringEnable = it.get("loitering_detection/enabled")?.value as? Boolean ?: false
                                val tvEnableLoiteringDetect = view?.findViewById<TextView>(R.id.tv_loitering_enable)
                                val rlLoiteringDetect = view?.findViewById<LinearLayout>(R.id.ll_loitering_detection)
                                setEnableDesabel(tvEnableLoiteringDetect!!,isLoiteringEnable,rlLoiteringDetect!!)
                            }
                        }
                    } catch (ex: Exception) {
                    }

                }
            }
            is NetworkCallState.Failed -> if (isAdded) {
                // The match is on the error's string form. CAMERA_NOT_FOUND gets the localized
                // message. Any other error shows its own message, or the generic text when that
                // message is null.
                if (callState.error.toString().contains("CAMERA_NOT_FOUND")) {
                    showToast(resources.getString(R.string.camera_not_found))
                } else {
                    showToast(callState.error.message ?: resources.getString(R.string.jss_str_something_wrong))
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // A new thread starts on each onStart and is paired with the quit in onStop.
        val ioThread = HandlerThread("attachTokenHandlerThread").apply { start() }
        ioHandler = Handler(ioThread.looper)
    }


    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread and discards any posted result not yet run.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Always makes the row visible. Only the label changes with enable.
     */
    fun setEnableDesabel(textView: TextView,enable : Boolean,ll_detection : LinearLayout){
            ll_detection.visibility = View.VISIBLE
            textView.text = if(enable) "Enable" else "Disable"
    }
}
