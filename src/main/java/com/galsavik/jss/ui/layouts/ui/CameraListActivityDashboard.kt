/*
 * Shows the signed-in user's cameras as a selectable, sectioned list and lets the user change the
 * selected cameras, or their notifications, together. Loading runs as a chain: onCreate asks for
 * user details and notification details, the notification-details observer then requests the
 * server list, and the server-list observer sorts it and calls showCameras. showCameras rebuilds
 * cameraList and section through toGroupEntries. Row clicks keep totalSelectedCameraList and
 * checkIsCameraSelected in step, and selectActionDialog reads both to pick which actions to offer.
 * turnOnCameras, turnOffAllCameras, showNotificationDialog and turnOnNotifications send one
 * request per selected camera; an observer counts the responses, and after the last one it shows a
 * toast, reopens NavigationDrawerActivity and finishes.
 */
package com.galsavik.jss.ui.layouts.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraNotificationList
import com.galsavik.jss.model.CameraNotificationResponse
import com.galsavik.jss.model.CameraOnOffResponse
import com.galsavik.jss.model.NotificationDetailsResponse
import com.galsavik.jss.model.NotificationOnOffResponse
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.NotificationfResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListRequestJson
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.addcamera.AddCameraOptionFragment
import com.galsavik.jss.ui.camerahome.cameras.CameraEntry
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.SelectCameraListDashboardAdapter
import com.galsavik.jss.ui.layouts.adapter.CameraSectionRecyclerViewDashboardAdapter
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.RecylerViewItemClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showExceptionDialogDialog
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.jss.viewmodel.EventsViewModel
import kotlinx.android.synthetic.main.activity_camera_list_dashboard.*
import java.util.Locale
import org.json.JSONObject

/**
 * Most state here is read and written on the main thread, from click listeners and LiveData
 * observers. user is the exception: it is assigned on the ioHandler thread.
 */
class CameraListActivityDashboard : JSSBaseActivity() {
    /**
     * Wraps listAdapter and places header rows at the positions given by section.
     */
    private lateinit var mSectionedAdapter: CameraSectionRecyclerViewDashboardAdapter
    /**
     * Header entries built by toGroupEntries, one for each listed camera, keyed by the index that
     * camera gets in cameraList. showCameras clears it before each rebuild.
     */
    private lateinit var section: ArrayList<CameraSectionRecyclerViewDashboardAdapter.Section>
    /**
     * Cameras shown as rows: only those on connected servers owned by userEmail that have an
     * unexpired tariff. toGroupEntries swaps in a new list on every rebuild, and the row listener
     * counts isSelected over it.
     */
    private var cameraList: ArrayList<CameraListModel> = ArrayList()

    private lateinit var listAdapter: SelectCameraListDashboardAdapter
    private val TAG = CameraListActivityDashboard::class.java.simpleName
    private lateinit var context: Context
    /**
     * Server list as last sorted by the ServerListResponse observer; showCameras and the
     * toolbartick clear action rebuild the rows from it.
     */
    private var data: List<ServerCameraItems> = ArrayList()
    /**
     * Every camera of every server in data, with no owner or tariff filter. Its size minus the
     * size of cameraList gives hiddenCameras.
     */
    private var cameraListData: List<CameraListModel> = ArrayList()
    /**
     * Cleared after each successful change, just before the activity finishes or navigates away.
     */
    val cameraRepo = CameraCacheRepository()
    private var progressBar: ProgressBar? = null
    private lateinit var errorText: TextView
    private lateinit var tvHiddenCamerasDetails: TextView
    /**
     * Raised by toGroupEntries when any listed camera is connected, and never lowered in this
     * class. turnOffAllCameras sends -1 instead of 0 while it is set.
     */
    private var isAllCameraOn = false
    /**
     * Number of rows whose isSelected flag was set at the last click. The CameraOnOffResponse
     * observer acts once its response count reaches this value, and the toasts print it.
     */
    private var checkIsCameraSelected = 0
    /**
     * Raised by toGroupEntries when a connected server lists a disconnected camera.
     * selectActionDialog declares a local with the same name, so it does not read this field.
     */
    private var isCameraOff: Boolean = false
    private lateinit var txtToolbar: TextView
    private lateinit var ivBack: ImageView
    private lateinit var toolbartick: TextView
    private lateinit var viewToolbar: View
    private var tvAddCamera: TextView? = null
    private lateinit var flNoCameraAdded: LinearLayout
    private lateinit var btnSave: TextView
    private var userEmail: String? = null
    /**
     * Holds 0 or 1. toGroupEntries sets it to 1 when a listed camera's server is connected and its
     * owner_name equals userEmail exactly; case matters here, unlike the owner filter above. While
     * it is 0, selectActionDialog hides both camera on/off buttons.
     */
    private var onLineCamera = 0
    /**
     * Shared action dialog. It is created once in onCreate, refilled by selectActionDialog on each
     * use, and dismissed in onDestroy.
     */
    var dialog: Dialog? = null
    /**
     * True when at least one selected camera was online when selectActionDialog ran. The
     * tv_camera_on click clears it, so the CameraOnOffResponse toast says "turned off" while it is
     * set and "turned on" once it is cleared.
     */
    var isCameraConnected = false
    /**
     * True when at least one selected camera was offline when selectActionDialog ran; it decides
     * whether tv_camera_on is offered.
     */
    var cameraNotConnected = false
    /**
     * Selected rows in click order. The item listener adds an entry on a click and removes it when
     * position is -1, and toolbartick empties it. Every bulk action iterates over it.
     */
    lateinit var totalSelectedCameraList: ArrayList<CameraListModel>
    private var isAddCameraClicked = false
    lateinit var user: User
    /**
     * Count of CameraOnOffResponse values since the last reset. It is set to 0 before each camera
     * batch, so responses from an earlier batch do not carry over.
     */
    private var allSelectedCameras = 0
    /**
     * Per-camera notification details. They are passed with the rows to listAdapter.update and
     * filled only after a successful NotificationDetailsResponse.
     */
    private var notificationDetailsList: List<CameraNotificationList> = ArrayList()
    private lateinit var selectedCameraList: ArrayList<CameraEntry>
    /**
     * Sent to NavigationDrawerActivity as the cameraNotificationSetting extra. It is raised when a
     * selected camera has neither push nor email notifications.
     */
    private var isCheckNotificationSetting = false
    /**
     * Exists only between onStart and onStop. Calls written as ioHandler?.post are skipped while
     * it is null.
     */
    private var ioHandler: Handler? = null
    /**
     * Notification-setting requests still waiting for a successful NotificationfResponse.
     */
    private var totalCamerasToTurnOnOff = 0
    /**
     * Set to the loop index in the bulk loops, but the requests themselves use the loop variable
     * or the method parameter.
     */
    var position = 0
    /**
     * Chooses between the "turned on" and "turned off" notification toast text in the
     * NotificationfResponse branch.
     */
    private var isNotificationOn = false
    /**
     * Lazy because the helper takes this activity as its Context; it is first read in onCreate,
     * once the activity is attached.
     */
    private val sharedPreferences by lazy {
        JssSharedPreferenceUtils(
            this
        )
    }

