/*
 * Shows the archive exports for the access token's ownerId in a list, fetched through
 * ArchiveExportViewModel; list results, removal results and server errors all arrive at the
 * mResponse observer set up in onCreate. Lifecycle order matters: onCreate starts observing,
 * onCreateView builds views and the adapter, onViewCreated wires swipe refresh, onStart registers
 * the download receiver and starts a background handler thread, onResume fetches and schedules the
 * periodic refresh, and onStop undoes the onStart work. archiveExportList is shared state that the
 * popup, download and removal paths read by position, and only the observer replaces or shrinks
 * it.
 */
package com.galsavik.jss.ui.archive_export

import app.permission.request.PermissionRequest
import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.getUrlWithToken
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ArchiveExportListRequest
import com.galsavik.jss.model.ArchiveExportListResponse
import com.galsavik.jss.model.ArchiveExportResult
import com.galsavik.jss.model.RemoveArchiveExportResult
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.EventSaveImages
import com.galsavik.jss.ui.events.SaveDownloadManager
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.openSettinDialog
import com.galsavik.jss.viewmodel.ArchiveExportViewModel

class ArchiveExportListFragment : Fragment() {

    private var popup: PopupMenu? = null
    private var viewArchive: View? = null
    private var rvArchiveExportList: RecyclerView? = null
    private var archiveExportAdapter: ArchiveExportAdapter? = null
    /**
     * Replaced with a fresh copy on each non-empty list response, so an adapter position matches
     * an index here only until the next response arrives.
     */
    private var archiveExportList: MutableList<ArchiveExportResult> = mutableListOf()
    private lateinit var onRecyclerViewItemClickListener: ItemClickListener

    private var llEmptyArchive: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    /**
     * Position of the last tapped options or status icon; the removal result removes this index,
     * so it must still point at the item sent for removal.
     */
    private var listPosition: Int? = null
    /**
     * Handler on a HandlerThread created in onStart and quit in onStop; it is null outside that
     * window, which turns scheduling calls into no-ops.
     */
    private var ioHandler: Handler? = null
    /**
     * Auto-refresh period in milliseconds: each refresh runs 3000 ms after it was scheduled or
     * after the previous one.
     */
    private var delay = 3000

    var mSaveDownloadManager: SaveDownloadManager? = null
    private var notificationIcon: ImageView? = null

    /**
     * Asks for WRITE_EXTERNAL_STORAGE, then hands the item's tokenized video_url to
     * SaveDownloadManager with archive_con_main as the anchor view; completion is handled later by
     * onDownloadComplete, which matches the broadcast against downloadId.
     */
    private fun downloadArchiveExport(position: Int) {
        PermissionRequest.create(activity!!).run {
            permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            onGranted {
                try {
                    mSaveDownloadManager?.downloadArchiveVideo(
                        activity!!.getUrlWithToken(
                            archiveExportList[position].video_url
                        ),
                        requireView().findViewById(R.id.archive_con_main)
                    )
                    activity!!.showCustomToast(
                        resources.getString(R.string.jss_str_download_started)
                    )
                } catch (e: Exception) {
                    activity!!.showCustomToast(resources.getString(R.string.jss_str_ubable_to_download))
                }

                // Each permission callback ends with Unit as its lambda result.
                Unit
            }

            onDenied {
                activity!!.showCustomToast(getString(R.string.str_enable_storage_msg))
                Unit
            }

            // After a permanent denial no prompt can be shown, so openSettinDialog is opened
            // instead.
            onForeverDenied {
                activity?.let {
                    openSettinDialog(it,
                        getString(R.string.str_storage_permission_clip)
                    )
                }
                Unit
            }

            request()
        }
    }

