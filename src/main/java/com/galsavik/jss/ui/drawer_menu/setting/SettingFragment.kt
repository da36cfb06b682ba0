/*
 * Builds the account settings screen and keeps its switches in step with shared preferences, the
 * host activity and the server. When the view is created it shows a progress layout, then fetches
 * the user record through the network SDK; the result arrives in userDetailsHandler, which reveals
 * the content and sets the event clip switch. Event clip changes go through eventClick and
 * enableClick to SettingViewModel, and the mResponse and mException observers either confirm the
 * change or put the switch back. The notification switch reads the do-not-disturb value from
 * AppLog and hands changes to the host activity. onStart and onStop create and discard the
 * background handler that delivers the user result.
 */
package com.galsavik.jss.ui.drawer_menu.setting

import android.os.HandlerThread
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.ActiveSessionFragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.PasscodeLockActivity
import com.galsavik.jss.R
import com.galsavik.jss.VideoQualityActivity
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.EventOffResponse
import com.galsavik.jss.model.NotificationOnOffResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.UserDetailResult
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.player.Auto
import com.galsavik.jss.uitls.AppLog
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssSharedPreferenceUtils.KEY_NOTIFICAITON
import com.galsavik.jss.uitls.JssSharedPreferenceUtils.KEY_OPTIMIZE_PLAYER
import com.galsavik.jss.uitls.JssSharedPreferenceUtils.KEY_VIDEO_QUALITY
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.notificationOffDialog
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showUpdateDialog
import java.util.Date

class SettingFragment : Fragment() {
    lateinit var root: View
    /**
     * Lazy because it needs con, which is set only in onAttach; it must not be read before the
     * fragment is attached.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(con) }
    private val TAG = SettingFragment::class.java.simpleName
    /**
     * Exists only between onStart and onStop; each onStart gives it a new thread.
     */
    private var ioHandler: Handler? = null
    private lateinit var switchOptmizedplayer : Switch
    /**
     * Last event clip state known from the server. Every cancelled dialog or failed update sets
     * the switch back to this value.
     */
    var isEventClip  = false
    private var notificationIcon : ImageView? = null
    private lateinit var con : Context
    /**
     * Lazy, so activity!! is evaluated on first use, when the fragment is already attached.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
                this,
                JSSViewModelFactory(activity!!.application)
        ).get(SettingViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        con = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as NavigationDrawerActivity).mDndFrgEnabled.observe(this,
                Observer<UserDetailResult> {
                    getNotificationOnOffStatus()
                })

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.jss_fragment_setting, container, false)
        // Sign out is offered only when the package name equals "com.galsavik.surveillance". compareTo
        // returns 0 only on an exact match.
        if(activity!!.packageName.toString().compareTo("com.galsavik.surveillance") != 0){
            root.findViewById<TextView>(R.id.text_signout).visibility = View.GONE
        }

        val emailId = sharedPreferences.getValueString("login_by","")
        root.findViewById<TextView>(R.id.user_email).text = emailId

        //notification on off status
        getNotificationOnOffStatus()

        // Only a NavigationDrawerActivity host gets the logout confirmation; any other host
        // ignores the tap.
        root.findViewById<TextView>(R.id.text_signout).setOnClickListener {
            if (activity is NavigationDrawerActivity) {
                (activity as NavigationDrawerActivity).showLogoutConfirmationDialog(activity!!)
            }


        }

        root.findViewById<TextView>(R.id.notification_settings).setOnClickListener {

        }

        root.findViewById<RelativeLayout>(R.id.lineraVideoQuality).setOnClickListener {
            startActivity(Intent(con, VideoQualityActivity::class.java))
        }

        root.findViewById<Switch>(R.id.switchEvent).setOnClickListener {
            eventClick()
        }
        root.findViewById<RelativeLayout>(R.id.active_session).setOnClickListener {
            Utils.addFragment(
                activity as NavigationDrawerActivity,
                ActiveSessionFragment(),
                true,
                "ActiveSessionFragment",
                R.id.frame_layout_navigation
            )
        }

        // EventOffResponse flips isEventClip instead of reading the switch. This stays correct
        // only while one request is pending, because each success then matches the state the user
        // tapped.
        settingViewModel.mResponse.observe(this) {
            when (it) {
                is NotificationOnOffResponse -> {
                    showToast("Updated Successfully")
                }
                is EventOffResponse -> {
                    isEventClip = !isEventClip
                }
                is ServerErrorResponse -> {
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "ACCOUNT_EVENT_SETTING"))
                }
            }
        }
        // A failed event clip update comes through mException: the switch goes back to the
        // server's state.
        settingViewModel.mException.observe(this) {
            root.findViewById<Switch>(R.id.switchEvent).isChecked = isEventClip
        }
        switchOptmizedplayer = root.findViewById(R.id.switch_optmizedPlayer)
        // Every change is written to preferences, including the programmatic set in onResume,
        // which writes back the value it just read.
        switchOptmizedplayer.setOnCheckedChangeListener { compoundButton, b ->
            sharedPreferences.save(KEY_OPTIMIZE_PLAYER,b)

        }
        if(activity?.packageName?.toString()?.compareTo("com.galsavik.surveillance") != 0){
            root.findViewById<RelativeLayout>(R.id.liner_passcode).visibility = View.GONE
        }else{
            root.findViewById<RelativeLayout>(R.id.liner_passcode).visibility = View.VISIBLE
        }
        root.findViewById<RelativeLayout>(R.id.liner_passcode).setOnClickListener{
            startActivity(Intent(activity, PasscodeLockActivity::class.java))
        }

        // The content stays hidden until getUserDetails succeeds or a failure reveals it.
        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        root.findViewById<ScrollView>(R.id.scroll_main).visibility = View.GONE

        // These are host toolbar icons, not fragment views, so they are looked up on the activity
        // and may be absent.
        notificationIcon  = activity?.findViewById(R.id.turnOff)
        notificationIcon?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE

        getUserDetails()

        return root
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so values changed in VideoQualityActivity or
        // PasscodeLockActivity appear on return.
        val optimizedPlayer = sharedPreferences.getValueBoolean(KEY_OPTIMIZE_PLAYER,false)
        switchOptmizedplayer.isChecked = optimizedPlayer

        sharedPreferences.getValueInt(
            KEY_NOTIFICAITON, -1
        )
        val videoQualityPref: Int = sharedPreferences.getValueInt(
            KEY_VIDEO_QUALITY,
            Auto.AUTO.value
        )
        // The when has no else branch. A stored value matching no Auto entry leaves the label as
        // the layout set it; with nothing stored, the default Auto.AUTO shows the auto label.
        when(videoQualityPref){
            Auto.LOW.value -> {
                view!!.findViewById<TextView>(R.id.video_quality).text = resources.getString(R.string.low)

            }
            Auto.MID.value -> {
                view!!.findViewById<TextView>(R.id.video_quality).text = resources.getString(R.string.medium)
            }
            Auto.HIGH.value -> {
                view!!.findViewById<TextView>(R.id.video_quality).text = resources.getString(R.string.high)
            }
            Auto.AUTO.value -> {
                view!!.findViewById<TextView>(R.id.video_quality).text = resources.getString(R.string.auto)
            }
        }
        // Both branches replace the label, so the passcode text always matches the stored flag.
        if(sharedPreferences.getValueBoolean(CommonConstants.PASSCODE_SET,false)){
            view!!.findViewById<TextView>(R.id.passcode_txt).text = "On"
        }else{
            view!!.findViewById<TextView>(R.id.passcode_txt).text = "Off"

        }

    }

    /**
     * Resets the shared toolbar to this screen's title and hides icons that other screens show.
     * The cast assumes the host is a NavigationDrawerActivity.
     */
    private fun initView(view: View) {
       activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "Account Settings"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
       (activity as NavigationDrawerActivity).handlebarPressFaceEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * With connectivity, the request is queued and userDetailsHandler gets the result. If the SDK
     * or its service is null, nothing is queued and the progress layout stays up. Without
     * connectivity, the retry dialog is shown.
     */
    private fun getUserDetails(){
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(con)) {
            activity?.let {
                JSSCommunicator.getZentarixNetworkSdk(it)?.api4Service?.user?.enqueue(userDetailsHandler)
            }
        }else{
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
            showRetryDialog()
        }
    }

