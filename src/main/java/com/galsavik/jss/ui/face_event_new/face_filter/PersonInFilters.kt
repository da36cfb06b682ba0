/*
 * A fragment that lists people found in face galleries and lets the user tick which ones to keep,
 * storing the ticked ids as a string set in shared preferences under "People_face_event_type". On
 * view creation it asks the view model for the gallery list. One observer of mFaceEvent handles
 * every answer: a PeopleListResponse collects the manual gallery ids and starts the first people
 * request, an AddToExitPersonResponse appends a page of people, and a ServerErrorResponse only
 * hides the progress bar. Paging on scroll and the debounced search send the same request through
 * getExitPersonList; a search sends a person query where paging sends a page marker.
 */
package com.galsavik.jss.ui.face_event_new.face_filter

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.PeopleListForFilterAdapter
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.PeopleFaceEventFilter
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

import org.json.JSONArray
import org.json.JSONObject

class PersonInFilters : Fragment(), View.OnClickListener , View.OnFocusChangeListener {
    /**
     * Ids of manual galleries from the latest gallery response, sent as face_galleries by every
     * people request; a request made before that response sends an empty array.
     */
    private var galleryIdList :MutableList<String> = arrayListOf()
    private var param1: String? =null
    /**
     * Raw items in arrival order, appended in step with peopleItemArrayList, so the same index
     * names the same person in both lists; the click listener relies on this when it indexes by
     * adapter position.
     */
    private var faceItemArrayList: ArrayList<AddToExitPersonResponse.Result.Item> = arrayListOf()
    private var peopleItemArrayList: ArrayList<PeopleFaceEventFilter> = arrayListOf()
    private var faceHashMap: HashMap<String, FaceResult.Faces> = HashMap()
    private var faceGalleryHashMap: HashMap<String, ManualFaceGalleries> = HashMap()
    /**
     * Ids the user has ticked, restored in onCreate and written back to preferences after each
     * change; it can hold ids of people on pages not loaded yet.
     */
    private var eventset: MutableSet<String> = mutableSetOf()
    private var currentItems: Int = 0
    private var totalItems: Int = 0
    private var scrolledOutItems: Int = 0
    private var nextPage=""
    /**
     * Set on a user drag and cleared when a page is requested, so one drag asks for at most one
     * further page.
     */
    private var isScrolling: Boolean = false
    private var mTextEventSelected: TextView? = null
    private var mTextSelectAll: TextView? = null
    private var mTextClearAll: TextView? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var peopleRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var peopleListForFilter: PeopleListForFilterAdapter? = null
    private var galleryArrayList: ArrayList<PeopleListResponse.Result.Item> = arrayListOf()
    /**
     * Scratch lists rebuilt on each clear-all or select-all and handed to the adapter in place of
     * peopleItemArrayList.
     */
    var reseteventTypePeople: ArrayList<PeopleFaceEventFilter> = arrayListOf()
    var seteventTypePeople: ArrayList<PeopleFaceEventFilter> = arrayListOf()
    private var SearchList : TextInputEditText? = null
    /**
     * True while search results are shown; it blocks scroll paging, and only the end-icon click in
     * onClick clears it.
     */
    private var isSearchEnable:Boolean = false

    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private var textChangedHandler = Handler()

