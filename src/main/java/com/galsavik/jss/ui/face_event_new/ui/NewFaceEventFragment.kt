/*
 * Shows known and unknown faces as two tabs over a ViewPager backed by FaceAdapter, and sets up
 * the host activity's toolbar for this screen. onViewCreated runs three steps in a fixed order:
 * find the views, build the tabs and adapter, then link tabs and pager in both directions. The
 * toolbar filter icon opens FiltersFragment, and onDetach hides that icon again. The host activity
 * must be a NavigationDrawerActivity, because the code casts to it without a check.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.FaceAdapter
import com.galsavik.jss.ui.face_event_new.face_filter.FiltersFragment

class NewFaceEventFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Set by initView during onViewCreated and then dereferenced with !!, so nothing may use them
     * before that call.
     */
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var filterIcon: ImageView? = null
    private var con: Context? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the two strings stored by newInstance; both stay null if the fragment was created
        // without arguments.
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

        return inflater.inflate(R.layout.fragment_new_face_event, container, false)
    }


    /**
     * Swiping the pager moves the tab indicator through TabLayoutOnPageChangeListener, and tapping
     * a tab sets the pager's current item to that tab's position, e.g. tapping "Unknown faces"
     * shows page 1.
     */
    private fun addViewPagerChangeListner() {
        viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager!!.currentItem = tab.position
            }


        })
    }


    private fun initView(view: View) {
        // The filter icon belongs to the activity's layout, not this fragment's view, so it is
        // looked up through activity and stays null if none is attached.
        filterIcon = activity?.findViewById(R.id.filter_icon)
        filterIcon?.setImageResource(R.drawable.jss_ic_new_filter)
        filterIcon?.visibility = View.VISIBLE
        tabLayout = view.findViewById(R.id.myTabLayout)
        viewPager = view.findViewById(R.id.myViewpager)
    }

    private fun setUpViewPager() {
        (activity?.findViewById(R.id.tv_header_text) as TextView?)?.text = "Faces events"

        (activity?.findViewById(R.id.toolbartick) as ImageView?)?.visibility = View.GONE
        (activity?.findViewById(R.id.turnOff) as ImageView?)?.visibility = View.GONE
        (activity?.findViewById(R.id.search_view) as SearchView?)?.visibility = View.GONE
        (activity?.findViewById(R.id.jio_send_icon) as ImageView?)?.visibility = View.GONE
        (activity?.findViewById(R.id.drawer_icon) as ImageView?)?.visibility = View.VISIBLE
       (activity as NavigationDrawerActivity).handlebarPressFaceEvent()
        // Tabs are added before the adapter is built because tabCount, 2 after these calls, is
        // read when FaceAdapter is constructed below.
        tabLayout!!.apply {
            addTab(this.newTab().setText("Known faces"))
            addTab(this.newTab().setText("Unknown faces"))
            tabGravity=TabLayout.GRAVITY_FILL

        }

        filterIcon?.setOnClickListener(this)
        val adapter = childFragmentManager?.let {

            FaceAdapter(
                activity!!,
                it, tabLayout!!.tabCount
            )
        }
        viewPager!!.adapter = adapter
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, since the next two calls dereference the fields it fills.
        initView(view)
        setUpViewPager()
        addViewPagerChangeListner()

    }
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.filter_icon -> {

                // Adds FiltersFragment into frame_layout_navigation under the tag "filters".
                Utils.addFragment(
                        activity as NavigationDrawerActivity,
                        FiltersFragment(),
                        true,
                        "filters",
                        R.id.frame_layout_navigation
                )

            }
            // Finishes the host activity if one is still attached.
            R.id.iv_back->{
                activity?.finish()
            }
        }
    }

    override fun onDetach() {
        // Hides the activity-owned icon made visible in initView, so it does not stay on screen
        // after this fragment is detached.
        filterIcon?.visibility = View.GONE
        super.onDetach()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NewFaceEventFragment.
         */
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "") =
            NewFaceEventFragment().apply {
                // The keys must match those read in onCreate; the default arguments store empty
                // strings rather than leaving the values null.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
