/*
 * Lists the user's camera layouts, headed by an "All Cameras" entry built from every camera of
 * every server, and lets the user open, edit, rename or delete a layout. Data moves in two steps:
 * the server list from settingViewModel fills the shared JssUtils.allCameraMap and the camera
 * cache, then the layout list from layoutListViewModel is loaded and the "All Cameras" entry is
 * put in front of it before it goes to the adapter. Renames go straight to the SDK with
 * updateCameraLayoutHandler, while deletes go through the view model and a second observer. The
 * options menu stores the row in adapterPosition, and the rename and delete results use that index
 * into data. Some token errors start a token refresh and then retry the request.
 */
package com.galsavik.jss.ui.layouts.ui

import android.graphics.drawable.ColorDrawable
import android.os.HandlerThread
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.zentarix.sdk.network.data.error.NetworkError
import com.zentarix.sdk.network.data.v5.CameraLayoutItem
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.DeleteLayoutResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.adapter.LayoutAdapter
import com.galsavik.jss.ui.layouts.model.LayoutCameraItemDetails
import com.galsavik.jss.ui.layouts.model.LayoutItemsDetails
import com.galsavik.jss.ui.layouts.model.LayoutListModel
import com.galsavik.jss.ui.layouts.model.SelectedCameraModel
import com.galsavik.jss.ui.layouts.viewmodel.LayoutsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.handleException
import java.io.Serializable
import java.util.Locale
import kotlin.math.ceil

class LayoutsFragment : Fragment() {

    /**
     * Tag used for every JSSLogger call in this fragment.
     */
    private val TAG = LayoutsFragment::class.simpleName
    /**
     * Rows shown by the adapter; once a layout list arrives, index 0 holds the synthetic "default"
     * layout, and every pos from a click or menu action indexes this list.
     */
    private var data: MutableList<LayoutItemsDetails> = mutableListOf()
    /**
     * Reused by editCameraLayouts, which clears and refills it on each call before passing it in
     * the Intent.
     */
    private var cameraList: ArrayList<SelectedCameraModel> = arrayListOf()
    /**
     * Trimmed title from the last Save in the rename dialog; showUpdateCameraLayout writes it into
     * the renamed row.
     */
    private var layoutName: String = ""
    /**
     * Background handler that exists only between onStart and onStop; the rename success path
     * posts through it.
     */
    private var ioHandler: Handler? = null
    private lateinit var layoutAdapter: LayoutAdapter
    private lateinit var rvLayoutList: RecyclerView
    private var popup: PopupMenu? = null
    /**
     * Row whose options menu was opened last; the rename and delete results both act on data at
     * this index.
     */
    private var adapterPosition: Int = 0
    /**
     * Number of layouts named "untitled layout", counted in showLayouts and passed to the
     * layout-creation screen.
     */
    private var untitledLayoutSize = 0
    private var imgJioHomeIcon: ImageView? = null
    private var cameraMapList: Map<String, String>? = null
    private val cameraCacheRepository = CameraCacheRepository()
    private lateinit var layoutListViewModel: LayoutsViewModel
    /**
     * Created on first access, which happens in onCreate; activity!! throws if the fragment is not
     * attached at that point.
     */
    private val settingViewModel by lazy {
        val app = activity!!.application
        val viewModelFactory = JSSViewModelFactory(app)
        ViewModelProviders.of(this, viewModelFactory)
            .get(SettingViewModel::class.java)
    }

