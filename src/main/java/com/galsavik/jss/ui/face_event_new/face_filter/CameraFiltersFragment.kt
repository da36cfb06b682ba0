/*
 * Shows cameras as a searchable list of radio buttons and keeps the chosen camera IDs in shared
 * preferences under "Camera_face_event_type", with an "N Selected" counter. Camera data comes from
 * the camera cache when it has a map, and otherwise from SettingViewModel's server list, whose
 * LiveData response is sorted and turned into CameraFaceEventFilter entries. cameraNameList holds
 * every built entry, shownCameraList holds the list the adapter currently shows, and eventset
 * holds the selected IDs. Every tap, select all or reset updates these and saves eventset at once.
 * onViewCreated fixes the call order: lists, views, click listener, adapter, data, then the search
 * watcher.
 */
package com.galsavik.jss.ui.face_event_new.face_filter

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.face_event_new.adapter.CameraListFilterAdapter
import com.galsavik.jss.ui.face_event_new.model.CameraFaceEventFilter
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.model.Response
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale

class CameraFiltersFragment : Fragment(), View.OnClickListener {

    private var isSearchEnable: Boolean = true
    private var param1: String? = null
    private var param2: String? = null

    private var peopleRecyclerView: RecyclerView? = null
    private var SearchList: TextInputEditText? = null
    private var progressBar: ProgressBar? = null
    private var mTextEventSelected: TextView? = null
    private var mTextEventToolbar: TextView? = null
    private var mTextSelectAll: TextView? = null
    private var mTextClearAll: TextView? = null

    private var CameraListFilter: CameraListFilterAdapter? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var faceItemArrayList: ArrayList<PeopleListResponse.Result.Item> = ArrayList()
    private var data: List<ServerCameraItems> = mutableListOf()
    /**
     * Gets one CameraListModel for each camera whose face recognition is active, built alongside
     * the matching cameraNameList entry in toGroupEntries.
     */
    private var cameraList: ArrayList<CameraListModel> = ArrayList()
    /**
     * Every entry built by toGroupEntries, in server order. After each tap, this list, not the
     * shown one, is what updateonSelection receives.
     */
    private var cameraNameList: ArrayList<CameraFaceEventFilter> = ArrayList()
    /**
     * The list last handed to the adapter, whose positions match its rows: cameraNameList, the
     * search's subset of it, or the select-all and reset copies.
     */
    private var shownCameraList: List<CameraFaceEventFilter> = cameraNameList
    /**
     * Selected camera IDs, loaded in onCreate and saved back after every change. It can hold IDs
     * of cameras that are not in the current list.
     */
    private var eventset: MutableSet<String> = mutableSetOf()
    val cameraRepo = CameraCacheRepository()
    /**
     * Fresh copies that eventTypeReset and selectAll hand to the adapter in place of
     * cameraNameList.
     */
    var reseteventTypelist: ArrayList<CameraFaceEventFilter> = arrayListOf()
    var seteventTypelist: ArrayList<CameraFaceEventFilter> = arrayListOf()

