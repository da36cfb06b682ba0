/*
 * Lets the user choose which event types a filter includes. It loads the types through
 * EventTypeViewModel and keeps the chosen display names and type values as two string sets in
 * shared preferences, under "EVENT_TYPE_LIST" and "EVENT_TYPE_VALUE_LIST". Each successful load
 * rebuilds eventTypelist with every type marked selected and overwrites both stored sets. Row
 * toggles, select all and clear all then change the in-memory sets and write them back. The two
 * enableColor methods reload eventset from preferences to colour the toolbar actions, and search
 * text narrows eventTypelist by name before handing it to the adapter.
 */
package com.galsavik.jss.ui.events.filter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.hideKeyboard
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.GetAllEventTypeResponce
import com.galsavik.jss.model.GetAllEventTypesRequest
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import java.util.ArrayList
import java.util.LinkedHashSet

class EventTypeListFragment : Fragment(), View.OnClickListener {
    /**
     * Built on first access; activity!! throws if the fragment is not attached, so it is first
     * touched only after the view exists.
     */
    private val eventTypeViewModel: EventTypeViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        )[EventTypeViewModel::class.java]
    }
    /**
     * Reads mContext, which onAttach sets, so this must not be touched before attachment; onCreate
     * runs after onAttach and is the first user.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(mContext) }
    private var mTextEventSelected: TextView? = null
    private var mTextSelectAll: TextView? = null
    private var mTextClearAll: TextView? = null
    private var mRecyclerViewEventType: RecyclerView? = null
    var adapter: EventTypeRecyclerAdapter? = null
    /**
     * Raw items of the latest response; selectAll and eventTypeReset rebuild rows from it, so
     * before any response they produce empty lists.
     */
    var list: ArrayList<GetAllEventTypeResponce.Result.Item> = ArrayList()
    /**
     * Master list backing the adapter and the search; the two lists below are scratch lists handed
     * to the adapter by select all and clear all.
     */
    var eventTypelist = ArrayList<EventTypeModel>()
    var reseteventTypelist = ArrayList<EventTypeModel>()
    var seteventTypelist = ArrayList<EventTypeModel>()
    /**
     * Selected display names; eventsetValue holds the matching type values. Being sets, two types
     * with the same display name count once in the "Selected" label.
     */
    private var eventset: MutableSet<String> = LinkedHashSet()
    private var eventsetValue: MutableSet<String> = LinkedHashSet()
    private var mTextEventToolbar: TextView? = null
    private var mTextEventReset: TextView? = null
    private var mImgClose: ImageView? = null
    private var mEditSearch: EditText? = null
    private var mImgSearch: ImageView? = null
    private var mSwiptoRefresh: SwipeRefreshLayout? = null
    lateinit var mContext: Context


    companion object {
        /**
         * Arguments are an empty bundle; the fragment reads no arguments.
         */
        fun newInstance(): EventTypeListFragment {
            val args = Bundle()
            val fragment = EventTypeListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the saved selection; the !! relies on getValueSet returning the given default
        // rather than null.
        eventset = sharedPreferences.getValueSet("EVENT_TYPE_LIST", LinkedHashSet())!!
        eventsetValue = sharedPreferences.getValueSet("EVENT_TYPE_VALUE_LIST", LinkedHashSet())!!
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_type, container, false)
    }


    /**
     * initView must run before setAdapter and setClickListener because they use the views it looks
     * up; the colour calls come last so they reflect whatever the preferences hold at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setToolBarTitle()
        setAdapter()
        callGetAllEventType()
        setObserver()
        requireView().findViewById<EditText>(R.id.edt_event_type).hideKeyboard()
        addTextWatcher()
        setSwiptoRefresh()
        setClickListener(view)
        enableColorAllSelect()
        enableColorReset()
    }

    private fun setSwiptoRefresh() {
        // Pulling down re-fetches; the observer clears the refreshing state when a reply arrives.
        mSwiptoRefresh?.setOnRefreshListener {
            callGetAllEventType()
        }
    }

    /**
     * Casting the host to EventsFilterActivity throws if the fragment sits in another activity.
     * Toolbar views come from the activity, the rest from the fragment's own view.
     */
    private fun initView(view: View?) {
        // Hide the back button in the toolbar
        (activity as EventsFilterActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mTextEventSelected = view?.findViewById(R.id.txt_no_event_selected)
        mTextSelectAll = view?.findViewById(R.id.txt_select_all)
        mTextClearAll = view?.findViewById(R.id.txt_clear_all)
        mRecyclerViewEventType = view?.findViewById(R.id.recycler_view_event_type)
        mTextEventToolbar = activity?.findViewById(R.id.tv_event_toolbar)
        mTextEventReset = activity?.findViewById(R.id.tv_event_reset)
        mImgClose = activity?.findViewById(R.id.iv_close)
        mImgSearch = activity?.findViewById(R.id.iv_search)
        mEditSearch = view?.findViewById(R.id.edt_event_type)
        mSwiptoRefresh = view?.findViewById(R.id.mSwip_to_Refresh)
        mTextEventReset?.visibility = View.GONE
        mImgSearch?.visibility = View.VISIBLE
        mImgClose?.visibility = View.VISIBLE

    }

    private fun addTextWatcher() {
        mEditSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, so the list narrows as the user types.
            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }
        })
    }

    private fun setObserver() {
        // A successful reply replaces the whole selection. Example: three items where two share
        // the name "Login" give three rows and three values but only two names, so the label reads
        // "2 Selected".
        eventTypeViewModel.mResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is GetAllEventTypeResponce -> {
                    // Saved choices are discarded here: each fresh load starts with every type
                    // selected.
                    eventset.clear()
                    eventsetValue.clear()
                    eventTypelist.clear()
                    list = response.result.items as ArrayList<GetAllEventTypeResponce.Result.Item>
                    // Each row's label is name.en, or template.en when name.en is null or empty;
                    // the same rule appears in selectAll and eventTypeReset.
                    for (item in list) {
                        eventTypelist.add(
                            EventTypeModel(
                                item.type,
                                if (item.feedSettings.name.en.isNullOrEmpty()) item.feedSettings.template.en else item.feedSettings.name.en.toString(),
                                true
                            )
                        )
                        eventset.add(if (item.feedSettings.name.en.isNullOrEmpty()) item.feedSettings.template.en else item.feedSettings.name.en.toString())
                        eventsetValue.add(item.type)
                    }
                    mTextEventSelected?.text = eventset.size.toString() + " Selected"
                    sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                    sharedPreferences.save(
                        "EVENT_TYPE_VALUE_LIST",
                        eventsetValue
                    )
                    // Shows the rebuilt list in full, ignoring any search text already typed.
                    adapter?.filterList(eventTypelist)
                }
                is ServerErrorResponse -> {
                }
                else -> return@observe
            }
            requireView().findViewById<ProgressBar>(R.id.mPrgressBarType).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwip_to_Refresh).isRefreshing =
                false
        }
    }

    private fun callGetAllEventType() {
        // When offline no request is made and the progress bar is never shown; only the swipe
        // indicator is stopped.
        if (ConnectionDetector().isConnectingToInternet(mContext)) {
            requireView().findViewById<ProgressBar>(R.id.mPrgressBarType).visibility = View.VISIBLE
            // Partner and user ids come from preferences with "" as the default; the !! depends on
            // getValueString honouring that default.
            eventTypeViewModel.getAllEventsTypes(
                GetAllEventTypesRequest(
                    "en",
                    sharedPreferences.getValueString("PATNER_ID", "")!!,
                    "",
                    sharedPreferences.getValueString("USER_ID", "")!!
                )
            )
        } else {
            showToast(getString(R.string.jss_no_internet))
            mSwiptoRefresh?.isRefreshing = false
        }
    }

    private fun setClickListener(view: View) {
        // All four targets route to onClick, which tells them apart by view id.
        mTextSelectAll?.setOnClickListener(this)
        mTextClearAll?.setOnClickListener(this)
        mImgSearch?.setOnClickListener(this)
        mImgClose?.setOnClickListener(this)
    }

    private fun setAdapter() {
        mRecyclerViewEventType?.layoutManager = LinearLayoutManager(
            mContext,
            LinearLayoutManager.VERTICAL, false
        )
        // The adapter gets this fragment and the master list itself, so flag changes on
        // eventTypelist items are seen by it.
        adapter = EventTypeRecyclerAdapter(this, eventTypelist)
        mRecyclerViewEventType?.adapter = adapter
    }

    private fun setToolBarTitle() {
        mTextEventToolbar?.text = getString(R.string.jss_select_event_types_title)
    }

    override fun onClick(v: View?) {
        // Select all and clear all fall through to recolour the actions; search and close leave
        // the screen and return before that.
        when (v?.id) {
            R.id.txt_select_all -> selectAll()
            R.id.txt_clear_all -> eventTypeReset()
            R.id.iv_search, R.id.iv_close -> {
                onBackPressed()
                return
            }
            else -> return
        }
        enableColorAllSelect()
        enableColorReset()
    }

    /**
     * Installs a toggle on one row's radio button. The button's tag must already hold its checked
     * state as a Boolean, or the cast fails. Each toggle flips the button, updates both sets,
     * saves them and sets isEventSelected on every row with the same display name.
     */
    fun onClickList(
        layout: LinearLayout?,
        radioButton: RadioButton,
        pos: Int,
        eventTypeModel: EventTypeModel
    ) {
        radioButton.setOnClickListener {
            if (radioButton.tag as Boolean) {
                radioButton.isChecked = false
                radioButton.tag = false
                eventset.remove(eventTypeModel.eventTypeName)
                eventsetValue.remove(eventTypeModel.eventTypeValue)
                // Drops the values of every row sharing this name, so rows with duplicate names
                // switch off together.
                eventTypelist.filter { it.eventTypeName == eventTypeModel.eventTypeName }
                    .forEach { eventsetValue.remove(it.eventTypeValue) }
                mTextEventSelected?.text = eventset.size.toString() + " Selected"
                sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                sharedPreferences.save(
                    "EVENT_TYPE_VALUE_LIST",
                    eventsetValue
                )
                for (item in eventTypelist) {
                    if (item.eventTypeName == eventTypeModel.eventTypeName) {
                        item.isEventSelected = false
                    }
                }
            } else {
                radioButton.isChecked = true
                radioButton.tag = true
                eventTypeModel.eventTypeName?.let { name -> eventset.add(name) }
                eventTypeModel.eventTypeValue?.let { value -> eventsetValue.add(value) }
                // Mirror of the removal above: every row with this name has its value added.
                eventTypelist.filter { it.eventTypeName == eventTypeModel.eventTypeName }
                    .forEach { item -> item.eventTypeValue?.let { eventsetValue.add(it) } }
                mTextEventSelected?.text = eventset.size.toString() + " Selected"
                sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                sharedPreferences.save(
                    "EVENT_TYPE_VALUE_LIST",
                    eventsetValue
                )
                for (item in eventTypelist) {
                    if (item.eventTypeName == eventTypeModel.eventTypeName) {
                        item.isEventSelected = true
                    }
                }
            }
            // Passes the full master list, not a search-filtered one.
            adapter?.filterList(eventTypelist)
            mImgSearch?.visibility = View.VISIBLE
            enableColorAllSelect()
            enableColorReset()
        }
    }

    /**
     * Adds to the existing sets rather than replacing them, and shows freshly built all-selected
     * rows instead of eventTypelist.
     */
    private fun selectAll() {
        seteventTypelist.clear()
        for (item in list) {
            seteventTypelist.add(
                EventTypeModel(
                    item.type,
                    if (item.feedSettings.name.en.isNullOrEmpty()) item.feedSettings.template.en else item.feedSettings.name.en.toString(),
                    true
                )
            )
        }
        for (item in eventTypelist) {
            item.isEventSelected = true
        }
        adapter?.filterList(seteventTypelist)
        for (item in seteventTypelist) {
            item.eventTypeName?.let { eventset.add(it) }
            item.eventTypeValue?.let { eventsetValue.add(it) }
        }
        mTextEventSelected?.text = eventset.size.toString() + " Selected"
        sharedPreferences.save(
            "EVENT_TYPE_LIST",
            eventset
        )
        sharedPreferences.save(
            "EVENT_TYPE_VALUE_LIST",
            eventsetValue
        )
        mImgSearch?.visibility = View.VISIBLE
    }

    /**
     * The keys are removed and then saved again as empty sets, so later getValueSet calls read an
     * empty set rather than their default. New set instances replace the old ones, and the search
     * icon is hidden until something is selected again.
     */
    private fun eventTypeReset() {
        reseteventTypelist.clear()
        for (item in list) {
            reseteventTypelist.add(
                EventTypeModel(
                    item.type,
                    if (item.feedSettings.name.en.isNullOrEmpty()) item.feedSettings.template.en else item.feedSettings.name.en.toString(),
                    false
                )
            )
        }
        for (item in eventTypelist) {
            item.isEventSelected = false
        }
        adapter?.filterList(reseteventTypelist)
        sharedPreferences.removeValue("EVENT_TYPE_VALUE_LIST")
        sharedPreferences.removeValue("EVENT_TYPE_LIST")
        sharedPreferences.removeValue("IS_SELECT_ALL")
        sharedPreferences.save(
            "EVENT_TYPE_LIST",
            emptySet<String>()
        )
        sharedPreferences.save(
            "EVENT_TYPE_VALUE_LIST",
            emptySet<String>()
        )
        mTextEventSelected?.text = "0 Selected"
        eventset = LinkedHashSet()
        eventsetValue = LinkedHashSet()
        mImgSearch?.visibility = View.GONE
    }

    private fun onBackPressed() {
        // Pops this fragment at once when the back stack has an entry; the !! throws if the
        // fragment manager is null.
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * Case-insensitive substring match on the display name; empty text matches every row, and a
     * row with a null name throws at the !!.
     */
    fun filter(text: String) {
        val temp = ArrayList<EventTypeModel>()
        for (d in eventTypelist) {
            if (d.eventTypeName?.toLowerCase()!!.contains(text.toLowerCase())) {
                temp.add(d)
            }
        }
        adapter?.filterList(temp)
    }

    /**
     * Replaces the in-memory eventset with the stored copy before comparing. With five rows and
     * five stored names the action turns grey; with fewer names it is green.
     */
    fun enableColorAllSelect() {
        eventset = sharedPreferences.getValueSet("EVENT_TYPE_LIST", LinkedHashSet())!!
        if (eventset.size == eventTypelist.size) {
            mTextSelectAll?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey))
        } else {
            mTextSelectAll?.setTextColor(ContextCompat.getColor(mContext, R.color.jss_green))
        }
    }

    /**
     * Grey when no names are stored, green as soon as one is; this also reloads eventset from
     * preferences.
     */
    fun enableColorReset() {
        eventset = sharedPreferences.getValueSet("EVENT_TYPE_LIST", LinkedHashSet())!!
        if (eventset.size == 0) {
            mTextEventReset?.setTextColor(ContextCompat.getColor(mContext, R.color.light_grey))
        } else {
            mTextEventReset?.setTextColor(ContextCompat.getColor(mContext, R.color.jss_green))
        }
    }
}
