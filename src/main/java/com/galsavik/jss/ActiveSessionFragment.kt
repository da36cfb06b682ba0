/*
 * Lists the account's active sessions, lets the user delete one session or all of them, and lets
 * the user refresh the list, with all requests going through SettingViewModel. onViewCreated sets
 * up the host activity's toolbar, builds the adapter, asks for the sessions and then observes
 * mResponse. After that, each request from a swipe, a popup menu item or a row's cross tap goes to
 * the view model, and the observer reacts to whichever response type arrives.
 * ActiveSessionArrayList holds the last fetched items, and deleteSession finds a session's id by
 * its adapter position in that list. When ConnectionDetector reports no connection, no request is
 * sent and a toast is shown instead.
 */
package com.galsavik.jss

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ActiveSessionResponse
import com.galsavik.jss.model.DeleteSessionResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.uitls.ItemClickListener

class ActiveSessionFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var param2: String? = null
    private var swipeToRefresh: SwipeRefreshLayout? = null

    /*Responsible for navigation bar */
    private var imgJioHomeIcon: ImageView? = null
    var mContext: Context? = null
    var firstTime = true
    private var popup: PopupMenu? = null
    var menuItemView: MenuItemImpl? = null
    private val ActiveSessionArrayList: ArrayList<ActiveSessionResponse.Result.Item> =
        ArrayList<ActiveSessionResponse.Result.Item>()

    private var Activesession: ActiveSessionAdapter? = null

    private var sessionRecyclerView: RecyclerView? = null

    private var progressBar: ProgressBar? = null


    /**
     * Created on first access and scoped to this fragment. activity!! means the fragment must be
     * attached by then; the first access is getActiveSession during onViewCreated.
     */
    private val ActiveSessionViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(SettingViewModel::class.java)
    }
    private var onRecyclerViewItemClickListener: ItemClickListener? = null

    companion object {
        /**
         * Stores both strings in the arguments bundle under "param1" and "param2", which onCreate
         * reads back into the fields of the same names.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): ActiveSessionFragment {
            val fragment = ActiveSessionFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_navigation_bar, menu)
        // The !! throws if menu_navigation_bar has no more_icon item.
        val moreIcon: MenuItem = menu.findItem(R.id.more_icon)!!
        menuItemView = moreIcon as MenuItemImpl
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_active_session, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_icon -> {
                // If the activity has no view with this id, showPopMenu receives null and builds
                // no popup.
                showPopMenu(activity!!.findViewById(R.id.more_icon))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The order matters: initView must set the views before the other steps use them.
     * setOnItemClickListener must also run before setAdapter, because the adapter takes the
     * listener when it is constructed and would otherwise get null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setOnClickListner()
        setOnItemClickListener()
        enableSwipeToRefreshLayout()
        setAdapter()
        getActiveSession()
        setObservable()
    }

    private fun enableSwipeToRefreshLayout() {
        // The swipe spinner is hidden at once, so it does not track the request; only progressBar
        // is hidden when a response comes back.
        swipeToRefresh?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            getActiveSession()
            swipeToRefresh?.setRefreshing(false)
        })
    }

    private fun initView(view: View) {
        val headerText = activity?.findViewById<TextView>(R.id.tv_header_text)
        headerText?.text = "Active Sessions"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        imgJioHomeIcon = activity?.findViewById(R.id.jiohome_icon)
        val imgDrawer = activity?.findViewById<ImageView>(R.id.drawer_icon)
        imgDrawer?.visibility = View.VISIBLE
        imgDrawer?.setImageResource(R.drawable.ic_left_arrow_white)
        // The drawer icon is turned into a back arrow, and its clicks go to onClick, which pops
        // the back stack.
        imgDrawer?.setOnClickListener(this)
        swipeToRefresh = view.findViewById(R.id.swipetorefresh)
        imgJioHomeIcon?.visibility = View.VISIBLE
        imgJioHomeIcon?.setImageDrawable(
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.ic_baseline_more
            )
        )

        sessionRecyclerView = view.findViewById(R.id.recycler_view_active_session)

        progressBar = view.findViewById(R.id.progress_bar)
    }

    private fun setAdapter() {

        Activesession =
            ActiveSessionAdapter(this@ActiveSessionFragment, onRecyclerViewItemClickListener)
        // Creating LinearLayoutManager
        val linearLayoutManager = LinearLayoutManager(
            activity!!,
            LinearLayoutManager.VERTICAL,
            false
        )
        sessionRecyclerView?.layoutManager = linearLayoutManager
        sessionRecyclerView?.adapter?.setHasStableIds(true)
        (sessionRecyclerView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        sessionRecyclerView?.setHasFixedSize(true)
        sessionRecyclerView?.adapter = Activesession
    }

    /**
     * Observes the session responses of the settings view model
     * @see [SettingViewModel.mResponse]
     */
    private fun setObservable() {
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed and starts
        // again when a new view is created.
        ActiveSessionViewModel.mResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is ActiveSessionResponse -> {
                    progressBar?.visibility = View.GONE
                    // Each list response replaces the whole list rather than merging with it, so
                    // the list always matches the server's latest result.
                    ActiveSessionArrayList.clear()
                    ActiveSessionArrayList.addAll(response.result.items)
                    updateActiveSessionAdapter()
                }
                is DeleteSessionResponse -> {
                    if (response.success){
                        progressBar?.visibility = View.GONE
                        showToast("Deleted Successfully")
                        // After a successful delete the list is fetched again, so the deleted row
                        // disappears only when the next ActiveSessionResponse arrives.
                        getActiveSession()
                    }else{
                        progressBar?.visibility = View.GONE
                        showToast(response.message)
                    }
                }
                is ServerErrorResponse -> {
                    // On a server error only the spinner is hidden and the current list stays.
                    // Response types not matched here are ignored.
                    progressBar?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * clickListener
     */
    private fun setOnClickListner() {
        imgJioHomeIcon?.setOnClickListener(this)
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object :
            ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only taps on a row's cross view act. The position is the adapter position, which
                // deleteSession uses to index ActiveSessionArrayList.
                when (view.id){
                    R.id.txt_cross -> {
                        progressBar?.visibility = View.VISIBLE
                        deleteSession(position)
                    }
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun showPopMenu(v: View?) {
        // Any popup that is already open is dismissed first, so only one is shown at a time.
        popup?.dismiss()
        popup = v?.let {
            PopupMenu(
                ContextThemeWrapper(activity, R.style.popupMenuStyle),
                it, Gravity.RIGHT
            )
        }
        popup?.getMenuInflater()?.inflate(R.menu.active_sessions_options, popup?.getMenu())

        // The menu is shown through MenuPopupHelper rather than popup.show() so that
        // setForceShowIcon can show item icons. This is a restricted API, hence the SuppressLint.
        var menuHelper: MenuPopupHelper? = null
        if (v != null) {
            menuHelper = MenuPopupHelper(
                ContextThemeWrapper(activity, R.style.popupMenuStyle),
                popup?.menu as MenuBuilder, v
            )
        }
        menuHelper?.setForceShowIcon(true)
        menuHelper?.setGravity(Gravity.RIGHT)
        // Both items show the spinner, which the observer hides when the response arrives.
        // Returning true marks every item, including unknown ones, as handled.
        popup?.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            when (item!!.itemId) {
                R.id.refresh -> {
                    progressBar?.visibility = View.VISIBLE
                    getActiveSession()
                }
                R.id.close_all_sessions -> {
                    progressBar?.visibility = View.VISIBLE
                    deleteAllSessions()
                }
            }
            true
        })
        menuHelper?.show()
    }

    /**
     * Passes the current session list to the adapter
     */
    private fun updateActiveSessionAdapter() {
        // Passes the fragment's own list, so the adapter sees the same items that deleteSession
        // indexes by position.
        Activesession?.update(ActiveSessionArrayList)

    }

    private fun getActiveSession() {
        // If the fragment is detached, the let yields null and the !! throws.
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            ActiveSessionViewModel.getActiveSession()
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun deleteSession(position: Int) {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            // Throws IndexOutOfBoundsException if the position is outside the last fetched list.
            ActiveSessionViewModel.deleteSession(ActiveSessionArrayList[position].id)

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun deleteAllSessions() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            ActiveSessionViewModel.deleteAllSessions()
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.drawer_icon -> {
                // The back stack is popped only when it has entries, and the pop happens
                // synchronously. fragmentManager!! throws if the fragment is detached.
                if (fragmentManager!!.backStackEntryCount > 0) {
                    fragmentManager?.popBackStackImmediate()
                }
            }
            R.id.jiohome_icon -> {
                showPopMenu(imgJioHomeIcon)
            }
        }
    }
}
