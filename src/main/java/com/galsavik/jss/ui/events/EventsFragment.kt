/*
 * Shows a paged, pull-to-refresh list of camera events, either for every camera or for one camera
 * source, and lets the user play recordings, save snapshots, save or share clips, open camera
 * settings and mute or unmute notifications. onCreate reads the arguments, creates the two
 * download managers, hooks the new-event callback and the notification observer. onCreateView then
 * builds the views, issues the first fetch and attaches the event observers and scroll paging.
 * Each fetch goes through eventViewModel, and the observer appends results to eventList, the list
 * the adapter shares, and stores the nextPage cursor that the scroll listener sends back for the
 * next page. onResume resolves camera names into camMap, either from the cache or from a
 * server-list request, and refreshes the notification bell and alert; onStart and onStop register
 * and unregister the download-complete receivers as a pair.
 */
package com.galsavik.jss.ui.events

import android.os.HandlerThread
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.getUrlWithToken
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.events.model.EventRequest
import com.galsavik.jss.ui.events.model.Source
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.adapter.EventsAdapter
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.events.filter.EventsFilterActivity
import com.galsavik.jss.ui.events.model.GetEventList
import com.galsavik.jss.ui.events.model.PlayItem
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.CalendarUtils
import com.galsavik.jss.uitls.DialogCancelCallBack
import com.galsavik.jss.uitls.EventNotificationCallback
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.MemoryStatus
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.openSettinDialog
import com.galsavik.jss.uitls.showProgressBarDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.EventListViewModel
import app.permission.request.PermissionRequest
import java.util.ArrayList
import java.util.Date

/**
 * Acts as its own ItemClickListener, handed to EventsAdapter for row taps, and as the
 * OnClickListener for the toolbar icons, the move-to-top button and the turn-on-notification link.
 */
