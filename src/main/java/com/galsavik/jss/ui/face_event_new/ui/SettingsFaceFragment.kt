/*
 * Shows the cameras that have an active face_recognition service, one row per camera paired with
 * its server, and lets the user search them from the host activity's toolbar search view.
 * onViewCreated runs the whole flow in order: it sets up the search view, then adjusts the toolbar
 * and finds views, then builds the click listener and the adapter, and only then loads data. Data
 * loading reads camera data from the cache when it can, and otherwise asks SettingViewModel for
 * the server list. NewFaceEventsViewModel separately supplies a people list, filtered and passed
 * to the adapter as counts. The data, cameraList and shownCameraList fields are shared between
 * loading, filtering and click handling.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.SettingListAdapter
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import java.util.ArrayList
import java.util.Locale

/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [SettingsFaceFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SettingsFaceFragment : Fragment(), SearchView.OnQueryTextListener {
    private var param1: String? = null
    private var param2: String? = null


    /**
     * Built in setOnItemClickListener and handed to the adapter, so it must be assigned before
     * setAdapter runs.
     */
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var settingsListAdapter: SettingListAdapter? = null
    private var searchView: SearchView? = null
    private var imgCloseIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var settingRecyclerView: RecyclerView? = null
    /**
     * Holds the full people list from the latest response; it is cleared and refilled on each
     * response.
     */
    private var faceItemArrayList: ArrayList<PeopleListResponse.Result.Item> = ArrayList()
    val cameraRepo: CameraCacheRepository = CameraCacheRepository()
    /**
     * Server items from either the cache or the sorted server response; filter walks this list.
     */
    private var data: List<ServerCameraItems> = ArrayList()
    /**
     * Every face-recognition camera entry, kept so an empty search can restore the full list.
     */
    private var cameraList: ArrayList<CameraListModel> = ArrayList()
    /**
     * The list the adapter currently displays; it is replaced on load and on every search change.
     */
    private var shownCameraList: List<CameraListModel> = ArrayList()
    var isSerchViewOpen = false


    /**
     * Both view models are lazy and scoped to this fragment, and activity!! means their first
     * access must happen while the fragment is attached.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        val factory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, factory).get(NewFaceEventsViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        val factory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, factory).get(SettingViewModel::class.java)
    }


    /**
     * The result is not returned here; it arrives through mFaceEvent, which setObservable observes
     * right after this call, and LiveData hands its latest value to an observer that registers
     * late.
     */
    private fun callFaceEventAPI() {
        val connMan = activity?.let { ConnectionDetector().isConnectingToInternet(it) }
        if (connMan!!) {
            faceEventViewModel.getPeopleList()
        } else {
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }


    /**
     * Only an exact, case-insensitive camera name match selects a server. For example, searching
     * "gate" picks server A with cameras "Gate" and "Yard", then searchToGroupEntries narrows that
     * to the A/Gate entry if its face recognition is active. A partial query such as "ga" matches
     * nothing and shows an empty list.
     */
    private fun filter(text: String) {
        isSerchViewOpen = true
        val list = ArrayList<ServerCameraItems>()
        list.clear()
        data.forEach {
            it.cameras.forEach { camera ->
                if(camera.name.equals(text, ignoreCase = true)) {
                    // Stops a server from being added twice when several of its cameras have the
                    // matched name.
                    if(!list.contains(it)) {
                        list.add(it)
                        settingsListAdapter?.update(searchToGroupEntries(list, text))
                    }
                }
            }
        }
        // shownCameraList is updated along with the adapter so that click positions keep indexing
        // the rows on screen.
        shownCameraList = if (text.isEmpty()) cameraList else searchToGroupEntries(list, text)
        settingsListAdapter?.update(shownCameraList)
    }


    /**
     * A cache hit fills the list without any network call and registers no server observer. Cached
     * items are used in their stored order, since only the server response gets sorted in
     * setObserve.
     */
    private fun getServerData() {
        if (cameraRepo.getCameraMapDetails() != null) {
            data = cameraRepo.getCameraDetails()!!

            // Search is offered only when there is at least one server.
            if (data.isEmpty()) {
                searchView?.visibility = View.GONE
            } else {
                searchView?.visibility = View.VISIBLE
            }
            cameraList = ArrayList(toGroupEntries(data))
            updateFaceEventAdapter(cameraList)
            progressBar?.visibility = View.GONE
        }else{
            getServerList()
            setObserve()
        }
    }


    /**
     * The token id and owner id come from the network SDK and are null when the activity or SDK is
     * missing. The progress bar shown here is hidden by setObserve on both success and error.
     */
    private fun getServerList() {
        val connMan = activity?.let { ConnectionDetector().isConnectingToInternet(it) }
        if (connMan!!) {
            progressBar?.visibility = View.VISIBLE
            settingViewModel.getServerList(
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId },
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessToken?.ownerId })

        } else {
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private fun handleSearchView() {
        // The search view and close button belong to the activity's toolbar, not this fragment's
        // layout, so they are looked up through the activity.
        searchView = activity?.findViewById(R.id.search_view)
        imgCloseIcon = activity?.findViewById(R.id.search_close_btn)
        searchView?.visibility = View.VISIBLE
        searchView?.setOnQueryTextListener(this)
        searchView?.queryHint = resources.getString(R.string.str_jss_search_in_cameras)

        // maxWidth is in pixels.
        searchView?.maxWidth = 2000
        val searchEditText = searchView!!.findViewById<EditText>(R.id.search_src_text)
        val characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890 -"
        // Typing is limited to ASCII letters, digits, space and hyphen.
        val keylistener = DigitsKeyListener.getInstance(characters)
        searchEditText.keyListener = keylistener
        // The raw input type only changes the keyboard shown, so the digits key listener set above
        // stays in effect.
        searchEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)

        val filter = InputFilter.LengthFilter(128)
        // Assigning this array replaces any filters already on the field, leaving the
        // 128-character cap as the only one.
        val arrayFilters = arrayOfNulls<InputFilter>(1)
        arrayFilters[0] = filter
        searchView!!.findViewById<TextView>(R.id.search_src_text).filters = arrayFilters
        // Opening the search hides the header title, and closing it shows the title again.
        searchView!!.setOnSearchClickListener { ev: View? ->
            isSerchViewOpen = true
            handleSearchView(false) // search view open
        }
        // The object implements both the platform and appcompat close listeners. Returning false
        // keeps SearchView's default close handling.
        searchView!!.setOnCloseListener(object : android.widget.SearchView.OnCloseListener,
            SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                isSerchViewOpen = false
                handleSearchView(true) // search view off
                return false
            }
        })
    }


    /**
     * true shows the header title and false hides it.
     */
    private fun handleSearchView(flag: Boolean) {
        val textViewHeader = activity?.findViewById<TextView>(R.id.tv_header_text)
        textViewHeader?.visibility = if (flag) View.VISIBLE else View.GONE
    }

    private fun initView(view: View) {
        activity?.findViewById<TextView>(R.id.tv_header_text)?.let {
            it.text = "Settings"
        }

        activity?.findViewById<ImageView>(R.id.toolbartick)?.let {
            it.visibility = View.GONE
        }

        activity?.findViewById<ImageView>(R.id.turnOff)?.let {
            it.visibility = View.GONE
        }

        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.let {
            it.visibility = View.GONE
        }

        activity?.findViewById<ImageView>(R.id.filter_icon)?.let {
            it.visibility = View.GONE
        }

        (activity as NavigationDrawerActivity).handlebarPressFaceEvent()
        settingRecyclerView = view.findViewById(R.id.recycler_view_setting)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    /**
     * Same filtering as toGroupEntries, plus the camera name must equal cameraName ignoring case.
     */
    private fun searchToGroupEntries(cameras: List<ServerCameraItems>, cameraName: String): List<CameraListModel> {
        val result = ArrayList<CameraListModel>()
        for (item in cameras) {
            if (item.cameras.size > 0) {
                for (camera in item.cameras) {
                    val cameraServices = camera.services
                    val faceRecognitionServices = cameraServices?.face_recognition
                    if (camera.name.equals(cameraName, ignoreCase = true) &&
                        faceRecognitionServices != null
                    ) {
                        val faceRecognitionAdmin =
                            faceRecognitionServices.active
                        if (faceRecognitionAdmin) {
                            result.add(
                                CameraListModel(
                                    item, camera
                                )
                            )
                        }
                    }
                }
            }
        }
        return result
    }

    private fun setAdapter() {
        // setOnItemClickListener must already have run, or the adapter receives a null listener.
        settingsListAdapter =
            SettingListAdapter(this, onRecyclerViewItemClickListener)
        val layoutManager = LinearLayoutManager(
            activity!!,
            LinearLayoutManager.VERTICAL,
            false
        )
        settingRecyclerView?.layoutManager = layoutManager
        settingRecyclerView?.setHasFixedSize(true)
        settingRecyclerView?.adapter = settingsListAdapter
    }

    @SuppressLint("SuspiciousIndentation")
    private fun setObservable() {
            // Every people-list response is reduced to the items whose type is not "auto" before
            // it reaches updateCountList. For example, types [auto, manual, auto] give one item.
            faceEventViewModel.mFaceEvent.observe(this, androidx.lifecycle.Observer { response->
               if (response is PeopleListResponse) {
                   val faceEventItemArrayList =
                       ArrayList<PeopleListResponse.Result.Item>()
                   // Clearing first makes each response replace the previous one instead of adding
                   // to it.
                   faceItemArrayList.clear()
                   faceItemArrayList.addAll(response.result.items)

                   for (i in faceItemArrayList.indices) {
                       if (faceItemArrayList[i].type != "auto") {
                           faceEventItemArrayList.add(faceItemArrayList[i])
                       }
                   }

                   settingsListAdapter?.updateCountList(faceEventItemArrayList)

               } else if (response is ServerErrorResponse) {
                    // The progress bar is hidden on error only; a successful people response
                    // leaves it to the camera loaders.
                    progressBar?.visibility = View.GONE
               }

            })

    }

    private fun setObserve() {
            // This observer is registered only on a cache miss, from getServerData.
            settingViewModel.mResponse.observe(this, androidx.lifecycle.Observer { response ->
                if(response is ServerListResponse){
                    // Sorted by name, then servers whose cameras are all online come first
                    data = response.result.items.sortedBy {
                        // sortedBy is stable, so the second sort keeps name order inside each
                        // group; false sorts before true.
                        it.name.lowercase(
                            Locale.getDefault()
                        )
                    }.sortedBy { it.cameras.any { camera -> !camera.online } }

                    if (data.isEmpty()) {
                        searchView?.visibility = View.GONE
                    } else {
                        searchView?.visibility = View.VISIBLE
                    }

                    cameraList = ArrayList(toGroupEntries(data))
                    updateFaceEventAdapter(cameraList)
                    progressBar?.visibility = View.GONE
                }else if (response is ServerErrorResponse) {
                    progressBar?.visibility = View.GONE
                }
            })
    }

    private fun setOnItemClickListener() {
        // Only taps on the txt_more view act. They open FaceDetectionSetting for the tapped
        // camera's name and id inside frame_layout_navigation.
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (view.id == R.id.txt_more) {
                    // Position indexes shownCameraList, the list the adapter currently shows.
                    val settingFaceDetection: Fragment = FaceDetectionSetting
                        .newInstance(shownCameraList[position].camera.name,shownCameraList[position].camera.id)
                    Utils.addFragment(activity as NavigationDrawerActivity, settingFaceDetection, true,
                        FaceDetectionSetting.TAG(),
                        R.id.frame_layout_navigation)
                }
            }
        }
    }


    /**
     * Flattens servers into one entry per camera whose face_recognition service exists and is
     * active. A server with three cameras, of which only one is active, yields one entry; cameras
     * with no services are skipped.
     */
    private fun toGroupEntries(cameras: List<ServerCameraItems>): List<CameraListModel> {
        val result = ArrayList<CameraListModel>()
        for (item in cameras) {
            if (item.cameras.isNotEmpty()) {
                for (camera in item.cameras) {
                    val cameraServices = camera.services
                    val faceRecognitionServices = cameraServices?.face_recognition
                    if (faceRecognitionServices != null) {
                        val faceRecognitionAdmin =
                            faceRecognitionServices.active
                        if (faceRecognitionAdmin) {
                            result.add(
                                CameraListModel(
                                    item, camera
                                )
                            )
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * A non-empty list hides the header layout and becomes the displayed list. An empty list only
     * shows the header, leaving the adapter and shownCameraList as they were.
     */
    private fun updateFaceEventAdapter(
        cameraList: ArrayList<CameraListModel>) {
        if (cameraList.size > 0) {
            // view!! requires the fragment's view to exist, which holds when this is called from
            // onViewCreated or a view-lifecycle callback.
            view!!.findViewById<LinearLayout>(R.id.ll_face_setting_header).visibility = View.GONE
            shownCameraList = cameraList
            settingsListAdapter?.update(cameraList)
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_face_setting_header).visibility = View.VISIBLE

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_face, container, false)
    }

    override fun onDetach() {
            // The search view is collapsed and hidden because it lives in the activity and would
            // stay on screen after this fragment leaves. searchView!! assumes onViewCreated has
            // run.
            if (!searchView!!.isIconified) {
                searchView!!.isIconified = true
            }
            searchView?.visibility = View.GONE
            imgCloseIcon?.visibility = View.GONE
        super.onDetach()
    }

    override fun onQueryTextChange(newText: String?): Boolean {
            // Every keystroke re-runs the filter, and returning false leaves SearchView's default
            // suggestion handling in place.
            filter(newText!!)
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Dropping focus hides the keyboard; filtering has already happened through
        // onQueryTextChange.
        searchView?.clearFocus()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the listener must exist before the adapter, and the adapter before
        // data loading, because loaded results are pushed through settingsListAdapter.
        handleSearchView()
        initView(view)
        setOnItemClickListener()
        setAdapter()
        getServerData()
        callFaceEventAPI()
        setObservable()
    }

    /**
     * Both arguments default to empty strings, so the bundle always contains both keys.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @return A new instance of fragment SettingsFaceFragment.
         */
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "") =
            SettingsFaceFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