    private fun enableSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
            .setOnRefreshListener {
                isSwipe = true
                getArchiveList()
                // The refresh spinner is switched off right away rather than when the response
                // arrives; results still reach the list through the mResponse observer.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing =
                    false
            }
    }

    private fun getArchiveList() {
        // Wrapped in runOnUiThread so it can be called from any thread; nothing happens if the
        // fragment has no activity, and the response comes back asynchronously through the
        // observer, not as a return value.
        activity?.runOnUiThread {
            if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                // Sends accessTokenId and an ArchiveExportListRequest built from the access
                // token's ownerId, which is null when the SDK has no access token.
                archiveExportViewModel.fetchArchiveExportList(
                    JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId,
                    ArchiveExportListRequest(
                        JSSCommunicator.getZentarixNetworkSdk(activity!!)
                            .accessToken?.ownerId
                    )
                )
            } else {
                showToast(resources.getString(R.string.msg_no_internet_available))
            }
        }
    }

    // Refreshes the list and reposts itself every [delay] ms while the access token is valid
    private val refreshRunnable = object : Runnable {
        // Runs on ioHandler's thread. When the token is expired it neither fetches nor reposts, so
        // the refresh chain ends until syncArchiveExportList schedules it again.
        override fun run() {
            val accessToken = activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.isAccessTokenExpired()
            if (!accessToken) {
                activity?.runOnUiThread { getArchiveList() }
                // Reposting the same instance keeps a single refresh chain, and because the
                // instance never changes, removeCallbacks with getRunnable() can cancel it.
                ioHandler?.postDelayed(this, delay.toLong())
            }
        }
    }

    private fun getRunnable(): Runnable = refreshRunnable

    @SuppressLint("RestrictedApi")
    private fun handleArchiveOption(view: View, position: Int) {
        // Dismissing the previous popup keeps quick repeated taps from leaving two option menus
        // open.
        popup?.dismiss()
        val wrapper =
            ContextThemeWrapper(activity, R.style.archivePopupMenuStyle)

        popup = PopupMenu(
            wrapper,
            view, Gravity.END, R.attr.actionOverflowMenuStyle,
            R.style.archivePopupMenuStyle
        )
        popup?.menuInflater?.inflate(R.menu.archive_option_menu, popup?.menu)

        val popUpMenuHelper =
            MenuPopupHelper(wrapper, popup?.menu as MenuBuilder, view)

        popUpMenuHelper.setForceShowIcon(true)
        popUpMenuHelper.gravity = Gravity.END

        // Download is offered only for items whose status is exactly "ready"; the other menu items
        // keep their visibility from the inflated menu.
        popup?.menu?.findItem(R.id.download)
            ?.isVisible = archiveExportList[position].status == "ready"

        popup?.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.download -> {
                    downloadArchiveExport(position)
                }
                R.id.remove_cloud -> {
                    removeArchiveFromCloud(position)
                }
            }
            // Returning true marks every click as consumed, including ids not matched above.
            return@setOnMenuItemClickListener true
        }
        popup?.show()
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        archiveExportViewModel.mResponse.observe(this) { response ->
            when (response) {
                is ArchiveExportListResponse -> {
                    handleProgressVisibility(View.GONE)
                    // On an empty response, archiveExportList and the adapter are cleared and the
                    // empty-state view is shown.
                    if (response.archiveExportResult.archiveExportResultList.isNotEmpty()) {
                        response.archiveExportResult.archiveExportResultList.run {
                            // toMutableList copies the response list, so later removeAt calls
                            // change only this fragment's copy.
                            archiveExportList = this.toMutableList()

                            archiveExportAdapter?.update(archiveExportList)
                        }
                        handleEmptyArchiveList(View.GONE)
                    } else {
                        archiveExportList = mutableListOf()
                        archiveExportAdapter?.update(archiveExportList)
                        handleEmptyArchiveList(View.VISIBLE)
                    }

                }
                is RemoveArchiveExportResult -> {
                    // Example: listPosition 2 with a successful result removes the third row,
                    // updates the adapter and restarts the auto-refresh that
                    // removeArchiveFromCloud paused; an index past the end throws and is only
                    // printed.
                    if (response.success && listPosition != null) {
                        try {
                            archiveExportList.removeAt(listPosition!!)
                            archiveExportAdapter?.update(archiveExportList)
                            syncArchiveExportList()
                            if (archiveExportList.isEmpty())
                                handleEmptyArchiveList(View.VISIBLE)
                            else
                                handleEmptyArchiveList(View.GONE)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        showToast(getString(R.string.jss_str_unable_to_remove))
                    }
                    handleProgressVisibility(View.GONE)
                }
                is ServerErrorResponse -> {
                    handleProgressVisibility(View.GONE)
                    (response.code)?.let {
                        showToast(it)
                    }
                }
            }
        }
        // The host activity receives the view model through observer(); any host that is not
        // ArchiveExportActivity is cast to NavigationDrawerActivity, and that cast throws for any
        // other type.
        when (activity) {
            is ArchiveExportActivity -> {
                (activity as ArchiveExportActivity).observer(archiveExportViewModel)
            }
            else -> {
                (activity as NavigationDrawerActivity).observer(archiveExportViewModel)
            }
        }
    }

    private fun handleEmptyArchiveList(visibility: Int) {
        llEmptyArchive?.visibility = visibility
    }

    /**
     * Gets every download-complete broadcast while the fragment is started, but acts only when the
     * id matches the last download started through mSaveDownloadManager; a broadcast without the
     * extra gives -1.
     */
    private val onDownloadComplete = object : BroadcastReceiver() {
        override fun onReceive(ctxt: Context, intent: Intent) {
            val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                if (mSaveDownloadManager != null && mSaveDownloadManager?.downloadId == referenceId) {
                    val query = DownloadManager.Query()
                    query.setFilterById(referenceId)
                    val cursor = mSaveDownloadManager?.downloadManager?.query(query)
                    // When the query returns no row for that id there is nothing to report, so the
                    // cursor is closed and the broadcast is ignored.
                    if (!cursor!!.moveToFirst()) {
                        cursor.close()
                        return
                    }

                    //column for current status of the downloaded file
                    val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)

                    val status = cursor.getInt(columnIndex)
                    cursor.close()
                    // A failed status and any other non-success status both remove the download
                    // entry and show the failure toast; only STATUS_SUCCESSFUL shows the saved
                    // snackbar.
                    when (status) {

                        DownloadManager.STATUS_FAILED -> {
                            mSaveDownloadManager?.downloadManager?.remove(referenceId)
                            showToast(resources.getString(R.string.jss_str_ubable_to_download))
                        }

                        DownloadManager.STATUS_SUCCESSFUL -> {
                            EventSaveImages.INSTANCE.showSnackBar(
                                getString(R.string.msg_clip_save),
                                requireView().findViewById(R.id.archive_con_main)
                            )
                        }

                        else -> {
                            showToast(resources.getString(R.string.jss_str_ubable_to_download))
                            mSaveDownloadManager?.downloadManager?.remove(referenceId)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.viewArchive =
            inflater.inflate(R.layout.fragment_archive_export_list, container, false)
        initViews(viewArchive)
        return viewArchive
    }

    private fun handleProgressVisibility(visibility: Int) {
        progressBar?.visibility = visibility
    }

    private fun initViews(view: View?) {
        // Both icons record listPosition before acting, so the removal result later knows which
        // row to drop; the status icon starts the download directly, without the menu.
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when ((view.id)) {
                    R.id.iv_archive_options -> {
                        listPosition = position
                        handleArchiveOption(view, position)
                    }

                    R.id.iv_archive_status_icon -> {
                        listPosition = position
                        downloadArchiveExport(position)
                    }
                }
            }
        }

        // A new SaveDownloadManager is built each time the view is created, and onDownloadComplete
        // compares broadcasts against this instance's downloadId.
        mSaveDownloadManager = SaveDownloadManager(activity!!)

        rvArchiveExportList = view?.findViewById(R.id.rv_archive_export_list)
        llEmptyArchive = view?.findViewById(R.id.ll_empty_archive)
        progressBar = view?.findViewById(R.id.progress_bar)

        llEmptyArchive = view?.findViewById(R.id.ll_empty_archive)
        // Hides the host activity's turnOff and filter_icon views while this list is shown.
        notificationIcon = ((activity)?.findViewById(R.id.turnOff))
        notificationIcon?.visibility = View.GONE

        archiveExportAdapter = ArchiveExportAdapter(this, onRecyclerViewItemClickListener)
        rvArchiveExportList?.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        rvArchiveExportList?.adapter = archiveExportAdapter

        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Without a connection only the toast is shown: neither the fetch nor the auto-refresh
        // starts.
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            handleProgressVisibility(View.VISIBLE)
            getArchiveList()
            // ioHandler already exists here because onStart runs before onResume; pending
            // callbacks are removed before scheduling so that a resume never leaves two refresh
            // chains running.
            removeArchiveAutoRefresh()
            syncArchiveExportList()
        } else showToast(getString(R.string.msg_no_internet_available))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableSwipeRefreshLayout()
    }

    override fun onStart() {
        super.onStart()
        // The receiver and the handler thread are created here and torn down in onStop, so they
        // are paired on each start and stop cycle.
        registerDownlandCompleteBroadcastReceiver()
        ioHandler = Handler(HandlerThread("ArchiveExportHandlingThread").apply { start() }.looper)
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(onDownloadComplete)
        ioHandler?.removeCallbacks(getRunnable())
        // Quitting the looper ends the thread; nulling ioHandler makes later scheduling calls
        // no-ops until the next onStart creates a new thread.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    private fun removeArchiveAutoRefresh() {
        ioHandler?.removeCallbacks(getRunnable())
    }

    private fun removeArchiveFromCloud(position: Int) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            handleProgressVisibility(View.VISIBLE)
            // The auto-refresh is paused so that no list response replaces archiveExportList while
            // the removal is pending; the successful-removal branch of the observer restarts it.
            removeArchiveAutoRefresh()
            archiveExportViewModel.removeArchiveFromCloud(
                JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId,
                archiveExportList[position].id
            )
        } else {
            showToast(resources.getString(R.string.msg_no_internet_available))
        }
    }

    private var isSwipe = false
    /**
     * Created on first use, in onCreate, through JSSViewModelFactory with the activity's
     * application, so the fragment must already be attached to an activity.
     */
    private val archiveExportViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))[ArchiveExportViewModel::class.java]
    }

    /**
     * Returns null when ioHandler is absent, for example after onStop; otherwise it posts the
     * single refreshRunnable after delay and returns the result of postDelayed.
     */
    private fun syncArchiveExportList() = ioHandler?.postDelayed(getRunnable(), delay.toLong())

    private fun registerDownlandCompleteBroadcastReceiver() {
        activity?.registerReceiver(onDownloadComplete, IntentFilter().apply {
            addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        })
    }
}
