/*
 * Shows a paged list of camera events from EventListViewModel, lets the user play, save or share
 * their clips, and keeps the camera's notification banner in step with the server. The list is
 * scoped to one camera and source when arguments carry them, and covers all sources otherwise.
 * onCreateView builds the views, resolves camera names into camMap, requests the first page and
 * attaches the observers. Scrolling to the end requests the next page with the nextPage cursor
 * from the last response, while swipe-to-refresh and the new-event banner clear eventList and
 * start again. CameraShareViewModel reports the camera's mute state, which picks between the
 * turned-off banner and the bell icon in the host activity. Clip downloads run through save and
 * share managers set from outside, and two receivers registered between onStart and onStop match
 * DownloadManager completions by download id.
 */
package com.galsavik.jss.ui.events

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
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
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.Server
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.GetNotificationResponse
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.model.EventRequest
import com.galsavik.jss.ui.events.model.Source
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity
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
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.openSettinDialog
import com.galsavik.jss.uitls.showProgressBarDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.EventListViewModel
import app.permission.request.PermissionRequest
import java.util.ArrayList
import java.util.Date

/**
 * Listens for clicks on its own toolbar, floating-button and banner views, and acts as the
 * ItemClickListener that routes row taps back into onItemClick.
 */
class EventListFragment : Fragment(), View.OnClickListener, ItemClickListener {
    /**
     * Shared-preferences key for the epoch-seconds time of the newest event seen on a first load;
     * showEventCount writes it.
     */
    var CURRENT_EVENT_TIME_STAMP = "CURRENT_EVENT_TIME_STAMP"