    /**
     * ViewModelProviders scopes each view model to this activity, so the same instance and its
     * mResponse LiveData survive configuration changes. lazy delays the lookup until onCreate
     * first uses it.
     */
    private val eventViewModel: EventsViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(EventsViewModel::class.java)
    }

    /**
     * Its one mResponse LiveData carries notification, server-list and camera-notification
     * results. onCreate registers three observers on it, and each observer receives every value.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(SettingViewModel::class.java)
    }

    /**
     * Carries camera on/off responses and per-camera notification-setting responses for the bulk
     * actions.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraShareViewModel::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters here: initView must run before the adapter, the listeners and toGroupEntries
     * touch btnSave, toolbartick and txtToolbar, and section must exist before showCameras clears
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_list_dashboard)
        // Compared against each server's owner in toGroupEntries to decide which cameras become
        // rows.
        userEmail = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        context = this
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // ColorDrawable(0) is a fully transparent colour, so only the layout's own background
        // shows behind the dialog content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Asynchronous: user is assigned later, on the ioHandler thread, and stays unset if the
        // call fails or the activity has stopped.
        getUserDetails()
        initView()
        section = ArrayList()
        selectedCameraList = ArrayList()
        totalSelectedCameraList = ArrayList()
        listAdapter = SelectCameraListDashboardAdapter(context, object :
            RecylerViewItemClickListener {
            @SuppressLint("SetTextI18n")
            override fun onItemClick(
                view: View,
                viewType: Int,
                position: Int,
                cameraEntry: CameraListModel
            ) {
                // The count comes from the isSelected flags on cameraList at the time of the
                // click, not from totalSelectedCameraList.
                var checkIsItemSelected = 0
                for (camera in cameraList) if (camera.isSelected) checkIsItemSelected += 1
                if (checkIsItemSelected > 0) {
                    btnSave.visibility = View.VISIBLE
                    // With 3 rows selected the button reads the select_action text followed by "3
                    // cameras..."; with exactly 1 it shows select_action_for_one.
                    if (checkIsItemSelected > 1) {
                        btnSave.setText(resources.getString(R.string.select_action) + " " + checkIsItemSelected + " cameras...")
                    } else {
                        btnSave.text = resources.getString(R.string.select_action_for_one)
                    }
                    toolbartick.visibility = View.VISIBLE
                    toolbartick.text = resources.getString(R.string.str_clear)
                    txtToolbar.text = getString(R.string.str_selected) + " " + checkIsItemSelected
                } else {
                    // With nothing selected the button stays visible showing
                    // select_action_for_all. Tapping it then leads to the no_cameras_selected
                    // dialog.
                    btnSave.visibility = View.VISIBLE
                    toolbartick.visibility = View.GONE
                    txtToolbar.text = resources.getString(R.string.select_camera)
                    btnSave.text = resources.getString(R.string.select_action_for_all)
                }
                // A position of -1 marks a deselection; any other value appends the entry. The add
                // does not check whether the entry is already present.
                if(position == -1){
                    totalSelectedCameraList.remove(cameraEntry)
                }else{
                    totalSelectedCameraList.add(cameraEntry)
                }
                // Read later by btnSave, ivBack, the response observers and the toasts.
                checkIsCameraSelected = checkIsItemSelected

            }
        })
        mSectionedAdapter = CameraSectionRecyclerViewDashboardAdapter(
            context,
            R.layout.layout_sections,
            R.id.section_text,
            listAdapter
        )

        // The default divider is replaced only when the drawable resource resolves.
        val mItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val d = ContextCompat.getDrawable(this, R.drawable.jss_list_divider)
        if (d != null) mItemDecoration.setDrawable(d)
        recycler_view_camera.apply {
            addItemDecoration(mItemDecoration)
            layoutManager = LinearLayoutManager(this@CameraListActivityDashboard)
            adapter = mSectionedAdapter
        }
        // Clears the isSelected flags and the selection, and rebuilds the rows.
        toolbartick.setOnClickListener {
            for (camera in cameraList)
                if (camera.isSelected) camera.isSelected = false
            totalSelectedCameraList.clear()
            checkIsCameraSelected = 0
            // Unlike showCameras, this path neither clears section nor calls setSections. The
            // section entries that toGroupEntries appends stay in the list until the next
            // showCameras clears it.
            listAdapter.update(toGroupEntries(data), notificationDetailsList)
            btnSave.visibility = View.VISIBLE
            toolbartick.visibility = View.GONE
            txtToolbar.text = resources.getString(R.string.select_camera)

        }
        // An empty cameraList shows no_cameras, a list with no selection shows
        // no_cameras_selected, and only a selection opens the action dialog.
        btnSave.setOnClickListener {
            if (cameraList.isNotEmpty()) {
                if (checkIsCameraSelected != 0) {
                    selectActionDialog()
                } else {
                    // A dialog needs a live window, so nothing is shown once the activity is
                    // finishing.
                    if ((context as Activity).isFinishing) return@setOnClickListener
                    showExceptionDialogDialog(resources.getString(R.string.no_cameras_selected))
                }
            } else {
                if ((context as Activity).isFinishing) return@setOnClickListener
                showExceptionDialogDialog(resources.getString(R.string.no_cameras))
            }
        }
        ivBack.setOnClickListener {
            // With a selection pending, the user must confirm leaving; without one, the activity
            // closes at once.
            if (checkIsCameraSelected > 0) {
                openExistConfirmationDialog()
            } else {
                finish()
            }

        }

        // Handles the per-camera on/off requests and the per-camera notification-setting requests
        // sent through cameraShareModel.
        cameraShareModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is CameraOnOffResponse -> {
                    cameraRepo.clear()
                    val camera = if (checkIsCameraSelected > 1) " cameras " else " camera "
                    // Example: with checkIsCameraSelected at 2, the first response raises the
                    // count to 1 and does nothing more. The second raises it to 2 and triggers " 2
                    // cameras " followed by the on or off text.
                    allSelectedCameras++
                    if (allSelectedCameras == checkIsCameraSelected) {
                        if (isCameraConnected) {
                            showToast(
                                " $checkIsCameraSelected$camera${resources.getString(R.string.camera_turned_off)}"
                            )
                        } else {
                            showToast(
                                " $checkIsCameraSelected$camera${resources.getString(R.string.camera_turned_on)}"
                            )
                        }
                        val intent = Intent(context, NavigationDrawerActivity::class.java)
                        // CLEAR_TOP with SINGLE_TOP reuses a running NavigationDrawerActivity and
                        // removes the activities above it, instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("cameraStatusChanged", true)
                        startActivity(intent)
                        finish()
                    }
                }
                is ServerErrorResponse -> {
                    // The counter is not raised here, so the toast and navigation above need every
                    // request to succeed.
                    showToast(response.message)
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("TURN_ON_OFF_CAMERA", response.code)
                    )
                }
                is NotificationfResponse -> {
                    with(response) {
                        if (success) {
                            // Each successful response lowers the pending count, and the block
                            // returns while any is still pending; the last one runs the toast
                            // and navigation.
                            totalCamerasToTurnOnOff -= 1
                            if (totalCamerasToTurnOnOff > 0) return@Observer
                            cameraRepo.clear()
                            val camera =

                                if (isNotificationOn) {
                                    resources.getString(R.string.notification_turned_on_for_cameras)
                                } else {
                                    resources.getString(R.string.notification_turned_off_for_cameras)
                                }
                            this@CameraListActivityDashboard.showToast(
                                camera + " " + checkIsCameraSelected + " camera"
                            )
                            val intent = Intent(context, NavigationDrawerActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.putExtra("cameraNotificationSetting", isCheckNotificationSetting)
                            startActivity(intent)
                            finish()
                        } else {
                            // A failed response is logged without lowering
                            // totalCamerasToTurnOnOff, so the last-response branch is not reached
                            // through it.
                            JSSLogger.e(TAG, JssUtils.formatLog("GET_NOTIFICATION", code))
                        }
                    }
                }
            }
        })
        // First of three observers on settingViewModel.mResponse. Every value reaches all three,
        // so a ServerErrorResponse is handled by each of them.
        settingViewModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is NotificationOnOffResponse -> {
                    cameraRepo.clear()
                    val camera = if (checkIsCameraSelected > 1) " cameras" else " camera"
                    // Either DND or a temporary mute selects the "turned on" text. user must
                    // already be assigned, because reading an unset lateinit throws.
                    val turnOnlyOrOff =
                        if (user.isDndEnabled) {
                            resources.getString(R.string.notification_turned_on_for_cameras)
                        } else if (user.isTemporaryMuted) {
                            resources.getString(R.string.notification_turned_on_for_cameras)
                        } else {
                            resources.getString(R.string.notification_turned_off_for_cameras)
                        }
                    showToast("$turnOnlyOrOff $checkIsCameraSelected$camera")
                    // Finishes without reopening NavigationDrawerActivity, unlike the
                    // cameraShareModel branches.
                    finish()
                }
                is ServerErrorResponse -> {
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("TURN_OFF_NOTIFICATION_UNTIL", response.code)
                    )
                }
            }
        })
        //notificationes details data
        getAllNotificationDetails()

        // Second link of the loading chain: the server list is requested only after notification
        // details arrive successfully. LiveData hands the latest value to an observer once the
        // activity is started, so registering after the request still receives it.
        eventViewModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is NotificationDetailsResponse -> {
                    with(response) {
                        if (success) {
                            notificationDetailsList =
                                response.notificationResult.cameraNotificationList
                            //server data
                            getServerList()
                        }
                    }
                }
            }
        })

        settingViewModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is ServerListResponse -> {
                    with(response) {
                        progressBar?.visibility = View.GONE
                        // Sorts by name, lower-cased in the default locale, so ordering ignores
                        // case.
                        val sortedNamesResult =
                            result.items.sortedWith(Comparator { o1, o2 ->
                                compareValues(
                                    o1.name.toLowerCase(Locale.getDefault()),
                                    o2.name.toLowerCase(Locale.getDefault())
                                )
                            })
                        // sortedWith is stable and false sorts before true, so servers whose
                        // cameras are all online come first, each group still in name order.
                        // Example: b (all online), A (one offline), c (all online) sort by name to
                        // A, b, c and end as b, c, A.
                        val sortedCameraResult =
                            sortedNamesResult.sortedWith(Comparator { o1, o2 -> compareValues(o1.cameras.any { !it.online }, o2.cameras.any { !it.online }) })
                        data = sortedCameraResult
                        cameraListData = toAllCameraGroupEntries(data)
                    }
                    showCameras()
                    // Completes the add-camera tap from showCameras: the refreshed list arrives
                    // first, then AddCameraOptionFragment opens once and the flag resets.
                    if (isAddCameraClicked) openNoCameraFragment()
                    if (isAddCameraClicked) isAddCameraClicked = false
                }
                is ServerErrorResponse -> {
                    // Hides the spinner so a failed load does not leave it running; the list keeps
                    // its previous content.
                    progressBar?.visibility = View.GONE
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("GET_SERVER_LIST", response.code)
                    )
                }
            }
        })
        // Third observer on the same LiveData. It closes the screen after a
        // CameraNotificationResponse and toasts any server error.
        settingViewModel.mResponse.observe(this, Observer { response ->
            when (response) {
                is CameraNotificationResponse -> {
                    with(response) {
                        cameraRepo.clear()
                        finish()
                    }
                }
                is ServerErrorResponse -> {
                    showToast(response.message)
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("TURN_OFF_NOTIFICATION_UNTIL", response.code)
                    )
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Background thread on which network callbacks are handled
        val thread = HandlerThread("CamerasActivityHandlerThread").apply { start() }
        ioHandler = Handler(thread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting drops any posts still queued, and nulling the field makes later ioHandler?.post
        // calls skip.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    private fun getUserDetails() {
        // Offline, a retry dialog offers to call this method again or to close the activity.
        if (ConnectionDetector().isConnectingToInternet(this)) {
            JSSCommunicator.getZentarixNetworkSdk(this).api4Service.user
                .enqueue(userDetailsHandler)
        } else{
            showRetryDialog()
        }
    }
    /**
     * adopt turns the lambda into a CallStatusListener. Only Succeeded stores a value; Prepared
     * does nothing and Failed only logs the error's codeName.
     */
    private val userDetailsHandler: CallStatusListener<User> = adopt { s ->
        when (s) {
            is NetworkCallState.Prepared -> {}
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    // Runs on the ioHandler thread. When the activity has stopped, ioHandler is
                    // null and user stays unassigned.
                    user = s.value
                }
            }
            is NetworkCallState.Failed -> JSSLogger.e(
                TAG,
                JssUtils.formatLog("GET_USER_API5",s.error.codeName)
            )
        }
    }

    private fun showRetryDialog() {
        showCustomDialog("Retry", "Unable to found device. Click to retry", object : DialogCallBack {
            override fun onNegativeClick() {
                finish()
            }

            override fun onPositiveClick() {
                getUserDetails()
            }
        })
    }

    /**
     * A member extension that takes no arguments. The five-argument showDialog call in cameraOff
     * resolves to the imported function instead. The width works out to 6 * 1080 / 7 = 925 pixels
     * on a 1080-pixel screen; multiplying first means integer division drops less.
     */
    fun Context.showDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.no_internet_dialog)
        val width = resources.displayMetrics.widthPixels
        val window = dialog.window
        window?.setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initView() {
        viewToolbar = findViewById(R.id.include)
        // The title and back views live inside the included toolbar layout, so they are looked up
        // from viewToolbar rather than from the activity.
        txtToolbar = viewToolbar.findViewById(R.id.tv_toolbar)
        flNoCameraAdded = findViewById(R.id.no_camera_added)
        tvAddCamera = findViewById(R.id.tv_add_camera)
        btnSave = findViewById(R.id.btn_save)
        toolbartick = findViewById(R.id.toolbarsave)
        ivBack = viewToolbar.findViewById(R.id.iv_back)
        txtToolbar.text = resources.getString(R.string.select_camera)
        ivBack.visibility = View.VISIBLE
        errorText = findViewById(R.id.errorTextView)
        tvHiddenCamerasDetails = findViewById(R.id.tv_select_camera_hidden_details)
        progressBar = findViewById(R.id.progressBar)

    }

    @UiThread
    fun showCameras() {
        // Cleared first because toGroupEntries only appends. setSections then receives the rebuilt
        // array.
        section.clear()
        listAdapter.update(toGroupEntries(data),notificationDetailsList)
        mSectionedAdapter.setSections(section.toTypedArray())
        mSectionedAdapter.notifyDataSetChanged()
        // No cameras at all on any server: the empty layout appears, and its add-camera tap
        // reloads the list with isAddCameraClicked set.
        if (cameraListData.isEmpty()) {
            flNoCameraAdded.visibility = View.VISIBLE;
            tvAddCamera?.setOnClickListener {
                progressBar?.visibility = View.INVISIBLE
                isAddCameraClicked = true
                getServerList()
            }
            flNoCameraAdded.visibility = View.VISIBLE;
        } else {

            if (cameraListData.size == 1) {
                // Example: a single camera that is hidden gives hiddenCameras 1 == size 1. The
                // message shows and the early return skips the lines that make the list visible
                // again.
                if (hiddenCameras == cameraListData.size) {
                    showError(
                        String.format(
                            resources.getString(R.string.select_cameras_details_hidden_one),
                            hiddenCameras
                        )
                    )
                    flNoCameraAdded.visibility = View.INVISIBLE
                    return
                } else {
                    showError(
                        String.format(resources.getString(R.string.select_cameras_details_with_no_hidden_cameras))
                    )
                }
            } else {
                // Multi-camera case. Example: 5 cameras with 2 hidden show the more_than_one text
                // with 2 and keep the list. 5 of 5 hidden return early with the list still
                // invisible.
                if (hiddenCameras == cameraListData.size) {
                    showError(
                        String.format(
                            resources.getString(R.string.select_cameras_details_hidden_more_than_one),
                            hiddenCameras
                        )
                    )
                    flNoCameraAdded.visibility = View.INVISIBLE
                    return
                } else if (hiddenCameras == 1) {
                    showError(
                        String.format(
                            resources.getString(R.string.select_cameras_details_hidden_one),
                            hiddenCameras
                        )
                    )
                } else if (hiddenCameras == 0) {
                    showError(
                        String.format(resources.getString(R.string.select_cameras_details_with_no_hidden_cameras))
                    )
                } else {
                    showError(
                        String.format(
                            resources.getString(R.string.select_cameras_details_hidden_more_than_one),
                            hiddenCameras
                        )
                    )
                }
            }
            flNoCameraAdded.visibility = View.INVISIBLE
        }
        // Undoes the INVISIBLE set by showError in every branch that did not return early.
        recycler_view_camera.visibility = View.VISIBLE
        progressBar?.visibility = View.INVISIBLE

    }

    private val hiddenCameras: Int
        get() = cameraListData.size - cameraList.size

    private fun showError(fullError: String) {
        // Hides the list alongside the message. showCameras makes the list visible again
        // afterwards in every case that does not return early.
        recycler_view_camera.visibility = View.INVISIBLE
        progressBar?.visibility = View.INVISIBLE
        tvHiddenCamerasDetails.text = fullError

    }

    private fun showProgress() {
        progressBar?.visibility = View.VISIBLE
        recycler_view_camera.visibility = View.INVISIBLE
    }

    private fun toGroupEntries(data: List<ServerCameraItems>): List<CameraListModel> {

        // A fresh list on each call, so earlier row objects are no longer counted by the item
        // listener.
        cameraList = ArrayList()
        for (item in data) {
            // Set once per server, so with an empty data the button keeps whatever text it had.
            btnSave.visibility = View.VISIBLE
            btnSave.text = resources.getString(R.string.select_action_for_all)
            // The owner match ignores case, and servers that are not connected contribute no rows.
            if (userEmail.equals(item.owner, true) && item.connected) {
                for (camera in item.cameras) {
                    // Cameras without a tariff are skipped, as are expired ones. The !! throws if
                    // a tariff exists but its expired value is null.
                    if (camera._misc.tariff != null) {
                        if (camera._misc.tariff?.expired!!) {
                            continue
                        } else {
                            // One entry per camera, at the index the camera is about to take. Two
                            // cameras on server "Home" give entries at 0 and 1, both titled
                            // "Home".
                            section.add(
                                CameraSectionRecyclerViewDashboardAdapter.Section(
                                    cameraList.size,
                                    item.name
                                )
                            )
                            cameraList.add(
                                CameraListModel(
                                    item,
                                    camera
                                )
                            )
                        }
                    }
                }
            }
        }

        // These flags are only ever raised here and are never cleared, so they hold across
        // rebuilds.
        loop@ for (i in cameraList.indices) {
            if (cameraList[i].camera.connected) {
                isAllCameraOn = true
            } else {
                if (cameraList[i].server.connected && !cameraList[i].camera.connected) {
                    isCameraOff = true
                }
            }
            if (cameraList[i].server.connected && cameraList[i].server.owner_name == userEmail) onLineCamera =
                1

        }
        return cameraList
    }

    private fun toAllCameraGroupEntries(data: List<ServerCameraItems>): List<CameraListModel> {

        val camerasList = ArrayList<CameraListModel>()
        for (item in data) {
            if (item.cameras.isNotEmpty()) {
                for (camera in item.cameras) {
                    camerasList.add(
                        CameraListModel(
                            item,
                            camera
                        )
                    )
                }
            }
        }
        return camerasList
    }

    private fun getAllNotificationDetails() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            // The access token's ownerId must be present; the !! throws otherwise.
            eventViewModel.getAllNotificationDetails(
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId!!,
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
            )
        } else {
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }

    }

    /**
     * Shows the spinner while loading; the ServerListResponse or ServerErrorResponse observer
     * hides it.
     */
    fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            progressBar?.visibility = View.VISIBLE
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId

            )
        } else {
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the shared dialog before the activity goes away avoids a leaked-window error.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun selectActionDialog() {
        dialog?.setCancelable(false)
        // Setting the content view again replaces the previous views, so every visibility and
        // listener below is set afresh on each opening.
        dialog?.setContentView(R.layout.jss_all_camera_dialog)
        dialog!!.findViewById<TextView>(R.id.select_camera).visibility = View.GONE
        dialog!!.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog?.dismiss() }
        if (onLineCamera == 0) {
            dialog!!.findViewById<TextView>(R.id.camera_onoff).visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.tv_camera_on).visibility = View.GONE
        }
        // These locals shadow the field isCameraOff. isCameraOn shows the notification-on option
        // and isCameraOff shows the notification-off option.
        var isCameraOn = false;
        var isCameraOff = false;
        isCameraConnected = false
        cameraNotConnected = false
        for (i in totalSelectedCameraList.indices) {
            JSSLogger.d("IsCameraConnected:", totalSelectedCameraList[i].camera.connected.toString())
            if (totalSelectedCameraList[i].camera.online) {
                dialog!!.findViewById<TextView>(R.id.camera_onoff).text = "Turn off camera"
                isCameraConnected = true;
            }
            // A mute_until of -1 raises isCameraOn and 0 raises isCameraOff. Any other value is
            // taken as seconds: 100 becomes 100000 ms, earlier than now, so it raises isCameraOff.
            // A null reaches the !! and throws.
            if (totalSelectedCameraList[i].mute_until == -1L) {
                isCameraOn = true
            } else if (totalSelectedCameraList[i].mute_until == 0L) {
                isCameraOff = true
            } else if (totalSelectedCameraList[i].mute_until!! * 1000 >= System.currentTimeMillis()) {
                isCameraOn = true
            } else {
                isCameraOff = true
            }
            // A second pass that can raise more flags. mute_until 0 with neither push nor email
            // raises isCameraOn, while 0 with either channel raises isCameraOff.
            if (totalSelectedCameraList[i].camera.online && totalSelectedCameraList[i].mute_until != 0L && totalSelectedCameraList[i].mute_until != -1L) {
                dialog!!.findViewById<TextView>(R.id.camera_onoff).text = "Turn off camera"
            } else if (totalSelectedCameraList[i].mute_until == 0.toLong() && totalSelectedCameraList[i].isPush == false && totalSelectedCameraList[i].isEmailNoti == false) {
                isCameraOn = true
            } else if ((totalSelectedCameraList[i].mute_until == 0.toLong() && totalSelectedCameraList[i].isPush == true) || (totalSelectedCameraList[i].mute_until == 0.toLong() && totalSelectedCameraList[i].isEmailNoti == true)) {
                isCameraOff = true
            } else if (totalSelectedCameraList[i].mute_until == -1.toLong()) {
                isCameraOn = true
            }
            if(totalSelectedCameraList[i].isPush == false && totalSelectedCameraList[i].isEmailNoti == false){
                isCheckNotificationSetting = true;
            }
            if (!totalSelectedCameraList[i].camera.online) {
                cameraNotConnected = true
            }
        }
        if (isCameraOn) {
            dialog!!.findViewById<TextView>(R.id.tv_notification_on)
                .visibility = View.VISIBLE
        } else {
            dialog!!.findViewById<TextView>(R.id.tv_notification_on)
                .visibility = View.GONE
        }
        if (isCameraOff) {
            dialog!!.findViewById<TextView>(R.id.notfification_onoff)
                .visibility = View.VISIBLE
        } else {
            dialog!!.findViewById<TextView>(R.id.notfification_onoff)
                .visibility = View.GONE
        }
        // A global notification switch-off hides both notification options, whatever the
        // per-camera state.
        if (AppLog.isNotificationTurnedOffGlobally() == true) {
            dialog!!.findViewById<TextView>(R.id.notfification_onoff)
                .visibility = View.GONE
            dialog!!.findViewById<TextView>(R.id.tv_notification_on)
                .visibility = View.GONE

        }
        // The camera buttons need both a matching selected camera and onLineCamera set by
        // toGroupEntries.
        if (isCameraConnected && onLineCamera != 0) {
            dialog!!.findViewById<TextView>(R.id.camera_onoff).visibility = View.VISIBLE
        } else {
            dialog!!.findViewById<TextView>(R.id.camera_onoff).visibility = View.GONE
        }
        if (cameraNotConnected && onLineCamera != 0) {
            dialog!!.findViewById<TextView>(R.id.tv_camera_on).visibility = View.VISIBLE
        } else {
            dialog!!.findViewById<TextView>(R.id.tv_camera_on).visibility = View.GONE
        }
        dialog!!.findViewById<TextView>(R.id.notfification_onoff).setOnClickListener {
           showNotificationDialog()
            dialog?.dismiss()
        }
        // This action does not dismiss the dialog; when turnOnNotifications finishes the activity,
        // onDestroy dismisses it.
        dialog!!.findViewById<TextView>(R.id.tv_notification_on).setOnClickListener {
            turnOnNotifications()
        }
        dialog!!.findViewById<TextView>(R.id.camera_onoff).setOnClickListener {
            showCameraDialog()
            dialog?.dismiss()
        }
        dialog!!.findViewById<TextView>(R.id.tv_camera_on).setOnClickListener {
            // Resets the counter and clears isCameraConnected so that the CameraOnOffResponse
            // toast reports "turned on".
            allSelectedCameras = 0
            isCameraConnected = false
            for (i in totalSelectedCameraList.indices) {
                position = i
                turnOnCameras(position)
            }

            dialog?.dismiss()
        }
        dialog?.show()

    }

    /**
     * Sends cameraOnOff with 0 for the selected camera. The camera part is the text after the last
     * ':', so an id "a:b:3" gives "3".
     */
    private fun turnOnCameras(position: Int) {
        val servers = totalSelectedCameraList[position].server
        val cameraCommunicator = totalSelectedCameraList[position].camera.id?.substringAfterLast(":")
        cameraShareModel.cameraOnOff(
            servers.id!!,
            cameraCommunicator!!,
            0,
            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showNotificationDialog() {
        notificationOnOffDialog(object : NotificationClickListener {
            override fun onItemClick(itemPos: Int) {
                if (itemPos != -1) {
                    if (itemPos == 0) {
                        isNotificationOn = false
                        isCheckNotificationSetting = false
                        if (ConnectionDetector().isConnectingToInternet(this@CameraListActivityDashboard)) {
                            // The observer runs on the main thread, which this loop occupies, so
                            // no response lowers the count until every request has been counted.
                            totalCamerasToTurnOnOff = 0
                            for (i in totalSelectedCameraList.indices) {
                                position = i
                                totalCamerasToTurnOnOff++
                                cameraShareModel.setNotificationSetting(
                                    NotificationSettingRequestJson(
                                        totalSelectedCameraList[i].camera.id,
                                        null,
                                        null,
                                        -1
                                    ),
                                    JSSCommunicator.getZentarixNetworkSdk(
                                        this@CameraListActivityDashboard
                                    ).accessTokenId
                                )
                            }
                        } else{
                            this@CameraListActivityDashboard.showToast(
                                getString(R.string.msg_no_internet_available)
                            )
                        }
                    } else {
                        // Timed mute: the fourth request field gets the value
                        // getTimeToMilliseconds returns for the chosen item.
                        isNotificationOn = false
                        isCheckNotificationSetting = false
                        totalCamerasToTurnOnOff = 0
                        if (ConnectionDetector().isConnectingToInternet(this@CameraListActivityDashboard)) {
                            for (i in totalSelectedCameraList.indices) {
                                position = i
                                totalCamerasToTurnOnOff++
                                cameraShareModel.setNotificationSetting(
                                    NotificationSettingRequestJson(
                                        totalSelectedCameraList[i].camera.id,
                                        null,
                                        null,
                                        getTimeToMilliseconds(itemPos)
                                    ),
                                    JSSCommunicator.getZentarixNetworkSdk(
                                        this@CameraListActivityDashboard
                                    ).accessTokenId
                                )
                            }
                        } else{
                            this@CameraListActivityDashboard.showToast(
                                getString(R.string.msg_no_internet_available)
                            )
                        }
                    }
                }
            }

        })
    }

    /**
     * Item 0 sends an on/off request for each selected camera through turnOffAllCameras. Any other
     * item goes to cameraOff as a timed switch-off; -1 does nothing.
     */
    private fun showCameraDialog() {
        cameraOnOffDialog(object : CameraClickListener {
            override fun onItemClick(itemPos: Int) {
                if (itemPos != -1) {
                    if (itemPos == 0) {
                        allSelectedCameras = 0
                        for (i in totalSelectedCameraList.indices) {
                            position = i
                            turnOffAllCameras(position)
                        }
                    } else {
                        cameraOff(itemPos)
                    }

                }
            }
        })
    }

    /**
     * Offline, a dialog offers a retry that calls this method again with the same choice. Online,
     * each selected camera gets the getTimeToMilliseconds value, and that value must not be null.
     */
    private fun cameraOff(cameraOff: Int) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            this.dismissDialog()
            allSelectedCameras = 0
            for (i in totalSelectedCameraList.indices) {
                position = i
                // substringAfter cuts at the first ':', so "a:b:3" gives "b:3" here, while
                // turnOnCameras and turnOffAllCameras use the last ':' and give "3".
                val cameraCommunicator =
                    totalSelectedCameraList[i].camera.id!!.substringAfter(":")
                cameraShareModel.cameraOff(
                    totalSelectedCameraList[i].server.id!!,
                    cameraCommunicator,
                    ServerListRequestJson(
                        JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
                    ),
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                    getTimeToMilliseconds(cameraOff)!!
                )
            }
        } else {
            val data =
                getString(R.string.camer_without_connection)
            // The five arguments resolve this call to the imported showDialog, not the
            // zero-argument member extension above.
            this@CameraListActivityDashboard.showDialog(
                data,
                "",
                "skip",
                "Retry",
                object : SignOutCallBack {
                    override fun onSignOutClick() {
                        cameraOff(cameraOff)
                    }

                })
        }
    }

    /**
     * Sends -1 when any listed camera was connected at the last list build, otherwise 0, for the
     * selected camera.
     */
    private fun turnOffAllCameras(position: Int) {
        // Example: once any listed camera has been seen connected, every selected camera is sent
        // -1; otherwise each is sent 0.
        val showNextCam = if (isAllCameraOn) (-1).toLong() else 0
        val servers = totalSelectedCameraList[position].server
        val cameraCommunicator = totalSelectedCameraList[position].camera.id?.substringAfterLast(":")
        cameraShareModel.cameraOnOff(
            servers.id!!,
            cameraCommunicator!!,
            showNextCam,
            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
        )
    }

    /**
     * Unmutes only cameras that are muted and have push or email enabled; the others just raise
     * isCheckNotificationSetting. If nothing is sent, it navigates at once; otherwise the
     * NotificationfResponse observer navigates after the last success.
     */
    private fun turnOnNotifications() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            isNotificationOn = true
            isCheckNotificationSetting = false
            totalCamerasToTurnOnOff = 0
            for (i in totalSelectedCameraList.indices) {
                position = i
                val mute_until = totalSelectedCameraList[i].mute_until
                // When mute_until is 0 the && stops early, so the !! on isEmailNoti and isPush
                // runs only for muted cameras.
                if (mute_until != 0.toLong() && (totalSelectedCameraList[i].isEmailNoti!! || totalSelectedCameraList[i].isPush!!)) {
                    if (ConnectionDetector().isConnectingToInternet(this)) {
                        totalCamerasToTurnOnOff++
                        cameraShareModel.setNotificationSetting(
                            NotificationSettingRequestJson(
                                totalSelectedCameraList[i].camera.id, null, null, 0
                            ),
                            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
                        )
                    } else {
                        showToast(
                            resources.getString(R.string.please_connect_internet)
                        )
                    }
                } else {
                    isCheckNotificationSetting = true
                }
            }

            // Example: 2 selected cameras, both with mute_until 0, send nothing and leave the
            // count at 0. That raises the flag and navigates straight away.
            if (totalCamerasToTurnOnOff == 0) {
                val intent = Intent(context, NavigationDrawerActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("cameraNotificationSetting", isCheckNotificationSetting)
                startActivity(intent)
                finish()
            }
        } else{
            this@CameraListActivityDashboard.showToast(
                getString(R.string.msg_no_internet_available)
            )
        }
    }


    /**
     * Mutes alerts for all cameras for the given number of seconds; muteAlertHandler closes the
     * screen on success.
     */
    private fun muteAlertsTemporaryGlobally(seconds: Long) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            JSSCommunicator.getZentarixNetworkSdk(this).api4Service.muteAlertsTemporaryGlobally(
                seconds
            ).enqueue(muteAlertHandler)
        } else{
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }


    /**
     * On success the work hops to the ioHandler thread and then back to the main thread through
     * runOnUiThread. While the activity is stopped, ioHandler is null and nothing runs.
     */
    private val muteAlertHandler: CallStatusListener<Void> = adopt { s ->
        when (s) {
            is NetworkCallState.Prepared -> {}
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    runOnUiThread {
                        cameraRepo.clear()
                        finish()
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // runOnUiThread runs the block at once when already on the main thread, and
                // otherwise posts it there.
                runOnUiThread {
                    showToast("Network Failed Error")
                }
            }
        }
    }

    /**
     * Removes the temporary global mute; unMuteAlertHandler closes the screen on success and only
     * logs on failure.
     */
    private fun unMuteAlertsTemporaryGlobally() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            JSSCommunicator.getZentarixNetworkSdk(this).api4Service.removeTemporaryAlertsMuteGlobally()
                .enqueue(unMuteAlertHandler)
        } else{
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private val unMuteAlertHandler: CallStatusListener<Void> = adopt { s ->
        when (s) {
            is NetworkCallState.Prepared -> {}
            is NetworkCallState.Succeeded -> {
                ioHandler?.post {
                    runOnUiThread {
                        cameraRepo.clear()
                        finish()
                    }
                }
            }
            is NetworkCallState.Failed -> JSSLogger.e(
                TAG,
                JssUtils.formatLog("UNMUTE_CAMERA_ALERT_API4",s.error.codeName)
            )
        }
    }

    /**
     * Sends no connectivity check and shows no progress, unlike turnOffNotificationUntil. The
     * fixed true is passed with the camera id and until.
     */
    private fun turnOffNotification(id: String, until: Long) {

        settingViewModel.turnOffNotification(
            id,
            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
            true,
            until
        )
    }

    /**
     * Shows the spinner before sending; results arrive on settingViewModel.mResponse, which all
     * three of its observers receive.
     */
    private fun turnOffNotificationUntil(id: String, until: String) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            progressBar?.visibility = View.VISIBLE
            settingViewModel.notificationOnOffUntil(
                id,
                until,
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
            )
        } else{
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private fun notificationOnOff(notification: Boolean) {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            // The request body is {"value": true} or {"value": false}, taken from the argument.
            val jsonObject = JSONObject()
            jsonObject.put("value", notification)
            settingViewModel.notificationOnOff(
                jsonObject,
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
            )
        } else{
            showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private fun openNoCameraFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Puts AddCameraOptionFragment into cl_camera_list and adds it to the back stack, so
            // Back returns to the camera list.
            replace(R.id.cl_camera_list, AddCameraOptionFragment())
            addToBackStack(null)
            commit()
        }
    }

    private fun openExistConfirmationDialog() {
        // Uses its own local Dialog rather than the shared one, so the action dialog's content is
        // left untouched. The signOut button is relabelled "don't save" and closes the activity.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.jss_cutsom_alert)
        dialog.findViewById<TextView>(R.id.header).text =
            resources.getString(R.string.str_confimation_string)
        dialog.findViewById<TextView>(R.id.message).text =
            resources.getString(R.string.str_layout_will_not_saved)
        dialog.findViewById<TextView>(R.id.cancel).text =
            resources.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.signOut).setText(R.string.str_dont_save)
        val width = resources.displayMetrics.widthPixels
        val window = dialog.window
        window?.setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<TextView>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<TextView>(R.id.signOut).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()

    }
}
