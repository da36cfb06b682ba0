/*
 * Shows a searchable list of people lists, fetched through NewFaceEventsViewModel, in which the
 * user ticks entries; the ticked ids are kept in eventset and saved under "List_Face_Event_Type"
 * after each change. onCreate restores eventset from preferences, and onViewCreated binds the
 * views, builds the item listener and adapter, requests the list and then observes mFaceEvent.
 * Each PeopleListResponse rebuilds listfaceItemArray from items of type "unique" or "manual",
 * pre-ticking ids already in eventset. Search text narrows the rows into shownList. Row clicks,
 * select all and clear all update the row flags, eventset, the "N Selected" label and the saved
 * set together.
 */
package com.galsavik.jss.ui.face_event_new.face_filter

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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.ListForFilterAdapter
import com.galsavik.jss.ui.face_event_new.model.ListFaceEventFilter
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.ui.events.core.ConnectionDetector

class ListFilterFragment : Fragment(), View.OnClickListener {

    /**
     * Filled from the "param1" and "param2" argument keys in onCreate.
     */
    private var param1: String? = null
    private var param2: String? = null
    private var peopleRecyclerView: RecyclerView? = null
    /**
     * Created in setAdapter; nullable, so filter and the other updaters check or use ?. before
     * calling it.
     */
    private var ListForFilter: ListForFilterAdapter? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    /**
     * Raw items of the latest PeopleListResponse, cleared and refilled on every response before
     * rows are built from them.
     */
    private var faceItemArrayList: ArrayList<PeopleListResponse.Result.Item> = arrayListOf()
    /**
     * Every row built from the last response. The isGallerySelected flags live on these objects,
     * and shownList points at this same list whenever no search narrowing applies.
     */
    private var listfaceItemArray: ArrayList<ListFaceEventFilter> = arrayListOf()
    /**
     * The list whose positions match the adapter's rows: listfaceItemArray, or the search's subset
     * of it.
     */
    private var shownList: ArrayList<ListFaceEventFilter> = listfaceItemArray
    private var SearchList: TextInputEditText? = null
    private var progressBar: ProgressBar? = null
    private var mTextSelectAll: TextView? = null
    private var mTextClearAll: TextView? = null
    private var mTextEventSelected: TextView? = null
    /**
     * Ids of the ticked rows; this set is what gets saved to preferences after each change.
     */
    private var eventset: MutableSet<String?> = mutableSetOf()
    /**
     * Fresh all-selected copies built by selectAll and handed to the adapter.
     */
    var seteventTypelist: ArrayList<ListFaceEventFilter> = arrayListOf()
    private var isSearchEnable: Boolean = true
    /**
     * Fresh all-cleared copies built by eventTypeReset and handed to the adapter.
     */
    var reseteventTypelist: ArrayList<ListFaceEventFilter> = arrayListOf()

