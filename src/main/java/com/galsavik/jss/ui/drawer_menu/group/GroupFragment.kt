/*
 * Shows the user's camera groups as an owned and a shared list, the cameras of an opened group,
 * and a per-camera options menu. Loading is a chain: checkNetworkAndGetGroups clears all list
 * state and calls getServerList; the settingViewModel observer stores the sorted cameras in
 * serverData and only then requests folders; folderHandler passes them to setDataToView, which
 * splits them by owner, adds an ungrouped folder per side and builds the adapters. Opening a row
 * runs the adapter's updateView, which feeds updateCameraItems. cameraOptionPopup stores the
 * chosen camera and server in fields that later observers and handlers read and mutate.
 */
package com.galsavik.jss.ui.drawer_menu.group

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.zentarix.sdk.network.data.v5.Folder
import com.zentarix.sdk.network.data.v5.Server
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.CameraNotificationList
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.NotificationDetailsResponse
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSCameraSettingActivity
import com.galsavik.jss.ui.camerahome.cameras.settings.JSSNotificationSettingsActivity
import com.galsavik.jss.ui.layouts.adapter.CameraSectionRecyclerViewAdapter
import com.galsavik.jss.ui.drawer_menu.group.model.GroupDirectory
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.EventsViewModel
import com.galsavik.sso.util.Log

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_group.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Several lifecycle methods cast activity or con to NavigationDrawerActivity, so attaching this
 * fragment to any other activity throws ClassCastException. The view fields are lateinit and are
 * bound in onCreateView, so any call that reaches them before the view exists throws.
 */
@Suppress("PrivatePropertyName", "LocalVariableName", "PropertyName")
class GroupFragment : Fragment() {
    private val TAG: String = GroupFragment::class.java.simpleName
    /**
     * Bound in onCreateView. The visibility of tv_owner and tv_shared also serves as state:
     * swipe-to-refresh reloads only while both headers are visible, which is true only on the
     * top-level list.
     */
    lateinit var swipetorefresh: SwipeRefreshLayout
    lateinit var recyclerview_ownedlist: RecyclerView
    lateinit var recyclerview_sharedlist: RecyclerView
    lateinit var recyclerview_camera: RecyclerView
    lateinit var tv_owner: TextView
    lateinit var tv_shared: TextView

    /**
     * Shown when an opened group has neither cameras nor subgroups. updateView and
     * updateCameraItems both set it, and the later assignment wins.
     */
    lateinit var ll_empty: LinearLayout
    /**
     * Belongs to the activity's toolbar, not to this fragment's view. It is hidden on create,
     * shown with a click handler once more than one folder loads, and hidden again on destroy and
     * on detach.
     */
    lateinit var imgJioHomeIcon: ImageView
    /**
     * Only one camera options popup is kept, and cameraOptionPopup dismisses a showing one before
     * it builds the next. popupWindowList is created in onCreateView and builds the popup.
     */
    var popupWindow: ListPopupWindow? = null
    var popupWindowList: CustomListPopUpWindow? = null

    /**
     * Created in the four-argument setDataToView on each load. updateGroupAdapter and
     * updateDataAfterRemove forward to them and do nothing while they are null.
     */
    var sharedAdapter: GroupAdapter? = null
    var ownAdapter: GroupAdapter? = null
    /**
     * Target of the last camera action. cameraOptionPopup and getCameraDetails set these together,
     * and the response observers and alert handlers later read and mutate camera, so a response is
     * applied to whatever camera is stored when it arrives.
     */
    var adminUserValue: Boolean? = null
    var positionValue: Int? = null
    /**
     * Every camera of every server as server–camera pairs, sorted by toSortedEntries and replaced
     * on each server list reply. setDataToView uses it to find ungrouped cameras and
     * updateCameraItems uses it to build rows, so it must be filled before folders are processed.
     */
    var serverData = listOf<CameraListModel>()
    var camera: CameraItemList? = null
    /**
     * updateCameraItems appends the name of each matched camera row, and this class never clears
     * it.
     */
    var cameraListItems = ArrayList<String>()
    var serverId: String? = null
    /**
     * Per-camera notification state from the events view model. It is replaced on each
     * NotificationDetailsResponse and edited in place when a notification setting succeeds, and
     * each new CameraGroupAdapter receives the current list.
     */
    private var notificationDetailsList: List<CameraNotificationList> = ArrayList()
    var ivCameraOption: ImageView? = null
    /**
     * Looper of a HandlerThread started in onStart and quit in onStop, after which it is null.
     * Network handlers post to it and then hop back to the UI thread, so a success that arrives
     * while the fragment is stopped is dropped.
     */
    private var ioHandler: Handler? = null

    var server: ServerCameraItems? = null
    private lateinit var con: Context

    /**
     * Cleared whenever a camera's on/off or alert state is changed locally, before the camera list
     * is redrawn.
     */
    private var cameraRepo = CameraCacheRepository()
    /**
     * Folder state for one load. ownlist and sharedlist hold the folders split by owner, the
     * nested lists hold top-level GroupDirectory rows, the ThreeItems lists hold the collapsed
     * preview, and the ListNew lists hold the full list with a Hide row. setDataToView only
     * appends to them, so checkNetworkAndGetGroups clears them before each reload.
     */
    var ownlist = CopyOnWriteArrayList<Folder>()
    var ownNestedlist = CopyOnWriteArrayList<GroupDirectory>()
    var sharedlist = CopyOnWriteArrayList<Folder>()
    var sharedNestedlist = CopyOnWriteArrayList<GroupDirectory>()
    var nestedSharedListNew = CopyOnWriteArrayList<GroupDirectory>()
    var nestedOwnerListNew = CopyOnWriteArrayList<GroupDirectory>()
    var nestedOwnerListThreeItems = CopyOnWriteArrayList<GroupDirectory>()
    var nestedSharedListThreeItems = CopyOnWriteArrayList<GroupDirectory>()
    var userEmail: String? = null
    var userName: String? = null
    lateinit var mSectionedAdapter: CameraSectionRecyclerViewAdapter<CameraGroupAdapter.ViewHolder>
    lateinit var section: ArrayList<CameraSectionRecyclerViewAdapter.Section>
    var wtGroupOwnerCameras = ArrayList<String>()
    var wtGroupSharedCameras = ArrayList<String>()
    /**
     * Rebuilt by updateCameraItems each time a group opens; notification updates go to whichever
     * adapter is current, and are skipped while it is null.
     */
    private var cameraGroupAdapter: CameraGroupAdapter? = null