    /**
     * Scoped to this fragment; activity!! means the first access must happen while the fragment is
     * attached.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
            NewFaceEventsViewModel::class.java)
    }
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(activity!!)
    }
    private var param2: String? = null

    companion object {
        /**
         * param2 is passed on to the adapter in setAdapter.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PersonInFilters().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores earlier ticks so that people arriving in later responses are shown ticked
        // through eventset.contains.
        val mEventSet = sharedPreferences.getValueSet("People_face_event_type",mutableSetOf())
        eventset = mEventSet as MutableSet<String>
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_person_in_filters, container, false)
        return inflate
    }

    /**
     * initView must run first because every later step uses its views, and the listener must exist
     * before setAdapter, which hands the listener to the adapter when the adapter is built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setOnItemClickListener()
        setAdapter()
        getGalleryList()
        setObservable()
        addTextWatcher()
        onRecyclerviewScroll()
    }

    override fun onDestroyView() {
        // Drops a pending search so filter cannot run after the view is gone.
        textChangedHandler.removeCallbacks(runnable)
        super.onDestroyView()
    }

    // Debounces the search box: the filter runs 2 seconds after typing stops.
    private fun addTextWatcher() {
        SearchList?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                Log.e("addTextChangedListener", "beforeTextChanged: " )
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Each keystroke cancels the pending search and afterTextChanged posts it again,
                // so typing "a", then "b" 500 ms later, runs one search 2000 ms after the "b".
                textChangedHandler.removeCallbacks(runnable)
            }

            override fun afterTextChanged(editable: Editable?) {
                textChangedHandler.postDelayed(runnable, 2000)
            }
        })
    }

    /**
     * Reads the box when it runs, not when it was posted, so the search uses the latest text.
     */
    var runnable = Runnable {
        filter(SearchList?.text.toString())
    }

    /**
     * Empty text does nothing, so emptying the box by hand leaves the search results and
     * isSearchEnable in place.
     */
    fun filter(text: String) {
        if(!text.isEmpty()){
            isSearchEnable = true
            // Both lists are cleared so that the search response replaces the rows instead of
            // appending to them.
            faceItemArrayList.clear()
            peopleItemArrayList.clear()
            getSearchPerson(text)
        }
    }

