/*
 * Hosts the app's main screen: a navigation drawer whose items swap fragments into
 * frame_layout_navigation through select, with handleOnClick marking the chosen item. onCreate
 * wires the drawer, registers the push token, and observes view models for the event badge, push
 * subscription and do-not-disturb state. It then routes a launch intent's extras to the player,
 * archive, face events or events screen. Nested group browsing keeps its level history in the
 * companion's list/cameras maps and titleStack/pathStack; addData fills them and onBackPressed
 * unwinds them through removeData while backpress is false. onResume refreshes event types and
 * events and starts a periodic user-info poll on a HandlerThread that onStart creates and onStop
 * quits.
 */
package com.galsavik.jss

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.GetAllEventTypeResponce
import com.galsavik.jss.model.GetAllEventTypesRequest
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.sso.ResultListner
import com.galsavik.jss.ui.addcamera.ethernet.AddCameraViaEthernetActivity
import com.galsavik.jss.ui.archive_export.ArchiveExportListFragment
import com.galsavik.jss.ui.camerahome.CameraHomeFragment
import com.galsavik.jss.ui.camerahome.cameras.CameraEntry
import com.galsavik.jss.ui.detect_camera_alert.CameraDetectionActivity
import com.galsavik.jss.ui.drawer_menu.AddDataToMap
import com.galsavik.jss.ui.drawer_menu.group.GroupFragment
import com.galsavik.jss.ui.drawer_menu.group.model.GroupDirectory
import com.galsavik.jss.ui.drawer_menu.help.HelpFragment
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.drawer_menu.setting.SettingFragment
import com.galsavik.jss.ui.events.EventTypes
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.events.filter.EventTypeViewModel
import com.galsavik.jss.ui.events.model.EventNotification
import com.galsavik.jss.ui.events.model.GetEventList
import com.galsavik.jss.ui.face_event_new.face_filter.FiltersFragment
import com.galsavik.jss.ui.face_event_new.ui.AddPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.AddtoExitPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.CreateNewPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.EditFaceDetectionFragment
import com.galsavik.jss.ui.face_event_new.ui.EditPeoplePictureFragment
import com.galsavik.jss.ui.face_event_new.ui.EditPersonFragment
import com.galsavik.jss.ui.face_event_new.ui.EditPictureFragment
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionAreaFragment
import com.galsavik.jss.ui.face_event_new.ui.FaceDetectionSetting
import com.galsavik.jss.ui.face_event_new.ui.FilterResultFragment
import com.galsavik.jss.ui.face_event_new.ui.MinimumFaceSize
import com.galsavik.jss.ui.face_event_new.ui.NewFaceEventFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleFaceFragment
import com.galsavik.jss.ui.face_event_new.ui.PeopleListFragment
import com.galsavik.jss.ui.face_event_new.ui.PushNotificationSettingsFragment
import com.galsavik.jss.ui.face_event_new.ui.SettingsFaceFragment
import com.galsavik.jss.ui.layouts.ui.LayoutsFragment
import com.galsavik.jss.ui.login.AuthorizedActivity
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getNotificationOffTime
import com.galsavik.jss.uitls.showCustomDialogRetry
import com.galsavik.jss.uitls.showDialogWithSingleButton
import com.galsavik.jss.viewmodel.EventsViewModel
import com.galsavik.jss.viewmodel.PushNotificationViewModel
import app.permission.request.PermissionRequest

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.jss_activity_navigation_drawer.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the AddDataToMap sink for group levels and as the EventsFragment count listener, so
 * fragments call back into it rather than touching the drawer views themselves.
 */
