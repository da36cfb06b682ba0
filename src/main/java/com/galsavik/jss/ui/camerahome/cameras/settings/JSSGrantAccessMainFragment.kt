/*
 * Lets the user grant a person access to one camera, or change or remove the access that person
 * already has. Each grant is a permission named live, archive, ptz, events or admin. onCreateView
 * starts requests for the camera details, the camera's existing grants and the server list. It
 * then wires the switches into savedPermissionList, the wanted state, while access_list holds what
 * the server already grants. Submitting first resolves the person's user id through
 * ownerViewModel, and the cameraShareModel observer then chains the follow-up calls. Those are
 * either one share per newly wanted permission, or a grantee-list fetch followed by a batch
 * delete, and the screen pops once totalAccessCount falls back to zero. Network callbacks go
 * through ioHandler's background thread and then back to the UI thread, so their results are only
 * applied between onStart and onStop.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.data.v5.PermissionGrant
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraShareResponse
import com.galsavik.jss.model.CheckIsUserRegisteredRequest
import com.galsavik.jss.model.CheckIsUserRegisteredResponse
import com.galsavik.jss.model.DeleteGranteeResponse
import com.galsavik.jss.model.GranteeListResponse
import com.galsavik.jss.model.InviteUserRequest
import com.galsavik.jss.model.InviteUserResponse
import com.galsavik.jss.model.OwnerIdResponse
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.model.UserDetailBody
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.dismissCustomDialog
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.showExceptionDialogDialog
import com.galsavik.jss.uitls.showUpdateDialog
import com.galsavik.jss.viewmodel.BaseOwnerViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel
import com.galsavik.sso.util.Log
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.jss_grant_access_fargment_main.*
import kotlinx.android.synthetic.main.jss_grant_access_fargment_main.view.*
import kotlinx.android.synthetic.main.please_enable_permission.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Edits one user's access to a camera. An empty accessUserPermission adds a user by email or
 * phone, and a non-empty one opens that grantee for editing or removal. The constructor keeps
 * the values in the arguments bundle, and onAttach reads them back, so the framework can recreate
 * the fragment through the no-argument constructor.
 */