    private fun onRecyclerviewScroll() {
        peopleRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    isScrolling = true
                }
                // These three checks cover every scroll state, so any scroll activity hides the
                // keyboard.
                if(newState == RecyclerView.SCROLL_STATE_IDLE ||
                    newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING){
                    SearchList?.let { it.hideKeyboard() }
                }

            }

            @SuppressLint("RestrictedApi")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount is the number of attached rows and findFirstVisibleItemPosition the
                // index of the top one. With 8 rows attached, the first at 92 and 100 items in
                // total, 8 + 92 = 100 and the next page is requested.
                currentItems= peopleRecyclerView?.layoutManager?.childCount!!
                 totalItems = peopleRecyclerView?.layoutManager?.itemCount!!
                 scrolledOutItems = (peopleRecyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Loads the next page once the end of the list is reached, unless a search is active.
                if(!isSearchEnable) {
                    if (isScrolling && (currentItems + scrolledOutItems == totalItems) && !nextPage.equals("")) {
                        isScrolling = false
                        callFaceEventAPI(nextPage)
                    }
                }
            }
        })
    }

    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner, Observer { response ->
            if (response is PeopleListResponse) {
                galleryArrayList.clear()
                // The first page is asked for again: the lists start over.
                galleryIdList.clear()
                faceItemArrayList.clear()
                peopleItemArrayList.clear()
                // The !! throws if the response carries no items.
                galleryArrayList.addAll(response.result?.items!!)
                peopleListForFilter?.updateGalleryList(galleryArrayList)
                val jsonArray = JSONArray()
                response.result?.items?.forEach {
                    // Only galleries of type "manual" are sent as face_galleries.
                    if(it.type.equals("manual")){
                        galleryIdList.add(it.id)
                        jsonArray.put(it.id)
                    }
                }
                // The empty default marker asks for the first page with the gallery ids just
                // collected.
                callFaceEventAPI()
            }else if (response is AddToExitPersonResponse) {
                if(response.success){
                    // An empty page keeps the rows already shown; only when nothing is loaded at
                    // all is the not-found text shown.
                    if (!response.result?.items?.isEmpty()!!) {
                        view!!.findViewById<TextView>(R.id.txt_not_found).visibility = View.GONE
                        peopleRecyclerView?.visibility= View.VISIBLE
                        faceItemArrayList.addAll(response.result!!.items)
                        // Stored for the next scroll request. An empty marker, as on the last
                        // page where the server sends none, stops further paging.
                        nextPage = response.result?.nextPageMarker ?: ""
                        for (item in response.result!!.items) {
                            // Each person is shown ticked if their id was ticked earlier, even on
                            // another page.
                            peopleItemArrayList.add(PeopleFaceEventFilter(item, eventset.contains(item.id)))
                        }
                        updateFaceEventAdapter()
                    } else if (peopleItemArrayList.size == 0) {
                        peopleRecyclerView?.visibility = View.GONE
                        view!!.findViewById<TextView>(R.id.txt_not_found).visibility = View.VISIBLE
                    }
                }
                // Hidden whether or not the request succeeded.
                progressBar?.visibility = View.GONE
            }else if (response is ServerErrorResponse) {
                progressBar?.visibility = View.GONE
            }
        })
    }

    /**
     * Builds the same body as callFaceEventAPI, with "person" where paging sends "page_marker".
     * The answer comes back through the AddToExitPersonResponse branch and fills the lists cleared
     * in filter.
     */
    private fun getSearchPerson(query: String) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.getExitPersonList(JSONObject().apply {
                val jsonArray= JSONArray()
                galleryIdList.forEach{ faceGalleryStr ->
                    jsonArray.put(faceGalleryStr)
                }
                put("limit", 100)
                put("face_galleries", jsonArray)
                put("person", query)
            })
            peopleRecyclerView?.adapter?.notifyDataSetChanged()
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * The default empty marker means the first page; later calls pass the nextPageMarker of the
     * previous response. Offline, only a toast is shown.
     */
    private fun callFaceEventAPI(pageMarker:String="") {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.getExitPersonList(JSONObject().apply {
                val jsonArray= JSONArray()
                galleryIdList.forEach{ faceGalleryStr ->
                    jsonArray.put(faceGalleryStr)
                }
                put("limit", 100)
                put("face_galleries", jsonArray)
                put("page_marker", pageMarker)
            })
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }

    private fun getGalleryList() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.getPeopleList()
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun setAdapter() {
        peopleListForFilter = PeopleListForFilterAdapter(this, onRecyclerViewItemClickListener, param2)
        val linearLayoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        peopleRecyclerView?.layoutManager = linearLayoutManager
        peopleRecyclerView?.adapter?.setHasStableIds(true)
        // Change animations are off, so rows that only flip their ticked state are rebound without
        // a cross-fade. The cast throws if the animator is of another type.
        peopleRecyclerView?.itemAnimator.apply {
            this as DefaultItemAnimator
            this.supportsChangeAnimations = false
        }
        peopleRecyclerView?.setHasFixedSize(true);
        peopleRecyclerView?.adapter = peopleListForFilter
    }

    private fun initView(view: View) {
        mTextEventSelected = view.findViewById(R.id.txt_no_event_selected_people)
        mTextSelectAll = view.findViewById(R.id.txt_select_all_people)
        mTextClearAll = view.findViewById(R.id.txt_clear_all_people)
        peopleRecyclerView = view.findViewById(R.id.recycler_view_person_in_filter)
        progressBar = view.findViewById(R.id.progress_bar)
        SearchList = view.findViewById(R.id.search_box)
        // The end icon of the search field runs onClick, which leaves search mode.
        view.findViewById<TextInputLayout>(R.id.search_container).setEndIconOnClickListener(this)
        SearchList?.onFocusChangeListener = this
        mTextSelectAll?.setOnClickListener {
            selectAll()
        }
        mTextClearAll?.setOnClickListener {
            eventTypeReset()
        }
    }

    /**
     * Only people already loaded are ticked, and their ids are added to eventset, so earlier ticks
     * are kept. With 100 people loaded and 5 earlier ticks, 3 of them among the loaded, the label
     * shows "102 Selected".
     */
    private fun selectAll() {
        seteventTypePeople.clear()
        for (i in 0 until faceItemArrayList.size) {
            seteventTypePeople.add(
                PeopleFaceEventFilter(
                    faceItemArrayList[i],
                    true
                )
            )
        }

        for (item in peopleItemArrayList) {
            item.isCameraSelected = true
        }
        // The adapter now shows the fresh wrappers; the next radio click hands it
        // peopleItemArrayList again, where the flags were set in the loop above.
        peopleListForFilter?.update(seteventTypePeople)

        for (item in seteventTypePeople) {
            val faceId =
                item.face.id

            // Throws if a loaded item has no id.
            eventset.add(faceId!!)
        }
        mTextEventSelected?.text = eventset?.size.toString() + " Selected"
        sharedPreferences.save("People_face_event_type", eventset)
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The radio button's tag must hold its current state as a Boolean; a missing tag
                // or a position outside faceItemArrayList throws, and the empty catch drops the
                // click.
                if (view.id == R.id.rb_person_filter) {
                    try {
                        val radioButton = view as RadioButton
                        val faceItem = faceItemArrayList[position]

                        if (radioButton.tag as Boolean) {
                            radioButton.isChecked = false
                            radioButton.tag = false
                            eventset.remove(faceItem.id)
                            mTextEventSelected?.text =
                                eventset?.size.toString() + " Selected"
                            sharedPreferences.save(
                                "People_face_event_type",
                                eventset
                            )

                            // Every wrapper with the same id is updated, so a person who appears
                            // on more than one page stays in step.
                            for (item in peopleItemArrayList) {
                                if (item.face.id.equals(faceItem.id)) {
                                    item.isCameraSelected = false
                                }
                            }
                        } else {
                            radioButton.isChecked = true
                            radioButton.tag = true
                            faceItem.id?.let { eventset.add(it) }
                            mTextEventSelected?.text = eventset?.size.toString() + " Selected"
                            sharedPreferences.save(
                                "People_face_event_type",
                                eventset!!
                            )

                            for (item in peopleItemArrayList) {
                                if (item.face.id.equals(faceItem.id)) {
                                    item.isCameraSelected = true
                                }
                            }
                        }

                        peopleListForFilter?.update(peopleItemArrayList)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * An empty list is not sent, so the adapter keeps whatever it showed before.
     */
    private fun updateFaceEventAdapter() {
        if (!peopleItemArrayList.isEmpty()) {
            peopleListForFilter?.update(peopleItemArrayList)
        }
    }

    /**
     * Leaves search mode and reloads the first page with the same gallery ids. Clearing the text
     * also fires the watcher, whose delayed filter then gets an empty string and does nothing.
     */
    override fun onClick(v: View?) {
        SearchList?.editableText?.clear()
        isSearchEnable = false
        faceItemArrayList.clear()
        peopleItemArrayList.clear()
        callFaceEventAPI()
        SearchList?.let { it.hideKeyboard() }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(!hasFocus){
            SearchList?.let { it.hideKeyboard() }
        }
    }

    /**
     * Attaches this fragment as the focus listener of the search box again, so losing focus hides
     * the keyboard.
     */
    fun onSearchBackPress(){
        SearchList?.onFocusChangeListener = this
    }
    /**
     * Unticks every loaded person, stores an empty set under the same key, and replaces eventset
     * with a new empty set, so later ticks are counted from zero.
     */
    private fun eventTypeReset() {
        reseteventTypePeople.clear()
        for (item in faceItemArrayList) {
            reseteventTypePeople.add(
                PeopleFaceEventFilter(item, false)
            )
        }

        for (item in peopleItemArrayList) {
            item.isCameraSelected = false
        }
        peopleListForFilter?.update(reseteventTypePeople)
        sharedPreferences.removeValue("People_face_event_type")
        sharedPreferences.save("People_face_event_type", emptySet<String>())
        mTextEventSelected?.text = "0 Selected"
        eventset = mutableSetOf()
    }
}
