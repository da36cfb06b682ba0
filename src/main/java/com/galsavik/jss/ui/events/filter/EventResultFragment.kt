/*
 * Shows the result of an event filter as a list or as cards, and lets the user save images and
 * save or share event clips. Filter values stored in shared preferences by an earlier screen are
 * read in onCreate and sent to EventsViewModel. Those values are the dates, hours, event types and
 * an optional camera. The response reaches the observer attached in onViewCreated, which fills
 * eventList and the adapter. A server-list request to SettingViewModel builds a camera id-to-name
 * map for the adapter. Clip saves and shares go through two download managers, and receivers
 * registered in onStart and removed in onStop match their completion broadcasts by download id.
 */
package com.galsavik.jss.ui.events.filter

import android.Manifest
import app.permission.request.PermissionRequest
import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.getUrlWithToken
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.model.json_parser.EventFilterRequestJson
import com.galsavik.jss.ui.events.model.Source
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.AllEventFilterAdapter
import com.galsavik.jss.ui.events.EventSaveImages
import com.galsavik.jss.ui.events.EventTypes
import com.galsavik.jss.ui.events.SaveDownloadManager
import com.galsavik.jss.ui.events.ShareDownloadManager
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.events.model.GetEventList
import com.galsavik.jss.ui.events.model.PlayItem
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.CalendarUtils
import com.galsavik.jss.uitls.DialogCancelCallBack
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.MemoryStatus
import com.galsavik.jss.uitls.openSettinDialog
import com.galsavik.jss.uitls.showExceptionDialogDialog
import com.galsavik.jss.uitls.showProgressBarDialog
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.viewmodel.EventsViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Serves as click listener for the close and more buttons in the host activity's toolbar, and is
 * passed to AllEventFilterAdapter together with the current view type.
 */
class EventResultFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onAttach; the lazy sharedPreferences and every connection check read it, so they only
     * work once the fragment is attached.
     */
    var mContext: Context? = null
    var mProgressBar: ProgressBar? = null
    var mImgClose: ImageView? = null
    var mImgSearch: ImageView? = null
    var mTextEventToolbar: TextView? = null
    var mTextEventReset: TextView? = null
    var progressDialog: Dialog? = null
    var shareprogressDialog: Dialog? = null
    var mRecyclerView: RecyclerView? = null
    var allEventFilterAdapter: AllEventFilterAdapter? = null
    /**
     * Current results wrapped as PlayItem; setUpAdapter refills it and showPopMenu hands it to a
     * newly built adapter, so it has to outlive any single adapter.
     */
    var eventList: ArrayList<PlayItem>? = ArrayList()
    var mFloatingButton: FloatingActionButton? = null
    var cameraID: String? = null
    var itemDecorator: DividerItemDecoration? = null
    var mSaveDownloadManager: SaveDownloadManager? = null
    var mShareDownloadManager: ShareDownloadManager? = null
    /**
     * Free-space threshold for saving and sharing: 3 * 1024 * 1024 = 3,145,728 bytes, checked
     * against both external and internal storage.
     */
    val MAX_FILE_SIZE = 3 * 1024 * 1024
    /**
     * Sort order sent with every filter request.
     */
    private val sort_by = "desc"

    /**
     * Layout mode compared against JssUtils.TYPE_LIST and TYPE_CARD; this starting value is only
     * the fallback passed to the preference read in onCreate.
     */
    private var VIEW_TYPE = 12
    /**
     * Camera id to name map from the server list, kept so a recreated adapter can be given it
     * again.
     */
    var camMap: Map<String, String> = emptyMap()
    /**
     * Lazy, so if first read before onAttach sets mContext it evaluates to null and stays null for
     * the fragment's life.
     */
    private val sharedPreferences by lazy { mContext?.let { JssSharedPreferenceUtils(it) } }
    /**
     * Scoped to this fragment through the factory; activity!! means first use must happen while
     * attached.
     */
    private val eventViewModel: EventsViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(
            EventsViewModel::class.java
        )
    }
    /**
     * Supplies the server list used to build camMap; created the same way as eventViewModel.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        ).get(
            SettingViewModel::class.java
        )
    }
    /**
     * Handles completion of clip saves. Every ACTION_DOWNLOAD_COMPLETE broadcast reaches it, so it
     * acts only when the id equals the save manager's current download, then reads that download's
     * status row.
     */
    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //Fetching the download id received with the broadcast
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                if ((mSaveDownloadManager?.downloadId ?: null) == id) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)

                    val c = mSaveDownloadManager?.downloadManager?.query(query)

                    // An empty cursor means DownloadManager has no row for the id, so the cursor
                    // is closed and nothing else happens.
                    if (!c?.moveToFirst()!!) {
                        c?.close()
                        return
                    }
                    val columnIndex = c?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    // Only success and failure touch the UI; paused, pending and running leave the
                    // progress dialog showing.
                    when (c?.getInt(columnIndex!!)) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            var snackbar: Snackbar

                            // The snackbar is anchored to root_layout_filter, so the fragment view
                            // must still exist when the broadcast arrives.
                            snackbar = Snackbar.make(
                                requireView().findViewById(R.id.root_layout_filter),
                                getString(R.string.msg_clip_save),
                                Snackbar.LENGTH_LONG
                            )
                            snackbar.show()
                            progressDialog?.dismiss()

                        }
                        // On failure only the dialog is dismissed; the save download is left in
                        // DownloadManager, unlike in the share receiver.
                        DownloadManager.STATUS_FAILED -> progressDialog?.dismiss()
                        DownloadManager.STATUS_PAUSED -> {
                        }
                        DownloadManager.STATUS_PENDING -> {
                        }
                        DownloadManager.STATUS_RUNNING -> {
                        }
                    }
                    c?.close()
                }
            }
        }
    }
    /**
     * Same id matching as onDownloadComplete, but for the share manager; a successful download is
     * passed to shareVideo.
     */
    private val onShareComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //Fetching the download id received with the broadcast
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                if ((mShareDownloadManager?.downloadId ?: null) == id) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)
                    val c = mShareDownloadManager?.downloadManager?.query(query)
                    if (!c?.moveToFirst()!!) {
                        c?.close()
                        return
                    }
                    val columnIndex = c?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    when (c?.getInt(columnIndex!!)) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            //Retrieving the uri of the downloaded file

                            val imageUri = Uri.parse(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)))
                            // The local URI column gives the file path for the media scan; a null
                            // path skips sharing but the dialog is still dismissed.
                            val path = imageUri?.path
                            if (path != null) {
                                shareVideo(path, id)
                            }

                            shareprogressDialog?.dismiss()
                        }

                        DownloadManager.STATUS_FAILED -> {
                            shareprogressDialog?.dismiss()
                            mShareDownloadManager?.downloadManager?.remove(id)
                        }
                        else -> {
                            // Any status other than success or failure also dismisses the dialog
                            // and removes the download.
                            shareprogressDialog?.dismiss()
                            mShareDownloadManager?.downloadManager?.remove(id)

                        }
                    }
                    c?.close()
                }
            }
        }
    }

    /**
     * Requests events between mStartTime and mEndTime, both in seconds from initDateTime, for the
     * given types with an empty source list; used when no camera is chosen.
     */
    private fun allEventList(mEndTime: Long, mStartTime: Long, listData: List<String>) {

        var sourceList: MutableList<Source> = ArrayList()
        val request = EventFilterRequestJson(mEndTime, mStartTime, listData, sourceList, sort_by)
        eventViewModel.allEventsFilter(
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
            request
        )
    }

    /**
     * Like allEventList but restricts sources to one camera and its server. For camId "srv1:cam7"
     * the sources are camera "srv1:cam7" and Server "srv1".
     */
    private fun allEventListWithSource(mEndTime: Long, mStartTime: Long, listData: List<String>,camId: String?) {
        var sourceList: MutableList<Source> = ArrayList()
        camId?.let { sourceList.add(Source("camera", it)) }
        try {
            // split always returns at least one element, so get(0) is the part before the first
            // colon; an id without a colon yields the whole id for both sources.
            var serverId = camId?.split(":")?.get(0)
            serverId?.let { sourceList.add(Source("Server", it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request = EventFilterRequestJson(mEndTime, mStartTime, listData, sourceList, sort_by)
        eventViewModel.allEventsFilter(
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
            request
        )
    }

    /**
     * Saves the preview bitmap of a card or list holder after the free-space check and a storage
     * permission request. The onGranted callback does the saving, and request() starts the flow
     * only after all three callbacks are set.
     */
    private fun eventSaveImage(holder: RecyclerView.ViewHolder) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE &&
            MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE
        ) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionRequest.onGranted { permission ->
                try {
                    if (holder is AllEventFilterAdapter.ListViewHolder) {
                        // A holder whose preview has no drawable yet returns from the callback
                        // without saving.
                        var drawable: Drawable = holder.imagePreview.drawable ?: return@onGranted
                        // Only a BitmapDrawable yields a bitmap; any other drawable makes bitmap!!
                        // throw, which the empty catch below ends without a message.
                        var bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
                        EventSaveImages.INSTANCE.saveImage(
                            bitmap!!,
                            mContext!!,
                            requireView().findViewById(R.id.root_layout_filter)
                        )
                    } else if (holder is AllEventFilterAdapter.CardViewHolder) {
                        var drawable: Drawable = holder.imagePreview.drawable ?: return@onGranted
                        var bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
                        EventSaveImages.INSTANCE.saveImage(
                                bitmap!!,
                                mContext!!,
                                requireView().findViewById(R.id.root_layout_filter)
                        )
                    }
                } catch (e: Exception) {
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
     * Sends the filter only when a connection is found. A saved, non-blank CAMERA_ID selects the
     * per-camera request; otherwise all sources are queried. When offline it hides the progress
     * bar itself, since no response will arrive to hide it.
     */
    private fun getEventList(mEndTime: Long, mStartTime: Long, listData: List<String>) {

        var connectionDetector = ConnectionDetector()
        val isInternetPresent = connectionDetector.isConnectingToInternet(mContext!!)
        if (isInternetPresent) {
            // The default "" makes a missing key count as blank, so the all-sources request is
            // used.
            if (sharedPreferences?.getValueString("CAMERA_ID", "").isNullOrBlank()) {
                allEventList(mEndTime, mStartTime, listData)
            } else {
                allEventListWithSource(
                    mEndTime,
                    mStartTime,
                    listData,
                    sharedPreferences?.getValueString("CAMERA_ID", "")
                )
            }
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
            hideProgressBar()
        }

    }

    /**
     * Fetches the server list only when connected; offline there is no message and camMap stays
     * empty.
     */
    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            settingViewModel.getServerList(activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessToken?.ownerId})
        }

    }

    private fun hideProgressBar() {
        mProgressBar?.visibility = View.GONE
    }

    /**
     * Builds start and end times from each saved date plus its saved hour and minute, then calls
     * getEventList with both values in seconds. If sharedPreferences is null, both times are null
     * and no request is sent.
     */
    private fun initDateTime() {
        var commonStartTime = sharedPreferences?.getValueLong("START_DATE", 0)?.let { Date(it) }
            ?.let {
                addTime(
                    it,
                    sharedPreferences?.getValueInt("START_HOUR", 0)!!,
                    sharedPreferences?.getValueInt("START_MIN", 0)!!
                )
            }
        var commonEndTime = sharedPreferences?.getValueLong("END_DATE", 0)?.let { Date(it) }
            ?.let {
                addTime(
                    it,
                    sharedPreferences?.getValueInt("END_HOUR", 0)!!,
                    sharedPreferences?.getValueInt("END_MIN", 0)!!
                )
            }
        // A non-empty saved event-type set becomes the type filter; an empty or missing one falls
        // back to EventTypes.getSourceTypeList.
        var eventList = sharedPreferences?.getValueSet("EVENT_TYPE_VALUE_LIST", setOf())
        if (eventList.isNullOrEmpty()) {
            // Dividing by 1000 turns epoch milliseconds into seconds, e.g. 1,700,000,000,000 ms
            // becomes 1,700,000,000.
            commonStartTime?.time?.let { startTime ->
                commonEndTime?.time?.let { endTime ->
                    getEventList(
                        startTime / 1000L,
                        endTime / 1000L, EventTypes.getSourceTypeList(sharedPreferences!!)
                    )
                }
            }
        } else {
            commonStartTime?.time?.let { startTime ->
                commonEndTime?.time?.let { endTime -> eventList?.toList()
                    ?.let { getEventList(startTime / 1000L, endTime / 1000L, it) } }
            }

        }

    }

    /**
     * Sets the hour and minute, then sets SECOND to -120 and MILLISECOND to -60; the default
     * lenient Calendar carries these back, so 10:30 becomes 10:27:59.940 on that date.
     */
    fun addTime(date: Date, hour: Int, minute: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, -120)
        cal.set(Calendar.MILLISECOND, -60)
        return cal.time
    }

    /**
     * Looks up the toolbar views in the host activity, so the host must be EventsFilterActivity
     * and carry those ids. The fragment's own layout supplies the progress bar, list and
     * scroll-to-top button.
     */
    private fun initView(view: View) {
        itemDecorator = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        cameraID = sharedPreferences?.getValueString("CAMERA_ID", "")
        mImgClose = activity?.findViewById(R.id.iv_close)
        mImgClose?.visibility = View.VISIBLE
        mImgSearch = activity?.findViewById(R.id.iv_search)
        mImgSearch?.visibility = View.VISIBLE
        mImgSearch?.setImageResource(R.drawable.ic_baseline_more)
        (activity as EventsFilterActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mImgClose?.setOnClickListener(this)
        mImgSearch?.setOnClickListener(this)
        mTextEventToolbar = activity?.findViewById(R.id.tv_event_toolbar)
        mTextEventReset = activity?.findViewById(R.id.tv_event_reset)
        mTextEventReset?.visibility = View.GONE
        mTextEventToolbar?.text = "Result"
        mProgressBar = view.findViewById(R.id.mProgressbar)
        mRecyclerView = view.findViewById(R.id.recycler_view_event_result)
        mFloatingButton = view.findViewById<View>(R.id.floatingButton) as FloatingActionButton
        mFloatingButton?.setOnClickListener {
            mRecyclerView?.smoothScrollToPosition(0)
        }
        // VIEW_TYPE was already loaded from preferences in onCreate, which runs before
        // onCreateView, so the divider matches the saved mode.
        if (VIEW_TYPE == JssUtils.TYPE_LIST) {
            mRecyclerView?.addItemDecoration(itemDecorator!!)
        } else {
            mRecyclerView?.removeItemDecoration(itemDecorator!!)
        }
        onRecyclerScroll()
    }

    /**
     * Hides the scroll-to-top button while the first item is fully visible and shows it once that
     * item scrolls out.
     */
    private fun onRecyclerScroll() {
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mFloatingButton?.visibility =
                    if ((recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition() == 0)
                        View.GONE else View.VISIBLE
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * In list mode the more button offers the card layout, and in card mode it offers the list
     * layout.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> activity?.finish()
            R.id.iv_search -> {

                when (VIEW_TYPE) {
                    JssUtils.TYPE_LIST -> showPopMenu(mImgSearch!!, true)
                    JssUtils.TYPE_CARD -> showPopMenu(mImgSearch!!, false)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): EventResultFragment {
            val fragment = EventResultFragment()
            return fragment
        }
    }

    /**
     * Order matters here. onAttach has already set mContext, so sharedPreferences can be built.
     * The filter request is sent before any view exists, and VIEW_TYPE is loaded before
     * onCreateView uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.WHITE
        }
        initDateTime()
        mSaveDownloadManager = mContext?.let { SaveDownloadManager(it) }
        mShareDownloadManager = mContext?.let { ShareDownloadManager(it) }
        // The current VIEW_TYPE is the fallback; the !! relies on sharedPreferences having been
        // built, which holds once mContext is set.
        VIEW_TYPE = sharedPreferences?.getValueInt(
            JssSharedPreferenceUtils.KEY_EVENT_FILTER_IS_CARD_VIEW,
            VIEW_TYPE
        )!!

    }

    /**
     * initView has to run first, because setRecyclerViewAdapter and setLayoutParam use the views
     * it looks up.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_event_result, container, false)
        initView(view)
        setRecyclerViewAdapter()
        setLayoutParam()
        return view
    }

    /**
     * Both receivers are registered only between onStart and onStop, so completion broadcasts that
     * arrive while the fragment is stopped are not seen.
     */
    override fun onStart() {
        super.onStart()
        registerDownlaodCompleteBroadcastReciver()
        registerShareCompleteBroadcastReciver()
    }

    override fun onStop() {
        super.onStop()
        // Each unregister pairs with a registration in onStart.
        mContext?.unregisterReceiver(onDownloadComplete)
        mContext?.unregisterReceiver(onShareComplete)
    }

    override fun onDestroyView() {
        // Taking the adapter off releases the players of its card holders.
        mRecyclerView?.adapter = null
        super.onDestroyView()
    }

    /**
     * The progress bar stays up until setUpAdapter, onServerError or onFailedAPI hides it. The
     * event observer is attached here, after onCreate has already started the request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgressBar()
        registerObserve()
        getServerList()
        getObserver()
    }

    /**
     * A row tap opens the player for the item's source at the event time. Attach and
     * online/offline events show a snackbar that no clip is available, and the player opens only
     * while activity and mContext are both set.
     */
    fun setOnClickListner(view: View, item: GetEventList.Result.Item) {
        try {
            view.setOnClickListener {

                if (item.type == "device/attached" ||
                    item.type == "status/online" ||
                    item.type == "status/offline"
                ) {
                    showSnackBar(getString(R.string.event_clip_not_avilable))
                } else {

                    if (activity != null && mContext != null) {
                        JSSPlayerActivity.start(
                            mContext!!,
                            item.sourceId,
                            item.sourceType,
                            CalendarUtils.getObloLongDate(item.time.toString())
                        )
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the overflow menu for a card or list holder. Items without a clip offer Save Image,
     * Full Recording and Camera Settings, and items with a clip add Save Clip and Share Clip.
     * Online and offline events offer only Full Recording and Camera Settings, whether or not they
     * have a clip.
     */
    fun setOnImageClickListner(
        holder: RecyclerView.ViewHolder,
        mItem: GetEventList.Result.Item
    ) {

        if (holder is AllEventFilterAdapter.CardViewHolder) {

            holder.imgDot.setOnClickListener { view ->
                var type: Array<String>
                if (mItem.clip.isNullOrEmpty()) {
                    type = arrayOf("Save Image", "Full Recording", "Camera Settings")
                } else {
                    type =
                        arrayOf("Save Image", "Save Clip", "Share Clip", "Full Recording", "Camera Settings")
                }
                if (mItem.type == "status/online" || mItem.type == "status/offline") {
                    type = arrayOf("Full Recording", "Camera Settings")
                }
                val customListPopUpWindow = CustomListPopUpWindow()
                var customPopupWindow =
                    customListPopUpWindow.getCustomPopupWindow(mContext, type) as ListPopupWindow
                customPopupWindow.anchorView =
                    holder.imgDot
                // The choice is dispatched on the label text of the row's first child, so these
                // strings must match the labels passed to getCustomPopupWindow.
                customPopupWindow.setOnItemClickListener { parent, view, position, id ->
                    var view: TextView = (view as LinearLayout).getChildAt(0) as TextView
                    if (view.text.toString() == "Save Image") {
                        eventSaveImage(holder)
                    } else if (view.text.toString() == "Share Clip") {
                        eventShareClip(mItem)
                    } else if (view.text.toString() == "Save Clip") {
                        eventSaveClip(mItem)
                    } else if (view.text.toString() == "Full Recording") {
                        openFullRecording(mItem, holder)
                    } else if (view.text.toString() == "Camera Settings") {
                        openCameraSetting(mItem.sourceId)
                    }
                    customPopupWindow.dismiss()
                }
                customPopupWindow.show()

            }
        } else if (holder is AllEventFilterAdapter.ListViewHolder) {
            // Same menu contents and dispatch as the card branch.
            holder.imgDot.setOnClickListener { view ->

                var type: Array<String>
                if (mItem.clip.isNullOrEmpty()) {
                    type = arrayOf("Save Image", "Full Recording", "Camera Settings")
                } else {
                    type = arrayOf(
                        "Save Image",
                        "Save Clip",
                            "Share Clip",
                        "Full Recording",
                        "Camera Settings"
                    )
                }
                if (mItem.type == "status/online" || mItem.type == "status/offline") {
                    type = arrayOf("Full Recording", "Camera Settings")
                }
                val customListPopUpWindow = CustomListPopUpWindow()
                var customPopupWindow =
                    customListPopUpWindow.getCustomPopupWindow(mContext, type) as ListPopupWindow
                customPopupWindow.anchorView =
                    holder.imgDot
                customPopupWindow.setOnItemClickListener { parent, view, position, id ->
                    var view: TextView = (view as LinearLayout).getChildAt(0) as TextView
                    if (view.text.toString() == "Save Image") {
                        eventSaveImage(holder)
                    }  else if (view.text.toString() == "Share Clip") {
                        eventShareClip(mItem)
                    } else if (view.text.toString() == "Save Clip") {
                        eventSaveClip(mItem)
                    } else if (view.text.toString() == "Full Recording") {
                        openFullRecording(mItem, holder)
                    } else if (view.text.toString() == "Camera Settings") {
                        openCameraSetting(mItem.sourceId)
                    }
                    customPopupWindow.dismiss()
                }
                customPopupWindow.show()
            }
        }

    }

    /**
     * Opens camera settings with the event's source id under CAMERA_ID_KEY.
     */
    private fun openCameraSetting(sourceId: String?) {
        val intent = Intent(activity, JSSCameraSettingActivity::class.java)
        intent.putExtra("CAMERA_ID_KEY", sourceId)
        startActivity(intent)
    }

    /**
     * Same player launch as a row tap, but without the event-type check.
     */
    private fun openFullRecording(item: GetEventList.Result.Item, holder: RecyclerView.ViewHolder) {
        if (activity != null && mContext != null) {
            JSSPlayerActivity.start(
                mContext!!,
                item.sourceId,
                item.sourceType,
                CalendarUtils.getObloLongDate(item.time.toString())
            )
        }
    }

    /**
     * After the space and permission checks, downloads the clip through mSaveDownloadManager with
     * a token-bearing URL, the item's mid and name. If starting fails, the progress dialog is
     * dismissed.
     */
    fun eventSaveClip(mItem: GetEventList.Result.Item) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE &&
            MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE
        ) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionRequest.onGranted { permission ->
                try {
                    showProgressDialog(activity!!.getUrlWithToken(mItem.clip),mItem.mid,mItem.name)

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
     * Like eventSaveClip but starts a share download; onShareComplete picks up the result and
     * shareVideo sends it.
     */
    fun eventShareClip(mItem: GetEventList.Result.Item) {
        if (MemoryStatus.getAvailableExternalMemorySize() > MAX_FILE_SIZE &&
            MemoryStatus.getAvailableInternalMemorySize() > MAX_FILE_SIZE
        ) {
            val permissionRequest = PermissionRequest(activity!!)
            permissionRequest.permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionRequest.onGranted { permission ->
                try {
                    showShareProgressDialog(activity!!.getUrlWithToken(mItem.clip))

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
     * Shows a menu offering the other layout. A choice saves the new VIEW_TYPE, builds a new
     * adapter from eventList and camMap, and adds or removes the divider. Nothing changes if
     * eventList is null.
     */
    private fun showPopMenu(searchView: View, isCardView: Boolean) {
        var mPopUpMenu =
            PopupMenu(mContext!!, searchView, Gravity.END, 0, R.style.popupMenuStyleEvent)
        mPopUpMenu.setOnMenuItemClickListener {
            if (eventList != null) {
                when (it.itemId) {
                    R.id.item_card -> {
                        VIEW_TYPE = JssUtils.TYPE_CARD
                    }
                    R.id.item_list -> {
                        VIEW_TYPE = JssUtils.TYPE_LIST
                    }
                }
                sharedPreferences?.save(JssSharedPreferenceUtils.KEY_EVENT_FILTER_IS_CARD_VIEW, VIEW_TYPE)
                // The view type is a constructor argument, so a new adapter is built and the
                // cached results and camera names are given to it again.
                allEventFilterAdapter = AllEventFilterAdapter(this, VIEW_TYPE)

                mRecyclerView?.adapter = allEventFilterAdapter
                allEventFilterAdapter?.update(eventList!!)
                allEventFilterAdapter?.updateCameraMap(camMap)
                if (VIEW_TYPE == JssUtils.TYPE_LIST) {
                    mRecyclerView?.addItemDecoration(itemDecorator!!)
                } else {
                    mRecyclerView?.removeItemDecoration(itemDecorator!!)
                }
                mRecyclerView?.adapter?.apply {
                    notifyItemRangeChanged(0, mRecyclerView?.adapter?.itemCount ?: 0)
                }
            }
            true
        }
        // One item is removed and the other re-added with its label, so the menu shows only the
        // switch to the other layout.
        if (isCardView) {
            mPopUpMenu.menu.removeItem(R.id.item_list)
            mPopUpMenu.menu.add(0, R.id.item_card, 1, resources.getString(R.string.str_show_as_card))
        } else {
            mPopUpMenu.menu.removeItem(R.id.item_card)
            mPopUpMenu.menu.add(0, R.id.item_list, 1, resources.getString(R.string.str_show_as_list))
        }

        mPopUpMenu.show()

    }

    /**
     * A successful response fills the list, and a ServerErrorResponse shows its message in a
     * dialog. Any other failure only hides the progress bar.
     */
    private fun registerObserve() {
        eventViewModel.mResponse.observe(this, androidx.lifecycle.Observer {
            if (it.success) {
                setUpAdapter(it)
            } else if (it is ServerErrorResponse) {
                onServerError(it)
            } else {
                onFailedAPI()
            }

        })
    }

    /**
     * Only a GetEventList is handled. An empty result hides the list, progress bar and more button
     * and shows the no-events text.
     */
    private fun setUpAdapter(it: Response) {
        if (it is GetEventList) {
            // Each delivered response replaces the contents of eventList with its results.
            eventList!!.clear()
            for (item in it.result.items) {
                eventList!!.add(PlayItem(item, false, false, false))
            }
            if (eventList != null && eventList?.size!! > 0) {
                allEventFilterAdapter?.update(eventList!!)
            } else {
                mRecyclerView?.visibility = View.GONE
                mProgressBar?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.txt_no_event).visibility = View.VISIBLE
                mImgSearch?.visibility = View.GONE
            }
            hideProgressBar()
        }
    }

    private fun onFailedAPI() {
        hideProgressBar()
    }

    private fun onServerError(t: Response) {
        hideProgressBar()
        (context ?: return).showExceptionDialogDialog(t.message.orEmpty())
    }

    /**
     * The adapter starts empty here and is filled later by setUpAdapter.
     */
    private fun setRecyclerViewAdapter() {
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        allEventFilterAdapter = AllEventFilterAdapter(this, VIEW_TYPE)
        mRecyclerView?.adapter = allEventFilterAdapter
    }

    private fun showProgressBar() {
        mProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Both receivers listen for the same system action and tell their downloads apart by id.
     */
    private fun registerDownlaodCompleteBroadcastReciver() {
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onDownloadComplete, mIntentFilter)
    }

    /**
     * Centers the toolbar title by giving it new Toolbar layout params.
     */
    private fun setLayoutParam() {

        val params = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT,
            Toolbar.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        mTextEventToolbar?.layoutParams = params

    }

    /**
     * Shows a cancellable progress dialog and starts the save download; cancelling removes the
     * current download id, or -1 if none is set. Returns downloadVideo's result when online, or
     * Unit after a toast when offline.
     */
    private fun showProgressDialog(maUrl: String?,mid:String,name: String): Unit? {

        var connectionDetector = ConnectionDetector()
        val isInternetPresent = connectionDetector.isConnectingToInternet(mContext!!)
        if (isInternetPresent) {
            progressDialog = activity?.let {
                it.showProgressBarDialog(object : DialogCancelCallBack {
                    override fun onCancelDialog() {
                        val downloadID = mSaveDownloadManager?.downloadId
                        if(mSaveDownloadManager!=null) {
                            mSaveDownloadManager!!.downloadManager?.remove(downloadID ?: -1)
                        }
                    }
                })
            }
            return  mSaveDownloadManager?.downloadVideo(maUrl!!,mid,progressDialog,requireView().findViewById(R.id.root_layout_filter),name)

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
        return Unit
    }

    /**
     * Requires the fragment view, since it finds root_layout_filter through requireView.
     */
    fun showSnackBar(message: String) {
        val snackbar =
            Snackbar.make(requireView().findViewById(R.id.root_layout_filter), message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    /**
     * Share counterpart of showProgressDialog, using shareprogressDialog and
     * mShareDownloadManager.
     */
    private fun showShareProgressDialog(maUrl: String?): Unit? {

        var connectionDetector = ConnectionDetector()
        val isInternetPresent = connectionDetector.isConnectingToInternet(mContext!!)
        if (isInternetPresent) {
            shareprogressDialog = activity?.let {
                it.showProgressBarDialog(object : DialogCancelCallBack {
                    override fun onCancelDialog() {
                        val downloadID = mShareDownloadManager?.downloadId
                        if(mShareDownloadManager!=null) {
                            mShareDownloadManager!!.downloadManager?.remove(downloadID ?: -1)
                        }
                    }
                })
            }
            return  mShareDownloadManager?.downloadVideo(maUrl!!)

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
        return Unit
    }

    /**
     * Scans the downloaded file, then sends a video share chooser from the scan callback. The
     * stream URI comes from DownloadManager for the download id, not from the scan result, and
     * context!! needs the fragment still attached when the scan finishes.
     */
    fun shareVideo(path: String, id: Long) {
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(path),
            null
        ) { path1: String?, uri: Uri? ->
            val share = Intent(Intent.ACTION_SEND)
            share.type = "video/*"
            share.putExtra(Intent.EXTRA_SUBJECT, " ")
            share.putExtra(Intent.EXTRA_TITLE, " ")

            share.putExtra(Intent.EXTRA_STREAM, mShareDownloadManager?.downloadManager?.getUriForDownloadedFile(id))
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            context!!.startActivity(Intent.createChooser(share, "Share via"))
        }
    }

    private fun registerShareCompleteBroadcastReciver() {
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        mContext?.registerReceiver(onShareComplete, mIntentFilter)
    }


    /**
     * Flattens every server's cameras into an id to name map; when two cameras share an id, toMap
     * keeps the later one. The map is stored in camMap and passed to the current adapter, and an
     * error shows its code in a toast and logs it.
     */
    fun getObserver() {

        settingViewModel.mResponse.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is ServerListResponse -> {
                    val map : Map<String,String>? = it.result.items?.flatMap {
                        it.cameras
                    }?.map {
                        it.id to it.name
                    }?.toMap()
                    camMap = map!!
                    allEventFilterAdapter?.updateCameraMap(map)
                }
                is ServerErrorResponse -> {
                    showToast(it.code.toString())
                    JSSLogger.e("", JssUtils.formatLog("GET_SERVER_LIST", it.code))
                }
            }

        })

    }
}
