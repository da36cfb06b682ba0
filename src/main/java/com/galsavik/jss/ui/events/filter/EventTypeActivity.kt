/*
 * Shows the event types fetched from the server as a selectable list and stores the user's choice
 * in shared preferences as two sets, display names under EVENT_TYPE_LIST and type values under
 * EVENT_TYPE_VALUE_LIST. onCreate loads the stored sets, sets up the toolbar and recycler,
 * requests the types and observes the view model's response. A successful response rebuilds the
 * list with every type selected and overwrites both stored sets. Row toggles, select all and clear
 * all each update both sets, the "N Selected" label and the stored values together. Text typed in
 * the search field narrows the visible rows by name.
 */
package com.galsavik.jss.ui.events.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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

/**
 * Implements View.OnClickListener so that the select-all, clear-all and iv_search views all go
 * through onClick.
 */
class EventTypeActivity : AppCompatActivity(), View.OnClickListener {
    private val eventTypeViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(
            EventTypeViewModel::class.java
        )
    }
    /**
     * Lazy because the preferences helper needs the activity as a Context.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(this) }
    /**
     * Raw server items from the last response, kept so eventTypeReset can rebuild unselected rows
     * without another request.
     */
    var list: ArrayList<GetAllEventTypeResponce.Result.Item> = ArrayList()
    /**
     * Full row list behind filter and selectAll; its models are changed in place when selections
     * change, so filtered views share the same objects.
     */
    var eventTypelist: ArrayList<EventTypeModel> = ArrayList()
    var reseteventTypelist: ArrayList<EventTypeModel> = ArrayList()
    var seteventTypelist: ArrayList<EventTypeModel> = ArrayList()
    private var adapter: EventTypeRecyclerAdapter? = null
    /**
     * Selected display names, paired with eventsetValue for type strings; LinkedHashSet keeps
     * insertion order and ignores duplicates, so two types with the same display name give one
     * name but two values.
     */
    private var eventset: MutableSet<String?> = LinkedHashSet()
    private var eventsetValue: MutableSet<String?> = LinkedHashSet()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_type)
        // Stored selections are loaded first, so toggles still work on the saved sets when offline
        // and no response arrives.
        eventset =
            sharedPreferences.getValueSet("EVENT_TYPE_LIST", LinkedHashSet())!!
        eventsetValue = sharedPreferences.getValueSet(
            "EVENT_TYPE_VALUE_LIST",
            LinkedHashSet()
        )!!
        setUpToolBar()
        setAdapter()
        callGetAllEventType()
        setObserver()
        val edtType = findViewById<EditText>(R.id.edt_event_type)
        edtType.hideKeyboard()
        addTextWatcher()
        setSwiptoRefresh()
        findViewById<TextView>(R.id.tv_selectAll).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_clear_all).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
    }

    private fun addTextWatcher() {
        findViewById<EditText>(R.id.edt_event_type).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every edit; an empty string matches every row because any name contains "".
            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }
        })
    }

    private fun callGetAllEventType() {

        // When offline, a toast appears and the refresh indicator is cleared. No request is sent,
        // so the observer does not run and the progress bar keeps its current state.
        if (ConnectionDetector().isConnectingToInternet(this)) {
            findViewById<ProgressBar>(R.id.mPrgressBarType).visibility = View.VISIBLE
            // Missing ids fall back to empty strings; the request carries "en", the partner id, an
            // empty field and the user id in that order.
            var getPatnerID = sharedPreferences.getValueString("PATNER_ID", "")!!
            var getStringiUserId= sharedPreferences.getValueString("USER_ID","")!!

            eventTypeViewModel.getAllEventsTypes(
                GetAllEventTypesRequest(
                    "en",
                    getPatnerID,
                    "",getStringiUserId
                )
            )
        } else {
            val message = getString(R.string.jss_no_internet)
            showToast(message)
            findViewById<SwipeRefreshLayout>(R.id.mSwip_to_Refresh).isRefreshing = false
        }
    }

    private fun setObserver() {

        // A ServerErrorResponse does nothing but still reaches the lines that hide the progress
        // bar and refresh indicator; any other value returns early and leaves both as they are.
        eventTypeViewModel.mResponse.observe(this, { response ->
            when (response) {
                is GetAllEventTypeResponce -> {

                    // Both sets are cleared so the server list fully replaces any earlier
                    // selection, with every returned type marked selected.
                    eventset.clear()
                    eventsetValue.clear()
                    eventTypelist.clear()
                    list = response.result.items as ArrayList<GetAllEventTypeResponce.Result.Item>


                    for (i in list.indices) {

                        // The label is name.en unless it is null or empty, then template.en; for
                        // example name.en "" with template.en "Motion" gives "Motion".
                        eventTypelist.add(
                            EventTypeModel(
                                list[i].type,
                                if (list[i].feedSettings.name.en == null || list[i].feedSettings.name.en!!.isEmpty() || list[i].feedSettings.name.en!!.isEmpty()) list[i].feedSettings.template.en else list[i].feedSettings.name.en,
                                true
                            )
                        )
                        eventset.add(if (list[i].feedSettings.name.en == null || list[i].feedSettings.name.en!!.isEmpty()) list[i].feedSettings.template.en else list[i].feedSettings.name.en)
                        eventsetValue.add(list[i].type)


                    }
                    // The count comes from the name set, not the value set.
                    findViewById<TextView>(R.id.mTextEventSelected)?.text =
                        eventset.size.toString() + " Selected"
                    sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                    sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventsetValue)
                    adapter?.filterList(eventTypelist)
                }
                is ServerErrorResponse -> {

                }
                else -> return@observe
            }
            findViewById<ProgressBar>(R.id.mPrgressBarType).visibility = View.GONE
            findViewById<SwipeRefreshLayout>(R.id.mSwip_to_Refresh).isRefreshing = false
        })
    }

    private fun setUpToolBar() {
        // The toolbar title and reset views live in the custom layout, so they are looked up only
        // after setCustomView inflates it.
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.jss_event_filter_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.jss_ic_cross)
        findViewById<TextView>(R.id.tv_event_toolbar).text = "Select Event Types"
        findViewById<TextView>(R.id.tv_event_reset).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE

    }

    /**
     * Attaches whatever the adapter field holds at this point; a later setAdapter(adapter) call
     * only changes the field and does not reattach it to the recycler.
     */
    private fun setAdapter() {

        findViewById<RecyclerView>(R.id.recycler_view_event_type).also {
            it.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; all state comes from shared preferences and the
         * server.
         */
        fun startEventTypeActivity(context: Context) {
            val intent = Intent(context, EventTypeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * The iv_search view closes the screen; selections need no extra save step because each change
     * is already written to preferences.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_clear_all -> {
                eventTypeReset()
            }
            R.id.iv_search -> {
                finish()
            }
            R.id.tv_selectAll -> {
                selectAll()
            }
        }
    }

    /**
     * Only acts when no names are selected, then shows the fixed list from getEventTypeResetList
     * with every entry selected.
     */
    private fun defaultEventTypes() {
        if (eventset.size == 0) {
            adapter?.updateEventType(getEventTypeResetList(true))
            adapter?.notifyDataSetChanged()
            findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
        }
    }

    /**
     * Clears every selection: flags on eventTypelist go false, the recycler gets fresh unselected
     * rows built from list, and both stored sets become empty.
     */
    private fun eventTypeReset() {
        reseteventTypelist.clear()
        eventTypelist.forEach { it.isEventSelected = false }
        for (i in list.indices) {
            reseteventTypelist.add(
                EventTypeModel(
                    list[i].type,
                    if (list[i].feedSettings.name.en == null || list[i].feedSettings.name.en!!.isEmpty()) list[i].feedSettings.template.en else list[i].feedSettings.name.en,
                    false
                )
            )

        }

        adapter?.filterList(reseteventTypelist)
        sharedPreferences.removeValue("EVENT_TYPE_VALUE_LIST")
        sharedPreferences.removeValue("EVENT_TYPE_LIST")
        sharedPreferences.removeValue("IS_SELECT_ALL")
        // This local set shadows the field and is the empty set written under both keys.
        val eventset = setOf<String?>()
        sharedPreferences.save("EVENT_TYPE_LIST", eventset)
        sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventset)

        findViewById<TextView>(R.id.mTextEventSelected)?.text = "0 Selected"
        // Fresh empty sets replace the fields, so later toggles start from nothing.
        this.eventset = LinkedHashSet()
        this.eventsetValue = LinkedHashSet()
        // Stays hidden until a toggle or select all shows it again.
        findViewById<ImageView>(R.id.iv_search).visibility = View.GONE

    }

    /**
     * Adds to the current sets instead of clearing them first, relying on the sets to ignore names
     * and values already present.
     */
    private fun selectAll() {

        eventTypelist.forEach { it.isEventSelected = true }
        adapter?.filterList(eventTypelist)

        for (item in eventTypelist) {
            item.eventTypeName?.let { eventset.add(it) }
            item.eventTypeValue?.let { eventsetValue.add(it) }
        }

        findViewById<TextView>(R.id.mTextEventSelected)?.text =
            eventset.size.toString() + " Selected"
        sharedPreferences.save("EVENT_TYPE_LIST", eventset)
        sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventsetValue)
        findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Case-insensitive substring match on the display name using the default locale; rows with a
     * null name never match. For example "mot" keeps "Motion". The result holds the same model
     * objects as eventTypelist.
     */
    fun filter(text: String) {
        val temp: ArrayList<EventTypeModel> = ArrayList()
        for (d in eventTypelist) {

            if (d.eventTypeName != null && d.eventTypeName!!.toLowerCase()
                    .contains(text.toLowerCase())
            ) {
                temp.add(d)
            }
        }
        adapter?.filterList(temp)


    }

    /**
     * Only sets the field that setAdapter() hands to the recycler and that the other methods call
     * through.
     */
    fun setAdapter(adapter: EventTypeRecyclerAdapter?) {
        this.adapter = adapter

    }


    fun getAdapter(): EventTypeRecyclerAdapter? {
        return adapter
    }

    /**
     * Attaches a toggle to a row's radio button; the button's tag must already hold a Boolean with
     * its current state, because the cast reads it on every click.
     */
    fun onClickList(
        layOut: LinearLayout?,
        radioBtn: RadioButton,
        position: Int,
        eventTypeModel: EventTypeModel

    ) {
        radioBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // A true tag means selected: the click unchecks it and removes the row's name and
                // value; otherwise it checks it and adds them. Both branches update the label and
                // stored sets.
                if (radioBtn.tag as Boolean) {
                    radioBtn.isChecked = false
                    radioBtn.tag = false
                    eventset.remove(eventTypeModel.eventTypeName)
                    eventsetValue.remove(eventTypeModel.eventTypeValue)
                    findViewById<TextView>(R.id.mTextEventSelected)?.text =
                        eventset.size.toString() + " Selected"
                    sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                    sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventsetValue)
                    // Matches by display name, so every row sharing that name changes its flag
                    // together.
                    eventTypelist.forEach {
                        if (it.eventTypeName.equals(eventTypeModel.eventTypeName)) {
                            it.isEventSelected = false
                        }
                    }

                } else {
                    radioBtn.isChecked = true
                    radioBtn.tag = true
                    eventTypeModel.eventTypeName?.let { eventset.add(it) }

                    eventTypeModel.eventTypeValue?.let { eventsetValue.add(it) }

                    findViewById<TextView>(R.id.mTextEventSelected)?.text =
                        eventset.size.toString() + " Selected"
                    sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                    sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventsetValue)
                    eventTypelist.forEach {
                        if (it.eventTypeName.equals(eventTypeModel.eventTypeName)) {
                            it.isEventSelected = true
                        }
                    }

                }

                findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
            }

        })
    }

    /**
     * Builds a fixed list of 16 type values with display labels, each with the given selection
     * flag.
     */
    fun getEventTypeResetList(isReset: Boolean): List<EventTypeModel> {
        val list: MutableList<EventTypeModel> = mutableListOf()

        list.add(EventTypeModel("device/attached", "Camera attached", isReset))
        list.add(EventTypeModel("status/online", "Online", isReset))
        list.add(EventTypeModel("status/offline", "Offline", isReset))
        list.add(EventTypeModel("motion/started", "Motion", isReset))
        list.add(EventTypeModel("sound/started", "Sound", isReset))
        list.add(EventTypeModel("camera/snapshot", "Snapshot", isReset))
        list.add(EventTypeModel("doorbell/call/started", "Doorbell", isReset))
        list.add(EventTypeModel("sensor/alert/started", "Sensor", isReset))
        list.add(EventTypeModel("home/scene", "home", isReset))
        list.add(EventTypeModel("thermal/high_body_temperature", "Thermal", isReset))
        list.add(EventTypeModel("analytics/area_invasion/started", "Area Invasion", isReset))
        list.add(EventTypeModel("analytics/line_crossing/started", "Line Crossing", isReset))
        list.add(EventTypeModel("analytics/loitering/started", "Loitering", isReset))
        list.add(
            EventTypeModel(
                "analytics/tampering/global_scene_change/started",
                "Tampering",
                isReset
            )
        )
        list.add(EventTypeModel("camera-tariff-expiration-coming", "Tariff Alert", isReset))
        list.add(EventTypeModel("camera-tariff-expiration-complete", "Tariff Expired", isReset))


        return list
    }

    /**
     * Pull to refresh repeats the request; when offline, callGetAllEventType clears the indicator
     * itself.
     */
    private fun setSwiptoRefresh() {
        findViewById<SwipeRefreshLayout>(R.id.mSwip_to_Refresh).also {
            it.setOnRefreshListener {

                callGetAllEventType()

            }
        }
    }

    /**
     * Selection is read from the text colour: grey means unselected, so a click turns it white and
     * adds the name and value, while any other colour turns it grey and removes them.
     */
    fun setOnClickListner(txtEventType: TextView?, eventTypeModel: EventTypeModel){
        txtEventType?.setOnClickListener(View.OnClickListener {

            if( txtEventType.textColors.defaultColor == ContextCompat.getColor(this, R.color.jss_grey)){
                txtEventType?.setTextColor(ContextCompat.getColor(this, R.color.white))
                eventTypeModel.eventTypeName?.let { eventset.add(it) }

                eventTypeModel.eventTypeValue?.let { eventsetValue.add(it) }

                findViewById<TextView>(R.id.mTextEventSelected)?.text =
                    eventset.size.toString() + " Selected"
            }else{
                txtEventType?.setTextColor(ContextCompat.getColor(this, R.color.jss_grey))
                eventset.remove(eventTypeModel.eventTypeName)
                eventsetValue.remove(eventTypeModel.eventTypeValue)
                findViewById<TextView>(R.id.mTextEventSelected)?.text =
                    eventset.size.toString() + " Selected"
            }


            // Saved after either branch so preferences always match the sets after a click.
            sharedPreferences.save("EVENT_TYPE_LIST", eventset)
            sharedPreferences.save("EVENT_TYPE_VALUE_LIST", eventsetValue)
            findViewById<ImageView>(R.id.iv_search).visibility = View.VISIBLE
        })
    }


}
