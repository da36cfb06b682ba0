package com.galsavik.jss.ui.camerahome

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.permission.request.PermissionRequest
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.NotificationDetailsResponse
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.ui.CameraListActivityDashboard
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.EventsViewModel

/**
 * The drawer's start screen: the user's own cameras, then the cameras shared with them, each
 * under its header. The list comes from the server list and the bell icons from the user's
 * notification settings; the search field in the drawer's toolbar filters it by camera name.
 */
class CameraHomeFragment : Fragment(), SearchView.OnQueryTextListener {
    private val TAG: String = CameraHomeFragment::class.java.simpleName
    private lateinit var con: Context
    private lateinit var swipetorefresh: SwipeRefreshLayout
    private lateinit var recyclerview_camera: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var ll_empty: LinearLayout
    private var searchView: SearchView? = null
    private var popupWindow: ListPopupWindow? = null
    private val popupWindowList = CustomListPopUpWindow()

    private lateinit var cameraListAdapter: CameraListAdapter
    private lateinit var mSectionedAdapter: SectionedRecyclerViewAdapter

    /**
     * Every camera of the last server list, before the search filter.
     */
    private var serverData = listOf<CameraListModel>()

    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(con)
    }

    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(SettingViewModel::class.java)
    }

    private val eventViewModel: EventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(EventsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        settingViewModel.mResponse.observe(this, Observer {
            when (it) {
                is ServerListResponse -> {
                    hideProgress()
                    serverData = toSortedEntries(it.result.items)
                    showEntries(searchView?.query?.toString() ?: "")
                }
                is ServerErrorResponse -> {
                    hideProgress()
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_SERVER_LIST", it.code))
                }
            }
        })

        eventViewModel.mResponse.observe(this, Observer {
            if (it is NotificationDetailsResponse && it.success) {
                cameraListAdapter.getNotificationDetailsList(it.notificationResult.cameraNotificationList)
            }
        })

        // The server is asked again after a change, so the list shows what it holds now.
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is CameraOnOffResponse -> getServerList()
                is NotificationfResponse -> {
                    activity?.hideProgressDialogWithTitle()
                    getAllNotificationDetails()
                }
                is ServerErrorResponse -> {
                    activity?.hideProgressDialogWithTitle()
                    JSSLogger.e(TAG, JssUtils.formatLog("CAMERA_OPTION", it.code))
                }
            }
        })

        (activity as NavigationDrawerActivity).observer(cameraShareModel)
        (activity as NavigationDrawerActivity).observer(eventViewModel)
        (activity as NavigationDrawerActivity).observer(settingViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_camera_home, container, false)
        val navigationDrawerActivity = activity as NavigationDrawerActivity
        navigationDrawerActivity.mainTitle.visibility = View.VISIBLE
        navigationDrawerActivity.titleWithPath.visibility = View.GONE
        navigationDrawerActivity.findViewById<ImageView>(R.id.turnOff).visibility = View.GONE

        swipetorefresh = view.findViewById(R.id.swipetorefresh)
        recyclerview_camera = view.findViewById(R.id.recyclerview_camera)
        progressBar = view.findViewById(R.id.progressBar)
        ll_empty = view.findViewById(R.id.ll_no_camera_layout)

        cameraListAdapter = CameraListAdapter(activity!!, cameraShareModel, sharedPreferences, false, this)
        mSectionedAdapter = SectionedRecyclerViewAdapter(
            con, R.layout.layout_sections, R.id.section_text, cameraListAdapter
        )
        recyclerview_camera.layoutManager = LinearLayoutManager(activity)
        recyclerview_camera.adapter = mSectionedAdapter

        searchView = navigationDrawerActivity.findViewById(R.id.search_view)
        searchView?.visibility = View.VISIBLE
        searchView?.queryHint = getString(R.string.str_jss_search_in_cameras)
        searchView?.setOnQueryTextListener(this)

        view.findViewById<View>(R.id.btn_add_camera).setOnClickListener {
            PermissionRequest.create(activity!!).run {
                permission(Manifest.permission.CAMERA)
                onGranted(ScanQrLauncher(this@CameraHomeFragment))
                onDenied(PermissionDeniedHandler(this@CameraHomeFragment))
                onForeverDenied(PermanentlyDeniedHandler(this@CameraHomeFragment))
                request()
            }
        }

        swipetorefresh.setOnRefreshListener {
            getServerList()
            getAllNotificationDetails()
            swipetorefresh.isRefreshing = false
        }

        getServerList()
        return view
    }

    override fun onDestroyView() {
        searchView?.setOnQueryTextListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        getAllNotificationDetails()
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            showProgress()
            val sdk = JSSCommunicator.getZentarixNetworkSdk(con)
            settingViewModel.getServerList(sdk.accessTokenId, sdk.accessToken?.ownerId)
        } else
            showToast(resources.getString(R.string.please_connect_internet))
    }

    private fun getAllNotificationDetails() {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            val sdk = JSSCommunicator.getZentarixNetworkSdk(con)
            eventViewModel.getAllNotificationDetails(sdk.accessToken?.ownerId, sdk.accessTokenId)
        }
    }

    /**
     * Online cameras first, each part by name in any case: "attic" (offline), "Door" and "cellar"
     * show as cellar, Door, attic.
     */
    private fun toSortedEntries(data: List<ServerCameraItems>): List<CameraListModel> {
        val byCamera = OnlineStatusComparator().then(CameraNameComparator())
        return data.flatMap { server ->
            server.cameras.map { camera ->
                CameraListModel(server, camera)
            }
        }.sortedWith(compareBy(byCamera) { it.camera })
    }

    /**
     * Shows the cameras whose name contains query (any case): the user's own first, then the
     * shared ones, each part under its header when it has cameras.
     */
    private fun showEntries(query: String) {
        val userId = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        val (owned, shared) = serverData.filter { it.camera.name.contains(query, true) }
            .partition { it.camera.owner == userId }
        val sections = ArrayList<SectionedRecyclerViewAdapter.Section>()
        if (owned.isNotEmpty())
            sections.add(SectionedRecyclerViewAdapter.Section(0, getString(R.string.str_my_cameras)))
        if (shared.isNotEmpty())
            sections.add(SectionedRecyclerViewAdapter.Section(owned.size, getString(R.string.str_shared_cameras)))
        cameraListAdapter.update(owned + shared)
        mSectionedAdapter.setSections(sections.toTypedArray())
        ll_empty.visibility = if (serverData.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        showEntries(newText ?: "")
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        searchView?.clearFocus()
        return false
    }

    fun isSerchViewOpen(): Boolean = searchView?.isIconified == false

    fun setSearchViewIconified(iconified: Boolean) {
        searchView?.setQuery("", false)
        searchView?.isIconified = iconified
    }

    /**
     * The toolbar's options icon opens the actions on several of the user's cameras at once.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.more_icon) return super.onOptionsItemSelected(item)
        startActivity(Intent(con, CameraListActivityDashboard::class.java))
        return true
    }

    /**
     * Camera permission denied: the drawer's dialog that leads to the app's system settings.
     */
    fun openSettingDialog() {
        (activity as NavigationDrawerActivity).openSettingDialog()
    }

    /**
     * Request 2 comes back from the notification settings screen (through the drawer): the bells
     * and the list are read again, since the camera may also be gone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            getServerList()
            getAllNotificationDetails()
        }
    }

    /**
     * The options of one camera. muteUntil is the camera's mute_until in seconds (0: not muted,
     * -1: muted until turned on); isEmailNoti and isPush are its two notification channels.
     * Admins of a connected server the user owns get camera on/off, and while the camera is on
     * and notifications are not off for the whole account, the notification item too; everyone
     * gets settings and events.
     */
    fun cameraOptionPopup(
        cameraId: String,
        position: Int,
        cameraShow: ImageView,
        camera: CameraItemList,
        adminUser: Boolean,
        server: ServerCameraItems,
        muteUntil: Long = 0,
        isEmailNoti: Boolean?,
        isPush: Boolean?
    ) {
        val userId = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        val channelsOff = isEmailNoti == false && isPush == false
        // Not muted: "turn on" when both channels are off, else "turn off". A mute that has
        // passed counts as not muted; one still running, or -1, offers "turn on".
        val notificationAction =
            if (muteUntil == -1L || (muteUntil != 0L && muteUntil * 1000 >= System.currentTimeMillis())
                || channelsOff)
                getString(R.string.jss_str_turn_on_notification)
            else
                getString(R.string.jss_str_turn_off_notification)
        val cameraAction =
            if (camera.online) getString(R.string.jss_str_turn_off_camera) else getString(R.string.jss_str_turn_on_camera)
        val isAdmin = adminUser || camera.permissions.contains(CommonConstants.ADMIN)
        val list = if (isAdmin && server.connected && server.owner == userId) {
            if (camera.online && !AppLog.isNotificationTurnedOffGlobally())
                arrayOf(cameraAction, notificationAction, getString(R.string.jss_str_camera_setting), getString(R.string.jss_str_events))
            else
                arrayOf(cameraAction, getString(R.string.jss_str_camera_setting), getString(R.string.jss_str_events))
        } else {
            arrayOf(getString(R.string.jss_str_camera_setting), getString(R.string.jss_str_events))
        }

        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
        popupWindow = popupWindowList.getCustomPopupWindow(activity as FragmentActivity, list)
        popupWindow?.anchorView = cameraShow
        // Items are matched by their shown text; each row is a LinearLayout whose first child is
        // the TextView.
        popupWindow?.setOnItemClickListener { _, view, _, _ ->
            val name = ((view as LinearLayout).getChildAt(0) as TextView).text.toString()
            popupWindow?.dismiss()
            if (!ConnectionDetector().isConnectingToInternet(con)) {
                Toast.makeText(con, R.string.msg_no_internet_available, Toast.LENGTH_SHORT).show()
                return@setOnItemClickListener
            }
            // The server takes the camera half of "<server>:<camera>" on this path.
            val cameraHalf = camera.id.substringAfter(":")
            when (name) {
                getString(R.string.jss_str_turn_off_camera) -> showCameraDialog(server, cameraHalf)
                getString(R.string.jss_str_turn_on_camera) -> turnOnCamera(this, server, cameraHalf, 0L)
                getString(R.string.jss_str_camera_setting) -> {
                    val intent = Intent(con, JSSCameraSettingActivity::class.java)
                    intent.putExtra(CAMERA_ID, camera.id)
                    startActivity(intent)
                }
                getString(R.string.jss_str_events) -> {
                    val eventFragment = EventsFragment.newInstance(camera.id, "camera", false, camera.owner, camera.online)
                    Utils.addFragment(
                        activity as AppCompatActivity, eventFragment, true,
                        EventsFragment.toString(), R.id.frame_layout_navigation
                    )
                    (activity as NavigationDrawerActivity).mainTitle.text = getString(R.string.event_clips)
                }
                getString(R.string.jss_str_turn_off_notification) ->
                    activity?.notificationOnOffDialog(NotificationClickHandler(true, this, camera.id))
                getString(R.string.jss_str_turn_on_notification) -> {
                    if (channelsOff) {
                        // Both channels are off, which only the settings screen turns on. Its
                        // result comes back through the drawer as request 2.
                        val extras = Bundle()
                        extras.putString(CAMERA_ID, camera.id)
                        extras.putString("camera_type", server.device_type)
                        activity?.startActivityForResult(
                            Intent(activity, JSSNotificationSettingsActivity::class.java).putExtras(extras), 2
                        )
                    } else {
                        activity?.showProgressDialogWithTitle(getString(R.string.str_turn_on_notifications))
                        cameraShareModel.setNotificationSetting(
                            NotificationSettingRequestJson(camera.id, null, null, 0L),
                            JSSCommunicator.getZentarixNetworkSdk(con).accessTokenId
                        )
                    }
                }
            }
        }
        (activity as NavigationDrawerActivity).closeDrawer()
        popupWindow?.show()
    }

    /**
     * Position 0 turns the camera off until it is turned on (-1); -1 means the dialog was
     * dismissed; other positions are hours, sent as the time the camera comes back on.
     */
    private fun showCameraDialog(server: ServerCameraItems, cameraHalf: String) {
        activity?.cameraOnOffDialog(object : CameraClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    -1 -> {
                    }
                    0 -> turnOffCamera(this@CameraHomeFragment, server, cameraHalf, -1L)
                    else -> turnOffCamera(this@CameraHomeFragment, server, cameraHalf, getTimeToMilliseconds(position)!!)
                }
            }
        })
    }

    companion object {
        /**
         * The intent extra that carries a camera id to the camera screens.
         */
        const val CAMERA_ID = "CAMERA_ID_KEY"
    }
}