    private fun showRetryDialog() {
        activity?.let {
            // Retry calls getUserDetails again, which may reopen this dialog if there is still no
            // connection. Cancel finishes the whole host activity, not just this fragment.
            it.showCustomDialog("Retry",  "Unable to find device. Click to retry",
            object : DialogCallBack {
                override fun onPositiveClick() {
                    root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
                    root.findViewById<ScrollView>(R.id.scroll_main).visibility = View.GONE
                    getUserDetails()
                }

                override fun onNegativeClick() {
                    activity?.finish()
                }

            })
        }
    }

    /**
     * Handles the user fetch. Prepared needs no action. Succeeded fills the event clip state, and
     * Failed either reveals the content with a toast or reports an invalid session.
     */
    private val userDetailsHandler: CallStatusListener<User> = adopt<User> { networkCallState ->
        when (networkCallState) {
            is NetworkCallState.Prepared -> {

            }
            is NetworkCallState.Succeeded -> {
                val user = networkCallState.value
                val scheduler = ioHandler
                // The result arrives off the main thread. It is routed through ioHandler, which
                // exists only between onStart and onStop. A response that lands after onStop finds
                // it null, so the work runs directly instead. runOnUiThread then brings the work back
                // to the main thread for the view changes.
                val update = Runnable {
                    activity?.runOnUiThread {
                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
                        root.findViewById<ScrollView>(R.id.scroll_main).visibility = View.VISIBLE
                        isEventClip = user.isEventClipsEnabled
                        root.findViewById<Switch>(R.id.switchEvent).isChecked = isEventClip
                    }
                }
                if (scheduler?.post(update) != true) update.run()

            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    // A revoked or missing token sends the user to the session dialog and leaves
                    // the content hidden. Every other error code still reveals the screen.
                    if (!(networkCallState.error.codeName == "TOKEN_REVOKED"
                                || networkCallState.error.codeName == "TOKEN_NOT_FOUND")
                    ) {
                        root.findViewById<ScrollView>(R.id.scroll_main).visibility = View.VISIBLE
                        root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.GONE
                        showToast("Network Failed")
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(networkCallState, "GET_USER_API5"))

                    } else {
                        (activity as NavigationDrawerActivity).sessionNotValidDialog()
                    }
                }
            }
        }
    }

    /**
     * By the time the click fires, the switch already shows the new state. Checked means the user
     * wants clips on, which needs confirmation first; unchecked turns them off at once with no
     * dialog.
     */
    private fun eventClick() {
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(con)) {
            if (root.findViewById<Switch>(R.id.switchEvent).isChecked) {
                con.showUpdateDialog(resources.getString(R.string.enable_event_clip), resources.getString(R.string.enable_event_clip_message), resources.getString(R.string.cancel), resources.getString(R.string.enable)
                , object : DialogCallBack {
                        override fun onPositiveClick() {
                            enableClick(true)

                            con.dismissDialog()
                        }

                        override fun onNegativeClick() {
                            // Cancelling the confirmation sets the switch back to the server
                            // state, so the switch never shows a change that was not sent.
                            root.findViewById<Switch>(R.id.switchEvent).isChecked = isEventClip
                        }

                    })


            } else {
                enableClick(false)
            }
        } else {
            activity?.let {
                it.showCustomDialog(resources.getString(R.string.retry),
                    resources.getString(R.string.msg_no_internet_available),
                    object : DialogCallBack {
                        override fun onPositiveClick() {
                            // Reruns with the switch as the user left it, so eventClick sends the
                            // tapped state.
                            eventClick()
                        }
                        // Declining the retry sets the switch back, as the cancel path does.
                        override fun onNegativeClick() {
                            root.findViewById<Switch>(R.id.switchEvent).isChecked = isEventClip
                        }
                    })
            }
        }
    }

    /**
     * Checks connectivity again because it also runs later from the confirmation dialog. If no SDK
     * instance exists, the token id passed on is null. Offline, only a toast is shown and the
     * switch keeps its new state.
     */
    private fun enableClick(eventClip: Boolean) {
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(con)) {
            val accestTokenId = activity?.let {  JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId }
            settingViewModel.accountEvent(eventClip,accestTokenId)

        }else{
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    override fun onStart() {
        super.onStart()
        // A new thread each time the fragment starts; it lives until onStop quits its looper.
        val  handlerThread = HandlerThread("attachTokenHandlerThread").apply { start() }
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        // Quitting ends the thread's loop, so later posts to it fail; that is what makes the
        // success path fall back to running its work directly.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Reinstalled on each status refresh, after the switch is set, so the first install is not
     * triggered by that set.
     */
    private fun notificationOnOffSwitch(){
        root.findViewById<Switch>(R.id.notification).setOnCheckedChangeListener { buttonView, isChecked ->
            val cd = ConnectionDetector()
            if (cd.isConnectingToInternet(activity!!)) {
                // isPressed separates user taps from setChecked calls made by
                // handleNotificationCheck or the offline revert, so only taps reach the activity.
                if (buttonView.isPressed) {
                    // Turning the switch on asks the activity to end DND. Turning it off opens the
                    // activity's off dialog, which handles the rest.
                    if (isChecked) {
                        (activity as NavigationDrawerActivity).notificationTurnOnOffDnd(
                            false
                        )
                    } else {
                        (activity as JSSBaseActivity).showNotificationOffDialog()
                    }
                }
            } else if (buttonView.isPressed) {
                // Offline, the tap is undone. For example, a tap from on to off gives isChecked
                // false, so the switch is set back to true.
                root.findViewById<Switch>(R.id.notification).isChecked = !isChecked
                showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    /**
     * Only a NavigationDrawerActivity host is handled; any other host leaves the switch and its
     * listener untouched.
     */
    fun getNotificationOnOffStatus() {
        if (activity is NavigationDrawerActivity) {
            // A DND value of 0 means notifications are on. Every other value, such as -1 or any
            // other number, shows the switch off.
            if (AppLog.getDndUntil().toInt() == 0) {
                handleNotificationCheck(
                    true
                )
            } else if (AppLog.getDndUntil().toInt() != -1) {
                Date(AppLog.getDndUntil()*1000)
                handleNotificationCheck(
                    false
                )
            } else {
                handleNotificationCheck(
                    false
                )
            }
            notificationOnOffSwitch()

        }

    }
    /**
     * While the notification off dialog is showing, the switch is kept off whatever enabled says,
     * so it matches the choice being made in the dialog.
     */
    fun handleNotificationCheck(enabled : Boolean){
        root.findViewById<Switch>(R.id.notification).isChecked = enabled
        if (notificationOffDialog != null && notificationOffDialog!!.isShowing) {
            root.findViewById<Switch>(R.id.notification).isChecked = false
        }
    }

}
