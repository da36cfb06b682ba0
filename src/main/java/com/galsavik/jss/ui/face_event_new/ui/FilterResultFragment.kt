/*
 * Shows, in a vertical list, the face events that match filter choices another screen saved in
 * shared preferences. onCreate reads the gallery, camera and people id sets. onViewCreated then
 * sets up the shared activity toolbar, loads cached camera names and sends one search through
 * NewFaceEventsViewModel, unless the view model already holds a result. The mFaceEvent observer
 * fills the item list and two lookup maps and passes them to ResultFaceEventsAdapter. On success
 * it deletes the saved filter keys, and the close icon deletes them too before opening
 * NewFaceEventFragment.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.model.PlayItem
import com.galsavik.jss.ui.face_event_new.adapter.ResultFaceEventsAdapter
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * Implements View.OnClickListener only for the toolbar close icon, which initView registers with
 * this fragment.
 */
class FilterResultFragment : Fragment(),
        View.OnClickListener {
    /**
     * Read from arguments in onCreate, but newInstance passes an empty Bundle, so both stay null
     * unless a caller adds "param1" or "param2".
     */
    private var param1: String? = null
    private var param2: String? = null
    var mContext: Context? = null

    var mRecyclerView: RecyclerView? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    var mFloatingButton: FloatingActionButton? = null
    var mProgressBar: ProgressBar? = null
    var eventFilterAdapter: ResultFaceEventsAdapter? = null
    /**
     * Filter selections read once in onCreate; callFaceEventAPI turns each set into one JSON
     * array, keeping the set's iteration order.
     */
    private var galleryEventSet: Set<String> = LinkedHashSet()
    private var cameraEventSet: Set<String> = LinkedHashSet()
    private var peopleEventSet: Set<String> = LinkedHashSet()
    var mImgClose: ImageView? = null
    var mImgSearch: ImageView? = null
    var mTextEventToolbar: TextView? = null
    private val sort_by = "desc"
    var eventList: ArrayList<PlayItem>? = ArrayList()
    var itemDecorator: DividerItemDecoration? = null
    /**
     * Compared with JssUtils.TYPE_LIST in initView to decide whether the list gets a divider;
     * nothing in this class changes it.
     */
    private var VIEW_TYPE = 12

    var cameraID: String? = null
    /**
     * Maps a camera id to its name; getServerList fills it before the adapter is created.
     */
    var camMap: Map<String, String> = emptyMap()
    private var faceItemArrayList: ArrayList<FaceItem> = ArrayList()
    private var faceHashMap: HashMap<String, FaceResult.Faces>? = HashMap()
    private var faceGalleryHashMap: HashMap<String, ManualFaceGalleries>? = HashMap()
    private var allFaceEventArrayList = ArrayList<Response>()
    /**
     * Lazy, so it is first built in onCreate, after onAttach has set mContext; Kotlin's lazy would
     * cache a null built before attach for the fragment's whole life.
     */
    private val sharedPreferences: JssSharedPreferenceUtils? by lazy {
        mContext?.let { JssSharedPreferenceUtils(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): FilterResultFragment {
            val fragment = FilterResultFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key falls back to an empty set, which becomes an empty array in the request.
        galleryEventSet = sharedPreferences?.getValueSet("List_Face_Event_Type",
                LinkedHashSet())!!
        cameraEventSet = sharedPreferences?.getValueSet("Camera_face_event_type",
                LinkedHashSet())!!
        peopleEventSet = sharedPreferences?.getValueSet("People_face_event_type",
                LinkedHashSet())!!
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        getServerList()
        // A result already held by the view model is shown again instead of sending a new request.
        val heldResult = faceEventViewModel.mFaceEvent.value
        if (heldResult !is AllFaceEventModel) {
            callFaceEventAPI()
        }
        // LiveData delivers only once the view lifecycle is started, so when the observer first
        // runs, setRecyclerViewAdapter has already created the adapter that updateFaceEventAdapter
        // fills.
        setObservable()
        setOnItemClickListener()
        setRecyclerViewAdapter()
        // mFaceEvent hands a value out only once, so the held result is set again for this view.
        if (heldResult is AllFaceEventModel) faceEventViewModel.mFaceEvent.value = heldResult
        onRecyclerScroll()

    }

    /**
     * Without a connection only a toast is shown and no request is made, so nothing reaches the
     * observer.
     */
    private fun callFaceEventAPI(name: String = "") {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val folderJSONArray = JSONArray()
            for (galleryId in galleryEventSet) {
                folderJSONArray.put(galleryId)
            }
            val cameraJSONArray = JSONArray()
            for (galleryId in cameraEventSet) {
                cameraJSONArray.put(galleryId)
            }

            val peopleJSONArray = JSONArray()
            for (galleryId in peopleEventSet) {
                peopleJSONArray.put(galleryId)
            }

            // For galleryEventSet {a, b}, cameraEventSet {c} and an empty people set, the body is
            // limit 100, face_galleries and deduplication_hint both [a, b], faces [], folders []
            // and cameras [c].
            val jsonObject = JSONObject()
            jsonObject.put("limit", 100)
            jsonObject.put("face_galleries", folderJSONArray)
            jsonObject.put("deduplication_hint", folderJSONArray)
            jsonObject.put("faces", peopleJSONArray)
            jsonObject.put("folders", JSONArray())
            jsonObject.put("cameras", cameraJSONArray)
            // The answer comes back later through mFaceEvent and is handled by the observer
            // registered in setObservable.
            faceEventViewModel.allNewFaceEvents(jsonObject)

        } else {
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    /**
     * Scoped to this fragment rather than its view, so the view model and its held result outlive
     * a view rebuilt from the back stack; activity!! needs the fragment attached on first use.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        val application = activity!!.application
        ViewModelProviders.of(this,
                JSSViewModelFactory(
                        application)).get(NewFaceEventsViewModel::class.java)
    }

    private fun setObservable() {
        // A recreated view receives the held result again, so the lists are rebuilt from it.
        allFaceEventArrayList.clear()
        faceItemArrayList.clear()
        faceHashMap?.clear()
        faceGalleryHashMap?.clear()
        // Each AllFaceEventModel emission appends to the lists rather than replacing them, so two
        // emissions of 100 items in one view give 200 rows.
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) {
            when (it) {
                is AllFaceEventModel -> {
                    allFaceEventArrayList.add(it)
                    faceItemArrayList.addAll(it.result.items)
                    faceHashMap?.putAll(it.result.faceHashMap)
                    faceGalleryHashMap?.putAll(it.result.faceGalleryHashMap)
                    mProgressBar?.visibility = View.GONE
                    updateFaceEventAdapter()
                    // The saved filters are cleared only after a successful result; an error
                    // response leaves them in place.
                    sharedPreferences?.removeValue("Camera_face_event_type")
                    sharedPreferences?.removeValue("List_Face_Event_Type")
                    sharedPreferences?.removeValue("People_face_event_type")
                }
                is ServerErrorResponse -> {
                    // An error only hides the progress bar: there is no toast and no empty view,
                    // so the list area keeps its previous state.
                    mProgressBar?.visibility = View.GONE
                }
            }
        }
    }


    private fun getServerList() {

        // Without a cached camera list, rows show no camera name.
        camMap = CameraCacheRepository().getCameraMap() ?: emptyMap()
    }


    /**
     * Returns the camera name for an id, or null when the cache had no list or lacks that id; the
     * adapter is handed this fragment in its constructor.
     */
    fun getCameraMap(cameraId: String): String? {
        return camMap.get(cameraId)
    }

    private fun setRecyclerViewAdapter() {
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        // setOnItemClickListener must run before this, because the listener is read here once;
        // swapping the two calls would give the adapter a null listener.
        eventFilterAdapter = ResultFaceEventsAdapter(
            this,
            onRecyclerViewItemClickListener
        )
        mRecyclerView?.adapter = eventFilterAdapter
    }


    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {

                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must be set before sharedPreferences is first read, which happens in onCreate.
        mContext = context
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // drawer_icon is the activity toolbar icon that initView turns into a close button and
            // routes to this listener.
            R.id.drawer_icon -> {
                sharedPreferences?.removeValue("Camera_face_event_type")
                sharedPreferences?.removeValue("List_Face_Event_Type")
                sharedPreferences?.removeValue("People_face_event_type")
                // The three filter keys are cleared before leaving, so no saved selections remain
                // once this screen is replaced.
                openFaceEvent()
            }
        }
    }


    private fun initView(view: View) {
        itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        cameraID = sharedPreferences?.getValueString("CAMERA_ID", "")
        // These views belong to the activity's shared toolbar, so the visibility and header
        // changes outlast this fragment unless another screen resets them.
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        mImgClose = activity?.findViewById(R.id.drawer_icon)
        mImgClose?.visibility = View.VISIBLE
        mImgClose?.setImageResource(R.drawable.ic_close_white)
        mImgClose?.setOnClickListener(this)

        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE

        mTextEventToolbar = activity?.findViewById(R.id.tv_header_text)
        mTextEventToolbar?.text = getString(R.string.jss_face_result)
        mProgressBar = view.findViewById(R.id.mProgressbar)
        mRecyclerView = view.findViewById(R.id.recycler_view_face_event_result)
        // The hard cast requires fragment_filter_result to contain a FloatingActionButton with
        // this id.
        mFloatingButton = view.findViewById<View>(R.id.floatingButton) as FloatingActionButton
        mFloatingButton?.setOnClickListener {
            mRecyclerView?.smoothScrollToPosition(0)
        }

        if (VIEW_TYPE == JssUtils.TYPE_LIST) {
            mRecyclerView?.addItemDecoration(itemDecorator!!)
        } else {
            mRecyclerView?.removeItemDecoration(itemDecorator!!)
        }
    }

    private fun openFaceEvent() {

        // The cast requires the host activity to be NavigationDrawerActivity; the new fragment
        // goes into frame_layout_navigation with tag "NewFaceEventFragment".
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            NewFaceEventFragment.newInstance(),
            false,
            "NewFaceEventFragment", R.id.frame_layout_navigation)
    }


    private fun onRecyclerScroll() {
        mRecyclerView?.let {
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast to a nullable type lets a missing layout manager fall through to
                    // VISIBLE; for example, a first fully visible position of 3 shows the button
                    // and 0 hides it.
                    val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager?

                    // The scroll-to-top button is hidden while the list is already at the top
                    mFloatingButton?.visibility =
                        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            })
        }
    }


    /**
     * An empty item list shows the empty view and leaves the adapter's earlier data untouched;
     * otherwise the adapter gets the list first and then both maps.
     */
    private fun updateFaceEventAdapter() {
        if (faceItemArrayList.isNotEmpty()) {
            hideEmptyView()
            eventFilterAdapter?.update(faceItemArrayList)
            faceHashMap?.let { eventFilterAdapter?.updateFaceHashMap(it) }
            faceGalleryHashMap?.let { eventFilterAdapter?.updateGalleryHashMap(it) }
        } else {
            showEmptyView()
        }
    }

    private fun hideEmptyView() {
        // view!! holds because this is reached only from the observer bound to viewLifecycleOwner,
        // which delivers only while the view exists.
        view!!.findViewById<TextView>(R.id.txt_no_face_event).visibility = View.GONE
        mRecyclerView?.visibility = View.VISIBLE

    }

    private fun showEmptyView() {
        view!!.findViewById<TextView>(R.id.txt_no_face_event).visibility = View.VISIBLE
        mRecyclerView?.visibility = View.GONE
    }


}