    /**
     * Lazy because activity!! would throw before the fragment is attached; the first access
     * happens in onViewCreated, after attachment.
     */
    private val faceEventViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(activity!!.application)
        )[NewFaceEventsViewModel::class.java]
    }
    /**
     * Also lazy for the activity!! reason; its first use is in onCreate, when the activity is
     * already attached.
     */
    private val sharedPreferences by lazy {
        JssSharedPreferenceUtils(activity!!)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ListFilterFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ListFilterFragment().apply {
                // These keys must match the ones read back in onCreate.
                arguments = Bundle().apply {
                    putString(/* key = */ "param1", /* value = */ param1)
                    putString(/* key = */ "param2", /* value = */ param2)
                }
            }
    }

    /**
     * Called last in onViewCreated, after initView has bound SearchList; if SearchList were still
     * null, the ?. would skip adding the listener.
     */
    private fun addTextWatcher() {


        //Edit text listener
        SearchList?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Every edit, including a clear, filters again from the full listfaceItemArray,
                // not from the previous result.
                filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Matches rows whose listName contains the text, ignoring case. Rows with a null name never
     * match, and an empty text matches every named row. Only the adapter and shownList get the
     * result; listfaceItemArray is left as is.
     */
    fun filter(text: String) {
        // Matches go into a new list, so listfaceItemArray keeps all rows. Example: names
        // "Family", "Staff" and null with text "FA" give "fa", which matches only "family"; the
        // null row is skipped.
        val filteredList: ArrayList<ListFaceEventFilter> = arrayListOf()
        val iterator = listfaceItemArray.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.listName != null) {
                    if (item.listName!!.toLowerCase().contains(text.toLowerCase(), false)) {
                        filteredList.add(item)
                    }
                }
            }
            // Set before the adapter update, so item-click positions index the same list the
            // adapter now shows.
            shownList = filteredList


            if (null != ListForFilter)

                ListForFilter!!.filterList(filteredList)
        }
    }

    /**
     * Clears every row's flag, including rows hidden by a search. It gives the adapter unselected
     * copies, saves an empty set and resets the label to "0 Selected".
     */
    private fun eventTypeReset() {
        reseteventTypelist!!.clear()
        val iterator = listfaceItemArray?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val response = iterator.next()
                response.isGallerySelected = false
                val reset = ListFaceEventFilter(response.faceID, response.listName,response.galleryColorCode, false)
                reseteventTypelist.add(reset)
            }
            // The adapter receives every row, so shownList goes back to the full list even if
            // search text is still present.
            shownList = listfaceItemArray
            if (null != ListForFilter) {
                ListForFilter!!.update(reseteventTypelist)

            }


            sharedPreferences?.removeValue("List_Face_Event_Type")
            sharedPreferences?.save(
                "List_Face_Event_Type",
                emptySet()
            )
            mTextEventSelected?.setText("0 Selected")
            // eventset becomes a new empty set, matching the empty set just saved.
            eventset = mutableSetOf()
        }

    }
    /**
     * Requests the list only when ConnectionDetector reports a connection; otherwise it shows a
     * toast, and the rows and progress bar stay as they are.
     */
    private fun getGalleryList() {

        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.getPeopleList()
        } else {
            this@ListFilterFragment.showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun initView(view: View) {
        mTextEventSelected = view?.findViewById(R.id.txt_no_event_selected_list)
        mTextSelectAll = view?.findViewById(R.id.txt_select_all_list)
        mTextClearAll = view?.findViewById(R.id.txt_clear_all_list)
        peopleRecyclerView = view.findViewById(R.id.recycler_view_list_filter)
        SearchList=view.findViewById(R.id.search_box)

        val searchContainer = view.findViewById<TextInputLayout>(R.id.search_container)
        // Clearing the text fires afterTextChanged, which filters with "". The rows stay until
        // the refetch returns, because the observer empties listfaceItemArray before refilling.
        searchContainer.setEndIconOnClickListener {
            SearchList?.editableText?.clear()


            // Set to false when the end icon is tapped, just before the refetch.
            isSearchEnable = false
            getGalleryList()
            SearchList?.let { it.hideKeyboard() }
        }

        progressBar = view.findViewById(R.id.progress_bar)
        mTextSelectAll?.setOnClickListener(this)
        mTextClearAll?.setOnClickListener(this)
    }

    /**
     * Ticks every row, including rows hidden by a search. Ids are added to the existing eventset,
     * so earlier ids stay. Example: eventset {a} with rows b and c gives {a, b, c} and "3
     * Selected".
     */
    private fun selectAll() {
        seteventTypelist!!.clear()
        val iterator = listfaceItemArray?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val response = iterator.next()
                response.isGallerySelected = true
                val list = ListFaceEventFilter(response.faceID, response.listName,response.galleryColorCode,true)
                seteventTypelist.add(list)
            }
            // The adapter gets all rows, so shownList must match them for click positions.
            shownList = listfaceItemArray
            if (null != ListForFilter) {
                ListForFilter!!.update(seteventTypelist)

            }


            // The ids come from the copies, which carry the same faceID values as the rows.
            val iter = seteventTypelist?.iterator()
            if (iter != null) {
                while (iter.hasNext()) {
                    val api = iter.next()
                    eventset.add(api.faceID)

                }
            }
            mTextEventSelected?.setText(eventset.size.toString() + " Selected")
            sharedPreferences.save(
                "List_Face_Event_Type",
                eventset
            )
        }
    }

    /**
     * The listener is passed at construction, so setOnItemClickListener must run first; in
     * onViewCreated it does.
     */
    private fun setAdapter() {
        ListForFilter = ListForFilterAdapter(this@ListFilterFragment,onRecyclerViewItemClickListener)
        val layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        peopleRecyclerView?.layoutManager = layoutManager
        peopleRecyclerView?.setHasFixedSize(true)
        peopleRecyclerView?.adapter = ListForFilter
    }

    private fun setObservable() {
        // Observes with the fragment's view as lifecycle owner. A row starts checked when its id
        // is in eventset, which was restored in onCreate.
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) {
            when (it) {
                is PeopleListResponse -> {
                    // Replaces the previous contents instead of appending, so a refetch does not
                    // duplicate rows.
                    faceItemArrayList.clear()
                    faceItemArrayList.addAll(it.result.items)
                    listfaceItemArray.clear()
                    // Hidden once data arrives; ServerErrorResponse hides it too.
                    progressBar?.visibility = View.GONE
                    val iterator = faceItemArrayList.iterator()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val response = iterator.next()
                            val list: ListFaceEventFilter
                            // Only items whose type equals "unique" or "manual" become rows; all
                            // other items are dropped.
                            if (response.type.equals("unique") || response.type.equals(
                                    "manual"
                                )
                            ) {
                                // This is what keeps ticks across refetches and restarts: the id
                                // is looked up in the set restored in onCreate.
                                if (eventset.contains(response.id)) {
                                    list = ListFaceEventFilter(response.id, response.name,response.color,true)
                                    listfaceItemArray.add(list)
                                } else {
                                    list = ListFaceEventFilter(response.id, response.name,response.color,false)
                                    listfaceItemArray.add(list)
                                }

                            }
                        }
                        // Sits inside the non-null check after the loop, so it runs once per
                        // response and also resets shownList to the full list.
                        updateFaceEventAdapter()
                    }
                }
                is ServerErrorResponse -> {
                    // On a server error, only the progress bar changes; the rows keep whatever the
                    // last successful response built.
                    progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The RadioButton's tag holds the row's state as a Boolean. The tag is flipped together with
     * isChecked, and the branch is chosen from the tag, not from isChecked.
     */
    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.rb_list_filter -> {
                        val currentItem = view as RadioButton
                        // position is used as an index into shownList, the rows the adapter shows.
                        val list = shownList[position]
                        // Tag true means the row was ticked, so this branch unticks it, removes
                        // the id and saves the smaller set.
                        if (currentItem.tag as Boolean) {
                            currentItem.isChecked = false
                            currentItem.tag = false
                            eventset.remove(list.faceID)
                            mTextEventSelected?.setText(eventset.size.toString() + " Selected")
                            sharedPreferences.save(
                                "List_Face_Event_Type",
                                eventset
                            )
                            // Flags are cleared by faceID across the full list, so a row hidden by
                            // the current search, or sharing the id, is updated as well.
                            val iterator = listfaceItemArray?.iterator()
                            if (iterator != null) {
                                while (iterator!!.hasNext()) {
                                    val res = iterator!!.next()
                                    if (res.faceID.equals(list.faceID)) {
                                        res.isGallerySelected = false
                                    }
                                }


                            }

                        } else {
                            currentItem.isChecked = true
                            currentItem.tag = true
                            // Same id-based scan as above, but it sets the flag for the tick.
                            val iterator = listfaceItemArray?.iterator()
                            if (iterator != null) {
                                while (iterator!!.hasNext()) {
                                    val res = iterator!!.next()
                                    if (res.faceID.equals(list.faceID)) {
                                        res.isGallerySelected = true
                                    }
                                }
                            }
                            // A null faceID is not added, so the count and the saved set leave it
                            // out.
                            list?.faceID?.let {
                                eventset?.add(it)
                            }
                            mTextEventSelected?.setText(eventset.size.toString() + " Selected")
                            sharedPreferences.save(
                                "List_Face_Event_Type",
                                eventset
                            )

                        }
                        // The adapter is refreshed with the list the positions came from, so the
                        // visible subset does not change.
                        ListForFilter?.update(shownList)
                    }
                }
            }
        }
    }

    /**
     * Shows the full list and resets shownList to it, even if search text is present; only the
     * next edit narrows the rows again.
     */
    private fun updateFaceEventAdapter() {
        shownList = listfaceItemArray
        ListForFilter?.update(listfaceItemArray)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            // Select all and clear all are the only views registered with this listener, in
            // initView.
            R.id.txt_select_all_list -> {
                selectAll()
            }
            R.id.txt_clear_all_list -> {
                eventTypeReset()
            }

        }
    }
    /**
     * Binds a click listener to a single RadioButton for one row object. The toggle matches the
     * item listener's, but the row is captured directly instead of being looked up by position,
     * and it ends with updateSelection instead of update.
     */
    fun onClickList(treeViewEdt: RadioButton?, listFaceEventFilter: ListFaceEventFilter) {
        treeViewEdt?.setOnClickListener(View.OnClickListener {
            val currentItem = it as RadioButton
            if (currentItem.tag as Boolean) {
                currentItem.isChecked = false
                currentItem.tag = false
                eventset.remove(listFaceEventFilter.faceID)
                mTextEventSelected?.setText(eventset.size.toString() + " Selected")
                sharedPreferences.save(
                    "List_Face_Event_Type",
                    eventset
                )

                // Updated by faceID in the full list; in a search, shownList holds these same
                // objects, so the flag change shows there too.
                listfaceItemArray?.forEach {
                    if (it.faceID.equals(listFaceEventFilter.faceID)) {
                        it.isGallerySelected = false

                    }

                }

            } else {
                currentItem.isChecked = true
                currentItem.tag = true
                listfaceItemArray?.forEach {
                    if (it.faceID.equals(listFaceEventFilter.faceID)) {
                        it.isGallerySelected = true
                    }

                }
                listFaceEventFilter?.faceID?.let {
                    eventset?.add(it)
                }
                mTextEventSelected?.setText(eventset.size.toString() + " Selected")
                sharedPreferences.save(
                    "List_Face_Event_Type",
                    eventset
                )

            }
            // Refreshes selection on the rows currently shown, so a search subset stays in place.
            ListForFilter?.updateSelection(shownList)

        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // eventset is restored before any view exists, so the first response can pre-tick saved
        // ids. The !! throws if getValueSet returns null.
        eventset = sharedPreferences.getValueSet(
            "List_Face_Event_Type",
            mutableSetOf()
        )!!
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_in_filters, container, false)
    }

    /**
     * Order matters here: views are bound, then the listener is built before the adapter that
     * takes it, then the fetch is started, then results are observed, and the search box is wired
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setOnItemClickListener()
        setAdapter()
        getGalleryList()
        setObservable()
        addTextWatcher()
    }
}
