/*
 * Shows the user's people lists in a RecyclerView and sends each list's actions either to other
 * screens or to the shared face-event view model. onViewCreated takes over the host activity's
 * toolbar, builds the list, requests the lists and makes sure one observer sits on the view
 * model's mFaceEvent LiveData. Every response comes back through that observer, which fills
 * faceItemArrayList, refreshes the adapter and the total count, or reloads the lists after a
 * delete or a sound change. Row taps are looked up by position in faceItemArrayList, so that list
 * must match what the adapter shows, and network calls run only after a connectivity check on an
 * attached activity.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.PeopleListAdapter
import com.galsavik.jss.ui.face_event_new.model.DeletePeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.SoundNotificationResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.custom_popup.CustomPeopleFaceEvent
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialog
import org.json.JSONObject
import java.util.ArrayList

class PeopleFaceFragment : Fragment(), View.OnClickListener {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Backing data for the adapter and the list that every click handler indexes by position; it
     * is cleared and refilled on each successful list response.
     */
    private var faceItemArrayList = ArrayList<PeopleListResponse.Result.Item>()
    private var peopleListAdapter: PeopleListAdapter? = null
    /**
     * Built by setOnItemClickListener and handed to the adapter in setAdapter, so it must be set
     * first or the adapter receives null.
     */
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var peopleRecyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Switch of the most recently tapped popup row, kept so the sound option can flip it and read
     * back the new state.
     */
    private var switchView: Switch? = null
    var mContext: NavigationDrawerActivity? = null
    private var ivClose: ImageView? = null

    /**
     * Scoped to this fragment and created on first use, which is the setObservable call in
     * onCreate; the factory needs an attached activity for its application.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(NewFaceEventsViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "") = PeopleFaceFragment().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Registers the response observer early; the guard inside setObservable keeps the later
        // call from onViewCreated from adding a second one.
        setObservable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_people_face, container, false)
    }

    override fun onDetach() {
        // The icon belongs to the activity toolbar and outlives this fragment, so it is hidden and
        // its listener dropped to stop taps reaching a detached fragment.
        ivClose?.visibility = View.GONE
        ivClose?.setOnClickListener(null)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView finds the RecyclerView, and the click listener must exist before
        // setAdapter passes it on; the list request goes out only once the adapter is in place.
        initView(view)
        setOnItemClickListener()
        setAdapter()
        getPeopleList()
        setObservable()
    }

    private fun setAdapter() {
        peopleListAdapter = PeopleListAdapter(this, onRecyclerViewItemClickListener)
        val layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        peopleRecyclerView?.layoutManager = layoutManager
        peopleRecyclerView?.setHasFixedSize(true)
        peopleRecyclerView?.adapter = peopleListAdapter
    }

    private fun getPeopleList() {
        // Offline, only a toast is shown and the spinner is left as it is.
        if (ConnectionDetector().isConnectingToInternet(activity!!))
            faceEventViewModel.getPeopleList()
        else
            showToast(
                this.resources.getString(R.string.please_connect_internet)
            )
    }


    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // The tapped child view decides the action: the more button opens the options
                // popup, and the row body opens that list's members.
                when (v.id) {
                    R.id.txt_more -> {
                        showPopMenu(v, position)
                    }
                    R.id.ll_face_content -> {
                        // A missing color or name is passed on as an empty string.
                        Utils.addFragment(
                            activity as NavigationDrawerActivity,
                            PeopleListFragment.newInstance(
                                faceItemArrayList[position].id,
                                faceItemArrayList[position].color ?: "",
                                faceItemArrayList[position].name ?: "",
                                faceItemArrayList[position].facesCount
                            ), true, "PeopleListFragment", R.id.frame_layout_navigation
                        )
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView(view: View) {
        // Repurposes the shared toolbar: sets the title, hides icons used by other screens, and
        // turns the filter icon into an add-list button handled by onClick.
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "People"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE
        (activity as NavigationDrawerActivity).handlebarPressFaceEvent()

        ivClose = activity?.findViewById(R.id.filter_icon)
        ivClose?.setImageResource(R.drawable.ic_cam_add_white)
        ivClose?.visibility = View.VISIBLE
        ivClose?.setOnClickListener(this)

        peopleRecyclerView = view.findViewById(R.id.recycler_view_people)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    private fun setTotalPeopleCount(){
        val tvTotalPeople: TextView = view!!.findViewById(R.id.tv_list_people)
        tvTotalPeople.text = "Lists - total people(${getTotalCount()})"
    }

    /**
     * Only items of type unique or manual are counted; for example, a unique list with 3 faces, a
     * manual one with 2 and a list of any other type with 5 give a total of 5.
     */
    private fun getTotalCount(): Int {
        var totalCount = 0
        for(item in faceItemArrayList){
            if(item.type == "unique") totalCount += item.facesCount
            if(item.type == "manual") totalCount += item.facesCount
        }
        return totalCount
    }

    fun showPopMenu(view: View, position: Int) {
        // getCustomFaceEventList reads the first five entries, so the array must hold at least
        // five.
        val options: Array<String> = resources.getStringArray(R.array.people_list_options)

        val listFaceEvent = getCustomFaceEventList(options, position)

        val listPopupWindow =
            CustomListPopUpWindow().getCustomPopupWindowFaceEvent(activity, listFaceEvent)
        listPopupWindow.anchorView = view

        listPopupWindow.setOnItemClickListener { _, view, _, _ ->
            // Each row holds a label and a switch inside an inner LinearLayout
            val linearLayout = view as LinearLayout
            val innerLayout = (linearLayout.getChildAt(0) as LinearLayout)
            val text: TextView?
            text = innerLayout.getChildAt(0) as TextView
            switchView = innerLayout.getChildAt(1) as Switch
            // Actions are matched by row label, so the option strings in the array must equal
            // these string resources exactly.
            if (text.text.toString() == getString(R.string.add_people)) {
                addToPeopleList(position)
            } else if (text.text.toString() == getString(R.string.edit_list)) {
                openEditList(position)
            } else if (text.text.toString() == getString(R.string.jss_push_notification)) {
                openPushNotification(position)
            } else if (text.text.toString() == getString(R.string.jss_sound_push_notification)) {
                // Flips the switch and sends the new state: a list with sound on shows a checked
                // switch, the tap unchecks it, and editListAPI receives false.
                switchView?.isChecked = switchView?.isChecked != true
                switchView?.isChecked?.let { isChecked ->
                    editListAPI(
                        faceItemArrayList[position].id,
                        faceItemArrayList[position].name,
                        faceItemArrayList[position].color,
                        isChecked
                    )
                }
            } else if (text.text.toString() == getString(R.string.jss_delete_list)) {
                deletePeopleList(position)
            }
            listPopupWindow.dismiss()
        }
        listPopupWindow.show()
    }

    private fun getCustomFaceEventList(options: Array<String>, position: Int): ArrayList<CustomPeopleFaceEvent> {
        val customFaceEventArrayList = ArrayList<CustomPeopleFaceEvent>()
        // Only the fourth row shows a switch, checked when the list currently has sound
        // notifications on; the other rows are plain labels.
        customFaceEventArrayList.add(CustomPeopleFaceEvent(options[0], false, false))
        customFaceEventArrayList.add(CustomPeopleFaceEvent(options[1], false, false))
        customFaceEventArrayList.add(CustomPeopleFaceEvent(options[2], false, false))
        if (faceItemArrayList[position].soundNotifications) {
            customFaceEventArrayList.add(
                CustomPeopleFaceEvent(
                    options[3],
                    true,
                    true
                )
            )
        } else {
            customFaceEventArrayList.add(
                CustomPeopleFaceEvent(
                    options[3],
                    true,
                    false
                )
            )
        }
        customFaceEventArrayList.add(CustomPeopleFaceEvent(options[4], false, false))

        return customFaceEventArrayList
    }

    private fun openPushNotification(position: Int) {
        // Falls back to the name Unknown and a fixed default color when the list has none.
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            PushNotificationSettingsFragment.newInstance(
                faceItemArrayList[position].id,
                faceItemArrayList[position].name ?: "Unknown",
                faceItemArrayList[position].color ?: "#878788"
            ), true, PushNotificationSettingsFragment.TAG(), R.id.frame_layout_navigation
        )
    }


    private fun deletePeopleListAPI(listId: String) {
        // ConnectionDetector().isConnectingToInternet(activity!!) throws if the fragment is detached; every network call
        // here assumes an attached activity.
        if (ConnectionDetector().isConnectingToInternet(activity!!))
            faceEventViewModel.deletePeopleList(listId)
        else {
            progressBar?.visibility = View.GONE
            showToast(
                this.resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private fun editListAPI(
        id_: String?,
        name_: String?,
        color_: String?,
        isChecked: Boolean
    ) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            // The body carries name, color and the new flag; org.json drops a key whose value is
            // null, and with a null id no request is sent.
            val jsonObject = JSONObject()
            jsonObject.put("name", name_)
            jsonObject.put("color", color_)
            jsonObject.put("sound_notifications", isChecked)
            if (id_ != null)
                faceEventViewModel.soundNotification(id_, jsonObject)
        } else
            showToast(
                this.resources.getString(R.string.please_connect_internet)
            )
    }

    private fun deletePeopleList(position: Int) {
        // Nothing is deleted until the user confirms in the dialog.
        activity?.showDialog(
            "Delete list",
            "Are you sure you want to delete?",
            getString(R.string.cancel),
            getString(R.string.delete),
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    // The spinner shown here is hidden by a later list response or server error,
                    // or at once when there is no connection.
                    progressBar?.visibility = View.VISIBLE
                    // Success arrives as a DeletePeopleListResponse, which makes the observer show
                    // a toast and reload the lists.
                    deletePeopleListAPI(faceItemArrayList[position].id)
                    activity?.dismissDialog()
                }
            }
        )
    }

    private fun openEditList(position: Int) {

        // Opens the edit sheet prefilled with the list's current name, color and sound setting.
        activity?.supportFragmentManager?.let {
            EditListBottomSheet.newInstance(
                faceItemArrayList[position].name,
                faceItemArrayList[position].color,
                faceItemArrayList[position].soundNotifications,
                true,
                faceItemArrayList[position].id
            ).show(it, EditListBottomSheet.TAG())
        }
    }

    private fun addToPeopleList(position: Int) {
        Utils.addFragment(
            activity as NavigationDrawerActivity,
            AddPersonFragment.newInstance(
                faceItemArrayList[position].name,
                faceItemArrayList[position].color,
                faceItemArrayList[position].id
            ), true, "AddPersonFragment", R.id.frame_layout_navigation
        )
    }


    private fun updateFaceEventAdapter() {
        // Passes faceItemArrayList, the same list that click positions are looked up in.
        peopleListAdapter?.update(faceItemArrayList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the toolbar add icon is wired to this listener, and it opens the new-list
            // sheet.
            R.id.filter_icon -> {
                activity?.supportFragmentManager?.let {
                    AddListBottomSheetFragment.newInstance(false
                    ).show(
                        it,
                        AddListBottomSheetFragment.TAG()
                    )
                }
            }
        }
    }

    private fun setObservable() {
        // The LiveData lives in the view model, so this check stops a second observer from being
        // added when the view is created after onCreate.
        if (faceEventViewModel.mFaceEvent.hasObservers()) return
        faceEventViewModel.mFaceEvent.observe(this, Observer {
            when (it) {
                is PeopleListResponse -> {
                    // A failed list response is ignored, leaving the old items and any visible
                    // spinner as they are.
                    if (it.success) {
                        faceItemArrayList.clear()
                        faceItemArrayList.addAll(it.result.items)
                        progressBar?.visibility = View.GONE
                        updateFaceEventAdapter()
                        // Needs the fragment's view, since it looks up the header text through
                        // view!!.
                        setTotalPeopleCount()
                    }
                }

                is DeletePeopleListResponse -> {
                    showToast("Deleted Successfully")
                    getPeopleList()
                }

                is SoundNotificationResponse -> {
                    // Reloads so the row's sound flag, and with it the next popup's switch,
                    // reflect the change.
                    showToast("updated Successfully")
                    progressBar?.visibility = View.GONE
                    getPeopleList()
                }

                is ServerErrorResponse -> {
                    // Errors only hide the spinner; no message is shown here.
                    progressBar?.visibility = View.GONE
                }
            }
        })
    }
}