    /**
     * Lazy, so the activity must be attached on first use, or the !! throws.
     */
    private val settingViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(SettingViewModel::class.java)
    }
    private val sharedPreferences by lazy {
        JssSharedPreferenceUtils(
            activity!!
        )
    }


    companion object {

        /**
         * Puts both strings in the arguments under "param1" and "param2", which onCreate reads
         * back into the fields of the same names.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CameraFiltersFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }

    //check whether the soft keyboard is shown
    private fun keyboardShown(rootView: View): Boolean {
        // True when the visible window frame's bottom lies more than 100 dp, converted to pixels
        // by density, past the root view's bottom. At density 3 the gap must exceed 300 px.
        val softKeyboardHeight = 100
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        val heightDiff = r.bottom - rootView.bottom
        return heightDiff > softKeyboardHeight * dm.density
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved selection before any entry is built, so toGroupEntries can mark saved
        // cameras. The !! throws if getValueSet gives null.
        eventset = sharedPreferences.getValueSet("Camera_face_event_type", LinkedHashSet())!!
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return  inflater.inflate(R.layout.fragment_camera_in_filters, container, false)
    }

    /**
     * Empties both lists when the fragment leaves its activity. initList also replaces them when a
     * view is created.
     */
    override fun onDetach() {
        super.onDetach()
        cameraNameList.clear()
        cameraList.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView finds the RecyclerView and search box, and the listener must
        // exist before setAdapter passes it into the adapter. getServerData then needs the adapter
        // to receive the entries.
        initList()
        initView(view)
        setOnItemClickListener()
        setAdapter()
        getServerData()

        addTextWatcher()

    }


    private fun addTextWatcher() {
        SearchList?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Runs on every edit, including the clear done by the search end icon. That clear
                // passes an empty string, so every camera is shown again.
                filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * Matches case-insensitively on any substring, so empty text keeps every camera. Only the
     * adapter and shownCameraList get the subset; cameraNameList itself is left whole.
     */
    fun filter(text: String) {
        cameraList.clear()
        var temp = ArrayList<CameraFaceEventFilter>()
        cameraNameList.forEach {

            // Both sides are lowercased, so "gate" matches "Front Gate". The !! throws for an
            // entry whose cameraName is null.
            if (it.cameraName?.toLowerCase()!!.contains(text.toLowerCase())) {


                temp.add(it)
            }

        }
        shownCameraList = temp
        CameraListFilter?.update(temp)
    }


    //set Camera Name List
    private fun setAdapter() {
        // The adapter keeps the listener it is built with. It gets null if setOnItemClickListener
        // has not run first.
        CameraListFilter = CameraListFilterAdapter(this, onRecyclerViewItemClickListener)
        peopleRecyclerView?.layoutManager = LinearLayoutManager(activity!!,RecyclerView.VERTICAL,false)
        peopleRecyclerView?.setHasFixedSize(true)
        peopleRecyclerView?.adapter = CameraListFilter

    }


    /**
     * Counts how many times the ID appears across the cameras of all items. With items holding [a,
     * b] and [a], the count for a is 2, and an empty list gives 0.
     */
    private fun getConnectedCameraCount(id: String): Int {
        var cameracount = 0
        if (faceItemArrayList.isNotEmpty()) {
            faceItemArrayList.forEach { item ->
                item.cameras.forEach { it ->
                    if (it == id) {
                        cameracount += 1
                    }
                }
            }
        }
        return cameracount
    }

    private fun getServerData() {
        // Cache path: takes the cached servers unsorted and builds entries straight away, with no
        // network call.
        if (cameraRepo.getCameraMapDetails() != null) {
            data = cameraRepo.getCameraDetails()!!
            updateFaceEventAdapter()
            progressBar?.visibility = View.GONE
        } else {
            getServerList()
        }
        // Registered on both paths, so responses from later fetches, such as the one the search
        // end icon starts, still rebuild the list.
        setObserve()
    }

    private fun getServerList() {
        // The !! throws if the fragment has no activity. When offline, only a toast is shown and
        // the current list stays as it is.
        if (activity?.let { hostActivity -> ConnectionDetector().isConnectingToInternet(hostActivity) }!!) {
            progressBar?.visibility = View.VISIBLE
            // The token ID and owner ID each become null if the network SDK or its token is
            // missing.
            settingViewModel.getServerList(
                activity?.let { hostActivity ->
                    JSSCommunicator.getZentarixNetworkSdk(hostActivity)?.accessTokenId
                },
                activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(
                        it
                    )?.accessToken?.ownerId
                }
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    //sort the servers by name, then those with all cameras online first
    private fun setObserve() {
        // Tied to the view's lifecycle, so updates stop when the view is destroyed.
        settingViewModel.mResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is ServerListResponse -> {
                    // Cleared first because toGroupEntries appends to cameraNameList.
                    cameraNameList.clear()
                    // sortedBy is stable, so the second sort puts servers with every camera online
                    // first and keeps name order within each group. Servers "b" (all online), "A"
                    // (one offline) and "c" (all online) become A, b, c and then b, c, A.
                    data = response.result.items.sortedBy {
                        it.name.toLowerCase(Locale.getDefault())
                    }.sortedBy { server -> server.cameras.any { !it.online } }
                    updateFaceEventAdapter()
                    progressBar?.visibility = View.GONE
                }
                is ServerErrorResponse -> {
                    // An error only hides the progress bar. The list keeps whatever it showed
                    // before.
                    progressBar?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * New lists on each view creation, so entries from an earlier view are not appended to.
     */
    private fun initList() {
        cameraList = ArrayList()
        cameraNameList = ArrayList()
    }

    private fun initView(view: View) {
        mTextEventSelected = view.findViewById(R.id.txt_no_event_selected)
        // Looked up in the host activity, not in this fragment's layout.
        mTextEventToolbar = activity?.findViewById(R.id.tv_event_toolbar)
        mTextSelectAll = view.findViewById(R.id.txt_select_all)
        mTextClearAll = view.findViewById(R.id.txt_clear_all)
        peopleRecyclerView = view.findViewById(R.id.recycler_view_camera_filter)
        progressBar = view.findViewById(R.id.progress_bar)
        SearchList = view.findViewById(R.id.search_box)

        // The counter starts from the persisted set, before any camera is loaded.
        mTextEventSelected?.text = eventset.size.toString() + " Selected"
        val search_container = view.findViewById<TextInputLayout>(R.id.search_container)
        // Clearing the text fires the watcher with an empty filter. The list is then emptied and
        // refetched, and the observer fills it again when the response arrives.
        search_container.setEndIconOnClickListener {
            SearchList?.editableText?.clear()
            isSearchEnable = false
            cameraNameList.clear()
            getServerList()
            SearchList?.hideKeyboard()
        }
        mTextSelectAll?.setOnClickListener(this)
        mTextClearAll?.setOnClickListener(this)

    }

    override fun onClick(vi: View?) {

        when (vi?.id) {

            R.id.txt_select_all -> {
                selectAll()

            }
            R.id.txt_clear_all -> {
                eventTypeReset()

            }
        }

    }

    /**
     * Marks every loaded camera selected, including ones hidden by a search filter, and shows new
     * copies with the flag set.
     */
    private fun selectAll() {
        seteventTypelist.clear()
        cameraNameList.forEach {
            // Builds new entries with the selected flag set for the adapter, and marks the
            // cameraNameList entry selected as well.
            it.isCameraSelected = true
            seteventTypelist.add(CameraFaceEventFilter(it.cameraID, it.cameraName, true, it.face_reconize_active))
        }
        shownCameraList = seteventTypelist
        CameraListFilter?.update(seteventTypelist)
        // Adds to eventset rather than replacing it, so IDs saved earlier for cameras not in the
        // list stay. For that reason the counter can exceed the row count.
        cameraNameList.forEach {
           val ff =  it.cameraID
            if (ff != null) {
                eventset.add(ff)
            }
        }
        mTextEventSelected?.text = eventset.size.toString() + " Selected"
        sharedPreferences.save("Camera_face_event_type", eventset)

    }

    /**
     * Clears every loaded camera's flag, shows unselected copies, and stores an empty selection.
     */
    private fun eventTypeReset() {
        reseteventTypelist.clear()
        cameraNameList.forEach {
            it.isCameraSelected = false
            reseteventTypelist.add(CameraFaceEventFilter(it.cameraID, it.cameraName, false, it.face_reconize_active))
        }
        shownCameraList = reseteventTypelist
        CameraListFilter?.update(reseteventTypelist)
        // Removing and then saving leaves the key holding an empty set rather than being absent.
        sharedPreferences.removeValue("Camera_face_event_type")
        sharedPreferences.save("Camera_face_event_type",  setOf())
        mTextEventSelected?.text = "0 Selected"
        // A new set, so later taps start from an empty selection.
        eventset = mutableSetOf()
    }


    /**
     * Attaches a toggle to one row's radio button. The tag holds the current checked state as a
     * Boolean and is flipped together with isChecked; a tag that is not a Boolean makes the cast
     * throw. The entry, eventset, counter and saved set are updated, and then the adapter gets
     * cameraNameList through updateonSelection.
     */
    fun onClickList(
        rbCameraName: RadioButton,
        cameraFaceEventFilter: CameraFaceEventFilter,
    )
         {
        rbCameraName.setOnClickListener(View.OnClickListener { v ->
            val radio: RadioButton = v as RadioButton
            if (radio.tag as Boolean) {
                radio.isChecked = false
                radio.tag = false
                cameraFaceEventFilter.isCameraSelected = false

                eventset.remove(cameraFaceEventFilter.cameraID)
                mTextEventSelected?.text = eventset.size.toString() + " Selected"
                sharedPreferences.save("Camera_face_event_type", eventset)
                // Mirrors the new state onto every entry with the same camera ID, so duplicates
                // stay in step. The tapped entry is set above, as after select all or reset the
                // adapter shows copies that are not in cameraNameList.
                cameraNameList.forEach {
                    if (it.cameraID == cameraFaceEventFilter.cameraID) {
                        it.isCameraSelected = false
                    }
                }

            } else {
                radio.isChecked = true
                radio.tag = true
                cameraFaceEventFilter.isCameraSelected = true
                cameraFaceEventFilter.cameraID?.let { eventset.add(it) }
                mTextEventSelected?.text = eventset.size.toString() + " Selected"
                sharedPreferences.save("Camera_face_event_type", eventset)
                cameraNameList.forEach {
                    if (it.cameraID == cameraFaceEventFilter.cameraID) {
                        it.isCameraSelected = true
                    }
                }

            }
            CameraListFilter?.updateonSelection(cameraNameList)
        })
    }

    /**
     * Builds the listener given to the adapter. It runs the same toggle as onClickList, but finds
     * the entry from the row position instead of taking it as an argument.
     */
    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = (object : ItemClickListener {

            override fun onItemClick(v: View, position: Int) {
                when (v.id) {
                    R.id.rb_camera_filter -> {

                        var radio: RadioButton = v as RadioButton
                        // The position indexes shownCameraList, the list the adapter shows.
                        var toOrderedList = shownCameraList[position]

                        // The tag carries the button's current state. true means the tap unselects
                        // it, and false means the tap selects it.
                        if(radio.tag  as Boolean){
                            //toUnselect
                            radio.isChecked = false
                            radio.tag = false
                            toOrderedList.isCameraSelected = false
                            eventset.remove(toOrderedList.cameraID)
                            mTextEventSelected?.text = eventset.size.toString() + " Selected"
                            sharedPreferences.save("Camera_face_event_type", eventset)
                            cameraNameList.forEach {
                                if (it.cameraID == toOrderedList.cameraID) {
                                    it.isCameraSelected = false
                                }
                            }

                        }else{
                            //toSelect
                            radio.isChecked = true
                            radio.tag = true
                            toOrderedList.isCameraSelected = true
                            toOrderedList.cameraID?.let { eventset.add(it) }
                            mTextEventSelected?.text = eventset.size.toString() + " Selected"
                            sharedPreferences.save("Camera_face_event_type", eventset)
                            cameraNameList.forEach {
                                if (it.cameraID == toOrderedList.cameraID) {
                                    it.isCameraSelected = true
                                }
                            }

                        }

                        // Passes the full list, so the adapter receives the flags of hidden
                        // cameras too.
                        CameraListFilter?.updateonSelection(cameraNameList)
                    }
                }

            }
        })
    }

    /**
     * shownCameraList is pointed at cameraNameList before it is filled. toGroupEntries returns
     * that same list, so the adapter's positions match shownCameraList.
     */
    private fun updateFaceEventAdapter() {
        shownCameraList = cameraNameList
        CameraListFilter?.update(toGroupEntries(data));

    }


    /**
     * Appends one entry per camera to cameraNameList and returns that same list, so callers clear
     * it first when rebuilding. Cameras with services null, or with face recognition present but
     * inactive, are skipped. Active ones get a CameraListModel as well as an entry.
     */
    private fun toGroupEntries(data: List<ServerCameraItems>): List<CameraFaceEventFilter> {
        data.forEach { item ->
            if (item.cameras.isNotEmpty()) {
                item.cameras.forEach { ir ->
                    if (ir.services != null) {
                        if (ir.services?.face_recognition != null) {
                            if (ir.services?.face_recognition?.active == true) {
                                cameraList.add(CameraListModel(item, ir, false))

                                cameraNameList.add(
                                    CameraFaceEventFilter(
                                        ir.id,
                                        ir.name,
                                        false,
                                        ir.services?.face_recognition?.active
                                    )
                                )

                                // Runs after each active camera is added, and re-marks every entry
                                // so far whose ID is in eventset. An entry added later without
                                // face recognition stays unmarked unless another active camera
                                // follows it.
                                cameraNameList.forEach {
                                    if (eventset.contains(it.cameraID)) {
                                        it.isCameraSelected = true
                                    }
                                }

                            }
                        } else {
                            // A camera with services but no face recognition block is still
                            // listed, with its face flag false.
                            cameraNameList.add(
                                CameraFaceEventFilter(
                                    ir.id,
                                    ir.name,
                                    false,
                                    false
                                )
                            )
                        }
                    }
                }

            }
        }





        // The same list object as the field, not a copy.
        return cameraNameList
    }


}