    /**
     * Lazily created, so activity must be attached on first access or activity!! throws; the view
     * model is scoped to this fragment.
     */
    private val eventViewModel: EventListViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(EventListViewModel::class.java)
    }
    /**
     * Reads mContext, which onAttach sets, so first access before onAttach throws.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(mContext!!) }
    private lateinit var eventListView: View
    private lateinit var eventListRecyclerView: RecyclerView
    private lateinit var fbMoveToTop: FloatingActionButton
    private lateinit var progressBar: ProgressBar
    private lateinit var eventProgress: ProgressBar
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    /**
     * Rows gathered across all loaded pages, newest first; initView creates it and
     * getDataOnClearingList empties it.
     */
    private var eventList: ArrayList<PlayItem>? = null
    private var eventListAdapter: EventsAdapter? = null
    /**
     * Paging cursor from the last response; an empty string either requests the first page or,
     * after an empty page, stops onScrolled from asking for more.
     */
    private var nextPage: String = ""
    /**
     * Page size sent in every EventRequest.
     */
    private val limit: Int = 25
    private var data: MutableList<ServerCameraItems> = ArrayList()
    private var cameraRepo: CameraCacheRepository? = null
    /**
     * Camera id to camera name, filled from the cache repository or from getServers; getCameraMap
     * reads it.
     */
    var camMap: Map<String, String>? = emptyMap()
    private val sortBy = "desc"
    /**
     * Set when the user starts a drag and cleared once a page is requested, so one drag triggers
     * at most one page fetch.
     */
    private var isScrolling = false
    /**
     * currentItems, totalItems and scrolledOutItems are refreshed on every onScrolled call to
     * detect the end of the list.
     */
    private var currentItems = 0
    private var totalItems = 0
    private var scrolledOutItems = 0
    private lateinit var linearLayoutManager: LinearLayoutManager
    var filterIcon: ImageView? = null
    private var cameraId: String? = null
    private var sourceType: String? = null
    private var deviceType = ""
    private var dividerItemDecoration: DividerItemDecoration? = null
    var itemDecorator: DividerItemDecoration? = null
    private var llEmptyEventList: LinearLayout? = null
    private var swipeToRefresh: SwipeRefreshLayout? = null
    private var imgJioHomeIcon: ImageView? = null
    var notificationIcon: ImageView? = null
    var turnOnNotificationSection: RelativeLayout? = null
    var tvNotificationOffText: TextView? = null
    private var turnOnNotification: TextView? = null
    /**
     * New-event notifications counted since the banner was last tapped; getNewEvent shows this
     * number.
     */
    private var newEventCount = 0
    /**
     * Backed by a HandlerThread that starts in onStart and quits in onStop.
     */
    private var ioHandler: Handler? = null

    private var mSaveDownloadManager: SaveDownloadManager? = null
    private var mShareDownloadManager: ShareDownloadManager? = null
    private var progressDialog: Dialog? = null
    private var shareprogressDialog: Dialog? = null
    /**
     * Set true when the cached server list shows this camera under a server owned by the signed-in
     * email; it decides which notification actions are offered.
     */
    private var isOwner = false
    /**
     * isEmailNoti and isPush come from GetNotificationResponse; onClick unwraps them with !!, so a
     * notification response must arrive before the banner is tapped.
     */
    private var isEmailNoti: Boolean? = null
    private var isPush: Boolean? = null
    private var mute_untill: Long? = null
    private var userEmail: String? = null
    /**
     * Stays true until a non-empty page has updated the stored newest-event time; swipe-to-refresh
     * sets it again.
     */
    var firstTime = true

    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(CameraShareViewModel::class.java)
    }

    private val TAG: String = EventListFragment::class.java.simpleName

    /**
     * Starts as 12, which equals TYPE_CARD, and is then replaced by the stored preference in
     * initView.
     */
    private var viewType: Int = 12

    var mContext: Context? = null
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; saving or sharing needs more free space than this on both
     * external and internal storage.
     */
    val MAX_FILE_SIZE = 3 * 1024 * 1024

    companion object {
        private const val TYPE_LIST = 11
        private const val TYPE_CARD = 12

        /**
         * The camera id and source type go into the arguments, where getArgumentsValues reads them
         * back; the source type is stored under "SOURCE_ID_KEY".
         */
        @JvmStatic
        fun newInstance(cameraId: String, sourceType: String): EventListFragment {
            val fragment = EventListFragment()
            val bundle = Bundle()
            bundle.putString("CAMERA_ID_KEY", cameraId)
            bundle.putString("SOURCE_ID_KEY", sourceType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * mContext is kept for preferences, connectivity checks and receiver registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onStart() {
        super.onStart()

        // A new HandlerThread is created on each start because onStop quits the previous looper.
        val thread = HandlerThread(EventListFragment::class.java.simpleName)
        thread.start()
        ioHandler = Handler(thread.looper)
        // Both receivers use the same DownloadManager completion action and each ignores ids that
        // are not its own manager's; onStop must unregister both.
        registerDownlaodCompleteBroadcastReciver()
        registerShareCompleteBroadcastReciver()

    }

    override fun onStop() {
        super.onStop()

        // apply runs on the Unit that quit returns and also runs when ioHandler was already null,
        // so the field is always cleared after a stop.
        ioHandler?.looper?.quit().apply {
            ioHandler = null
        }

        eventListAdapter?.stopPlayingVideo()
        mContext?.unregisterReceiver(onDownloadComplete)
        mContext?.unregisterReceiver(onShareComplete)

        // The bell in the drawer host belongs to this screen, so it is hidden while the fragment
        // is stopped.
        if (activity is NavigationDrawerActivity) notificationIcon?.visibility = View.GONE
    }

    /**
     * Arguments are read before anything else because cameraId chooses between the per-camera and
     * all-events requests. This observer uses the fragment itself as owner, so it survives view
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        getArgumentsValues()
        getEventNotification()

        // The stored user email is later compared with each server's owner to set isOwner.
        userEmail = sharedPreferences?.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is GetNotificationResponse -> {
                    if (it.success) {
                        activity?.hideProgressDialogWithTitle()
                        mute_untill = it.result.mute_until
                        isEmailNoti = it.result.cameraChannel.email
                        isPush = it.result.cameraChannel.push
                        // Timed-mute branch: mute_until is neither 0 nor -1.
                        if (it.result.mute_until != 0L && it.result.mute_until != -1L) {
                            // mute_until is in seconds; a past value means the mute period is over
                            if (it.result.mute_until * 1000 < System.currentTimeMillis()) {
                                turnOnNotificationSection?.visibility = View.GONE
                                if (!AppLog.isNotificationTurnedOffGlobally()) {
                                    if (activity is NavigationDrawerActivity) {
                                        notificationIcon?.visibility = View.VISIBLE
                                    } else {
                                        activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility = View.VISIBLE
                                    }
                                }
                            } else {
                                // The seconds value is multiplied by 1000 to build a Date; for
                                // example 1,700,000,000 becomes 1,700,000,000,000 ms, which is
                                // formatted into the banner text.
                                view!!.findViewById<TextView>(R.id.tv_notification_off_text).text = getString(R.string.jss_str_turned_off_until) + " " + getNotificationOffTime(Date(it.result.mute_until * 1000))
                                turnOnNotificationSection?.visibility = View.VISIBLE
                                if (activity is NavigationDrawerActivity) {
                                    notificationIcon?.visibility = View.GONE
                                } else {
                                    activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility = View.GONE
                                }
                            }

                        } else if (it.result.mute_until != -1L) {
                            if (it.result.mute_until == 0L) {
                                // When not muted, the banner appears only if both push and email
                                // are off; both fields were set a few lines above, so the !!
                                // cannot fail here.
                                if (!isPush!! && !isEmailNoti!!) {
                                    if (activity is NavigationDrawerActivity) {
                                         notificationIcon?.visibility = View.GONE
                                    } else {
                                        val turnOff: ImageView = activity!!.findViewById<ImageView>(R.id.turnOff)!!
                                        turnOff.visibility = View.GONE
                                    }
                                    turnOnNotificationSection?.visibility = View.VISIBLE
                                } else {
                                    if (activity is NavigationDrawerActivity) {
                                         notificationIcon?.visibility = View.VISIBLE
                                    } else {
                                        val turnOff: ImageView = activity!!.findViewById<ImageView>(R.id.turnOff)!!
                                        turnOff.visibility = View.VISIBLE
                                    }

                                    turnOnNotificationSection?.visibility = View.GONE
                                }
                            }
                        } else if (it.result.mute_until == -1L) {
                            turnOnNotificationSection?.visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.tv_notification_off_text).text = getText(R.string.str_notification_turned_off)
                            if (activity is NavigationDrawerActivity) {
                                notificationIcon?.visibility = View.GONE
                            } else {
                                activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility = View.GONE
                            }
                        }
                        // A global turn-off overrides every branch above and always hides the
                        // bell.
                        if (AppLog.isNotificationTurnedOffGlobally()) {
                            if (activity is NavigationDrawerActivity) {
                                notificationIcon?.visibility = View.GONE
                            } else {
                                activity!!.findViewById<ImageView>(R.id.turnOff)!!.visibility = View.GONE
                            }
                        }
                        // An early return means the log line after the when runs only for
                        // unsuccessful notification responses.
                        return@Observer
                    }
                }
                is NotificationfResponse -> {
                    if (it.success) {
                        activity!!.hideProgressDialogWithTitle()
                        getCameraDetails(cameraId!!)
                        return@Observer
                    }
                }
                is ServerErrorResponse -> {
                    activity!!.hideProgressDialogWithTitle()
                    JSSLogger.e(TAG, JssUtils.formatLog("TURN_OFF_CAMERA", it.code))
                    showToast(it.message)
                    return@Observer
                }
                else -> return@Observer
            }
            // Reached only when a GetNotificationResponse or NotificationfResponse reports success
            // as false.
            JSSLogger.e(TAG, JssUtils.formatLog("GET_NOTIFICATION", it.code))
        })
    }

    /**
     * Missing arguments leave the fields null, and a null cameraId selects the all-events request.
     */
    private fun getArgumentsValues() {
        arguments?.getString("CAMERA_ID_KEY")?.let { cameraId = it }
        arguments?.getString("SOURCE_ID_KEY")?.let { sourceType = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view field has to be assigned before initView and the other setup steps, which all
        // read views from it.
        eventListView = inflater.inflate(R.layout.fragment_event_list, container, false)

        initView(eventListView)
        setOnClickListner()
        // The first request is sent before setObservers; LiveData hands its latest value to an
        // observer once it becomes active, so an early response still reaches it.
        getEventDataFromServer(nextPage)
        enableSwipeToRefreshLayout()
        setObservers()
        onRecyclerviewScroll()

        return eventListView
    }



    /**
     * Ownership and notification details are refreshed on every resume, because settings screens
     * opened from here can change them.
     */
    override fun onResume() {
        super.onResume()
        getServerDetailsFromCashe()
    }

    /**
     * Besides binding views, this decides when the adapter is attached: at once if camera names
     * are cached, after getServers succeeds if online, and not at all when offline.
     */
    private fun initView(view: View) {
        JSSCommunicator.listner?.handleJioHomeCommunication(false)
        itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)



        notificationIcon = activity?.findViewById(R.id.turnOff)
        filterIcon = activity?.findViewById(R.id.filter_icon)
        filterIcon?.visibility = View.VISIBLE
        turnOnNotificationSection = view.findViewById(R.id.turn_on_notification_section)
        tvNotificationOffText = view.findViewById(R.id.tv_notification_off_text)
        turnOnNotification = view.findViewById(R.id.turn_on_notification)
        notificationIcon?.setImageResource(R.drawable.ic_bell_strike)
        eventList = ArrayList()
        cameraRepo = CameraCacheRepository()

        onRecyclerViewItemClickListener = this

        // The stored view type falls back to the current value, TYPE_CARD, on first run.
        viewType = sharedPreferences.getValueInt(JssSharedPreferenceUtils.KEY_EVENT_IS_CARD_VIEW, viewType)

        swipeToRefresh = view.findViewById(R.id.swipetorefresh)
        llEmptyEventList = view.findViewById(R.id.ll_contant)
        imgJioHomeIcon = activity?.findViewById(R.id.jiohome_icon)
        eventListRecyclerView = view.findViewById(R.id.recyclerView)
        progressBar = view.findViewById(R.id.progress_bar)
        eventProgress = view.findViewById(R.id.event_progress)
        fbMoveToTop = view.findViewById(R.id.fb_move_to_top)
        dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        imgJioHomeIcon?.visibility = View.VISIBLE
        imgJioHomeIcon?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_baseline_more))
        val devider = ContextCompat.getDrawable(activity!!, R.drawable.jss_list_divider)
        devider?.let {
            dividerItemDecoration!!.setDrawable(it)
        }
        // The divider is used only in list mode; removing a decoration that was never added does
        // nothing.
        if (viewType == TYPE_LIST) {
            eventListRecyclerView.addItemDecoration(dividerItemDecoration!!)
        } else {
            eventListRecyclerView.removeItemDecoration(dividerItemDecoration!!)
        }
        if (cameraRepo?.getCameraMap() != null) {
            camMap = cameraRepo?.getCameraMap()!!
            setAdapter()
        } else {
            if (ConnectionDetector().isConnectingToInternet(activity!!))
                getServerList()
            else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    private fun setOnClickListner() {
        filterIcon?.setOnClickListener(this)
        imgJioHomeIcon?.setOnClickListener(this)
        fbMoveToTop.setOnClickListener(this)
        notificationIcon?.setOnClickListener(this)
        turnOnNotification?.setOnClickListener(this)
    }

    /**
     * firstTime is reset so the next first page can update the stored newest-event time. The swipe
     * spinner stops at once, and progressBar shows the load instead.
     */
    private fun enableSwipeToRefreshLayout() {
        swipeToRefresh?.setOnRefreshListener {
            firstTime = true
            getDataOnClearingList()
            swipeToRefresh?.isRefreshing = false
        }
    }

    /**
     * The download managers and dialogs below are private and are given values only through these
     * setters.
     */
    fun getMSaveDownloadManager(): SaveDownloadManager? {
        return mSaveDownloadManager
    }

    fun setMSaveDownloadManager(mSaveDownloadManager: SaveDownloadManager?) {
        this.mSaveDownloadManager = mSaveDownloadManager
    }

    fun getMShareDownloadManager(): ShareDownloadManager? {
        return mShareDownloadManager
    }

    fun setMShareDownloadManager(mShareDownloadManager: ShareDownloadManager?) {
        this.mShareDownloadManager = mShareDownloadManager
    }

    fun getProgressDialog(): Dialog? {
        return progressDialog
    }

    fun setProgressDialog(progressDialog: Dialog?) {
        this.progressDialog = progressDialog
    }


    fun getShareprogressDialog(): Dialog? {
        return shareprogressDialog
    }

    fun setShareprogressDialog(shareprogressDialog: Dialog?) {
        this.shareprogressDialog = shareprogressDialog
    }



    fun getUserEmail(): String? {
        return userEmail
    }

    fun setUserEmail(email: String?) {
        userEmail = email
    }


    /**
     * Space is checked first, then storage permissions. On grant a progress dialog opens and the
     * clip downloads; any exception closes the dialog. A plain denial shows a toast, and a
     * permanent denial opens a settings prompt.
     */
    fun eventSaveClip(mItem: GetEventList.Result.Item) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionRequest.onGranted {
                try {
                    showProgressDialog(mItem.clip, mItem.mid, mItem.name)

                } catch (e: Exception) {
                    progressDialog?.dismiss()
                }
            }
            permissionRequest.onDenied {
                showToast(resources.getString(R.string.str_enable_storage_msg))
            }
            permissionRequest.onForeverDenied {
                openSettinDialog(mContext, getString(R.string.str_storage_permission_clip))
            }
            permissionRequest.request()
        } else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }
    }

    /**
     * Same gating as eventSaveClip, but only the clip link goes to the share manager, and
     * onShareComplete finishes the flow.
     */
    fun eventShareClip(mItem: GetEventList.Result.Item) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionRequest.onGranted {
                try {

                    showShareProgressDialog(mItem.clip)
                } catch (e: Exception) {
                    shareprogressDialog?.dismiss()
                }
            }
            permissionRequest.onDenied {
                showToast(getString(R.string.str_enable_storage_msg))
            }
            permissionRequest.onForeverDenied {
                openSettinDialog(mContext, getString(R.string.str_storage_permission_clip))
            }
            permissionRequest.request()
        } else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }
    }


    /**
     * Tied to viewLifecycleOwner, so the observer is dropped with the view. Each non-empty page is
     * appended and advances the cursor. An empty page clears the cursor to stop paging and may
     * show the empty state.
     */
    private fun setObservers() {
        eventViewModel.mResponse.observe(viewLifecycleOwner, {


            if (it.success) {
                if (it is GetEventList) {
                    showEventCount(it)
                    if (it.result.items.isNotEmpty()) {
                        nextPage = it.result.nextPage
                        for (i in it.result.items) {
                            eventList!!.add(PlayItem(i, false, false, false))
                        }
                        eventListAdapter?.notifyDataSetChanged()
                    } else {
                        nextPage = ""
                        showEventsNotAvailable(eventList)
                        // The filter icon is hidden only when no events are loaded at all, not
                        // merely when the last page was empty.
                        if (eventList.isNullOrEmpty()) filterIcon?.visibility = View.GONE
                    }
                }
                eventProgress.visibility = View.GONE
                progressBar.visibility = View.GONE
            } else {
                if (it is ServerErrorResponse) {
                    eventProgress.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    // Error codes are compared with string resources; an expired token or internal
                    // error causes a full reload from the first page.
                    if (it.code == resources.getString(R.string.token_expired) || it.code == resources.getString(R.string.str_internal_error)) retryGettingEventList()
                    filterIcon?.visibility = View.GONE
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_EVENTS", it.code))
                }
            }
        })
    }

    /**
     * Items come back with sortBy "desc", so items[0] is the newest. For example, a stored 1000
     * and a first item at 1200 give Date(1,000,000) before Date(1,200,000), so 1200 is saved. A
     * stored 0 always saves.
     */
    private fun showEventCount(it: GetEventList) {
        if (firstTime && it.result.items.size > 0) {
            val cacheVal: Long = sharedPreferences.getValueLong(CURRENT_EVENT_TIME_STAMP, 0)
            /*check if user event time stamp is before latest time stamp*/
            if (cacheVal == 0L || Date(cacheVal * 1000).before(Date(it.result.items[0].time.toLong() * 1000))) {
                sharedPreferences.save(CURRENT_EVENT_TIME_STAMP, it.result.items[0].time.toLong())
            }
            // firstTime is only cleared by a non-empty page, so an empty first load tries again on
            // the next one.
            firstTime = false
        }
        // The drawer host receives every page's items to update its event counter.
        if (activity is NavigationDrawerActivity){
            (activity as NavigationDrawerActivity).updateEventCountText(it.result.items as ArrayList<GetEventList.Result.Item>)
         }


    }

    /**
     * Used for paging: it shows the small eventProgress instead of the full-screen progressBar and
     * passes the current cursor.
     */
    private fun fetchDataFromServer() {
        eventProgress.visibility = View.VISIBLE
        getEventDataFromServer(nextPage)
    }

    /**
     * Each callback from JSSCommunicator adds one to the count on the UI thread. The banner is
     * refreshed only while a view exists, so counts received without a view appear with the next
     * notification.
     */
    private fun getEventNotification() {
        JSSCommunicator.getEventNotificationCallBack(object : EventNotificationCallback {
            override fun isNewEventAvailable(eventAvailable: Boolean) {
                activity?.runOnUiThread {
                    newEventCount += 1
                    if (view != null) getNewEvent()
                }
            }
        })
    }

    /**
     * For example, three notifications show "3 New Event". A tap while online hides the banner,
     * resets the count, scrolls to the top and reloads from the first page.
     */
    private fun getNewEvent() {
        view!!.findViewById<RelativeLayout>(R.id.rl_new_event_list).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_new_event_list).text = "$newEventCount New Event"
        view!!.findViewById<RelativeLayout>(R.id.rl_new_event_list).setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
                view!!.findViewById<RelativeLayout>(R.id.rl_new_event_list).visibility = View.GONE
                newEventCount = 0
                eventListRecyclerView.smoothScrollToPosition(0)
                JSSCommunicator.listner?.handleJioHomeCommunication(false)
                // Clears the list and requests the first page again.
                getDataOnClearingList()
            } else {

                showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    /**
     * The popup offers only the other layout: list mode passes true, so "show as card" is offered.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.more_icon -> {
                when (viewType) {
                    TYPE_LIST -> {
                        showPopMenu(activity!!.findViewById(R.id.more_icon), true)
                    }
                    TYPE_CARD -> {
                        showPopMenu(activity!!.findViewById(R.id.more_icon), false)
                    }
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * isCardView true means the list is showing, so the list item is swapped for the card item,
     * and the other way round.
     */
    private fun showPopMenu(view: View?, isCardView: Boolean) {
        val popup = PopupMenu(mContext!!, view!!, Gravity.END, 0, R.style.popupMenuStyleEvent)
        popup.setOnMenuItemClickListener { item ->
            if (eventList != null) {
                when (item!!.itemId) {
                    R.id.item_card -> {
                        viewType = TYPE_CARD
                    }
                    R.id.item_list -> {
                        viewType = TYPE_LIST
                    }
                }
                if (eventList != null) {
                    sharedPreferences.save(JssSharedPreferenceUtils.KEY_EVENT_IS_CARD_VIEW, viewType)
                    // Setting the same adapter again makes RecyclerView drop and rebind its rows,
                    // so they are drawn again after the view type change.
                    eventListRecyclerView.adapter = eventListAdapter
                    if (viewType == TYPE_LIST) {
                        // Because only the opposite type is ever offered, each switch adds or
                        // removes the divider once.
                        eventListRecyclerView.addItemDecoration(dividerItemDecoration!!)
                    } else {
                        eventListRecyclerView.removeItemDecoration(dividerItemDecoration!!)
                    }
                    if (eventListRecyclerView.adapter != null) eventListRecyclerView.adapter!!.notifyItemRangeChanged(
                        0,
                        eventListRecyclerView.adapter?.itemCount ?: 0
                    )
                }
            }
            return@setOnMenuItemClickListener true
        }

        if (isCardView) {
            popup.menu.removeItem(R.id.item_list)
            popup.menu.add(0, R.id.item_card, 1, resources.getString(R.string.str_show_as_card))
        } else {
            popup.menu.removeItem(R.id.item_card)
            popup.menu.add(0, R.id.item_list, 1, resources.getString(R.string.str_show_as_list))
        }


        popup.show()

    }

    /**
     * onScrolled reads the layout manager set here, so this must run before the list can scroll.
     */
    private fun setAdapter() {
        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        eventListRecyclerView.layoutManager = linearLayoutManager
        eventListRecyclerView.itemAnimator = DefaultItemAnimator()

        eventListRecyclerView.adapter = eventListAdapter
    }

    @SuppressLint("RestrictedApi")
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.fb_move_to_top -> {
                fbMoveToTop.visibility = View.GONE
                eventListRecyclerView.smoothScrollToPosition(0)
            }
            // When the screen is scoped to a camera, the filter screen opens for that camera only.
            R.id.filter_icon -> {
                if (cameraId != null) context?.let {
                    EventsFilterActivity.startEventsFilterActivity(it, cameraId!!)
                }
                else context?.let { EventsFilterActivity.startEventsFilterActivity(it) }
            }
            // Owners with either channel on clear the mute through enableAlertForCamera. With both
            // channels off they open notification settings with request code 2 on the activity.
            // Non-owners get the drawer's do-not-disturb toggle, or nothing in other hosts.
            R.id.turn_on_notification -> {
                if (activity is NavigationDrawerActivity) {
                    if (!isOwner) {
                        (activity as NavigationDrawerActivity).notificationTurnOnOffDnd(false)
                        return
                    }
                    if (isEmailNoti!! || isPush!!) {

                        activity!!.showProgressDialogWithTitle(resources.getString(R.string.str_turn_on_notifications))
                        enableAlertForCamera(cameraId!!)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("CAMERA_ID_KEY", cameraId)
                        bundle.putString("camera_type", deviceType)
                        activity?.startActivityForResult(
                            Intent(
                                activity!!,
                                JSSNotificationSettingsActivity::class.java
                            ).putExtras(bundle), 2
                        )
                    }
                } else {
                    if (!isOwner) return
                    if (isEmailNoti!! || isPush!!) {
                        activity!!.showProgressDialogWithTitle(resources.getString(R.string.str_turn_on_notifications))
                        enableAlertForCamera(cameraId!!)
                    } else {
                        val bundle = Bundle()
                        bundle.putString("CAMERA_ID_KEY", cameraId)
                        bundle.putString("camera_type", deviceType)
                        activity?.startActivityForResult(
                            Intent(
                                activity!!,
                                JSSNotificationSettingsActivity::class.java
                            ).putExtras(bundle), 2
                        )

                    }
                }
            }
            // The same layout popup as the toolbar's more item, anchored on this icon.
            R.id.jiohome_icon -> {
                when (viewType) {
                    TYPE_LIST -> {
                        showPopMenu(imgJioHomeIcon, true)
                    }
                    TYPE_CARD -> {
                        showPopMenu(imgJioHomeIcon, false)
                    }
                }
            }
            // Non-owners get the base activity's notice dialog, and owners get the on/off dialog
            // that can open notification settings.
            R.id.turnOff -> {
                if (!isOwner) {
                    (activity as JSSBaseActivity).showNotificationOffDialog()
                } else {
                    showNotificationDialog(cameraId!!, true)
                }
            }
        }
    }

    /**
     * The result comes back as a NotificationfResponse, which makes the observer in onCreate fetch
     * the camera details again.
     */
    private fun enableAlertForCamera(cameraId: String) {
        if (ConnectionDetector().isConnectingToInternet(activity!!))
            cameraShareModel.setNotificationSetting(NotificationSettingRequestJson(cameraId, null, null, 0L), JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId)
        else {
            activity?.showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * A retry is a full reload from the first page, not a repeat of the failed page.
     */
    private fun retryGettingEventList() {
        getDataOnClearingList()
    }

    /**
     * The recycled view pool is cleared so no holder bound to old data is reused. The request uses
     * the default empty cursor, and the response then overwrites nextPage.
     */
    private fun getDataOnClearingList() {
        eventList?.clear()
        eventListRecyclerView.recycledViewPool.clear()
        eventListAdapter?.notifyDataSetChanged()
        progressBar.visibility = View.VISIBLE
        getEventDataFromServer()
    }

    /**
     * Dot icons open the options popup and the play link opens the recording. Any other tap opens
     * the player at the event's time, except for device/attached, status/online and status/offline
     * events.
     */
    override fun onItemClick(view: View, position: Int) {
        when (view.id) {
            R.id.img_three_dot, R.id.img_dot -> eventOptions(view, position)
            R.id.txt_play_recording -> openFullRecording(eventList!![position].mItem)
            else -> {
                if (eventList!![position].mItem.type != "device/attached" && eventList!![position].mItem.type != "status/online" && eventList!![position].mItem.type != "status/offline") {
                    eventListAdapter?.stopPlayingVideo()
                    if (activity != null)
                        JSSPlayerActivity.start(
                            mContext!!,
                            eventList!![position].mItem.sourceId,
                            eventList!![position].mItem.sourceType, CalendarUtils.getObloLongDate(eventList!![position].mItem.time.toString())
                        )
                }
            }
        }
    }

    private fun eventOptions(
        view: View,
        position: Int
    ) {
        // Events without a clip get the option set that has no clip sharing.
        val eventListOptionsList: Array<String> = if (eventList!![position].mItem.clip != null) {
            resources.getStringArray(R.array.event_list_options)
        } else {
            resources.getStringArray(R.array.options_without_share_clip)
        }

        val mPopupOptions: Array<String>
        // Online and offline status events get the set without image saving, whatever their clip.
        mPopupOptions = if (eventList!![position].mItem.type == "status/online") {
            resources.getStringArray(R.array.options_without_save_image)
        } else if (eventList!![position].mItem.type == "status/offline") {
            resources.getStringArray(R.array.options_without_save_image)
        } else {
            eventListOptionsList
        }

        val windowPopup = CustomListPopUpWindow()
        val popupOption = windowPopup.getCustomPopupWindowEvent(mContext, mPopupOptions)
        popupOption.anchorView = view
        popupOption.setOnItemClickListener { _, viewForItem, _, _ ->
            val textView = (viewForItem as LinearLayout).getChildAt(0) as TextView
            when {
                textView.text.toString() == resources.getString(R.string.str_save_image_text) -> {
                    // The row must still be laid out, because findViewHolderForAdapterPosition
                    // returns null for rows that are off screen.
                    eventSaveImage(eventListRecyclerView.findViewHolderForAdapterPosition(position)!!)
                }
                textView.text.toString() == resources.getString(R.string.str_share_clip) -> {
                    eventShareClip(eventList!![position].mItem)
                }
                textView.text.toString() == resources.getString(R.string.str_save_clip) -> {
                    eventSaveClip(eventList!![position].mItem)
                }
                textView.text.toString() == resources.getString(R.string.str_full_recording_text) -> {
                    openFullRecording(eventList!![position].mItem)
                }
                textView.text.toString() == resources.getString(R.string.str_camera_setting) -> {
                    openCameraSetting(eventList!![position].mItem.sourceId)
                }
            }
            popupOption.dismiss()
        }
        popupOption.show()
    }

    private fun openCameraSetting(sourceId: String) {
        // Playback in the list is stopped before another screen takes over.
        eventListAdapter?.stopPlayingVideo()
        startActivity(
            Intent(activity, JSSCameraSettingActivity::class.java).putExtra(
                "CAMERA_ID_KEY",
                sourceId
            )
        )
    }

    private fun openFullRecording(item: GetEventList.Result.Item) {
        eventListAdapter?.stopPlayingVideo()
        if (activity != null) JSSPlayerActivity.start(
            activity!!,
            item.sourceId,
            item.sourceType, CalendarUtils.getObloLongDate(item.time.toString())
        )
    }

    /**
     * Same space and permission gating as clip saving; on grant, EventSaveImageAction receives the
     * row's holder and this fragment.
     */
    private fun eventSaveImage(holder: RecyclerView.ViewHolder) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE && MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionRequest.onGranted(EventSaveImageAction(holder, this))
            permissionRequest.onDenied {
                showToast(getString(R.string.str_enable_storage_msg))
            }
            permissionRequest.onForeverDenied {
                openSettinDialog(mContext, getString(R.string.str_storage_permission_clip))
            }
            permissionRequest.request()
        } else {
            showSnackBar(getString(R.string.no_memory_avilable))
        }
    }

    /**
     * When online, the repository is asked to refresh and its server list is observed. For each
     * server that contains cameraId and belongs to the signed-in email, the device type is stored,
     * isOwner is set and notification details are requested.
     */
    private fun getServerDetailsFromCashe() {

        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            cameraRepo?.notifyUpdate()
            cameraRepo?.getServerList()?.observe(this, { serverList ->

                serverList?.let {
                    val isPlayer = activity is SingleEventActivity

                    serverList?.forEach { serverCameraItems ->
                        if (serverCameraItems.cameras.any { cameraItemList -> cameraItemList.id == cameraId } && (serverCameraItems.owner == getUserEmail())) {
                            deviceType = serverCameraItems.device_type!!
                            isOwner = true
                            getCameraDetails(cameraId!!)
                        }
                    }
                }

            })
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * A set cameraId sends a request filtered by source; otherwise all events are requested. When
     * offline, only a toast appears and the full-screen progress is hidden.
     */
    private fun getEventDataFromServer(nextPage: String = "") {
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            if (cameraId != null) getEventWithSource(limit, sourceType!!, cameraId!!, nextPage) else getEventList(limit, nextPage)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
            progressBar.visibility = View.GONE
        }
    }

    /**
     * The answer reaches the onCreate observer as a GetNotificationResponse.
     */
    private fun getCameraDetails(cameraId: String) {
        cameraShareModel.getCameraNotification(NotificationDetailsRequest(cameraId, null), JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId)
    }

    /**
     * In the drawer host a confirm toggles do-not-disturb. Elsewhere an owner opens notification
     * settings from this fragment with request code 2, so the result comes back to the fragment.
     */
    private fun showNotificationDialog(cameraId: String, isNotificationpoint: Boolean = false) {
        activity?.let { a ->
            a.notificationOnOffDialog({
                if (activity is NavigationDrawerActivity) {
                    if (isNotificationpoint) (activity as NavigationDrawerActivity).notificationTurnOnOffDnd(false)
                } else {
                    if (isOwner) {
                        if (isNotificationpoint) {
                            val intent = Intent(activity, JSSNotificationSettingsActivity::class.java)
                            intent.putExtra("CAMERA_ID_KEY", cameraId)
                            intent.putExtra("camera_type", deviceType)
                            startActivityForResult(intent, 2)
                        }
                    }
                }
            })
        }
    }

    /**
     * Camera names are gathered by flattening the cameras of every server into id-to-name pairs;
     * if an id appears twice, toMap keeps the last name. The adapter is attached only on success.
     */
    private fun getServerList() {
        JSSCommunicator.getZentarixNetworkSdk(activity!!).api5Service?.getServers()?.enqueue(object : CallStatusListener<List<Server>> {
            override fun onChanged(
                call: NetworkCall<List<Server>>?,
                status: CallStatusListener.CallStatus,
                result: List<Server>?,
                error: NetworkError?
            ) {
                // Statuses other than success and failure leave the progress bar as it is.
                when (status) {
                    CallStatusListener.CallStatus.SUCCEEDED -> {
                        camMap = result?.flatMap { it.cameras }?.map { it.id to it.name }?.toMap()!!
                        setAdapter()
                        progressBar.visibility = View.GONE
                    }
                    CallStatusListener.CallStatus.FAILED -> {
                        progressBar.visibility = View.GONE
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * All events are requested: no source filter, event types from preferences, the cursor, the
     * page size and descending order.
     */
    private fun getEventList(limit: Int, nextPage: String) {
        val sourceTypes: ArrayList<Source> = ArrayList()
        val getEventRequestJson = EventRequest(limit, EventTypes.getSourceTypeList(sharedPreferences), sourceTypes, nextPage, sortBy)
        if (ConnectionDetector().isConnectingToInternet(activity!!)) eventViewModel.fetchEvents(JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId, getEventRequestJson)
        else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Two sources are sent: the given pair, and "Server" with the part of sourceType before its
     * first colon. For example, "abc:xyz" gives "abc", and a value with no colon is used whole.
     */
    private fun getEventWithSource(limit: Int, sourceId: String, sourceType: String, nextPage: String) {
        val sourceTypes: MutableList<Source> = mutableListOf()
        try {
            sourceTypes.add(Source(sourceId, sourceType))
            sourceTypes.add(Source("Server", sourceType.split(":").toTypedArray()[0]))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val getEventRequestJson = EventRequest(limit, EventTypes.getSourceTypeList(sharedPreferences), sourceTypes, nextPage, sortBy)
        // This calls allEvents rather than fetchEvents, but both results arrive through the same
        // mResponse observer.
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) eventViewModel.allEvents(JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId, getEventRequestJson)
        else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * A null or empty list shows the empty state in place of the list. Either way the refresh
     * spinner is stopped.
     */
    private fun showEventsNotAvailable(eventList: ArrayList<PlayItem>?) {
        if (eventList != null) if (eventList.isEmpty()) {
            llEmptyEventList?.visibility = View.VISIBLE
            swipeToRefresh?.visibility = View.GONE
        } else {
            llEmptyEventList?.visibility = View.GONE
            swipeToRefresh?.visibility = View.VISIBLE
        } else {
            llEmptyEventList?.visibility = View.VISIBLE
            swipeToRefresh?.visibility = View.GONE
        }
        swipeToRefresh?.isRefreshing = false
    }

    /**
     * Needs an existing view, and the snackbar is anchored on jss_event_list_layout.
     */
    fun showSnackBar(message: String) {
        val snack = Snackbar.make(view!!.findViewById<RelativeLayout>(R.id.jss_event_list_layout), message, Snackbar.LENGTH_LONG)
        snack.show()
    }

    private fun onRecyclerviewScroll() {
        eventListRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL and RecyclerView's SCROLL_STATE_DRAGGING
                // are both 1, so this marks the start of a user drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true
                }
                // These three states are every RecyclerView scroll state, so the adapter hears
                // about each change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                    newState == RecyclerView.SCROLL_STATE_DRAGGING ||
                    newState == RecyclerView.SCROLL_STATE_SETTLING
                ) {
                    eventListAdapter?.onScrolled(recyclerView)
                }
            }

            @SuppressLint("RestrictedApi")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                currentItems = linearLayoutManager.childCount
                totalItems = linearLayoutManager.itemCount
                scrolledOutItems = linearLayoutManager.findFirstVisibleItemPosition()
                // The move-to-top button shows whenever the first visible row is not row 0.
                if (scrolledOutItems == 0) {
                    fbMoveToTop.visibility = View.GONE
                } else {
                    fbMoveToTop.visibility = View.VISIBLE
                }
                // The end is reached when visible rows plus the first visible index equal the
                // total. For example, 5 rows shown from index 20 of 25 gives 25 == 25, so the next
                // page is fetched if a cursor remains.
                if (isScrolling && (currentItems + scrolledOutItems == totalItems)) if (nextPage != "") {
                    isScrolling = false
                    fetchDataFromServer()
                }
            }
        })
    }

    /**
     * The bell is hidden when the screen is scoped to one camera and source, and shown otherwise.
     */
    private fun showHideNotificationIcon() {
        notificationIcon?.run {
            visibility = if (cameraId != null && sourceType != null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Only non-owners are affected; the text is the turned-off string, a space and the given
     * suffix.
     */
    fun showHideNotificationAlertUI(visibility: Int, notificationOffUntil: String = "") {
        if (!isOwner) {
            turnOnNotificationSection?.run {
                setVisibility(visibility)
            }
            tvNotificationOffText?.run {
                text = resources.getString(R.string.str_notification_turned_off) + " " + notificationOffUntil
            }
        }
    }

    /**
     * Returns null when no name is known for the id.
     */
    fun getCameraMap(cameraId: String): String? {
        return camMap?.get(cameraId)
    }

    private fun showProgressDialog(
        clip: String?,
        mId: String?,
        name: String?
    ) {
        // Cancelling the dialog removes the pending download, but only once the manager has a
        // download id. The clip URL and id must be non-null for the download call.
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            progressDialog = activity?.showProgressBarDialog(object : DialogCancelCallBack {
                override fun onCancelDialog() {
                    if (mSaveDownloadManager != null && mSaveDownloadManager!!.downloadId != null && mSaveDownloadManager!!.downloadManager != null) {
                        mSaveDownloadManager!!.downloadManager!!.remove(mSaveDownloadManager!!.downloadId!!)
                    }
                }
            })
            this.mSaveDownloadManager?.downloadVideo(clip!!, mId!!, progressDialog, view!!.findViewById(R.id.jss_event_list_layout), name.orEmpty())
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun showShareProgressDialog(link: String?) {
        // Same cancel handling as saving, but through the share manager and its dialog.
        if (ConnectionDetector().isConnectingToInternet(mContext!!)) {
            shareprogressDialog = activity?.showProgressBarDialog(object : DialogCancelCallBack {
                override fun onCancelDialog() {
                    if (mShareDownloadManager != null && mShareDownloadManager!!.downloadId != null && mShareDownloadManager!!.downloadManager != null) {
                        mShareDownloadManager!!.downloadManager!!.remove(mShareDownloadManager!!.downloadId!!)
                    }
                }
            })
            this.mShareDownloadManager?.downloadVideo(link!!)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onDetach() {
        // Hides the host activity's icons that initView made visible.
        imgJioHomeIcon?.visibility = View.GONE
        filterIcon?.visibility = View.GONE
        super.onDetach()
    }


    /**
     * Both receivers share this filter, so both run for every completion and each checks the id
     * against its own manager.
     */
    private fun registerDownlaodCompleteBroadcastReciver() {
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onDownloadComplete, filter)
    }

    private fun registerShareCompleteBroadcastReciver() {
        val filter = IntentFilter()
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onShareComplete, filter)
    }

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            // A broadcast without an id yields -1, which matches no stored download id.
            val referenceId =
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                if (mSaveDownloadManager != null && mSaveDownloadManager!!.downloadId != null) {
                    if (mSaveDownloadManager!!.downloadId == referenceId) {
                        val query = DownloadManager.Query()
                        query.setFilterById(referenceId)

                        // The query is filtered to the one id; an empty cursor is closed and
                        // ignored.
                        val c = if (mSaveDownloadManager != null && mSaveDownloadManager!!.downloadManager != null) mSaveDownloadManager!!.downloadManager!!.query(query) else null
                        if (!c?.moveToFirst()!!){
                            c?.close()
                            return
                        }
                        val columnIndex = c?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val status = columnIndex?.let { c?.getInt(it) }
                        // Success reports the save; failed or any other final status closes the
                        // dialog and removes the download entry.
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                showSnackBar(getString(R.string.msg_clip_save))

                                progressDialog?.dismiss()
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
                        c?.close()
                    }
                }
            }
        }
    }

    private val onShareComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            val referenceId =
                intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                if (mShareDownloadManager != null && mShareDownloadManager!!.downloadId != null) {
                    if (mShareDownloadManager!!.downloadId == referenceId) {
                        val query = DownloadManager.Query()
                        query.setFilterById(referenceId)

                        val c = if (mShareDownloadManager != null && mShareDownloadManager!!.downloadManager != null) mShareDownloadManager!!.downloadManager!!.query(query) else null

                        if (!c?.moveToFirst()!!){
                            c?.close()
                            return
                        }
                        val columnIndex = c?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val status = columnIndex?.let { c?.getInt(it) }
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // The local URI is turned into a file path for the media scan; a
                                // null path skips sharing but still closes the dialog.
                                val path = Uri.parse(c!!.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).path
                                if (path != null) shareVideo(path, referenceId)
                                shareprogressDialog?.dismiss()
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
                        c?.close()
                    }
                }
            }
        }
    }

    /**
     * The file is scanned first so the system knows about it. The scan callback then opens a
     * chooser with the content URI that DownloadManager gives for the download id. The fragment
     * must still have a context when the scan finishes.
     */
    fun shareVideo(path: String, referenceId: Long) {
        MediaScannerConnection.scanFile(activity, arrayOf(path), null) { _, _ ->
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, " ")
            shareIntent.putExtra(Intent.EXTRA_TITLE, " ")

            shareIntent.putExtra(Intent.EXTRA_STREAM, mShareDownloadManager?.downloadManager?.let { it.getUriForDownloadedFile(referenceId) })
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

            context!!.startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }
}