class EventsFragment : Fragment(), View.OnClickListener, ItemClickListener {
    private lateinit var eventListView: View
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var onRecyclerViewItemClickListener: ItemClickListener
    private var swipeToRefresh: SwipeRefreshLayout? = null
    /**
     * Set in onCreateOptionsMenu; showEventsNotAvailable hides it when a SingleEventActivity host
     * has no events to show.
     */
    var menuItemView: MenuItemImpl? = null
    private var imgJioHomeIcon: ImageView? = null
    var notificationIcon: ImageView? = null
    private var turnOnNotification: TextView? = null
    var filterIcon: ImageView? = null
    private var llEmptyEventList: LinearLayout? = null
    private var llTryagain: LinearLayout? = null
    /**
     * Assigned in onAttach. The lazy sharedPreferences reads it with !!, so preferences may only
     * be touched after attach; getArgumentsValues in onCreate relies on that order.
     */
    var mContext: Context? = null
    var shareprogressDialog: Dialog? = null
    private var mTvneweventlist: TextView? = null
    private var mRlneweventlist: RelativeLayout? = null
    var mShareDownloadManager: ShareDownloadManager? = null
    var turnOnNotificationSection: RelativeLayout? = null
    var tvNotificationOffText: TextView? = null
    /**
     * These three are filled only by a successful GetNotificationResponse. onClick for
     * turn_on_notification unwraps isEmailNoti and isPush with !!, so for an owner that response
     * must have arrived before the link is tapped.
     */
    private var mute_untill: Long? = null
    private var isEmailNoti: Boolean? = null
    private var isPush: Boolean? = null
    /**
     * Paging cursor from the last non-empty page. An empty value means no further page is known,
     * and the scroll listener then requests nothing more.
     */
    private var nextPage: String = ""
    /**
     * Page size sent in every EventRequest, both for all events and for a single source.
     */
    private val limit = 25
    private var data: List<ServerCameraItems> = mutableListOf()
    private var dividerItemDecoration: DividerItemDecoration? = null
    /**
     * Sort order sent with each request; showEventCount takes the first item of a page as the
     * newest one.
     */
    private val sortBy = "desc"
    private var deviceType: String? = ""
    /**
     * Lets showEventCount record the newest event timestamp once per load; the swipe-to-refresh
     * handler sets it back to true.
     */
    var firstTime = true
    /**
     * Both the external and internal free-space checks must exceed this value before a snapshot or
     * clip save or share is even offered the permission prompt.
     */
    val MAX_FILE_SIZE = 3145728
    /**
     * Both default to true but are overwritten from the arguments. Bundle.getBoolean returns false
     * for a missing key, so a Bundle without these keys turns them false.
     */
    private var isAllEvent: Boolean = true
    private var isCameraOnline: Boolean = true
    /**
     * Scoped to this fragment through JSSViewModelFactory. The activity!! means the first access
     * must happen while attached, which the lifecycle callbacks that use it ensure.
     */
    private val eventViewModel: EventListViewModel by lazy {
        val appViewModelFactory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, appViewModelFactory).get(EventListViewModel::class.java)
    }
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(mContext!!)
    }

    val cameraShareModel: CameraShareViewModel by lazy {
        val appViewModelFactory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, appViewModelFactory).get(CameraShareViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        val appViewModelFactory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, appViewModelFactory).get(SettingViewModel::class.java)
    }
    private val TAG = EventListFragment::class.java.simpleName
    private lateinit var event_progress: ProgressBar
    private lateinit var progress_bar: ProgressBar
    private lateinit var progress_bar_load: ProgressBar
    /**
     * Filled from linearLayoutManager on each scroll callback and used only for the end-of-list
     * paging test.
     */
    private var currentItems = 0
    private var totalItems = 0
    private var scrolledOutItems = 0
    /**
     * Set when a touch-drag begins and cleared when a page is requested, so each drag triggers at
     * most one page load.
     */
    private var isScrolling = false
    private lateinit var fb_move_to_top: FloatingActionButton
    var itemDecorator: DividerItemDecoration? = null
    /**
     * Starts as card view and is replaced in initView by the value saved under
     * KEY_EVENT_IS_CARD_VIEW. showPopMenu saves it again when the user switches.
     */
    private var viewType = VIEW_TYPE_CARD
    private var owner_name: String? = ""


    private var sourceType: String? = null
    var cameraId: String? = null
    /**
     * Created empty in initView and handed by reference to every EventsAdapter, so code that
     * changes it must call notify on the adapter afterwards.
     */
    private var eventList: ArrayList<PlayItem>? = null
    private var eventListAdapter: EventsAdapter? = null

    /**
     * Camera id to camera name, used for the player title; when an id is missing, the event's
     * sourceType is used instead.
     */
    var camMap: Map<String, String>? = emptyMap()

    private lateinit var eventListRecyclerView: RecyclerView

    private var cameraRepo: CameraCacheRepository? = null

    /**
     * First derived from owner_name matching the stored user id; a server-list response can also
     * set it to true. It picks between owner flows (camera notification settings) and non-owner
     * flows (DND alert and dialog).
     */
    private var isOwner = false
    var ownerUserId: String? = null
    /**
     * A fresh HandlerThread looper is created in each onStart and quit in onStop, then the
     * reference is cleared.
     */
    private var ioHandler: Handler? = null

    /**
     * Counts new-event callbacks since the banner was last tapped; tapping resets it to zero.
     */
    private var newEventCount = 0

    var progressDialog: Dialog? = null
    var mSaveDownloadManager: SaveDownloadManager? = null

    // Turnon notification
    private fun enableAlertForCamera(item: String) {
        // The request carries only the camera id plus fixed values. Its reply arrives as
        // NotificationfResponse in setObserverCameraShareModel, which hides the progress dialog
        // and reloads the camera's notification details.
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            cameraShareModel.setNotificationSetting(
                NotificationSettingRequestJson(
                    item,
                    null,
                    null,
                    0
                ), JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId
            )
        } else {
            activity?.let { resources.getString(R.string.please_connect_internet).showToast(it) }

        }
    }

    // Pull down to refresh event list
    private fun enableSwipeToRefreshLayout() {
        // A refresh starts again from the first page: firstTime is reset so the newest timestamp
        // is recorded again, and the try-again view is hidden. The spinner is stopped at once
        // because progress_bar shows the load instead.
        swipeToRefresh?.setOnRefreshListener {
            firstTime = true
            llTryagain?.visibility = View.GONE
            getDataOnClearingList()
            swipeToRefresh?.isRefreshing = false
        }
    }

    // Option menu
    private fun eventOptions(view: View?, position: Int) {
        // Rows with a clip get the full option set, and rows without one get the set lacking share
        // clip. Online and offline status rows replace either choice with the set lacking save
        // image, whether or not they carry a clip.
        val eventOptionArray =
            if (eventList!![position].mItem.clip != null)
                resources.getStringArray(R.array.event_list_options) else resources.getStringArray(
                R.array.options_without_share_clip
            )

        val eventOptionArrayWithoutImage =
            if (eventList!![position].mItem.type == "status/online"
                || eventList!![position].mItem.type == "status/offline"
            ) resources.getStringArray(R.array.options_without_save_image) else eventOptionArray
        val window = CustomListPopUpWindow()
        val eventOptionPop =
            window.getCustomPopupWindowEvent(
                mContext, eventOptionArrayWithoutImage
            ) as ListPopupWindow
        eventOptionPop.anchorView = view
        // The chosen entry is matched by its displayed text against string resources, so the
        // option arrays must use exactly those strings, or the tap only dismisses the popup.
        eventOptionPop.setOnItemClickListener { _, view, _, _ ->
            val optionName = (view as LinearLayout).getChildAt(0) as TextView
            if (optionName.text.toString() == resources.getString(R.string.str_save_image_text)) {
                // This needs the row's view holder to be laid out. The popup is opened from that
                // row, so it normally is; a null holder would throw at the !!.
                val holder: RecyclerView.ViewHolder? =
                    eventListRecyclerView.findViewHolderForAdapterPosition(position)
                eventSaveImage(holder!!)
            } else if (optionName.text.toString() == resources.getString(R.string.str_share_clip)) {
                eventShareClip(eventList!![position].mItem)
            } else if (optionName.text.toString() == resources.getString(R.string.str_save_clip)) {
                eventSaveClip(eventList!![position].mItem)
            } else if (optionName.text.toString() == resources.getString(R.string.str_full_recording_text)) {
                openFullRecording(eventList!![position].mItem)
            } else if (optionName.text.toString() == resources.getString(R.string.str_camera_setting)) {
                openCameraSetting(eventList!![position].mItem.sourceId)
            }

            eventOptionPop.dismiss()
        }
        eventOptionPop.show()
    }

    // Save Image
    private fun eventSaveImage(holder: RecyclerView.ViewHolder) {

        // Free space is checked before the storage permissions are requested. When granted,
        // EventSaveImageHandler receives the row's holder and this fragment; a denial shows a
        // toast, and a permanent denial offers the settings dialog.
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE)
            PermissionRequest(activity!!)
                .permissions(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onGranted(EventSaveImageHandler(holder, this))
                .onDenied {
                    showToast(
                        getString(R.string.str_enable_storage_msg)
                    )
                }.onForeverDenied {
                    openSettinDialog(
                        mContext,
                        getString(R.string.str_storage_permission_clip)
                    )
                }.request()
        else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }
    }

    // fetching data from server
    private fun fetchDataFromServer() {
        // Uses the small event_progress indicator rather than the full progress_bar, and passes
        // the stored cursor so the next page is appended.
        event_progress.visibility = View.VISIBLE
        getEventDataFromServer(nextPage)
    }

    private fun getArgumentsValues() {
        // Keys match those written by newInstance. CAMERA_ID_KEY decides in getEventDataFromServer
        // whether a single source or all events are loaded.
        arguments?.getString("CAMERA_ID_KEY")?.let {
            cameraId = it

        }
        arguments?.getString("SOURCE_ID_KEY")?.let {
            sourceType = it

        }
        try {
            arguments?.getBoolean("isAllEvents")?.let {
                isAllEvent = it
            }

            arguments?.getString("owner_name")?.let {
                owner_name = it
            }

            arguments?.getBoolean("isCameraOnline")?.let {
                isCameraOnline = it
            }
            // isOwner is true only when the owner name passed in equals the logged-in user id held
            // in preferences.
            ownerUserId = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
            isOwner = owner_name == ownerUserId

        } catch (e: Exception) { e.printStackTrace() }
    }

    private fun getCameraDetails(cameraId: String) {

        // The reply comes back as GetNotificationResponse, which drives the bell, the turn-on
        // section and the muted-until text.
        cameraShareModel.getCameraNotification(
            NotificationDetailsRequest(
                cameraId,
                null
            ), activity?.run { JSSCommunicator.getZentarixNetworkSdk(this) }!!.accessTokenId
        )
    }

    private fun getDataOnClearingList() {
        // The list is cleared in place because the adapter holds the same instance. Clearing the
        // recycled view pool keeps old row views from being reused before the fresh first page
        // arrives.
        eventList?.clear()
        eventListRecyclerView.recycledViewPool.clear()
        eventListAdapter?.notifyDataSetChanged()
        progress_bar.visibility = View.VISIBLE
        // The default empty cursor requests the first page.
        getEventDataFromServer()
    }

    // Get event data from server api
    private fun getEventDataFromServer(nextPage: String = "") {
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            // A camera id selects the per-source request, which unwraps sourceType with !!, so a
            // fragment given a camera id must also be given SOURCE_ID_KEY, as newInstance does.
            if (cameraId != null) {
                getEventWithSource(limit, sourceType!!, cameraId!!, nextPage)
            } else {
                getEventList(limit, nextPage)
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
            progress_bar.visibility = View.GONE
        }

    }

    // Get event data from server api
    private fun getEventList(limit: Int, nextPage: String) {

        // An empty source list asks for events from every source, filtered only by the event types
        // enabled in preferences through EventTypes.getSourceTypeList.
        val sourcesList = arrayListOf<Source>()
        val eventRequestJson = EventRequest(limit, EventTypes.getSourceTypeList(sharedPreferences), sourcesList, nextPage, sortBy)

        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            eventViewModel.fetchEvents(activity?.run { JSSCommunicator.getZentarixNetworkSdk(this) }!!.accessTokenId, eventRequestJson)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }

    // Method to get new event notification response
    private fun getEventNotification() {
        // The callback may run off the main thread, so the counter and banner are updated through
        // runOnUiThread. Each callback adds one whatever boolean it carries; nothing happens once
        // the fragment is detached, since activity is then null.
        JSSCommunicator.getEventNotificationCallBack(object : EventNotificationCallback {
            override fun isNewEventAvailable(response: Boolean) {

                activity?.runOnUiThread {
                    newEventCount++
                    getNewEvent()
                }
            }
        })
    }

    private fun getEventWithSource(limit: Int, sourceType: String, source: String, nextPage: String) {

        // Two sources are sent: the camera under its own source type, and "Server" with the part
        // of the id before the first colon. For "abc:cam1" that is "abc"; an id without a colon
        // sends the whole id as the server.
        val sourcesList = mutableListOf<Source>()
        try {
            sourcesList.add(Source(sourceType, source))
            sourcesList.add(Source("Server", source.split(":")[0]))
        } catch (e: Exception) { e.printStackTrace() }

        val eventRequestJson =
            EventRequest(limit, EventTypes.getSourceTypeList(sharedPreferences), sourcesList, nextPage, sortBy)

        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            // Uses allEvents, while the all-cameras path uses fetchEvents; both answers arrive in
            // the same mResponse observer.
            eventViewModel.allEvents(activity?.run { JSSCommunicator.getZentarixNetworkSdk(this) }!!.accessTokenId, eventRequestJson)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    // Method to display new event notification
    private fun getNewEvent() {
        mRlneweventlist?.visibility = View.VISIBLE
        // With newEventCount 3 the banner reads "3 New Event". The click listener is set again on
        // each callback, replacing the earlier one.
        mTvneweventlist?.text = "$newEventCount New Event"
        mRlneweventlist?.setOnClickListener {

            // A tap hides the banner, zeroes the count, scrolls to the top and reloads from the
            // first page. Without a connection it only shows a toast and leaves the banner up.
            if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
                mRlneweventlist?.visibility = View.GONE
                newEventCount = 0
                eventListRecyclerView.smoothScrollToPosition(0)
                JSSCommunicator.listner?.handleJioHomeCommunication(false)
                getDataOnClearingList()
            } else
                showToast(resources.getString(R.string.please_connect_internet))

        }
    }

    private fun getServerDetails() {
        // With cached names the adapter is built at once; otherwise getServerList is called, and
        // its observer in getObserver builds camMap and the adapter.
        if (cameraRepo?.getCameraMap() != null) {
            camMap = cameraRepo?.getCameraMap()
            setAdapter()
            // Only an owner viewing one online camera loads that camera's notification settings.
            // In every other case the bell is shown for all events and hidden for a single camera.
            if (!isAllEvent && isOwner && isCameraOnline) {
                getCameraDetails(cameraId!!)
            } else {
                val visible = if (isAllEvent) {
                    // When notifications are off globally, this returns early and leaves the bell
                    // as it was.
                    if (AppLog.isNotificationTurnedOffGlobally()) return;
                    View.VISIBLE;
                } else {
                    View.GONE;
                }
                (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = visible

            }
        } else {
            if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                getServerList()
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            progress_bar_load.visibility = View.VISIBLE
            // Both values come from the network SDK held by JSSCommunicator: the access token id
            // and the owner id inside the access token.
            settingViewModel.getServerList(
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessToken?.ownerId
            )
        }
    }

    // Method to initialise all the views
    private fun initView(view: View) {
        JSSCommunicator.listner?.handleJioHomeCommunication(false)
        itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        // The bell, filter and more icons belong to the host activity's toolbar, not to this
        // layout. That is why onDetach and onStop hide them again.
        notificationIcon = activity?.findViewById<ImageView>(R.id.turnOff)
        filterIcon = activity?.findViewById(R.id.filter_icon)
        filterIcon?.setImageDrawable(
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.jss_ic_new_filter

            )
        )
        filterIcon?.visibility = View.VISIBLE
        turnOnNotificationSection = view.findViewById(R.id.turn_on_notification_section)
        llTryagain = view.findViewById<View>(R.id.ll_try_again) as LinearLayout
        tvNotificationOffText = view.findViewById(R.id.tv_notification_off_text)
        turnOnNotification = view.findViewById(R.id.turn_on_notification)
        notificationIcon?.setImageResource(R.drawable.ic_bell_strike)
        eventList = arrayListOf()
        cameraRepo = CameraCacheRepository()
        onRecyclerViewItemClickListener = this
        // The !! relies on getValueInt returning the supplied default when nothing is saved.
        viewType = sharedPreferences.getValueInt(JssSharedPreferenceUtils.KEY_EVENT_IS_CARD_VIEW, viewType)!!
        swipeToRefresh = view.findViewById(R.id.swipetorefresh)
        llEmptyEventList = view.findViewById(R.id.ll_contant)
        imgJioHomeIcon = activity?.findViewById(R.id.jiohome_icon)
        eventListRecyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        progress_bar = view.findViewById<View>(R.id.progress_bar) as ProgressBar
        event_progress = view.findViewById<View>(R.id.event_progress) as ProgressBar
        progress_bar_load = view.findViewById<View>(R.id.progress_bar_load) as ProgressBar
        fb_move_to_top = view.findViewById<View>(R.id.fb_move_to_top) as FloatingActionButton
        dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        imgJioHomeIcon?.visibility = View.VISIBLE
        imgJioHomeIcon?.setImageDrawable(
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.ic_baseline_more
            )
        )

        ContextCompat.getDrawable(
            activity!!,
            R.drawable.jss_list_divider
        )?.let { dividerItemDecoration!!.setDrawable(it) }

        // The divider belongs only to the list style. Removing a decoration that was never added
        // does nothing, so the card branch is harmless on first use.
        if (viewType == VIEW_TYPE_LIST) {
            eventListRecyclerView.addItemDecoration(dividerItemDecoration!!)
        } else {
            eventListRecyclerView.removeItemDecoration(dividerItemDecoration!!)
        }

        mRlneweventlist = view.findViewById(R.id.rl_new_event_list)
        mTvneweventlist = view.findViewById(R.id.tv_new_event_list)
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE

    }

    // Method to add scroll listener to Recycler view
    private fun onRecyclerviewScroll() {
        // Registered once in onCreateView. linearLayoutManager is lateinit, so a scroll callback
        // needs setAdapter to have run first.
        eventListRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // AbsListView's touch-scroll constant has the same value, 1, as RecyclerView's
                // dragging state, so this marks the start of a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true
                }

                // 0, 1 and 2 are RecyclerView's idle, dragging and settling states, so the adapter
                // is told about every state change.
                if (newState == 0 || newState == 1 || newState == 2) {
                    eventListAdapter?.onScrolled(recyclerView)
                }
            }

            @SuppressLint("RestrictedApi")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentItems = linearLayoutManager.childCount
                totalItems = linearLayoutManager.itemCount
                scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition()

                if (scrolledOutItems == 0) {
                    fb_move_to_top.visibility = View.GONE
                } else {
                    fb_move_to_top.visibility = View.VISIBLE
                }

                // The last row is visible when visible rows plus the first visible position equal
                // the item count. For example, 5 visible from position 20 with 25 items gives 5 +
                // 20 = 25, and the next page loads if a cursor is stored.
                if (isScrolling && currentItems + scrolledOutItems == totalItems) {
                    if (nextPage != "") {
                        isScrolling = false
                        fetchDataFromServer()
                    }
                }
            }
        })
    }

    // Open camera settings screen
    private fun openCameraSetting(source: String?) {
        // Playback in the list is stopped before leaving for the settings screen.
        eventListAdapter?.stopPlayingVideo()
        val intent = Intent(activity, JSSCameraSettingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", source)
        startActivity(intent)
    }

    // Open Full recording class
    private fun openFullRecording(mItem: GetEventList.Result.Item) {
        eventListAdapter?.stopPlayingVideo()
        activity?.let {
            // The event time goes through CalendarUtils.getObloLongDate before being handed to the
            // player as the start position.
            JSSPlayerActivity.start(it, mItem.sourceId, getCameraMap(mItem.sourceId) ?: mItem.sourceType, CalendarUtils.getObloLongDate(mItem.time.toString()))
        }
    }

    // Broadcast receiver for download completion
    private val onDownloadComplete = object : BroadcastReceiver() {
        // The receiver hears every download completion on the device. It acts only when the id
        // matches the save manager's current download, so share downloads are left to
        // onShareComplete.
        override fun onReceive(context: Context, intent: Intent) {

            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val downloadCompleteIntent = DownloadManager.ACTION_DOWNLOAD_COMPLETE
            val downloadIntent = intent.action
            if (downloadCompleteIntent == downloadIntent) {
                if (mSaveDownloadManager != null && mSaveDownloadManager!!.downloadId == referenceId) {
                    val downloadQuery = DownloadManager.Query()
                    downloadQuery.setFilterById(referenceId)
                    val cursor = mSaveDownloadManager?.downloadManager?.query(downloadQuery)
                    // An empty query result closes the cursor and stops. Any status other than
                    // success dismisses the dialog and removes the download entry; success shows
                    // the saved snackbar.
                    if (!cursor?.moveToFirst()!!) {
                        cursor?.close()
                        return
                    }
                    val columnIndex = cursor!!.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(columnIndex)
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            showSnackBar(getString(R.string.msg_clip_save))
                            progressDialog?.dismiss()
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            progressDialog?.dismiss()
                            mSaveDownloadManager?.downloadManager?.remove(referenceId)
                        }
                        DownloadManager.STATUS_FAILED -> {
                            progressDialog?.dismiss()
                            mSaveDownloadManager?.downloadManager?.remove(referenceId)

                        }
                        else -> {
                            progressDialog?.dismiss()
                            mSaveDownloadManager?.downloadManager?.remove(referenceId)
                        }
                    }
                    cursor.close()
                }
            }
        }
    }

    // Broadcast receiver for download completion to share event clip
    private val onShareComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val downloadCompleteIntent = DownloadManager.ACTION_DOWNLOAD_COMPLETE
            val downloadIntent = intent.action
            if (downloadCompleteIntent == downloadIntent) {
                if (mShareDownloadManager != null && mShareDownloadManager!!.downloadId == referenceId) {
                    val downloadQuery = DownloadManager.Query()
                    downloadQuery.setFilterById(referenceId)
                    // Same filtering as the save receiver, but keyed to the share manager's
                    // download id.
                    val cursor = mShareDownloadManager?.downloadManager?.query(downloadQuery)
                    if (!cursor?.moveToFirst()!!) {
                        cursor?.close()
                        return
                    }
                    val columnIndex = cursor!!.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val status = cursor.getInt(columnIndex)

                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {

                            // "local_uri" is the DownloadManager local-URI column. Its path is
                            // only used for the media scan, while shareVideo shares the content
                            // URI found by reference id.
                            val path = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))).path
                            if (path != null) shareVideo(path, referenceId)
                            shareprogressDialog?.dismiss()
                        }
                        DownloadManager.STATUS_PAUSED -> {
                            shareprogressDialog?.dismiss()
                            mShareDownloadManager?.downloadManager?.remove(referenceId)
                        }
                        DownloadManager.STATUS_FAILED -> {
                            shareprogressDialog?.dismiss()
                            mShareDownloadManager?.downloadManager?.remove(referenceId)
                        }
                        else -> {
                            shareprogressDialog?.dismiss()
                            mShareDownloadManager?.downloadManager?.remove(referenceId)
                        }
                    }
                    cursor.close()
                }
            }
        }
    }

    // Registering broadcast receiver for download completion
    private fun registerDownlaodCompleteBroadcastReciver() {
        // Registered in onStart and unregistered in onStop, so completions that arrive while the
        // fragment is stopped are not seen.
        val intent = IntentFilter()
        intent.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onDownloadComplete, intent)
    }

    // Registering broadcast receiver for download completion to share event clip
    private fun registerShareCompleteBroadcastReciver() {
        val intent = IntentFilter()
        intent.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onShareComplete, intent)
    }

    // method to retry getting event list
    private fun retryGettingEventList() {
        getDataOnClearingList()
    }

    // Setting adapter to Recycler view
    private fun setAdapter() {
        // Each call builds a fresh layout manager and adapter around the same eventList. It runs
        // from getServerDetails on every resume, after a server-list reply, and on the first page
        // when no adapter exists.
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        eventListRecyclerView.layoutManager = linearLayoutManager
        eventListRecyclerView.itemAnimator = DefaultItemAnimator()
        eventListAdapter = EventsAdapter(mContext as Activity, eventList, viewType, onRecyclerViewItemClickListener, this)
        eventListRecyclerView.adapter = eventListAdapter

    }

    private fun setObserverCameraShareModel() {
        // Observed with the fragment itself as owner and registered once in onCreate, so replies
        // update views only while the fragment is at least started.
        cameraShareModel.mResponse.observe(this) { response ->
            when (response) {
                is GetNotificationResponse -> {
                    if (response.success) {
                        activity?.let { it.hideProgressDialogWithTitle() }
                        mute_untill = response.result.mute_until
                        isEmailNoti = response.result.cameraChannel.email
                        isPush = response.result.cameraChannel.push

                        // mute_until 0 means notifications are on. Even then, with both push and
                        // email off, the turn-on section replaces the bell.
                        when (response.result.mute_until) {
                            0.toLong() -> {
                                //notification is ON
                                if (!isPush!! && !isEmailNoti!!) {
                                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE
                                    turnOnNotificationSection?.visibility = View.VISIBLE
                                } else {
                                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.VISIBLE
                                    turnOnNotificationSection?.visibility = View.GONE
                                }
                            }
                            (-1).toLong() -> {
                                turnOnNotificationSection?.visibility = View.VISIBLE
                                view!!.findViewById<TextView>(R.id.tv_notification_off_text).text =
                                    getText(R.string.str_notification_turned_off)
                                (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE
                            }
                            else -> {
                                // Any other value is an end time in seconds, scaled by 1000 for
                                // comparison with the clock. A future time shows "turned off
                                // until" with the formatted time, and a past one is treated like
                                // on.
                                if ((System.currentTimeMillis()) <= (response.result.mute_until * 1000)) {
                                    val notificationOffTime =
                                        getNotificationOffTime(Date(response.result.mute_until * 1000))
                                    view!!.findViewById<TextView>(R.id.tv_notification_off_text).text =
                                        getString(R.string.jss_str_turned_off_until) + " " + notificationOffTime
                                    turnOnNotificationSection?.visibility = View.VISIBLE
                                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE
                                } else {
                                    turnOnNotificationSection?.visibility = View.GONE
                                    if (!AppLog.isNotificationTurnedOffGlobally())
                                        (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.VISIBLE
                                }

                            }
                        }

                        // A global notification switch-off overrides every branch above and hides
                        // the bell.
                        if (AppLog.isNotificationTurnedOffGlobally()) {
                            (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE
                        }
                    } else
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(response, "GET_NOTIFICATION"))
                }
                is NotificationfResponse -> {
                    if (response.success) {
                        // notification on
                        activity!!.hideProgressDialogWithTitle()
                        // After notifications are switched on, the details are fetched again so
                        // the UI reflects the new state.
                        getCameraDetails(cameraId!!)

                    } else
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(response, "GET_NOTIFICATION"))
                }
                is ServerErrorResponse -> {
                    //sdk error
                    activity!!.hideProgressDialogWithTitle()
                    JSSLogger.e(TAG, JssUtils.formatLog("TURN_OFF_CAMERA", response.code))
                    showToast(response.message)

                }
                else -> {
                }
            }

        }
    }

    // Setting observers
    private fun setObservers() {
        // Get event response
        eventViewModel.mResponse.observe(viewLifecycleOwner, Observer { response ->
            if (response.success) {
                if (response is GetEventList) {
                    showEventCount(response)
                    if (response.result.items.size != 0) {
                        // Each non-empty page replaces the cursor, and its items are appended
                        // wrapped as PlayItem with all three flags false. An empty page clears the
                        // cursor, which stops paging.
                        nextPage = response.result.nextPage

                        response.result.items.forEach {
                            it.let { playItem -> eventList!!.add(PlayItem(playItem, false, false, false)) }
                        }

                        if (eventListAdapter == null)
                            setAdapter()
                        eventListAdapter?.notifyDataSetChanged()
                    } else {
                        nextPage = ""
                        // This shows the empty state only when nothing has been loaded; if earlier
                        // pages exist, the list is kept.
                        showEventsNotAvailable(eventList)
                    }
                }
                event_progress.visibility = View.GONE
                progress_bar.visibility = View.GONE
            } else if (response is ServerErrorResponse) {
                event_progress.visibility = View.GONE
                progress_bar.visibility = View.GONE
                // A token-expired or internal-error code clears the list and reloads from the
                // first page. Any error hides the filter icon.
                if (response.code == resources.getString(R.string.token_expired) || response.code == resources.getString(
                        R.string.str_internal_error
                    )
                ) {
                    retryGettingEventList()
                }
                filterIcon?.visibility = View.GONE
                JSSLogger.e(TAG, JssUtils.getErrorMessage(response, "GET_EVENTS"))
            }
        })
        // The host must be a NavigationDrawerActivity or a SingleEventActivity, because the else
        // branch casts without checking.
        when (activity is NavigationDrawerActivity) {
            true -> {
                (activity as NavigationDrawerActivity).observer(
                    eventViewModel
                )
            }
            else -> {
                (activity  as SingleEventActivity).observer(
                    eventViewModel
                )            }
        }
    }

    // Method to add click listener
    private fun setOnClickListner() {
        filterIcon?.setOnClickListener(this)
        imgJioHomeIcon?.setOnClickListener(this)
        fb_move_to_top.setOnClickListener(this)
        notificationIcon?.setOnClickListener(this)
        turnOnNotification?.setOnClickListener(this)
    }

    // Show event count on UI
    private fun showEventCount(response: GetEventList) {

        // Only the first page of a load is used. Its first item's time, in seconds, is saved when
        // nothing is stored yet or when it is later than the stored value. Stored 100 with item
        // 150 saves 150; item 90 keeps 100.
        if (firstTime && response.result.items.size > 0) {
            val currentEventTS =
                sharedPreferences.getValueLong(CURRENT_EVENT_TIME_STAMP, 0L)
            if ((currentEventTS == 0L) || Date(currentEventTS * 1000).before(
                    Date(response.result.items[0].time.toLong() * 1000)
                )
            ) {
                sharedPreferences.save(
                    CURRENT_EVENT_TIME_STAMP,
                    response.result.items[0].time.toLong()
                )
            }
            firstTime = false
        }


        // Only the drawer host is told, and it receives just this page's items, cast to ArrayList.
        if (activity is NavigationDrawerActivity) (activity as NavigationDrawerActivity).updateEventCountText(
            response.result.items as ArrayList<GetEventList.Result.Item>
        )
    }

    @SuppressLint("RestrictedApi")
    private fun showEventsNotAvailable(playItem: ArrayList<PlayItem>?) {
        // A non-empty list keeps the list visible. An empty list hides the host's filter and more
        // controls; a null list skips that step but still shows the empty layout.
        if (playItem != null && playItem.isNotEmpty()) {
            llEmptyEventList?.visibility = View.GONE
            swipeToRefresh?.visibility = View.VISIBLE
            swipeToRefresh?.isRefreshing = false
            return
        } else {
            if (playItem != null) {
                if (activity is SingleEventActivity) {
                    (activity as SingleEventActivity).mEventFilterIcon?.visibility =
                        View.GONE
                    menuItemView?.isVisible = false
                } else {
                    imgJioHomeIcon?.visibility = View.GONE
                    filterIcon?.visibility = View.GONE
                }
            }
        }
        llEmptyEventList?.visibility = View.VISIBLE
        swipeToRefresh?.visibility = View.GONE
        swipeToRefresh?.isRefreshing = false

        // In the drawer host the bell is hidden while no events are listed.
        if (activity is NavigationDrawerActivity) notificationIcon?.visibility = View.GONE

    }

    fun showHideNotificationAlertUI(visible: Int, notificationOffUntil: String = "") {
        // Only non-owners see this alert. With the default suffix the text is the turned-off
        // string followed by a space.
        if (!isOwner) {
            turnOnNotificationSection?.visibility = visible
            tvNotificationOffText?.text =
                resources.getString(R.string.str_notification_turned_off) + " " + notificationOffUntil
        }
    }

    private fun showHideNotificationIcon() {
        val cameraId = this.cameraId
    }

    // Showing turn off notification dialog
    private fun showNotificationDialog(
        cameraId: String,
        showInternetConnection: Boolean = false
    ) {
        activity?.let {
            // NotificationDialogClickListener receives this fragment and the camera id, and
            // showInternetConnection is passed through to it.
            it.notificationOnOffDialog(NotificationDialogClickListener(showInternetConnection, this, cameraId))
        }
    }

    private fun showPopMenu(view: View?, showCardView: Boolean) {
        // No menu resource is inflated here: removing a missing item does nothing, so the popup
        // ends up with just the one option added below.
        val popupMenu = androidx.appcompat.widget.PopupMenu(
            mContext!!,
            view!!,
            Gravity.END,
            0,
            R.style.popupMenuStyleEvent
        )

        popupMenu.setOnMenuItemClickListener { item ->
            if (eventList != null) {
                when (item.itemId) {
                    R.id.item_card -> viewType = VIEW_TYPE_CARD
                    R.id.item_list -> viewType = VIEW_TYPE_LIST
                }
                if (eventList != null) {
                    sharedPreferences.save(
                        JssSharedPreferenceUtils.KEY_EVENT_IS_CARD_VIEW,
                        viewType
                    )
                    // Switching styles rebuilds the adapter around the same list, adds or removes
                    // the divider and saves the choice for the next initView.
                    eventListAdapter =
                        EventsAdapter(activity!!, eventList, viewType, onRecyclerViewItemClickListener, this)
                    eventListRecyclerView.adapter = eventListAdapter
                    if (viewType == VIEW_TYPE_LIST) {
                        eventListRecyclerView.addItemDecoration(dividerItemDecoration!!)
                    } else {
                        eventListRecyclerView.removeItemDecoration(dividerItemDecoration!!)
                    }

                    eventListRecyclerView.adapter?.notifyItemRangeChanged(
                        0,
                        eventListRecyclerView.adapter?.itemCount ?: 0
                    )
                }
            }
            true
        }

        // showCardView is true when the list style is current, so the popup offers only the card
        // style, and the other way round.
        if (showCardView) {
            popupMenu.menu.removeItem(R.id.item_list)
            popupMenu.menu.add(0, R.id.item_card, 1, resources.getString(R.string.str_show_as_card))
        } else {
            popupMenu.menu.removeItem(R.id.item_card)
            popupMenu.menu.add(0, R.id.item_list, 1, resources.getString(R.string.str_show_as_list))
        }
        popupMenu.show()
    }

    // Showing progress dialog while the clip is saved
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showProgressDialog(clip: String, mid: String, name: String?) {
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            // Cancelling the dialog removes the pending download so the save receiver never
            // reports it.
            progressDialog = activity?.let {
                it.showProgressBarDialog(
                    object : DialogCancelCallBack {
                        override fun onCancelDialog() {
                            // Remove the pending download on cancel
                            if (mSaveDownloadManager != null) {
                                val downloadRefId = mSaveDownloadManager!!.downloadId
                                mSaveDownloadManager?.downloadManager?.remove(downloadRefId)
                            }
                        }
                    }
                )
            }
            // The manager receives the dialog and the fragment's root layout along with the clip
            // URL, id and a name that defaults to empty when null.
            mSaveDownloadManager?.downloadVideo(
                clip,
                mid,
                progressDialog,
                requireView().findViewById(R.id.jss_event_list_layout),
                name.orEmpty()
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }

    // Showing share progress dialog.
    private fun showShareProgressDialog(share_url: String) {
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            // Cancelling removes the pending share download. Completion is handled by
            // onShareComplete, which starts the share chooser.
            shareprogressDialog = activity?.let {
                it.showProgressBarDialog(
                    object : DialogCancelCallBack {
                        override fun onCancelDialog() {
                            // Remove the pending download on cancel
                            if (mShareDownloadManager != null) {
                                val downloadRefId = mShareDownloadManager!!.downloadId
                                mShareDownloadManager?.downloadManager?.remove(downloadRefId)
                            }
                        }
                    }
                )
            }
            mShareDownloadManager?.downloadVideo(
                share_url
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))

        }
    }

    private fun startFullRecoding(position: Int) {

        // Attach and status events have no recording to open, so they get a snackbar instead of
        // the player.
        if (eventList!![position].mItem.type != "device/attached" &&
            eventList!![position].mItem.type != "status/online" &&
            eventList!![position].mItem.type != "status/offline"
        ) {
            eventListAdapter?.stopPlayingVideo()
            // The player is started with mContext, but only while the fragment is still attached.
            if (activity == null) {
                return
            }
            JSSPlayerActivity.start(mContext!!, eventList!![position].mItem.sourceId, getCameraMap(eventList!![position].mItem.sourceId) ?: eventList!![position].mItem.sourceType, CalendarUtils.getObloLongDate(
                eventList!![position].mItem.time.toString()
            ))
        } else {
            showSnackBar(getString(R.string.event_clip_not_avilable))
        }
    }

    // Save event clip
    fun eventSaveClip(mItem: GetEventList.Result.Item) {
        // Same free-space and permission flow as snapshot saving. Any exception from building the
        // tokenised URL dismisses the save dialog.
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE)
            PermissionRequest(activity!!)
                .permissions(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onGranted {
                    try {
                        showProgressDialog(activity!!.getUrlWithToken(mItem.clip), mItem.mid, mItem.name)
                    } catch (e: Exception) {
                        progressDialog?.dismiss()
                    }
                }
                .onDenied {
                    showToast(
                        resources.getString(R.string.str_enable_storage_msg)
                    )
                }.onForeverDenied {
                    openSettinDialog(
                        mContext,
                        getString(R.string.str_storage_permission_clip)
                    )
                }.request()
        else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }


    }

    // Share event clip
    fun eventShareClip(mItem: GetEventList.Result.Item) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE)
            PermissionRequest(activity!!)
                .permissions(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                .onGranted {
                    try {
                        // The tokenised clip URL is downloaded first; sharing starts only when the
                        // share receiver sees the download succeed.
                        showShareProgressDialog(activity!!.getUrlWithToken(mItem.clip))
                    } catch (e: Exception) {
                        shareprogressDialog?.dismiss()
                    }
                }
                .onDenied {
                    showToast(
                        getString(R.string.str_enable_storage_msg)
                    )
                }.onForeverDenied { openSettinDialog(mContext, getString(R.string.str_storage_permission_clip)) }.request()
        else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }


    }

    fun getCameraMap(cameraId: String): String? {
        // Null when camMap is null or does not contain the id; callers then fall back to the
        // event's source type.
        return camMap?.get(cameraId)
    }

    fun getObserver() {

        // Tied to the view lifecycle and registered once in onCreateView, while the request itself
        // is sent from getServerDetails on each resume.
        settingViewModel.mResponse.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is ServerListResponse -> {
                    response.result.items.forEach { serverItems ->
                        if (serverItems.cameras.any { it.id == cameraId } && serverItems.owner == ownerUserId) {
                            deviceType = serverItems.device_type.toString()
                            isOwner = true
                            getCameraDetails(cameraId!!)
                        }
                    }
                    val cameraMultipleList = mutableListOf<CameraItemList>()

                    // All servers' cameras are merged into one id-to-name map; associateBy keeps
                    // the last name when the same id appears twice.
                    response.result.items.forEachIndexed { _, item -> cameraMultipleList.addAll(item.cameras) }
                    camMap = cameraMultipleList.associateBy({it.id}, {it.name})

                    setAdapter()
                    progress_bar_load.visibility = View.GONE
                }
            }
            when (response) {
                is ServerErrorResponse -> {
                    // A failure shows the error code, stops the loader and reveals the try-again
                    // view.
                    showToast("${response.code}")
                    progress_bar_load.visibility = View.GONE
                    llTryagain?.visibility  = View.VISIBLE
                    JSSLogger.e("", JssUtils.getErrorMessage(response, "GET_SERVER_LIST"))
                }
            }
        })
    }

    fun hideNotificationStatus() {
        // The bell is shown for all events unless notifications are off globally, whatever the DND
        // state below.
        if (!AppLog.isNotificationTurnedOffGlobally() && isAllEvent)
            if (activity is NavigationDrawerActivity) notificationIcon?.visibility =
                View.VISIBLE
            else activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility =
                View.VISIBLE

        // The DND value uses the same scheme as mute_until: 0 hides the alert and shows the bell,
        // -1 shows the alert with no end, and any other value is an end time in seconds, shown
        // formatted. Only the drawer host with all events is affected.
        val dnd = AppLog.getDndUntil().toInt()
        if (activity is NavigationDrawerActivity && isAllEvent) {
            when (dnd) {
                0 -> {
                    showHideNotificationAlertUI(View.GONE)
                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.VISIBLE
                }
                -1 -> {
                    showHideNotificationAlertUI(View.VISIBLE)
                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE
                }
                else -> {
                    showHideNotificationAlertUI(
                        View.VISIBLE,
                        getNotificationOffTime(Date(AppLog.getDndUntil() * 1000))
                    )
                    (if (activity is NavigationDrawerActivity) notificationIcon else activity!!.findViewById<ImageView>(R.id.turnOff)!!)?.visibility = View.GONE

                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.filter_icon -> {
                // The filter screen is opened for the one camera when a camera id is set, and for
                // all events otherwise.
                if (cameraId != null) {
                    if (context != null) EventsFilterActivity.startEventsFilterActivity(
                        context!!,
                        cameraId!!
                    )
                }
                else {
                    if (context != null) EventsFilterActivity.startEventsFilterActivity(
                        context!!
                    )
                }
            }
            R.id.turn_on_notification -> {

                // In the drawer host a non-owner's tap turns DND off when it is set, and never
                // reaches the camera flow below.
                if (activity is NavigationDrawerActivity && !isOwner) {
                    if (AppLog.getDndUntil()
                            .toInt() != 0
                    ) (activity as NavigationDrawerActivity).notificationTurnOnOffDnd(false)
                    return
                }

                // With both email and push off there is nothing to unmute, so the notification
                // settings screen is opened for a result with request code 2 instead.
                if (!isEmailNoti!! && !isPush!!) {
                    var args = Bundle()
                    args.putString("CAMERA_ID_KEY", cameraId)
                    args.putString("camera_type", deviceType)
                    var intent: Intent = Intent(activity ?: return, JSSNotificationSettingsActivity::class.java)

                    activity?.startActivityForResult(intent.putExtras(args), 2)
                    return
                }
                activity!!.showProgressDialogWithTitle(resources.getString(R.string.str_turn_on_notifications))
                // Otherwise the progress dialog stays up until the NotificationfResponse or
                // ServerErrorResponse branch hides it.
                enableAlertForCamera(cameraId!!)
            }

            R.id.jiohome_icon -> {
                if (viewType == VIEW_TYPE_LIST) {
                    showPopMenu(imgJioHomeIcon, true)
                } else if (viewType == VIEW_TYPE_CARD) {
                    showPopMenu(imgJioHomeIcon, false)
                }
            }

            R.id.fb_move_to_top -> {
                fb_move_to_top.visibility = View.GONE
                eventListRecyclerView.smoothScrollToPosition(0)
            }
            R.id.turnOff -> {
                // For non-owners the run block always returns after the host's dialog, so only
                // owners reach the camera notification dialog.
                if (!isOwner)
                    (activity as JSSBaseActivity).showNotificationOffDialog().run { return }
                showNotificationDialog(cameraId!!, true)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // onAttach has already set mContext, which the preferences read inside getArgumentsValues
        // needs. The download managers made here are the ones the receivers registered in onStart
        // check.
        getArgumentsValues()
        mSaveDownloadManager = mContext?.let { SaveDownloadManager(it) }
        mShareDownloadManager = mContext?.let { ShareDownloadManager(it) }
        getEventNotification()
        setObserverCameraShareModel()

       // Only a drawer host exposes this DND flag; each change re-runs hideNotificationStatus.
       if (activity is NavigationDrawerActivity) (activity as NavigationDrawerActivity).mDndFrgEnabled.observe(this) {
            hideNotificationStatus()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_navigation_bar, menu)
        // The cast to MenuItemImpl is what lets showEventsNotAvailable set isVisible on the item.
        menuItemView = menu.findItem(R.id.more_icon) as MenuItemImpl
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        eventListView = inflater.inflate(R.layout.fragment_event_list, container, false)
        ownerUserId =
            sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        // initView must run first, since the listeners, the first fetch and the observers all use
        // views it looks up. The fetch uses the current cursor, which is empty on a new fragment.
        initView(eventListView)
        setOnClickListner()
        getEventDataFromServer(nextPage)
        enableSwipeToRefreshLayout()
        setObservers()
        onRecyclerviewScroll()
       getObserver()
        return eventListView
    }

    override fun onDetach() {
        // These icons live in the host's toolbar and would otherwise stay visible after this
        // fragment leaves.
        imgJioHomeIcon?.visibility = View.GONE
        filterIcon?.visibility = View.GONE

        super.onDetach()
    }

    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            // The dot icons open the options popup, the play-recording label opens the player
            // directly, and any other view in the row goes through startFullRecoding's event-type
            // check.
            R.id.img_dot, R.id.img_three_dot -> {
                eventOptions(view, position)
            }
            R.id.txt_play_recording -> {
                openFullRecording(eventList!![position].mItem)
            }
            else -> startFullRecoding(position)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_icon -> {
                if (viewType == VIEW_TYPE_LIST) {
                    // The popup is anchored to the toolbar's more item, and the style not in use
                    // is offered.
                    showPopMenu(activity!!.findViewById(R.id.more_icon), true)
                } else if (viewType == VIEW_TYPE_CARD) {
                    showPopMenu(activity!!.findViewById(R.id.more_icon), false)
                }
                return true
            }
            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Camera names and the adapter are resolved before the notification status, and both run
        // on every resume.
        getServerDetails()
        hideNotificationStatus()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the quit in onStop so that each start/stop cycle owns exactly one thread.
        ioHandler = Handler(HandlerThread("EventListFragment").apply { start() }.looper)
        registerDownlaodCompleteBroadcastReciver()
        registerShareCompleteBroadcastReciver()
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
        // Playback is stopped and both receivers unregistered, matching the registration in
        // onStart; the bell is hidden in whichever form the host shows it.
        eventListAdapter?.stopPlayingVideo()
        mContext?.unregisterReceiver(onDownloadComplete)
        mContext?.unregisterReceiver(onShareComplete)
        when (activity is NavigationDrawerActivity) {
            true ->notificationIcon?.visibility = View.GONE
            else -> activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility = View.GONE
        }
    }

    interface UpdateEventCount {
        /**
         * Gives the host the events of the page just loaded so it can update its count text.
         */
        fun updateEventCountText(total: List<GetEventList.Result.Item>)
    }

    companion object {
        /**
         * Preference key for the newest event time seen, stored in seconds by showEventCount.
         */
        val CURRENT_EVENT_TIME_STAMP = "CURRENT_EVENT_TIME_STAMP"

        @JvmStatic
        fun newInstance(cameraId: String, sourceType: String, isAllEvent: Boolean, ownerName: String, isCameraOnline : Boolean): EventsFragment {
            val eventFragment = EventsFragment()
            val args = Bundle()
            args.putString("CAMERA_ID_KEY", cameraId)
            args.putString("SOURCE_ID_KEY", sourceType)
            args.putBoolean("isAllEvents", isAllEvent)
            args.putString("owner_name", ownerName)
            args.putBoolean("isCameraOnline", isCameraOnline)
            eventFragment.arguments = args
            return eventFragment
        }

        /**
         * These values are saved to preferences as the user's choice, so changing them would
         * change how saved choices are read.
         */
        private const val VIEW_TYPE_LIST = 11
        private const val VIEW_TYPE_CARD = 12
    }

    fun shareVideo(path: String, referenceId: Long) {
        // The file path is only scanned into the media store. The share intent carries the
        // DownloadManager content URI for the reference id, and context!! needs the fragment still
        // attached when the scan callback runs.
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(path),
            null,
            { _, _ ->
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "video/*"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ")
                shareIntent.putExtra(Intent.EXTRA_TITLE, " ")
                shareIntent.putExtra(Intent.EXTRA_STREAM, mShareDownloadManager?.downloadManager?.getUriForDownloadedFile(referenceId))
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                context!!.startActivity(Intent.createChooser(shareIntent, "Share via"))
            })
    }

    fun showSnackBar(message: String) {
        // requireView throws if the fragment's view no longer exists, so callers must run while
        // the view is alive.
        val snackbar = Snackbar.make(requireView().findViewById<RelativeLayout>(R.id.jss_event_list_layout), message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

}
