/*
 * Bottom-sheet dialog for creating a list or editing one, with a name, one color from a fixed
 * ten-color palette and a sound-notification switch. newInstance packs the arguments, and onCreate
 * unpacks them into fields. onViewCreated then wires the views, fills the color grid, fills the
 * form, attaches click handlers and starts observing the view model. Save builds a JSON body and
 * sends it through addList (new list) or soundNotification (edit), depending on isEdit. When
 * mFaceEvent reports success, the sheet shows a toast, opens PeopleFaceFragment and dismisses
 * itself.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.EditColorAdapter
import com.galsavik.jss.ui.face_event_new.model.AddListColorCode
import com.galsavik.jss.ui.face_event_new.model.AddListResponse
import com.galsavik.jss.ui.face_event_new.model.SoundNotificationResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import org.json.JSONObject

/**
 * Acts as the click listener for both the save text and the close icon, which are told apart by
 * view id in onClick.
 */
class EditListBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Filled from the "param3" argument and used only to set the initial state of the sound
     * switch.
     */
    private var soundNotifications: Boolean? = null
    /**
     * Filled from "param4"; chooses the title, the initial color marking and which request save
     * sends.
     */
    private var isEdit: Boolean? = null
    private var faceGalleryID: String? = null
    /**
     * Set only when a palette swatch is tapped, and sent as "color" on save.
     */
    private var colorCode: String? = null
    /**
     * Cleared and rebuilt on every swatch tap, so at most one entry is ever marked selected.
     */
    var editlist: ArrayList<AddListColorCode> = arrayListOf()


    /**
     * Lazily created and scoped to this fragment; first access goes through activity!!, so it must
     * happen while the fragment is attached (here in onViewCreated or onClick).
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(NewFaceEventsViewModel::class.java)
    }
    private var editRecyclerView: RecyclerView? = null

    private var txtSave: TextView? = null

    private var editListAdapter: EditColorAdapter? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null

    private var progressBar: ProgressBar? = null

    companion object {
        @JvmStatic
        fun newInstance(
            param1: String?,
            param2: String?,
            param3: Boolean,
            param4: Boolean,
            faceGalleryID: String
        ) =
            EditListBottomSheet().apply {
                // Keys must match those read in onCreate; "param3" and "param4" carry the sound
                // and edit flags.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putBoolean("param3", param3)
                    putBoolean("param4", param4)
                    putString("param5", faceGalleryID)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
            // getBoolean yields false when a key is absent, so both flags are non-null whenever
            // arguments exist.
            soundNotifications = it.getBoolean("param3")
            isEdit = it.getBoolean("param4")
            faceGalleryID = it.getString("param5")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bottom_sheet_edit_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the click listener must exist before setAdapter passes it into the
        // adapter's constructor, and the adapter must exist before setOnEditList pushes the
        // palette into it.
        initView(view)
        setOnItemClickListener()
        setAdapter()
        setOnEditList()
        setData()
        setOnClickListener()
        setObserval()
    }

    private fun setObserval() {
        // Both success types take the same path: hide the progress bar, show PeopleFaceFragment
        // and close the sheet.
        faceEventViewModel.mFaceEvent.observe(this, Observer { response ->
            when (response) {
                is AddListResponse -> {
                    showToast("Added Successfully")
                    progressBar?.visibility = View.GONE
                    openFaceEvent()
                    dismiss()
                }
                is SoundNotificationResponse -> {
                    showToast("updated Successfully")
                    progressBar?.visibility = View.GONE
                    openFaceEvent()
                    dismiss()
                }
                is ServerErrorResponse -> {
                    // On a server error the sheet stays open, with the form intact, so the user
                    // can save again.
                    progressBar?.visibility = View.GONE
                }

            }
        })
    }

    private fun initView(view: View) {
        editRecyclerView = view.findViewById(R.id.recycler_view_edit_list)
        txtSave = view.findViewById(R.id.txt_save)
        progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)

    }

    private fun openFaceEvent() {
        // Places a new PeopleFaceFragment into frame_layout_navigation; the host activity must be
        // a NavigationDrawerActivity or the cast throws.
        val faceFragment = PeopleFaceFragment.newInstance()
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            faceFragment,
            false,
            PeopleFaceFragment.TAG(),
            R.id.frame_layout_navigation
        )
    }

    private fun setAdapter() {
        editListAdapter = EditColorAdapter(onRecyclerViewItemClickListener)
        // Five columns, so the ten palette entries form two rows.
        val gridLayoutManager = GridLayoutManager(context, 5)
        editRecyclerView?.layoutManager = gridLayoutManager
        editRecyclerView?.setHasFixedSize(true)
        editRecyclerView?.adapter = editListAdapter
    }

    private fun setData() {
        // isEdit!! requires arguments supplied through newInstance.
        requireView().findViewById<TextView>(R.id.tv_add_new_list).text =
            if (isEdit!!) "Edit List" else "Add new list"
        requireView().findViewById<SwitchCompat>(R.id.switch_sound_list).isChecked =
            soundNotifications == true

        // param1 becomes the initial text of the name field.
        requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.setText(param1)

    }


    /**
     * In edit mode, the entry whose colorCode equals param2 is replaced by a copy flagged true,
     * and all others pass through unchanged. For example, param2 "#00D084" marks the fourth swatch
     * (green); no match marks none. colorCode itself is not set here.
     */
    private fun setOnEditList() {
        if (isEdit!!) {
            var editList: ArrayList<AddListColorCode> = ArrayList()
            getColorCode().forEach {
                if (it.colorCode == param2) {
                    editList.add(AddListColorCode(it.colorName, it.colorCode, true))
                } else {
                    editList.add(it)
                }
            }
            editListAdapter?.update(editList)
        } else {
            editListAdapter?.update(getColorCode())
        }
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.cb_color_place_holder -> {
                        // Position indexes a fresh palette in the same order the grid shows.
                        // Tapping position 0 sets colorCode to "#FF6900", and only orange is
                        // marked.
                        colorCode = getColorCode()[position].colorCode
                        editlist.clear()
                        getColorCode().forEach {
                            if (it.colorCode == colorCode) {
                                editlist.add(
                                    AddListColorCode(
                                        it.colorName,
                                        it.colorCode, true
                                    )
                                )
                            } else {
                                editlist.add(it)
                            }
                        }
                        editListAdapter?.update(editlist)
                    }
                }
            }
        }
    }


    private fun setOnClickListener() {
        txtSave?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_cross_button)
            .setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_save -> {
                // The spinner is shown before the connectivity check, and each offline branch
                // hides it again.
                progressBar?.visibility = View.VISIBLE
                if (isEdit!!) {
                    // The result is null only when the fragment has no activity.
                    val isConnected = activity?.let { (ConnectionDetector().isConnectingToInternet(it)) }
                    if (isConnected!!) {
                        val postParam = JSONObject()

                        postParam.put(
                            "name",
                            requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text
                        )
                        // With org.json, putting a null value removes the key, so "color" is
                        // omitted when no swatch was tapped.
                        postParam.put("color", colorCode)
                        postParam.put(
                            "sound_notifications",
                            requireView().findViewById<SwitchCompat>(R.id.switch_sound_list).isChecked
                        )

                        // The edit request is keyed by faceGalleryID; if that is null, no request
                        // is made.
                        faceGalleryID?.let { faceEventViewModel.soundNotification(it, postParam) }
                    } else {
                        progressBar?.visibility = View.GONE
                        showToast(resources.getString(R.string.please_connect_internet))
                    }
                } else {
                    val isConnected = activity?.let { (ConnectionDetector().isConnectingToInternet(it)) }
                    if (isConnected!!) {
                        val postParam = JSONObject()
                        postParam.put(
                            "name",
                            requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text
                        )
                        postParam.put("color", colorCode)

                        postParam.put(
                            "sound_notifications",
                            requireView().findViewById<SwitchCompat>(R.id.switch_sound_list).isChecked
                        )
                        // Only the add request carries these two fixed fields.
                        postParam.put("face_recognition_engine_id", "tevian")
                        postParam.put("link_all_cameras", true)
                        faceEventViewModel.addList(postParam)

                    } else {
                        progressBar?.visibility = View.GONE
                        showToast(resources.getString(R.string.please_connect_internet))
                    }
                }


            }
            R.id.img_cross_button -> {
                // Guards dismiss so it runs only while the sheet is showing.
                if (isVisible) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Builds a new list on every call with no entry selected, so callers can mark a copy without
     * affecting later calls. Its order defines the grid positions used in onItemClick.
     */
    private fun getColorCode(): ArrayList<AddListColorCode> {

        var mEditColorCode = ArrayList<AddListColorCode>()
        mEditColorCode.add(AddListColorCode("orange", "#FF6900", false))
        mEditColorCode.add(AddListColorCode("yellow", "#FCB900", false))
        mEditColorCode.add(AddListColorCode("lightgreen", "#7BDCB5", false))
        mEditColorCode.add(AddListColorCode("green", "#00D084", false))
        mEditColorCode.add(AddListColorCode("lightblue", "#8ED1FC", false))
        mEditColorCode.add(AddListColorCode("blue", "#0693E3", false))
        mEditColorCode.add(AddListColorCode("gray", "#ABB8C3", false))
        mEditColorCode.add(AddListColorCode("red", "#EB144C", false))
        mEditColorCode.add(AddListColorCode("pink", "#F78DA7", false))
        mEditColorCode.add(AddListColorCode("purple", "#9900EF", false))
        return mEditColorCode
    }
}
