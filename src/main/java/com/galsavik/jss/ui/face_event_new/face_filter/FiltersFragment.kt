/*
 * Turns the host activity's toolbar into a filter screen and shows a three-tab pager (Camera,
 * List, Person) in this fragment's layout. Once the view exists, onViewCreated configures the
 * toolbar and pager first and then subscribes to the view model's face-event stream. Each
 * delivered page is merged into lists and maps that are kept for the fragment's lifetime, and the
 * page marker of the last item is remembered. The tick icon opens the filter result screen. The
 * close icon clears three saved filter choices and goes back.
 */
package com.galsavik.jss.ui.face_event_new.face_filter

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.ui.FilterResultFragment
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import org.json.JSONArray
import org.json.JSONObject

class FiltersFragment : Fragment(), View.OnClickListener {
    private var toolbartickImage: ImageView? = null
    /**
     * Page marker of the most recently received face item; it stays empty until a non-empty page
     * arrives.
     */
    private var nextPage = ""
    private var faceItemArrayList: ArrayList<FaceItem> = ArrayList()
    private var allFaceEventArrayList: ArrayList<Response> = ArrayList()
    private var faceHashMap: HashMap<String, FaceResult.Faces> = HashMap()
    private var faceGalleryHashMap: HashMap<String, ManualFaceGalleries> = HashMap<String, ManualFaceGalleries>()


    /**
     * Created on first access, which here is setObservable, so the fragment must already be
     * attached when that runs. The view model is scoped to this fragment and built through the
     * app's factory from the activity's application.
     */
    private val faceEventViewModel : NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this,
            JSSViewModelFactory(activity!!.application))
            .get(NewFaceEventsViewModel::class.java)
    }

    /**
     * Built lazily from the attached activity; used only when clearing saved filter keys on close.
     */
    private val sharedPreferences : JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(activity!!) }

    /**
     * Requests manual-gallery face events (limit 100, empty folder and camera arrays). Results
     * arrive through the mFaceEvent observer, not as a return value.
     */
    private fun callFaceEventAPI( pageMarker: String = "") {
        // The request is built and sent only when a connection is detected; otherwise the user
        // gets a toast and nothing is requested.
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val jsonObject = JSONObject()
            jsonObject.put("face_gallery_type", "manual")
            jsonObject.put("limit", 100)
            jsonObject.put("folders", JSONArray())
            jsonObject.put("cameras", JSONArray())
            faceEventViewModel.allNewFaceEvents(jsonObject)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Observer is bound to the fragment's lifecycle, so updates stop being delivered once the
     * fragment is destroyed.
     */
    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(this, Observer {
            when (it) {
                is AllFaceEventModel -> {
                    // Pages accumulate, and nothing here clears them. Map entries with an existing
                    // key are overwritten by the newer page.
                    allFaceEventArrayList.add(it)
                    faceItemArrayList.addAll(it.result.items)
                    faceHashMap.putAll(it.result.faceHashMap)
                    faceGalleryHashMap.putAll(it.result.faceGalleryHashMap)
                    if (faceItemArrayList.isNotEmpty()) {
                        // The marker comes from the last item in the combined list, not just the
                        // current page. For example, after two pages of 100 items it is read from
                        // index 199.
                        nextPage = faceItemArrayList[faceItemArrayList.size - 1].pageMarker
                    }
                }
                is ServerErrorResponse -> {

                }
            }
        })
    }

    /**
     * Every toolbar view is looked up on the activity and null-checked, so a host layout without
     * one of these ids simply skips that step.
     */
    private fun setUpViewPager(view: View) {
        var toolbartick = activity?.findViewById<TextView>(R.id.tv_header_text)
        if (toolbartick != null) {
            toolbartick.setText("Filters")
        }

        var toolbarImage = activity?.findViewById<ImageView>(R.id.toolbartick)
        if (toolbarImage != null) {
            toolbarImage.visibility = View.GONE
        }

        var turnOff = activity?.findViewById<ImageView>(R.id.turnOff)
        if (turnOff != null) {
            turnOff.visibility = View.GONE
        }

        var filterView = activity?.findViewById<ImageView>(R.id.filter_icon)
        if (filterView != null) {
            filterView.visibility = View.GONE
        }

        var imageSearch = activity?.findViewById<SearchView>(R.id.search_view)
        if (imageSearch != null) {
            imageSearch.visibility = View.GONE
        }

        // The tick icon is kept in a field and routed to onClick, where its id triggers navigation
        // to the results.
        var crosstick = activity?.findViewById<ImageView>(R.id.jio_send_icon)
        toolbartickImage = crosstick
        if (toolbartickImage != null) {
            toolbartickImage!!.setImageResource(R.drawable.ic_tickmark_white)
        }

        if (toolbartickImage != null) {
            toolbartickImage!!.visibility = View.VISIBLE
        }
        if (toolbartickImage != null) {
            toolbartickImage!!.setOnClickListener(this)
        }

        var drawer_icon = activity?.findViewById<ImageView>(R.id.drawer_icon)
        if (drawer_icon != null) {
            drawer_icon.visibility = View.VISIBLE
        }
        // The drawer icon is repurposed as a close button; onClick matches it by its drawer_icon
        // id.
        drawer_icon?.setImageResource(R.drawable.ic_close_white)
        drawer_icon?.setOnClickListener(this)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        var tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.addTab(tabLayout.newTab().setText("Camera"))
        tabLayout.addTab(tabLayout.newTab().setText("List"))
        tabLayout.addTab(tabLayout.newTab().setText("Person"))

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // The adapter receives the tab count (3 here), so the pager page count follows the tabs
        // added above.
        val adapter = MyAdapter(activity!!, childFragmentManager, tabLayout.tabCount)
        viewPager.adapter = adapter

        // Pager swipes update the selected tab, and the tab listener below moves the pager on
        // taps, keeping both in step.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }
        })


    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.jio_send_icon -> {

                // Opens the result screen in the navigation activity's main frame under the tag
                // FilterResultFragment. The cast requires the host to be a
                // NavigationDrawerActivity.
                Utils.addFragment(
                    (activity as NavigationDrawerActivity),
                    FilterResultFragment.newInstance(),
                    false,
                    "FilterResultFragment",
                    R.id.frame_layout_navigation
                )
            }
            R.id.drawer_icon -> {

                // These three keys hold the per-tab filter selections, so closing discards them
                // before leaving.
                sharedPreferences.removeValue("Camera_face_event_type")
                sharedPreferences.removeValue("List_Face_Event_Type")
                sharedPreferences.removeValue("People_face_event_type")

                // Pops only when there is something on the back stack; with an empty stack the
                // close tap does nothing further.
                if (fragmentManager?.backStackEntryCount!! > 0) {
                    fragmentManager?.popBackStackImmediate()
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            inflater.inflate(com.galsavik.jss.R.layout.activity_filters, container, false)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar and pager are configured before the observer is attached, so any delivered data
        // arrives after the UI exists.
        setUpViewPager(view)
        setObservable()
    }


}