class NavigationDrawerActivity : AuthorizedActivity(), AddDataToMap,
    HelpFragment.OnClickSendInformation,
    EventsFragment.UpdateEventCount {

    private val TAG = NavigationDrawerActivity::class.java.simpleName

    private var data: List<CameraEntry> = ArrayList()
    /**
     * Created on first use because a Context is needed, which is only usable after the activity is
     * attached.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(
            this
        )
    }
    /**
     * Each view model is fetched from ViewModelProviders with this activity as owner, so the same
     * instance is returned across configuration changes; its mResponse LiveData is observed in
     * onCreate or setObserver.
     */
    private val eventViewModel: EventsViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(EventsViewModel::class.java)
    }
    private val pushNotificationViewModel: PushNotificationViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        )
            .get(PushNotificationViewModel::class.java)
    }
    val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application)).get(
            SettingViewModel::class.java
        )
    }
    /**
     * Sort order passed to EventNotification in loadEventList.
     */
    private val sort_by = "desc"
    /**
     * Replaced on each successful GetEventList response; updateEventNotification counts the
     * entries newer than the stored event timestamp.
     */
    var eventList: List<GetEventList.Result.Item> = emptyList()
    /**
     * Milliseconds between getUserInfo runs; the first run also waits this long after onResume.
     */
    private var delay = 30000
    private val eventTypeViewModel: EventTypeViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(application)
        ).get(
            EventTypeViewModel::class.java
        )
    }
    /**
     * Unlike eventset and eventsetValue, this set is not cleared when a new event-type response
     * arrives, so it keeps types from every response since the activity was created.
     */
    var eventTypeSet = mutableSetOf<String>()
    private val eventset = mutableSetOf<String>()
    private val eventsetValue = mutableSetOf<String>()
    /**
     * Assigned in onCreate after the first select call; handleTitleVisibility and the title
     * helpers read them, so they must not run before onCreate reaches those lines.
     */
    lateinit var titleWithPath: LinearLayout
    lateinit var mainTitle: TextView
    lateinit var search_text: SearchView
    /**
     * Filled from the requestCode 0 result in onActivityResult and forwarded by manageUI to the
     * next camera-setup screen.
     */
    private var serialNumber = ""
    private var modelName = ""
    /**
     * Non-null only between onStart and onStop; every use goes through ?. so posts outside that
     * window do nothing.
     */
    private var ioHandler: Handler? = null
    /**
     * Size of the last event list, used for the badge only when no event timestamp has been saved.
     */
    var currentCount = 0
    var isCameraStatusChanged = false

    companion object {

        /**
         * Companion fields are shared by every instance and by the fragments that read them, and
         * they outlive a recreated activity within the same process.
         */
        var accountType: String? = null
        var groupFragment: GroupFragment? = null
        /**
         * True means the drawer icon opens the drawer and Back behaves normally; addData sets it
         * false so the next Back unwinds one group level instead.
         */
        var backpress: Boolean = true
        /**
         * Last value passed to addData; peekTitle uses it to choose the shared or owned root text
         * for the path line.
         */
        var shared: Boolean = false

        /**
         * Group levels keyed 1..n. For example, the first addData stores list[1] and cameras[2],
         * and the second stores list[2] and cameras[3], so camera keys are always one above the
         * level they were stored with.
         */
        var list = HashMap<Int, CopyOnWriteArrayList<GroupDirectory>>()
        var cameras = HashMap<Int, List<String>>()
        /**
         * titleStack holds one title per open group level, with the root title at the bottom;
         * pathStack gets one entry for each level above the root, pushed in updatePath and popped
         * in peekTitle.
         */
        var titleStack = Stack<String>()
        var pathStack = Stack<String>()

        /**
         * Opens this activity in a new task from a notification. The bundle is stored under
         * "notification_data", which onCreate checks to open the events screen.
         */
        fun startfromNotification(
            mContext: Context,
            mBundle: Bundle,
            requestCode: Int,
            clear_task: Boolean
        ) {

            val intent = Intent(mContext, NavigationDrawerActivity::class.java)
            // Both choices include NEW_TASK and CLEAR_TASK, so the existing task is cleared either
            // way; clear_task only adds CLEAR_TOP.
            intent.addFlags(if (clear_task) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("notification_data", mBundle)
            mContext.startActivity(intent)
        }

    }

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_navigation_drawer)

        // Set only when the extra is present, so the field's default of false is otherwise kept.
        if (intent.hasExtra("cameraStatusChanged"))
            isCameraStatusChanged = intent
                .getBooleanExtra("cameraStatusChanged", false)

        //Set Customer Reference
        JSS_URLGenerator.setReferenceJSS("https://api.camera-dev.example")

        // Shows the configured-camera dialog only when the launch intent carries a data URI with
        // the expected scheme.
        getCameraConfigSuccess()

        supportActionBar?.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Camera home is always shown first. The launch routing below may replace it in the same
        // onCreate, since each select is a replace transaction.
        select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
        handleOnClick(nav_cameras)

        titleWithPath = findViewById(R.id.ll_header_with_path)
        search_text = findViewById(R.id.search_view)

        mainTitle = findViewById(R.id.tv_header_text)

        // The version string is formatted into the app_version_name resource.
        tv_app_version.text = getString(R.string.app_version_name, "1.9.50")

        // backClick either opens the drawer or acts as Back, depending on backpress. The badge is
        // recomputed and the search view loses focus on every tap.
        drawer_icon.setOnClickListener {
            backClick()
            updateEventNotification()
            search_text.clearFocus()

        }

        // The token request completes through a callback. cretaePush, called next, reads whatever
        // token is saved in preferences at that moment.
        getFCMToken()

        cretaePush()
        // One package name shows sign-out and hides the home icon. Every other package hides
        // sign-out, and the next block shows "go to home" for them.
        if (packageName.toString() == "com.galsavik.surveillance") {
            jiohome_icon.visibility = View.GONE
            nav_sign_out.visibility = View.VISIBLE
        } else {
            nav_sign_out.visibility = View.GONE
        }


        if (packageName.toString() == "com.galsavik.surveillance") {
            nav_go_to_home.visibility = View.GONE
        } else {
            nav_go_to_home.visibility = View.VISIBLE
        }

        settingViewModel.mResponse.observe(this@NavigationDrawerActivity, Observer { mResponse: Response? -> })


        // The group root pushes the account-group title onto freshly cleared stacks, so
        // titleStack.size == 1 marks the top level. The fragment is kept in the companion so
        // removeData can call updateDataAfterRemove on it.
        nav_group.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_group)
                titleStack.clear()
                pathStack.clear()
                titleStack.push(resources.getString(R.string.account_group))
                groupFragment = GroupFragment()
                select(groupFragment!!, resources.getString(R.string.account_group))

            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }
        // Each drawer item follows the same pattern: check connectivity or toast, collapse the
        // face submenu, highlight the item, then replace the content.
        nav_layouts.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_layouts)
                select(LayoutsFragment(), resources.getString(R.string.str_layout_title))
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        nav_events.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_events)
                select(EventsFragment(), resources.getString(R.string.events))
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        // Face Event OnClick Listeners...
        nav_face_event.setOnClickListener {
            // Only toggles the face submenu; it neither closes the drawer nor changes the content
            // fragment.
            nav_face_event.isActivated = true
            unSelect(nav_face_event)
            checkVisibilityFaceEvent()

        }

        // The face sub-items close the drawer and replace the content without handleOnClick, so
        // the highlight stays on the face-event item.
        ll_face_events_new.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {

                drawer_layout.closeDrawer(GravityCompat.START)
                select(NewFaceEventFragment.newInstance(), "Faces events")

            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        ll_face_event_people.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                drawer_layout.closeDrawer(GravityCompat.START)
                select(PeopleFaceFragment.newInstance(), "People")

            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        ll_face_event_settings.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                drawer_layout.closeDrawer(GravityCompat.START)
                select(SettingsFaceFragment.newInstance(), "Setting")

            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }


        nav_archive_export.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_archive_export)
                select(
                    ArchiveExportListFragment(),
                    resources.getString(R.string.jss_str_archive)
                )
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        // Ends this activity, returning to whatever activity is below it in the task.
        nav_go_to_home.setOnClickListener {
            finish()
        }

        nav_settings.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_settings)
                select(SettingFragment(), resources.getString(R.string.account_setting))
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        nav_help.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_help)
                select(HelpFragment(), resources.getString(R.string.help))
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        // The "face_event" preference is removed even when the activity is finishing and no
        // confirmation dialog is shown.
        nav_sign_out.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                handleOnClick(nav_sign_out)
                AppLog.FROM_FORGOT_PASSCODE = false
                if (!isFinishing) {
                    showLogoutConfirmationDialog(this)
                }
                sharedPreferences.removeValue("face_event")
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        // The camera permission outcome is handled by the action objects that
        // askPermissionForCamera registers.
        nav_add_camera.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                askPermissionForCamera()
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        // The drawer closes before the connectivity check. A non-zero dndUntil turns
        // do-not-disturb off directly; zero opens the dialog for turning notifications off.
        nav_turn_off_notification.setOnClickListener {
            drawer_layout.closeDrawer(GravityCompat.START)
            if (ConnectionDetector().isConnectingToInternet(this)) {
                if (AppLog.dndUntil.toInt() != 0) {
                    notificationTurnOnOffDnd(false)
                } else {
                    showNotificationOffDialog()
                }
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        nav_cameras.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                hideFaceEventLayout()
                handleOnClick(nav_cameras)
                select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }

        getMobileNumber()

        // Only GetEventList responses update the list and count. Failures are logged under the
        // GET_EVENTS label, and the badge is left as it was.
        eventViewModel.mResponse.observe(this, Observer {
            if (it.success) {
                when (it) {
                    is GetEventList -> {
                        this.eventList = it.result.items
                        currentCount = it.result.items.size
                        updateEventNotification()
                    }
                }
            } else {
                JSSLogger.d(
                    TAG,
                    JssUtils.logResponseError(it, "GET_EVENTS")
                )
            }
        })

        // response of fcm token create push api.
        pushNotificationViewModel.mResponse.observe(this, Observer {

            if (it.success) {
                JSSLogger.d(TAG, it.message)
            } else {
                JSSLogger.d(
                    TAG,
                    JssUtils.logResponseError(it, "CREATE_PUSH_SUBSCRIPTIONS")
                )
            }
        })

        // Precedence is: an unexpired temporary mute, then permanent dnd, then notifications on.
        // tempAlertMutedUntil is in seconds, so 120 becomes 120000 ms. If a temporary mute is
        // present but already expired, result.dnd is checked next.
        mDndEnabled.observe(this, Observer { userResult ->
            userResult?.let { result ->
                val dndUntil = result.dnd_until
                dndUntil?.let {}
                // Stored in the companion so code outside this activity can read the account type
                // from the latest user result.
                accountType = result.account_type

                val miscAlerts = result._misc.alerts
                val temporaryAlertsMutedUntil = miscAlerts.tempAlertMutedUntil
                val alertTempMuted = miscAlerts.tempAlertMuted

                if (temporaryAlertsMutedUntil != null && alertTempMuted) {
                    // The comparison is inclusive: a mute whose time equals the current
                    // millisecond still counts as active.
                    val time = temporaryAlertsMutedUntil.toLong() * 1000
                    if (time >= System.currentTimeMillis()) {

                        tv_notification_off_until.visibility = View.VISIBLE

                        tv_notification_on_off.text =
                            resources.getString(R.string.str_turnon_notification)
                        notification_on_icon.visibility = View.VISIBLE
                        notification_off_icon.visibility = View.GONE
                        // The header line joins the turned-off text with the formatted expiry time
                        // of the temporary mute.
                        val date = Date(time)
                        tv_notification_off_until.text =
                            resources.getString(R.string.str_notification_turned_off) + " " + getNotificationOffTime(
                                date
                            )
                        return@Observer
                    }
                }
                if (result.dnd) {
                    tv_notification_off_until.visibility = View.GONE
                    tv_notification_on_off.text =
                        resources.getString(R.string.str_turnon_notification)
                    notification_on_icon.visibility = View.VISIBLE
                    notification_off_icon.visibility = View.GONE
                    return@Observer
                }
                tv_notification_on_off.text =
                    resources.getString(R.string.str_turnoff_notification)
                tv_notification_off_until.visibility = View.GONE
                notification_on_icon.visibility = View.GONE
                notification_off_icon.visibility = View.VISIBLE
            }
        })

        // When the activity is relaunched from recents, the old intent's extras are not routed
        // again, so the same notification does not reopen a screen.
        if (!wasLaunchedFromRecents()) {
            // A notification bundle opens events first; a "type" extra handled below can replace
            // that screen in the same pass.
            if (intent.hasExtra("notification_data")) {
                if (ConnectionDetector().isConnectingToInternet(this)) {
                    handleOnClick(nav_events)
                    select(EventsFragment(), resources.getString(R.string.events))
                } else {
                    showToast(resources.getString(R.string.please_connect_internet))
                }
            }
            if (intent.hasExtra("type")) {
                // Type 1 and type 3 both start the player and require a "bundle" extra; !! throws
                // if it is absent. Both read "fromBackground". Type 4 opens archive export, type 5 opens face events, and
                // any other type that has a bundle or notification data opens the event list.
                if (intent.getIntExtra("type", 1) == 1) {
                    // The player is started with the application context and the nested "bundle"
                    // extra; this activity stays underneath with camera home or whatever was
                    // selected above.
                    JSSPlayerActivity.start(
                        applicationContext,
                        intent.extras!!.getBundle("bundle")!!,
                        intent.getBooleanExtra("fromBackground", false)
                    )
                } else if (intent.getIntExtra("type", 1) == 3) {

                    JSSPlayerActivity.start(
                        applicationContext,
                        intent.extras!!.getBundle("bundle")!!,
                        intent.getBooleanExtra("fromBackground", false)
                    )

                } else if (intent.getIntExtra("type", 1) == 4) {
                    // Type 4 opens the archive export list with its drawer item highlighted.
                    if (!ConnectionDetector().isConnectingToInternet(this)) {
                        showToast(resources.getString(R.string.please_connect_internet))
                    } else {
                        handleOnClick(nav_archive_export)
                        select(
                            ArchiveExportListFragment(),
                            resources.getString(R.string.jss_str_archive)
                        )
                    }
                } else if (intent.getIntExtra("type", 1) == 5) {
                    // Type 5 highlights the face-event item and shows the new face-event screen
                    // under the face-event title.
                    if (!ConnectionDetector().isConnectingToInternet(this)) {
                        showToast(resources.getString(R.string.please_connect_internet))
                    } else {
                        handleOnClick(nav_face_event)
                        select(
                            NewFaceEventFragment.newInstance(),
                            resources.getString(R.string.jss_face_event)
                        )
                    }
                } else if (intent.hasExtra("bundle") || intent.hasExtra("notification_data")) {
                    if (!ConnectionDetector().isConnectingToInternet(this)) {
                        showToast(resources.getString(R.string.please_connect_internet))
                    } else {
                        handleOnClick(nav_events)
                        select(EventsFragment(), resources.getString(R.string.events))
                    }
                } else {
                    if (intent.getIntExtra("type", 1) == 3) {
                        JSSPlayerActivity.start(
                            applicationContext,
                            intent.extras!!.getBundle("bundle")!!,
                            intent.getBooleanExtra("fromBackground", false)
                        )

                    } else if (intent.hasExtra("bundle") || intent.hasExtra("notification_data")) {
                        if (!ConnectionDetector().isConnectingToInternet(this)) {
                            showToast(resources.getString(R.string.please_connect_internet))
                        } else {
                            handleOnClick(nav_events)
                            select(EventsFragment(), resources.getString(R.string.events))
                        }
                    }
                }

                // Logged after any typed route has been handled.
                JSSLogger.v("JSS_HOME", "New Log")
            }
        }

        // Also runs from onNewIntent, so the notification-setting error is reported on both first
        // launch and return.
        showNotificationNotTurnedOff()
    }

    /**
     * The bulk camera actions come back to this activity (CLEAR_TOP|SINGLE_TOP) with their
     * result extras: the camera list is read again after cameras were turned on or off, and a
     * notification change that could not be made is reported.
     */
    override fun onNewIntent(intent: Intent) {
        // setIntent must come first: showNotificationNotTurnedOff reads the activity's intent
        // property, which would otherwise still hold the old extras.
        super.onNewIntent(intent)
        setIntent(intent)
        isCameraStatusChanged = intent.getBooleanExtra("cameraStatusChanged", false)
        if (isCameraStatusChanged) select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
        showNotificationNotTurnedOff()
    }

    /**
     * Shows the error only when the extra is both present and true; the single button only
     * dismisses the dialog.
     */
    private fun showNotificationNotTurnedOff() {
        if (intent.hasExtra("cameraNotificationSetting")
            && intent.getBooleanExtra("cameraNotificationSetting", false)
        ) {
            showDialogWithSingleButton(
                getString(R.string.jss_str_error),
                getString(R.string.jss_str_notification_not_turned_off),
                "Ok",
                object : SignOutCallBack {
                    override fun onSignOutClick() {
                        this@NavigationDrawerActivity.dismissDialog()
                    }
                })

        }
    }


    /**
     * deviceType comes from the "status" extra of a requestCode 0 result. "both" and "ethernet"
     * pass the stored serial, "both" also passes the model, and "qr" passes nothing. Any other
     * value, including "null", starts nothing.
     */
    private fun manageUI(deviceType: String, intent: Intent) {
        when (deviceType) {
            "both" -> {
                val intentCameraDetection = Intent(this, CameraDetectionActivity::class.java).apply {
                    this.putExtra("serial", serialNumber)
                    this.putExtra("model", modelName)
                }
                startActivity(intentCameraDetection)
            }
            "qr" -> {
                val intentWifiActivityScreens = Intent(this, WifiActivityScreens::class.java)
                startActivity(intentWifiActivityScreens)
            }
            "ethernet" -> {
                val intentAddCameraEthernetActivity =
                    Intent(this, AddCameraViaEthernetActivity::class.java).apply {
                        this.putExtra("serial", serialNumber)
                        this.putExtra("from", "AUTODETECT")
                    }
                startActivity(intentAddCameraEthernetActivity)
            }
        }
    }


    /**
     * Stored ids default to "", so the !! checks pass unless getValueString itself returns null.
     * The request is fixed to "en", and its response is handled by the observer set in
     * setObserver.
     */
    private fun callGetAllEventType() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            val partnerId = sharedPreferences.getValueString(
                "PATNER_ID", ""
            )!!
            val accountId = sharedPreferences.getValueString(
                "USER_ID", ""
            )!!
            val getAllEventTypesRequest =
                GetAllEventTypesRequest("en", partnerId!!, "", accountId!!)

            this.eventTypeViewModel.getAllEventsTypes(getAllEventTypesRequest)
        } else {
            showToast(getString(R.string.jss_no_internet))
        }
    }


    /**
     * A result with null data is ignored entirely, even RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        data?.let {


            // Use on for peoplefaceEvent
            if (supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) is CreateNewPersonFragment ||
                supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) is AddPersonFragment || supportFragmentManager.findFragmentById(
                    R.id.frame_layout_navigation
                ) is EditPictureFragment || supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) is EditPeoplePictureFragment
            ) {
                // While a person-editing or picture-editing screen is shown, every attached
                // fragment gets the result, not only the visible one.
                supportFragmentManager.fragments.forEach {
                    it.onActivityResult(requestCode, resultCode, data)
                }
            } else {
                // Any RESULT_OK reloads camera home, whatever the request code. Codes 2 and 0 are
                // handled only for other result codes.
                if (resultCode == Activity.RESULT_OK) {
                    select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
                } else if (requestCode == 2) {
                    if (supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) is CameraHomeFragment) {
                        val cameraHomeFragment =
                            supportFragmentManager.findFragmentById(R.id.frame_layout_navigation) as CameraHomeFragment
                        cameraHomeFragment.onActivityResult(requestCode, resultCode, data)
                    }
                } else if (requestCode == 0) {
                    // String templates turn a missing extra into the text "null". For example, a
                    // missing "status" gives "null", which matches no case in manageUI.
                    serialNumber = "${it.extras!!.getString("serial")}"
                    modelName = "${it.extras!!.getString("model_alias")}"
                    manageUI("${it.extras!!.getString("status")}", it)

                }
            }

        }


    }

    /**
     * This is reached from onBackPressed when backpress is false, which addData sets after storing
     * a level. With more than one level, only the top keys are dropped. At the last level, key 1 is
     * cleared and backpress returns to true, so the drawer works again. cameras[k + 1] holds the
     * camera ids shown at level k, so cameras[cameras.size] is the level that Back returns to.
     */
    private fun removeData(isShared: Boolean) {
        // Worked example with two levels: list has keys 1 and 2 and cameras has keys 2 and 3, so
        // data = list[2] and cameraId = cameras[2]. Then cameras[3] and list[2] are removed,
        // leaving one level.
        val data = list[list.size]
        val cameraId = cameras[cameras.size]
        if (list.size > 1) {
            groupFragment?.updateDataAfterRemove(data!!,isShared,list.size, cameraId)
            cameras.remove(list.size + 1)
            list.remove(list.size)

        } else {
            groupFragment?.updateDataAfterRemove(data!!,isShared,list.size, emptyList())
            list.remove(1)
            cameras.remove(2)
            backpress = true

        }
        peekTitle()
    }

    /**
     * Pops a title and a path entry together, keeping both stacks aligned. The drawer is
     * re-enabled here only if removeData has already set backpress back to true.
     */
    private fun peekTitle() {

        if (titleStack.size > 1) {
            titleStack.pop()
            tv_header_textleft.text = titleStack.peek()
            pathStack.pop()
            if (backpress) {
                drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            }

            handleTitleVisibility()

        } else {
            drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            tv_header_text.text = resources.getString(R.string.account_group)
            titleWithPath.visibility = View.GONE
        }


        // With more than two titles left, the last path segment is cut. For example, "Owned/A/B/"
        // becomes "Owned/A/" through removeSuffix, substringBeforeLast, then the added "/".
        // Otherwise the path resets to the shared or owned root text.
        if (titleStack.size > 2) {
            tv_header_text_path.text = tv_header_text_path.text.toString().removeSuffix("/").substringBeforeLast("/") + "/"
        } else {
            tv_header_text_path.text =
                if (shared) resources.getString(R.string.group_path_shared) else resources.getString(
                    R.string.group_path_owned
                )
        }

    }

    /**
     * One title means the top level, which shows the plain header; deeper levels show the header
     * with its path row.
     */
    private fun handleTitleVisibility() {
        if (titleStack.size == 1) {
            mainTitle.visibility = View.VISIBLE
            titleWithPath.visibility = View.GONE
        } else {
            mainTitle.visibility = View.GONE
            titleWithPath.visibility = View.VISIBLE
        }
    }

    /**
     * The current visibility decides the direction, so the toggle stays correct whichever method
     * last changed the layout.
     */
    private fun checkVisibilityFaceEvent() {
        val isVisible = ll_face_event_container.visibility == View.VISIBLE
        if (isVisible) {
            hideFaceEventLayout()
        } else {
            showFaceEventLayout()
        }
    }


    /**
     * The new level goes under key list.size + 1. Because list.size already includes it when
     * cameras is written, the camera key is one higher. Setting backpress false sends the next
     * Back to removeData.
     */
    override fun addData(
        sharedNestedlist: CopyOnWriteArrayList<GroupDirectory>,
        shared: Boolean,
        camera: List<String>
    ) {
        backpress = false

        Companion.shared = shared
        list[list.size + 1] = sharedNestedlist

        if (camera.isEmpty()) {
            val data = emptyList<String>()
            cameras[list.size + 1] = data
        } else {
            cameras[list.size + 1] = camera
        }

    }

    /**
     * The replace is not added to the fragment back stack, so drawer navigation does not grow it.
     * commit is asynchronous, so findFragmentById can still return the old fragment until the
     * transaction runs. The header title changes immediately.
     */
    private fun select(fragment: Fragment, title: String) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_layout_navigation, fragment)
        fragmentTransaction.commit()
        tv_header_text.text = title

    }

    /**
     * Switches the header to the contact-us title and the icon to a back arrow.
     */
    public override fun onCustomizeToolbar() {
        tv_header_text.text = resources.getString(R.string.contact_us)
        drawer_icon.setImageResource(R.drawable.ic_left_arrow_white)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_navigation_bar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Changes only the icon and the lock mode; the click listener still goes through backClick, so
     * its effect depends on backpress.
     */
    fun changeMenuIcon() {
        drawer_icon.setImageResource(R.drawable.ic_left_arrow_white)
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun lockDrawer() {
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * The drawer icon's default action: open the drawer at a normal level, or unwind one group
     * level when backpress is false.
     */
    private fun backClick() {

        if (backpress) {
            drawer_layout.openDrawer(GravityCompat.START)
        } else {
            onBackPressed()
        }

    }

    /**
     * When backpress is true, the drawer is closed first if open; otherwise the visible fragment
     * decides. When it is false, one group level is unwound.
     */
    override fun onBackPressed() {

        if (backpress) {
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START)
            } else {
                when (val fragment =
                    supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)) {
                    is CameraHomeFragment -> {
                        // An open search view is collapsed first, so the second Back leaves camera
                        // home.
                        if (fragment.isSerchViewOpen()) {
                            fragment.setSearchViewIconified(true)
                        } else {
                            super.onBackPressed()
                        }
                    }

                    is EventsFragment -> {
                        // As the task root, the events screen goes back to camera home instead of
                        // closing the app.
                        if (isTaskRoot) {
                            handleEventBackPressed()
                        } else
                            super.onBackPressed()
                    }

                    is EditPictureFragment,
                    is EditPersonFragment,
                    is FaceDetectionSetting, is
                    FaceDetectionAreaFragment,
                    is EditFaceDetectionFragment,
                    is MinimumFaceSize,
                    is PeopleListFragment,
                    is EditPeoplePictureFragment,
                    is PushNotificationSettingsFragment,
                    is AddtoExitPersonFragment,
                    is FilterResultFragment -> {
                        // Face-event sub-screens clear the stored bitmap set, expand the face
                        // submenu, hide the toolbar actions and restore the hamburger icon. The
                        // default listener is installed again because setBackButtonForEventsClip
                        // may have replaced it. The screen changes only through the popBackStack
                        // at the end.
                        sharedPreferences.removeValue("BITMAP_SET")
                        showFaceEventLayout()
                        turnOff.visibility = View.GONE
                        search_view.visibility = View.GONE
                        jio_send_icon.visibility = View.GONE
                        jiohome_icon.visibility = View.GONE
                        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
                        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

                        drawer_icon.setOnClickListener {
                            backClick()
                            updateEventNotification()
                        }
                    }
                    is CreateNewPersonFragment,
                    is AddPersonFragment -> {

                        // Same restore as above, but the toolbar action icons are left as they
                        // are.
                        sharedPreferences.removeValue("BITMAP_SET")
                        showFaceEventLayout()
                        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
                        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                        drawer_icon.setOnClickListener {
                            backClick()
                            updateEventNotification()
                        }

                    }


                    is FiltersFragment,
                    is FilterResultFragment -> {
                        // FiltersFragment clears the three stored filter selections before the
                        // toolbar is restored.
                        sharedPreferences.removeValue("Camera_face_event_type")
                        sharedPreferences.removeValue("List_Face_Event_Type")
                        sharedPreferences.removeValue("People_face_event_type")
                        turnOff.visibility = View.GONE
                        search_view.visibility = View.GONE
                        jio_send_icon.visibility = View.GONE
                        jiohome_icon.visibility = View.GONE
                        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
                        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

                        drawer_icon.setOnClickListener {
                            backClick()
                            updateEventNotification()
                        }

                    }

                    is NewFaceEventFragment, is PeopleFaceFragment, is SettingsFaceFragment -> {
                        // The top-level face screens go back to camera home and collapse the
                        // submenu.
                        hideFaceEventLayout()
                        select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
                        handleOnClick(nav_cameras)

                    }


                    is ActiveSessionFragment -> {

                        turnOff.visibility = View.GONE
                        search_view.visibility = View.GONE
                        jio_send_icon.visibility = View.GONE
                        jiohome_icon.visibility = View.GONE
                        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
                        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)


                        drawer_icon.setOnClickListener {
                            backClick()
                            updateEventNotification()
                        }
                    }


                    else -> {
                        // Any other screen returns to camera home when it is the task root;
                        // otherwise the default Back runs.
                        if (isTaskRoot) {
                            select(
                                CameraHomeFragment(),
                                resources.getString(R.string.menu_cameras)
                            )
                            handleOnClick(nav_cameras)
                        } else {
                            super.onBackPressed()
                        }
                    }
                }
            }
        } else {
            this.removeData(shared)
        }
        // Runs after every branch above, including the group unwind and the default Back.
        if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Restores the drawer icon and its default listener before going to camera home, because the
     * events screen may have switched them to back-arrow mode.
     */
    private fun handleEventBackPressed() {
        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawer_icon.setOnClickListener {
            backClick()
            updateEventNotification()
        }
        select(CameraHomeFragment(), resources.getString(R.string.menu_cameras))
        handleOnClick(nav_cameras)

    }

    /**
     * mView must be a LinearLayout whose parent is a ViewGroup; the casts here and in unSelect
     * throw otherwise.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun handleOnClick(mView: View) {
        mView.isActivated = true
        drawer_layout.closeDrawer(GravityCompat.START)
        unSelect(mView as LinearLayout)
    }

    /**
     * The title shows titleName when shared or below the root, and the literal "Groups" at the
     * owned top level. Edit and share only show information alerts; add-camera runs the permission
     * flow. findViewById on the bottom sheet can return null, hence the ?. calls.
     */
    fun showGroupsMainPopUp(isShared: Boolean, titleName: String) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.groups_main_popup)

        val editGroup = dialog.findViewById<RelativeLayout>(R.id.item_edit)
        val shareAcess = dialog.findViewById<RelativeLayout>(R.id.item_share)
        val groupName = dialog.findViewById<TextView>(R.id.textView2)


        if (isShared || titleStack.size != 1) {
            groupName?.text = titleName
        } else {
            groupName?.text = "Groups"
        }
        editGroup?.setOnClickListener {
            editGroupAlert()
            dialog.dismiss()
        }
        shareAcess?.setOnClickListener {
            shareAccessAlert()
            dialog.dismiss()
        }

        dialog.findViewById<RelativeLayout>(R.id.item_addcamera)?.setOnClickListener {
            askPermissionForCamera()
            dialog.dismiss()
        }

        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    /**
     * The top level gets the popup with an add-camera row; any other depth, including an empty
     * stack, gets the group-name popup without it.
     */
    fun handleGroupPopup(isShared: Boolean, titleName: String = "") {
        if (titleStack.size == 1) {
            showGroupsMainPopUp(isShared, titleName)
        } else {
            showGroupNamePopUp(isShared, titleName)
        }
    }

    /**
     * When not shared, the name comes from titleStack.peek, which requires at least one title on
     * the stack.
     */
    fun showGroupNamePopUp(isShared: Boolean, titleName: String) {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.group_name_popup)

        val addcamera = dialog.findViewById<RelativeLayout>(R.id.item_edit)
        val shareAcess = dialog.findViewById<RelativeLayout>(R.id.item_share)
        val groupName = dialog.findViewById<TextView>(R.id.textView2)

        if (isShared) {
            groupName?.text = titleName
        } else {
            groupName?.text = titleStack.peek()
        }

        addcamera?.setOnClickListener {
            editGroupAlert()
            dialog.dismiss()
        }

        shareAcess?.setOnClickListener {
            shareAccessAlert()
            dialog.dismiss()
        }

        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    /**
     * Reuses the edit-group layout, replacing its title and first description; editGroupAlert
     * below shows the layout's own texts.
     */
    fun shareAccessAlert() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.edit_group_alert)
        dialog.findViewById<TextView>(R.id.tv_title).text = getString(R.string.share_access)
        dialog.findViewById<TextView>(R.id.tv_desc1).text = getString(R.string.alert_desc1_share)
        dialog.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()

    }

    fun editGroupAlert() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.edit_group_alert)
        dialog.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dialog.dismiss()
        }
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    fun closeDrawer() {
        drawer_layout.closeDrawer(GravityCompat.START)
    }

    /**
     * The scheme is compared with equals on a nullable value, so a missing scheme simply fails the
     * match. Both dialog callbacks are empty, so the dialog only informs.
     */
    private fun getCameraConfigSuccess() {
        val intent = intent
        if (intent != null && intent.data != null && intent.data?.scheme.equals("zentarix")) {
            val data = intent.data!!
            showCustomDialogRetry(
                getString(R.string.success),
                getString(R.string.camera_successfully_configured),
                object : DialogCallBack {
                    override fun onPositiveClick() {
                    }

                    override fun onNegativeClick() {
                    }
                },
                "OK"
            )
        }
    }


    /**
     * The passed list is not used; the badge is recomputed from this activity's eventList.
     */
    override fun updateEventCountText(eventlist: List<GetEventList.Result.Item>) {
        updateEventNotification()
    }

    /**
     * With a saved timestamp, only events strictly after it count. For example, saved 1000 and
     * event times 999, 1000 and 1001 give a badge of 1. This count has no 99+ cap, and if none are
     * newer the badge is hidden even when currentCount is non-zero. Without a timestamp,
     * currentCount is shown, so 150 shows "99+".
     */
    private fun updateEventNotification() {

        val time = sharedPreferences.getValueLong(EventsFragment.CURRENT_EVENT_TIME_STAMP, 0L)
        if (time > 0) {
            val updatedEventList = mutableListOf<GetEventList.Result.Item>()
            eventList.forEach {
                val currentTimeStamp = Date(time * 1000)
                val currentTimeDate = Date(it.time.toLong() * 1000)

                if (currentTimeStamp.before(currentTimeDate)) {
                    updatedEventList.add(it)
                }
            }

            if (updatedEventList.size > 0) {
                txt_notification_count.visibility = View.VISIBLE
                txt_notification_count.text = updatedEventList.size.toString()
                return
            }
        } else if (currentCount != 0) {
            txt_notification_count.visibility = View.VISIBLE
            txt_notification_count.text = if (currentCount > 99) "99+" else currentCount.toString()
            return
        }

        txt_notification_count.visibility = View.INVISIBLE

    }

    /**
     * Cannot be cancelled by Back or outside taps; OK opens this package's app-details settings
     * page, and Cancel only dismisses.
     */
    internal fun openSettingDialog() {
        val dialog = Dialog(this@NavigationDrawerActivity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.jss_cutsom_alert)
        val header = dialog.findViewById<TextView>(R.id.header)
        val message = dialog.findViewById<TextView>(R.id.message)
        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        val signOut = dialog.findViewById<TextView>(R.id.signOut)
        header.text = resources.getString(R.string.forever_deny_header)
        message.text = resources.getString(R.string.forever_deny_msg)
        cancel.text = resources.getString(R.string.cancel)
        signOut.setText(R.string.ok)

        cancel.setOnClickListener { dialog.dismiss() }
        signOut.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }


    /**
     * Pushes the title only. updatePath pushes the matching path entry, and peekTitle pops both.
     */
    fun updateHeader(title: String) {
        titleStack.push(title)
        tv_header_textleft.text = title
        handleTitleVisibility()
    }

    /**
     * Example: titleStack ["Groups", "A"] with path "Owned/" pushes "A" onto pathStack and shows
     * "Owned/A/". At the root nothing is pushed, which matches peekTitle popping only when more
     * than one title exists.
     */
    fun updatePath(path: String) {

        if (titleStack.size > 1) {
            pathStack.push(titleStack.lastElement())
        }
        tv_header_text_path.text = path + titleStack.lastElement() + "/"
    }

    /**
     * Joins the titles with "/": ["Groups", "A"] gives "Groups/A".
     */
    private fun makeTitle(): String {
        return titleStack.joinToString("/") { it }

    }

    /**
     * Visibility, activated state and arrow icon are changed together, so checkVisibilityFaceEvent
     * can rely on visibility alone.
     */
    private fun showFaceEventLayout() {
        ll_face_event_container.visibility = View.VISIBLE
        ll_face_event_container.isActivated = true
        img_face_event_up_down.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
    }

    private fun hideFaceEventLayout() {
        ll_face_event_container.visibility = View.GONE
        ll_face_event_container.isActivated = false
        img_face_event_up_down.setImageResource(R.drawable.jss_ic_arrow_down)
    }




    /**
     * Replaces the icon listener so a tap goes straight to onBackPressed. handlebarPressFaceEvent,
     * handleEventBackPressed and the face branches of onBackPressed install the default listener
     * again.
     */
    fun setBackButtonForEventsClip() {
        drawer_icon.setImageResource(R.drawable.ic_left_arrow_white)
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawer_icon.setOnClickListener { onBackPressed() }
    }

    fun handlebarPressFaceEvent() {
        drawer_icon.setImageResource(R.drawable.ic_hamburger_menu)
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        drawer_icon.setOnClickListener {
            backClick()
            updateEventNotification()
        }

    }

    /**
     * Forwards the selection only while SettingFragment is shown; with any other fragment nothing
     * happens.
     */
    private fun handleNotificationOffDialogOnCancel(selected: Boolean) {
        val frag = supportFragmentManager.findFragmentById(R.id.frame_layout_navigation)
        if (frag is SettingFragment) {
            frag.handleNotificationCheck(selected)
        }

    }

    //Sync User Information Handler
    override fun onStart() {

        // A new thread and looper are created on every start; onStop quits that looper, so each
        // start/stop cycle owns one thread.
        super.onStart()
        val handlerThread = HandlerThread("attachTokenHandlerThread")
        handlerThread.start()
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.removeCallbacks(getRunnableObject())
        // Quitting the looper discards its pending posts and ends the thread. Setting the handler
        // to null turns the ?. calls in the poll into no-ops.
        ioHandler?.looper?.quit()
        ioHandler = null

    }

    /**
     * syncUserDetails relies on onStart having created ioHandler earlier in the lifecycle. The
     * event-type fetch is issued before its observer is registered; LiveData still delivers the
     * latest value to a newly registered observer.
     */
    override fun onResume() {
        super.onResume()
        callGetAllEventType()
        syncUserDetails()
        setObserver()
        loadEventList()
    }

    private fun syncUserDetails() {
        // Schedules only the first run; each run schedules the next one itself.
        ioHandler?.postDelayed(getRunnableObject(), delay.toLong())
    }

    /**
     * Each call returns a new object. getUserInfo is posted to the main thread because it touches
     * the UI, and the runnable then reposts itself on the background handler every delay
     * milliseconds until ioHandler is null.
     */
    private fun getRunnableObject(): Runnable {
        return object : Runnable {
            override fun run() {
                runOnUiThread {
                    getUserInfo()
                }
                ioHandler?.postDelayed(this, delay.toLong())
            }
        }
    }

    /**
     * The launched-from-history flag is set on intents the system redelivers when the user reopens
     * the task from recents.
     */
    private fun wasLaunchedFromRecents(): Boolean {
        return (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    /**
     * Source types come from stored preferences, sorted "desc". The response arrives through the
     * eventViewModel observer registered in onCreate.
     */
    private fun loadEventList() {
        val sourceType = EventTypes.getSourceTypeList(sharedPreferences)
        val notification = EventNotification(sourceType, sort_by)
        if (ConnectionDetector().isConnectingToInternet(this)) {
            eventViewModel.allEventsJson(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId, notification
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }

    // Set Observers
    private fun setObserver() {
        // For each event type, the English name is stored, or the English template when the name
        // is null or empty. Names, type values and the accumulated type set are saved under three
        // preference keys. Server errors are ignored.
        eventTypeViewModel.mResponse.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is GetAllEventTypeResponce -> {

                    eventsetValue.clear()
                    eventset.clear()
                    it.result.items.forEach {
                        eventTypeSet.add(it.type)
                        eventset.add(
                            if (it.feedSettings.name.en.isNullOrEmpty()) {
                                it.feedSettings.template.en
                            } else {
                                it.feedSettings.name.en
                            }
                        )
                        eventsetValue.add(it.type)
                    }
                    sharedPreferences.save("EVENT_TYPE_LIST", eventset)
                    sharedPreferences.save(
                        "EVENT_TYPE_VALUE_LIST", eventsetValue
                    )
                    sharedPreferences.save("EVENT_SET", eventTypeSet)
                }
                is ServerErrorResponse -> {

                }
            }
        })
    }


    /**
     * Deactivates every LinearLayout sibling whose id differs from mView's. Siblings sharing
     * mView's id, and children of other view types, keep their state.
     */
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    fun unSelect(mView: LinearLayout) {
        val parent = mView.parent as ViewGroup
        val count = parent.childCount
        for (i in 0 until count) {
            val view = parent.getChildAt(i)
            if (view is LinearLayout) {
                if (view.getId() != mView.id) {
                    view.isActivated = false
                }
            }
        }
    }


    /**
     * The JSON body carries the token owner, device id and saved token. app_id is one package name
     * or the other fixed value, depending on this package. If put throws, the exception is printed
     * and the request is still sent with the fields added so far.
     */
    private fun cretaePush() {
        val jSONObject = JSONObject()
        try {
            jSONObject.put("user", JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId)
            jSONObject.put("platform", "android")
            jSONObject.put("device_id", JssUtils.getAndroidID(this))
            jSONObject.put("token", sharedPreferences.getValueString(JssSharedPreferenceUtils.FCM_TOKEN, ""))
            jSONObject.put(
                "app_id", if (packageName.toString().compareTo("com.galsavik.surveillance") == 0)
                    "com.galsavik.surveillance"
                else "com.galsavik.home"
            )
            jSONObject.put("sandbox", false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        pushNotificationViewModel.createPush(
            JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId, jSONObject
        )
    }

    /**
     * Runs only when a listener has been registered; a returned token is saved for later reads,
     * and a failure is only logged.
     */
    private fun getFCMToken() {
        val resultListener = JSSCommunicator.listner
        if (resultListener != null) {
            resultListener.requestFCMToken(object : ResultListner {
                override fun onSuccess(token: String) {
                    sharedPreferences.save(JssSharedPreferenceUtils.FCM_TOKEN, token)
                }

                override fun onFailure(error: String) {
                    JSSLogger.d(TAG, error)
                }
            })
        }

    }

    /**
     * Posted to the UI thread because it is also reached from dialog click handlers. Each outcome
     * action receives this activity.
     */
    internal fun askPermissionForCamera() {
        runOnUiThread {
            PermissionRequest.create(this).run {
                permission(Manifest.permission.CAMERA)
                onGranted(CameraPermissionGrantedAction(this@NavigationDrawerActivity))
                onDenied(CameraPermissionRetryAction(this@NavigationDrawerActivity))
                onForeverDenied(CameraPermissionSettingsAction(this@NavigationDrawerActivity))
                request()
            }
        }
    }

    /**
     * Skipped for the surveillance package. A result without the "+91" prefix gets it added, so
     * "12345" is saved as "+9112345" under "login_by". Failures are ignored.
     */
    private fun getMobileNumber() {
        if (packageName.toString().compareTo("com.galsavik.surveillance") != 0) {
            val resultListener = JSSCommunicator.listner
            resultListener?.requestForMobileNumber(object : ResultListner {
                override fun onSuccess(result: String) {
                    var phone = result
                    if (!result.startsWith("+91"))
                        phone = "+91$result"

                    sharedPreferences.save("login_by", phone)

                }

                override fun onFailure(error: String) {}
            })
        }
    }

}