    /**
     * The three lazy view models are scoped to this fragment, not to the activity, and use
     * activity!!, so the first access must happen while attached; onCreate touches all three.
     */
    private val eventViewModel: EventsViewModel by lazy {
        activity!!.run {
            ViewModelProviders.of(
                this@GroupFragment,
                JSSViewModelFactory(application)
            ).get(EventsViewModel::class.java)
        }
    }
    /**
     * Localized name of the synthetic ungrouped folder, set in onCreate. setDataToView also treats
     * any folder with this name, ignoring case, the same as a folder named root.
     */
    private var wtName: String = ""
    private var cameraList: List<Server> = ArrayList()
    /**
     * Lazy because it needs con, which exists only after onAttach.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(con)
    }

    private val cameraShareModel: CameraShareViewModel by lazy {
        activity!!.run {
            ViewModelProviders.of(
                this@GroupFragment,
                JSSViewModelFactory(application)
            ).get(CameraShareViewModel::class.java)
        }
    }


    private val settingViewModel: SettingViewModel by lazy {
        activity!!.run {
            ViewModelProviders.of(
                this@GroupFragment,
                JSSViewModelFactory(application)
            ).get(SettingViewModel::class.java)
        }
    }

    // Camera ids of the currently opened group
    private var currentCameraList = ArrayList<String>()

    /**
     * Whether the last build produced rows for each list. Both start true, and the shared pass
     * reads isOwnerListIsEmpty, so the owned list must be built first.
     */
    var isSharedListIsEmpty = true
    var isOwnerListIsEmpty = true

    /**
     * Keeps the attaching context; sharedPreferences and several menu actions depend on it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context

    }

    /**
     * Reads the user identity and subscribes to the three view models with this fragment as
     * lifecycle owner, then registers them with the activity. The observers stay active until the
     * fragment is destroyed, not just until its view is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        wtName = getString(R.string.jss_str_ungrouped_cameras)
        userEmail = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        userName = sharedPreferences.getValueString("login_by", "")
        // A login that is neither an email address nor already prefixed gets "+91" in front, so
        // "12345" becomes "+9112345"; the startsWith check keeps a second call from adding it
        // twice.
        if (!Patterns.EMAIL_ADDRESS.matcher(userName!!).matches() && !userName!!.startsWith("+91"))
            userName = "+91" + userName

        cameraShareModel.mResponse.observe(this, Observer {

            when (it) {
                is CameraOnOffResponse -> {

                    // A successful on/off reply flips the stored camera's online flag locally
                    // instead of reloading. Turning on and turning off both arrive here, so one
                    // flip covers either direction, and nothing changes when no camera is stored.
                    if (camera != null) {
                        cameraRepo.clear()
                        camera?.let { cam ->

                            cam.online = !cam.online
                        }
                        recyclerview_camera.adapter?.notifyDataSetChanged()
                    }
                }

                is NotificationfResponse -> {
                    // On success, every entry for the stored camera is toggled: a mute_until of 0
                    // becomes -1, and any other value becomes 0. For example, an entry at 0 reads
                    // -1 after a mute request, and one at -1 reads 0 after enableAlertForCamera.
                    // The progress dialog opened earlier is hidden in both branches.
                    if (it.success) {
                        (activity as FragmentActivity).hideProgressDialogWithTitle()
                        val notifyIndex = notificationDetailsList.size

                        for (i in 0 until notifyIndex) {
                            if (notificationDetailsList[i].camera_id == camera?.id)
                                if (notificationDetailsList[i].mute_until == 0L) {
                                    notificationDetailsList[i].mute_until = -1L
                                } else {
                                    notificationDetailsList[i].mute_until = 0L
                                }
                        }
                        cameraGroupAdapter?.getNotificationDetailsList(notificationDetailsList)
                    } else {
                        (activity as FragmentActivity).hideProgressDialogWithTitle()
                        JSSLogger.e(
                            TAG,
                            JssUtils.formatLog("GET_NOTIFICATION", it.code)
                        )
                    }
                }

                is ServerErrorResponse -> {

                    JSSLogger.e(TAG, JssUtils.formatLog("SHARE_CAMERA", it.code))
                }

            }
        })

        // A server list reply replaces serverData before the folders are requested, because folder
        // processing reads serverData to find ungrouped cameras. Without a connection the folders
        // are never requested and the lists stay empty.
        settingViewModel.mResponse.observe(this, Observer {
            when (it) {
                is ServerListResponse -> {
                    progressBar?.visibility = View.GONE
                    hideProgress()
                    serverData = toSortedEntries(it.result.items)
                    if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
                        val data = activity?.let { act -> JSSCommunicator.getZentarixNetworkSdk(act) }!!
                            .api5Service?.getFolders()
                        data?.enqueue(folderHandler)
                    } else {
                        context?.showDialog(
                            this@GroupFragment.getString(R.string.msg_no_internet_available), this@GroupFragment.getString(
                                R.string.msg_please_check
                            )
                        )
                    }
                }
                is ServerErrorResponse -> {
                    JSSLogger.e(
                        TAG, JssUtils.formatLog("GET_SERVER_LIST", it.code)
                    )

                    // On an expired token, the access token is refreshed, the server list is
                    // requested again and the error message is shown in a dialog. Other error
                    // codes only log and hide the progress bar.
                    if (it.code == resources.getString(R.string.token_expired)) {
                        activity?.let { act -> JSSCommunicator.getZentarixNetworkSdk(act) }!!.refreshAccessToken()
                        getServerList()
                        handleNetworkFailure(it.message)
                    }
                    progressBar?.visibility = View.GONE
                }
            }
        })

        eventViewModel.mResponse.observe(this, Observer {


            when (it) {

                is NotificationDetailsResponse -> {
                    // Stores the new per-camera notification state and pushes it into the camera
                    // adapter if one exists; a failed reply keeps the old list.
                    if (it.success) {
                        notificationDetailsList =
                            it.notificationResult.cameraNotificationList
                        cameraGroupAdapter?.getNotificationDetailsList(notificationDetailsList)
                    }
                }

                is ServerErrorResponse -> {
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("GET_SERVER_LIST", it.code)
                    )

                    progressBar?.visibility = View.GONE
                }
            }

        })

        (activity as NavigationDrawerActivity).observer(cameraShareModel)
        (activity as NavigationDrawerActivity).observer(eventViewModel)
        (activity as NavigationDrawerActivity).observer(settingViewModel)
    }

    /**
     * The duration index is turned into milliseconds by getTimeToMilliseconds, and the row is
     * redrawn before the request is sent; a null conversion throws at !!. The part of the camera
     * id after ":" is sent, as for turning on. Without a connection, the retry button calls this
     * again with the same index.
     */
    private fun camerOff(time: Int) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            updateCameraListAdapter(time)
            activity?.dismissDialog()

