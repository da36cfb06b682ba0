/*
 * Shows and edits one camera's face detection settings: detection mode, confidence level and relay
 * list, with links to detection area, minimum face size and information sheets. On view creation
 * it sets up the host activity's toolbar, binds views and listeners, requests the current settings
 * for the camera id, and observes the view model's mFaceEvent LiveData. Each
 * FaceDetectionSettingResponse fills the radio buttons, slider and relay list. The save icon sends
 * the chosen mode and confidence back through the same view model, and that LiveData then reports
 * the result.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import kotlinx.android.synthetic.main.fragment_face_detection_setting.*
import org.json.JSONObject

/**
 * Registers itself as the single listener for radio group, slider, clicks and compound buttons,
 * and routes each event by view id.
 */
class FaceDetectionSetting : Fragment(), RadioGroup.OnCheckedChangeListener,
    SeekBar.OnSeekBarChangeListener,
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Display name read from ARG_PARAM1 and shown in tv_loc_name_filter.
     */
    private var cameraName: String? = null
    /**
     * Camera id from ARG_PARAM2, sent as "camera_id" in every request and passed to child screens
     * and sheets.
     */
    private var cameraID: String? = null
    private var tvMoreAboutModes: TextView? = null
    private var tvThroughCloud: TextView? = null
    private var rbMode1: RadioButton? = null
    private var rbMode2: RadioButton? = null
    private var iconSave: ImageView? = null
    /**
     * Recognition mode from the last settings response, handed to the through-cloud sheet; it
     * stays null until a response arrives.
     */
    private var recognitionMode: String? = null
    /**
     * Set once the user releases the slider, and gates the "Updated Successfully" toast; nothing
     * in this class resets it, so every later settings response also shows that toast.
     */
    private var isSettingchange = false
    /**
     * Confidence value in the 85..100 scale that gets sent on save; it stays 0 until a response
     * with a positive value arrives or the slider is moved.
     */
    private var confidencePercentage = 0

    /**
     * Created lazily on first use; it needs the fragment to be attached, because it reads the
     * activity's application.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        val application = activity!!.application
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(
            NewFaceEventsViewModel::class.java
        )
    }

    /**
     * Relay outputs from the last settings response, passed to the linked list sheet; it is empty
     * before any response.
     */
    var relayList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cameraName = it.getString(ARG_PARAM1)
            cameraID = it.getString(ARG_PARAM2)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_face_detection_setting, container, false)
    }

    /**
     * initView has to run before setOnClickListener, because initView (through setBackButton)
     * assigns iconSave; in the other order the save icon would get no click listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setOnClickListener()
        tv_loc_name_filter.text = cameraName
        callFaceDetectionSetting()
        setObservable()


    }

    private fun setObservable() {
        // Observed with the fragment as lifecycle owner; success and server error both hide the
        // progress bar, and any other value returns early and leaves it showing.
        faceEventViewModel.mFaceEvent.observe(this, Observer { response ->
            when (response) {
                is FaceDetectionSettingResponse -> {

                    ll_settings_layout.visibility = View.VISIBLE
                    // The relay outputs list is cast to ArrayList so it can be passed straight to
                    // LinkedListBottomSheet.newInstance.
                    relayList = response.result.relayOutputs as ArrayList<String>
                    recognitionMode = response.result.recognitionMode

                    setConfidencePercent(response)
                    setDetectionMode(response)

                    showUpdateMessage()

                }
                is ServerErrorResponse -> {
                    showToast("Something went wrong")
                }
                else -> return@Observer
            }
            pb_face_setting.visibility = View.GONE

        })
    }

    private fun showUpdateMessage() {
        if(isSettingchange){
            showToast("Updated Successfully")
        }

    }

    /**
     * With two or more modes, access control is enabled only when the first two entries are
     * "default" then "access_control"; with exactly one "default" entry it is disabled and greyed
     * out. A detectionMode that matches neither value leaves both buttons unchanged.
     */
    private fun setDetectionMode(response: FaceDetectionSettingResponse) {
        if (response.result.availableDetectionModes.size > 1) {
            if (response.result.availableDetectionModes[0] == "default" && response.result.availableDetectionModes[1] == "access_control") {
                rbMode2?.isEnabled = true
            }
        } else {
            if (response.result.availableDetectionModes[0] == ("default")) {
                rbMode2?.isEnabled = false
                rbMode2?.setTextColor(resources?.getColorStateList(R.color.light_grey))
            }
        }
        if (response.result.detectionMode == "default") {
            rbMode1?.isChecked = true
        }
        if (response.result.detectionMode == "access_control") {
            rbMode2?.isChecked = true
        }

    }

    /**
     * Turns the server value in 85..100 into the slider's 0..100, e.g. 91 gives (91-85)*100/15 =
     * 40. Integer division truncates, so 89 gives 26, which onStopTrackingTouch turns into
     * 26*15/100+85 = 88. A value of 0 or less leaves both the slider and confidencePercentage as
     * they were.
     */
    private fun setConfidencePercent(response: FaceDetectionSettingResponse) {
        if (response.result.confidencePercent > 0) {
            confidencePercentage = response.result.confidencePercent
            seekBar_face_setting.progress = (response.result.confidencePercent - 85) * 100 / 15
            tv_seek_bar_progress.text =
                "${(response.result.confidencePercent - 85) * 100 / 15} %"
        }


    }

    /**
     * Toolbar views belong to the host activity, not to this fragment's layout, so they are looked
     * up through activity.
     */
    private fun initView(view: View) {
        initToolBar()
        setBackButton()

        rbMode1 = view.findViewById(R.id.rb_mode1)
        rbMode2 = view.findViewById(R.id.rb_mode2)
        tvMoreAboutModes = view.findViewById(R.id.tv_moreAboutModes)
        tvThroughCloud = view.findViewById(R.id.tv_throughCloud)


    }

    private fun setOnClickListener() {
        iconSave?.setOnClickListener(this)
        rg_mode.setOnCheckedChangeListener(this)
        seekBar_face_setting.setOnSeekBarChangeListener(this)
        tvMoreAboutModes?.setOnClickListener(this)
        tvThroughCloud?.setOnClickListener(this)
        tv_detection_area.setOnClickListener(this)
        tv_min_face_size.setOnClickListener(this)
        rbMode1?.setOnClickListener(this)
        rbMode2?.setOnClickListener(this)

    }



    /**
     * Sets the shared header title and hides the other toolbar actions this screen does not use.
     */
    private fun initToolBar() {
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text =
            getString(R.string.jss_face_detection_setting)
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE
    }


    /**
     * Reuses the activity's drawer icon as a back arrow and its send icon as the save tick; clicks
     * on both come to onClick through their ids.
     */
    private fun setBackButton() {
        val backButton: ImageView? = activity?.findViewById(R.id.drawer_icon)
        backButton?.visibility = View.VISIBLE
        backButton?.setImageResource(R.drawable.ic_left_arrow_white)
        backButton?.setOnClickListener(this)

        iconSave = activity?.findViewById(R.id.jio_send_icon)
        iconSave?.visibility = View.VISIBLE
        iconSave?.setImageResource(R.drawable.ic_tickmark_white)

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            when (buttonView?.id) {
                R.id.rb_mode1 -> {
                }

                R.id.rb_mode2 -> {
                }
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rb_mode1 -> {
            }

        }
    }

    /**
     * While dragging, the label shows the raw 0..100 slider position; confidencePercentage is only
     * updated on release.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        tv_seek_bar_progress.text = "${seekBar?.progress} %"
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Example: releasing at 40 stores 40*15/100+85 = 91.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSettingchange = true
        tv_seek_bar_progress.text = "${seekBar?.progress} %"
        // Map the 0..100 slider onto an 85..100 confidence percentage
        confidencePercentage =
            (seekBar?.progress!! * 15) / 100 + 85
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.drawer_icon -> {
                // Pops only when the back stack has entries, so on the root entry the back arrow
                // does nothing.
                if (fragmentManager?.backStackEntryCount!! > 0) {
                    fragmentManager?.popBackStackImmediate()
                }


            }
            R.id.tv_moreAboutModes -> moreAboutModes()
            R.id.tv_throughCloud -> throughCloud()
            R.id.tv_detection_area -> openDetectionArea()
            R.id.tv_min_face_size -> openMinimumFaceSize()
            R.id.rb_mode2 -> openLinkedList()
            R.id.rb_mode1 -> {

            }
            R.id.jio_send_icon -> {
                pb_face_setting.visibility = View.VISIBLE
                // Falls back to "default" when neither radio button is checked.
                var detectionMode = "default"
                if (rg_mode.checkedRadioButtonId == R.id.rb_mode1) {
                    detectionMode = "default"
                } else if (rg_mode.checkedRadioButtonId == R.id.rb_mode2) {
                    detectionMode = "access_control"
                }

                saveFaceDetectionSettings(detectionMode)
            }
        }
    }

    /**
     * Shows the sheet only when both the fragment manager and the camera id are non-null.
     */
    private fun openLinkedList() {
        activity?.supportFragmentManager?.let { cameraID?.let { cameraId ->
            LinkedListBottomSheet.newInstance(cameraId,relayList).show(
                it, LinkedListBottomSheet::class.java.simpleName
            )
        } }
    }

    private fun throughCloud() {
        activity?.supportFragmentManager?.let {
            ThroughCloudBottomsheet.newInstance(recognitionMode,cameraID).show(
            it, ThroughCloudBottomsheet::class.java.simpleName)
        }
    }

    private fun moreAboutModes() {
        activity?.supportFragmentManager?.let { MoreAboutModesBottomsheet.newInstance("").show(it, MoreAboutModesBottomsheet::class.java.simpleName) }
    }

    /**
     * Both child screens are added in the activity's frame_layout_navigation; the true flag is
     * passed to Utils.addFragment.
     */
    private fun openDetectionArea() {
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            FaceDetectionAreaFragment.newInstance(cameraID!!),
            true,
             FaceDetectionAreaFragment.TAG(),
            R.id.frame_layout_navigation
            )
    }
    private fun openMinimumFaceSize() {
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            MinimumFaceSize.newInstance(cameraID!!),
            true,
            MinimumFaceSize::class.java.simpleName,
            R.id.frame_layout_navigation
        )

    }

    /**
     * Sends camera id, mode and confidence through getFaceDetectionMode; its result comes back to
     * the mFaceEvent observer, which hides the progress bar. When offline, this method hides the
     * progress bar itself, since no response will arrive.
     */
    private fun saveFaceDetectionSettings(detectionMode: String) {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            var jsonObject = JSONObject()
            jsonObject.put("camera_id", cameraID)
            jsonObject.put("detection_mode", detectionMode)
            jsonObject.put(
                "confidence_percent",
                confidencePercentage
            )

            // confidencePercentage is the stored value until the slider is moved.
            faceEventViewModel.getFaceDetectionMode(jsonObject)
        } else {
            pb_face_setting.visibility = View.GONE
            val message: String =
                resources.getString(R.string.please_connect_internet)
            showToast(message)

        }

    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * The name goes into ARG_PARAM1 and the camera id into ARG_PARAM2, which onCreate reads
         * back.
         */
        fun newInstance(name: String, cameraId: String) =
            FaceDetectionSetting().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, name)
                    putString(ARG_PARAM2, cameraId)
                }
            }
    }


    /**
     * Requests the "default" mode through getFaceDetectionMode, with no confidence value and
     * without touching the progress bar.
     */
    private fun callFaceDetectionRegularMode() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            var jsonObject = JSONObject()
            jsonObject.put("camera_id", cameraID)
            jsonObject.put("detection_mode", "default")
            faceEventViewModel.getFaceDetectionMode(jsonObject)
        } else {
            val message: String =
                resources.getString(R.string.please_connect_internet)
            showToast(message)

        }


    }

    /**
     * Sends "access_control" through getFaceDetectionSetting, the same call used to load settings,
     * not through getFaceDetectionMode.
     */
    private fun callFaceDetectionModePACS() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            var jsonObject = JSONObject()
            jsonObject.put("camera_id", cameraID)
            jsonObject.put("detection_mode", "access_control")
            faceEventViewModel.getFaceDetectionSetting(jsonObject)
        } else {
            val message: String =
                resources.getString(R.string.please_connect_internet)
            showToast(message)

        }


    }

    /**
     * Initial load: sends only the camera id; the response fills the screen through the observer
     * set up in setObservable.
     */
    private fun callFaceDetectionSetting() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            var jsonObject = JSONObject()
            jsonObject.put("camera_id", cameraID)
            faceEventViewModel.getFaceDetectionSetting(jsonObject)
        } else {
            val message: String =
                resources.getString(R.string.please_connect_internet)
            showToast(message)

        }

    }


}
