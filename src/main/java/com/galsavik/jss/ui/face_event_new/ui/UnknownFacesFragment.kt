/*
 * Shows a paged list of face events from the auto face gallery and lets the user play the
 * recording at an event's time or file the face under a new or existing person. When the view is
 * created, the fragment resets its collections, loads a camera id-to-name map from the camera
 * cache or from the server list, requests the first page and observes the view model's event
 * LiveData. Each successful page is appended to shared lists and maps that are then pushed into
 * the adapter. Reaching the end of the list requests the next page using the last item's page
 * marker, and both click paths read the camera map to resolve camera names.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.face_event_new.adapter.UnknownFaceEventsAdapter
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keys under which newInstance stores its two strings and onCreate reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class UnknownFacesFragment : Fragment() {
    private val TAG = "UnknownFacesFragment"

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Stays null until setAdapter runs, which waits for the camera map; updateFaceEventAdapter
     * calls it through a safe call, so pages that arrive earlier are only kept in the lists.
     */
    private var faceEventAdapter: UnknownFaceEventsAdapter? = null

    private var linearLayoutManager: LinearLayoutManager? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var faceEventRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Sent as the request limit on every page call.
     */
    private val FACE_EVENT_PAGE_SIZE: Int = 100
    var mContext: NavigationDrawerActivity? = null
    /**
     * Page marker of the last loaded item; while empty, the scroll listener never asks for another
     * page.
     */
    private var nextPage: String = ""
    /**
     * Marker already sent, so repeated scroll callbacks at the end of the list can't request the
     * same page twice; cleared on a server error so the page can be requested again.
     */
    private var lastRequestedPage: String = ""
    private var cameraRepo: CameraCacheRepository? = null

    /**
     * Accumulated across pages: items in display order, raw responses, faces keyed by id (read
     * through an item's faceId in showPopMenu) and galleries; putAll lets a later page overwrite
     * an equal key.
     */
    private var faceItemArrayList = ArrayList<FaceItem>()
    private var allFaceEventArrayList  = ArrayList<Response>()
    private var faceHashMap = HashMap<String, FaceResult.Faces>()
    private var faceGalleryHashMap = HashMap<String, ManualFaceGalleries>()

    /**
     * Scroll counters: attached child views, adapter item count and first visible position.
     */
    private var currentItems: Int = 0
    private var totalItems: Int = 0
    private var scrolledOutItems: Int = 0
    /**
     * Set by a touch drag and cleared when a page is requested, so only a fresh drag can trigger
     * the next page.
     */
    private var isScrolling = false

    /**
     * Scoped to this fragment through the factory; created lazily on first use, which needs the
     * activity attached because of activity!!.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(NewFaceEventsViewModel::class.java)

    }
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(SettingViewModel::class.java)
    }
    private var cameraName: String? = null

    /**
     * The result is not returned; it arrives through mFaceEvent, observed in setObservable. An
     * empty older_than asks for the newest page; otherwise it carries the previous page marker.
     * Without a connection only a toast is shown.
     */
    private fun callFaceEventAPI(olderThanText: String = "") {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val jsonParams = JSONObject()
            jsonParams.put("face_gallery_type", "auto")
            jsonParams.put("limit", FACE_EVENT_PAGE_SIZE)
            jsonParams.put("folders", JSONArray())
            jsonParams.put("cameras", JSONArray())
            jsonParams.put("older_than", olderThanText)
            faceEventViewModel.allNewFaceEvents(jsonParams)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Positions from the adapter index this list directly, because the adapter is fed this same
     * list.
     */
    private fun getEntry(itemPos: Int): FaceItem {
        return faceItemArrayList[itemPos]
    }

    /**
     * Reads the access token id and owner id from the network SDK and asks for the server list;
     * the reply is handled in getObserver. Nothing happens offline.
     */
    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val accessTokenId =
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId
            val accountId: Long? =
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessToken?.ownerId
            settingViewModel.getServerList(accessTokenId, accountId)
        }
    }

    /**
     * Fresh collections each time the view is created, so a recreated view starts its list from
     * the first page.
     */
    private fun initDataHolderList() {
        faceItemArrayList = ArrayList()
        allFaceEventArrayList = ArrayList<Response>()
        faceHashMap = HashMap<String, FaceResult.Faces>()
        faceGalleryHashMap = HashMap<String, ManualFaceGalleries>()
        lastRequestedPage = ""
    }

    private fun initView(view: View) {
        faceEventRecyclerView = view.findViewById(R.id.unknown_face_recycler_view)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    private fun onRecyclerviewScroll() {
        faceEventRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // AbsListView's touch-scroll constant has the same value as RecyclerView's
                // dragging state, so this marks a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true
                }
            }

            @SuppressLint("RestrictedApi")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                currentItems = faceEventRecyclerView!!.layoutManager!!.childCount

                totalItems = faceEventRecyclerView!!.layoutManager!!.itemCount

                scrolledOutItems =
                    (faceEventRecyclerView!!.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Request the next page once the end of the list is reached and more pages exist
                if (isScrolling && (currentItems + scrolledOutItems == totalItems) && nextPage != "" && nextPage != lastRequestedPage) {
                    isScrolling = false
                    // Recorded before the call so scroll events during the request don't send it
                    // again.
                    lastRequestedPage = nextPage
                    callFaceEventAPI(nextPage)
                }
            }
        })

    }

    private fun setAdapter() {
        // Needs onRecyclerViewItemClickListener to exist already; onViewCreated sets it first.
        faceEventAdapter = UnknownFaceEventsAdapter(this, onRecyclerViewItemClickListener)
        linearLayoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        faceEventRecyclerView?.layoutManager = linearLayoutManager
        faceEventRecyclerView?.setHasFixedSize(true)
        faceEventRecyclerView?.adapter = faceEventAdapter
        // Events that arrived before the camera names did go into the new adapter.
        updateFaceEventAdapter()
    }


    private fun setObservable() {
        // The view model outlives the view and LiveData hands its current value to a new observer
        // at once; that held object is remembered so an old page isn't appended again to the
        // freshly reset lists.
        val staleResponse = faceEventViewModel.mFaceEvent.value
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) { response ->
            if (staleResponse != null && response === staleResponse) return@observe
            when (response) {
                is AllFaceEventModel -> {
                    if (response.success) {
                        // Example: a first page of 100 items fills the lists and nextPage becomes
                        // the marker of item 99, the cursor for the next request.
                        if (response.result.items.isNotEmpty()) {
                            allFaceEventArrayList.add(response)
                            faceItemArrayList.addAll(response.result.items)
                            faceHashMap.putAll(response.result.faceHashMap)
                            faceGalleryHashMap.putAll(response.result.faceGalleryHashMap)

                            progressBar?.visibility = View.GONE
                            nextPage =
                                faceItemArrayList[faceItemArrayList.size - 1].pageMarker
                            updateFaceEventAdapter()
                        } else {
                            // An empty page leaves nextPage equal to lastRequestedPage, so
                            // scrolling stops asking for more; the toast appears only when nothing
                            // has been loaded.
                            if (faceItemArrayList.size == 0) {
                                this@UnknownFacesFragment.showToast(
                                    "No Face Event Found"
                                )
                            }
                            progressBar?.visibility = View.GONE
                        }
                    }

                }
                is ServerErrorResponse -> {
                    progressBar?.visibility = View.GONE
                    // Clearing this lets the next drag to the end retry the same marker.
                    lastRequestedPage = ""
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_EVENTS", response.code))

                }
            }
        }
    }


    private fun setOnItemClickListener() {
        // Dispatches on the clicked view's id: the more button opens the option popup, the content
        // row opens the player when the camera is known.
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(itemView: View, itemPos: Int) {
                when (itemView.id) {
                    R.id.txt_more -> showPopMenu(itemView, itemPos)
                    R.id.ll_face_content -> {
                        // A null name means the camera id is not in camMap.
                        if (getCameraMap(getEntry(itemPos).cameraId) != null) {
                            cameraName = getCameraMap(getEntry(itemPos).cameraId)?:""
                            JSSLogger.e(
                                TAG, getEntry(itemPos).cameraId
                            )
                            // trackStart is multiplied by 1000 and cut to Long, so 12.5 becomes
                            // 12500.
                            JSSPlayerActivity.start(
                                activity!!, getEntry(itemPos).cameraId, cameraName!!,
                                (getEntry(itemPos).trackStart.times(1000)).toLong()
                            )
                        } else {
                            this@UnknownFacesFragment.showToast("No camera Added")
                        }
                    }
                }
            }
        }

    }

    private fun setUnkownList() {
        // A cached camera map lets the adapter be built at once; otherwise the server list is
        // fetched and the adapter is built when it arrives.
        if (cameraRepo?.getCameraMap() != null) {
            camMap = cameraRepo?.getCameraMap()!!
            setAdapter()
        } else {
            getServerList()
            getObserver()
        }
    }

    /**
     * Flattens the cameras of every server into one list and maps id to name; with duplicate ids
     * toMap keeps the last name. Observed with the fragment's own lifecycle, then the adapter is
     * built.
     */
    fun getObserver() {
        settingViewModel.mResponse.observe(this, { response ->
            when (response) {
                is ServerListResponse -> {
                    val listItems = response.result.items
                    val cameraList = ArrayList<CameraItemList>()
                    listItems.forEach {
                        cameraList.addAll(it.cameras)
                    }
                    camMap = cameraList.map {
                        it.id to it.name
                    }
                        .toMap()
                    setAdapter()
                }
                is ServerErrorResponse -> {
                    showToast("" + response.code)
                    JSSLogger.e("", JssUtils.formatLog("GET_SERVER_LIST", response.code))
                }
            }
        })
    }

    private fun updateFaceEventAdapter() {
        // Passes the same list and map objects each time; nothing is sent while the list is empty.
        if (faceItemArrayList.isNotEmpty()) {
            faceEventAdapter?.update(faceItemArrayList)
            faceEventAdapter?.updateFaceHashMap(faceHashMap)
            faceEventAdapter?.updateGalleryHashMap(faceGalleryHashMap)
        }
    }

    /**
     * Empty until loaded, so a click before then shows the no camera toast.
     */
    var camMap: Map<String, String>? = emptyMap<String, String>()
    /**
     * Returns the camera name for an id, or null when the id is unknown or the map is null.
     */
    fun getCameraMap(cameraId: String): String?{
        return camMap?.get(cameraId)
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
        savedInstanceState: Bundle?
    ): View? {
        // Throws ClassCastException if the fragment is hosted by another activity type.
        mContext = activity as NavigationDrawerActivity
        return inflater.inflate(R.layout.fragment_unknown_faces, container, false)
    }

    /**
     * Clears the collections when the fragment leaves its activity; onViewCreated replaces them
     * anyway.
     */
    override fun onDetach() {
        super.onDetach()
        faceItemArrayList.clear()
        allFaceEventArrayList.clear()
        faceHashMap.clear()
        faceGalleryHashMap.clear()
    }

    /**
     * Order matters: the click listener before any adapter, the reset before data arrives, and the
     * view before the adapter and scroll listener attach.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnItemClickListener()
        initDataHolderList()
        initView(view)
        cameraRepo = CameraCacheRepository()
        setUnkownList()
        // The first request is sent before the observer is registered; the reply still reaches it
        // because LiveData delivers its latest value on registration.
        callFaceEventAPI()
        setObservable()
        onRecyclerviewScroll()

    }

    companion object {
        /**
         * Builds the fragment with both strings in its arguments; either defaults to empty.
         */
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "") =
            UnknownFacesFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Options come from a string array, and a choice is matched by the text of the row's first
     * TextView, so the literal labels below must equal the array's entries.
     */
    fun showPopMenu(view: View, itemPos: Int) {
        val eventOptionsList = resources.getStringArray(R.array.unknown_faces_event_list_options)
        val customListPopUpWindow = CustomListPopUpWindow().getCustomPopupWindow(
            activity, eventOptionsList
        )
        customListPopUpWindow.anchorView = view
        customListPopUpWindow.setOnItemClickListener { parent, view1, position, id ->
            when (((view1 as LinearLayout).getChildAt(0) as TextView).text) {
                "Watch Recording" -> {
                    if (getCameraMap(getEntry(itemPos).cameraId) != null) {
                        JSSPlayerActivity.start(
                            activity!!, getEntry(itemPos).cameraId,
                            getCameraMap(getEntry(itemPos).cameraId)!!, (getEntry(itemPos).trackStart.times(1000)).toLong()
                        )
                    } else {
                        showToast("No camera Added")
                    }
                }
                "Create new person" -> {
                    val drawerActivity = activity as NavigationDrawerActivity
                    // The gallery id comes from the face looked up by the item's faceId; the !!
                    // throws if that face wasn't in any loaded page.
                    val faceItems = faceHashMap[getEntry(itemPos).faceId]
                    val statusFragment: CreateNewPersonFragment =
                        CreateNewPersonFragment.newInstance(
                            faceItems?.faceGalleryId!!,
                            getEntry(itemPos).id
                        )
                    com.galsavik.jss.ui.events.Utils.addFragment(
                        drawerActivity, statusFragment,
                        true,
                        "CreateNewPersonFragment", R.id.frame_layout_navigation
                    )
                }
                "Add to existing person" -> {
                    val drawerActivity = activity as NavigationDrawerActivity
                    // Here the gallery id and the 200 thumbnail URL come from the item itself.
                    val statusFragment: AddtoExitPersonFragment =
                        AddtoExitPersonFragment.newInstance(
                            getEntry(itemPos).faceGalleryId,
                            getEntry(itemPos).id,
                            getEntry(itemPos).images.thumbnail200.url
                        )
                    com.galsavik.jss.ui.events.Utils.addFragment(
                        drawerActivity, statusFragment,
                        true,
                        "AddtoExitPersonFragment", R.id.frame_layout_navigation
                    )
                }
            }
            // The popup closes after any choice, including text that matches no branch.
            customListPopUpWindow.dismiss()
        }
        customListPopUpWindow.show()
    }

}
