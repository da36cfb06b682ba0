/*
 * Lets the user rename one camera. The camera id comes from the activity intent and the server id
 * from the fragment arguments. On view creation the camera is fetched through the SDK's
 * api5Service and its name fills the edit text. The toolbar tick, and the Save button of the
 * dialog built in renameCamera, send {"value": trimmed name} through
 * CameraShareViewModel.renameCamera. The reply arrives on mResponse; on success the observer
 * updates JssUtils.allCameraMap and pops the back stack. The toolbar navigation listener, the
 * back-key listener and the back-press callback each compare the typed name with the loaded name,
 * then either open that dialog or pop at once.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.RenameCameraResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.dialogShowException
import com.galsavik.jss.viewmodel.CameraShareViewModel

import org.json.JSONObject

class JSSRenameCameraFragment : Fragment() {
    private val TAG = JSSRenameCameraFragment::class.simpleName
    /**
     * Set in onAttach and used for dialogs, connectivity checks and hiding the keyboard; reading
     * it before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var con: Context
    private var cameraId: String? = null
    /**
     * Starts as the argument value and is replaced by the loaded camera's serverId; while it is
     * null, every rename attempt only shows a toast.
     */
    private var serverId: String? = null
    private var cameraName: String = ""
    /**
     * Null until the detail call succeeds; while null, every back path pops without asking to
     * save.
     */
    private var camera: Camera? = null
    /**
     * Copy of cameraId, sent as the camera identifier in rename requests.
     */
    var value = ""
    var root: View? = null
    private var ioHandler: Handler? = null
    /**
     * This view sits in the activity's toolbar rather than this fragment's layout, so it outlives
     * the fragment's view.
     */
    var tick: ImageView? = null

    /**
     * Lazy, so the ViewModel is created on first use; activity!! throws if that use happens while
     * detached.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this@JSSRenameCameraFragment,
            JSSViewModelFactory(activity!!.application)
        )
            .get(CameraShareViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.con = context
    }

    override fun onDetach() {
        super.onDetach()
        // Hides the activity-owned tick so it does not stay visible on screens shown after this
        // fragment leaves.
        if (null != tick) {
            this.tick!!.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root = inflater.inflate(R.layout.jss_fragment_rename_camera, container, false)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = resources.getString(R.string.rename_camera)
        this@JSSRenameCameraFragment.cameraId = activity?.intent?.getStringExtra("CAMERA_ID_KEY")
        serverId = arguments?.getString("SERVER_ID_KEY")

        /* Tick Button For Rename CAMERA*/

        tick = activity?.findViewById<ImageView>(R.id.iv_done)!!

        // Shown only while this fragment is attached; onDetach hides it again.
        tick!!.visibility = View.VISIBLE

        // Throws NullPointerException when the intent lacks "CAMERA_ID_KEY".
        value = cameraId!!


        /*     Overriding onBackPress for Toolbar     */

        val toolbar: Toolbar? = activity?.findViewById(R.id.toolbar)

        // Example: loaded name "Front Door", typed "Front Door " trims equal and pops; typed
        // "Garage" opens the save dialog instead.
        toolbar?.setNavigationOnClickListener {

            if (camera != null) {
                val profileName = camera?.name!!.trim()
                val typedName =
                    root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString()
                        .trim()
                if (profileName != typedName) {
                    renameCamera()
                    return@setNavigationOnClickListener
                } else {
                    fragmentManager?.popBackStack()
                }
            } else {
                fragmentManager?.popBackStack()
            }
            // Skipped when the dialog opens, because that branch returns early.
            Utils.hidKeyboardForce(con, view)

        }

        /* api call after tapping the tick mark */

        tick!!.setOnClickListener {

            val rename = root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString().trim()

            if (rename.isNotEmpty()) {

                if (ConnectionDetector().isConnectingToInternet(con)) {
                    // Blocks repeat taps until a failed response turns it back on; a successful
                    // response pops the fragment instead.
                    tick?.isClickable = false
                    val map = JSONObject()
                    map.put(
                        "value",
                        root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString().trim()
                    )
                    // serverId is normally filled by the detail load, so a tap before that load
                    // finishes only shows a toast.
                    if (serverId != null) {

                        cameraShareModel.renameCamera(
                            serverId!!,
                            this.value,
                            map,
                            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
                        )

                    } else {
                        showToast(resources.getString(R.string.str_unble_to_rename))
                    }
                }
                else{
                    activity?.let { resources.getString(R.string.please_connect_internet).showToast(it) }
                }
            } else {

                activity?.let { resources.getString(R.string.please_enter_valid_name).showToast(it) }
            }
        }
        // CAMERA RANAME NETWORK RESPONSE SUBSCRIBER
        cameraShareModel.mResponse.observe(this, {
            // Observed with the fragment as owner. Only RenameCameraResponse and
            // ServerErrorResponse are handled; any other value just hides the progress layout
            // below.
            if (it is RenameCameraResponse) {
                if (it.success) {
                    Utils.hidKeyboardForce(con, view)
                    showToast("Camera rename Successfully")
                    CameraCacheRepository().clear()
                    // Only an existing entry is overwritten with the new name; a camera absent
                    // from the map gets no new entry.
                    if (JssUtils.allCameraMap.containsKey(cameraId!!))
                        JssUtils.allCameraMap.put(
                            cameraId!!,
                            root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString()
                        )
                    fragmentManager?.popBackStack()
                } else {
                    tick?.isClickable = true
                    JSSLogger.e(TAG, JssUtils.getResponseErrorLog(it, "RENAME_CAMERA"))
                }
            } else if (it is ServerErrorResponse) {
                tick?.isClickable = true
                // Substring match; a missing camera closes the whole activity, not just this
                // fragment.
                if (it.code.contains("CAMERA_NOT_FOUND")) {
                    showToast(resources.getString(R.string.camera_not_found))
                    activity!!.finish()
                } else {
                    JSSLogger.e(TAG, JssUtils.getResponseErrorLog(it, "RENAME_CAMERA"))
                    root?.findViewById<ScrollView>(R.id.scroll_view_main)?.visibility =
                        View.VISIBLE
                    try {
                        dialogShowException = null
                        // When the activity is finishing, no dialog is attempted, so only the
                        // missing-rights code produces a toast and other codes are only logged
                        // above.
                        if (!activity!!.isFinishing) {
                            activity!!.handleException(it, activity!!)
                        } else {
                            if (it.code == "SUBJECT_RIGHT_MISSING_FOR_CAMERA") {
                                showToast(resources.getString(R.string.subject_right_missing_for_camera))
                            }
                        }
                    } catch (e: WindowManager.BadTokenException) {
                        // Adding a window with a stale token throws this exception, so the same
                        // missing-rights toast is the fallback.
                        if (it.code == "SUBJECT_RIGHT_MISSING_FOR_CAMERA") {
                            showToast(resources.getString(R.string.subject_right_missing_for_camera))
                        }
                        e.printStackTrace()
                    }
                }

            }

            // Runs after every response type, hiding the progress layout that the dialog's Save
            // button shows.
            root?.findViewById<LinearLayout>(R.id.progrees_bar_Layout)?.visibility = View.INVISIBLE

        })
        // Key events reach root's listener only while root holds focus, so root is made focusable
        // and takes focus first.
        root!!.isFocusableInTouchMode = true
        root!!.requestFocus();
        // Consumes only the back key's ACTION_DOWN; ACTION_UP and other keys return false and pass
        // on.
        root!!.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (camera != null) {
                    val profileName = camera!!.name?.trim()
                    val typedName =
                        root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString()
                            .trim()
                    if (profileName!! != typedName) {
                        renameCamera()
                        return@setOnKeyListener true
                    } else {
                        Utils.hidKeyboardForce(con, this@JSSRenameCameraFragment.view)
                        this.fragmentManager?.popBackStack()
                        return@setOnKeyListener true
                    }
                } else {
                    Utils.hidKeyboardForce(con, this.view)
                    this.fragmentManager?.popBackStack()
                    return@setOnKeyListener true
                }
            } else {
                return@setOnKeyListener false
            }
        }

        // Offline, the details are never fetched, so camera stays null and back leaves without a
        // prompt.
        if (ConnectionDetector().isConnectingToInternet(con)) {
            loadCameraDetails(cameraId)
        }
        else{
            activity?.let { resources.getString(R.string.please_connect_internet).showToast(it) }
        }

        /**
         * To handled back press for rename camera
         */
        (activity as JSSBaseActivity).getObserver()
        // Tied to viewLifecycleOwner, so it is removed when this view is destroyed; created
        // enabled, it takes every back press while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {


                    if (camera != null) {
                        val profileName = camera!!.name?.trim()
                        val typedName =
                            root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString()
                                .trim()
                        if (profileName!! != typedName) {
                            renameCamera()
                        } else {
                            fragmentManager?.popBackStack()
                        }
                    } else {
                        fragmentManager?.popBackStack()
                    }
                    // Unlike the toolbar listener, this path hides the keyboard after either
                    // branch, including when the dialog opens.
                    Utils.hidKeyboardForce(con, view)

                }
            })

        return root
    }


    /**
     * Callback built from NetworkCallState values; Prepared is ignored, Succeeded updates the
     * screen and Failed is sorted by message text.
     */
    private val cameraHandler = adopt<Camera> {
        if (it is NetworkCallState.Prepared) {

        } else if (it is NetworkCallState.Succeeded) {
            // Hops through ioHandler and then onto the UI thread; when ioHandler is null, as it is
            // after onStop, the result is dropped.
            ioHandler?.post {
                activity?.runOnUiThread {
                    camera = it.value
                    // The server id from the camera replaces the one from the arguments for later
                    // rename calls.
                    serverId = camera?.serverId
                    root?.findViewById<EditText>(R.id.et_rename_email)?.setText(camera?.name)
                    cameraName = camera?.name!!

                }
            }
        } else if (it is NetworkCallState.Failed) {
            when {
                // SUBJECT_RIGHT_MISSING_FOR_CAMERA and CAMERA_NOT_FOUND finish the activity; any
                // other failure is logged and its message shown in a long toast.
                it.error.message?.contains("SUBJECT_RIGHT_MISSING_FOR_CAMERA") == true -> {
                    showToast(resources.getString(R.string.primary_user_removed_permission))
                    activity?.finish()
                }

                it.error.message?.contains("CAMERA_NOT_FOUND") == true -> {
                    showToast(resources.getString(R.string.camera_not_found))
                    activity?.finish()
                }
                else -> {
                    JSSLogger.e(TAG, JssUtils.getCallFailureLog(it, "GET_CAMERA_DETAILS"))
                    Toast.makeText(activity, it.error.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Asserts that the SDK and api5Service exist, then enqueues the call asynchronously; the
     * result reaches cameraHandler.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val sdk = activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
        val api5Service = sdk!!.api5Service!!
        api5Service.getCamera(cameraId!!).enqueue(cameraHandler)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        root!!.isFocusableInTouchMode = true
        root!!.requestFocus();
        // A View holds one OnKeyListener, so this replaces the identical listener set in
        // onCreateView and takes focus again once the activity is created.
        root!!.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (camera != null) {
                    val profileName = camera!!.name?.trim()
                    val typedName =
                        root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString()
                            .trim()
                    if (profileName!! != typedName) {
                        renameCamera()
                        return@setOnKeyListener true
                    } else {
                        Utils.hidKeyboardForce(con, this@JSSRenameCameraFragment.view)
                        this.fragmentManager?.popBackStack()
                        return@setOnKeyListener true
                    }
                } else {
                    Utils.hidKeyboardForce(con, this.view)
                    this.fragmentManager?.popBackStack()
                    return@setOnKeyListener true
                }
            } else {
                return@setOnKeyListener false
            }
        }

    }

    /**
     * Opens the unsaved-change prompt. Do-not-save dismisses and pops, discarding the edit. Save
     * repeats the tick's checks but shows the progress layout and leaves the tick clickable.
     * Cancel only dismisses and keeps the user on this screen.
     */
    fun renameCamera() {
        val renameDialog = Dialog(con)
        renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside touches cannot dismiss the dialog, so one of its three buttons must be
        // chosen.
        renameDialog.setCancelable(false)
        renameDialog.setContentView(R.layout.jss_rename_dialog)
        renameDialog.findViewById<TextView>(R.id.do_not_save).setOnClickListener {
            renameDialog.dismiss()
            // Pops without sending anything, so the old name stays.
            fragmentManager?.popBackStack()
        }
        renameDialog.findViewById<TextView>(R.id.save).setOnClickListener {
            renameDialog.dismiss()
            val rename = root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString().trim()
            // An empty or whitespace-only name is rejected with a toast after the dialog has
            // already closed.
            if (rename.isNotEmpty()) {
                if (ConnectionDetector().isConnectingToInternet(con)) {
                    root?.findViewById<LinearLayout>(R.id.progrees_bar_Layout)?.visibility =
                        View.VISIBLE
                    val map = JSONObject()
                    map.put(
                        "value",
                        root?.findViewById<EditText>(R.id.et_rename_email)?.text.toString().trim()
                    )
                    if (serverId != null) {

                        cameraShareModel.renameCamera(
                            serverId!!,
                            this.value,
                            map,
                            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
                        )

                    } else {
                        showToast(resources.getString(R.string.str_unble_to_rename))
                    }
                } else {
                    activity?.let { resources.getString(R.string.please_connect_internet).showToast(it) }
                }
            } else {

                activity?.let { resources.getString(R.string.please_enter_valid_name).showToast(it) }
            }

        }

        renameDialog.findViewById<TextView>(R.id.cancel_rename).setOnClickListener {
            renameDialog.dismiss()
        }

        // A transparent window background lets the dialog layout's own shape show.
        renameDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        renameDialog.show()
    }

    override fun onResume() {
        // String?.toString() on a missing extra gives the text "null", which is what getServerList
        // then receives.
        super.onResume()
        (activity as JSSBaseActivity).getServerList(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
    }

    /**
     *   Background thread on which camera detail responses are handled
     * */

    override fun onStart() {
        super.onStart()
        // A new HandlerThread is started on each onStart, so each started period has its own
        // looper.
        ioHandler = HandlerThread("CamerasActivityHandlerThread").apply { start() }.let {
            Handler(it.looper)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as JSSBaseActivity).stopServer()
        // Quitting the looper drops posts still queued, and clearing the field makes later posts
        // from cameraHandler do nothing.
        ioHandler?.looper?.quit()
        ioHandler = null
    }


}