    /**
     * Registers the server-list observer with the fragment as owner, so it lives for the whole
     * fragment and not just the view; the view calls inside it rely on the view existing when a
     * response arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingViewModel.mResponse.observe(this) {

            when (it) {
                is ServerListResponse -> {
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility =
                        View.GONE

                    /**
                     * Builds the map of camera id to camera name for the cameras of all servers.
                     */
                    // Servers sorted by name, then by whether any of their cameras is offline
                    val serverList = it.result.items.sortedBy {
                        // sortedBy is stable, so the second sort keeps name order inside each
                        // group; false sorts before true, so servers whose cameras are all online
                        // come first: names A (one offline), b, c give A, b, c and then b, c, A.
                        it.name.toLowerCase(Locale.getDefault())
                    }.sortedBy { server ->
                        server.cameras.any { !it.online }
                    }
                    // allCameraMap is shared through JssUtils, and onResume and the layout
                    // observer read it, so it is emptied before refilling to drop cameras from
                    // servers no longer returned.
                    JssUtils.allCameraMap.clear()
                    for (i in serverList.indices) {
                        // Cameras sorted by name, then online ones before offline ones, using the
                        // same stable two-step sort.
                        val cameraListWithServerGroup = serverList[i].cameras.sortedBy {
                            it.name.toLowerCase(Locale.getDefault())
                        }.sortedBy { camera ->
                            !camera.online
                        }
                        // The sorted list has the same size as the server's own camera list, so
                        // each camera of the server is put by id with its name.
                        for (n in cameraListWithServerGroup.indices) {
                            JssUtils.allCameraMap.put(
                                serverList[i].cameras[n].id,
                                serverList[i].cameras[n].name
                            )
                        }
                    }
                    // getCameraMap on this repository is what onResume checks and what
                    // editCameraLayouts resolves names from.
                    cameraCacheRepository.saveServers(serverList)
                    // Layouts are fetched only after the camera map is filled, because the layout
                    // observer builds the "All Cameras" entry from allCameraMap.
                    checkInternetAndFetchLayout()
                }

                is ServerErrorResponse -> {
                    // An expired token triggers a refresh, then the server list is requested
                    // again once the refresh has succeeded.
                    if (it.code == resources.getString(R.string.token_expired)) {
                        refreshTokenThen { checkNetworkAndUpdateCameras() }

                    }
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_SERVER_LIST"))
                }
            }
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout view model is created here, before onViewCreated registers its observers and
        // before onResume can fetch.
        val mView = inflater.inflate(R.layout.jss_fragment_layout, container, false)

        layoutListViewModel = ViewModelProviders.of(this).get(LayoutsViewModel::class.java)
        (activity as NavigationDrawerActivity).observer(layoutListViewModel)
        (activity as NavigationDrawerActivity).observer(settingViewModel)

        // An early layout request; onViewCreated and onResume request the list again, so the
        // observer can receive several results. The SDK !! throws if it is missing, and a null
        // accessToken makes the owner id the string "null".
        layoutListViewModel.getLayoutList(
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessToken?.ownerId.toString()
        )
        return mView
    }

    override fun onDetach() {
        // initView turned this shared toolbar icon into an "add layout" button, so it is set back
        // to the "more" drawable and hidden when leaving; this runs before super.onDetach.
        imgJioHomeIcon?.apply {
            setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_baseline_more))
            visibility = View.GONE
        }
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any open options popup so it does not stay on screen over a paused fragment.
        popup?.apply {
            dismiss()
        }

    }

    override fun onResume() {
        super.onResume()
        // With both the cached camera map and the shared map filled, layouts are fetched at once;
        // otherwise the server list is requested first, and its response fetches layouts.
        // rvLayoutList is already set because initView runs in onViewCreated, before onResume.
        if (cameraCacheRepository.getCameraMap() != null && JssUtils.allCameraMap.isNotEmpty()) {
            checkInternetAndFetchLayout()
        } else {
            rvLayoutList.visibility = View.GONE
            checkNetworkAndUpdateCameras()
        }
    }

    /**
     * Hides the list behind the progress bar and requests layouts only when there is a connection
     * and an access token id; without a token nothing is sent and the progress bar stays visible.
     */
    private fun checkInternetAndFetchLayout() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            showProgress()
            activity?.also { activity ->
                JSSCommunicator.getZentarixNetworkSdk(activity).also { networkSdk ->
                    networkSdk?.accessTokenId?.also { token ->
                        layoutListViewModel.getLayoutList(
                            token,
                            (this@LayoutsFragment.activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
                                ?.accessToken?.ownerId).toString()
                        )
                    }
                }
            }
            // Sets the swipe handler again; setOnRefreshListener replaces any earlier one.
            enableSwipRefreshLayout()
        } else {
            // Offline: only a toast is shown, and the current views are left as they are.
            showToast(resources.getString(R.string.msg_no_internet_available))
        }
    }

    /**
     * Set in initView before the adapter is built, because the adapter receives it in its
     * constructor.
     */
    private lateinit var onRecylerViewItemClickListener: ItemClickListener

    /**
     * Must run before any fetch, because the response handlers use rvLayoutList and layoutAdapter.
     */
    private fun initView(view: View) {
        cameraMapList = HashMap()
        onRecylerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                // A tap on the row body opens the layout; a tap on the options icon records the
                // row in adapterPosition first, which the later rename and delete results rely on.
                when (view.id) {
                    R.id.ll_layout_main -> {
                        openCameraLayoutDetailActivity(pos)
                    }
                    R.id.iv_layout_options -> {
                        adapterPosition = pos
                        handleLayoutOptions(view, pos)
                    }
                }
            }
        }
        layoutAdapter = LayoutAdapter(activity!!, onRecylerViewItemClickListener)
        // The !! throws if the host activity has no jiohome_icon view.
        activity?.findViewById<ImageView>(R.id.jiohome_icon)!!.also { layoutImage ->
            imgJioHomeIcon = layoutImage
            layoutImage.apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.ic_cam_add_white
                    )
                )
                setOnClickListener {
                    // Starts layout creation with the current untitled-layout count from
                    // showLayouts.
                    startActivity(
                        Intent(activity, CameraListActivity::class.java)
                            .putExtra(
                                "untitledLayoutSize",
                                untitledLayoutSize
                            )
                            .putExtra("isLayoutCreating", true)
                    )
                }
                visibility = View.VISIBLE
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_layout_list).also {
            rvLayoutList = it
            it.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
            it.adapter = layoutAdapter
        }
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
    }


    @SuppressLint("RtlHardcoded", "RestrictedApi")
    private fun handleLayoutOptions(view: View, pos: Int) {

        // Closes any earlier popup so only one options menu is showing.
        popup?.dismiss()
        val wrapper = ContextThemeWrapper(activity, R.style.popupMenuStyle)
        // view is an android.view.View
        popup = PopupMenu(wrapper, view, Gravity.RIGHT)
        popup?.apply {
            menuInflater?.inflate(R.menu.layout_options_menu, (popup)?.menu)
            val menuHelper = MenuPopupHelper(wrapper, (popup?.menu as MenuBuilder), view)
            menuHelper.setForceShowIcon(true)
            menuHelper.gravity = Gravity.RIGHT
            // Each action reads data at pos, the row whose icon was tapped; returning true marks
            // the click as handled.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.edit -> {
                        editCameraLayouts(pos)
                    }
                    R.id.rename -> {
                        updateCameraLayout(
                            pos,
                            data[pos].layoutId,
                            data[pos].layoutName
                        )
                    }
                    R.id.delete -> {
                        openDeleteLayoutConfirmationDialog(data[pos].layoutId)
                    }
                }
                true
            }
            show()
        }

    }

    /**
     * When the cache has no camera map, nothing happens and no screen opens.
     */
    private fun editCameraLayouts(pos: Int) {

        cameraMapList = cameraCacheRepository.getCameraMap()
        cameraMapList?.also { map ->
            cameraList.clear()

            for (index in 0 until data[pos].cameraItemDetails.size) {
                val camera = data[pos].cameraItemDetails[index].camera
                // The camera id is the text after the first '/', trimmed: "srv1/cam42" gives
                // "cam42". Without a '/', indexOf returns -1 and the whole string is used.
                val cameraId = camera.substring(camera.indexOf('/') + 1).trim()
                val cameraName = map[cameraId]
                // The resolved id is always written back to the row, but the name only when the
                // map knows the camera; only resolved cameras go into the list for the edit
                // screen.
                data[pos].cameraItemDetails[index].cameraId = cameraId
                if (cameraName != null) {
                    data[pos].cameraItemDetails[index].cameraName = cameraName
                    cameraList.add(
                        SelectedCameraModel(cameraId, cameraName)
                    )
                }
            }

            // Opens the camera picker in edit mode for this layout, passing the resolved cameras
            // along with the layout id and name.
            startActivity(
                Intent(
                    activity!!,
                    CameraListActivity::class.java
                )
                    .putExtra("cameraList", cameraList)
                    .putExtra(
                        "layoutId",
                        data[pos].layoutId
                    )
                    .putExtra(
                        "layoutName",
                        data[pos].layoutName
                    )
                    .putExtra("intentFrom", "layoutFragment")
                    .putExtra("intentActionEdit", "edit")
            )
        }

    }

    private fun showEmptyLayoutScreen() {
        requireView().findViewById<LinearLayout>(R.id.no_layout_added).visibility = View.VISIBLE
    }

    /**
     * Hides the progress bar and shows the list. A non-empty list goes to the adapter and has its
     * untitled layouts recounted, otherwise the empty screen is shown.
     */
    private fun showLayouts() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_layout_list).visibility = View.VISIBLE
        if (data.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.no_layout_added).visibility = View.GONE
            layoutAdapter.update(data)
            // Reset before counting so repeated calls do not add up; the match ignores case, so
            // "Untitled Layout" counts.
            untitledLayoutSize = 0
            for (item in data) {
                if (item.layoutName.equals("untitled layout", true)) {
                    untitledLayoutSize++
                }
            }
        } else {
            showEmptyLayoutScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before the first fetch so the response handlers find rvLayoutList and
        // layoutAdapter ready.
        initView(view)
        checkInternetAndFetchLayout()
        enableSwipRefreshLayout()
        // Both observers below receive every emission of the same LiveData and each reacts only to
        // its own types, so a ServerErrorResponse is handled by both.
        layoutListViewModel.mResponse.observe(viewLifecycleOwner) {

            when (it) {
                is LayoutListModel -> {
                    rvLayoutList.visibility = View.VISIBLE
                    val cameraItemDetails: MutableList<LayoutCameraItemDetails> =
                        mutableListOf()
                    // The server's layouts replace the previous rows entirely.
                    data = it.result.items.toMutableList()
                    // Cameras ordered by id, ignoring case; toMap keeps that order, which becomes
                    // the camera order in "All Cameras".
                    val allCameraMap =
                        JssUtils.allCameraMap.toList()
                            .sortedBy { (key, _) -> key.toLowerCase(Locale.getDefault()) }
                            .toMap()
                    // The empty screen is shown only when there are neither layouts nor cameras;
                    // with cameras but no layouts, the list shows just the "All Cameras" row.
                    if (data.isEmpty() && allCameraMap.isEmpty()) {
                        rvLayoutList.visibility = View.GONE
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                            View.GONE
                        showEmptyLayoutScreen()
                    } else {

                        // One entry per known camera, with only the id and name filled and every
                        // other field empty.
                        for ((cameraId, cameraName) in allCameraMap) {
                            cameraItemDetails.add(
                                LayoutCameraItemDetails(
                                    "", "", "", "",
                                    "", "", cameraId, cameraName
                                )
                            )
                        }
                        // The synthetic layout goes in at index 0 with id "default", which
                        // openCameraLayoutDetailActivity checks; it is added even when no cameras
                        // are known.
                        data.add(
                            0,
                            LayoutItemsDetails(
                                "default",
                                "All Cameras",
                                "",
                                "",
                                "",
                                2,
                                2,
                                cameraItemDetails
                            )
                        )
                        showLayouts()
                    }
                }

                is ServerErrorResponse -> {
                    // These three codes refresh the token and retry the layout fetch once the
                    // refresh has succeeded; any other code is only logged.
                    if (it.code == resources.getString(R.string.token_expired) || it.code == resources.getString(
                            R.string.str_internal_error
                        ) || it.code == resources.getString(R.string.str_token_not_found)
                    ) {
                        refreshTokenThen { checkInternetAndFetchLayout() }
                    }
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_LAYOUT"))
                }
            }
        }
        layoutListViewModel.mResponse.observe(viewLifecycleOwner) {
            when (it) {

                is DeleteLayoutResponse -> {
                    // A null successResult is treated as a successful delete.
                    if (it.successResult == null) {
                        deleteCameraLayoutSuccess()
                    } else {
                        showToast("Unable to delete Layout")
                    }
                }
                is ServerErrorResponse -> {
                    // Hides the progress bar, passes the error to the activity's handleException,
                    // and logs it.
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        View.GONE
                    activity?.also { activity ->
                        activity.handleException(it, this@LayoutsFragment.activity)
                    }
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "DELETE_LAYOUT"))
                }

            }

        }
    }


    /**
     * Opens the detail screen for the row's layout id and name with isLayoutCreating false;
     * FLAG_ACTIVITY_SINGLE_TOP reuses the detail activity if it is already at the top of the task.
     */
    private fun openCameraLayoutDetailActivity(pos: Int) {
        val intent = if (data[pos].layoutId == "default") {
            val cameraList = ArrayList<SelectedCameraModel>()
            for (index in 0 until data[pos].cameraItemDetails.size) {
                cameraList
                    .add(
                        SelectedCameraModel(
                            data[pos].cameraItemDetails[index].cameraId,
                            data[pos].cameraItemDetails[index].cameraName
                        )
                    )
            }
            Intent(context, CameraLayoutDetailsActivity::class.java)
        } else {
            Intent(context, CameraLayoutDetailsActivity::class.java)
        }
        startActivity(
            intent.putExtra("layoutId", data[pos].layoutId)
                .putExtra("layoutName", data[pos].layoutName)
                .putExtra(
                    "isLayoutCreating",
                    false
                )
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        )
    }

    /**
     * Starts a token refresh and runs fetch when it has succeeded, while the view is still there.
     * A failed refresh, or none started for want of a refresh token, fetches nothing.
     */
    private fun refreshTokenThen(fetch: () -> Unit) {
        // Does nothing when the fragment has no activity.
        val sdk = JSSCommunicator.getZentarixNetworkSdk(activity ?: return)
        val listener = object : CallStatusListener<AccessToken> {
            override fun onChanged(call: NetworkCall<AccessToken>?, status: CallStatusListener.CallStatus, value: AccessToken?, error: NetworkError?) {
                // Intermediate statuses are ignored; on completion the listener removes itself, so
                // it reacts at most once.
                if (!status.isCompleted()) return
                sdk.unsubscribe(this)
                // The view check keeps fetch, which uses requireView, from running after the view
                // has been destroyed.
                if (status == CallStatusListener.CallStatus.SUCCEEDED && view != null) fetch()
            }
        }
        // Subscribes before starting the refresh so the completion status cannot be missed.
        sdk.subscribe(listener)
        // A false return means no refresh started, so the listener is removed right away.
        if (!sdk.refreshAccessToken()) sdk.unsubscribe(listener)
    }

    /**
     * Sets the swipe handler and requests the server list; its response then fetches the layouts.
     */
    private fun checkNetworkAndUpdateCameras() {
        enableSwipRefreshLayout()
        updateCameraList()
    }

    private fun enableSwipRefreshLayout() {
        // A swipe asks for the server list again, and its response then refetches the layouts; the
        // swipe spinner is stopped right away, and the progress bar shows the load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipetorefresh).setOnRefreshListener {
            isSwipe = true
            updateCameraList()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipetorefresh).isRefreshing = false
        }
    }

    private var isSwipe = false


    /**
     * Requests the latest server list with its cameras.
     */
    private fun updateCameraList() {
        // Offline, this shows a toast and leaves the progress bar unchanged. The SDK !! throws if
        // the SDK is missing.
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(activity!!)!!.accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(activity!!)!!.accessToken?.ownerId
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * INVISIBLE keeps the list and the error text in place in the layout while the progress bar is
     * shown.
     */
    private fun showProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_layout_list).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.INVISIBLE

    }

    /**
     * Turns the row's cameras into layout items for the rename request, keeping each camera string
     * and its order.
     */
    private fun updateCameraLayout(position: Int, layoutId: String, layoutName: String) {

        val cameraLayoutItemList: ArrayList<CameraLayoutItem> = ArrayList()
        for (i in 0 until data[position].cameraItemDetails.size) {
            val camera = data[position].cameraItemDetails[i].camera
            // For index i the second value cycles 0,1 and the third grows every two cameras, so
            // five cameras give (0,0), (1,0), (0,1), (1,1), (0,2).
            val cameraLayoutItem = CameraLayoutItem(
                data[position].cameraItemDetails[i].camera,
                i % 2,
                i / 2,
                1,
                1
            )
            cameraLayoutItemList.add(cameraLayoutItem)
        }
        openUpdateLayoutDialog(
            cameraLayoutItemList,
            layoutId,
            layoutName
        )
    }


    /**
     * Result handler for the rename request. Prepared shows the progress bar, and Failed logs the
     * error and shows the list again.
     */
    private val updateCameraLayoutHandler: CallStatusListener<Void> = adopt<Void> { state ->
        when (state) {
            is NetworkCallState.Prepared -> {
                showProgress()
            }
            is NetworkCallState.Succeeded -> ioHandler?.post {
                activity?.runOnUiThread {
                    showUpdateCameraLayout()
                }
            }
            is NetworkCallState.Failed -> {
                JSSLogger.e(TAG, JssUtils.getErrorMessage(state, "UPDATE_CAMERA_LAYOUT_API5"))
                handleNetworkFailure()
            }
        }
    }

    /**
     * Applies the saved title to the row at adapterPosition and redraws the whole list; it must
     * run on the UI thread because it touches views.
     */
    @UiThread
    private fun showUpdateCameraLayout() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        rvLayoutList.visibility = View.VISIBLE
        data[adapterPosition].layoutName = layoutName
        rvLayoutList.adapter?.notifyDataSetChanged()
    }

    private fun handleNetworkFailure() {
        rvLayoutList.visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }


    /**
     * Shows the title dialog prefilled with the current name and the cursor at its end. Save
     * validates the title and sends the rename; Cancel only closes the dialog.
     */
    private fun openUpdateLayoutDialog(
        layoutItem: Serializable,
        layoutId: String,
        layoutName: String
    ) {

        val createLayoutDialog = Dialog(activity!!)
        val window = createLayoutDialog.window
        window?.setBackgroundDrawableResource(R.drawable.dialog_bg)
        // The title feature is requested before setContentView, as Android requires.
        createLayoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createLayoutDialog.setContentView(R.layout.dialog_create_layout)

        createLayoutDialog.findViewById<EditText>(R.id.et_layout_title).setText(layoutName)
        createLayoutDialog.findViewById<EditText>(R.id.et_layout_title)
            .also { it.setSelection(it.text.length) }
        val tlLayoutTitle = createLayoutDialog.findViewById<View>(R.id.tl_layout_title) as TextInputLayout

        createLayoutDialog.findViewById<TextView>(R.id.tv_save).setOnClickListener {

            // A title that is empty after trimming, such as "   ", shows an error on the input and
            // sends nothing.
            if (createLayoutDialog.findViewById<EditText>(R.id.et_layout_title).text.toString()
                    .trim().isEmpty()
            ) {
                createLayoutDialog.findViewById<TextInputLayout>(R.id.tl_layout_title)
                    .setErrorEnabled(true)
                createLayoutDialog.findViewById<TextInputLayout>(R.id.tl_layout_title)
                    .setError(resources.getString(R.string.str_please_enter_layout_title))
            } else {
                createLayoutDialog.findViewById<TextInputLayout>(R.id.tl_layout_title).isErrorEnabled = false
                if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                    if (createLayoutDialog.findViewById<EditText>(R.id.et_layout_title).text.toString()
                            .trim().isNotEmpty()
                    ) {
                        tlLayoutTitle.isErrorEnabled = false
                        // The only caller passes an ArrayList of CameraLayoutItem, so this cast
                        // holds for that caller.
                        val cam = layoutItem as ArrayList<CameraLayoutItem>
                        // The row count is rounded up: five cameras give ceil(5 / 2.0) = 3, one
                        // more than the largest third value from updateCameraLayout.
                        val layoutIdss = ceil(cam.size / 2.toDouble()).toInt()


                        JSSCommunicator.getZentarixNetworkSdk(activity!!)!!
                            .api5Service!!.updateCameraLayout(
                                layoutId,
                                cam,
                                createLayoutDialog.findViewById<EditText>(R.id.et_layout_title).text.toString(),
                                2,
                                layoutIdss
                            )
                            .enqueue(updateCameraLayoutHandler)

                        // The dialog closes only after a request is sent; when offline it stays
                        // open behind the toast.
                        createLayoutDialog.dismiss()
                    } else {
                        tlLayoutTitle.isErrorEnabled = true
                        tlLayoutTitle.error =
                            resources.getString(R.string.str_please_enter_layout_title)
                    }

                } else {
                    showToast(resources.getString(R.string.please_connect_internet))

                }

                // Written after enqueue. showUpdateCameraLayout reads this field and is reached
                // only through a post to ioHandler and then runOnUiThread.
                this@LayoutsFragment.layoutName =
                    createLayoutDialog.findViewById<EditText>(R.id.et_layout_title).text.toString().trim()

            }

        }
        createLayoutDialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            createLayoutDialog.dismiss()
        }

        createLayoutDialog.show()

    }


    /**
     * Removes the deleted row locally rather than fetching the list again; any exception in the
     * removal is printed and the screen stays as it was.
     */
    private fun deleteCameraLayoutSuccess() {
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        activity!!.showCustomToast(resources.getString(R.string.str_deleted_successfully))
        try {

            // Two rows and no known cameras means "All Cameras" plus the deleted layout, so both
            // are cleared and the empty screen follows.
            if (data.size == 2 && JssUtils.allCameraMap.isEmpty()) {
                data.clear()
            } else {
                // Removes the row whose options menu started the delete.
                data.removeAt(adapterPosition)
            }

            rvLayoutList.adapter?.notifyDataSetChanged()
            if (data.isEmpty()) {
                showEmptyLayoutScreen()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (data.isEmpty()) {
            showEmptyLayoutScreen()
        }

    }


    override fun onStart() {
        super.onStart()
        // A new HandlerThread is started on each onStart, pairing with the quit in onStop.
        val handlerThread = HandlerThread("CamerasActivityHandlerThread").apply { start() }
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper ends the thread and drops any pending posts, so rename success
        // messages are lost after onStop.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Reuses the shared alert layout and relabels its confirm button as delete. The dialog cannot
     * be dismissed by back or an outside tap, and the result arrives in the second observer in
     * onViewCreated.
     */
    private fun openDeleteLayoutConfirmationDialog(layoutId: String) {
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.jss_cutsom_alert)
        dialog.findViewById<TextView>(R.id.header).text =
            resources.getString(R.string.str_delete_layout)
        dialog.findViewById<TextView>(R.id.message).text =
            resources.getString(R.string.str_layout_delete_confirmation)
        dialog.findViewById<TextView>(R.id.cancel).text =
            resources.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.signOut).setText(R.string.str_delete)

        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {

            if (ConnectionDetector().isConnectingToInternet(activity!!)) {
                layoutListViewModel.deleteLayout(
                    layoutId,
                    activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
                )
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }

            // The dialog closes whether the delete was sent or the offline toast was shown.
            dialog.dismiss()
        }
        val window = dialog.window
        window?.apply {
            // Colour 0 is fully transparent, so only the content layout's own background is seen.
            this.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.show()
    }

}