class JSSGrantAccessMainFragment(
    accessUserName: String,
    accessUserPermission: ArrayList<String>,
    isEmail: Boolean,
) :
    Fragment() {
    /**
     * Used when the framework recreates the fragment. The empty values that init writes here are
     * replaced by the restored arguments bundle before onAttach reads it.
     */
    constructor() : this("", ArrayList(), false)

    lateinit var root: View
    /**
     * Scoped to this fragment and built lazily. The activity!! means the first access must happen
     * while the fragment is attached; onCreateView is the first place that touches it. It runs the
     * share, delete, grantee-list, invite and registration-check calls, whose results all arrive
     * on mResponse.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(CameraShareViewModel::class.java)
    }

    /**
     * Turns a login into a user id. The OwnerIdResponse observer in onCreateView decides what
     * happens next with that id.
     */
    val ownerViewModel: BaseOwnerViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(BaseOwnerViewModel::class.java)
    }

    /**
     * Supplies the server list that updateServerList scans to set isMyCamera and server.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(SettingViewModel::class.java)
    }
    /**
     * Set in onAttach. sharedPreferences and the connectivity checks depend on it, so they cannot
     * run before attach.
     */
    private lateinit var con: Context
    lateinit var toolbar: TextView
    /**
     * Handler on a HandlerThread that onStart creates and onStop quits. Network handlers post
     * their results here and then hop to the UI thread; while it is null they do nothing with a
     * result.
     */
    private var ioHandler: Handler? = null
    private lateinit var accessUserName: String
    /**
     * Chooses which input field is shown, and whether logins are built from the email text or as
     * "+91" plus the phone text.
     */
    var isEmail: Boolean = false
        get() = field
        set(value) {
            field = value
        }
    private var isAnyApiCalled = false
    private lateinit var accessUserPermission: java.util.ArrayList<String>
    /**
     * Mirrors the live switch. The ptz listener reads it to decide whether live must be switched
     * on as well.
     */
    private var isLiveEnabled: Boolean = false
    /**
     * When true, an OwnerIdResponse goes to the grantee-list path, so existing grants are
     * reconciled instead of shared blindly. It is set after an invite, or when showMessage finds
     * the login in accessList.
     */
    private var isUserAlreadyExists: Boolean = false
    /**
     * Mirrors the ptz switch. Unchecking live clears ptz only when this is set.
     */
    private var isPttEnabled: Boolean = false
    /**
     * Stored user from preferences, or "" when absent. updateServerList compares it with the
     * server owner.
     */
    private var userEmail: String? = null
    /**
     * Login type read from preferences under "login_by". savePermissionToApi compares the entered
     * login with it to stop a user sharing with themselves.
     */
    private var userLogin: String? = null
    /**
     * Set only by updateServerList. savePermissionToApi shares directly only when true; otherwise
     * it asks for confirmation or shows an error.
     */
    private var isMyCamera = false
    /**
     * True while editing an existing grantee. The add button then acts as Remove User, and the
     * grantee-list result deletes every grant instead of just the unwanted ones.
     */
    var isRemoveUser: Boolean = false
    var isAllDelete: Boolean = false
    /**
     * Maps a permission name to its grant id, filled by getPermissionHandler. removePermision can
     * only delete names that have an entry here.
     */
    var allPermisionId: HashMap<String, String> = HashMap()
    private val SUBMIT_PRESSED = "submit_pressed"
    /**
     * Set when popBackStack throws IllegalStateException, so that onResume can perform the pop
     * later.
     */
    private var isOperationComplete = false
    /**
     * Filled by cameraHandler. The admin switch and getPermissionHandler read its features to
     * decide whether ptz applies.
     */
    private var camera: Camera? = null
    private var cameraId: String? = null
    /**
     * Id of the person being granted access. It comes from OwnerIdResponse or InviteUserResponse
     * and is matched against each grantee item's grantee_id.
     */
    var grantee_id: String = ""
    private var isOwnerCalled = false
    var isUserUpdated = false
    /**
     * Starts true. A USER_NOT_FOUND error sets it false, which makes the add button send an invite
     * instead of sharing.
     */
    private var isUserRegistered = true
    var currentPermission = 0
    var currentPosition = 0
    /**
     * Number of share and delete calls still waiting for completion.
     */
    private var totalAccessCount = 0
    var isEdittable = false

    /**
     * What the server already grants this person, one flag per permission. Only
     * getPermissionHandler sets entries to true. Diffing it key by key against savedPermissionList
     * yields the changes to send.
     */
    var access_list: HashMap<String, Boolean> = HashMap()
    /**
     * Wanted state, driven by the switches. For example, access_list live=true, archive=false and
     * switches live off, archive on gives one delete for live and one share for archive.
     */
    private var savedPermissionList: HashMap<String, Boolean> = HashMap()
    /**
     * Lazy because con is only available after onAttach.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(con)
    }

    /**
     * Copies the constructor values into the fields and into the arguments bundle, which onAttach
     * reads back.
     */
    init {
        this.accessUserName = accessUserName
        this.accessUserPermission = accessUserPermission
        this.isEmail = isEmail
        arguments = Bundle().apply {
            putString("accessUserName", accessUserName)
            putStringArrayList("accessUserPermission", accessUserPermission)
            putBoolean("isEmail", isEmail)
        }
    }

    /**
     * The length test runs before the regex. "9876543210" passes, while "+919876543210" has 13
     * characters and fails without reaching Patterns.PHONE.
     */
    fun isValidPhoneNumber(target: CharSequence): Boolean {
        return if (target.length != 10) {
            false
        } else {
            Patterns.PHONE.matcher(target).matches()
        }
    }

    /**
     * Re-reads all three values from arguments. The !! calls rely on init always having written
     * both the string and the list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
        accessUserName = arguments!!.getString("accessUserName")!!
        accessUserPermission = arguments!!.getStringArrayList("accessUserPermission")!!
        isEmail = arguments!!.getBoolean("isEmail")
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        root = inflater.inflate(
            R.layout.jss_grant_access_fargment_main, container,
            false
        )


        // Both values default to "" when missing from preferences.
        userEmail = sharedPreferences.getValueString(JssSharedPreferenceUtils.KEY_USER, "")
        userLogin = sharedPreferences.getValueString("login_by", "")
        // Camera id from the host activity's intent. Several later calls read the same extra again
        // instead of using this field.
        cameraId = activity?.intent?.getStringExtra("CAMERA_ID_KEY")

        // Fills accessList with the names of everyone already granted on this camera.
        // savePermissionToApi and showMessage check logins against that list.
        getPermissionList(cameraId)

        // Both maps start with the same five keys set to false. The SAVE handler's map equality
        // test therefore compares only the flag values.
        access_list.put("live", false)
        access_list.put("archive", false)
        access_list.put("ptz", false)
        access_list.put("events", false)
        access_list.put("admin", false)

        savedPermissionList.put("live", false)
        savedPermissionList.put("archive", false)
        savedPermissionList.put("ptz", false)
        savedPermissionList.put("events", false)
        savedPermissionList.put("admin", false)

        // A new grant starts with live switched on and recorded as wanted.
        if (accessUserPermission.isEmpty()) {
            isLiveEnabled = true
            root.findViewById<Switch>(R.id.switch_live_feed).isChecked = true
            savedPermissionList["live"] = true
        }

        // The phonebook icon is shown only when the package name equals this exact string.
        if (activity!!.getPackageName().toString()
                .compareTo("com.galsavik.surveillance") == 0
        ) {
            root.iv_phonebook.visibility = View.VISIBLE
        } else {
            root.iv_phonebook.visibility = View.GONE
        }

        root.editextBackground.setBackgroundColor(
            ContextCompat.getColor(
                con,
                R.color.edittext_unselected
            )
        )
        // cameraHandler later loads the existing grants through addDataHashMap. The grantee's
        // switches are therefore set only after the camera and its ptz feature are known.
        loadCameraDetails(cameraId)

        // getObserver registers after the request starts. LiveData still delivers the latest value
        // to a newly added observer.
        getServerList()
        getObserver()
        if (isEmail) {
            root.tv_emailaddress.setText(R.string.jss_str_email_id)
            root.edittext_email.visibility = View.VISIBLE
            root.edittext_phone.visibility = View.GONE
            if (!accessUserPermission.isEmpty())
                root.et_email_address.setText(accessUserName)
        } else {
            root.tv_emailaddress.setText(R.string.tv_phone_text)
            root.edittext_email.visibility = View.GONE
            root.edittext_phone.visibility = View.VISIBLE
            if (!accessUserPermission.isEmpty()) {
                // A stored phone login is shown without its "+91" prefix. A name without that
                // prefix leaves the phone field empty.
                if (accessUserName.startsWith("+91")) {
                    root.et_phone_number.setText(
                        accessUserName.substring(
                            3,
                            accessUserName.length
                        )
                    )
                }
            }
        }
        // Runs on every edit. A valid email with at least one switch on triggers a registration
        // check and enables the button; any other text marks the field as not valid and disables
        // the button.
        root.et_email_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // True when the field is empty; it picks the grey label colour, and non-empty text
                // turns the label green.
                val isbatch = if (s.toString().length != 0) false else true

                if (Utils.isValidEmail(s.trim()) && isGrantSwitchSelected()) {
                    checkIsUserRegistered(s.toString())
                    root.add_user_button.setBackgroundResource(R.drawable.green_login_button_background)
                    root.add_user_button.isClickable = true
                    root.add_user_button.isEnabled = true
                } else {
                    root.et_email_address.error = "Not valid"
                    root.add_user_button.setBackgroundResource(R.drawable.disabled_add_user_button)
                    root.add_user_button.isClickable = false
                    root.add_user_button.isEnabled = false
                }
                root.tv_emailaddress.setTextColor(resources.getColor(if (isbatch) R.color.light_grey else R.color.jss_green))
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })




        // Opens a contact picker whose pick and error handlers are built around this fragment.
        root.iv_phonebook.setOnClickListener {
            val contactPicker = ContactPicker.create(activity as AppCompatActivity,
                ContactPickedHandler(this), ContactPickerErrorHandler(this))
            contactPicker?.pick()
        }

        // In removal mode the field is disabled, so the registration check is skipped. An invalid
        // number hides the registered label.
        root.et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (!isRemoveUser) {
                    if (isValidPhoneNumber(s)) {
                        checkIsUserRegistered(s.toString())
                    } else {
                        tv_is_user_registered.visibility = View.GONE
                    }
                }

                if (isValidPhoneNumber(s) && isGrantSwitchSelected()) {
                    root.add_user_button.setBackgroundResource(R.drawable.green_login_button_background)
                    root.add_user_button.isClickable = true
                    root.add_user_button.isEnabled = true
                } else {
                    root.add_user_button.setBackgroundResource(R.drawable.disabled_add_user_button)
                    root.add_user_button.isClickable = false
                    root.add_user_button.isEnabled = false
                }


                val isbatch = if (s.toString().length != 0) false else true
                root.tv_emailaddress.setTextColor(
                    resources.getColor(
                        if (isbatch) R.color.light_grey else R.color.jss_green
                    )
                )

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })



        // Turning admin on checks and locks every other switch, including ptz only when the camera
        // lists the ptz feature. Each checked switch also fires its own listener before the block
        // below overwrites all five wanted flags.
        root.switch_admin.setOnCheckedChangeListener { compoundButton, b ->
            if (root.switch_admin.isChecked) {
                root.switch_live_feed.isChecked = true
                root.switch_archive.isChecked = true
                if (camera!!.features!!.contains("ptz")) {
                    root.switch_ptz.isChecked = true
                    root.switch_ptz.isEnabled = false
                }
                root.switch_event_and_notification.isChecked = true
                root.switch_live_feed.isEnabled = false
                root.switch_archive.isEnabled = false
                root.switch_event_and_notification.isEnabled = false

                root.switch_live_feed.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_toggle_off
                    )
                )
                root.switch_archive.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_toggle_off
                    )
                )
                root.switch_ptz.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_toggle_off
                    )
                )
                root.switch_event_and_notification.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_toggle_off
                    )
                )

                // Admin implies every permission, so all five flags are set after the cascaded
                // listeners have run.
                savedPermissionList["live"] = true
                savedPermissionList["archive"] = true
                savedPermissionList["ptz"] = true
                savedPermissionList["events"] = true
                savedPermissionList["admin"] = true
            } else {
                root.switch_live_feed.isEnabled = true
                root.switch_archive.isEnabled = true
                if (camera!!.features!!.contains("ptz")) {
                    root.switch_ptz.isEnabled = true
                }
                root.switch_event_and_notification.isEnabled = true

                root.switch_live_feed.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_switch_selector
                    )
                )
                root.switch_archive.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_switch_selector
                    )
                )
                root.switch_ptz.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_switch_selector
                    )
                )
                root.switch_event_and_notification.setButtonDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.jss_switch_selector
                    )
                )

                // Unchecking admin unlocks the other switches and leaves them recorded as their
                // switches show.
                savedPermissionList["live"] = true
                savedPermissionList["archive"] = true
                savedPermissionList["ptz"] = root.switch_ptz.isChecked
                savedPermissionList["events"] = true
                savedPermissionList["admin"] = false
            }

            // Re-evaluates the add button after every switch change.
            formValidation()
        }

        // Live and ptz are coupled: unchecking live also unchecks ptz when ptz was on, and
        // checking ptz forces live on.
        root.switch_live_feed.setOnCheckedChangeListener { compoundButton, b ->
            if (root.switch_live_feed.isChecked) {
                isLiveEnabled = true
                savedPermissionList["live"] = true
            } else {
                if (isPttEnabled) {
                    isPttEnabled = false
                    savedPermissionList["ptz"] = false
                    root.switch_ptz.isChecked = false
                }
                isLiveEnabled = false
                savedPermissionList["live"] = false
            }
            formValidation()
        }

        root.switch_archive.setOnCheckedChangeListener { compoundButton, b ->
            if (root.switch_archive.isChecked) {
                savedPermissionList["archive"] = true
            } else {
                savedPermissionList["archive"] = false

            }
            formValidation()
        }

        // If live was off, checking its switch here fires the live listener as well, which marks
        // live as wanted.
        root.switch_ptz.setOnCheckedChangeListener { compoundButton, b ->
            if (root.switch_ptz.isChecked) {
                isPttEnabled = true
                if (!isLiveEnabled) {
                    root.switch_live_feed.isChecked = true
                    isLiveEnabled = true
                }
                savedPermissionList["live"] = true
                savedPermissionList["ptz"] = true
            } else {
                isPttEnabled = false
                savedPermissionList["ptz"] = false
            }
            formValidation()
        }

        root.switch_event_and_notification.setOnCheckedChangeListener { compoundButton, b ->
            if (root.switch_event_and_notification.isChecked) {
                savedPermissionList["events"] = true
            } else {
                savedPermissionList["events"] = false
            }
            formValidation()
        }

        // Edit mode. The login fields are locked and the button becomes Remove User, always
        // enabled; permission edits go through the toolbar SAVE instead.
        if (!accessUserPermission.isEmpty()) {
            isRemoveUser = true
            root.iv_phonebook.visibility = View.GONE
            Utils.disableInput(con, root.findViewById(R.id.et_email_address))
            Utils.disableInput(con, root.findViewById(R.id.et_phone_number))
            root.add_user_button.setText("Remove User")
            root.add_user_button.setBackgroundResource(R.drawable.green_login_button_background)
            root.add_user_button.isClickable = true
            root.add_user_button.isEnabled = true
            root.tv_subEditDescription.visibility = View.VISIBLE
        }

        // In removal mode the button is disabled here and again in savePermissionToApi. Only the
        // dialog's Cancel re-enables it. An unregistered login is invited; any other login goes to
        // savePermissionToApi(false).
        root.add_user_button.setOnClickListener {
            val connectionDetector = ConnectionDetector()
            if (connectionDetector.isConnectingToInternet(con)) {
                if (isRemoveUser) {
                    root.add_user_button.isEnabled = false
                }
                root.progrees_bar_Layout.visibility = View.VISIBLE
                Utils.hidKeyboardForce(con, view)

                if (!isUserRegistered)
                    inviteUser()
                else
                    savePermissionToApi(false)
            } else {
                val msgPleaseInternet = resources.getString(R.string.please_connect_internet)
                showToast(msgPleaseInternet)
            }
        }

        // Receives the resolved user id. An existing grantee, or a removal, continues through
        // getGranteeList. Otherwise every key whose two flags differ is shared when wanted or
        // deleted when not. Example: a new user with live and events on sends two shares and
        // totalAccessCount becomes 2.
        ownerViewModel.mResponse.observe(this, Observer {
            when (it) {
                is OwnerIdResponse -> {
                    grantee_id = it.result.id
                    if (isUserAlreadyExists || isRemoveUser) {
                        getGranteeList(grantee_id)
                    } else {

                        // this is for api hit i.e not awaiting on success or return on success
                        val jsonObj = JSONObject()
                        jsonObj.put("grantee_type", "user")
                        jsonObj.put("grantee_id", grantee_id)

                        // Keys come in HashMap iteration order; each toTypedArray call yields the
                        // same order because the map is not changed inside the loop.
                        for (index in 0..access_list.keys.size - 1) {
                            if (access_list.get(access_list.keys.toTypedArray()[index]) != savedPermissionList.get(
                                    access_list.keys.toTypedArray()[index]
                                )
                            ) {

                                if (savedPermissionList[access_list.keys.toTypedArray()[index]] == true) {
                                    totalAccessCount++
                                    var data = access_list.keys.toTypedArray()[index]
                                    jsonObj.put("permission", data)

                                    // Offline, that share is skipped with a toast, but
                                    // totalAccessCount has already been raised for it.
                                    if (ConnectionDetector().isConnectingToInternet(con)) {
                                        cameraShareModel.cameraShare(
                                            activity?.intent?.getStringExtra(
                                                "CAMERA_ID_KEY"
                                            ).toString(), jsonObj, activity?.let {
                                                JSSCommunicator.getZentarixNetworkSdk(it)
                                            }!!.accessTokenId
                                        )
                                    } else {
                                        activity?.showCustomToast(
                                            resources.getString(
                                                R.string.please_connect_internet
                                            ), Toast.LENGTH_SHORT
                                        )
                                    }
                                } else {
                                    // Not-wanted permissions are deleted by their stored grant id;
                                    // removePermision counts its own pending call.
                                    var data = access_list.keys.toTypedArray()[index]
                                    removePermision(data)
                                }
                            }

                        }
                    }
                }
                is ServerErrorResponse -> {
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                        View.GONE
                    if (!activity!!.isFinishing()) {
                        try {
                            if (it.code == "USER_NOT_FOUND") {
                                val msgError = resources.getString(R.string.user_not_registered)
                                con.showExceptionDialogDialog(msgError)
                            } else {
                                con.handleException(it, activity)
                            }
                        } catch (e: WindowManager.BadTokenException) {
                            Log.e("WindowManagerBad $e")
                        }
                    }
                }
            }

        })

        ownerViewModel.loader.observe(this, Observer {

        })
        cameraShareModel.loader.observe(this, Observer {

        })

        // Fires once per finished share. After 2 s it hides the progress layout, shows the success
        // toast and decrements the pending count, popping at zero. An IllegalStateException from
        // popping after state is saved defers the pop to onResume.
        cameraShareModel.isCompleted.observe(this, Observer {
            if (it) {

                Handler().postDelayed({
                    root.progrees_bar_Layout.visibility = View.GONE
                    try {
                        activity?.showCustomToast(
                            resources.getString(R.string.user_added_successfully)
                        )
                        totalAccessCount = --totalAccessCount

                        if (totalAccessCount == 0)
                            fragmentManager?.popBackStack()
                    } catch (e: IllegalStateException) {
                        isOperationComplete = true
                    }
                }, 2000)
            }
        })

        // The root view must hold focus to receive the back key; releasing the key pops this
        // fragment.
        root.isFocusableInTouchMode = true
        root.requestFocus()
        root.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    fragmentManager?.popBackStack()
                    return@OnKeyListener true
                }
            }
            false
        })
        cameraShareModel.mResponse.observe(this, Observer {

            when (it) {
                is GranteeListResponse -> {
                    var jsonArray = JSONArray()
                    for (grantee in it.result.items) {
                        if (grantee_id == grantee.grantee_id) {

                            if (isRemoveUser) {
                                var deletepermission = JSONObject()
                                deletepermission.put("op", "DELETE")
                                deletepermission.put(
                                    "path", ("/permission_grants/" + grantee.id)
                                        .trim()
                                )
                                jsonArray.put(deletepermission)
                                continue
                            } else {
                                // Each grant's permission must be one of the five map keys, or the
                                // !! throws.
                                if (savedPermissionList[grantee.permission]!!) {
                                    savedPermissionList[grantee.permission] = false
                                    continue
                                } else {

                                    var deletepermission = JSONObject()
                                    deletepermission.put("op", "DELETE")
                                    deletepermission.put(
                                        "path", ("/permission_grants/" + grantee.id)
                                            .trim()
                                    )
                                    jsonArray.put(deletepermission)


                                }
                            }


                        }
                    }
                    // Sent even when the array is empty, so the DeleteGranteeResponse step always
                    // follows.
                    cameraShareModel.deletePermissions(
                        jsonArray,
                        activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
                    )


                }
                is DeleteGranteeResponse -> {

                    if (isRemoveUser) {
                        Handler().postDelayed({
                            activity?.runOnUiThread {
                                activity?.showCustomToast(
                                    resources.getString
                                        (R.string.user_removed_successfully)
                                )
                                root.progress_bar.visibility = View.GONE

                                try {
                                    fragmentManager?.popBackStack()
                                } catch (e: IllegalStateException) {
                                    isOperationComplete = true
                                }

                            }
                        }, 2000)
                    } else {
                        // The grantee-list step has already cleared flags for kept grants, so true
                        // values here are only the permissions still to share.
                        if (savedPermissionList.containsValue(true)) {


                            val jsonObj = JSONObject()
                            jsonObj.put("grantee_type", "user")
                            jsonObj.put("grantee_id", grantee_id)

                            for (index in 0..access_list.keys.size - 1) {
                                if (access_list.get(access_list.keys.toTypedArray()[index]) != savedPermissionList.get(
                                        access_list.keys.toTypedArray()[index]
                                    )
                                ) {

                                    if (savedPermissionList[access_list.keys.toTypedArray()[index]] == true) {
                                        totalAccessCount++
                                        var data = access_list.keys.toTypedArray()[index]
                                        jsonObj.put("permission", data)

                                        if (ConnectionDetector().isConnectingToInternet(con)) {
                                            cameraShareModel.cameraShare(
                                                activity?.intent?.getStringExtra(
                                                    "CAMERA_ID_KEY"
                                                ).toString(), jsonObj, activity?.let {
                                                    JSSCommunicator.getZentarixNetworkSdk(it)
                                                }!!.accessTokenId
                                            )
                                        } else {
                                            activity?.showCustomToast(
                                                resources.getString(
                                                    R.string.please_connect_internet
                                                ), Toast.LENGTH_SHORT
                                            )
                                        }
                                    }
                                }

                            }
                        } else {
                            root.progrees_bar_Layout.visibility = View.GONE
                            try {
                                fragmentManager?.popBackStack()
                            } catch (e: IllegalStateException) {
                                isOperationComplete = true
                            }
                        }
                    }


                }
                is CheckIsUserRegisteredResponse -> {

                    if (it.success == false) {
                        return@Observer
                    }
                    isUserRegistered = true
                    tv_is_user_registered.visibility = View.VISIBLE
                    tv_is_user_registered.text = getString(R.string.str_jss_user_registered)
                }
                is InviteUserResponse -> {
                    isUserAlreadyExists = true
                    grantee_id = it.result.userId
                    getGranteeList(grantee_id)

                }

                is CameraShareResponse -> {

                    toolbar.isEnabled = true

                }

                is ServerErrorResponse -> {
                    root.progrees_bar_Layout.visibility = View.GONE
                    root.add_user_button.isEnabled = true
                    if (it.code == "USER_NOT_FOUND") {
                        isUserRegistered = false
                        tv_is_user_registered.visibility = View.VISIBLE
                        tv_is_user_registered.text = getString(R.string.jss_user_invite_msg)
                    } else if (it.code == "USER_EXISTS") {
                        isUserRegistered = true
                        return@Observer
                    } else {
                        if (!activity!!.isFinishing()) {
                            try {
                                con.handleException(it, activity)
                            } catch (e: WindowManager.BadTokenException) {
                                Log.e("WindowManagerBad $e")
                            }
                        }
                    }

                }
            }
        })

        // The SAVE view belongs to the host activity, and the !! requires that view to be present.
        // It is hidden when adding and active when editing.
        toolbar = activity?.findViewById<TextView>(R.id.toolbarsave)!!
        if (accessUserPermission.isEmpty()) {
            toolbar.visibility = View.GONE
        } else {
            toolbar.visibility = View.VISIBLE
            toolbar.text = "SAVE"
            toolbar.isEnabled = true
            // With no switch on, a dialog asks for a permission. Unchanged maps just go back.
            // Otherwise savePermissionToApi(true) runs the update path.
            toolbar.setOnClickListener {
                val connectionDetector = ConnectionDetector()
                if (connectionDetector.isConnectingToInternet(con)) {

                    toolbar.isEnabled = false
                    val emailAddress: String =
                        if (isEmail) et_email_address.text.toString()
                            .trim() else "+91" + et_phone_number.text
                    if (isGrantSwitchSelected()) {
                        if (access_list == savedPermissionList) {
                            activity?.onBackPressed()
                        } else {
                            root.progrees_bar_Layout.setVisibility(View.VISIBLE)
                            savePermissionToApi(true)
                        }
                    } else {
                        pleaseEnablePermission(emailAddress)
                    }
                } else {
                    showToast(resources.getString(R.string.please_connect_internet))
                }
            }
        }

        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "User Access"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        return root
    }

    /**
     * Either field may be the valid one, because the hidden field's text is also checked. The
     * phone text is not trimmed before its 10-character test.
     */
    private fun formValidation() {
        var isEmailValid = false
        var isNumberValid = false

        isEmailValid = Utils.isValidEmail(et_email_address.text.toString().trim())
        isNumberValid = isValidPhoneNumber(et_phone_number.text.toString())

        if ((isEmailValid || isNumberValid) && isGrantSwitchSelected()) {
            root.add_user_button.setBackgroundResource(R.drawable.green_login_button_background)
            root.add_user_button.isClickable = true
            root.add_user_button.isEnabled = true
        } else{
            root.add_user_button.setBackgroundResource(R.drawable.disabled_add_user_button)
            root.add_user_button.isClickable = false
            root.add_user_button.isEnabled = false
        }
    }

    /**
     * Phone invites get the "+91" prefix when it is missing and use the token id. Email invites
     * pass the owner id from the access token instead. Success arrives as InviteUserResponse.
     */
    private fun inviteUser() {
        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con)) {
            if (!isEmail) {
                var phoneNumber = et_phone_number.text.toString().trim()

                if (!phoneNumber.startsWith("+91")) phoneNumber = "+91$phoneNumber"

                cameraShareModel.sendUserInvite(
                    JSSCommunicator.getZentarixNetworkSdk(activity!!)!!.accessTokenId,
                    InviteUserRequest(phoneNumber)
                )
            } else
                cameraShareModel.sendUserInviteViaEmail(
                    JSSCommunicator.getZentarixNetworkSdk(activity!!)!!.accessToken?.ownerId.toString(),
                    UserDetailBody(
                        et_email_address.text.toString().trim()
                    )
                )

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Each entry is passed as an id to getPermission. getPermissionHandler then sets the switches
     * and both maps for every grant that comes back.
     */
    private fun addDataHashMap(accessUserPermission: ArrayList<String>) {
        if (!accessUserPermission.isEmpty()) {
            for (index in 0..accessUserPermission.size - 1) {

                getPermission(accessUserPermission[index])
            }
        }

    }


    var server: ServerCameraItems? = null

    private fun checkpattern() {}

    /**
     * The cameraId!! requires the intent extra. Offline, cameraHandler never runs, so the existing
     * grants are not loaded either.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con))
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service!!.getCamera(cameraId!!)
                .enqueue(cameraHandler)
        else {
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            val msgPleaseInternet = resources.getString(R.string.please_connect_internet)
            showToast(msgPleaseInternet)
        }
    }


    /**
     * A null camera id skips the request without a message; offline shows the connection toast.
     */
    private fun getPermissionList(cameraId: String?) {
        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con)) {
            if (cameraId != null) {
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service
                    ?.getCameraPermissions(cameraId, true)
                    ?.enqueue(getPermissionListHandler)
            }
        } else {
            val msgPleaseInternet = resources.getString(R.string.please_connect_internet)
            showToast(msgPleaseInternet)
        }
    }

    /**
     * Server-list errors show the error code as a toast and are logged.
     */
    fun getObserver() {
        settingViewModel.mResponse.observe(this@JSSGrantAccessMainFragment, Observer { `object` ->
            if (`object` is ServerListResponse) {
                updateServerList(`object`.result.items)
            } else if (`object` is ServerErrorResponse) {
                showToast("" + `object`.code)
                JSSLogger.e("", JssUtils.getErrorMessage(`object`, JssUtils.GET_SERVER_LIST))
            }
        })
    }

    /**
     * A null id is skipped; the result goes to getPermissionHandler.
     */
    private fun getPermission(accessUserPermission: String?) {
        if (accessUserPermission != null) {
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service
                ?.getPermission(accessUserPermission)
                ?.enqueue(getPermissionHandler)
        }
    }

    /**
     * Asks for the grants of this grantee on the camera named in the intent, typed as a camera
     * object. The answer arrives as GranteeListResponse.
     */
    private fun getGranteeList(grantee_id: String) {


        var jsonObject = JSONObject()
        jsonObject.put("object_id", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        jsonObject.put("object_type", "camera")


        cameraShareModel.getGranteeList(
            jsonObject, grantee_id,
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
    }

    /**
     * Unlike the other requests, being offline here shows no message, and isMyCamera stays false.
     */
    private fun getServerList() {
        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(activity!!))
            settingViewModel.getServerList(
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId,
                activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessToken?.ownerId
            )
    }

    /**
     * Cancel re-enables the button and hides both progress views. Remove resolves the user id,
     * which leads on to the grantee list and a batch delete of every grant. Any exception while
     * showing the dialog is swallowed.
     */
    private fun removeUserDialog(user: String) {
        try {
            if (!activity!!.isFinishing()) {
                activity?.let {
                    it.showUpdateDialog(
                        getString(R.string.jss_remove_ser_title),
                        getString(R.string.jss_remove_user_msg, user),
                        getString(R.string.cancel),
                        getString(R.string.jss_remove),
                        object : DialogCallBack {
                            override fun onNegativeClick() {
                                activity?.apply { dismissDialog() }
                                root.findViewById<Button>(R.id.add_user_button).isEnabled = true

                                root.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                    View.GONE
                                root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                                    View.GONE
                            }

                            override fun onPositiveClick() {
                                activity?.apply { dismissDialog() }
                                getOwnerId(user)
                            }
                        }
                    )
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Sends the login as {"login": ...}; the answer reaches the OwnerIdResponse branch of the
     * ownerViewModel observer.
     */
    private fun getOwnerId(emailAddress: String) {
        val input = JSONObject()
        input.put("login", emailAddress)
        ownerViewModel.getOwnerId(
            input, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )

        access_list.keys.toTypedArray()[0]
    }

    private fun containsIgnoreCase(list: ArrayList<String>, soughtFor: String?): Boolean {
        for (current in list) {
            if (current.equals(soughtFor, ignoreCase = true)) return true
        }
        return false
    }

    /**
     * The phone login is always "+91" plus the field text, which holds at most the last 10 digits.
     * A press of the add button in removal mode only opens the confirmation dialog. Every other
     * path checks ownership before resolving the user id.
     */
    private fun savePermissionToApi(isEdittbleFromUi: Boolean) {
        var emailAddress: String =
            if (isEmail) et_email_address.text.toString()
                .trim() else "+91" + et_phone_number.text
        if (isRemoveUser && !isEdittbleFromUi) {
            root.findViewById<Button>(R.id.add_user_button).isEnabled = false
            removeUserDialog(emailAddress)
        } else {

            if (isMyCamera == true) {
                // Clearing this sends the later OwnerIdResponse into the direct diff loop, unless
                // isUserAlreadyExists is set.
                isRemoveUser = false
                // Sharing with the user's own login is refused. The progress layout is hidden,
                // SAVE is re-enabled, and the error dialog below is shown.
                if (emailAddress == userLogin) {
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                        View.GONE
                    toolbar.isEnabled = true
                } else {
                    // From SAVE the user is already a grantee, so the already-shared check is
                    // skipped.
                    if (isEdittbleFromUi) {
                        isUserUpdated = true
                    } else if (containsIgnoreCase(
                            accessList,
                            emailAddress
                        ) && !isRemoveUser
                    ) {
                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.GONE
                        val msgAlreadyShared =
                            this.resources.getString(R.string.you_already_shared_this_camera)
                        showToast(msgAlreadyShared)
                        return
                    }

                    getOwnerId(emailAddress)
                    return
                }

            } else {
                // On a camera the user does not own, any login other than their own or the server
                // owner's goes through the revoked-message dialog. Those two logins fall through
                // to the error dialog.
                if (!(emailAddress == userLogin || emailAddress == server?.owner_name)) {
                    showMessage(emailAddress)
                    return
                }
                root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                    View.GONE
            }
            showErrorDialog()
        }
    }

    private fun showErrorDialog() {
        val msgError =
            resources.getString(R.string.your_account)
        con.showExceptionDialogDialog(msgError)
    }

    /**
     * OK still resolves the user id. A case-sensitive match in accessList first routes the flow
     * through the grantee list, so existing grants are reconciled.
     */
    private fun showMessage(user: String) {
        val builder = AlertDialog.Builder(con)
        builder.setMessage(resources.getString(R.string.revoked_message)).setCancelable(false)
            .setPositiveButton(R.string.ok) { dialogInterface, i ->
                if (accessList.contains(user)) {
                    isUserAlreadyExists = true
                }
                getOwnerId(user)
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, i ->
                root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
            }
        builder.create().show()
    }

    /**
     * Only permissions with a known grant id are deleted. The counter rises before the call, and
     * removetPermissionHandler lowers it.
     */
    private fun removePermision(accessUserPermission: String) {

        var permnissionId = allPermisionId[accessUserPermission]

        if (permnissionId != null) {
            totalAccessCount++
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.api5Service
                ?.deletePermission(permnissionId)
                ?.enqueue(removetPermissionHandler)
        }
    }


    /**
     * Applies one existing grant to the form. PERMISSION_GRANT_NOT_FOUND closes the screen with a
     * toast; other failure messages are shown as toasts.
     */
    @SuppressLint("NewApi")
    private val getPermissionHandler: CallStatusListener<PermissionGrant> = adopt<PermissionGrant> {

        if (it is NetworkCallState.Failed) {
            if (it.error.message.equals("PERMISSION_GRANT_NOT_FOUND")) {
                activity?.showCustomToast(resources.getString(R.string.camera_not_found), Toast.LENGTH_SHORT)
                activity?.onBackPressed()
            } else if (it.error.message != null) {

                if (it.error.message.equals("PERMISSION_GRANT_NOT_FOUND")) {
                    activity?.onBackPressed()
                } else {
                    Toast.makeText(
                        activity,
                        it.error.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }


        if (it is NetworkCallState.Succeeded) {
            // The result is posted to the I/O thread and then back to the UI thread, because it
            // touches views.
            ioHandler?.apply {
                post {
                    activity?.runOnUiThread {
                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                            View.GONE
                        var permissionModel = (it.value)
                        if (permissionModel != null) {
                            // Both the granted state and the grant id are recorded before any
                            // switch changes. Checking a switch also fires its listener, which
                            // updates savedPermissionList and the add button.
                            access_list[permissionModel.permission] = true

                            allPermisionId.put(permissionModel.permission, permissionModel.id)

                            if (permissionModel.permission == "live") {
                                isLiveEnabled = true
                                root.switch_live_feed.isChecked = true
                                access_list["live"] = true
                                savedPermissionList["live"] = true
                            } else if (permissionModel.permission == "archive") {
                                root.switch_archive.isChecked = true
                                access_list["archive"] = true
                                savedPermissionList["archive"] = true
                            } else if (permissionModel.permission == "ptz") {
                                isPttEnabled = true
                                root.switch_ptz.isChecked = true
                                access_list["ptz"] = true
                                savedPermissionList["ptz"] = true
                            } else if (permissionModel.permission == "events") {
                                root.switch_event_and_notification.isChecked = true
                                access_list["events"] = true
                                savedPermissionList["events"] = true
                            } else if (permissionModel.permission == "admin") {
                                root.switch_admin.isChecked = true
                                root.switch_live_feed.isEnabled = false
                                root.switch_archive.isEnabled = false
                                root.switch_event_and_notification.isEnabled = false

                                root.switch_live_feed.isChecked = true
                                root.switch_archive.isChecked = true
                                if (camera!!.features!!.contains("ptz")) {
                                    root.switch_ptz.isChecked = true
                                    root.switch_ptz.isEnabled = false
                                }
                                root.switch_event_and_notification.isChecked = true

                                savedPermissionList["live"] = true
                                savedPermissionList["archive"] = true
                                savedPermissionList["ptz"] = true
                                savedPermissionList["events"] = true
                                savedPermissionList["admin"] = true

                                access_list["live"] = true
                                access_list["archive"] = true
                                access_list["ptz"] = true
                                access_list["events"] = true
                                access_list["admin"] = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * isMyCamera is set when the server holding this camera is owned by the stored user. server
     * keeps the server holding this camera, or the last item when none holds it.
     */
    private fun updateServerList(response: List<ServerCameraItems>) {

        for (index in 0..response.size - 1) {
            server = response[index]
            for (j in 0..response.get(index).cameras.size - 1) {
                // The camera id is read from the intent extras on every comparison.
                if (server!!.cameras[j].id == activity?.intent?.extras?.getString(
                        "CAMERA_ID_KEY"
                    )
                ) {
                    if (userEmail.equals(server!!.owner)) {
                        isMyCamera = true
                    }
                    return
                }
            }
        }
    }

    /**
     * Stores the camera, shows the ptz rows only when its features list ptz, and reveals the form.
     * Only then does it load the grants passed in, because that step reads camera. A failure only
     * shows the error message.
     */
    private val cameraHandler: CallStatusListener<Camera> = adopt<Camera> { it ->
        if (it is NetworkCallState.Succeeded)
            ioHandler?.apply {
                post {
                    activity?.apply {
                        runOnUiThread {
                            camera = (it as NetworkCallState.Succeeded<Camera>).value

                            if (camera!!.features!!.contains("ptz")) {
                                root.ptz_layout.visibility = View.VISIBLE
                                root.view_ptz.visibility = View.VISIBLE
                            } else {
                                root.ptz_layout.visibility = View.GONE
                                root.view_ptz.visibility = View.GONE
                            }

                            root.main_layout.visibility = View.VISIBLE
                            addDataHashMap(accessUserPermission)

                        }
                    }

                }
            }

        else if (it is NetworkCallState.Failed) {
            Toast.makeText(activity, it.error.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Result of each single-grant delete started by removePermision.
     */
    private val removetPermissionHandler: CallStatusListener<Void> =
        adopt<Void> {
            if (it is NetworkCallState.Succeeded)
                ioHandler?.apply {
                    post {
                        activity?.let {
                            it.runOnUiThread {
                                Handler().postDelayed({
                                    toolbar.isEnabled = true
                                    // The toast shows only in removal mode. After 2 s the screen
                                    // closes once no share or delete is pending.
                                    if (isRemoveUser && !isOwnerCalled && !isAnyApiCalled)
                                        activity?.showCustomToast(
                                            resources.getString(R.string.user_removed_successfully),
                                            Toast.LENGTH_SHORT
                                        )
                                    root.progress_bar.visibility = View.GONE
                                    try {
                                        totalAccessCount = --totalAccessCount
                                        if (totalAccessCount == 0)
                                            fragmentManager?.popBackStack()
                                    } catch (e: IllegalStateException) {
                                        isOperationComplete = true
                                    }
                                }, 2000)

                            }


                        }
                    }
                }
            else if (it is NetworkCallState.Failed) {
                // A missing grant closes the screen; other failures show their message and
                // re-enable SAVE.
                if (it.error.message.equals("PERMISSION_GRANT_NOT_FOUND")) {
                    activity?.showCustomToast(resources.getString(R.string.camera_not_found), Toast.LENGTH_SHORT)

                    activity?.onBackPressed()
                } else {
                    // Lowering the count on failure lets later completions still reach zero and
                    // pop.
                    totalAccessCount--
                    Toast.makeText(activity, it.error.message, Toast.LENGTH_SHORT).show()
                    toolbar.isEnabled = true
                    root.progrees_bar_Layout.visibility = View.GONE
                }
            }

        }

    /**
     * Adds one grantee name per grant. A person with several grants appears several times, which
     * does not affect the contains checks.
     */
    @SuppressLint("NewApi")
    private val getPermissionListHandler: CallStatusListener<List<PermissionGrant>> =
        adopt<List<PermissionGrant>> {

            if (it is NetworkCallState.Succeeded) {
                ioHandler?.apply {
                    post {
                        activity?.runOnUiThread {

                            val permnissionList = it.value
                            permnissionList?.let {
                                for (index in 0..it.size - 1) {
                                    accessList.add(permnissionList.get(index).granteeName)
                                }
                            }
                        }
                    }
                }
            } else if (it is NetworkCallState.Failed) {


                it.error.message?.let { message ->
                        Toast.makeText(
                            activity,
                            message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            } }

    var accessList: ArrayList<String> = ArrayList()
    /**
     * A hidden ptz switch is still counted when it is checked.
     */
    private fun isGrantSwitchSelected(): Boolean {
        var switchSelected = false
        switchSelected = root.findViewById<Switch>(R.id.switch_live_feed).isChecked
                || root.findViewById<Switch>(R.id.switch_archive).isChecked ||
                root.findViewById<Switch>(R.id.switch_ptz).isChecked ||
                root.findViewById<Switch>(R.id.switch_event_and_notification).isChecked ||
                root.findViewById<Switch>(R.id.switch_admin).isChecked

        return switchSelected
    }

    /**
     * The phone text is normalised to its last 10 digits and prefixed with "+91". For example,
     * "(987) 654-3210" becomes "+919876543210". Fewer than 10 digits leave the login as just
     * "+91". For email the argument is ignored and the field text is used.
     */
    fun checkIsUserRegistered(contactPhone: String) {
        val connectionDetector = ConnectionDetector()
        if (connectionDetector.isConnectingToInternet(con)) {
            var login: String
            if (!isEmail) {
                login = fetchPhoneNumber(contactPhone)
                if (!fetchPhoneNumber(contactPhone).startsWith("+91")) {
                    login = "+91" + fetchPhoneNumber(contactPhone)
                }
            } else {
                login = root.et_email_address.text.toString().trim()
            }
            cameraShareModel.checkUserIsRegistered(
                JSSCommunicator.getZentarixNetworkSdk(activity!!)!!.accessTokenId,
                CheckIsUserRegisteredRequest(login)
            )
        } else {
            val msgPleaseInternet = resources.getString(R.string.please_connect_internet)
            showToast(msgPleaseInternet)
        }
    }

    /**
     * No request is sent here, so SAVE is re-enabled right away.
     */
    fun pleaseEnablePermission(ownerName: String) {
        val dialog = Dialog(con)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.please_enable_permission)
        dialog.tv_permission_name.text = getString(R.string.assign_permission, ownerName)
        toolbar.isEnabled = true
        val tvOk = dialog.findViewById<TextView>(R.id.tv_ok)
        tvOk.setOnClickListener {
            dialog.dismiss()
        }

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.show()
    }

    override fun onDestroy() {
        dismissCustomDialog()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // The SAVE view belongs to the host activity, so it is hidden again when this fragment
        // leaves.
        toolbar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Performs a pop that was deferred because an earlier popBackStack threw
        // IllegalStateException.
        if (isOperationComplete) {
            fragmentManager?.popBackStack()
            isOperationComplete = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the deferred-pop flag under SUBMIT_PRESSED.
        outState.putBoolean(SUBMIT_PRESSED, isOperationComplete)
    }

    override fun onStart() {
        super.onStart()
        // Create a new handler thread for handling I/O operations
        val thread = HandlerThread("attachTokenHandlerThread")
        thread.start()
        ioHandler = Handler(thread.looper)

    }

    /**
     * Removes whitespace, hyphens and parentheses, then keeps the last 10 characters. "+91
     * 98765-43210" becomes "+919876543210" and then "9876543210". Fewer than 10 characters return
     * "". A leading "+" is not removed, so it only disappears when it falls outside the last 10.
     */
    fun fetchPhoneNumber(phn: String) : String
    {
        var phone: String = ""
        val num ="[\\s\\-()]"
        val pattern: Pattern = Pattern.compile(num)
        val matcher: Matcher = pattern.matcher(phn)
        phone =   matcher.replaceAll("")
        if(phone.length >= 10) {
            phone = phone.substring(phone.length - 10)

            return phone
        }
        else

      return ""
    }

    /**
     * Fills the fields from a picked contact. Setting the text fires the watchers, which validate
     * it and check registration. The phone cursor is moved to the end. Any exception, such as
     * requireView with no view, is swallowed.
     */
    fun setContactDetails(email: String?, mNumber: String?) {

        try {
            if (email != null && email.length > 0 ){
                requireView().findViewById<EditText>(R.id.et_email_address).setText(email)
            }
            if (mNumber != null) {
                requireView().findViewById<EditText>(R.id.et_phone_number).setText(fetchPhoneNumber(mNumber))
                requireView().findViewById<EditText>(R.id.et_phone_number).setSelection(requireView().findViewById<EditText>(R.id.et_phone_number).text.length);
            }
        } catch (e: Exception) {
        }

    }

    override fun onStop() {
        super.onStop()
        // Quitting the looper stops the background thread. Any results posted after this are not
        // applied.
        ioHandler?.looper?.quit()
        ioHandler = null
    }


}