            cameraShareModel.cameraOff(
                server?.id.toString(),
                camera?.id?.substringAfter(":")!!,
                ServerListRequestJson(
                    activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessToken?.ownerId
                ),
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
                getTimeToMilliseconds(time)!!
            )
        } else
            activity?.showDialog(
                getString(R.string.camer_without_connection),
                "",
                "skip",
                "Retry",
                object : SignOutCallBack {
                    override fun onSignOutClick() {
                        camerOff(time)
                    }
                })
    }

    /**
     * Inflates the layout, sets up the activity's toolbar for this screen, binds the view fields
     * and starts the first load. The toolbar views are looked up through the activity, so these
     * changes affect the whole screen and not just this fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_group, container, false)
        val navigationDrawerActivity = activity as NavigationDrawerActivity
        // Looked up through activity!!, and the second !! throws if the toolbar has no such view.
        imgJioHomeIcon = activity?.findViewById<ImageView>(R.id.jiohome_icon)!!
        imgJioHomeIcon.setImageResource(R.drawable.ic_baseline_more)
        imgJioHomeIcon.visibility = View.GONE
        val filterIcon = activity?.findViewById<ImageView>(R.id.filter_icon)
        filterIcon?.visibility = View.GONE
        (con as NavigationDrawerActivity).mainTitle.visibility = View.VISIBLE
        (con as NavigationDrawerActivity).titleWithPath.visibility = View.GONE
        (con as NavigationDrawerActivity).mainTitle.text = con.resources.getString(R.string.account_group)

        (con as NavigationDrawerActivity).findViewById<ImageView>(R.id.turnOff).visibility = View.GONE
        // Repeats the normalization done in onCreate; because of the startsWith check, a number
        // that already carries the prefix is left unchanged.
        val emailAddressPattern = Patterns.EMAIL_ADDRESS
        val result =
            emailAddressPattern.matcher(userName!!).matches()

        popupWindowList = CustomListPopUpWindow()

        if (!result && !userName!!.startsWith("+91")) {
            userName = "+91" + userName
        }
        // The views must be bound before checkNetworkAndGetGroups below, because it hides them.
        swipetorefresh = view.findViewById(R.id.swipetorefresh)
        recyclerview_ownedlist = view.findViewById(R.id.recyclerview_ownedlist)
        recyclerview_sharedlist = view.findViewById(R.id.recyclerview_sharedlist)
        recyclerview_camera = view.findViewById(R.id.recyclerview_camera)
        tv_owner = view.findViewById(R.id.tv_owner)
        tv_shared = view.findViewById(R.id.tv_shared)
        ll_empty = view.findViewById(R.id.ll_empty_group)
        recyclerview_ownedlist.layoutManager = LinearLayoutManager(activity)
        recyclerview_sharedlist.layoutManager = LinearLayoutManager(activity)
        recyclerview_camera.layoutManager = LinearLayoutManager(activity)

        view.findViewById<TextView>(R.id.tv_go_back).setOnClickListener {

            (activity as ComponentActivity?)?.onBackPressed()
        }
        // Initial load. With no connection a dialog appears, and the lists stay hidden until a
        // swipe refresh succeeds.
        if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
            checkNetworkAndGetGroups()
        } else
            context?.showDialog(
                getString(R.string.msg_no_internet_available), ""
            )

        // A swipe reloads only on the top-level view. Opening a group hides both headers, so a
        // swipe there only stops the spinner. The spinner is cleared at once, and progressBar
        // shows the running request instead.
        swipetorefresh.setOnRefreshListener {
            if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {

                if (tv_shared.visibility == View.VISIBLE && tv_owner.visibility == View.VISIBLE) {

                    checkNetworkAndGetGroups()
                }
            } else
                context?.showDialog(
                    getString(R.string.msg_no_internet_available),
                    getString(R.string.msg_please_check)
                )
            swipetorefresh.isRefreshing = false
        }

        return view
    }

    /**
     * section is created here, after onCreateView, and the divider is added once per view, so
     * repeated rebuilds of the camera adapter do not stack decorations.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        section = ArrayList()
        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(activity!!, R.drawable.jss_list_divider)
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider)
        }
        recyclerview_camera.addItemDecoration(dividerItemDecoration)
    }

    override fun onStart() {
        super.onStart()
        // A fresh thread is started each time the fragment starts, because onStop quits the
        // previous looper.
        val handlerThread = HandlerThread("CamerasActivityHandlerThread").apply { start() }
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume rather than once, so the per-camera notification state is
        // refreshed each time the screen returns to the foreground.
        getAllNotificationDetails()
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The icon belongs to the activity's toolbar, so it must be hidden when this fragment goes
        // away, or it stays visible over the next screen.
        imgJioHomeIcon.visibility = View.GONE
    }

    override fun onDetach() {
        imgJioHomeIcon.visibility = View.GONE
        super.onDetach()
    }


    /**
     * Swaps the whole navigation content for the given fragment. The transaction is not added to
     * the back stack, so the back button does not return here.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = fragmentManager!!.beginTransaction()

        transaction.replace(R.id.frame_layout_navigation, fragment)
        transaction.commit()
    }

    /**
     * progressBar comes from the fragment_group synthetic import, so it resolves against this
     * fragment's view.
     */
    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar?.visibility = View.INVISIBLE
    }

    /**
     * Hides the progress bar and shows the message as a long toast.
     */
    private fun showError(error: String) {
        hideProgress()
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
    }


    /**
     * Receives the folder request started from the server list observer. On success, the old owned
     * and shared lists are cleared on ioHandler and the result is drawn on the UI thread. While
     * the fragment is stopped, ioHandler is null and the result is dropped, and after detach
     * activity is null and nothing is drawn. Failure logs and shows the error message, or "Unknown
     * error" when there is none.
     */
    private val folderHandler = adopt<List<Folder>> { state ->

        when (state) {
            is NetworkCallState.Prepared -> showProgress()
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    ownlist.clear()
                    sharedlist.clear()
                    sharedNestedlist.clear()
                    val value = state.value
                    activity?.runOnUiThread {
                        hideProgress()
                        setDataToView(value)
                    }
                }
            }
            is NetworkCallState.Failed -> {
                JSSLogger.e(TAG, JssUtils.formatLog("GET_FOLDER_API5", state.error.message))
                showError(state.error.message ?: "Unknown error")
            }
        }
    }

    /**
     * Splits the folders into owned and shared by comparing ownerId with userEmail, ignoring case.
     * It then adds an ungrouped folder to each side, drops empty root and ungrouped folders, and
     * either switches to PersonalGroupFragment or builds both lists.
     */
    private fun setDataToView(list: List<Folder>) {
        list.forEach {
            if (it.ownerId.equals(userEmail, true))
                ownlist.add(it)
            else
                sharedlist.add(it)
        }

        // Owned cameras, matched by exact comparison of the camera owner with userEmail, that
        // appear in no owned folder. Example: the user owns A, B and C and one owned folder holds
        // A, so ungroupedOwnIds is [B, C].
        var ungroupedOwnIds = serverData.filter {
            it.camera.owner == userEmail
        }.map {
            it.camera.id
        }.filter { name ->
            ownlist.map { it.cameraIds }.flatMap { it?.toSet() ?: emptySet() }.toSet()
                .contains(name).not()
        }.toList()

        // Same for cameras of other owners, checked against the shared folders. A camera owned by
        // someone else that sits in an owned folder still counts as ungrouped here.
        var ungroupedSharedIds = serverData.filter {
            it.camera.owner != userEmail
        }.map {
            it.camera.id
        }.filter { name ->
            sharedlist.map { it.cameraIds }.flatMap { it?.toSet() ?: emptySet() }.toSet()
                .contains(name).not()
        }.toList()

        // Synthetic folders named wtName carry the ungrouped ids so they render like any other
        // group. They are inserted at index 0, so they come first.
        val ungroupedOwnFolder = Folder(
            userName!!,
            wtName,
            listOf(),
            ungroupedOwnIds,
            "90378383",
            userName!!,
            true,
            listOf(),
            0,
            0
        )

        val ungroupedSharedFolder = Folder(
            userName!!,
            wtName,
            listOf(),
            ungroupedSharedIds,
            "90378383",
            userName!!,
            true,
            listOf(),
            0,
            0
        )

        ownlist.add(0, ungroupedOwnFolder)
        sharedlist.add(0, ungroupedSharedFolder)

        // Root and ungrouped folders without cameras are dropped, so the ungrouped row disappears
        // once every camera is in a group. For these names, cameraIds must not be null, or !!
        // throws. Removing inside forEach is allowed because CopyOnWriteArrayList iterates over a
        // snapshot.
        ownlist.forEach {
            if (it.name.equals("root", true) || it.name.equals(wtName, true)) {
                if (it.cameraIds?.isNotEmpty()!!) {
                    if (it.subfolderIds?.isNotEmpty()!!)
                    else {
                    }
                } else {
                    ownlist.remove(it)
                }
            }
        }
        Log.i("OwnList: " + ownlist)

        sharedlist.forEach {
            if (it.name.equals("root", true) || it.name.equals(wtName, true)) {
                if (it.cameraIds?.isNotEmpty()!!) {
                    if (it.subfolderIds?.isNotEmpty()!!)
                    else {
                    }
                } else {
                    sharedlist.remove(it)
                }
            }

        }
        // list.size counts only the folders from the server, before the synthetic ones were added.
        // Exactly one folder switches to PersonalGroupFragment. Otherwise the toolbar icon opens
        // the activity's group popup and both lists are built, owned first, because the shared
        // pass reads isOwnerListIsEmpty.
        if (list.size == 1)
            replaceFragment(PersonalGroupFragment())
        else {
            imgJioHomeIcon.visibility = View.VISIBLE
            imgJioHomeIcon.setOnClickListener {
                (activity as NavigationDrawerActivity).handleGroupPopup(false)
            }
            setDataToView(ownlist, ownNestedlist, false, recyclerview_ownedlist)

            setDataToView(sharedlist, sharedNestedlist, true, recyclerview_sharedlist)
        }

    }

    /**
     * Turns a flat folder list into top-level GroupDirectory rows with their subtrees, then
     * decides what the adapter shows first and which headers are visible. It appends to nestedList
     * and the preview lists without clearing them, and relies on checkNetworkAndGetGroups having
     * cleared them.
     */
    private fun setDataToView(
        data: CopyOnWriteArrayList<Folder>,
        nestedList: CopyOnWriteArrayList<GroupDirectory>,
        isSharedCamera: Boolean,
        recyclerView: RecyclerView
    ) {

        recyclerView.visibility = View.VISIBLE

        // Collects every id that any non-root folder lists as a subfolder.
        var childFolderIds = ArrayList<String>()
        var shownRows = nestedList
        // Root folders are skipped. Every other folder first becomes a top-level row, with its
        // subtree built by setListRecursion.
        data.forEach {
            if (!it.name.equals("root", true)) {

                val groupDirectory = GroupDirectory()
                groupDirectory.id = it.id
                groupDirectory.name = it.name
                groupDirectory.item = it
                groupDirectory.childItems = setListRecursion(it, data)
                nestedList.add(groupDirectory)

                if (it.subfolderIds != null && it.subfolderIds?.isNotEmpty()!!) {
                    it.subfolderIds?.forEach { s->
                        childFolderIds.add(s)
                    }
                }
            }
        }

        // Folders that are subfolders of another folder are shown only nested
        val iterator = nestedList.iterator()
        // Example: given folder A with subfolder B, and folder B, both become rows and A carries B
        // as a child; B is then removed here, leaving only A. Ids are compared ignoring case, and
        // the iterator runs over a snapshot, so removal does not disturb the loop.
        while (iterator.hasNext()) {
            val item = iterator.next()
            for (s in childFolderIds) {
                if (item.id.equals(s, true)) {
                    nestedList.remove(item)
                }
            }
        }

        val countArray = nestedList.size
        if (isSharedCamera) {
            if (countArray > 0) {

                // More than three rows are collapsed: the preview holds the first three plus a
                // Show More row, and the full list gets a Hide row at its end. Example: 5 rows
                // give a preview of 4 and a full list of 6. nestedSharedListNew is the same object
                // as nestedList, so it includes the Hide row, and GroupAdapter receives the size
                // counted after it was added.
                if (nestedList.size > 3) {
                    for (i in 0 until 3) {

                        nestedSharedListThreeItems.add(nestedList.get(i))
                    }
                    nestedSharedListThreeItems.add(
                        GroupDirectory("showId", "Show More", null, null, false)
                    )
                    shownRows = nestedSharedListThreeItems
                    nestedSharedListNew = nestedList
                    nestedList.add(
                        GroupDirectory("hideId", "Hide", null, null, false)
                    )
                }

                // updateView runs when a row is opened. It hides the owned list and both headers,
                // reports the folder's cameraIds to the activity, shows the children through
                // updateData and rebuilds the camera list. childItems is made non-null first
                // because updateData receives it through !!, and a null item or null cameraIds
                // throws at the other !! calls.
                sharedAdapter = object : GroupAdapter(activity, this, nestedList.size) {
                    override fun updateView(list: CopyOnWriteArrayList<GroupDirectory>, index: Int) {
                        if (list.get(index).childItems == null) {
                            list.get(index).childItems = CopyOnWriteArrayList<GroupDirectory>()
                        }
                        recyclerview_ownedlist.visibility = View.GONE
                        tv_owner.visibility = View.GONE
                        tv_shared.visibility = View.GONE
                        (this@GroupFragment.activity as NavigationDrawerActivity).addData(
                            list,
                            true,
                            list.get(index).item?.cameraIds!!
                        )
                        val childItems = list.get(index).childItems
                        val cameraIds = list.get(index).item!!.cameraIds
                        updateData(
                            list.get(index).childItems!!
                        )

                        currentCameraList.clear()
                        if (cameraIds != null) {
                            currentCameraList.addAll(cameraIds)
                        }
                        updateCameraItems(cameraIds)
                        // Empty view after updateCameraItems: with no camera ids and no children
                        // it is shown. With no camera ids but two children it stays hidden, as
                        // updateCameraItems left it. With any cameras it is hidden.
                        if (!(cameraIds != null && cameraIds.size == 0)) {
                            ll_empty.visibility = View.GONE
                        } else if (childItems != null && childItems.size == 0) {
                            ll_empty.visibility = View.VISIBLE
                        }

                    }
                }

                recyclerView.adapter = sharedAdapter

                // shownRows is the preview when the list is collapsed and the whole list
                // otherwise. After the shared pass, tv_owner stays visible only when both lists
                // have rows, because the early return is taken only then and every other path
                // hides it.
                if (!shownRows.isEmpty()) {
                    isSharedListIsEmpty = false
                    tv_shared.visibility = View.VISIBLE
                    sharedAdapter!!.update(shownRows)
                } else {
                    isSharedListIsEmpty = true
                    tv_shared.visibility = View.GONE
                    tv_owner.visibility = View.GONE
                }
                if (!isOwnerListIsEmpty && !isSharedListIsEmpty)
                    return
            }
        } else {
            if (countArray > 0) {
                // Same collapsing as for the shared rows, giving the owned preview and the full
                // owned list with its Hide row.
                if (nestedList.size > 3) {
                    for (i in 0 until 3) {

                        nestedOwnerListThreeItems.add(nestedList.get(i))
                    }
                    nestedOwnerListThreeItems.add(
                        GroupDirectory("showId", "Show More", null, null, true)
                    )
                    shownRows = nestedOwnerListThreeItems
                    nestedOwnerListNew = nestedList
                    nestedList.add(
                        GroupDirectory("hideId", "Hide", null, null, true)
                    )
                }

                // Same as the shared adapter's updateView, except that it hides the shared list
                // and tells the activity that the list is not shared.
                ownAdapter = object : GroupAdapter(activity, this, nestedList.size) {
                    override fun updateView(list: CopyOnWriteArrayList<GroupDirectory>, index: Int) {
                        if (list.get(index).childItems == null) {
                            list.get(index).childItems = CopyOnWriteArrayList<GroupDirectory>()
                        }
                        recyclerview_sharedlist.visibility = View.GONE
                        tv_owner.visibility = View.GONE
                        tv_shared.visibility = View.GONE
                        (this@GroupFragment.activity as NavigationDrawerActivity).addData(
                            list,
                            false,
                            list.get(index).item?.cameraIds!!
                        )
                        val childItems = list.get(index).childItems
                        val cameraIds = list.get(index).item!!.cameraIds

                        updateData(
                            list.get(index).childItems!!
                        )

                        currentCameraList.clear()
                        if (cameraIds != null) {
                            currentCameraList.addAll(cameraIds)
                        }
                        updateCameraItems(cameraIds)
                        if (!(cameraIds != null && cameraIds.size == 0)) {
                            ll_empty.visibility = View.GONE
                        } else if (childItems != null && childItems.size == 0) {
                            ll_empty.visibility = View.VISIBLE
                        }
                    }

                }

                // A non-empty owned list returns here, so the header at the end is hidden only
                // when there are no owned rows.
                recyclerView.adapter = ownAdapter
                if (!shownRows.isEmpty()) {
                    tv_owner.visibility = View.VISIBLE
                    isOwnerListIsEmpty = false
                    ownAdapter!!.update(shownRows)
                    return
                } else isOwnerListIsEmpty = true

            }

        }
        tv_owner.visibility = View.GONE

    }

    /**
     * Builds a folder's subtree depth-first. Each subfolder id is looked up in order among all
     * folders, ignoring case, and every match becomes a child whose own children are built the
     * same way. Leaf children get null childItems, not an empty list. Example: A lists [B] and B
     * lists [C], giving A → B → C with C's childItems null.
     */
    private fun setListRecursion(
        item: Folder,
        allFolders: CopyOnWriteArrayList<Folder>
    ): CopyOnWriteArrayList<GroupDirectory> {
        var subList = CopyOnWriteArrayList<GroupDirectory>()
        if (item.subfolderIds != null && item.subfolderIds!!.isNotEmpty()) {
            item.subfolderIds?.forEach { subFolderID ->
                allFolders.forEach { list ->
                    val groupDirectory = GroupDirectory()
                    if (list.id.equals(subFolderID, true)) {
                        groupDirectory.id = list.id
                        groupDirectory.name = list.name
                        groupDirectory.item = list
                        if (list.subfolderIds == null || list.subfolderIds?.isEmpty()!!)
                            groupDirectory.childItems = null
                        else
                            groupDirectory.childItems = setListRecursion(list, allFolders)


                        subList.add(groupDirectory)
                    }
                }
            }
        }
        return subList
    }

    /**
     * Hides both lists and resets every list before a reload, because setDataToView only appends.
     * getServerList then starts the chain that ends in setDataToView.
     */
    private fun checkNetworkAndGetGroups() {
        recyclerview_ownedlist.visibility = View.GONE
        recyclerview_sharedlist.visibility = View.GONE
        tv_owner.visibility = View.GONE
        tv_shared.visibility = View.GONE
        sharedNestedlist.clear()
        ownNestedlist.clear()
        nestedSharedListNew.clear()
        nestedOwnerListNew.clear()
        nestedOwnerListThreeItems.clear()
        nestedSharedListThreeItems.clear()
        ownlist.clear()
        sharedlist.clear()
        getServerList()
    }

    /**
     * The result arrives in the eventViewModel observer set up in onCreate. The !! calls throw if
     * the fragment is detached or the SDK has no access token.
     */
    private fun getAllNotificationDetails() {

        if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
            eventViewModel.getAllNotificationDetails(
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessToken?.ownerId!!,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId!!
            )
        } else
            showToast(resources.getString(R.string.please_connect_internet))
    }

    /**
     * Shows the progress bar and requests the server list. The reply reaches the settingViewModel
     * observer, which hides the bar and requests the folders.
     */
    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
            progressBar?.visibility =
                View.VISIBLE
            settingViewModel.getServerList(
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessToken?.ownerId
            )
        } else
            showToast(resources.getString(R.string.please_connect_internet))
    }

    /**
     * Hides the progress bar and shows msg in a dialog with an empty header. Any exception is
     * caught, including a null msg at !!, and then nothing is shown.
     */
    private fun handleNetworkFailure(msg: String?) {
        try {
            progressBar.visibility = View.INVISIBLE
            context?.showDialog("", msg!!)
        } catch (e: Exception) {
        }
    }

    /**
     * Member extension: inside this class, showDialog calls on a Context with two strings resolve
     * here, while calls with other arguments reach the imported showDialog. The dialog has no
     * title bar, cannot be dismissed by back or outside taps, and closes only from its OK button.
     * Its width is six sevenths of the screen, so 1080 px gives 925 px after integer division.
     */
    fun Context.showDialog(
        header: String,
        message: String
    ) {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.no_internet_dialog)
        val body = dialog.findViewById(R.id.header) as TextView
        body.text = header
        // An empty message hides the message view instead of leaving a blank line.
        if (message.isEmpty()) dialog.findViewById<TextView>(R.id.message).visibility =
            View.GONE
        else {
            dialog.findViewById<TextView>(R.id.message).visibility = View.VISIBLE
            (dialog.findViewById(R.id.message) as TextView).text = message
        }

        val displayMetrics: DisplayMetrics =
            resources.displayMetrics
        val width = displayMetrics.widthPixels
        dialog.window?.setLayout((width * 6 / 7), ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * Sends a global mute for the given duration through api4Service; muteAlertHandler shows only
     * failures.
     */
    private fun muteAlertsTemporaryGlobally(milliSecondsValue: Long) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api4Service
                .muteAlertsTemporaryGlobally(milliSecondsValue).enqueue(muteAlertHandler)
        } else
            activity?.showToast(resources.getString(R.string.please_connect_internet))
    }

    /**
     * Sends a JSON body of the form {"value": true}, or false, through settingViewModel.
     */
    private fun notificationOnOff(value: Boolean) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            val jsonObject = JSONObject()
            jsonObject.put("value", value)
            settingViewModel.notificationOnOff(
                jsonObject,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessToken?.ownerId
            )
        } else
            activity?.showToast(resources.getString(R.string.please_connect_internet))
    }

    /**
     * Clears the temporary mute of the stored camera, and camera!! throws when no camera was
     * chosen. On success, turnOnCameraAlertHandler updates the local flags.
     */
    private fun turnOnNotification() {

        if (ConnectionDetector().isConnectingToInternet(con)) {
            progressBar.visibility = View.VISIBLE
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api4Service.removeTemporaryAlertsMuteForCamera(
                camera!!.id,
                true
            ).enqueue(turnOnCameraAlertHandler)
        } else
            activity?.showToast(resources.getString(R.string.please_connect_internet))

    }

    /**
     * Mutes the stored camera for milliSecondsValue. The handler is built per call so that its
     * toast can report the duration.
     */
    private fun turnoffNotification(milliSecondsValue: Long) {

        if (ConnectionDetector().isConnectingToInternet(con)) {
            progressBar.visibility = View.VISIBLE
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api4Service.muteAlertsTemporaryForCamera(
                camera!!.id,
                true,
                milliSecondsValue
            ).enqueue(getMuteCameraAlertHandler(milliSecondsValue))
        } else
            activity?.showToast(resources.getString(R.string.please_connect_internet))

    }


    /**
     * Requests the details of cameraId and records the camera, server, position and anchor view in
     * the shared fields, as cameraOptionPopup also does.
     */
    @Throws(JSONException::class)
    fun getCameraDetails(
        cameraId: String,
        position: Int,
        cameraShow: ImageView,
        camera: CameraItemList,
        adminUser: Boolean,
        server: ServerCameraItems
    ) {

        progressBar.visibility = View.VISIBLE
        settingViewModel.getCameraDetails(
            cameraId,
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
        this.positionValue = position
        this.camera = camera
        this.server = server
        this.adminUserValue = adminUser
        this.ivCameraOption = cameraShow
        this.serverId = server.id
    }

    /**
     * The dialog reports a position. Position 0 sends mute_until -1, -1 does nothing, and any
     * other position is converted by getTimeToMilliseconds. The progress dialog shown here is
     * hidden by the NotificationfResponse branch of the cameraShareModel observer, which then
     * flips the local mute state.
     */
    private fun showNotificationDialog(cameraId: String?) {
        activity?.notificationOnOffDialog(object : NotificationClickListener {
            override fun onItemClick(pos: Int) {
                when (pos) {
                    0 -> {
                        if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
                            (activity as FragmentActivity).showProgressDialogWithTitle(resources.getString(R.string.str_turn_off_notifications))
                            cameraShareModel.setNotificationSetting(
                                NotificationSettingRequestJson(
                                    cameraId,
                                    null,
                                    null,
                                    -1L
                                )
                                ,
                                JSSCommunicator.getZentarixNetworkSdk(activity as FragmentActivity).accessTokenId
                            )
                        } else
                            showToast(getString(R.string.msg_no_internet_available))

                    }

                    -1 -> {
                    }
                    else -> {
                        if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
                            (activity as FragmentActivity).showProgressDialogWithTitle(
                                resources.getString(
                                    R.string.str_turn_off_notifications
                                )
                            )
                            cameraShareModel.setNotificationSetting(
                                NotificationSettingRequestJson(
                                    cameraId,
                                    null,
                                    null,
                                    getTimeToMilliseconds(pos)
                                ),
                                JSSCommunicator.getZentarixNetworkSdk(activity as FragmentActivity).accessTokenId
                            )
                        } else
                            showToast(getString(R.string.msg_no_internet_available))

                    }
                }
            }

        })
    }

    /**
     * Camera ids are split by the server's owner here, whereas setDataToView splits the ungrouped
     * ids by the camera's owner.
     */
    fun getCameraIdFromServer(isOwner: Boolean): List<String?> {
        return if (isOwner) {
            serverData.filter {
                it.server.owner == userEmail
            }.map {
                it.camera.id
            }
        } else {
            serverData.filter {
                it.server.owner != userEmail
            }.map {
                it.camera.id
            }
        }
    }

    /**
     * Records the camera as the target of later responses, builds the menu labels from its state
     * and permissions, and shows a popup anchored to cameraShow. Clicks are matched by the text of
     * the row, so each label must differ from the others.
     */
    fun cameraOptionPopup(
        cameraId: String,
        position: Int,
        cameraShow: ImageView,
        camera: CameraItemList,
        adminUser: Boolean,
        server: ServerCameraItems,
        nofytime: Long = 0,
        isEmailNoti: Boolean?,
        isPush: Boolean?
    ) {
        val notificationMode = camera._misc.notificationSetting.alerts_mode
        val isAlertTurnedOff = camera._misc.notificationSetting.alerts_muted
        this.positionValue = position
        this.camera = camera
        this.server = server
        this.adminUserValue = adminUser
        this.ivCameraOption = cameraShow
        this.serverId = server.id
        // Picks the label of the notification item. nofytime is in seconds and is scaled by 1000
        // to compare with currentTimeMillis. With 0, the label is "turn off" when email or push
        // notifications are on, and "turn on" when both are off. A past time counts as 0, and a
        // future one gives "turn on". Example: 1,000 becomes 1,000,000 ms, which is in the past,
        // so "turn off" unless both are off.
        var notificationAction =
            if (nofytime == 0L) {
                if (!isEmailNoti!!) {
                    if (!isPush!!) getString(R.string.jss_str_turn_on_notification) else getString(
                        R.string.jss_str_turn_off_notification
                    )
                } else getString(R.string.jss_str_turn_off_notification)
            } else {
                if ((nofytime * 1000) < System.currentTimeMillis() && (isEmailNoti != false || isPush != false))
                    getString(R.string.jss_str_turn_off_notification)
                else
                    getString(R.string.jss_str_turn_on_notification)
            }

        // -1 overrides the choice above and always offers turn on, whatever the email and push
        // flags are.
        if (nofytime == -1L) {
            notificationAction = getString(R.string.jss_str_turn_on_notification)
        }
        var cameraAction = ""
        cameraAction =
            if (camera.online) getString(R.string.jss_str_turn_off_camera) else getString(R.string.jss_str_turn_on_camera)

        // The adminUser argument is overwritten: admin rights come only from the camera's
        // permissions.
        adminUserValue =
            camera.permissions.contains(CommonConstants.ADMIN)

        // Admins of a connected server owned by userEmail get camera on/off, notification,
        // settings and events when the camera is online and notifications are not off globally.
        // When either condition fails, they get the same items without notification. Everyone else
        // gets settings and events only.
        var list = if (adminUserValue!!) {

            if (server.connected == true
                && server.owner == userEmail
            ) {
                if (camera.online && !AppLog.isNotificationTurnedOffGlobally())
                    arrayOf(
                        cameraAction,
                        notificationAction,
                        getString(R.string.jss_str_camera_setting),
                        getString(R.string.jss_str_events)
                    )
                else
                    arrayOf(
                        cameraAction,
                        getString(R.string.jss_str_camera_setting),
                        getString(R.string.jss_str_events)
                    )
            } else {

                arrayOf(getString(R.string.jss_str_camera_setting), getString(R.string.jss_str_events))
            }
        } else {
            arrayOf(getString(R.string.jss_str_camera_setting), getString(R.string.jss_str_events))
        }

        // Dismisses a popup still open from an earlier call, so that only one shows.
        if (popupWindow != null)
            if (popupWindow!!.isShowing) {
                popupWindow?.dismiss()
            }

        popupWindow = popupWindowList?.getCustomPopupWindow(activity as FragmentActivity, list)

        popupWindow?.anchorView = ivCameraOption
        // The clicked row is read from its first TextView child and compared with the labels built
        // above.
        popupWindow?.setOnItemClickListener { _, view, _, _ ->

            val name = (view as LinearLayout).getChildAt(0) as TextView

            if (name.text.toString() == cameraAction) {

                if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {

                    // Turning off asks for a duration first through showCameraDialog, while
                    // turning on is sent at once with 0.
                    if (cameraAction == getString(R.string.jss_str_turn_off_camera)) {
                        showCameraDialog()

                    } else {
                        cameraShareModel.cameraOnOff(
                            server.id,
                            camera.id?.substringAfter(":")!!,
                            0L,
                            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!
                                .accessTokenId
                        )
                    }
                } else {
                    Toast.makeText(context, R.string.msg_no_internet_available, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (name.text.toString() == getString(R.string.jss_str_camera_setting)) {
                if (ConnectionDetector().isConnectingToInternet(activity as FragmentActivity)) {
                    // Opens the camera settings screen with the camera id under CAMERA_ID_KEY.
                    val intent = Intent(context, JSSCameraSettingActivity::class.java)
                    intent.putExtra("CAMERA_ID_KEY", camera.id)
                    context!!.startActivity(intent)
                } else {
                    Toast.makeText(context, R.string.msg_no_internet_available, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (name.text.toString() == getString(R.string.jss_str_events)) {
                // Adds an EventsFragment for this camera into the navigation frame and changes the
                // activity's toolbar title to event clips.
                popupWindow?.dismiss()
                if (ConnectionDetector().isConnectingToInternet(con)) {
                    val eventFragment = EventsFragment.newInstance(
                        camera.id,
                        "camera",
                        false,
                        camera.owner,
                        camera.online
                    )

                    Utils.addFragment(
                        con as AppCompatActivity,
                        eventFragment,
                        true,
                        EventsFragment.toString(),
                        R.id.frame_layout_navigation
                    )
                    (con as NavigationDrawerActivity).mainTitle.visibility = View.VISIBLE
                    (con as NavigationDrawerActivity).titleWithPath.visibility = View.GONE
                    (con as NavigationDrawerActivity).mainTitle.text =
                        con.resources.getString(R.string.event_clips)
                    (con as NavigationDrawerActivity).findViewById<ImageView>(R.id.turnOff).visibility =
                        View.GONE
                } else {
                    Toast.makeText(con, R.string.msg_no_internet_available, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (name.text.toString() == getString(R.string.jss_str_turn_off_notification)) {
                showNotificationDialog(camera.id)
            } else if (name.text.toString() == getString(R.string.jss_str_turn_on_notification)) {
                // With email and push both off, "turn on" opens the notification settings
                // screen with request code 2. Otherwise it clears the mute through
                // enableAlertForCamera.
                if (!isEmailNoti!! && !isPush!!) {
                    var cameraID = Bundle()
                    cameraID.putString("CAMERA_ID_KEY", camera.id)
                    cameraID.putString("camera_type", server.device_type)
                    activity?.startActivityForResult(
                        Intent(
                            (activity as FragmentActivity), JSSNotificationSettingsActivity::class.java
                        ).putExtras(cameraID), 2
                    )

                } else {

                    (activity as FragmentActivity).showProgressDialogWithTitle(
                        resources.getString(
                            R.string.str_turn_on_notifications
                        )
                    )
                    enableAlertForCamera(camera.id)
                }
            }
            // Every click closes the popup, including clicks on rows that matched no label.
            popupWindow?.dismiss()
        }
        (activity as NavigationDrawerActivity).closeDrawer()
        popupWindow?.show()
    }

    /**
     * Sends mute_until 0 for the camera. On success, the cameraShareModel observer toggles the
     * matching entries and hides the progress dialog that the caller opened.
     */
    private fun enableAlertForCamera(cameraId: String?) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            cameraShareModel.setNotificationSetting(
                NotificationSettingRequestJson(
                    cameraId,
                    null,
                    null,
                    0L
                )
                , JSSCommunicator.getZentarixNetworkSdk(activity as FragmentActivity).accessTokenId
            )

        } else activity?.showToast(resources.getString(R.string.please_connect_internet))
    }

    /**
     * Builds the camera list for an opened group. Rows follow the sorted order of serverData, not
     * the order of list, and a server header is added the first time one of that server's cameras
     * matches, at that camera's row index. Example: matched cameras sorted as S, S, T give headers
     * S at 0 and T at 2. A null list throws at !!.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun updateCameraItems(list: List<String>?) {

        if (list?.size!! > 0) {
            val mData = ArrayList<CameraListModel>()
            recyclerview_camera.visibility = View.VISIBLE
            serverData.forEach { cameraEntry ->
                list.forEach {
                    if (it == cameraEntry.camera.id) {
                        if (section.none { it.title == cameraEntry.server.name })
                            section.add(
                                CameraSectionRecyclerViewAdapter.Section(
                                    mData.size,
                                    cameraEntry.server.name
                                )
                            )
                        mData.add(cameraEntry)
                        cameraListItems.add(cameraEntry.camera.name)
                    }
                }

            }
            ll_empty.visibility = View.GONE
            // The plain adapter is installed first because the sectioned adapter is built from
            // recyclerview_camera.adapter by cast; the sectioned one then replaces it. section is
            // cleared afterwards, so the next build starts without headers.
            cameraGroupAdapter =
                CameraGroupAdapter(this, activity, list, mData, notificationDetailsList)

            recyclerview_camera.adapter = cameraGroupAdapter

            mSectionedAdapter = CameraSectionRecyclerViewAdapter(
                context!!, R.layout.layout_sections, R.id.section_text,
                recyclerview_camera.adapter as CameraGroupAdapter
            )
            val adapter =
                recyclerview_camera
            adapter.layoutManager = LinearLayoutManager(activity)
            adapter.adapter = mSectionedAdapter
            mSectionedAdapter.setSections(section.toTypedArray())
            section.clear()
        } else {
            if (list!!.isEmpty())
                ll_empty.visibility = View.GONE
            else {
                ll_empty.visibility = View.VISIBLE
            }
            // With no ids, the list is hidden and an empty CameraGroupAdapter is installed, so
            // later notifyDataSetChanged calls act on an empty adapter.
            recyclerview_camera.visibility = View.GONE
            cameraGroupAdapter = CameraGroupAdapter(this, activity, listOf(), listOf(), notificationDetailsList)

            recyclerview_camera.adapter = cameraGroupAdapter
        }
    }

    /**
     * Builds one entry per camera in server order and records a header at the index where each
     * server with cameras starts. Servers without cameras get neither entries nor a header. It
     * appends to the section field.
     */
    private fun toGroupEntries(data: List<ServerCameraItems>): List<CameraListModel> {
        val entries = ArrayList<CameraListModel>()
        for (value in data) {
            if (value.cameras.size > 0) {
                section.add(CameraSectionRecyclerViewAdapter.Section(entries.size, value.name))
                for (camera in value.cameras) {
                    entries.add(CameraListModel(value, camera))
                }
            }
        }
        return entries
    }

    /**
     * Flattens servers into server–camera pairs sorted by camera name, then camera id, then server
     * name and server id. Example: two cameras both named Door with equal ids, one on server S2
     * and one on S1, are ordered by server name, so S1 comes first.
     */
    private fun toSortedEntries(data: List<ServerCameraItems>): List<CameraListModel> {
        return data.flatMap { server ->
            server.cameras.map { camera ->
                CameraListModel(server, camera)
            }
        }.sortedWith(compareBy({ it.camera.name }, { it.camera.id }
            , { it.server.name }, { it.server.id }))
    }

    /**
     * On success, flips the stored camera's alerts_mode between "off" and "on", sets alerts_muted
     * to match, then clears the cache and redraws. Any value other than "off", null included,
     * becomes "off".
     */
    private val enableAlertForCameraHandler = adopt<Void> { state ->
        when (state) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    activity?.runOnUiThread {
                        progressBar.visibility = View.GONE
                        if (camera?._misc?.notificationSetting?.alerts_mode == "off") {
                            camera?._misc?.notificationSetting?.alerts_mode = "on"
                            camera?._misc?.notificationSetting?.alerts_muted = false
                        } else {
                            camera?._misc?.notificationSetting?.alerts_mode = "off"
                            camera?._misc?.notificationSetting?.alerts_muted = true
                        }

                        cameraRepo.clear()
                        recyclerview_camera.adapter?.notifyDataSetChanged()
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    JSSLogger.e(TAG, JssUtils.formatLog("ENABLE_CAMERA_ALERT_API4", state.error.message))
                    showToast("Network Failed Error")
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Success has no visible effect, while failure logs the error and shows a toast.
     */
    private val muteAlertHandler = adopt<Void> { state ->
        when (state) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    activity?.runOnUiThread {
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    JSSLogger.e(TAG, JssUtils.formatLog("MUTE_CAMERA_ALERT_API4", state.error.message))
                    showToast("Network Failed Error")
                }
            }
        }
    }

    /**
     * On success, clears both the temporary and the regular muted flags of the stored camera and
     * redraws. The UI work is posted through ioHandler, so it is skipped while the fragment is
     * stopped.
     */
    private val turnOnCameraAlertHandler = adopt<Void> { state ->
        when (state) {
            is NetworkCallState.Prepared -> {
            }
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    activity?.runOnUiThread {
                        progressBar.visibility = View.GONE
                        camera?._misc?.notificationSetting?.tmp_alerts_muted = false
                        camera?._misc?.notificationSetting?.alerts_muted = false

                        cameraRepo.clear()
                        recyclerview_camera.adapter?.notifyDataSetChanged()
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    JSSLogger.e(TAG, JssUtils.formatLog("UNMUTE_CAMERA_ALERT_API4", state.error.message))
                    progressBar.visibility = View.GONE
                    showToast("Network Failed Error")
                }
            }
        }
    }

    /**
     * Created per call so the success toast can report hours. Integer division truncates, so
     * 7,200,000 ms shows 2 and 5,400,000 ms shows 1.
     */
    private fun getMuteCameraAlertHandler(milliSecondsValue: Long): CallStatusListener<Void> {
        return adopt { callStatus ->
            when (callStatus) {
                is NetworkCallState.Prepared -> {
                }
                is NetworkCallState.Succeeded<*> -> {
                    ioHandler?.post {
                        activity?.runOnUiThread {
                            showToast("Notification turned off for " + milliSecondsValue / (1000 * 60 * 60) + " hrs")
                            progressBar.visibility = View.GONE
                            camera?._misc?.notificationSetting?.tmp_alerts_muted = true
                            camera?._misc?.notificationSetting?.alerts_muted = true

                            cameraRepo.clear()
                            recyclerview_camera.adapter?.notifyDataSetChanged()
                        }
                    }
                }
                is NetworkCallState.Failed<*> -> {
                    activity?.runOnUiThread {
                        progressBar.visibility = View.GONE
                        JSSLogger.e(
                            TAG,
                            JssUtils.formatLog("MUTE_CAMERA_ALERT_API4", callStatus.error.message)
                        )
                        showToast("Network Failed Error")
                    }
                }
            }
        }
    }

    /**
     * Stores on the stored camera the turn-off time computed from a duration index, then redraws;
     * a null from getTimeToMilliseconds throws at !!. camerOff calls this before it sends the
     * request.
     */
    fun updateCameraListAdapter(value: Int = 0) {
        val turnOffTime = System.currentTimeMillis()
        TimeUnit.MILLISECONDS.toSeconds(turnOffTime)
        camera?.turned_off_until = getTimeToMilliseconds(value)!!
        recyclerview_camera.adapter?.notifyDataSetChanged()
    }

    /**
     * When index is 1, each list and header whose nested rows are non-empty is shown again. The
     * camera list is then rebuilt from cameraIds, or emptied for null or no ids, and data goes to
     * the shared or the owned adapter.
     */
    fun updateDataAfterRemove(
        data: CopyOnWriteArrayList<GroupDirectory>,
        isShared: Boolean,
        index: Int,
        cameraIds: List<String>?
    ) {
        if (index == 1) {
            if (sharedNestedlist.size > 0) {
                tv_shared.visibility = View.VISIBLE
                recyclerview_sharedlist.visibility = View.VISIBLE
            }
            if (ownNestedlist.size > 0) {
                tv_owner.visibility = View.VISIBLE
                recyclerview_ownedlist.visibility = View.VISIBLE
            }
        }
        if (cameraIds != null && cameraIds.size > 0) {
            updateCameraItems(cameraIds)
        } else {
            updateCameraItems(listOf())
        }
        if (isShared) {
            sharedAdapter?.updateData(data)
        } else {
            ownAdapter?.updateData(data)
        }
    }

    /**
     * Toggles a list between its collapsed and full forms. Text equal to the Hide string collapses
     * it to the three-item preview, and any other text, such as Show More, expands it to the full
     * list with its Hide row.
     */
    fun updateGroupAdapter(text: String?, isOwner: Boolean) {
        if (isOwner) {
            if (text == resources.getString(R.string.str_hide)) {
                ownAdapter?.update(nestedOwnerListThreeItems)
            } else {
                ownAdapter?.update(nestedOwnerListNew)
            }
        } else if (text == resources.getString(R.string.str_hide)) {
            sharedAdapter?.update(nestedSharedListThreeItems)
        } else {
            sharedAdapter?.update(nestedSharedListNew)
        }
    }

    /**
     * Position 0 turns the camera off at once with -1, and -1 does nothing. Any other position is
     * a duration index passed to camerOff, which first checks the connection and offers a retry.
     */
    private fun showCameraDialog() {
        activity?.cameraOnOffDialog(object : CameraClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    -1 -> {
                    }
                    0 -> {
                        cameraShareModel.cameraOnOff(
                            server!!.id,
                            camera?.id?.substringAfter(":")!!,
                            -1,
                            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!
                                .accessTokenId
                        )
                    }
                    else -> {

                        camerOff(position)
                    }
                }
            }

        })
    }
}
